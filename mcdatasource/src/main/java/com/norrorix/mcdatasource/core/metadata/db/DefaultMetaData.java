/*
 * Metadata handler marked with type OTHER whose overrides provide no data: lists, objects and
 * names come back as null, counts as 0, the flag as false and system users as an empty array.
 * getClassName also returns null. The only state it passes on is the DatabaseMeta it hands to its
 * superclass constructor.
 */
package com.norrorix.mcdatasource.core.metadata.db;

import com.norrorix.mcdatasource.core.constant.DbMetaData;
import com.norrorix.mcdatasource.core.metadata.DbMetaDataInterface;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.dbmeta.ColumnAndCreateTableSql;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;

import java.util.List;

import org.pentaho.di.core.database.DatabaseMeta;

/**
 * initSqlFile lowercases this type into the resource folder name, here "other".
 */
@DbMetaData(type="OTHER")
public class DefaultMetaData extends BaseDBMetaData implements DbMetaDataInterface {

    public DefaultMetaData(DatabaseMeta dbMeta){
        super(dbMeta);
    }

    /**
	 * 获取数据库系统用户
	 */
	@Override
	public String[] getSysUsers() {
		// An empty array, not null; replaceParm adds no NOT IN clause when the array length is
		// zero.
		return new String[0];
	}

	@Override
	public List<String> getAllTableNameByOwner(String owner) throws Exception {
		// Callers get null here, not an empty list, for any owner.
		return null;
	}


	/**
	 * 主键及creaet sql
	 * 
	 */
	@Override
	public ColumnAndCreateTableSql getPrimaryKeyAndCreateTableSql(int sourceId) throws Exception {
		// None of the sourceId-based lookups in this class use their arguments; each returns null.
		return null;
	}

	@Override
	public ColumnAndCreateTableSql getIndexObject(int sourceId, String sql, DbObjectType dbObjectType) throws Exception {
		return null;
	}

	@Override
	public List<TableObjectSqlMetaData> getObjectSql(String sql, DbObjectType dbObjectType) throws Exception {
		return null;
	}

	@Override
	public ColumnAndCreateTableSql getFkSql(int sourceId, String sql) throws Exception {
		return null;
	}

	@Override
	public ColumnAndCreateTableSql getUniqueIndexsAndCreateTableSql(int sourceId) throws Exception {
		return null;
	}

	@Override
	public ColumnAndCreateTableSql getIndexsAndCreateTableSql(int sourceId) throws Exception {
		return null;
	}

	@Override
	public List<TableObjectSqlMetaData> getProcedure() throws Exception {
		return null;
	}

	@Override
	public List<TableObjectSqlMetaData> getTrigger() throws Exception {
		return null;
	}

	@Override
	public List<TableObjectSqlMetaData> getView() throws Exception {
		return null;
	}

	@Override
	public List<TableObjectSqlMetaData> getFunction() throws Exception {
		return null;
	}

	@Override
	public List<TableObjectSqlMetaData> getDefaultConstraint() throws Exception {
		return null;
	}

	/**
	 * Every type name maps to 0.
	 */
	@Override
	public int getSqlType(String databaseTypeName) {
		return 0;
	}

	@Override
	public String getDatabaseTypeName(int sqlType) {
		return null;
	}

	@Override
	public String getDatabaseTypeLengthStr(String typeName, long length, long scale) {
		return null;
	}

	@Override
	public boolean supportTypeConversion() {
		// False for every call.
		return false;
	}

	@Override
	public Class getClassName() {
		// A null class makes initSqlFile log a warning and return without reading any SQL file.
		return null;
	}
}
