/*
 * Runs a single SQL query against a database described by a Kettle DatabaseMeta and returns its
 * rows as a list of maps, opening and closing a fresh connection on each call made through one
 * shared instance.
 */
package com.norrorix.mcdatasource.core.engine.selectdata;

import com.norrorix.mcdatasource.core.engine.sqlexcute.TxQueryRunner;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pentaho.di.core.database.Database;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 封装返回数据
 */
public class SelectData {
    private static final Logger LOGGER = LoggerFactory.getLogger(SelectData.class);

    private static SelectData selectData = null;

    /**
     * Lazily creates the shared instance on the first call; the instance holds no state of its
     * own.
     */
    public static SelectData getInstance() {
        if (selectData == null) {
            selectData = new SelectData();
        }
        return selectData;
    }

    public List<Map<String, Object>> selectDataBySql(String sql, DatabaseMeta databaseMeta) {
        List<Map<String, Object>> query = new ArrayList<>();
        Database db = new Database(null, databaseMeta);
        try {
            db.connect();
            Connection connection = db.getConnection();
            TxQueryRunner qr = new TxQueryRunner(connection);
            query = qr.query(sql);
        } catch (KettleDatabaseException | SQLException e) {
            LOGGER.error("获取数据错误", e);
            // On a connect or query failure the error is logged and the still-empty list is
            // returned instead of throwing.
            return query;
        } finally {
            // Runs on both the success and failure paths, so each call closes the connection it
            // opened.
            db.disconnect();
        }
        return query;
    }

}
