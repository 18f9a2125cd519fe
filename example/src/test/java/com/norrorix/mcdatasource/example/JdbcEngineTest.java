/*
 * Builds a small MariaDB shop database once, then reads it back through DbObjectEngine and checks
 * the columns, indexes, schema list and allowed object types it reports. The columns and indexes
 * helpers turn the engine's result into sorted "table.column" strings, filtered to the shop
 * schema, so the assertions do not depend on the order the engine returns rows. SqlEngineTest
 * reuses both helpers. On this path the engine returns no table object SQL and no allowed types,
 * and the test asserts both.
 */
package com.norrorix.mcdatasource.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrorix.mcdatasource.core.engine.dbobject.DbObjectEngine;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The MYSQL stand-in plug-in ships no SQL metadata: DbObjectEngine reads MariaDB with its JDBC engine.
 */
class JdbcEngineTest {

    /**
     * MariaDB settings built with an empty argument, so the statements below name shop explicitly
     * on every table.
     */
    private static final DatasourceDatabaseMeta META = McdatasourceExample.mariaDb("");
    private static final List<String> SHOP = Collections.singletonList("shop");

    @BeforeAll
    static void createShop() throws Exception {
        // Drops and recreates shop so every run starts from two customer rows and one order.
        // orders also has id and email columns that are not keys there, which is why those appear
        // without pk or uq in the expected list.
        McdatasourceExample.execute(META.getDatabaseMeta(),
            "DROP DATABASE IF EXISTS shop",
            "CREATE DATABASE shop",
            "CREATE TABLE shop.customer (id INT PRIMARY KEY, email VARCHAR(100) UNIQUE, name VARCHAR(50))",
            "CREATE TABLE shop.orders (order_no INT PRIMARY KEY, customer_id INT, amount DECIMAL(10,2), id INT, email VARCHAR(100),"
                + " INDEX idx_amount (amount), FOREIGN KEY (customer_id) REFERENCES shop.customer (id))",
            "INSERT INTO shop.customer VALUES (1, 'ann@example.com', 'Ann'), (2, 'bob@example.com', 'Bob')",
            "INSERT INTO shop.orders VALUES (10, 1, 5.00, NULL, NULL)");
    }

    /**
     * shop's columns as "table.column sourceId primary unique"
     */
    static List<String> columns(ColumnAndCreateTableSql objects) {
        // Each column becomes, for example, "customer.email 3 uq": table, column, source id, then
        // " pk" and " uq" flags. Sorting turns the result into a plain ordered list.
        return objects.getColumnMataDataList().stream().filter(c -> "shop".equals(c.getSchemaName()))
            .map(c -> c.getTableName() + "." + c.getColumnName() + " " + c.getSourceId() + (c.isPrimaryKeyEnable() ? " pk" : "")
                + (c.isUniqueKeyEnable() ? " uq" : ""))
            .sorted().collect(Collectors.toList());
    }

    /**
     * Same shape as columns but without the source id, so the index on orders.amount gives just
     * "orders.amount".
     */
    static List<String> indexes(ColumnAndCreateTableSql objects) {
        return objects.getIndexAll().stream().filter(i -> "shop".equals(i.getSchemaName()))
            .map(i -> i.getTableName() + "." + i.getColumnName() + (i.isPrimaryEnable() ? " pk" : "") + (i.isUniqueEnable() ? " uq" : ""))
            .sorted().collect(Collectors.toList());
    }

    @Test
    void readsShopThroughJdbc() throws Exception {
        DbObjectEngine engine = DbObjectEngine.getInstance();
        // 3 is the source id, and every expected column string ends with 3, which shows the engine
        // stamps it on each column.
        ColumnAndCreateTableSql objects = engine.getDbObjectFromDb(META, 3, SHOP);
        List<String> expectedColumns = Arrays.asList("customer.email 3 uq", "customer.id 3 pk", "customer.name 3",
            "orders.amount 3", "orders.customer_id 3", "orders.email 3", "orders.id 3", "orders.order_no 3 pk");
        // orders.customer_id is listed as an index although only a foreign key was declared on it,
        // because MariaDB creates an index for a foreign key column. idx_amount shows up as
        // orders.amount.
        List<String> expectedIndexes = Arrays.asList("customer.email uq", "customer.id pk", "orders.amount", "orders.customer_id", "orders.order_no pk");
        assertEquals(expectedColumns, columns(objects));
        assertEquals(expectedIndexes, indexes(objects));
        assertTrue(objects.getTableObjectSqlMetaDataList().isEmpty());

        // The table-and-column read must report the same columns and indexes as the full object
        // read.
        ColumnAndCreateTableSql tables = engine.getTableAndColumnFromDb(META, 3, SHOP);
        assertEquals(expectedColumns, columns(tables));
        assertEquals(expectedIndexes, indexes(tables));

        assertTrue(engine.getSchema(META).contains("shop"));
        assertTrue(engine.getAllowedTypes(META).isEmpty());
    }
}
