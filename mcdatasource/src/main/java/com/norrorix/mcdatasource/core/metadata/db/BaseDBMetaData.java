/*
 * Base for database plugins that read schema objects by running SQL files the plugin supplies, one
 * per SqlTpye, and turning the result rows into metadata objects. getSql finds a file's text by
 * the concrete class name, loading files on first lookup. query substitutes parameters and runs
 * the SQL on a connection it opens and closes itself; empty SQL gives no rows and no connection.
 * Row readers build object statements, columns with generated CREATE TABLE text, index and
 * foreign-key entries, and per-table values. Methods for objects only some databases have return
 * empty lists, empty maps or null, for plugins to override.
 */
package com.norrorix.mcdatasource.core.metadata.db;

import com.norrorix.mcdatasource.api.model.ForeignKeyInfo;
import com.norrorix.mcdatasource.core.engine.sqlexcute.TxQueryRunner;
import com.norrorix.mcdatasource.core.metadata.DbMetaDataInterface;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.HiveConfig;
import com.norrorix.mcdatasource.model.dbmeta.IndexMetaData;
import com.norrorix.mcdatasource.model.dbmeta.JdbcParam;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableMataData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TablePartition;
import com.norrorix.mcdatasource.model.dbmeta.TableSpaceData;
import com.norrorix.mcdatasource.utils.CollectionUtils;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.pentaho.di.core.database.Database;
import org.pentaho.di.core.database.DatabaseMeta;

/**
 * 通过插件的SQL文件获取数据库对象. 插件的@DbMetaData类继承此类,SQL文件放在插件jar的 "类型小写/文件名"(见SqlTpye).
 * <p>
 * SQL文件返回的列(列名不区分大小写):
 * <ul>
 * <li>schema.sql: schema_name, object_name, object_sql</li>
 * <li>table.sql, view_column.sql: schema_name, table_name, column_name, data_type, column_length(建表时写在类型后的括号里,如 100 或 10,2;没有时为空), nullable(YES/NO), comments</li>
 * <li>primaryKey.sql, uniqueIndexs.sql, index.sql: schema_name, table_name, index_name, column_name, object_sql(整个索引的语句)</li>
 * <li>foreignkey.sql: schema_name, table_name, constraint_name, column_name, ref_schema_name, ref_table_name, ref_column_name, object_sql</li>
 * <li>其他对象(view.sql, function.sql, procedure.sql, trigger.sql, sequence.sql等): schema_name, table_name(可无), object_name, object_sql</li>
 * <li>tableCount.sql: schema_name, table_name, row_count; tableComments.sql: schema_name, table_name, comments;
 * tableDataLength.sql: schema_name, table_name, data_length</li>
 * <li>dbRoles.sql: role_name</li>
 * </ul>
 * schema列写作 "schema_name AS ${PARM_SCHEMA_NAME}",条件处写 ${CUS_SCHEMA}(见replaceParm).
 */
public abstract class BaseDBMetaData extends AbstractDBMetaData implements DbMetaDataInterface {
    /**
     * Result columns read by several getters; other names such as data_type, index_name, row_count
     * or role_name are written inline where they are read.
     */
    protected static final String SCHEMA_NAME = "schema_name";
    protected static final String TABLE_NAME = "table_name";
    protected static final String OBJECT_NAME = "object_name";
    protected static final String OBJECT_SQL = "object_sql";
    protected static final String COLUMN_NAME = "column_name";
    protected static final String COMMENTS = "comments";

    /**
     * Every non-empty query builds a new Kettle Database from this, and getDataBaseName reads from
     * it; subclasses can use it directly.
     */
    protected DatabaseMeta databaseMeta;

    /**
     * Starts as an empty list, so haveDatabases is false until setDatabases gives a non-empty
     * list; setDatabases keeps the caller's list object itself rather than a copy.
     */
    private List<String> databases = new ArrayList<>();

    public BaseDBMetaData(DatabaseMeta databaseMeta) {
        this.databaseMeta = databaseMeta;
    }

    @Override
    public Class getClassName() {
        // Returns the runtime subclass, so getSql looks up the plugin's own SQL files rather than
        // anything keyed on BaseDBMetaData.
        return getClass();
    }

