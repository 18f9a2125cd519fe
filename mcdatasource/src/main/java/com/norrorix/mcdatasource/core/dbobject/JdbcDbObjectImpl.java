/*
 * Reads table, column, index and schema metadata through JDBC DatabaseMetaData, over connections
 * that the Kettle Database class opens from a DatabaseMeta. getTables opens one connection, lists
 * tables with getAllTables, then for each table calls getIndexByJDBC and then getColumnAndType.
 * getIndexByJDBC refills the two column-name set fields, and getColumnAndType reads them to flag
 * primary-key and unique columns, so for any table the index call has to come before the column
 * call. A plugin id of MYSQL switches the lookups from schema addressing to catalog addressing.
 * getSchema lists schema names and filters or reformats them per database type.
 */
package com.norrorix.mcdatasource.core.dbobject;

import com.norrorix.mcdatasource.core.DataBaseType;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.IndexMetaData;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableMataData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.utils.ArrayUtils;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.pentaho.di.core.database.Database;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取表相关的数据库对象,继承{@link BaseDbObjectImpl}
 * 获取表\字段\字段类型\主键\索引\注释
 */
public class JdbcDbObjectImpl extends BaseDbObjectImpl implements DbObjectInterface {
    /**
     * Serves both as the table-type filter passed to getTables and as the exact TABLE_TYPE value
     * that getAllTables keeps.
     */
    private static final String TABLE = "TABLE";
    /**
     * These are the standard column labels of the result sets returned by JDBC DatabaseMetaData.
     */
    private static final String TABLE_SCHEM = "TABLE_SCHEM";
    private static final String REMARKS = "REMARKS";
    private static final String TABLE_CAT = "TABLE_CAT";
    private static final String TABLE_NAME = "TABLE_NAME";
    private static final String TABLE_TYPE = "TABLE_TYPE";
    private static final String COLUMN_SIZE = "COLUMN_SIZE";
    private static final String TYPE_NAME = "TYPE_NAME";
    private static final String DATA_TYPE = "DATA_TYPE";
    private static final String COLUMN_NAME = "COLUMN_NAME";
    private static final String INDEX_NAME = "INDEX_NAME";
    private static final String NON_UNIQUE = "NON_UNIQUE";
    /**
     * Holds the columns of non-primary unique indexes for the table most recently passed to
     * getIndexByJDBC. It is null until the first call and is replaced by a new set on each call,
     * and getColumnAndType reads it.
     */
    private Set<String> uniqueColNameSet;
    /**
     * Holds the primary-key columns of the table most recently passed to getIndexByJDBC.
     * getColumnAndType reads it, and a primary-key flag takes precedence over the unique flag.
     */
    private Set<String> primaryKeyColNameSet;


    /**
     * Views are requested here, but getAllTables drops every row whose type is not TABLE.
     */
    private static final String[] TYPES = {TABLE, "VIEW"};
    private static final Logger LOGGER = LoggerFactory.getLogger(JdbcDbObjectImpl.class);

    // 以 catalog 作为 schema 查询的数据库类型
    public static final String[] CATALOG_ARRY = {"MYSQL", "GBASE8A", "GBASE", "TIDB", "MARIADB", "OCEANBASE", "MSSQL", "Presto"};
    // mssql 忽略系统 schema
    public static final String[] MSSQL_SYS_SCHEMA =
            {
                    "db_accessadmin",
                    "db_backupoperator",
                    "db_datareader",
                    "db_datawriter",
                    "db_ddladmin",
                    "db_denydatareader",
                    "db_denydatawriter",
                    "db_owner",
                    "db_securityadmin",
                    "INFORMATION_SCHEMA",
                    "sys",
            };

