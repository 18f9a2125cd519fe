/*
 * Collects database metadata for one data source by choosing one of two collectors for its
 * database plugin and merging their results into a single ColumnAndCreateTableSql.
 * initDbObjectInterface picks SqlDbObjectImpl when DbMetaDataFactory reports the plugin's metadata
 * engine as enabled, and JdbcDbObjectImpl otherwise. The public methods then call that collector's
 * index, table, object-SQL, view-column and role queries in turn, timing each one through LogUtil.
 * The full path also copies primary and unique index flags onto column records, merges the SQL
 * lists and strips NUL characters before returning. Overloads that take a DatasourceDatabaseMeta
 * or a plugin id unwrap or build a DatabaseMeta and reuse the same path.
 */
package com.norrorix.mcdatasource.core.engine.dbobject;

import com.norrorix.mcdatasource.core.DbMetaDataFactory;
import com.norrorix.mcdatasource.core.dbobject.DbObjectInterface;
import com.norrorix.mcdatasource.core.dbobject.JdbcDbObjectImpl;
import com.norrorix.mcdatasource.core.dbobject.SqlDbObjectImpl;
import com.norrorix.mcdatasource.core.metadata.DbMetaDataInterface;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.IndexMetaData;
import com.norrorix.mcdatasource.model.dbmeta.JdbcParam;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.pentaho.di.core.database.DatabaseMeta;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbObjectEngine {
    private static final Logger LOGGER = LoggerFactory.getLogger(DbObjectEngine.class);
    private static DbObjectEngine dbObjectEngine;
    /**
     * Creates the shared instance on first use. The method is synchronized so that concurrent
     * first calls get the same object. The engine keeps no per-call state, only a static logger
     * and this instance.
     */
    public static synchronized DbObjectEngine getInstance(){
        if(dbObjectEngine==null){
            dbObjectEngine=new DbObjectEngine();
        }
        return dbObjectEngine;
    }

    /**
     * 获取数据库对象
     *
     * @param databaseMeta
     * @param sourceId
     * @param databases
     * @return
     */
    public ColumnAndCreateTableSql saveDbObject(DatabaseMeta databaseMeta, int sourceId, List<String> databases) throws Exception {
        // Only delegates to the full collection in getDbObjectFromDb; nothing here stores the
        // result.
        return getDbObjectFromDb(databaseMeta,sourceId,databases);
    }
    /**
     * 获取数据库对象
     *
     * @param databaseMeta
     * @param sourceId
     * @param databases
     * @return
     */
    public ColumnAndCreateTableSql getDbObjectFromDb(DatasourceDatabaseMeta databaseMeta, int sourceId, List<String> databases) throws Exception {
        return getDbObjectFromDb(databaseMeta.getDatabaseMeta(),sourceId,databases);
    }
    public JdbcParam getJdbcParam(String pluginId) {
        // The plugin-id helpers wrap the id in a new DatasourceDatabaseMeta and go through
        // getDbMetaDataInterface. That returns null when the plugin uses the JDBC engine or
        // initialisation fails, so these helpers need a plugin whose SQL metadata engine is
        // enabled.
        return getDbMetaDataInterface(new DatasourceDatabaseMeta(pluginId)).getJdbcParam();
    }

    public String getQuotedSchemaTableCombination(String pluginId,String schemaName,String tableName) {
        return getDbMetaDataInterface(new DatasourceDatabaseMeta(pluginId)).getQuotedSchemaTableCombination(schemaName,tableName);
    }
    public DbMetaDataInterface getDbMetaDataInterfaceByPluginId(String pluginId) {
        return getDbMetaDataInterface(new DatasourceDatabaseMeta(pluginId));
    }
    /**
     * 获取表和列
     *
     * @param databaseMeta
     * @param sourceId
     * @param databases
     * @return
     */
    public ColumnAndCreateTableSql getTableAndColumnFromDb(DatasourceDatabaseMeta databaseMeta, int sourceId, List<String> databases) throws Exception {
        return getTableAndColumnFromDb(databaseMeta.getDatabaseMeta(),sourceId,databases);
    }
    /**
     * 获取表和列
     *
     * @param databaseMeta
     * @param sourceId
     * @param databases
     * @return
     */
    public ColumnAndCreateTableSql getTableAndColumnFromDb(DatabaseMeta databaseMeta, int sourceId, List<String> databases) throws Exception {
        // Lighter variant of getDbObjectFromDb. It does no preHandle or afterCompletion, and it
        // collects no object SQL, view columns or roles. It copies no index flags into columns,
        // and returns only tables, columns, indexes, foreign keys and schemas.
        DbObjectInterface dbObjectInterface=initDbObjectInterface(databaseMeta,databases);
        LogUtil  logUtil=new LogUtil(LOGGER,databaseMeta.toString(),sourceId);

        long startTime=0;
        // Schemas are read through DbMetaDataFactory directly, whichever collector was chosen
        // above.
        DbMetaDataInterface dbMetaDataInterface= DbMetaDataFactory.getDbMetaDataInterface(databaseMeta);
        //获取Schema列表
        List<String> allSchemas = dbMetaDataInterface.getAllSchemas();

        //索引
        ColumnAndCreateTableSql indexAndKey = dbObjectInterface.getIndexAndKey(databaseMeta, sourceId);
        //表和视图
        startTime=logUtil.startGetLog("表格对象");
        ColumnAndCreateTableSql tables = dbObjectInterface.getTables(databaseMeta, sourceId);
        logUtil.endGetLog("表格对象",tables.getTableObjectSqlMetaDataList(),startTime);

        // Here only the table and view SQL records from getTables go into the returned SQL list;
        // the index SQL from indexAndKey is not added.
        List<TableObjectSqlMetaData> objectSql=tables.getTableObjectSqlMetaDataList();

        ColumnAndCreateTableSql columnAndCreateTableSql=new ColumnAndCreateTableSql();
        columnAndCreateTableSql.setColumnMataDataList(tables.getColumnMataDataList());
        columnAndCreateTableSql.setIndexAll(indexAndKey.getIndexAll());
        columnAndCreateTableSql.setForeignKeyInfoList(indexAndKey.getForeignKeyInfoList());
        removeNullChars(objectSql);
        columnAndCreateTableSql.setTableObjectSqlMetaDataList(objectSql);
        columnAndCreateTableSql.setSchemaList(allSchemas);
        return columnAndCreateTableSql;
    }
    /**
     * 获取SCHEMA列表
     *
     * @param databaseMeta
     * @return
     */
    public List<String> getSchema(DatasourceDatabaseMeta databaseMeta) throws Exception {
        return getSchema(databaseMeta.getDatabaseMeta());
    }

    /**
     * 获取SCHEMA列表
     *
     * @param databaseMeta
     * @return
     */
    public List<String> getSchema(DatabaseMeta databaseMeta) throws Exception {
        try{
         // Tries the SQL metadata engine first. A null interface, an exception or an empty list
         // all fall through to the JDBC lookup below, and the exception is dropped without being
         // logged.
         List<String> schema = getDbMetaDataInterface(databaseMeta).getAllSchemas();
            if(CollectionUtils.isNotEmpty(schema)){
                // startGetLog is called only for its log line, and the timestamp it returns is
                // discarded.
                new LogUtil(LOGGER,databaseMeta.toString(),0).startGetLog("使用SQL SHEMA 列表");
                return schema;
            }
        }catch (Exception e){
        }
        new LogUtil(LOGGER,databaseMeta.toString(),0).startGetLog("使用JDBC SHEMA 列表");
        return new JdbcDbObjectImpl().getSchema(databaseMeta);
    }
    /**
     * 获取类型
     * @param databaseMeta
     * @return
     */
    public List<DbObjectType> getAllowedTypes(DatasourceDatabaseMeta databaseMeta) {
        DbObjectInterface dbObjectInterface=null;
        try {
            // An empty database list is enough here because only the collector type and its
            // metadata interface are needed.
            dbObjectInterface = initDbObjectInterface(databaseMeta.getDatabaseMeta(),new ArrayList<>());
            if(dbObjectInterface instanceof SqlDbObjectImpl){
                SqlDbObjectImpl sqlDbObject=(SqlDbObjectImpl) dbObjectInterface;
                return sqlDbObject.getDbMetaDataInterface().getAllowedTypes();
            }
        } catch (Exception e) {
            LOGGER.error("获取数据源类型失败",e);
        }
        // An empty list means either that the JDBC engine is in use or that initialisation threw;
        // the caller cannot tell which.
        return  new ArrayList<>();
    }

    /**
     * 获取数据元接口
     * @param databaseMeta
     * @return
     */
    public DbMetaDataInterface getDbMetaDataInterface(DatasourceDatabaseMeta databaseMeta) {
        return getDbMetaDataInterface(databaseMeta.getDatabaseMeta());
    }

    /**
     * 获取数据元接口
     * @param databaseMeta
     * @return
     */
    public DbMetaDataInterface getDbMetaDataInterface(DatabaseMeta databaseMeta) {
        DbMetaDataInterface dbMetaDataInterface=null;
        try {
            DbObjectInterface dbObjectInterface = initDbObjectInterface(databaseMeta,new ArrayList<>());
            if(dbObjectInterface instanceof SqlDbObjectImpl){
                SqlDbObjectImpl sqlDbObject=(SqlDbObjectImpl) dbObjectInterface;
                dbMetaDataInterface= sqlDbObject.getDbMetaDataInterface();
            }
        } catch (Exception e) {
           LOGGER.error("获取数据源接口异常",e);
        }
        // Returns null rather than throwing, both when the JDBC collector was chosen and when
        // initialisation failed.
        return dbMetaDataInterface;
    }

    /**
     * 获取数据库对象
     *
     * @param databaseMeta
     * @param databases
     * @return
     */
    public ColumnAndCreateTableSql getDbObjectFromDb(DatabaseMeta databaseMeta, int sourceId, List<String> databases) throws Exception {

        // Full collection: preHandle runs first, then schemas, indexes and keys, tables,
        // per-object SQL, view columns and roles, each timed through logUtil. The results are
        // merged and afterCompletion receives the flag from preHandle. afterCompletion is reached
        // only if no earlier step throws.
        DbObjectInterface dbObjectInterface = initDbObjectInterface(databaseMeta, databases);
        LogUtil logUtil=new LogUtil(LOGGER,databaseMeta.toString(),sourceId);
        //1、前处理
        boolean flag = dbObjectInterface.preHandle(databaseMeta, sourceId);
        long startTime=0;
        DbMetaDataInterface dbMetaDataInterface=DbMetaDataFactory.getDbMetaDataInterface(databaseMeta);
        //获取Schema列表
        List<String> allSchemas = dbMetaDataInterface.getAllSchemas();

        //索引
        ColumnAndCreateTableSql indexAndKey = dbObjectInterface.getIndexAndKey(databaseMeta, sourceId);

        //表和视图
        startTime=logUtil.startGetLog("表格对象");
        ColumnAndCreateTableSql tables = dbObjectInterface.getTables(databaseMeta, sourceId);
        logUtil.endGetLog("表格对象",tables.getTableObjectSqlMetaDataList(),startTime);

        //数据库对象
        startTime=logUtil.startGetLog("数据库对象");
        // objectSql is extended in place further down with table and index SQL, so
        // getTableObjectSql must return a non-null, modifiable list.
        List<TableObjectSqlMetaData> objectSql = dbObjectInterface.getTableObjectSql(databaseMeta, sourceId);
        logUtil.endGetLog("数据库对象",objectSql,startTime);

        //视图字段
        List<ColumnMataData> viewColumnMataDataList=new ArrayList<>();
        startTime=logUtil.startGetLog("视图字段");
        ColumnAndCreateTableSql viewColumnAndCreateTableSql = dbObjectInterface.getViewColumnMataData(databaseMeta, sourceId);
        // A null view result leaves the empty list in place, so the output never carries a null
        // view-column list.
        if(viewColumnAndCreateTableSql!=null){
            viewColumnMataDataList=viewColumnAndCreateTableSql.getViewColumnMataDataList();
        }
        logUtil.endGetLog("视图字段",viewColumnMataDataList,startTime);

        //角色
        startTime=logUtil.startGetLog("角色");
        List<RoleMetaData> roleMetaDataList = dbObjectInterface.listRoleMetaDataList(databaseMeta, sourceId);

        logUtil.endGetLog("角色",roleMetaDataList,startTime);

        // Index flags are written onto the column objects in place before those objects go into
        // the result. Table SQL is appended after the object SQL, and index SQL is appended last.
        if(tables!=null){
            //处理索引到字段属性
            handleColumnMataData(tables.getColumnMataDataList(),indexAndKey.getIndexAll());
            if(CollectionUtils.isNotEmpty(tables.getTableObjectSqlMetaDataList())){
                objectSql.addAll(tables.getTableObjectSqlMetaDataList());
            }

        }

        // indexAndKey is not null-checked, so getIndexAndKey and its SQL list must both be
        // non-null for this addAll to succeed.
        objectSql.addAll(indexAndKey.getTableObjectSqlMetaDataList());

        ColumnAndCreateTableSql columnAndCreateTableSql=new ColumnAndCreateTableSql();
        if(tables!=null){
            columnAndCreateTableSql.setColumnMataDataList(tables.getColumnMataDataList());
        }
        columnAndCreateTableSql.setViewColumnMataDataList(viewColumnMataDataList);
        columnAndCreateTableSql.setIndexAll(indexAndKey.getIndexAll());
        columnAndCreateTableSql.setRoleMetaDataList(roleMetaDataList);
        columnAndCreateTableSql.setForeignKeyInfoList(indexAndKey.getForeignKeyInfoList());
        // Stripping runs after all three SQL sources are merged, so each record is cleaned once.
        removeNullChars(objectSql);
        columnAndCreateTableSql.setTableObjectSqlMetaDataList(objectSql);
        columnAndCreateTableSql.setSchemaList(allSchemas);

        //后处理
        dbObjectInterface.afterCompletion(databaseMeta, flag);

        return columnAndCreateTableSql;
    }
    /**
     * Removes every NUL character from each record's SQL, changing the records in place; a null
     * list or null SQL is skipped. Example: "CREATE TABLE t\0" becomes "CREATE TABLE t".
     */
    private void removeNullChars(List<TableObjectSqlMetaData> tableObjectSql) {
        if(tableObjectSql!=null){
            for (TableObjectSqlMetaData tableObjectSqlMetaData : tableObjectSql) {
                if(tableObjectSqlMetaData.getSql()!=null){
                    tableObjectSqlMetaData.setSql( tableObjectSqlMetaData.getSql().replace("\0",""));
                }
            }
        }
    }

    public static DbObjectInterface initDbObjectInterface(DatabaseMeta databaseMeta,List<String> databases) throws Exception {
        LOGGER.debug("====开始初始化执行引擎====");
        // The plugin id alone decides the engine. The databases list is handed only to the SQL
        // collector, because the JDBC collector is built without it.
        String pluginId= DatasourceDatabaseMeta.getPluginId(databaseMeta);
        //优先使用数据元引擎
        if(DbMetaDataFactory.isDbDataMetaEnbale(pluginId)){
            //使用元数据引擎
            LOGGER.debug("使用【SQL】引擎");
            return new SqlDbObjectImpl(databaseMeta,databases);
        }else{
            //使用JDBC引擎
            LOGGER.info("使用【JDBC】引擎");
            return new JdbcDbObjectImpl();
        }
    }

    //参数到字段  主键、唯一性
    private void handleColumnMataData(List<ColumnMataData> columnMataDataList, List<IndexMetaData> indexAll) {
        // Nothing to mark when either list is null or empty.
        if(CollectionUtils.isEmpty(columnMataDataList)||CollectionUtils.isEmpty(indexAll)){
            return;
        }
        // Groups index rows by schema-qualified table name so that each column scans only its own
        // table's indexes. Example: the rows (s.t, id, primary) and (s.t, code, unique) give one
        // key s.t holding two rows.
        Map<String,List<IndexMetaData>> indexMap = indexAll.stream().collect(Collectors.groupingBy(IndexMetaData::getSchemaTableName));
        columnMataDataList.forEach(ob->{
            String schemaTableName = ob.getSchemaTableName();
            String columnName = ob.getColumnName();
            List<IndexMetaData> indexMetaData = indexMap.get(schemaTableName);
            if(indexMetaData!=null&&indexMetaData.size()>0){
                indexMetaData.forEach(index->{
                    if(index.getColumnName().equals(columnName)){
                        // The OR keeps a flag that is already true, and several matching rows for
                        // one column add up. In the example above, column id of s.t becomes
                        // primary and column code becomes unique, while other columns keep their
                        // flags.
                        ob.setPrimaryKeyEnable(ob.isPrimaryKeyEnable() || index.isPrimaryEnable());
                        ob.setUniqueKeyEnable(ob.isUniqueKeyEnable() || index.isUniqueEnable());
                    }
                });
            }
        });
    }
}
