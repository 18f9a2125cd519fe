/*
 * A mutable holder for the result of one metadata fetch. Each fetch sets only the lists it
 * produces and leaves the rest null. In BaseDBMetaData, column fetches set the column list and,
 * for tables only, the statement list. Index fetches set indexAll and statements, and foreign-key
 * fetches set foreignKeyInfoList and statements. Setters keep the caller's list object.
 */
package com.norrorix.mcdatasource.model.dbmeta;

import com.norrorix.mcdatasource.api.model.ForeignKeyInfo;

import java.util.List;

/**
 * 获取到的数据库对象:字段、索引、外键、对象SQL、角色、schema
 */
public class ColumnAndCreateTableSql {
    private List<ColumnMataData> columnMataDataList;
    /**
     * BaseDBMetaData does not set this; view columns come back in columnMataDataList there.
     */
    private List<ColumnMataData> viewColumnMataDataList;
    private List<IndexMetaData> indexAll;
    private List<ForeignKeyInfo> foreignKeyInfoList;
    /**
     * Used by every fetch kind; the object type on each entry says whether it holds tables,
     * indexes or constraints.
     */
    private List<TableObjectSqlMetaData> tableObjectSqlMetaDataList;
    private List<RoleMetaData> roleMetaDataList;
    private List<String> schemaList;

    public List<ColumnMataData> getColumnMataDataList() {
        return columnMataDataList;
    }

    public void setColumnMataDataList(List<ColumnMataData> columnMataDataList) {
        this.columnMataDataList = columnMataDataList;
    }

    public List<ColumnMataData> getViewColumnMataDataList() {
        return viewColumnMataDataList;
    }

    public void setViewColumnMataDataList(List<ColumnMataData> viewColumnMataDataList) {
        this.viewColumnMataDataList = viewColumnMataDataList;
    }

    public List<IndexMetaData> getIndexAll() {
        return indexAll;
    }

    public void setIndexAll(List<IndexMetaData> indexAll) {
        this.indexAll = indexAll;
    }

    public List<ForeignKeyInfo> getForeignKeyInfoList() {
        return foreignKeyInfoList;
    }

    public void setForeignKeyInfoList(List<ForeignKeyInfo> foreignKeyInfoList) {
        this.foreignKeyInfoList = foreignKeyInfoList;
    }

    public List<TableObjectSqlMetaData> getTableObjectSqlMetaDataList() {
        return tableObjectSqlMetaDataList;
    }

    public void setTableObjectSqlMetaDataList(List<TableObjectSqlMetaData> tableObjectSqlMetaDataList) {
        this.tableObjectSqlMetaDataList = tableObjectSqlMetaDataList;
    }

    public List<RoleMetaData> getRoleMetaDataList() {
        return roleMetaDataList;
    }

    public void setRoleMetaDataList(List<RoleMetaData> roleMetaDataList) {
        this.roleMetaDataList = roleMetaDataList;
    }

    public List<String> getSchemaList() {
        return schemaList;
    }

    public void setSchemaList(List<String> schemaList) {
        this.schemaList = schemaList;
    }
}