    @Override
    public String getDataBaseName() {
        return databaseMeta.getDatabaseName();
    }

    @Override
    public boolean haveDatabases() {
        return CollectionUtils.isNotEmpty(databases);
    }

    @Override
    protected String notInSql() {
        // Padded with spaces on both sides so it can be concatenated straight between a column and
        // a value list.
        return " NOT IN ";
    }

    @Override
    protected String InSql() {
        return " IN ";
    }

    @Override
    public List<String> getDatabases() {
        return databases;
    }

    @Override
    public void setDatabases(List<String> databases) {
        this.databases = databases;
    }

    /**
     * 插件提供的SQL,没有时返回null
     */
    protected String getSql(SqlTpye sqlTpye) {
        Class className = getClassName();
        // A subclass may override getClassName; a null class means the plugin has no SQL at all.
        if (className == null) {
            return null;
        }
        // Files are loaded into sqltypeSql only when this class name has no entry yet, so later
        // lookups reuse what was loaded.
        if (!sqltypeSql.containsKey(className.getName())) {
            initSqlFile();
        }
        // Loading may still leave no entry for the class, and a class may lack a file for one
        // SqlTpye; both give null, which query treats as no rows.
        Map<SqlTpye, String> typeSql = sqltypeSql.get(className.getName());
        return typeSql == null ? null : typeSql.get(sqlTpye);
    }

    /**
     * 替换参数后在数据源上执行SQL,SQL为空时返回空列表
     */
    protected List<Map<String, Object>> query(String sql) throws Exception {
        // Missing plugin SQL returns an empty list without connecting, which is why every getter
        // copes with an absent file.
        if (StringUtils.isEmpty(sql)) {
            return new ArrayList<>();
        }
        // A fresh Database per call: each query connects and disconnects on its own, so a method
        // that calls query twice, such as getFunction, opens two connections.
        Database database = new Database(null, databaseMeta);
        try {
            database.connect();
            // replaceParm runs only after the emptiness check and just before execution, so the
            // plugin file keeps its ${...} placeholders.
            return new TxQueryRunner(database.getConnection()).query(replaceParm(sql));
        } finally {
            // In finally so the connection is released even when connect or the query throws.
            database.disconnect();
        }
    }

    /**
     * Uses toString, so a numeric 42 becomes "42" and a date becomes its text form; a column the
     * SQL did not return and a SQL NULL both give null.
     */
    protected static String getString(Map<String, Object> row, String column) {
        Object value = row.get(column);
        return value == null ? null : value.toString();
    }

    private List<TableObjectSqlMetaData> getObjectSql(SqlTpye sqlTpye) throws Exception {
        return getObjectSql(getSql(sqlTpye), sqlTpye.dbObjectType);
    }

    public List<TableObjectSqlMetaData> getObjectSql(String sql, DbObjectType dbObjectType) throws Exception {
        // One TableObjectSqlMetaData per row, tagged with the given type's value; table_name may
        // be absent from the SQL, leaving the table name null.
        List<TableObjectSqlMetaData> list = new ArrayList<>();
        for (Map<String, Object> row : query(sql)) {
            list.add(new TableObjectSqlMetaData(getString(row, SCHEMA_NAME), getString(row, TABLE_NAME),
                    getString(row, OBJECT_NAME), dbObjectType.getValue(), getString(row, OBJECT_SQL)));
        }
        return list;
    }

    @Override
    public List<TableObjectSqlMetaData> getProcedure() throws Exception {
        return getObjectSql(SqlTpye.PROCEDURE);
    }

    @Override
    public List<TableObjectSqlMetaData> getTrigger() throws Exception {
        return getObjectSql(SqlTpye.TRIGGER);
    }

    @Override
    public List<TableObjectSqlMetaData> getView() throws Exception {
        return getObjectSql(SqlTpye.VIEW);
    }

