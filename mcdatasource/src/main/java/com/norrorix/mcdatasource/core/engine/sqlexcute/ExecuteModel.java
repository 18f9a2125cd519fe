/*
 * Carries the state of one execution run: the object SQL to run, the target schema, object type,
 * execute type and Database, plus the outcome lists and progress counters that worker threads
 * update. The counters are AtomicIntegers, the outcome lists CopyOnWriteArrayLists and the index
 * map a ConcurrentHashMap, so concurrent increments and appends need no outside locking. The
 * getters hand out these mutable containers directly, so every caller shares and changes the same
 * objects.
 */
package com.norrorix.mcdatasource.core.engine.sqlexcute;

import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.pentaho.di.core.database.Database;

/**
 * 执行的模型,包括需要执行的语句，schema等
 */
public class ExecuteModel implements Serializable {
    private static final long serialVersionUID = 6274785590527508089L;

    /**
     * Input list of objects to execute; unlike the outcome lists it has no default and stays null
     * until set.
     */
    private List<TableObjectSqlMetaData> tableObjectSqlMetaDataList;
    // 是否是重试
    private boolean isReexecute;
    // 重试次数 (原子计数，确保多线程递增/读取一致性)
    private AtomicInteger reexecuteCount = new AtomicInteger(0);
    // 任务名称
    private String jobName;
    // schema名称
    private String schemaName;
    // 需要执行的类型，表，函数，存储过程等
    private String objectType;
    // 成功列表
    private List<TableObjectSqlMetaData> successList = new CopyOnWriteArrayList<>();
    // 失败列表
    private List<TableObjectSqlMetaData> failedList = new CopyOnWriteArrayList<>();
    // 是否切换用户
    private boolean isChangeSchema;
    // 数据库
    private Database database;
    // 执行的类型
    private ExecuteType executeType;
    // 处理数量，重试时不计数 (原子计数，确保多线程递增/读取一致性)
    private AtomicInteger processNum = new AtomicInteger(0);
    // 是否在开始执行
    private boolean beforeExcute;
    // 当前索引
    private ConcurrentHashMap<String, String> currentIndexMap = new ConcurrentHashMap<>();

    public int getReexecuteCount() {
        return reexecuteCount.get();
    }

    /**
     * Adds one retry to the count, which persists across calls until clearReexecuteCount sets it
     * back to zero.
     */
    public void incrementReexecute() {
        reexecuteCount.incrementAndGet();
    }

    public void clearReexecuteCount() {
        reexecuteCount.set(0);
    }

    /**
     * Replaces the default CopyOnWriteArrayList with the caller's list, so the thread behaviour of
     * later appends then depends on the list passed in; setSuccessList works the same way.
     */
    public void setFailedList(List<TableObjectSqlMetaData> failedList) {
        this.failedList = failedList;
    }

    public Database getDatabase() {
        return database;
    }

    public ExecuteType getExecuteType() {
        return executeType;
    }

    public void setExecuteType(ExecuteType executeType) {
        this.executeType = executeType;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    public boolean isChangeSchema() {
        return isChangeSchema;
    }

    public void setChangeSchema(boolean changeSchema) {
        isChangeSchema = changeSchema;
    }

    public List<TableObjectSqlMetaData> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<TableObjectSqlMetaData> successList) {
        this.successList = successList;
    }

    public List<TableObjectSqlMetaData> getFailedList() {
        return failedList;
    }

    public List<TableObjectSqlMetaData> getTableObjectSqlMetaDataList() {
        return tableObjectSqlMetaDataList;
    }

    public void setTableObjectSqlMetaDataList(List<TableObjectSqlMetaData> tableObjectSqlMetaDataList) {
        this.tableObjectSqlMetaDataList = tableObjectSqlMetaDataList;
    }

    public boolean isReexecute() {
        return isReexecute;
    }

    public void setReexecute(boolean reexecute) {
        isReexecute = reexecute;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getProcessNum() {
        return processNum.get();
    }

    /**
     * Counts progress only on a first pass: while isReexecute is true the call does nothing, so if
     * three objects run once and two of them are retried, processNum stays at 3.
     */
    public void incrementProcessNum() {
        if (!isReexecute) {
            processNum.incrementAndGet();
        }
    }

    public boolean isBeforeExcute() {
        return beforeExcute;
    }

    public void setBeforeExcute(boolean beforeExcute) {
        this.beforeExcute = beforeExcute;
    }

    /**
     * Returns the live map rather than a copy, so changes made by one caller are seen by every
     * holder of this model.
     */
    public ConcurrentHashMap<String, String> getCurrentIndexMap() {
        return currentIndexMap;
    }

    public void setCurrentIndexMap(ConcurrentHashMap<String, String> currentIndexMap) {
        this.currentIndexMap = currentIndexMap;
    }
}
