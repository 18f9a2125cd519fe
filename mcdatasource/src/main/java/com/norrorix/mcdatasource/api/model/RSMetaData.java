package com.norrorix.mcdatasource.api.model;

/**
 * 结果集的一列(表头)
 */
public class RSMetaData {
}
