-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: schema_name, table_name, column_name, data_type, column_length, nullable, comments
SELECT schema_name AS ${PARM_SCHEMA_NAME}, table_name, column_name, data_type, column_length, nullable, comments
FROM (SELECT c.table_schema AS schema_name, c.table_name, c.column_name,
             pg_catalog.format_type(a.atttypid, NULL) AS data_type,
             CASE WHEN c.character_maximum_length IS NOT NULL THEN c.character_maximum_length::text
                  WHEN c.data_type = 'numeric' AND c.numeric_precision IS NOT NULL THEN c.numeric_precision || ',' || c.numeric_scale
             END AS column_length,
             c.is_nullable AS nullable, pg_catalog.col_description(a.attrelid, a.attnum) AS comments, c.ordinal_position
      FROM information_schema.columns c
      JOIN information_schema.tables t
        ON t.table_schema = c.table_schema AND t.table_name = c.table_name AND t.table_type = 'BASE TABLE'
      JOIN pg_catalog.pg_attribute a
        ON a.attrelid = (quote_ident(c.table_schema) || '.' || quote_ident(c.table_name))::regclass
       AND a.attname = c.column_name) x
WHERE 1 = 1 ${CUS_SCHEMA}
ORDER BY schema_name, table_name, ordinal_position
