/*
 * Contract for reading a source's database objects through a Pentaho DatabaseMeta and a source id:
 * index and key data, tables, per-object SQL, view columns and roles.
 */
package com.norrorix.mcdatasource.core.dbobject;

import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.RoleMetaData;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;

import java.util.List;

import org.pentaho.di.core.database.DatabaseMeta;

public interface DbObjectInterface {
    ColumnAndCreateTableSql getIndexAndKey(DatabaseMeta dbm, final int sourceId) throws Exception;

    ColumnAndCreateTableSql getTables(DatabaseMeta dbm, final int sourceId) throws Exception;

    List<TableObjectSqlMetaData> getTableObjectSql(DatabaseMeta dbm, final int sourceId) throws Exception;

    /**
     * Hook returning a boolean before extraction; afterCompletion gets only the DatabaseMeta and a
     * success flag.
     */
    boolean preHandle(DatabaseMeta dbm, int sourceId) throws Exception;

    void afterCompletion(DatabaseMeta dbm, boolean isSuccess);

    ColumnAndCreateTableSql getViewColumnMataData(DatabaseMeta dbm, int sourceId) throws Exception;

    List<RoleMetaData> listRoleMetaDataList(DatabaseMeta dbm, int sourceId) throws Exception;
}