    @Override
    public List<TableObjectSqlMetaData> getFunction() throws Exception {
        // FUNCTION results come first, then FUNCTION2; either file may be missing and then adds
        // nothing, and rows returned by both are kept twice.
        List<TableObjectSqlMetaData> list = new ArrayList<>(getObjectSql(SqlTpye.FUNCTION));
        list.addAll(getObjectSql(SqlTpye.FUNCTION2));
        return list;
    }

    @Override
    public List<TableObjectSqlMetaData> getSynonym() throws Exception {
        return getObjectSql(SqlTpye.SYNONYM);
    }

    @Override
    public List<TableObjectSqlMetaData> getSequence() throws Exception {
        return getObjectSql(SqlTpye.SEQUENCE);
    }

    @Override
    public List<TableObjectSqlMetaData> getType() throws Exception {
        return getObjectSql(SqlTpye.TYPE);
    }

    @Override
    public List<TableObjectSqlMetaData> getDbLink() throws Exception {
        return getObjectSql(SqlTpye.DB_LINK);
    }

    @Override
    public List<TableObjectSqlMetaData> getMaterializedView() throws Exception {
        return getObjectSql(SqlTpye.MATERIALIZED_VIEW);
    }

    @Override
    public List<TableObjectSqlMetaData> getPackage() throws Exception {
        return getObjectSql(SqlTpye.PACKAGE);
    }

    @Override
    public List<TableObjectSqlMetaData> getUniqueConstraints() throws Exception {
        return getObjectSql(SqlTpye.UNIQUE_CONSTRAINTS);
    }

    @Override
    public List<TableObjectSqlMetaData> getConstraints() throws Exception {
        return getObjectSql(SqlTpye.CONSTRAINTS);
    }

    @Override
    public List<TableObjectSqlMetaData> getSchema() throws Exception {
        return getObjectSql(SqlTpye.SCHEMA);
    }

    @Override
    public List<TableObjectSqlMetaData> getTemporaryTable() throws Exception {
        // Passes DbObjectType.TEMPORARY_TABLE explicitly instead of taking sqlTpye.dbObjectType as
        // the other getters do through getObjectSql(SqlTpye).
        return getObjectSql(getSql(SqlTpye.TEMP_TABLE), DbObjectType.TEMPORARY_TABLE);
    }

    /*
     * 以下对象只属于个别数据库,由其插件覆写
     */

    @Override
    public List<TableObjectSqlMetaData> getAssembly() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getTypeBody() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getLibrary() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getJavaSource() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getPackageBody() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getReverIndex() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getBitMapIndex() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getFunctionIndex() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getJob() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getDirectory() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getSchedulerJobs() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getPartitionFuncation() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getPartitionSchema() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getContext() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getServerTrigger() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getDefaultConstraint() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getSchedulerSchedule() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getDefaultValueSql() {
        return new ArrayList<>();
    }

    @Override
    public List<TableObjectSqlMetaData> getCommentSql() {
        return new ArrayList<>();
    }