    /**
     * getSchema compares each catalog or schema name against this list, for the two Cache plugin
     * ids only, and leaves out any name that matches.
     */
    public static final String[] CACHE_SYS_SCHEMA = {
            // Cache 系统 schema（跳过）
            "SYS_Shadowing",
            "Backup",
            "%iKnow_Tables",
            "%XML_Exchange",
            "%XML_XPATH",
            "%XSQL",
            "SYS_WSMon",
            "%UnitTest",
            "%UMLS",
            "%SYS_Journal",
            "%TSQL",
            "%SQL_Util",
            "%SQL",
            "%iKnow_Utils",
            "%ISQL",
            "%Activate",
            "%MV",
            "%Atelier",
            "%Atelier_v1_Utils",
            "%Compiler_COS",
            "%CSP",
            "%Debugger",
            "%Document",
            "%HadoopGateway",
            "%iFind_Index",
            "%iKnow_Classification",
            "%iKnow_Filters",
            "%iKnow_Queries",
            "%iKnow_Semantics",
            "%iKnow_DeepSee",
            "Config",
            "Config_NLS",
            "EMS",
            "EMS_Connection",
            "EMS_Connection_Policy",
            "EMS_Notification",
            "EMS_Service",
            "Inventory",
            "OAuth2",
            "PKI",
            "Provider",
            "SYS_Advertising",
            "SYS",
            "SYS_History",
            "SYS_Info",
            "SYS_Monitor",
            "SYS_Monitor_Health",
            "Security",
            "TCPTrace",
            "DataMove",
            "Monitor",
            "OAuth2_Server",
            "SYS_DataCheck",
    };

    /**
     * 获得所有的表
     */
    public List<TableMataData> getAllTables(Connection connect, boolean catalogs) {
        List<TableMataData> tableMataDataList = new ArrayList<>();
        // Both result sets are declared outside the try so that the finally block can close
        // whichever ones were opened.
        ResultSet allSchemaResultSet = null;
        ResultSet allTablesResultSet = null;
        try {
            DatabaseMetaData databaseMetaData = connect.getMetaData();

            // In catalog mode each catalog is treated as a schema. getCatalogs exposes the name as
            // TABLE_CAT and getSchemas exposes it as TABLE_SCHEM.
            if (catalogs) {
                allSchemaResultSet = databaseMetaData.getCatalogs();
            } else {
                allSchemaResultSet = databaseMetaData.getSchemas();
            }

            while (allSchemaResultSet.next()) {
                String schemaName = "";
                if (catalogs) {
                    schemaName = allSchemaResultSet.getString(TABLE_CAT);
                } else {
                    schemaName = allSchemaResultSet.getString(TABLE_SCHEM);
                }
                if (catalogs) {
                    // The catalog goes in the first argument and the schema in the second. The
                    // null name pattern matches every table in that catalog or schema.
                    allTablesResultSet = databaseMetaData.getTables(schemaName, null, null, TYPES);
                } else {
                    allTablesResultSet = databaseMetaData.getTables(null, schemaName, null, TYPES);
                }

                while (allTablesResultSet.next()) {
                    // The type is trimmed before the exact comparison, so a padded value such as
                    // "TABLE " is still kept, while "VIEW" rows are skipped.
                    String tableType = allTablesResultSet.getString(TABLE_TYPE).trim();
                    if (StringUtils.equals(tableType, TABLE)) {
                        String table = allTablesResultSet.getString(TABLE_NAME);
                        // Rows with a null or empty table name are skipped, so they never produce
                        // a TableMataData entry.
                        if (StringUtils.isEmpty(table)) {
                            continue;
                        }
                        TableMataData tableMataData = new TableMataData();
                        tableMataData.setComment(allTablesResultSet.getString(REMARKS));
                        tableMataData.setSchemaName(schemaName);
                        tableMataData.setTableName(table);
                        tableMataDataList.add(tableMataData);
                    }
                }
                // This closes each per-schema result set before the next iteration replaces it.
                // The finally block closes the last one again, which JDBC treats as a no-op on an
                // already closed result set.
                allTablesResultSet.close();
            }

        } catch (SQLException e) {
            // The exception is logged and not rethrown, so the caller receives the tables
            // collected before the failure.
            LOGGER.error("ERROR", e);
        } finally {
            try {
                if (allTablesResultSet != null) {
                    allTablesResultSet.close();
                }
                if (allSchemaResultSet != null) {
                    allSchemaResultSet.close();
                }
            } catch (SQLException e) {
                LOGGER.error("ERROR", e);
            }
        }
        return tableMataDataList;
    }

