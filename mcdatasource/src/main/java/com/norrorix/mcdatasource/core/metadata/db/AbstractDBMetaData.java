/*
 * Loads per-database SQL templates from the classpath into a static map shared by all subclasses,
 * and fills in schema filter placeholders in that SQL. initSqlFile reads the DbMetaData annotation
 * on the class from getClassName(). It reads one resource per SqlTpye constant from the folder the
 * annotation's type names, and stores the non-empty texts under the class's fully qualified name.
 * replaceParm finds the schema column written before ${PARM_SCHEMA_NAME} and removes that
 * placeholder. It then swaps ${CUS_SCHEMA} for AND clauses built from the subclass's
 * getSysUsers(), notInSql(), InSql(), haveDatabases() and getDatabases().
 */
package com.norrorix.mcdatasource.core.metadata.db;

import com.norrorix.mcdatasource.core.constant.DbMetaData;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.utils.FileUtils;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDBMetaData {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractDBMetaData.class);
	/**
	 * Outer key is a concrete class name and inner key is the SQL kind; a kind is present only if
	 * its resource file was read and was non-empty.
	 */
	protected static final Map<String,Map<SqlTpye,String>> sqltypeSql = new HashMap<>();
	
	/**
	 * Each constant links an object type to a resource file name; several share one DbObjectType
	 * (VIEW and VIEW_COLUMN, FUNCTION and FUNCTION2, and every OTHER entry).
	 */
	protected enum SqlTpye{
		SCHEMA(DbObjectType.SCHEMA,"模式","schema.sql"),
		TABLE(DbObjectType.TABLE,"表格","table.sql"),
		VIEW_COLUMN(DbObjectType.VIEW,"视图和字段","view_column.sql"),
		INDEX(DbObjectType.INDEX,"索引","index.sql"),	
		UNIQUE_INDEX(DbObjectType.UNIQUE_INDEX,"唯一键","uniqueIndexs.sql"),
		PRIMARY_KEY(DbObjectType.PRIMARY_KEY,"主键","primaryKey.sql"),
		FOREIGN_KEY(DbObjectType.FOREIGN_KEY,"外键","foreignkey.sql"),
		UNIQUE_CONSTRAINTS(DbObjectType.UNIQUE_CONSTRAINTS,"唯一约束","uniqueConstraints.sql"),
		CONSTRAINTS(DbObjectType.CONSTRAINTS,"约束","constraints.sql"),
		PROCEDURE(DbObjectType.PROCEDURE,"存储过程","procedure.sql"),
		FUNCTION(DbObjectType.FUNCTION,"函数","function.sql"),
		FUNCTION2(DbObjectType.FUNCTION,"函数","function2.sql"),
		VIEW(DbObjectType.VIEW,"视图","view.sql"),
		MATERIALIZED_VIEW(DbObjectType.MATERIALIZED_VIEW,"物化视图","materializedView.sql"),
		DB_LINK(DbObjectType.DB_LINK,"DB_LINK","dbLink.sql"),
		SEQUENCE(DbObjectType.SEQUENCE,"序列","sequence.sql"),
		TRIGGER(DbObjectType.TRIGGER,"触发器","trigger.sql"),
		TYPE(DbObjectType.TYPE,"自定义类型","type.sql"),
		SYNONYM(DbObjectType.SYNONYM,"同义词","synonym.sql"),
		PACKAGE(DbObjectType.PACKAGE,"包","package.sql"),
        TABLE_COUNT(DbObjectType.OTHER,"表总行数","tableCount.sql"),
        TABLE_COMMENTS(DbObjectType.OTHER,"表注释","tableComments.sql"),
        DB_ROLE(DbObjectType.OTHER,"db角色","dbRoles.sql"),
        OWNER_TABLE(DbObjectType.OTHER,"用户表名","ownerTable.sql"),
        CAPACITY(DbObjectType.OTHER,"表大小","capacity.sql"),
        TABLE_DATA_LENGTH(DbObjectType.OTHER,"表长度","tableDataLength.sql"),
        TARGET_DATABASE_CAP(DbObjectType.OTHER,"目标库容量","targetDatabaseCap.sql"),
		TABLE_SPACE(DbObjectType.OTHER,"表空间","tableSpace.sql"),
		TABLE_SPACE_CAP(DbObjectType.OTHER,"表空间容量","tableSpaceCap.sql"),
		TEMP_TABLE(DbObjectType.OTHER,"临时表","tempTable.sql"), 
		VIRTUAL_COLUMN(DbObjectType.OTHER,"虚拟列","virtualColumn.sql"),
		TYPE_COLUMN(DbObjectType.OTHER,"类型","typeColumn.sql"),
		TABLE_GROUP(DbObjectType.TABLE_GROUP,"表组","tableGroup.sql"),
		VERSION(DbObjectType.OTHER,"版本","version.sql"),
		/**
		 * The empty file name makes the resource path just the folder followed by "/".
		 */
		OTHER(DbObjectType.OTHER,"默认","");
		DbObjectType dbObjectType;
		String chineseName;
		String filename;
		SqlTpye(DbObjectType dbObjectType,String chineseName,String filename){
			this.chineseName = chineseName;
			this.dbObjectType = dbObjectType;
			this.filename = filename;
		}
		/**
		 * Scans in declaration order and returns the first match, never VIEW_COLUMN; so FUNCTION
		 * wins over FUNCTION2 and OTHER maps to TABLE_COUNT. Returns null when no constant
		 * matches.
		 */
		public static SqlTpye getSqlType(DbObjectType dbObjectType) {
			SqlTpye[] values = SqlTpye.values();
			for(SqlTpye sqlTpye:values){
				if(sqlTpye.dbObjectType ==  dbObjectType && sqlTpye != VIEW_COLUMN) {
					return sqlTpye;
				}
			}
			return null;
		}
	}
	
	protected static final String SQL_FILE_SYSUSER = "${SYS_USER}";
	/**
	 * replaceParm replaces this with the generated AND clauses, or with a single space when none
	 * are built.
	 */
	protected static final String SQL_FILE_CUS_USER = "${CUS_SCHEMA}";
	protected static final String SQL_FILE_OWNER = "${OWNER}";
	/**
	 * Marks the spot right after a schema column; getSchemaName reads the word before it.
	 */
	protected static final String SQL_FILE_PARM_SCHEMA_NAME = "${PARM_SCHEMA_NAME}";
	protected static final String SQL_FILE_PARM_SCHEMA_NAME_VALUE = "_DS_CUS_SCHEMA_NAME";
	protected static final String SQL_FILE_PARM_DIRECT_SCHEMA_NAME = "${PARM_DIRECT_SCHEMA_NAME}";
	public abstract Class getClassName() ;
	public abstract String[] getSysUsers();
	public abstract String getDataBaseName();
	public abstract boolean haveDatabases();
	protected abstract String notInSql();
	protected abstract String InSql();
	protected abstract List<String> getDatabases();
	/**
	 * 初始化文件信息
	 * 
	 */
	public synchronized void initSqlFile() {
		Class classname  = getClassName();
		if(classname == null) {
			LOGGER.warn("跳过DbMetaData.因为获取不到类名....");
			return;
		}		
		// The annotation type, lowercased, is the resource folder, so type "OTHER" reads paths
		// such as "other/table.sql".
		DbMetaData annotation = (DbMetaData) classname.getAnnotation(DbMetaData.class);
		if(annotation == null) {
			LOGGER.warn("跳过DbMetaData.因为获取不到类名....");
			return;
		}	
		String type = annotation.type().toLowerCase();
		if (classname == null) {
			LOGGER.warn("跳过获取sql.因为获取不到类名....");
			return;
		}
		SqlTpye[] values = SqlTpye.values();
		Map<SqlTpye,String> typeSql = new HashMap<>();
		for(SqlTpye v: values) {
			try {
				String sql = FileUtils.readValueFromInput(classname.getClassLoader()
						.getResourceAsStream(type + "/" + v.filename));
				if (StringUtils.isNotEmpty(sql)) {
					typeSql.put(v, sql);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Replaces any earlier entry for the same class, so calling this again reloads every file.
		sqltypeSql.put(classname.getName(), typeSql);
	}
	public String getUser(List<String> sysUser) {
		return assembly(sysUser);
	}
	/**
	 * Quotes each item and joins them with commas, e.g. ["SYS","SYSTEM"] becomes 'SYS','SYSTEM';
	 * an empty list gives "".
	 */
	private String assembly(List<String> lists) {
		StringBuffer sbf = new StringBuffer();
		for(String str:lists) {
			if (sbf.length() > 1) {
				sbf.append(",");
			}
			sbf.append("'");
			sbf.append(str);
			sbf.append("'");
		}
		return sbf.toString();
	}
	public String getSysUser(String[] sysUser) {
		return assembly(Arrays.asList(sysUser));		
	}
	public String getChooseDatabases(List<String> sysUser) {
		return assembly(sysUser);		
	}
	/**
	 * 替换固定参数
	 * 
	 */
	protected String  replaceParm(String sql){
		if(StringUtils.isEmpty(sql)) {
			return sql ;
		}
		// 获取模式面名称
		String schema = getSchemaName(sql);
		
		sql = replaceStringParm(sql);
		
		StringBuilder sbf = new StringBuilder();
		// With schema t.owner and users SYS and SYSTEM, this appends "  AND  t.owner" + notInSql()
		// + " ('SYS','SYSTEM' )".
		if(StringUtils.isNotEmpty(schema) && getSysUsers() !=null && getSysUsers().length > 0) {
			sbf.append("  AND  ").append(schema)
					.append(notInSql())
					.append(" (");
			sbf.append(getUser(Arrays.asList(getSysUsers())))
					.append(" )");
		}
		
		// The database clause is added only when the SQL has ${CUS_SCHEMA}; the sys-user clause is
		// built either way but lands in the SQL only through that same placeholder.
		if(StringUtils.isNotEmpty(schema) && sql.contains(SQL_FILE_CUS_USER) && haveDatabases()) {
			sbf.append("  AND  ").append(schema)
				  .append(InSql()).append("  ( ");
			sbf.append(getUser(getDatabases()))
					.append(" )");
		}

		sql = sql.replace(SQL_FILE_CUS_USER,sbf.length() > 0?sbf.toString():" ");
		return sql;
	}
	/**
	 * Removes every ${PARM_SCHEMA_NAME}; when the word before it is AS, that word is cut too, so
	 * "owner AS ${PARM_SCHEMA_NAME}" becomes "owner ".
	 */
	private static String replaceStringParm(String sql) {
		int i = sql.indexOf(SQL_FILE_PARM_SCHEMA_NAME);
		if(i < 0) {
			return sql ;
		}
		char[] chars = sql.toCharArray();
		int indexEnd = 0, indexStart = 0;
		String res = sql.replace(SQL_FILE_PARM_SCHEMA_NAME,"");
		String schema = "";
		for(int k = i; k > 0;k--) {
			char aChar = chars[k];
			boolean blank = aChar == ' ' || aChar=='\r' || aChar=='\t' || aChar=='\n';
			if(blank && indexEnd == 0) {
				indexEnd = k;
			}else if(blank && indexEnd > 0) {
				indexStart = k;
			}else {
				if(indexStart > 0 && indexEnd > 0) {
					schema = sql.substring(indexStart, indexEnd).trim();
					if(schema.toUpperCase().equalsIgnoreCase("AS")) {
						sql = sql.substring(0,indexStart) + sql.substring(indexEnd,sql.length());
						res = sql.replace(SQL_FILE_PARM_SCHEMA_NAME,"");
						break ;
					}
				}
			}
		}
		return res;
	}

	/**
	 * 获取模式面名称
	 * 
	 */
	private static String getSchemaName(String sql) {
		int i = sql.indexOf(SQL_FILE_PARM_SCHEMA_NAME);
		if(i < 0) {
			return "";
		}
		char[] chars = sql.toCharArray();
		int indexEnd = 0, indexStart = 0;
		String schema = "";
		// The loop stops above index 0, so the first character is never examined.
		for(int k = i; k > 0;k--) {
			char aChar = chars[k];
			boolean blank = aChar == ' ' || aChar=='\r' || aChar=='\t' || aChar=='\n';
			if(blank && indexEnd == 0) {
				indexEnd = k;
			}else if(blank && indexEnd > 0) {
				indexStart = k;
			}else {
				if(indexStart > 0 && indexEnd > 0) {
					schema = sql.substring(indexStart, indexEnd).trim();
					if(!schema.toUpperCase().equalsIgnoreCase("AS")) {
						break ;
					}
					// 跳过 AS，继续向前取模式名
					indexEnd = indexStart;
					indexStart = 0;
				}
			}
		}
		return schema;
	}
	
	/**
	 * Reads capacity.sql from the classpath root rather than a type folder, and discards the
	 * rewritten text.
	 */
	public static void main(String[] args) throws IOException {
		String sql = FileUtils.readValueFromInput(AbstractDBMetaData.class.getClassLoader()
				.getResourceAsStream("capacity.sql"));
		replaceStringParm(sql);
	}
}
