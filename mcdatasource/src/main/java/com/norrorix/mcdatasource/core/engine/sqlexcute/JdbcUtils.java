/*
 * Closes a connection only if it is non-null and still open, so a second call, or a call with
 * null, does nothing.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 连接工具
 */
public class JdbcUtils {

    /**
     * 释放连接
     */
    public static void releaseConnection(Connection connection) throws SQLException {
        if (connection != null && !connection.isClosed()) {
            connection.close();
        }
    }
}