    /**
     * 表(TABLE)或视图(VIEW)的字段;表另有每表一条只含字段的建表语句
     */
    @Override
    public ColumnAndCreateTableSql getColumnAndCreateTableSql(int appId, String objectType) throws Exception {
        // Any objectType other than the VIEW value is handled as a table: it reads the TABLE file
        // and builds CREATE TABLE statements.
        boolean view = DbObjectType.VIEW.getValue().equals(objectType);
        List<ColumnMataData> columns = new ArrayList<>();
        // Insertion order follows the first row of each table, so the returned statements come out
        // in the order the SQL lists tables.
        Map<String, TableObjectSqlMetaData> tables = new LinkedHashMap<>();
        // Column definitions per schema.table key, kept in row order, so the SQL's ORDER BY
        // decides the column order inside each statement.
        Map<String, List<String>> definitions = new HashMap<>();
        for (Map<String, Object> row : query(getSql(view ? SqlTpye.VIEW_COLUMN : SqlTpye.TABLE))) {
            ColumnMataData column = new ColumnMataData();
            column.setSourceId(appId);
            column.setDbType(objectType);
            column.setSchemaName(getString(row, SCHEMA_NAME));
            column.setTableName(getString(row, TABLE_NAME));
            column.setColumnName(getString(row, COLUMN_NAME));
            column.setColumnType(getString(row, "data_type"));
            column.setColumnLength(getString(row, "column_length"));
            column.setComments(getString(row, COMMENTS));
            columns.add(column);
            // Keys are schema.table; a null schema gives "null.T", which still groups that table's
            // rows together.
            String key = column.getSchemaTableName();
            // Only the first row of a table creates its entry; its sql stays null until the loop
            // ends and all columns are known.
            tables.computeIfAbsent(key, k -> new TableObjectSqlMetaData(column.getSchemaName(), column.getTableName(),
                    column.getTableName(), objectType, null, appId));
            // E.g. column id, data_type NUMBER, column_length "10,2", nullable "no" gives "\"id\"
            // NUMBER(10,2) NOT NULL"; a null or empty length drops the parentheses, and any
            // nullable other than NO, including null, adds nothing.
            definitions.computeIfAbsent(key, k -> new ArrayList<>()).add(getQuotedFiled(column.getColumnName()) + " " + column.getColumnType()
                    + (StringUtils.isEmpty(column.getColumnLength()) ? "" : "(" + column.getColumnLength() + ")")
                    + ("NO".equalsIgnoreCase(getString(row, "nullable")) ? " NOT NULL" : ""));
        }
        ColumnAndCreateTableSql res = new ColumnAndCreateTableSql();
        res.setColumnMataDataList(columns);
        // Views return columns only and their statement list stays null, so callers must check for
        // null.
        if (!view) {
            for (Map.Entry<String, TableObjectSqlMetaData> table : tables.entrySet()) {
                TableObjectSqlMetaData ob = table.getValue();
                // E.g. schema S, table T with columns a INT and b VARCHAR(100) gives CREATE TABLE
                // "S"."T" (\n    "a" INT,\n    "b" VARCHAR(100)\n); no keys or indexes are
                // included.
                ob.setSql("CREATE TABLE " + getQuotedSchemaTableCombination(ob.getSchemaName(), ob.getTableName())
                        + " (\n    " + String.join(",\n    ", definitions.get(table.getKey())) + "\n)");
            }
            res.setTableObjectSqlMetaDataList(new ArrayList<>(tables.values()));
        }
        return res;
    }

    @Override
    public ColumnAndCreateTableSql getPrimaryKeyAndCreateTableSql(int appId) throws Exception {
        return getIndexObject(appId, getSql(SqlTpye.PRIMARY_KEY), DbObjectType.PRIMARY_KEY);
    }

    @Override
    public ColumnAndCreateTableSql getUniqueIndexsAndCreateTableSql(int appId) throws Exception {
        return getIndexObject(appId, getSql(SqlTpye.UNIQUE_INDEX), DbObjectType.UNIQUE_INDEX);
    }

    @Override
    public ColumnAndCreateTableSql getIndexsAndCreateTableSql(int appId) throws Exception {
        return getIndexObject(appId, getSql(SqlTpye.INDEX), DbObjectType.INDEX);
    }

    @Override
    public ColumnAndCreateTableSql getFKCreateTableSql(int appId) throws Exception {
        return getFkSql(appId, getSql(SqlTpye.FOREIGN_KEY));
    }

    /**
     * 主键或索引:每个字段一个IndexMetaData,每个索引一条语句
     */
    public ColumnAndCreateTableSql getIndexObject(int sourceId, String sql, DbObjectType dbObjectType) throws Exception {
        // One IndexMetaData per row, that is per indexed column, so a two-column index yields two
        // entries but one statement.
        List<IndexMetaData> indexAll = new ArrayList<>();
        Map<String, TableObjectSqlMetaData> objects = new LinkedHashMap<>();
        for (Map<String, Object> row : query(sql)) {
            IndexMetaData index = new IndexMetaData();
            index.setSchemaName(getString(row, SCHEMA_NAME));
            index.setTableName(getString(row, TABLE_NAME));
            index.setIndexName(getString(row, "index_name"));
            index.setColumnName(getString(row, COLUMN_NAME));
            // Both flags come only from dbObjectType, so entries of a plain INDEX get both false.
            index.setPrimaryEnable(dbObjectType == DbObjectType.PRIMARY_KEY);
            index.setUniqueEnable(dbObjectType == DbObjectType.UNIQUE_INDEX);
            indexAll.add(index);
            // Keyed by schema.table.index; the first row of an index supplies object_sql and later
            // rows for the same index are not read for it.
            objects.computeIfAbsent(index.getSchemaTableName() + "." + index.getIndexName(), k -> new TableObjectSqlMetaData(
                    index.getSchemaName(), index.getTableName(), index.getIndexName(), dbObjectType.getValue(), getString(row, OBJECT_SQL), sourceId));
        }
        ColumnAndCreateTableSql res = new ColumnAndCreateTableSql();
        res.setIndexAll(indexAll);
        res.setTableObjectSqlMetaDataList(new ArrayList<>(objects.values()));
        return res;
    }

