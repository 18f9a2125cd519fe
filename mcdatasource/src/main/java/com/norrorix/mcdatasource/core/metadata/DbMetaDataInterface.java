package com.norrorix.mcdatasource.core.metadata;

import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.HiveConfig;
import com.norrorix.mcdatasource.model.dbmeta.JdbcParam;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableMataData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TablePartition;
import com.norrorix.mcdatasource.model.dbmeta.TableSpaceData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;

/**
 * 获取应有的数据库对象结构. 每个数据库实现这个接口。
 * <p>
 * 一个库由很多Schema组成。每个Schema底下有很多不同类型的数据库对象。现在先不考虑Schema，Oracle中可以说Schema就是user
 */
public interface DbMetaDataInterface {

    /**
     * 获取存储过程
     */
    List<TableObjectSqlMetaData> getProcedure() throws Exception;

    /**
     * 获取触发器
     */
    List<TableObjectSqlMetaData> getTrigger() throws Exception;

    /**
     * 获取视图
     */
    List<TableObjectSqlMetaData> getView() throws Exception;

    /**
     *  获取函数
     */
    List<TableObjectSqlMetaData> getFunction() throws Exception;

    /**
     * 获取同义词
     */
    List<TableObjectSqlMetaData> getSynonym() throws Exception;

    /**
     * 获取序列
     */
    List<TableObjectSqlMetaData> getSequence() throws Exception;

    /**
     * 获取类型
     */
    List<TableObjectSqlMetaData> getType() throws Exception;

    /**
     * 获取DB LINK
     */
    List<TableObjectSqlMetaData> getDbLink() throws Exception;

    /**
     * 获取Assembly
     */
    List<TableObjectSqlMetaData> getAssembly() throws Exception;

    /**
     * 获取实例化视图
     */
    List<TableObjectSqlMetaData> getMaterializedView() throws Exception;

    /**
     * 获取类型体
     */
    List<TableObjectSqlMetaData> getTypeBody() throws Exception;

    /**
     * 获取库
     */
    List<TableObjectSqlMetaData> getLibrary() throws Exception;

    /**
     * 获取JavaSource
     */
    List<TableObjectSqlMetaData> getJavaSource() throws Exception;

    /**
     * 获取包
     */
    List<TableObjectSqlMetaData> getPackage() throws Exception;

    /**
     * 获取包体
     */
    List<TableObjectSqlMetaData> getPackageBody() throws Exception;

    /**
     * 获取表-反向索引
     */
    List<TableObjectSqlMetaData> getReverIndex() throws Exception;

    /**
     * 获取表-位图索引
     */
    List<TableObjectSqlMetaData> getBitMapIndex() throws Exception;

    /**
     * 获取表-函数索引
     */
    List<TableObjectSqlMetaData> getFunctionIndex() throws Exception;

    /**
     * 获取表-唯一性约束
     */
    List<TableObjectSqlMetaData> getUniqueConstraints() throws Exception;

    /**
     * 获取约束
     */
    List<TableObjectSqlMetaData> getConstraints() throws Exception;

    /**
     * 作业
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getJob() throws Exception;

    /**
     * 查询目录
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getDirectory() throws Exception;

    /**
     * 定时调度任务
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getSchedulerJobs() throws Exception;

    /**
     * 分区函数
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getPartitionFuncation() throws Exception;

    /**
     * 分区方案
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getPartitionSchema() throws Exception;

    /**
     * 获取方案
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getSchema() throws Exception;

    /**
     * 上下文
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getContext() throws Exception;

    /**
     * 服务端触发器
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getServerTrigger() throws Exception;

    /**
     * 获取表存储的数据
     * @return Map
     * @throws Exception e
     */
    Map<String, BigDecimal> getTableDataLength() throws Exception;


    /***********************************get table structure**************************************/
    /**
     * 列的创建语句，不包含主外键，索引。用于建表
     */
    ColumnAndCreateTableSql getColumnAndCreateTableSql(int appId, String schemaName) throws Exception;

    /**
     * 主键，用于建表与主键创建
     */
    ColumnAndCreateTableSql getPrimaryKeyAndCreateTableSql(int appId) throws Exception;

