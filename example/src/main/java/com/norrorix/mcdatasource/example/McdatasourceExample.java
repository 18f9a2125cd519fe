/*
 * Runs one demonstration per database, MariaDB first and PostgreSQL second. Each run executes the
 * DDL script over its own connection, reads the schema list and the mc_example objects through
 * DbObjectEngine, runs one query through SelectData and prints a summary. The script has to run
 * first because the engine and the query read the tables it creates. An exception from either
 * database ends main, so a MariaDB failure also skips PostgreSQL.
 */
package com.norrorix.mcdatasource.example;

import com.norrorix.mcdatasource.core.engine.dbobject.DbObjectEngine;
import com.norrorix.mcdatasource.core.engine.selectdata.SelectData;
import com.norrorix.mcdatasource.core.engine.sqlexcute.ExecuteStatement;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.IndexMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.pentaho.di.core.database.Database;
import org.pentaho.di.core.database.DatabaseMeta;

/**
 * mcdatasource的示例:连接MariaDB(MYSQL插件,JDBC引擎)和PostgreSQL(POSTGRESQL插件,SQL引擎),
 * 列出schema,读取一个schema的数据库对象并打印摘要,再用SelectData执行一条查询.
 * 主机、端口、用户、密码取自系统属性或环境变量(MARIADB_HOST、PG_PORT等),默认为本机.
 */
public class McdatasourceExample {

    /**
     * Appears in every DDL statement, in the schema filters of summary and in the query, so
     * changing it moves the whole example.
     */
    public static final String SCHEMA = "mc_example";

    /**
     * The order matters: orders references customer, so orders is created after customer and
     * emptied before it. IF NOT EXISTS and the two DELETEs let the script run again on an existing
     * schema, so each run ends with the same two customers and two orders.
     */
    private static final String[] DDL = {
        "CREATE SCHEMA IF NOT EXISTS " + SCHEMA,
        "CREATE TABLE IF NOT EXISTS " + SCHEMA + ".customer (id INT PRIMARY KEY, email VARCHAR(100) UNIQUE, name VARCHAR(50))",
        "CREATE TABLE IF NOT EXISTS " + SCHEMA + ".orders (id INT PRIMARY KEY, customer_id INT, amount DECIMAL(10,2),"
            + " FOREIGN KEY (customer_id) REFERENCES " + SCHEMA + ".customer (id))",
        "DELETE FROM " + SCHEMA + ".orders",
        "DELETE FROM " + SCHEMA + ".customer",
        "INSERT INTO " + SCHEMA + ".customer VALUES (1, 'ann@example.com', 'Ann'), (2, 'bob@example.com', 'Bob')",
        "INSERT INTO " + SCHEMA + ".orders VALUES (10, 1, 99.50), (11, 2, 120.00)"
    };

    public static void main(String[] args) throws Exception {
        summary("MariaDB", mariaDb(""));
        summary("PostgreSQL", postgreSql());
    }

    /**
     * 设置:系统属性优先,其次环境变量,最后默认值
     */
    public static String setting(String key, String defaultValue) {
        // An environment variable that is present but empty still overrides the default. For
        // example, MARIADB_PORT set to nothing yields port "" rather than 3306.
        return System.getProperty(key, System.getenv().getOrDefault(key, defaultValue));
    }

    public static DatasourceDatabaseMeta mariaDb(String database) {
        return meta("MYSQL", "MARIADB", "3306", "root", database);
    }

    public static DatasourceDatabaseMeta postgreSql() {
        return meta("POSTGRESQL", "PG", "5432", "postgres", setting("PG_DATABASE", "postgres"));
    }

    /**
     * The prefix forms the keys: prefix PG reads PG_HOST, PG_PORT, PG_USER and PG_PASSWORD. The
     * password defaults to an empty string.
     */
    private static DatasourceDatabaseMeta meta(String pluginId, String prefix, String port, String user, String database) {
        DatasourceDatabaseMeta meta = new DatasourceDatabaseMeta(pluginId);
        DatabaseMeta databaseMeta = meta.getDatabaseMeta();
        databaseMeta.setHostname(setting(prefix + "_HOST", "127.0.0.1"));
        databaseMeta.setDBPort(setting(prefix + "_PORT", port));
        databaseMeta.setUsername(setting(prefix + "_USER", user));
        databaseMeta.setPassword(setting(prefix + "_PASSWORD", ""));
        databaseMeta.setDBName(database);
        return meta;
    }

    /**
     * 在数据源上依次执行语句
     */
    public static void execute(DatabaseMeta databaseMeta, String... sqls) throws Exception {
        Database database = new Database(null, databaseMeta);
        try {
            database.connect();
            for (String sql : sqls) {
                // Each statement is passed as a TABLE object, whatever it creates, deletes or
                // inserts.
                ExecuteStatement.executeSql(database.getConnection(), null, sql, DbObjectType.TABLE.getValue());
            }
        } finally {
            // Placed in finally so that a failing statement still closes the connection.
            database.disconnect();
        }
    }

    private static void summary(String title, DatasourceDatabaseMeta meta) throws Exception {
        execute(meta.getDatabaseMeta(), DDL);
        DbObjectEngine engine = DbObjectEngine.getInstance();
        List<String> schemas = engine.getSchema(meta);
        ColumnAndCreateTableSql objects = engine.getDbObjectFromDb(meta, 1, Collections.singletonList(SCHEMA));
        List<ColumnMataData> columns = objects.getColumnMataDataList().stream()
            .filter(column -> SCHEMA.equals(column.getSchemaName())).collect(Collectors.toList());
        List<IndexMetaData> keys = objects.getIndexAll().stream()
            .filter(index -> SCHEMA.equals(index.getSchemaName())).collect(Collectors.toList());
        Map<String, Long> objectTypes = objects.getTableObjectSqlMetaDataList().stream()
            .filter(ob -> SCHEMA.equals(ob.getSchemaName()))
            .collect(Collectors.groupingBy(TableObjectSqlMetaData::getObjectType, TreeMap::new, Collectors.counting()));
        List<Map<String, Object>> rows = SelectData.getInstance()
            .selectDataBySql("SELECT id, name FROM " + SCHEMA + ".customer ORDER BY id", meta.getDatabaseMeta());

        System.out.println("== " + title + " (" + DatasourceDatabaseMeta.getPluginId(meta.getDatabaseMeta()) + " plug-in, "
            + (engine.getAllowedTypes(meta).isEmpty() ? "JDBC" : "SQL") + " engine) ==");
        System.out.println("schemas: " + schemas);
        // Tables are counted as the distinct table names among the filtered columns. Foreign keys
        // are counted over the whole returned list without a schema filter, and a null list counts
        // as zero.
        System.out.println(SCHEMA + ": " + columns.stream().map(ColumnMataData::getTableName).distinct().count() + " tables, "
            + columns.size() + " columns, " + keys.size() + " key and index columns ("
            + keys.stream().filter(IndexMetaData::isPrimaryEnable).count() + " primary), "
            + (objects.getForeignKeyInfoList() == null ? 0 : objects.getForeignKeyInfoList().size()) + " foreign keys");
        System.out.println("objects by type: " + objectTypes);
        System.out.println("query: " + rows);
    }
}