    /**
     * 外键:每个字段一个ForeignKeyInfo,每个约束一条语句
     */
    public ColumnAndCreateTableSql getFkSql(int sourceId, String sql) throws Exception {
        List<ForeignKeyInfo> foreignKeyInfoList = new ArrayList<>();
        Map<String, TableObjectSqlMetaData> objects = new LinkedHashMap<>();
        for (Map<String, Object> row : query(sql)) {
            // Arguments: null first, then the referenced schema, table and column, then the row's
            // own schema, table and column, then the constraint name.
            ForeignKeyInfo fk = new ForeignKeyInfo(null, sourceId, getString(row, "ref_schema_name"), getString(row, "ref_table_name"),
                    getString(row, "ref_column_name"), getString(row, SCHEMA_NAME), getString(row, TABLE_NAME),
                    getString(row, COLUMN_NAME), getString(row, "constraint_name"));
            foreignKeyInfoList.add(fk);
            // Grouped by getForeignOwner, getForeignTableName and the constraint name; a
            // multi-column key gives several ForeignKeyInfo but one statement, taken from its
            // first row.
            objects.computeIfAbsent(fk.getForeignOwner() + "." + fk.getForeignTableName() + "." + fk.getConstraintName(),
                    k -> new TableObjectSqlMetaData(fk.getForeignOwner(), fk.getForeignTableName(), fk.getConstraintName(),
                            DbObjectType.FOREIGN_KEY.getValue(), getString(row, OBJECT_SQL), sourceId));
        }
        ColumnAndCreateTableSql res = new ColumnAndCreateTableSql();
        res.setForeignKeyInfoList(foreignKeyInfoList);
        res.setTableObjectSqlMetaDataList(new ArrayList<>(objects.values()));
        return res;
    }

    /**
     * 每张表(schema.表名)一个值
     */
    private <T> Map<String, T> getTableValues(SqlTpye sqlTpye, String column, Function<String, T> convert) throws Exception {
        // No ordering; when two rows give the same schema.table the later row overwrites the
        // earlier one.
        Map<String, T> values = new HashMap<>();
        for (Map<String, Object> row : query(getSql(sqlTpye))) {
            String value = getString(row, column);
            // Null stays null without calling convert; otherwise the text is converted, e.g.
            // row_count 1200 for S.T gives "S.T" -> 1200L, and text that is not a number makes
            // Long.valueOf or new BigDecimal throw, failing the whole call.
            values.put(getString(row, SCHEMA_NAME) + "." + getString(row, TABLE_NAME), value == null ? null : convert.apply(value));
        }
        return values;
    }

    @Override
    public Map<String, Long> getAllTableCount() throws Exception {
        return getTableValues(SqlTpye.TABLE_COUNT, "row_count", Long::valueOf);
    }

    @Override
    public Map<String, String> getTableComments() throws Exception {
        return getTableValues(SqlTpye.TABLE_COMMENTS, COMMENTS, Function.identity());
    }

    @Override
    public Map<String, BigDecimal> getTableDataLength() throws Exception {
        return getTableValues(SqlTpye.TABLE_DATA_LENGTH, "data_length", BigDecimal::new);
    }

