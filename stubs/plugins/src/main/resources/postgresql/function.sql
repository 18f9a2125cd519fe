-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, object_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, object_name, object_sql
FROM (SELECT n.nspname AS schema_name, p.proname AS object_name, pg_catalog.pg_get_functiondef(p.oid) AS object_sql
      FROM pg_catalog.pg_proc p
      JOIN pg_catalog.pg_namespace n ON n.oid = p.pronamespace
      WHERE p.prokind = 'f'
        AND NOT EXISTS (SELECT 1 FROM pg_catalog.pg_depend d WHERE d.objid = p.oid AND d.deptype = 'e')) x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, object_name
