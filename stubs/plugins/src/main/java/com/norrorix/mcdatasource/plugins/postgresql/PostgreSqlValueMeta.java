// Stand-in for a database plug-in (stubs/plugins): the POSTGRESQL plug-in's value meta.
// Columns of PostgreSQL's own types (json, uuid, ..., which JDBC reports as OTHER) are read as text.
package com.norrorix.mcdatasource.plugins.postgresql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import org.pentaho.di.core.database.DatabaseInterface;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.row.ValueMetaInterface;
import org.pentaho.di.core.row.value.ValueMetaBase;
import org.pentaho.di.core.row.value.ValueMetaPlugin;

@ValueMetaPlugin(id = "101", name = "POSTGRESQL", description = "PostgreSQL")
public class PostgreSqlValueMeta extends ValueMetaBase implements ValueMetaInterface {

    public PostgreSqlValueMeta() {
        this(null);
    }

    public PostgreSqlValueMeta(String name) {
        super(name, TYPE_STRING);
    }

    @Override
    public ValueMetaInterface getValueFromSQLType(DatabaseMeta databaseMeta, String name, ResultSetMetaData resultSetMetaData, int index, boolean ignoreLength, boolean lazyConversion) throws KettleDatabaseException {
        try {
            if (resultSetMetaData.getColumnType(index) != Types.OTHER) {
                return null;
            }
            ValueMetaInterface valueMeta = new PostgreSqlValueMeta(name);
            getOriginalColumnMetadata(valueMeta, resultSetMetaData, index, ignoreLength);
            return valueMeta;
        } catch (SQLException e) {
            throw new KettleDatabaseException("Error evaluating PostgreSQL value metadata", e);
        }
    }

    @Override
    public Object getValueFromResultSet(DatabaseInterface databaseInterface, ResultSet resultSet, int index) throws KettleDatabaseException {
        try {
            return resultSet.getString(index + 1);
        } catch (SQLException e) {
            throw new KettleDatabaseException(toStringMeta() + " : Unable to get value from resultset at index " + index, e);
        }
    }
}
