// Stand-in for Pentaho Kettle's ValueMetaInterface (stubs/kettle): Kettle is not served by any registry here.
// The description of one value (field): its type, storage and conversions.
package org.pentaho.di.core.row;

import java.io.DataOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.pentaho.di.core.database.DatabaseInterface;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.exception.KettleFileException;
import org.pentaho.di.core.exception.KettleValueException;

public interface ValueMetaInterface {
    int TYPE_NONE = 0;
    int TYPE_NUMBER = 1;
    int TYPE_STRING = 2;
    int TYPE_DATE = 3;
    int TYPE_BOOLEAN = 4;
    int TYPE_INTEGER = 5;
    int TYPE_BIGNUMBER = 6;
    /**
     * The numbers match Kettle's. Kettle also defines 7 for serializable values and 10 for
     * internet addresses, which are not declared here.
     */
    int TYPE_BINARY = 8;
    int TYPE_TIMESTAMP = 9;

    int STORAGE_TYPE_NORMAL = 0;
    int STORAGE_TYPE_BINARY_STRING = 1;
    int STORAGE_TYPE_INDEXED = 2;

    String getName();

    int getType();

    int getLength();

    void setLength(int length);

    int getPrecision();

    int getStorageType();

    void setStorageType(int storageType);

    void setIndex(Object[] index);

    String getConversionMask();

    void setConversionMask(String conversionMask);

    int getOriginalColumnType();

    void setOriginalColumnType(int originalColumnType);

    String getOriginalColumnTypeName();

    void setOriginalColumnTypeName(String originalColumnTypeName);

    Class<?> getNativeDataTypeClass() throws KettleValueException;

    String getString(Object object) throws KettleValueException;

    byte[] getBinaryString(Object object) throws KettleValueException;

    Object convertData(ValueMetaInterface meta, Object data) throws KettleValueException;

    ValueMetaInterface getValueFromSQLType(DatabaseMeta databaseMeta, String name, ResultSetMetaData resultSetMetaData, int index, boolean ignoreLength, boolean lazyConversion) throws KettleDatabaseException;

    Object getValueFromResultSet(DatabaseInterface databaseInterface, ResultSet resultSet, int index) throws KettleDatabaseException;

    void setPreparedStatementValue(DatabaseMeta databaseMeta, PreparedStatement preparedStatement, int index, Object data) throws KettleDatabaseException;

    void writeData(DataOutputStream outputStream, Object object) throws KettleFileException;

    String toStringMeta();
}