    @Override
    public List<TableMataData> getTableList(List<String> schemaNames) throws Exception {
        List<TableMataData> list = new ArrayList<>();
        // Lists tables from the TABLE_COMMENTS file, fetching all rows and filtering in Java with
        // List.contains, which compares schema names exactly, case included.
        for (Map<String, Object> row : query(getSql(SqlTpye.TABLE_COMMENTS))) {
            if (schemaNames.contains(getString(row, SCHEMA_NAME))) {
                TableMataData table = new TableMataData();
                table.setSchemaName(getString(row, SCHEMA_NAME));
                table.setTableName(getString(row, TABLE_NAME));
                table.setComment(getString(row, COMMENTS));
                list.add(table);
            }
        }
        return list;
    }

    @Override
    public List<String> getAllTableNameByOwner(String owner) throws Exception {
        // A one-element list, so owner must match schema_name exactly for a table to be returned.
        return getTableList(Collections.singletonList(owner)).stream().map(TableMataData::getTableName).collect(Collectors.toList());
    }

    @Override
    public List<String> getAllSchemas() throws Exception {
        // Reads schema_name from the same SCHEMA file getSchema uses; duplicate names are not
        // removed and missing SQL gives an empty list.
        return query(getSql(SqlTpye.SCHEMA)).stream().map(row -> getString(row, SCHEMA_NAME)).collect(Collectors.toList());
    }

    @Override
    public List<RoleMetaData> listDatabaseRoles(int roleType) throws Exception {
        List<RoleMetaData> roles = new ArrayList<>();
        for (Map<String, Object> row : query(getSql(SqlTpye.DB_ROLE))) {
            RoleMetaData role = new RoleMetaData();
            // Only role_name is read from each row; every other RoleMetaData field stays at its
            // default.
            role.setRoleName(getString(row, "role_name"));
            roles.add(role);
        }
        return roles;
    }

    /**
     * 插件提供了SQL文件的对象类型
     */
    @Override
    public List<DbObjectType> getAllowedTypes() {
        List<DbObjectType> types = new ArrayList<>();
        for (SqlTpye sqlTpye : SqlTpye.values()) {
            // getSql runs for every SqlTpye and may load files on first use; OTHER is skipped, and
            // a type reached by several SqlTpye values is added once, in enum declaration order.
            if (sqlTpye.dbObjectType != DbObjectType.OTHER && getSql(sqlTpye) != null && !types.contains(sqlTpye.dbObjectType)) {
                types.add(sqlTpye.dbObjectType);
            }
        }
        return types;
    }

    @Override
    public String dropObject(String schemaName, String objectName, String objectType, String extra, String subName) {
        // objectType is inserted as given, e.g. ("S", "V1", "VIEW") gives DROP VIEW "S"."V1".
        return "DROP " + objectType + " " + getQuotedSchemaTableCombination(schemaName, objectName);
    }

    @Override
    public String getQuotedFiled(DatabaseMeta databaseMeta, String name) {
        return getQuotedFiled(name);
    }

    @Override
    public String getQuotedFiled(String name) {
        // A standard SQL double-quoted identifier, which keeps the exact case; the name itself is
        // inserted unchanged.
        return "\"" + name + "\"";
    }

    @Override
    public String getQuotedSchemaTableCombination(String schemaName, String tableName) {
        return getQuotedFiled(schemaName) + "." + getQuotedFiled(tableName);
    }

    @Override
    public String getSchemaTableCombination(String schemaName, String tableName) {
        // Unquoted form with the same schema.table shape as the keys built by getTableValues.
        return schemaName + "." + tableName;
    }

    @Override
    public void setColNotNull(List<TableObjectSqlMetaData> lengthChangeList, HashMap<String, List<ColumnMataData>> colAndNotNull) {
        // 通用实现没有需要另设的非空约束,由插件覆写
    }

    @Override
    public boolean isNotDropType(String typeName) {
        return false;
    }

    @Override
    public int getSqlType(String typeName) {
        // Case-insensitive match on JDBCType names, e.g. "varchar" gives Types.VARCHAR (12); text
        // with a length such as "VARCHAR(10)" or a vendor name such as "NUMBER" matches nothing
        // and gives Types.OTHER.
        for (JDBCType jdbcType : JDBCType.values()) {
            if (jdbcType.getName().equalsIgnoreCase(typeName)) {
                return jdbcType.getVendorTypeNumber();
            }
        }
        return Types.OTHER;
    }

