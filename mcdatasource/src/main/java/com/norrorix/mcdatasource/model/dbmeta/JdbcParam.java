package com.norrorix.mcdatasource.model.dbmeta;

/**
 * JDBC参数
 */
public class JdbcParam {
}
