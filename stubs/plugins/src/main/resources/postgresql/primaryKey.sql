-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, table_name, index_name, column_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, table_name, index_name, column_name, object_sql
FROM (SELECT n.nspname AS schema_name, c.relname AS table_name, con.conname AS index_name, a.attname AS column_name,
             'ALTER TABLE ' || quote_ident(n.nspname) || '.' || quote_ident(c.relname) || ' ADD CONSTRAINT '
                 || quote_ident(con.conname) || ' ' || pg_catalog.pg_get_constraintdef(con.oid) AS object_sql,
             k.ord
      FROM pg_catalog.pg_constraint con
      JOIN pg_catalog.pg_class c ON c.oid = con.conrelid
      JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
      CROSS JOIN LATERAL unnest(con.conkey) WITH ORDINALITY AS k(attnum, ord)
      JOIN pg_catalog.pg_attribute a ON a.attrelid = c.oid AND a.attnum = k.attnum
      WHERE con.contype = 'p') x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, table_name, index_name, ord
