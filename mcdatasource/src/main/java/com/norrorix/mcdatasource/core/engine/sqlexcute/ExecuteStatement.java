/*
 * Executes one SQL statement on a given connection, choosing a callable or plain statement by
 * object type and closing it afterwards.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute;

import com.norrorix.mcdatasource.model.constant.DbObjectType;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 执行statement 语句
 */
public class ExecuteStatement {

    /*
     * <p>执行statement</p>
     * */
    public static void executeSql(Connection connection, ExecuteModel executeModel, String sql, String type) throws SQLException {
        Statement statement = null;
        try {
            // Callable object types get a CallableStatement from prepareCall; every other type
            // uses a plain Statement.
            if (DbObjectType.isCallableObject(type)) {
                statement = connection.prepareCall(sql);
            } else {
                statement = connection.createStatement();
            }
            // With escape processing off, the driver leaves JDBC escape syntax such as braces in
            // Java source text unchanged.
            if (DbObjectType.isJavaSourceObject(type)) {
                statement.setEscapeProcessing(false);
            }
            statement.execute(sql);
        } catch (Exception e) {
            throw e;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception e) {
                    // A failure to close is raised as an SQLException that carries the SQL text.
                    throw new SQLException("MC100-关闭statement错误,Sql:" + sql, e);
                }
            }
        }
    }
}
