// Stand-in for Pentaho Kettle's MySQLDatabaseMeta (stubs/kettle): Kettle is not served by any registry here.
// The MySQL database type: its driver, URL and column DDL.
package org.pentaho.di.core.database;

import org.pentaho.di.core.row.ValueMetaInterface;

public class MySQLDatabaseMeta extends BaseDatabaseMeta {

    @Override
    public int[] getAccessTypeList() {
        // Lists only native access, while Kettle's MySQL type also lists ODBC and JNDI access.
        return new int[] {0};
    }

    @Override
    public String getDriverClass() {
        return "com.mysql.cj.jdbc.Driver";
    }

    @Override
    public String getURL(String hostname, String port, String databaseName) {
        // Always writes the port, so an empty port gives "host:/". Kettle's MySQL type leaves out
        // the colon and port when the port is empty.
        return "jdbc:mysql://" + hostname + ":" + port + "/" + databaseName;
    }

    @Override
    public String getFieldDefinition(ValueMetaInterface v, String tk, String pk, boolean useAutoinc, boolean addFieldName, boolean addCr) {
        String type;
        switch (v.getType()) {
            case ValueMetaInterface.TYPE_STRING:
                type = v.getLength() > 0 ? "VARCHAR(" + v.getLength() + ")" : "LONGTEXT";
                break;
            case ValueMetaInterface.TYPE_INTEGER:
                type = "BIGINT";
                break;
            case ValueMetaInterface.TYPE_NUMBER:
                type = "DOUBLE";
                break;
            case ValueMetaInterface.TYPE_BIGNUMBER:
                type = "DECIMAL(" + v.getLength() + "," + v.getPrecision() + ")";
                break;
            case ValueMetaInterface.TYPE_BOOLEAN:
                type = "BOOLEAN";
                break;
            case ValueMetaInterface.TYPE_DATE:
            case ValueMetaInterface.TYPE_TIMESTAMP:
                type = "DATETIME";
                break;
            case ValueMetaInterface.TYPE_BINARY:
                type = "LONGBLOB";
                break;
            default:
                type = "LONGTEXT";
        }
        return (addFieldName ? "`" + v.getName() + "` " : "") + type + (addCr ? "\n" : "");
    }

    @Override
    public String getAddColumnStatement(String tablename, ValueMetaInterface v, String tk, boolean useAutoinc, String pk, boolean semicolon) {
        return "ALTER TABLE " + tablename + " ADD " + getFieldDefinition(v, tk, pk, useAutoinc, true, false) + (semicolon ? ";" : "");
    }

    @Override
    public String getModifyColumnStatement(String tablename, ValueMetaInterface v, String tk, boolean useAutoinc, String pk, boolean semicolon) {
        return "ALTER TABLE " + tablename + " MODIFY " + getFieldDefinition(v, tk, pk, useAutoinc, true, false) + (semicolon ? ";" : "");
    }

    @Override
    public String[] getUsedLibraries() {
        return new String[0];
    }
}