    /**
     * 获取所有字段
     */
    public List<ColumnMataData> getColumnAndType(TableMataData tableMataData, Connection connect, int sourceId, boolean catalogs) {
        // The caller's connection is used here and left open. Closing it is the caller's job.
        List<ColumnMataData> columnMataDataList = new ArrayList<>();
        ResultSet columnResultSet = null;
        String schemaName = tableMataData.getSchemaName();
        String tableName = tableMataData.getTableName();
        String dbType = tableMataData.getDbType();
        try {
            if (catalogs) {
                // The "%" pattern matches every column. As in getAllTables, catalog mode puts the
                // schema name in the catalog argument.
                columnResultSet = connect.getMetaData().getColumns(schemaName, null, tableName, "%");
            } else {
                columnResultSet = connect.getMetaData().getColumns(null, schemaName, tableName, "%");
            }

            while (columnResultSet.next()) {
                String columnName = columnResultSet.getString(COLUMN_NAME);
                int columnSize = columnResultSet.getInt(COLUMN_SIZE);
                String dataTypeName = columnResultSet.getString(TYPE_NAME);
                int dataType = columnResultSet.getInt(DATA_TYPE);
                String remarks = columnResultSet.getString("REMARKS");
                ColumnMataData column = new ColumnMataData();
                // These flags are correct only if getIndexByJDBC ran for this same table just
                // before. Otherwise the sets still hold the previous table's column names. A
                // column found in both sets is marked only as a primary key.
                if (primaryKeyColNameSet != null && primaryKeyColNameSet.contains(columnName)) {
                    column.setPrimaryKeyEnable(true);
                } else if (uniqueColNameSet != null && uniqueColNameSet.contains(columnName)) {
                    column.setUniqueKeyEnable(true);
                }
                column.setSchemaName(schemaName);
                column.setDbType(dbType);
                column.setTableName(tableName);
                column.setTableDesc(tableMataData.getComment());
                column.setColumnName(columnName);
                column.setColumnType(dataTypeName);
                // getInt returns 0 for a SQL NULL size, so such a column gets the length "0". A
                // size of 255 becomes "255".
                column.setColumnLength(String.valueOf(columnSize));
                column.setComments(remarks);
                column.setSourceId(sourceId);
                // Only these four JDBC binary types set the binary flag. Types such as CLOB or
                // OTHER leave it false.
                if (dataType == Types.BINARY || dataType == Types.LONGVARBINARY || dataType == Types.VARBINARY || dataType == Types.BLOB) {
                    column.setBinaryEnable(true);
                }
                column.setDbType(DbObjectType.TABLE.getValue());
                columnMataDataList.add(column);
            }
        } catch (SQLException e) {
            // A failure on one table is logged as a warning and returns the columns read so far,
            // which lets getTables continue with the next table.
            LOGGER.warn(schemaName + "." + tableName + " SKIP.   ", e);
        } finally {
            try {
                if (columnResultSet != null) {
                    columnResultSet.close();
                }
            } catch (SQLException e) {
                LOGGER.error("error", e);
            }
        }
        return columnMataDataList;
    }

