-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, table_name, index_name, column_name, object_sql
SELECT schema_name AS ${PARM_SCHEMA_NAME}, table_name, index_name, column_name, object_sql
FROM (SELECT n.nspname AS schema_name, t.relname AS table_name, i.relname AS index_name, a.attname AS column_name,
             pg_catalog.pg_get_indexdef(x.indexrelid) AS object_sql, k.ord
      FROM pg_catalog.pg_index x
      JOIN pg_catalog.pg_class i ON i.oid = x.indexrelid
      JOIN pg_catalog.pg_class t ON t.oid = x.indrelid
      JOIN pg_catalog.pg_namespace n ON n.oid = t.relnamespace
      CROSS JOIN LATERAL unnest(x.indkey::int2[]) WITH ORDINALITY AS k(attnum, ord)
      JOIN pg_catalog.pg_attribute a ON a.attrelid = t.oid AND a.attnum = k.attnum
      WHERE NOT x.indisunique AND NOT x.indisprimary) y
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, table_name, index_name, ord
