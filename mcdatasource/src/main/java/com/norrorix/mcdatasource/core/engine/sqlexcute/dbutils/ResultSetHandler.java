package com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 转换结果集
 */
public interface ResultSetHandler<T> {

    /**
     * 对结果集进行操作.
     * 
     * @param rs ResultSet to process.
     * 
     * @return An object constructed from the ResultSet.
     * @throws SQLException if a database access error occurs
     */
    public T handle(ResultSet rs) throws SQLException;
}
