-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, object_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, object_name, object_sql
FROM (SELECT s.schemaname AS schema_name, s.sequencename AS object_name,
             'CREATE SEQUENCE ' || quote_ident(s.schemaname) || '.' || quote_ident(s.sequencename)
                 || ' INCREMENT BY ' || s.increment_by || ' MINVALUE ' || s.min_value || ' MAXVALUE ' || s.max_value
                 || ' START WITH ' || s.start_value || ' CACHE ' || s.cache_size
                 || CASE WHEN s.cycle THEN ' CYCLE' ELSE ' NO CYCLE' END AS object_sql
      FROM pg_catalog.pg_sequences s) x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, object_name