    /*
     *
     * 唯一索引，用于建表与索引创建
     */
    ColumnAndCreateTableSql getUniqueIndexsAndCreateTableSql(int appId) throws Exception;

    /**
     * 非唯一索引，不建表，建表获取Null
     */
    ColumnAndCreateTableSql getIndexsAndCreateTableSql(int appId) throws Exception;

    /**
     * 只用于建表与外键创建
     */
    ColumnAndCreateTableSql getFKCreateTableSql(int appId) throws Exception;

    /**
     * 构造删除语句
     */
    String dropObject(String schemaName, String objectName, String objectType, String extra, String subName) throws KettleDatabaseException;

    /**
     * 加引号
     */
    String getQuotedFiled(DatabaseMeta databaseMeta, String name);

    /**
     * 加引号
     */
    String getQuotedFiled(String name);

    /**
     * 设置有非空约束的字段
     */
    void setColNotNull(List<TableObjectSqlMetaData> lengthChangeList, HashMap<String, List<ColumnMataData>> colAndNotNull);

    /**
     * 切换数据库
     *
     */
    String getChangeSessionSchema(String schemaName);

    /**
     * 默认数据库
     */
    String getDefaultSessionSchema();

    /**
     * 默认约束
     */
    List<TableObjectSqlMetaData> getDefaultConstraint() throws Exception;

    /**
     * 支持哪些对象
     */
    List<DbObjectType> getAllowedTypes();

    /**
     * 是否是不删除的对象
     * @param typeName 对象类型
     * @return boolean
     */
    boolean isNotDropType(String typeName);

    /**
     * type to sqlType
     * @param typeName 类型名称
     * @return sqlType
     */
    int getSqlType(String typeName);

    /**
     * sqlType to type
     * @param sqlType 类型
     * @return typeName
     */
    String getDatabaseTypeName(int sqlType);

    /**
     * getDatabaseTypeLengthStr
     *
     * @param typeName typeName
     * @param length   length
     * @param precision precision
     * @return String
     */
    String getDatabaseTypeLengthStr(String typeName, long length, long precision);

    /**
     * 兼容不同类型数据库的字段类型
     * @return {@link Boolean}
     */
    boolean supportTypeConversion();

    /**
     * getTablePartitionMap
     *
     * @return Map
     * @throws Exception Exception
     */
    Map<String, TablePartition> getTablePartitionMap() throws Exception;

    /**
     * getTableSpaceMap
     *
     * @return Map
     * @throws Exception Exception
     */
    Map<String, TableSpaceData> getTableSpaceMap() throws Exception;

    /**
     * getTemporaryTable
     */
    List<TableObjectSqlMetaData> getTemporaryTable() throws Exception;

    /**
     * getDefaultValueSql
     */
    List<TableObjectSqlMetaData> getDefaultValueSql();

    /**
     * getCommentSql
     */
    List<TableObjectSqlMetaData> getCommentSql();

    /**
     * getCopyTableSql
     * @param sourceTable  sourceTable
     * @param targetTable  targetTable
     * @return String
     */
    String getCopyTableSql(String sourceTable, String targetTable);

    /**
     * getRenameTableSql
     */
    String getRenameTableSql(String sourceTable, String targetTable);

    /**
     * getTablePartitionWithTargetTableSpaceMap
     * @param targetTableSpaceMap targetTableSpaceMap
     * @param tableSpaceNameMap tableSpaceNameMap
     * @return Map
     * @throws Exception Exception
     */
    Map<String, TablePartition> getTablePartitionWithTargetTableSpaceMap(Map<String, String> targetTableSpaceMap, Map<String, String> tableSpaceNameMap) throws Exception;

    /**
     * getTablePartitionWithTargetTableSpaceMap
     * @param targetTableSpaceMap targetTableSpaceMap
     * @return Map
     * @throws Exception Exception
     */
    Map<String, TablePartition> getTablePartitionWithTargetTableSpaceMap(Map<String, String> targetTableSpaceMap) throws Exception;

    /**
     * 获取数据库名称
     */
    String getDataBaseName();

    /**
     * 定时调度
     * @return List
     * @throws Exception e
     */
    List<TableObjectSqlMetaData> getSchedulerSchedule() throws Exception;

