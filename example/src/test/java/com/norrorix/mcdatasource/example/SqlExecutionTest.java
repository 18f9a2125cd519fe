/*
 * Exercises the statement helpers on a fresh MariaDB database, mc_sqltest, and on PostgreSQL.
 * ExecuteStatement.executeSql runs DDL and DML and passes SQL errors up; SelectData returns rows
 * as maps; TxQueryRunner runs updates, a batch and queries on one connection. The assertions read
 * the same column names in varying case, which shows the row maps ignore key case.
 */
package com.norrorix.mcdatasource.example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrorix.mcdatasource.core.engine.selectdata.SelectData;
import com.norrorix.mcdatasource.core.engine.sqlexcute.ExecuteStatement;
import com.norrorix.mcdatasource.core.engine.sqlexcute.TxQueryRunner;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pentaho.di.core.database.Database;
import org.pentaho.di.core.database.DatabaseMeta;

class SqlExecutionTest {

    /**
     * Settings pointing at mc_sqltest, so the tests can use bare table names.
     */
    private static final DatabaseMeta MARIADB = McdatasourceExample.mariaDb("mc_sqltest").getDatabaseMeta();

    @BeforeAll
    static void createTable() throws Exception {
        // Uses settings with no database name, since mc_sqltest does not exist until these
        // statements run.
        McdatasourceExample.execute(McdatasourceExample.mariaDb("").getDatabaseMeta(),
            "DROP DATABASE IF EXISTS mc_sqltest", "CREATE DATABASE mc_sqltest");
    }

    /**
     * Each call opens a new Kettle Database, and the caller owns the returned connection.
     */
    private static Connection connect() throws Exception {
        Database database = new Database(null, MARIADB);
        database.connect();
        return database.getConnection();
    }

    @Test
    void executeStatementCreatesFillsAndReportsErrors() throws Exception {
        try (Connection connection = connect()) {
            ExecuteStatement.executeSql(connection, null, "CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(20), qty INT)", "TABLE");
            ExecuteStatement.executeSql(connection, null, "INSERT INTO item VALUES (1, 'Pen', 3), (2, 'Ink', 5)", "TABLE");
            // With object type VIEW the insert still runs; row 3 is counted below.
            ExecuteStatement.executeSql(connection, null, "INSERT INTO item VALUES (3, 'Cap', 7)", "VIEW");
            // Inserting id 1 again breaks the primary key, and the driver's SQLException reaches
            // the caller.
            SQLException e = assertThrows(SQLException.class,
                () -> ExecuteStatement.executeSql(connection, null, "INSERT INTO item VALUES (1, 'Pen', 3)", "TABLE"));
            assertTrue(e.getMessage().contains("Duplicate entry"), e.getMessage());
        }

        List<Map<String, Object>> rows = SelectData.getInstance().selectDataBySql("SELECT id, name AS NAME, qty FROM item ORDER BY id", MARIADB);
        assertEquals(3, rows.size());
        assertEquals("Pen", rows.get(0).get("name"));
        assertEquals(5, rows.get(1).get("QTY"));
        assertEquals(7, rows.get(2).get("Qty"));
        // A query that fails on an unknown column yields an empty list instead of an exception.
        assertTrue(SelectData.getInstance().selectDataBySql("SELECT no_such_column FROM item", MARIADB).isEmpty());
    }

    @Test
    void javaSourceIsSentWithoutEscapeProcessing() throws Exception {
        Database database = new Database(null, McdatasourceExample.postgreSql().getDatabaseMeta());
        database.connect();
        try {
            // the PostgreSQL driver rewrites the JDBC escape {fn ...}; without escape processing the server refuses it
            ExecuteStatement.executeSql(database.getConnection(), null, "SELECT {fn ucase('a')}", "TABLE");
            SQLException e = assertThrows(SQLException.class,
                () -> ExecuteStatement.executeSql(database.getConnection(), null, "SELECT {fn ucase('a')}", "JAVA SOURCE"));
            assertTrue(e.getMessage().contains("syntax error"), e.getMessage());
        } finally {
            database.disconnect();
        }
    }

    @Test
    void txQueryRunnerWorksOnOneConnection() throws Exception {
        Connection connection = connect();
        TxQueryRunner runner = new TxQueryRunner(connection);
        runner.update("CREATE TABLE account (id INT PRIMARY KEY, owner VARCHAR(20), balance INT)");
        // Each of the three parameter rows inserts exactly one row.
        assertArrayEquals(new int[] {1, 1, 1},
            runner.batch("INSERT INTO account VALUES (?, ?, ?)", new Object[][] {{1, "ann", 10}, {2, "bob", 20}, {3, "cid", 30}}));
        // Ids 1 and 2 match id < 3, so their balances become 11 and 21.
        assertEquals(2, runner.update("UPDATE account SET balance = balance + 1 WHERE id < 3"));
        assertEquals(1, runner.update("DELETE FROM account WHERE id = ?", (Object) 3));
        // After id 3 is deleted, only bob, with 21, is over 15; this overload returns one row as a
        // map.
        assertEquals("bob", runner.query("SELECT owner, balance FROM account WHERE balance > ? ORDER BY id", 15).get("OWNER"));
        List<Map<String, Object>> all = runner.query("SELECT id, balance FROM account ORDER BY id");
        assertEquals(2, all.size());
        assertEquals(11, all.get(0).get("balance"));
        assertEquals(21, all.get(1).get("BALANCE"));

        assertEquals(1, runner.update("UPDATE account SET owner = ? WHERE id = ?", "al", 1));
        // The test never closes the connection itself, yet it ends up closed after the runner's
        // calls.
        assertTrue(connection.isClosed());
    }
}
