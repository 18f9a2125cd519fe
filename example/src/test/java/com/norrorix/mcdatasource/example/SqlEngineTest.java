/*
 * Builds a PostgreSQL shop schema holding tables, a table comment, a view, a function, a
 * procedure, a trigger, a sequence and a role, plus an empty shop_copy schema, then reads it
 * through DbObjectEngine with source id 7. The first test checks columns, indexes, the foreign
 * key, row counts and the exclusion of system schemas. It also checks that each object's SQL is
 * written against ${SCHEMA_NAME} instead of shop, and replays the table DDL into shop_copy,
 * comparing information_schema columns to show the DDL rebuilds the same tables. The second test
 * covers the table-only read, the schema list and what the PostgreSQL plug-in answers.
 */
package com.norrorix.mcdatasource.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrorix.mcdatasource.api.model.ForeignKeyInfo;
import com.norrorix.mcdatasource.core.engine.dbobject.DbObjectEngine;
import com.norrorix.mcdatasource.core.engine.selectdata.SelectData;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The POSTGRESQL stand-in plug-in ships SQL metadata: DbObjectEngine reads PostgreSQL with its SQL engine.
 */
class SqlEngineTest {

    private static final DatasourceDatabaseMeta META = McdatasourceExample.postgreSql();
    private static final List<String> SHOP = Collections.singletonList("shop");
    /**
     * Schemas PostgreSQL keeps for itself; the engine's schema lists must contain none of them.
     */
    private static final List<String> SYSTEM_SCHEMAS = Arrays.asList("pg_catalog", "information_schema", "pg_toast");

    @BeforeAll
    static void createShop() throws Exception {
        // Both schemas are dropped with CASCADE first, so repeated runs start clean, and shop_copy
        // stays empty until the test copies DDL into it. The DO block creates shop_reader only
        // when it is missing, because roles live outside the schema and survive the drops.
        McdatasourceExample.execute(META.getDatabaseMeta(),
            "DROP SCHEMA IF EXISTS shop CASCADE",
            "DROP SCHEMA IF EXISTS shop_copy CASCADE",
            "CREATE SCHEMA shop",
            "CREATE SCHEMA shop_copy",
            "CREATE TABLE shop.customer (id INT PRIMARY KEY, email VARCHAR(100) UNIQUE, name VARCHAR(50) NOT NULL)",
            "COMMENT ON TABLE shop.customer IS 'people who buy'",
            "CREATE TABLE shop.orders (order_no INT PRIMARY KEY, customer_id INT REFERENCES shop.customer (id),"
                + " amount NUMERIC(10,2), id INT, email VARCHAR(100))",
            "CREATE INDEX idx_amount ON shop.orders (amount, order_no)",
            "INSERT INTO shop.customer VALUES (1, 'ann@example.com', 'Ann'), (2, 'bob@example.com', 'Bob')",
            "INSERT INTO shop.orders VALUES (10, 1, 5.00, NULL, NULL)",
            "CREATE VIEW shop.big_orders AS SELECT order_no, amount FROM shop.orders WHERE amount > 100",
            "CREATE FUNCTION shop.touch() RETURNS trigger LANGUAGE plpgsql AS $$ BEGIN NEW.amount := COALESCE(NEW.amount, 0); RETURN NEW; END $$",
            "CREATE PROCEDURE shop.reset_amounts() LANGUAGE sql AS $$ UPDATE shop.orders SET amount = 0 $$",
            "CREATE TRIGGER trg_touch BEFORE INSERT ON shop.orders FOR EACH ROW EXECUTE FUNCTION shop.touch()",
            "CREATE SEQUENCE shop.order_seq START WITH 100",
            "DO $$ BEGIN IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'shop_reader') THEN CREATE ROLE shop_reader; END IF; END $$");
    }

    /**
     * Returns the first object with the given type and name. If the engine did not report it, the
     * test fails with a message naming both.
     */
    private static TableObjectSqlMetaData object(ColumnAndCreateTableSql objects, String type, String name) {
        return objects.getTableObjectSqlMetaDataList().stream().filter(ob -> type.equals(ob.getObjectType()) && name.equals(ob.getName()))
            .findFirst().orElseThrow(() -> new AssertionError(type + " " + name + " missing"));
    }

    /**
     * Lists a table's columns with type, length, precision, scale and nullability in ordinal
     * order, as text, so two tables can be compared with one assertEquals. Schema and table are
     * pasted into the SQL, so they must be plain names.
     */
    private static String columnsOf(String schema, String table) {
        return SelectData.getInstance().selectDataBySql("SELECT column_name, data_type, character_maximum_length, numeric_precision,"
            + " numeric_scale, is_nullable FROM information_schema.columns"
            + " WHERE table_schema = '" + schema + "' AND table_name = '" + table + "' ORDER BY ordinal_position", META.getDatabaseMeta()).toString();
    }

