/*
 * Turns every row of a JDBC result set into a case-insensitive map through MapHandler.toMap,
 * returning an empty list rather than null when there are no rows.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.handlers;

import com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils.ResultSetHandler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结果集的每一行转为Map,键为列名(不区分大小写)
 */
public class MapListHandler implements ResultSetHandler<List<Map<String, Object>>> {

    @Override
    public List<Map<String, Object>> handle(ResultSet rs) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        while (rs.next()) {
            // toMap reads whichever row the cursor is on, so it may only run after next() has
            // returned true.
            rows.add(MapHandler.toMap(rs));
        }
        return rows;
    }
}
