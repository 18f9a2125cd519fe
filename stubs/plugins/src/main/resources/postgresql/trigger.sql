-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, table_name, object_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, table_name, object_name, object_sql
FROM (SELECT n.nspname AS schema_name, c.relname AS table_name, t.tgname AS object_name,
             pg_catalog.pg_get_triggerdef(t.oid) AS object_sql
      FROM pg_catalog.pg_trigger t
      JOIN pg_catalog.pg_class c ON c.oid = t.tgrelid
      JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
      WHERE NOT t.tgisinternal) x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, table_name, object_name
