/*
 * Connection pool contract: initialise from a DatabaseMeta, optionally with a pool size, then hand
 * out connections, take them back with recycle, and destroy the pool.
 */
package com.norrorix.mcdatasource.core.engine.connectionpoll;

import java.sql.Connection;

import org.pentaho.di.core.database.DatabaseMeta;

/**
 * 数据库连接池 接口
 */
public interface ConnectionPollInterface {
    void init(DatabaseMeta databaseMeta) throws Exception;
    void init(DatabaseMeta databaseMeta,   int connectionPollNumber) throws Exception;

    Connection getConnection() throws Exception;

    void destroy();

    void recycle(Connection conn) throws Exception;
}
