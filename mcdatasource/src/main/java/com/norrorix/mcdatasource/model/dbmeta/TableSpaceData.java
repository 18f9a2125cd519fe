package com.norrorix.mcdatasource.model.dbmeta;

/**
 * 表空间
 */
public class TableSpaceData {
}