    /**
     * 获取所有索引以及主键
     */
    public List<IndexMetaData> getIndexByJDBC(TableMataData tableMataData, DatabaseMeta databaseMeta, boolean mysqlEnable) {
        // Opens its own connection from databaseMeta, independent of any connection the caller
        // holds, and closes it in the finally block.
        List<IndexMetaData> indexKeys = new ArrayList<>();
        ResultSet primaryKeyResultSet = null;
        ResultSet indexResultSet = null;
        String schemaName = tableMataData.getSchemaName();
        String tableName = tableMataData.getTableName();
        Database database = new Database(null, databaseMeta);
        Connection connect = null;
        try {
            database.connect();
            connect = database.getConnection();
            // The caller's flag decides whether the schema name goes in the catalog or the schema
            // argument of both lookups.
            if (mysqlEnable) {
                primaryKeyResultSet = connect.getMetaData().getPrimaryKeys(schemaName, null, tableName);
                // With unique=false getIndexInfo returns all indexes, not only unique ones.
                // approximate=true allows the driver to return cached or estimated statistics.
                indexResultSet = connect.getMetaData().getIndexInfo(schemaName, null, tableName, false, true);
            } else {
                primaryKeyResultSet = connect.getMetaData().getPrimaryKeys(null, schemaName, tableName);
                indexResultSet = connect.getMetaData().getIndexInfo(null, schemaName, tableName, false, true);
            }
            // The sets are replaced only after both result sets have been obtained. If a failure
            // happens earlier, the previous table's sets remain; if it happens later, the sets are
            // only partly filled.
            primaryKeyColNameSet = new HashSet<>();
            uniqueColNameSet = new HashSet<>();
            Set<String> primaryKeyNameSet = new HashSet<>();
            while (primaryKeyResultSet.next()) {
                IndexMetaData data = new IndexMetaData();
                String colName = primaryKeyResultSet.getString("COLUMN_NAME");
                data.setSchemaName(schemaName);
                data.setTableName(tableName);
                data.setColumnName(colName);
                data.setPrimaryEnable(true);
                indexKeys.add(data);
                primaryKeyColNameSet.add(colName);
                // Primary-key constraint names are collected so that the second loop can drop any
                // index rows getIndexInfo reports under that same name.
                primaryKeyNameSet.add(primaryKeyResultSet.getString("PK_NAME"));
            }
            while (indexResultSet.next()) {
                // NON_UNIQUE being false means the index is unique.
                boolean isUnique = !indexResultSet.getBoolean(NON_UNIQUE);
                String indexName = indexResultSet.getString(INDEX_NAME);
                String columnName = indexResultSet.getString(COLUMN_NAME);
                // Rows with a null INDEX_NAME, such as statistic rows, are skipped. Each column of
                // an index becomes its own entry. For example, a unique index on (a, b) yields two
                // entries and adds both a and b to uniqueColNameSet.
                if (Objects.nonNull(indexName) && !primaryKeyNameSet.contains(indexName)) {
                    IndexMetaData indexMetaData = new IndexMetaData();
                    indexMetaData.setSchemaName(schemaName);
                    indexMetaData.setTableName(tableName);
                    indexMetaData.setColumnName(columnName);
                    indexMetaData.setIndexName(indexName);
                    if (isUnique) {
                        indexMetaData.setUniqueEnable(isUnique);
                        uniqueColNameSet.add(columnName);
                    }
                    indexKeys.add(indexMetaData);
                }
            }
        } catch (SQLException | KettleDatabaseException e) {
            LOGGER.warn(schemaName + "." + tableName + " SKIP.   ", e);
        } finally {
            try {
                if (primaryKeyResultSet != null) {
                    primaryKeyResultSet.close();
                }
                if (indexResultSet != null) {
                    indexResultSet.close();
                }
                // Only the connection opened in this method is closed here.
                if (connect != null && !connect.isClosed()) {
                    connect.close();
                }
            } catch (SQLException e) {
                LOGGER.error("error", e);
            }
        }
        return indexKeys;
    }

    @Override
    public ColumnAndCreateTableSql getTables(DatabaseMeta databaseMeta, int sourceId) {
        // Catalog mode is used only when the plugin id equals MYSQL, ignoring case. This is
        // narrower than the CATALOG_ARRY check in getSchema.
        Database database = new Database(null, databaseMeta);
        Connection connect = null;
        List<ColumnMataData> list = new ArrayList<>();
        try {
            database.connect();
            connect = database.getConnection();

            boolean catalogs = false;
            // 当为mysql时候需要以catalog 的形式查询表
            if (DatasourceDatabaseMeta.getPluginId(databaseMeta).equalsIgnoreCase("MYSQL")) {
                catalogs = true;
            }
            List<TableMataData> allTables = getAllTables(connect, catalogs);
            for (TableMataData tableMataData : allTables) {
                // The returned list is discarded. The call is made for its side effect of
                // refilling the key-column sets that the next line reads, and it opens a separate
                // connection for every table.
                getIndexByJDBC(tableMataData, databaseMeta, catalogs);
                List<ColumnMataData> columnAndType = getColumnAndType(tableMataData, connect, sourceId, catalogs);
                list.addAll(columnAndType);
            }
        } catch (Exception e) {
            // Any exception ends the loop, and the result then holds the columns gathered up to
            // that point.
            LOGGER.error("error", e);
        } finally {
            try {
                if (connect != null && !connect.isClosed()) {
                    connect.close();
                }
            } catch (SQLException e) {
                LOGGER.error("error", e);
            }
        }
        // Only the column list is set on the result.
        ColumnAndCreateTableSql res = new ColumnAndCreateTableSql();
        res.setColumnMataDataList(list);
        return res;
    }