    @Override
    public String getDatabaseTypeName(int sqlType) {
        // JDBCType.valueOf(int) throws IllegalArgumentException for a code that is not a JDBC
        // type.
        return JDBCType.valueOf(sqlType).getName();
    }

    @Override
    public String getDatabaseTypeLengthStr(String typeName, long length, long precision) {
        // E.g. ("DECIMAL", 10, 2) gives DECIMAL(10,2), ("VARCHAR", 50, 0) gives VARCHAR(50), and
        // ("INT", 0, 5) gives just INT, because a length of zero or less skips precision too.
        if (length <= 0) {
            return typeName;
        }
        return typeName + "(" + length + (precision > 0 ? "," + precision : "") + ")";
    }

    @Override
    public boolean supportTypeConversion() {
        return false;
    }

    @Override
    public String getCopyTableSql(String sourceTable, String targetTable) {
        // Both names are inserted as given, so the caller supplies any quoting or schema prefix.
        return "CREATE TABLE " + targetTable + " AS SELECT * FROM " + sourceTable;
    }

    @Override
    public String getRenameTableSql(String sourceTable, String targetTable) {
        return "ALTER TABLE " + sourceTable + " RENAME TO " + targetTable;
    }

    @Override
    public String getTruncateTableStatement(String tableName) {
        return "TRUNCATE TABLE " + tableName;
    }

    @Override
    public String getTruncateTableStatement(String schemaName, String tableName) {
        // Quotes both parts and then delegates to the one-argument form, so a plugin that
        // overrides only that form changes this one too.
        return getTruncateTableStatement(getQuotedSchemaTableCombination(schemaName, tableName));
    }

    @Override
    public JdbcParam getJdbcParam() {
        return new JdbcParam();
    }

    /*
     * 以下只属于个别数据库,由其插件覆写
     */

    @Override
    public String getChangeSessionSchema(String schemaName) {
        // This method and the ones below return null or an empty collection here, so callers have
        // to handle both when a plugin does not override them.
        return null;
    }

    @Override
    public String getDefaultSessionSchema() {
        return null;
    }

    @Override
    public String getCharacterset(DatabaseMeta meta) {
        return null;
    }

    @Override
    public String getTruncatePartitionSql(String tableName, String partitionName) {
        return null;
    }

    @Override
    public String setupTableSpace(Map<String, String> targetObjectmap, String tableSpaceName, TableObjectSqlMetaData tableObjectSqlMetaData, Map<String, String> targetTableSpaceMap) {
        return null;
    }

    @Override
    public BigDecimal getTargetDatabaseCap(List<String> schemas, ExecutorService executor) throws Exception {
        return null;
    }

    @Override
    public List<String> getTypeColumnList(Map<String, String> targetColToTypeMap) {
        return new ArrayList<>();
    }

    @Override
    public Map<String, TablePartition> getTablePartitionMap() throws Exception {
        return new HashMap<>();
    }

    @Override
    public Map<String, TableSpaceData> getTableSpaceMap() throws Exception {
        return new HashMap<>();
    }

    @Override
    public Map<String, TablePartition> getTablePartitionWithTargetTableSpaceMap(Map<String, String> targetTableSpaceMap, Map<String, String> tableSpaceNameMap) throws Exception {
        return new HashMap<>();
    }

    @Override
    public Map<String, TablePartition> getTablePartitionWithTargetTableSpaceMap(Map<String, String> targetTableSpaceMap) throws Exception {
        return new HashMap<>();
    }

    @Override
    public Map<String, List<TableObjectSqlMetaData>> getDropForeignKeySql(DatabaseMeta targetDatabaseMeta, String owner, String owner1) throws Exception {
        return new HashMap<>();
    }

    @Override
    public List<HiveConfig> getPartitions(String database, String tableName) throws Exception {
        return new ArrayList<>();
    }

    @Override
    public HashMap<String, String> getIdentity() throws Exception {
        return new HashMap<>();
    }
}
