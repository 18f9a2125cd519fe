/*
 * Collects database object metadata for one data source by delegating every query to the
 * DbMetaDataInterface chosen from the DatabaseMeta at construction. Tables, views, keys and
 * indexes, roles and other object SQL are all fetched through that one shared instance. Failures
 * in a single category are logged and skipped, so the remaining results still return. Object SQL
 * is gathered by invoking no-argument getters by name through reflection, and each returned item
 * is stamped with the caller's sourceId.
 */
package com.norrorix.mcdatasource.core.dbobject;

import com.norrorix.mcdatasource.core.DbMetaDataFactory;
import com.norrorix.mcdatasource.core.engine.dbobject.LogUtil;
import com.norrorix.mcdatasource.core.metadata.DbMetaDataInterface;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.ColumnMataData;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.utils.CollectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pentaho.di.core.database.DatabaseMeta;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过元数据接口获取数据库对象信息
 */
public class SqlDbObjectImpl extends BaseDbObjectImpl implements DbObjectInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqlDbObjectImpl.class);

    /**
     * Set once in the constructor, shared by every fetch method, and exposed through
     * getDbMetaDataInterface.
     */
    private DbMetaDataInterface dbMetaDataInterface;

    /**
     * The factory picks the metadata implementation from databaseMeta, and the databases list is
     * passed in before any fetch method can run. A factory failure propagates out of the
     * constructor.
     */
    public SqlDbObjectImpl(DatabaseMeta databaseMeta, List<String> databases) throws Exception {
        this.dbMetaDataInterface = DbMetaDataFactory.getDbMetaDataInterface(databaseMeta);
        this.dbMetaDataInterface.setDatabases(databases);
    }


    /**
     * 获取的方法集合
     */
    private static final String[] DBOBJECT_METHOD = {
            "getPackage",
            "getPackageBody",
            "getView",
            "getMaterializedView",
            "getProcedure",
            "getFunction",
            "getTrigger",
            "getServerTrigger",
            "getSynonym",
            "getSequence",
            "getType",
            "getTypeBody",
            "getLibrary",
            "getJavaSource",
            "getAssembly",
            "getDefaultConstraint",
            "getReverIndex",
            "getBitMapIndex",
            "getFunctionIndex",
            "getUniqueConstraints",
            "getConstraints",
            "getJob",
            "getDirectory",
            "getSchedulerJobs",
            "getPartitionFuncation",
            "getPartitionSchema",
            "getContext",
            "getDbLink"
    };

    public DbMetaDataInterface getDbMetaDataInterface(){
        return this.dbMetaDataInterface;
    }


    /**
     * 获取主键、索引、外键
     */
    @Override
    public ColumnAndCreateTableSql getIndexAndKey(DatabaseMeta databaseMeta,int sourceId) throws Exception {
        // Both lists are created up front because addList appends into them and would fail on
        // null.
        ColumnAndCreateTableSql res = new ColumnAndCreateTableSql();
        res.setIndexAll(new ArrayList<>());
        res.setTableObjectSqlMetaDataList(new ArrayList<>());
        LogUtil logUtil = new LogUtil(LOGGER, databaseMeta.toString(),sourceId);
        long startTime = 0;
        // Each category sits in its own try block. An exception in, say, unique indexes is only
        // logged, and the primary key results already merged still return along with the later
        // categories.
        try {
            // 主键
            startTime = logUtil.startGetLog("主键");
            ColumnAndCreateTableSql primaryKeyAndCreateTableSql = dbMetaDataInterface.getPrimaryKeyAndCreateTableSql(sourceId);
            // A null result is skipped silently, with neither a merge nor an end log.
            if (primaryKeyAndCreateTableSql != null) {
                addList(res, primaryKeyAndCreateTableSql);
                logUtil.endGetLog("主键", primaryKeyAndCreateTableSql.getTableObjectSqlMetaDataList(), startTime);
            }
        } catch (Exception e) {
            logUtil.error("主键", e);
        }
        try {
            //唯一索引
            startTime = logUtil.startGetLog("唯一索引");
            ColumnAndCreateTableSql uindex = dbMetaDataInterface.getUniqueIndexsAndCreateTableSql(sourceId);
            if (uindex != null) {
                addList(res, uindex);
                logUtil.endGetLog("唯一索引", uindex.getTableObjectSqlMetaDataList(), startTime);
            }
        } catch (Exception e) {
            logUtil.error("唯一索引", e);
        }
        try {
            //索引
            startTime = logUtil.startGetLog("索引");
            ColumnAndCreateTableSql index = dbMetaDataInterface.getIndexsAndCreateTableSql(sourceId);
            if (index != null) {
                addList(res, index);
                logUtil.endGetLog("索引", index.getTableObjectSqlMetaDataList(), startTime);
            }
        } catch (Exception e) {
            logUtil.error("索引", e);
        }
        try {
            //外键
            startTime = logUtil.startGetLog("外键");
            ColumnAndCreateTableSql pk = dbMetaDataInterface.getFKCreateTableSql(sourceId);
            if (pk != null) {
                addList(res, pk);
                logUtil.endGetLog("外键", pk.getTableObjectSqlMetaDataList(), startTime);
            }
        } catch (Exception e) {
            logUtil.error("外键", e);
        }
        // Applied once after all four categories are merged, and only to the SQL list, not to
        // indexAll.
        replaceSchema(res.getTableObjectSqlMetaDataList(), databaseMeta);
        return res;
    }

    private void addList(ColumnAndCreateTableSql res, ColumnAndCreateTableSql index) {
        if (index == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(index.getIndexAll())) {
            res.getIndexAll().addAll(index.getIndexAll());
        }
        if (CollectionUtils.isNotEmpty(index.getTableObjectSqlMetaDataList())) {
            res.getTableObjectSqlMetaDataList().addAll(index.getTableObjectSqlMetaDataList());
        }
        // Foreign key info is replaced, not appended. A later source with a non-empty list
        // overwrites an earlier one, while an empty or null list leaves the current value intact.
        if (CollectionUtils.isNotEmpty(index.getForeignKeyInfoList())) {
            res.setForeignKeyInfoList(index.getForeignKeyInfoList());
        }


    }


    /**
     * 获取表列信息,创建表sql集合
     */
    @Override
    public ColumnAndCreateTableSql getTables(DatabaseMeta databaseMeta,int sourceId) throws Exception {
        // A null result, or one with no table SQL, is returned as it is with no enrichment.
        ColumnAndCreateTableSql columnAndCreateTableSql = dbMetaDataInterface.getColumnAndCreateTableSql(sourceId,DbObjectType.TABLE.getValue());
        if (columnAndCreateTableSql != null &&
                CollectionUtils.isNotEmpty(columnAndCreateTableSql.getTableObjectSqlMetaDataList())) {
            Map<String, String> tableComments = null;
            Map<String, Long> tableCount = null;
            // Comments and counts are fetched separately. If either call throws, its map stays
            // null and only that enrichment is skipped for every table.
            try {
                tableComments = dbMetaDataInterface.getTableComments();
            } catch (Exception e) {
                LOGGER.error("获取 表格注释错误", e);
            }
            try {
                tableCount = dbMetaDataInterface.getAllTableCount();
            } catch (Exception e) {
                LOGGER.error("获取表格总数错误", e);
            }
            for (TableObjectSqlMetaData ob : columnAndCreateTableSql.getTableObjectSqlMetaDataList()) {
                String schemaAndTableName = ob.getSchemaAndTableName();
                // Lookup is by the exact schemaAndTableName key, so a table absent from the map
                // keeps whatever count it already had.
                if (tableCount != null && tableCount.containsKey(schemaAndTableName)) {
                    ob.setCount(tableCount.get(schemaAndTableName));
                }
                if (tableComments != null && tableComments.containsKey(schemaAndTableName)) {
                    ob.setTableComments(tableComments.get(schemaAndTableName));
                }
            }
            List<ColumnMataData> columnMataDataList = columnAndCreateTableSql.getColumnMataDataList();
            if (CollectionUtils.isNotEmpty(columnMataDataList)) {
                // Columns get the sourceId here; this method does not stamp the table SQL items
                // themselves.
                columnMataDataList.forEach(ob->{
                    ob.setSourceId(sourceId);
                });
            }
        }
        return columnAndCreateTableSql;
    }


    /**
     * 通过反射获取各类数据库对象的sql
     */
    @Override
    public List<TableObjectSqlMetaData> getTableObjectSql(DatabaseMeta databaseMeta,int sourceId) throws Exception {
        List<TableObjectSqlMetaData> tableObjectSqlMetaDataList = new ArrayList<>();

        LogUtil logUtil = new LogUtil(LOGGER, databaseMeta.toString() ,sourceId);
        // Each name must match a public no-argument method of DbMetaDataInterface that returns a
        // list of TableObjectSqlMetaData. An unknown name or a failing call makes getObjectSql
        // return null, which addList skips.
        for (String method : DBOBJECT_METHOD) {
            List<TableObjectSqlMetaData> res = getObjectSql(DbMetaDataInterface.class.getName(), dbMetaDataInterface,
                    method, logUtil);
            addList(tableObjectSqlMetaDataList, res,sourceId);
        }
        // Oracle-only object types are looked up on OracleMetaData and invoked on the same
        // instance. If that instance is not an OracleMetaData, invoke throws, and the type is
        // logged and skipped.
        if(databaseMeta.getPluginId().equalsIgnoreCase("ORACLE")){
            String[] oracleMethods = {
                    "getQueueTable",
                    "getQueue",
                    "getQueueSubscriber",
                    "getSchedulerSchedule"
            };
            String className = "com.norrorix.mcdatasource.core.metadata.OracleMetaData";
            for(String method : oracleMethods){
                List<TableObjectSqlMetaData> res = getObjectSql(className, dbMetaDataInterface,
                        method, logUtil);
                addList(tableObjectSqlMetaDataList, res,sourceId);
            }
        }
        // Schema replacement runs on the full combined list, before the final pass that sets
        // sourceId.
        replaceSchema(tableObjectSqlMetaDataList, databaseMeta);
        if(CollectionUtils.isNotEmpty(tableObjectSqlMetaDataList)){
            tableObjectSqlMetaDataList.forEach(ob->{
                ob.setSourceId(sourceId);
            });
        }
        return tableObjectSqlMetaDataList;
    }


    @Override
    public boolean preHandle(DatabaseMeta databaseMeta,int sourceId) throws Exception {
        // Always returns false; this implementation does no preparation.
        return false;
    }

    @Override
    public void afterCompletion(DatabaseMeta databaseMeta, boolean flag) {

    }


    @Override
    public ColumnAndCreateTableSql getViewColumnMataData(DatabaseMeta databaseMeta,int sourceId) throws Exception {
        // Returns null when the metadata layer returns no view data.
        ColumnAndCreateTableSql columnAndCreateTableSql = dbMetaDataInterface.getColumnAndCreateTableSql(sourceId,DbObjectType.VIEW.getValue());
        if(columnAndCreateTableSql == null)
            return null;
        List<ColumnMataData> columnMataDataList = columnAndCreateTableSql.getColumnMataDataList();
        List<ColumnMataData> viewColumnMataDataList = columnAndCreateTableSql.getViewColumnMataDataList();
        // The plain column entries are copied into a new view list only when the implementation
        // left the view list null; those entries are stamped with sourceId first. An existing view
        // list, even an empty one, is kept as it is, and its entries are not stamped.
        if(viewColumnMataDataList == null
               && CollectionUtils.isNotEmpty(columnMataDataList)){
             viewColumnMataDataList = new ArrayList<>();
             columnMataDataList.forEach(ob->{
                 ob.setSourceId(sourceId);
             });
             viewColumnMataDataList.addAll(columnMataDataList);
             columnAndCreateTableSql.setViewColumnMataDataList(viewColumnMataDataList);
        }
        return columnAndCreateTableSql;
    }

    @Override
    public List<RoleMetaData> listRoleMetaDataList(DatabaseMeta databaseMeta, int sourceId) throws Exception {
         // Passes the call straight through, so any exception from the metadata layer propagates.
         return dbMetaDataInterface.listDatabaseRoles(sourceId);
    }

    public static  List<TableObjectSqlMetaData> getObjectSql(String className,
                                                             DbMetaDataInterface dbMetaDataInterface,
                                                             String type, LogUtil logUtil) {
        // Timing starts before the class and method lookup, so the logged duration includes
        // reflection.
        long start = System.currentTimeMillis();
        try {
            Class<?> clazz = Class.forName(className);
            // getMethod finds only public methods, including inherited ones, and here only those
            // with no parameters.
            Method method = clazz.getMethod(type);
            List<TableObjectSqlMetaData> res = (List<TableObjectSqlMetaData>) method.invoke(dbMetaDataInterface);
            // An empty or null list is returned without an end log entry.
            if (CollectionUtils.isNotEmpty(res)) {
                logUtil.endGetLog(type, res, start);
            }
            return res;
        } catch (Exception e) {
            // Every failure is logged under the method name and turned into null. This covers
            // lookup errors and exceptions thrown inside the invoked method.
            logUtil.error(type, e);
            return null;
        }
    }

    protected void addList(List<TableObjectSqlMetaData> tableObjectSqlMetaDataList, List<TableObjectSqlMetaData> objList,int sourceId) {
        // Null or empty inputs add nothing; otherwise each item is stamped with sourceId and
        // appended in order.
        if (CollectionUtils.isEmpty(objList))
            return;
        for (TableObjectSqlMetaData tableObjectSqlMetaData : objList) {
            tableObjectSqlMetaData.setSourceId(sourceId);
            tableObjectSqlMetaDataList.add(tableObjectSqlMetaData);
        }
    }
}
