/*
 * Base for database-object extractors. replaceSchema rewrites the schema qualifier in each
 * object's create SQL and fail-handling SQL into the ${SCHEMA_NAME} placeholder. For each object
 * it builds a list of qualifier variants, and getSqlReplace applies them in order. The protected
 * databases list starts empty and is left to subclasses.
 */
package com.norrorix.mcdatasource.core.dbobject;

import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.database.MySQLDatabaseMeta;

public class BaseDbObjectImpl {

  protected List<String> databases = new ArrayList<>(0);

  private static final String POSTGRESQL = "POSTGRESQL";

  /**
   * 替换schemaName
   *
   * @param createSql 待替换的对象SQL
   * @param databaseMeta 数据库元数据
   */
  protected void replaceSchema(List<TableObjectSqlMetaData> createSql, DatabaseMeta databaseMeta) {

    if (createSql != null && createSql.size() > 0) {
      for (TableObjectSqlMetaData tableObjectSqlMetaData : createSql) {
        // Rewriting happens only for PostgreSQL connections or types accepted by
        // DbObjectType.isOtherObject, and only when a schema name is present.
        boolean flag = ("POSTGRESQL".equals(databaseMeta.getPluginId())
                || DbObjectType.isOtherObject(tableObjectSqlMetaData.getObjectType()))
                && StringUtils.isNotEmpty(tableObjectSqlMetaData.getSchemaName());

        if (flag) {
          //Oracle的directory跳过
          if ("ORACLE".equalsIgnoreCase(databaseMeta.getPluginId())
                  && tableObjectSqlMetaData.getObjectType().equalsIgnoreCase(DbObjectType.DIRECTORY.getValue())) {
            continue;
          }

          String schemaName = tableObjectSqlMetaData.getSchemaName();

          if (schemaName == null) {
            continue;
          }

          schemaName = schemaName.trim();

          if ("mysql".equalsIgnoreCase(databaseMeta.getPluginId())) {
            // Keeps only the text after the first dot and strips double quotes, e.g. db."sales"
            // has its dot at index 2, so substring(3) gives "sales" and then sales; with no dot,
            // indexOf is -1 and the whole name is kept.
            schemaName = schemaName.substring(schemaName.indexOf(".") + 1).replace("\"", "");
          }

          // Order matters: entries 0 to 5 (space and whitespace forms) become a space plus the
          // placeholder, entries 6 to 8 (dot forms) a dot plus the placeholder, and all later
          // quoted forms the bare placeholder. The trailing dot is consumed too, so "\nsales.t"
          // becomes " ${SCHEMA_NAME}t".
          List<String> schemaNameList = new ArrayList<>();
          schemaNameList.add(" " + schemaName + ".");
          schemaNameList.add(" " + schemaName.toUpperCase() + ".");

          schemaNameList.add(" " + schemaName.toLowerCase() + ".");

          schemaNameList.add("\t" + schemaName + ".");
          schemaNameList.add("\n" + schemaName + ".");
          schemaNameList.add("\r" + schemaName + ".");
          schemaNameList.add("." + schemaName + ".");
          schemaNameList.add("." + schemaName.toUpperCase() + ".");

          schemaNameList.add("." + schemaName.toLowerCase() + ".");

          schemaNameList.add("\"" + schemaName + "\".");
          if (!(databaseMeta == null || databaseMeta.getDatabaseInterface() == null)) {
            if (databaseMeta.getDatabaseInterface() instanceof MySQLDatabaseMeta) {
              // Only added for MySQL interfaces, at index 10, so it and the bracket form both fall
              // in the bare-placeholder branch.
              schemaNameList.add("`" + schemaName + "`".concat("."));
            }
          }

          schemaNameList.add("[" + schemaName + "].");

          String sql = tableObjectSqlMetaData.getSql();
          if (StringUtils.isNotEmpty(sql)) {
            tableObjectSqlMetaData.setSql(getSqlReplace(schemaNameList, sql));
          }

          // The fail-handling SQL gets the same variant list.
          String disableSql = tableObjectSqlMetaData.getFailHandleSql();
          if (StringUtils.isNotEmpty(disableSql)) {
            tableObjectSqlMetaData.setFailHandleSql(getSqlReplace(schemaNameList, disableSql));
          }


        }

      }

    }

  }

  /**
   * 前6个前缀替换为空格加占位符，第7到9个替换为点加占位符，其余只替换为占位符
   */
  private static String getSqlReplace(List<String> keys, String sql) {
    // Returns an empty string, not the input SQL, when keys is null or empty; the caller always
    // passes a non-empty list.
    String res = "";
    if (keys != null && keys.size() > 0) {
      for (int i = 0; i < keys.size(); i++) {
        String str = keys.get(i);
        if (i < 6) {
          res = sql.replace(str, " ${SCHEMA_NAME}");
        } else if (i >= 6 && i < 9) {
          res = sql.replace(str, ".${SCHEMA_NAME}");
        } else {
          res = sql.replace(str, "${SCHEMA_NAME}");
        }
        // Each literal, case-sensitive replacement feeds the next, so case variants are covered by
        // their separate entries.
        sql = res;
      }
    }
    return res;
  }

}
