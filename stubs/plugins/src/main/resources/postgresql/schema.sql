-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, object_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, object_name, object_sql
FROM (SELECT n.nspname AS schema_name, n.nspname AS object_name,
             'CREATE SCHEMA ' || quote_ident(n.nspname) AS object_sql
      FROM pg_catalog.pg_namespace n
      WHERE n.nspname NOT LIKE 'pg\_%') x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name
