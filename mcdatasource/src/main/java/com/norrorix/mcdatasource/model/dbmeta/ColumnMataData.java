/*
 * One column of a table or view read from plugin SQL, with the source ID and object type attached.
 * getSchemaTableName gives the key BaseDBMetaData uses to group columns into one CREATE TABLE
 * statement per table.
 */
package com.norrorix.mcdatasource.model.dbmeta;

/**
 * 表或视图的字段
 */
public class ColumnMataData {
    private int sourceId;
    /**
     * getColumnAndCreateTableSql stores its objectType argument here, for example the VIEW value,
     * rather than a database product.
     */
    private String dbType;
    private String schemaName;
    private String tableName;
    private String tableDesc;
    private String columnName;
    private String columnType;
    /**
     * Text written inside the type's parentheses, such as 100 or 10,2; when null or empty, no
     * parentheses are generated.
     */
    private String columnLength;
    private String comments;
    /**
     * These three flags stay false unless set elsewhere; getColumnAndCreateTableSql does not set
     * them.
     */
    private boolean primaryKeyEnable;
    private boolean uniqueKeyEnable;
    private boolean binaryEnable;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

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

    public String getTableDesc() {
        return tableDesc;
    }

    public void setTableDesc(String tableDesc) {
        this.tableDesc = tableDesc;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getColumnLength() {
        return columnLength;
    }

    public void setColumnLength(String columnLength) {
        this.columnLength = columnLength;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isPrimaryKeyEnable() {
        return primaryKeyEnable;
    }

    public void setPrimaryKeyEnable(boolean primaryKeyEnable) {
        this.primaryKeyEnable = primaryKeyEnable;
    }

    public boolean isUniqueKeyEnable() {
        return uniqueKeyEnable;
    }

    public void setUniqueKeyEnable(boolean uniqueKeyEnable) {
        this.uniqueKeyEnable = uniqueKeyEnable;
    }

    public boolean isBinaryEnable() {
        return binaryEnable;
    }

    public void setBinaryEnable(boolean binaryEnable) {
        this.binaryEnable = binaryEnable;
    }

    /**
     * schema.表名
     */
    public String getSchemaTableName() {
        // Plain concatenation, so a null schema gives "null.T"; used as a grouping key, two
        // columns group together only when both parts match exactly, case included.
        return schemaName + "." + tableName;
    }
}
