/*
 * Runs queries and updates through the inherited QueryRunner. Each method here passes the one
 * Connection given at construction, so all calls made through an instance share that connection
 * and any transaction open on it.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute;

import com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.QueryRunner;
import com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.ResultSetHandler;
import com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.handlers.MapHandler;
import com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.handlers.MapListHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 事务处理
 */
public class TxQueryRunner extends QueryRunner {
    //事务管理需要使用同一个connection
    private Connection con;

    public TxQueryRunner(Connection con) {
        //调用构造传递connection
        this.con = con;
    }

    @Override
    public int[] batch(String sql, Object[][] params) throws SQLException {
        return super.batch(con,sql,params);
    }

    @Override
    public <T> T query(String sql, Object param, ResultSetHandler<T> rsh) throws SQLException {
        // Reorders the arguments: this overload takes the handler last, while the parent's
        // connection form takes it before the parameters.
        return super.query(con,sql,rsh,param);
    }

    @Override
    public <T> T query(String sql, Object[] params, ResultSetHandler<T> rsh) throws SQLException {
        return super.query(con,sql,rsh,params);
    }

    @Override
    public <T> T query(String sql, ResultSetHandler<T> rsh, Object... params) throws SQLException {
        return super.query(con,sql,rsh,params);
    }

    /**
     * Convenience form that fixes the handler to a MapHandler, so the result is a single Map.
     */
    public Map<String, Object> query(String sql, Object... params) throws SQLException {
        return super.query(con,sql,new MapHandler(),params);
    }

    /**
     * Fixes the handler to a MapListHandler, so the result is a List of Maps; SelectData relies on
     * this form.
     */
    public List<Map<String, Object>> query(String sql) throws SQLException {
        return super.query(con,sql,new MapListHandler());
    }

    @Override
    public <T> T query(String sql, ResultSetHandler<T> rsh) throws SQLException {
        return super.query(con, sql, rsh);
    }

    @Override
    public int update(String sql) throws SQLException {
        return super.update(con, sql);
    }
    @Override
    public int update(String sql, Object param) throws SQLException {
        return super.update(con, sql, param);
    }
    @Override
    public int update(String sql, Object... params) throws SQLException {
        // Unlike the other update forms, this varargs one hands the connection to
        // JdbcUtils.releaseConnection after the update returns; if the update throws, that call is
        // skipped.
        int result = super.update(con, sql, params);
        //释放连接
        JdbcUtils.releaseConnection(con);
        return result;
    }
}
