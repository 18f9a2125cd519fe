// Stand-in for a database plug-in (stubs/plugins): the POSTGRESQL plug-in's database type, with the PostgreSQL JDBC driver.
package com.norrorix.mcdatasource.plugins.postgresql;

import org.pentaho.di.core.database.BaseDatabaseMeta;
import org.pentaho.di.core.plugins.DatabaseMetaPlugin;
import org.pentaho.di.core.row.ValueMetaInterface;

@DatabaseMetaPlugin(type = "POSTGRESQL", typeDescription = "PostgreSQL")
public class PostgreSqlDatabaseMeta extends BaseDatabaseMeta {

    @Override
    public int[] getAccessTypeList() {
        return new int[] {0};
    }

    @Override
    public String getDriverClass() {
        return "org.postgresql.Driver";
    }

    @Override
    public String getURL(String hostname, String port, String databaseName) {
        return "jdbc:postgresql://" + hostname + ":" + port + "/" + databaseName;
    }

    @Override
    public String getFieldDefinition(ValueMetaInterface v, String tk, String pk, boolean useAutoinc, boolean addFieldName, boolean addCr) {
        String type;
        switch (v.getType()) {
            case ValueMetaInterface.TYPE_STRING:
                type = v.getLength() > 0 ? "VARCHAR(" + v.getLength() + ")" : "TEXT";
                break;
            case ValueMetaInterface.TYPE_INTEGER:
                type = "BIGINT";
                break;
            case ValueMetaInterface.TYPE_NUMBER:
                type = "DOUBLE PRECISION";
                break;
            case ValueMetaInterface.TYPE_BIGNUMBER:
                type = "NUMERIC(" + v.getLength() + "," + v.getPrecision() + ")";
                break;
            case ValueMetaInterface.TYPE_BOOLEAN:
                type = "BOOLEAN";
                break;
            case ValueMetaInterface.TYPE_DATE:
            case ValueMetaInterface.TYPE_TIMESTAMP:
                type = "TIMESTAMP";
                break;
            case ValueMetaInterface.TYPE_BINARY:
                type = "BYTEA";
                break;
            default:
                type = "TEXT";
        }
        return (addFieldName ? "\"" + v.getName() + "\" " : "") + type + (addCr ? "\n" : "");
    }

    @Override
    public String getAddColumnStatement(String tablename, ValueMetaInterface v, String tk, boolean useAutoinc, String pk, boolean semicolon) {
        return "ALTER TABLE " + tablename + " ADD COLUMN " + getFieldDefinition(v, tk, pk, useAutoinc, true, false) + (semicolon ? ";" : "");
    }

    @Override
    public String getModifyColumnStatement(String tablename, ValueMetaInterface v, String tk, boolean useAutoinc, String pk, boolean semicolon) {
        return "ALTER TABLE " + tablename + " ALTER COLUMN \"" + v.getName() + "\" TYPE " + getFieldDefinition(v, tk, pk, useAutoinc, false, false) + (semicolon ? ";" : "");
    }

    @Override
    public String[] getUsedLibraries() {
        return new String[0];
    }
}
