/*
 * Mutable, serializable record describing one database object to be processed: its type, the SQL
 * that creates it plus SQL for failure handling and status recovery, source and target schema
 * names, partition settings, size, row count and comments. Callers fill it through constructors
 * and setters. getSql and getFailHandleSql return the SQL with NUL characters removed, while the
 * fields keep the raw text. Two derived names are built from the schema, table and object names.
 * Equality and hashing use a fixed subset of eight fields, so objects that differ only in other
 * fields count as equal.
 */
package com.norrorix.mcdatasource.model.dbmeta;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableObjectSqlMetaData implements Cloneable, Serializable {

  private static final long serialVersionUID = -73039419302883322L;


  /**
   * Copies every field shallowly through Object.clone; since all fields are primitives or
   * immutable String and BigDecimal values, the copy can be changed without affecting the
   * original. The class implements Cloneable, so the catch branch, which would log and return
   * null, is not reached.
   */
  @Override
  public TableObjectSqlMetaData clone() {
    TableObjectSqlMetaData o = null;
    try {
      o = (TableObjectSqlMetaData) super.clone();
    } catch (CloneNotSupportedException e) {
      log.error(e.getMessage(), e);
    }
    return o;
  }

  /**
   * Static, so it is not part of the serialized form.
   */
  private static Logger log = LoggerFactory.getLogger(TableObjectSqlMetaData.class);
  private int id;
  // 对象类型（表，程序）
  private String objectType;
  private String sql;
  private String failHandleSql;
  private String recoverStatusSql;
  private int sourceId;
  // 原始schema.tablename
  private String schemaName;
  // 目标schema.tablename
  private String targetSchemaName;
  // 表名
  private String tableName;
  // 对象名称
  private String name;
  // 是否application 分区target_schemaname 执行
  private boolean changeSchemaExcute;
  // 数据分区
  private boolean partitionEnable;
  // 数据分区字段
  private String partitionColumnName;
  // 表大小 存储空间
  private BigDecimal tableCap;
  // 表空间
  private String tableSpace;

  // 表总条数
  private long count;

  // 表级别备注
  private String tableComments;


  public TableObjectSqlMetaData() {

  }


  public TableObjectSqlMetaData(String schemaName, String tableName, String name, String objectType,
      String sql, int sourceId) {
    super();
    this.objectType = objectType;
    this.sql = sql;
    this.schemaName = schemaName;
    this.tableName = tableName;
    this.name = name;
    this.sourceId = sourceId;
  }


  /**
   * Same as the six-argument constructor but leaves sourceId at 0.
   */
  public TableObjectSqlMetaData(String schemaName, String tableName, String name, String objectType,
      String sql) {
    super();
    this.objectType = objectType;
    this.sql = sql;
    this.schemaName = schemaName;
    this.tableName = tableName;
    this.name = name;
  }


  public String getTableComments() {
    return tableComments;
  }


  public void setTableComments(String tableComments) {
    this.tableComments = tableComments;
  }


  public long getCount() {
    return count;
  }


  public void setCount(long count) {
    this.count = count;
  }


  public String getRecoverStatusSql() {
    return recoverStatusSql;
  }


  public void setRecoverStatusSql(String recoverStatusSql) {
    this.recoverStatusSql = recoverStatusSql;
  }


  public boolean isChangeSchemaExcute() {
    return changeSchemaExcute;
  }


  public void setChangeSchemaExcute(boolean changeSchemaExcute) {
    this.changeSchemaExcute = changeSchemaExcute;
  }


  /**
   * Strips every NUL character on each call without altering the stored field; a null field is
   * returned as null.
   */
  public String getFailHandleSql() {
    if (failHandleSql != null) {
      return failHandleSql.replaceAll("\0", "");
    }
    return failHandleSql;
  }


  public void setFailHandleSql(String failHandleSql) {
    this.failHandleSql = failHandleSql;
  }


  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  public String getSchemaName() {
    return schemaName;
  }


  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }


  public int getId() {
    return id;
  }


  public void setId(int id) {
    this.id = id;
  }


  public String getObjectType() {
    return objectType;
  }


  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }


  /**
   * Same NUL stripping as getFailHandleSql; toString and equals still see the raw sql field, so
   * two objects whose SQL differs only by NUL characters are unequal even though getSql returns
   * the same text.
   */
  public String getSql() {
    if (sql != null) {
      return sql.replaceAll("\0", "");
    }
    return sql;
  }


  public void setSql(String sql) {
    this.sql = sql;
  }


  public int getSourceId() {
    return sourceId;
  }


  public void setSourceId(int sourceId) {
    this.sourceId = sourceId;
  }


  public String getTableName() {
    return tableName;
  }


  public void setTableName(String tableName) {
    this.tableName = tableName;
  }


  public String getTargetSchemaName() {
    return targetSchemaName;
  }


  public void setTargetSchemaName(String targetSchemaName) {
    this.targetSchemaName = targetSchemaName;
  }


  public boolean isPartitionEnable() {
    return partitionEnable;
  }


  public void setPartitionEnable(boolean partitionEnable) {
    this.partitionEnable = partitionEnable;
  }


  public String getPartitionColumnName() {
    return partitionColumnName;
  }


  public void setPartitionColumnName(String partitionColumnName) {
    this.partitionColumnName = partitionColumnName;
  }


  public BigDecimal getTableCap() {
    return tableCap;
  }


  public void setTableCap(BigDecimal tableCap) {
    this.tableCap = tableCap;
  }

  /**
   * 需要是表对象
   */
  public String getSchemaAndTableName() {
    // Uses name when tableName is null, so schemaName hr with a null tableName and name emp gives
    // hr.emp; a null schemaName is written as the text null.
    return this.schemaName + "." + ((this.tableName == null) ? this.name : this.tableName);
  }

  @Override
  public String toString() {
    // Leaves out tableSpace, count and tableComments.
    return "TableObjectSqlMetaData [id=" + id + ", objectType=" + objectType + ", sql=" + sql
        + ", failHandleSql=" + failHandleSql + ", recoverStatusSql=" + recoverStatusSql
        + ", sourceId=" + sourceId + ", schemaName=" + schemaName + ", targetSchemaName="
        + targetSchemaName + ", tableName=" + tableName + ", name=" + name
        + ", changeSchemaExcute=" + changeSchemaExcute + ", partitionEnable=" + partitionEnable
        + ", partitionColumnName=" + partitionColumnName + ", tableCap=" + tableCap + "]";
  }

  /**
   * 获取目标作为唯一标识，对于一些对象名有重复的对象比如 约束、索引 等对象需要加上表名，可以通过tablename 是否为空来区分 。 如果表名不为空为 target.表.name 否则为
   * targetschema.name
   */
  public String getTargetAndName() {
    // Each null part is skipped together with its dot: target t, table orders and name pk give
    // t.orders.pk, a null table gives t.pk, and all nulls give an empty string; a null name leaves
    // a trailing dot after the last present part.
    return (this.targetSchemaName == null ? "" : this.targetSchemaName + ".")
        + (this.tableName == null ? "" : this.tableName + ".")
        + (this.name == null ? "" : this.name);
  }

  public String getTableSpace() {
    return tableSpace;
  }


  public void setTableSpace(String tableSpace) {
    this.tableSpace = tableSpace;
  }


  @Override
  public boolean equals(Object o) {
    // Compares id, sql, objectType, schemaName, targetSchemaName, name, sourceId and
    // changeSchemaExcute; wrapping each string in Optional.ofNullable makes two nulls equal and a
    // null unequal to any string. tableName, partition data, size, count and the other SQL strings
    // are ignored, and the instanceof test lets a subclass instance compare equal.
    return o instanceof TableObjectSqlMetaData
        && this.id == ((TableObjectSqlMetaData) o).id
        && Optional.ofNullable(this.sql).equals(Optional.ofNullable(((TableObjectSqlMetaData) o).sql))
        && Optional.ofNullable(this.objectType)
            .equals(Optional.ofNullable(((TableObjectSqlMetaData) o).objectType))
        && Optional.ofNullable(this.schemaName)
            .equals(Optional.ofNullable(((TableObjectSqlMetaData) o).schemaName))
        && Optional.ofNullable(this.targetSchemaName)
            .equals(Optional.ofNullable(((TableObjectSqlMetaData) o).targetSchemaName))
        && Optional.ofNullable(this.name)
            .equals(Optional.ofNullable(((TableObjectSqlMetaData) o).name))
        && this.sourceId == ((TableObjectSqlMetaData) o).sourceId
        && this.changeSchemaExcute == ((TableObjectSqlMetaData) o).changeSchemaExcute;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the eight fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(id, sql, objectType, schemaName, targetSchemaName, name, sourceId, changeSchemaExcute);
  }
}
