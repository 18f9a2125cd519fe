-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, table_name, comments
SELECT schema_name AS ${PARM_SCHEMA_NAME}, table_name, comments
FROM (SELECT n.nspname AS schema_name, c.relname AS table_name, pg_catalog.obj_description(c.oid, 'pg_class') AS comments
      FROM pg_catalog.pg_class c
      JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
      WHERE c.relkind IN ('r', 'p')) x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, table_name
