/*
 * Runs SQL on a connection the caller passes in and keeps owning. Each call prepares one
 * statement, binds parameters by position, runs it and closes the statement and any result set
 * before returning, but leaves the connection open. The overloads without a connection only throw
 * SQLException here; a subclass that holds its own connection overrides them.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 在给定的连接上执行SQL.
 * 不带连接的方法由子类(如TxQueryRunner)提供连接后覆写
 */
public class QueryRunner {

    private static final String NO_CONNECTION = "QueryRunner需要传入Connection,或由子类提供连接";

    /**
     * 批量执行,每行参数执行一次
     */
    public int[] batch(Connection conn, String sql, Object[][] params) throws SQLException {
        // Each parameter row is bound and added to one batch, and the result holds one count per
        // row; three rows give three entries.
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (Object[] param : params) {
                fillStatement(stmt, param);
                stmt.addBatch();
            }
            return stmt.executeBatch();
        }
    }

    public int[] batch(String sql, Object[][] params) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    /**
     * 查询,结果集交给rsh转换
     */
    public <T> T query(Connection conn, String sql, ResultSetHandler<T> rsh, Object... params) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            fillStatement(stmt, params);
            try (ResultSet rs = stmt.executeQuery()) {
                // The handler reads the result set before it is closed, so it must copy out what
                // it needs rather than keep rs.
                return rsh.handle(rs);
            }
        }
    }

    public <T> T query(String sql, Object param, ResultSetHandler<T> rsh) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    public <T> T query(String sql, Object[] params, ResultSetHandler<T> rsh) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    public <T> T query(String sql, ResultSetHandler<T> rsh, Object... params) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    public <T> T query(String sql, ResultSetHandler<T> rsh) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    /**
     * 执行INSERT、UPDATE、DELETE,返回影响的行数
     */
    public int update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            fillStatement(stmt, params);
            return stmt.executeUpdate();
        }
    }

    public int update(String sql) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    public int update(String sql, Object param) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    /**
     * A call with exactly one extra argument binds to update(String, Object) instead, as the more
     * specific overload.
     */
    public int update(String sql, Object... params) throws SQLException {
        throw new SQLException(NO_CONNECTION);
    }

    /**
     * Binds params[i] to placeholder i + 1 because JDBC counts from 1. A null array binds nothing,
     * and a null element is passed to setObject as it is.
     */
    private void fillStatement(PreparedStatement stmt, Object... params) throws SQLException {
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
    }
}
