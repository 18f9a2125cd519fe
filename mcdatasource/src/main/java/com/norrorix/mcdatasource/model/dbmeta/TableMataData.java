/*
 * Describes one table by schema, name, comment and database type, all kept as plain strings that
 * are set and read through accessors with no validation.
 */
package com.norrorix.mcdatasource.model.dbmeta;

/**
 * 表
 */
public class TableMataData {
    private String schemaName;
    private String tableName;
    private String comment;
    /**
     * Free text: no value list or enum constrains which database type string is stored here.
     */
    private String dbType;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }
}