    /**
     * Uses the same MYSQL-only catalog rule as getTables. On any failure it logs and returns an
     * empty or partial list.
     */
    public List<TableMataData> getAllTable(DatabaseMeta databaseMeta, int sourceId) {
        Database database = new Database(null, databaseMeta);
        Connection connect = null;
        List<TableMataData> table = new ArrayList<>();
        try {
            database.connect();
            connect = database.getConnection();

            boolean catalogs = false;
            // 当为mysql时候需要以catalog 的形式查询表
            if (DatasourceDatabaseMeta.getPluginId(databaseMeta).equalsIgnoreCase("MYSQL")) {
                catalogs = true;
            }
            table = getAllTables(connect, catalogs);
        } catch (Exception e) {
            LOGGER.error("error", e);
        } finally {
            try {
                if (connect != null && !connect.isClosed()) {
                    connect.close();
                }
            } catch (SQLException e) {
                LOGGER.error("error", e);
            }
        }
        return table;
    }

    /**
     * 获取schema
     */
    public List<String> getSchema(DatabaseMeta databaseMeta) throws Exception {
        // Passing false means catalog mode is decided only by whether the plugin id appears in
        // CATALOG_ARRY.
        return getSchema(databaseMeta, false);
    }


    /**
     * 获取schema
     */
    public List<String> getSchema(DatabaseMeta databaseMeta, boolean useCatalogs) throws Exception {
        List<String> schemaList = new ArrayList<>();
        ResultSet allSchemaResultSet = null;
        Database database = new Database(null, databaseMeta);
        Connection connect = null;
        try {
            database.connect();
            connect = database.getConnection();
            boolean catalogs = false;
            // The comparison ignores case, so a plugin id of PRESTO matches the entry "Presto".
            for (String str : CATALOG_ARRY) {
                if (str.equalsIgnoreCase(DatasourceDatabaseMeta.getPluginId(databaseMeta))) {
                    catalogs = true;
                    break;
                }
            }
            // 调用方指定使用 catalog 时也以 catalog 的形式查询
            if (useCatalogs || catalogs) {
                // Catalog mode is on if either the caller asked for it or the plugin id matched.
                catalogs = true;
            }
            DatabaseMetaData databaseMetaData = connect.getMetaData();
            if (databaseMetaData != null) {
                if (catalogs) {
                    allSchemaResultSet = databaseMetaData.getCatalogs();
                } else {
                    allSchemaResultSet = databaseMetaData.getSchemas();
                }
                if (allSchemaResultSet == null) {
                    // If the driver returns no result set, the connection's current schema becomes
                    // the only entry. The finally block still runs after this early return.
                    schemaList.add(connect.getSchema());
                    return schemaList;
                } else {
                    while (allSchemaResultSet.next()) {
                        String schemaName = "";
                        if (catalogs) {
                            schemaName = allSchemaResultSet.getString(TABLE_CAT);
                        } else {
                            schemaName = allSchemaResultSet.getString(TABLE_SCHEM);
                        }
                        if (DatasourceDatabaseMeta.getPluginId(databaseMeta).equalsIgnoreCase("GBASE")) {
                            // GBASE names get a trailing colon, so "db1" becomes "db1:".
                            schemaList.add(schemaName + ":");
                        } else if (DataBaseType.MSSQL.pluginId.equalsIgnoreCase(DatasourceDatabaseMeta.getPluginId(databaseMeta))) {
                            // mssql 是库.schema 格式，需要遍历每个库下的 schema
                            try {
                                // For MSSQL each catalog is a database. Switching the connection
                                // to it and calling getSchemas lists that database's schemas, so
                                // the entries look like "sales.dbo". MSSQL is in CATALOG_ARRY, so
                                // these rows come from getCatalogs.
                                connect.setCatalog(schemaName);
                                ResultSet rs = connect.getMetaData().getSchemas();
                                while (rs.next()) {
                                    String name = rs.getString(1);
                                    if (ArrayUtils.contains(MSSQL_SYS_SCHEMA, name)) {
                                        continue;
                                    }
                                    schemaList.add(schemaName + "." + name);
                                }
                                rs.close();
                            } catch (Exception queryException) {
                                // A database that cannot be read is logged and skipped, and the
                                // loop goes on to the next catalog.
                                LOGGER.error("没有权限时跳过，继续遍历", queryException);
                            }
                        } else if (DataBaseType.CACHE_2016.pluginId.equalsIgnoreCase(DatasourceDatabaseMeta.getPluginId(databaseMeta)) ||
                                DataBaseType.CACHE_2010.pluginId.equalsIgnoreCase(DatasourceDatabaseMeta.getPluginId(databaseMeta))) {

                            // 系统 schema 过滤
                            if (!ArrayUtils.contains(CACHE_SYS_SCHEMA, schemaName)) {
                                // Only catalog or schema names that appear in CACHE_SYS_SCHEMA are
                                // left out.
                                schemaList.add(schemaName);
                            }
                        } else {
                            schemaList.add(schemaName);
                        }
                    }
                }
            }
        } catch (SQLException | KettleDatabaseException e) {
            LOGGER.error("ERROR", e);
            // Unlike the other methods, this one rethrows SQL and Kettle failures after logging
            // them. The finally block closes the resources first.
            throw e;
        } finally {
            try {
                if (allSchemaResultSet != null) {
                    allSchemaResultSet.close();
                }
                if (connect != null && !connect.isClosed()) {
                    connect.close();
                }
            } catch (SQLException e) {
                LOGGER.error("ERROR", e);
            }
        }
        return schemaList;
    }


