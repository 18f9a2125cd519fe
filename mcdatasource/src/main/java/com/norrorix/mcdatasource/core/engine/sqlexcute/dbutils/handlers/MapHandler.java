/*
 * Reads the first row of a JDBC result set into a map keyed by column label, matching keys without
 * regard to case, and returns null when the set has no rows. toMap does the per-row work and is
 * also used by MapListHandler.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.handlers;

import com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.ResultSetHandler;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 结果集的第一行转为Map,键为列名(不区分大小写)
 */
public class MapHandler implements ResultSetHandler<Map<String, Object>> {

    @Override
    public Map<String, Object> handle(ResultSet rs) throws SQLException {
        // next() moves the cursor onto the first row and any later rows are left unread; an empty
        // result gives null, not an empty map.
        return rs.next() ? toMap(rs) : null;
    }

    static Map<String, Object> toMap(ResultSet rs) throws SQLException {
        // CASE_INSENSITIVE_ORDER makes get("SCHEMA_NAME") and get("schema_name") find the same
        // entry, and keys iterate alphabetically rather than in column order; two labels differing
        // only in case share one entry, and the later column wins.
        Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        ResultSetMetaData metaData = rs.getMetaData();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            // getColumnLabel gives the AS alias when the SQL has one, so aliases become the keys;
            // JDBC column indexes run from 1 to getColumnCount inclusive.
            row.put(metaData.getColumnLabel(i), rs.getObject(i));
        }
        return row;
    }
}
