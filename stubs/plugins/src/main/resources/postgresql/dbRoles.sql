-- Stand-in for a database plug-in (stubs/plugins): POSTGRESQL SQL metadata, run by mcdatasource's BaseDBMetaData.
-- 返回列: role_name
SELECT rolname AS role_name
FROM pg_catalog.pg_roles
WHERE rolname NOT LIKE 'pg\_%'
ORDER BY rolname
