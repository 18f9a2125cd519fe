-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, object_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, object_name, object_sql
FROM (SELECT n.nspname AS schema_name, c.relname AS object_name,
             'CREATE OR REPLACE VIEW ' || quote_ident(n.nspname) || '.' || quote_ident(c.relname) || ' AS'
                 || chr(10) || pg_catalog.pg_get_viewdef(c.oid) AS object_sql
      FROM pg_catalog.pg_class c
      JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
      WHERE c.relkind = 'v') x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, object_name
