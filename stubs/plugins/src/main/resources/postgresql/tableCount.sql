-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, table_name, row_count
SELECT schema_name AS ${PARM_SCHEMA_NAME}, table_name, row_count
FROM (SELECT t.table_schema AS schema_name, t.table_name,
             (xpath('/row/c/text()', query_to_xml(format('SELECT count(*) AS c FROM %I.%I', t.table_schema, t.table_name),
                                                  false, true, '')))[1]::text::bigint AS row_count
      FROM information_schema.tables t
      WHERE t.table_type = 'BASE TABLE') x
WHERE 1 = 1 ${CUS_SCHEMA}
