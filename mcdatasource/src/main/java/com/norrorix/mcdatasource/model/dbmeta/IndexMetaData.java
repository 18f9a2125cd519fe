/*
 * Holds one column of a primary key or index, located by schema, table and index name, with flags
 * for primary and unique. Each instance names a single column, so a key over several columns needs
 * one instance per column. The accessors only store and return fields without checks, and
 * getSchemaTableName joins schema and table for display or lookup.
 */
package com.norrorix.mcdatasource.model.dbmeta;

/**
 * 主键、索引的一个字段
 */
public class IndexMetaData {
    private String schemaName;
    private String tableName;
    private String indexName;
    private String columnName;
    /**
     * True for a primary key column; ApiTest expects it set on pk_customer after JSON parsing.
     */
    private boolean primaryEnable;
    private boolean uniqueEnable;

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean isPrimaryEnable() {
        return primaryEnable;
    }

    public void setPrimaryEnable(boolean primaryEnable) {
        this.primaryEnable = primaryEnable;
    }

    public boolean isUniqueEnable() {
        return uniqueEnable;
    }

    public void setUniqueEnable(boolean uniqueEnable) {
        this.uniqueEnable = uniqueEnable;
    }

    /**
     * schema.表名
     */
    public String getSchemaTableName() {
        // Plain concatenation with no null check: a null schema gives "null.orders", because Java
        // renders null as the text null.
        return schemaName + "." + tableName;
    }
}