    @Override
    public List<TableObjectSqlMetaData> getTableObjectSql(DatabaseMeta databaseMeta, int sourceId) throws Exception {
        // Returns an empty list, so no table object SQL is produced.
        return new ArrayList<>();
    }

    @Override
    public boolean preHandle(DatabaseMeta databaseMeta, int sourceId) throws Exception {
        // Always returns false without touching the database.
        return false;
    }

    @Override
    public void afterCompletion(DatabaseMeta databaseMeta, boolean flag) {

    }

    @Override
    public ColumnAndCreateTableSql getViewColumnMataData(DatabaseMeta databaseMeta, int sourceId) throws Exception {
        // Returns null instead of an empty result, so callers have to check for null.
        return null;
    }

    @Override
    public List<RoleMetaData> listRoleMetaDataList(DatabaseMeta databaseMeta, int sourceId) throws Exception {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public ColumnAndCreateTableSql getIndexAndKey(DatabaseMeta databaseMeta, int sourceId) throws Exception {
        // Decided by the same MYSQL-only rule getAllTable uses, so the table names and the index
        // lookups use the same catalog or schema addressing.
        boolean mysqlEnable = DatasourceDatabaseMeta.getPluginId(databaseMeta).equalsIgnoreCase("MYSQL");
        List<IndexMetaData> indexAll = new ArrayList<>();
        // getAllTable opens and closes one connection, and then each getIndexByJDBC call opens
        // another. As a side effect the key-column set fields end up holding the last table's
        // values.
        for (TableMataData tableMataData : getAllTable(databaseMeta, sourceId)) {
            indexAll.addAll(getIndexByJDBC(tableMataData, databaseMeta, mysqlEnable));
        }
        ColumnAndCreateTableSql res = new ColumnAndCreateTableSql();
        res.setIndexAll(indexAll);
        // Set to an empty list rather than left unset.
        res.setTableObjectSqlMetaDataList(new ArrayList<>());
        return res;
    }
}