    @Test
    void readsShopThroughTheSqlEngine() throws Exception {
        DbObjectEngine engine = DbObjectEngine.getInstance();
        ColumnAndCreateTableSql objects = engine.getDbObjectFromDb(META, 7, SHOP);

        assertTrue(objects.getSchemaList().contains("shop"));
        assertTrue(Collections.disjoint(SYSTEM_SCHEMAS, objects.getSchemaList()));
        assertEquals(Arrays.asList("customer.email 7 uq", "customer.id 7 pk", "customer.name 7", "orders.amount 7",
            "orders.customer_id 7", "orders.email 7", "orders.id 7", "orders.order_no 7 pk"), JdbcEngineTest.columns(objects));
        // idx_amount covers amount and order_no, so it yields two rows; that is why
        // orders.order_no appears both plain and as pk. No index is listed for customer_id,
        // because PostgreSQL does not create one for a foreign key.
        assertEquals(Arrays.asList("customer.email uq", "customer.id pk", "orders.amount", "orders.order_no", "orders.order_no pk"),
            JdbcEngineTest.indexes(objects));
        ForeignKeyInfo fk = objects.getForeignKeyInfoList().get(0);
        assertEquals(1, objects.getForeignKeyInfoList().size());
        // The foreign key is read from the referencing side: orders.customer_id points at
        // customer.id and carries source id 7.
        assertEquals(Arrays.asList("orders", "customer_id", "customer", "id", 7),
            Arrays.asList(fk.getForeignTableName(), fk.getForeignColumnName(), fk.getPrimaryTableName(), fk.getPrimaryColumnName(), fk.getSourceId()));

        TableObjectSqlMetaData customer = object(objects, "TABLE", "customer");
        // The counts match the inserted rows: two customers and one order.
        assertEquals(2, customer.getCount());
        assertEquals("people who buy", customer.getTableComments());
        assertEquals(1, object(objects, "TABLE", "orders").getCount());
        // The table DDL prefixes names with "shop". in quotes. Swapping that for "shop_copy". and
        // running it must build a table whose column listing matches the original.
        McdatasourceExample.execute(META.getDatabaseMeta(), customer.getSql().replace("\"shop\".", "\"shop_copy\"."));
        assertEquals(columnsOf("shop", "customer"), columnsOf("shop_copy", "customer"));
        McdatasourceExample.execute(META.getDatabaseMeta(), object(objects, "TABLE", "orders").getSql().replace("\"shop\".", "\"shop_copy\"."));
        assertEquals(columnsOf("shop", "orders"), columnsOf("shop_copy", "orders"));

        // Every other object kind must carry the ${SCHEMA_NAME} placeholder and no literal shop.
        // prefix, so its SQL can be replayed into another schema.
        for (String[] typeAndName : new String[][] {{"VIEW", "big_orders"}, {"FUNCTION", "touch"}, {"PROCEDURE", "reset_amounts"},
            {"TRIGGER", "trg_touch"}, {"SEQUENCE", "order_seq"}, {"PRIMARY_KEY", "customer_pkey"}, {"UNIQUE_INDEX", "customer_email_key"},
            {"INDEX", "idx_amount"}, {"FOREIGN_KEY", "orders_customer_id_fkey"}}) {
            String sql = object(objects, typeAndName[0], typeAndName[1]).getSql();
            assertTrue(sql.contains("${SCHEMA_NAME}") && !sql.contains("shop."), sql);
        }
        // The placeholder is followed directly by the object name, so whatever replaces it has to
        // end with the separator.
        assertTrue(object(objects, "VIEW", "big_orders").getSql().startsWith("CREATE OR REPLACE VIEW ${SCHEMA_NAME}big_orders AS"));
        // The view's columns are reported apart from the table columns: only amount and order_no.
        assertEquals(Arrays.asList("amount", "order_no"),
            objects.getViewColumnMataDataList().stream().map(ColumnMataData::getColumnName).sorted().collect(Collectors.toList()));
        assertTrue(objects.getRoleMetaDataList().stream().map(RoleMetaData::getRoleName).anyMatch("shop_reader"::equals));

        // saveDbObject must return as many objects as getDbObjectFromDb for the same schema and
        // source id.
        assertEquals(objects.getTableObjectSqlMetaDataList().size(),
            engine.saveDbObject(META.getDatabaseMeta(), 7, SHOP).getTableObjectSqlMetaDataList().size());
    }

    @Test
    void readsTablesSchemasAndPluginAnswers() throws Exception {
        DbObjectEngine engine = DbObjectEngine.getInstance();
        ColumnAndCreateTableSql tables = engine.getTableAndColumnFromDb(META, 7, SHOP);
        // 8 is three customer columns plus five orders columns.
        assertEquals(8, tables.getColumnMataDataList().size());
        assertEquals(Arrays.asList("customer.email uq", "customer.id pk", "orders.amount", "orders.order_no", "orders.order_no pk"),
            JdbcEngineTest.indexes(tables));
        assertEquals(1, tables.getForeignKeyInfoList().size());
        // The table-only read returns object entries for just the two tables.
        assertEquals(Arrays.asList("customer", "orders"),
            tables.getTableObjectSqlMetaDataList().stream().map(TableObjectSqlMetaData::getName).sorted().collect(Collectors.toList()));

        List<String> schemas = engine.getSchema(META);
        assertTrue(schemas.contains("shop"));
        assertTrue(Collections.disjoint(SYSTEM_SCHEMAS, schemas));

        // The PostgreSQL plug-in must report these types and not SYNONYM.
        assertTrue(engine.getAllowedTypes(META).containsAll(Arrays.asList(DbObjectType.TABLE, DbObjectType.VIEW, DbObjectType.FUNCTION,
            DbObjectType.PROCEDURE, DbObjectType.TRIGGER, DbObjectType.SEQUENCE, DbObjectType.FOREIGN_KEY)));
        assertFalse(engine.getAllowedTypes(META).contains(DbObjectType.SYNONYM));
        assertNotNull(engine.getJdbcParam("POSTGRESQL"));
        // Schema and table are each double-quoted and then joined by a dot.
        assertEquals("\"shop\".\"orders\"", engine.getQuotedSchemaTableCombination("POSTGRESQL", "shop", "orders"));
        assertEquals("PostgreSqlMetaData", engine.getDbMetaDataInterfaceByPluginId("POSTGRESQL").getClass().getSimpleName());
        Map<String, Long> counts = engine.getDbMetaDataInterface(META).getAllTableCount();
        // Counts are keyed "schema.table".
        assertEquals(2L, counts.get("shop.customer"));
    }
}