    /**
     * getSysUsers
     * @return String[]
     */
    String[] getSysUsers();

    /**
     * 目标库容量
     * @param schemas schemas
     * @param executor executor
     * @return BigDecimal
     * @throws Exception Exception
     */
    BigDecimal getTargetDatabaseCap(List<String> schemas, ExecutorService executor) throws Exception;

    /**
     * getAllTableNameByOwner
     * @param owner owner
     * @return List
     * @throws Exception Exception
     */
    List<String> getAllTableNameByOwner(String owner) throws Exception;

    /**
     * getTypeColumnList
     * @param targetColToTypeMap targetColToTypeMap
     * @return List
     */
    List<String> getTypeColumnList(Map<String, String> targetColToTypeMap);

    /**
     * setupTableSpace
     *
     * @param targetObjectmap targetObjectmap
     * @param tableSpaceName tableSpaceName
     * @return String
     */
    String setupTableSpace(Map<String, String> targetObjectmap, String tableSpaceName, TableObjectSqlMetaData tableObjectSqlMetaData, Map<String, String> targetTableSpaceMap);

    /**
     * listDatabaseRoles
     * @param roleType roleType
     * @return List
     * @throws Exception Exception
     */
    List<RoleMetaData> listDatabaseRoles(int roleType) throws Exception;

    /**
     * 统计所有表的记录总数
     */
    Map<String, Long> getAllTableCount() throws Exception;

    /**
     * 获取所有表的所有的注释
     */
    Map<String, String> getTableComments() throws Exception;

    /**
     * Schemas picked by the caller. When the list is non-empty, the base class's replaceParm adds
     * an IN filter on them wherever a query file holds ${CUS_SCHEMA}. BaseDBMetaData returns its
     * own field here, not a copy.
     */
    List<String> getDatabases();

    /**
     * Replaces the whole list. An empty list turns the schema IN filter off again. Each entry is
     * put between single quotes exactly as given.
     */
    void setDatabases(List<String> databases);

    /**
     * 获取方案
     *
     * @return List
     * @throws Exception e
     */
    List<String> getAllSchemas() throws Exception;

    /**
     * BaseDBMetaData returns a new, empty JdbcParam on every call. Only plugins fill one in.
     */
    JdbcParam getJdbcParam();

    /**
     * Partition settings of one table. The base class returns an empty list, so only plugins that
     * override this report partitions.
     */
    List<HiveConfig> getPartitions(String database, String tableName) throws Exception;

    /**
     * In the base class the rows come from tableComments.sql and are filtered in Java after all
     * rows are fetched. The match is exact and case-sensitive, and schemaNames must not be null.
     */
    List<TableMataData> getTableList(List<String> schemaNames) throws Exception;

    /**
     * Takes a name that is already combined and, if needed, quoted. The base class adds only the
     * TRUNCATE TABLE prefix.
     */
    public String getTruncateTableStatement(String tableName);

    /**
     * The base class quotes both parts and then calls the one-argument form. Overriding that form
     * therefore also changes this one.
     */
    public String getTruncateTableStatement(String schemaName, String tableName);

    /**
     * In the base class each part is wrapped in double quotes and the two are joined by a dot,
     * e.g. S and T give "S"."T".
     */
    public String getQuotedSchemaTableCombination(String schemaName, String tableName);

    /**
     * The base class returns null. Callers must treat null as no character set to apply.
     */
    public String getCharacterset(DatabaseMeta meta);

    /**
     * The base class returns an empty map, so databases whose plugin does not override this get no
     * drop statements.
     */
    Map<String, List<TableObjectSqlMetaData>> getDropForeignKeySql(DatabaseMeta targetDatabaseMeta, String owner, String owner1) throws Exception;

    /**
     * The base class returns null, meaning this database has no such statement. Callers must check
     * for it.
     */
    public String getTruncatePartitionSql(String tableName, String partitionName);

    /**
     * Unquoted form, e.g. S and T give S.T. This is the same shape as the keys of the per-table
     * maps, such as getAllTableCount.
     */
    public String getSchemaTableCombination(String schemaName, String tableName);

    /**
     * The base class returns an empty map. Only plugins report identity columns.
     */
    HashMap<String, String> getIdentity() throws Exception;
}
