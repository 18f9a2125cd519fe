package com.norrorix.mcdatasource.model.dbmeta;

/**
 * 表分区
 */
public class TablePartition {
}
