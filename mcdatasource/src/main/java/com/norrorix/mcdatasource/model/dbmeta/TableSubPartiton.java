/*
 * Plain mutable holder for second-level partition details: a key, a list of sub-partition names,
 * and a type, a column and two SQL strings. Each field has a getter and setter with no validation
 * or defaults, so every field starts as null until set.
 */
package com.norrorix.mcdatasource.model.dbmeta;

import java.util.List;

/**
 * 二级分区
 *
 */
public class TableSubPartiton {
    private String key;
    private List<String> subPartitionNameList;
    private String subPartitionType;
    private String subPartitionColumn;
    private String subPartitionBySql;
    private String subPartitionSql;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * other holder of this object; the setter likewise keeps the caller's list.
     */
    public List<String> getSubPartitionNameList() {
        return subPartitionNameList;
    }

    public void setSubPartitionNameList(List<String> subPartitionNameList) {
        this.subPartitionNameList = subPartitionNameList;
    }

    public String getSubPartitionType() {
        return subPartitionType;
    }

    public void setSubPartitionType(String subPartitionType) {
        this.subPartitionType = subPartitionType;
    }

    public String getSubPartitionColumn() {
        return subPartitionColumn;
    }

    public void setSubPartitionColumn(String subPartitionColumn) {
        this.subPartitionColumn = subPartitionColumn;
    }

    public String getSubPartitionBySql() {
        return subPartitionBySql;
    }

    public void setSubPartitionBySql(String subPartitionBySql) {
        this.subPartitionBySql = subPartitionBySql;
    }

    public String getSubPartitionSql() {
        return subPartitionSql;
    }

    public void setSubPartitionSql(String subPartitionSql) {
        this.subPartitionSql = subPartitionSql;
    }
}
