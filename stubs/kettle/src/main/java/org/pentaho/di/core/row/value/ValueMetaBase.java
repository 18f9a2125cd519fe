// Stand-in for Pentaho Kettle's ValueMetaBase (stubs/kettle): Kettle is not served by any registry here.
// Text, binary-string and indexed storage, date masks and the JDBC reads and writes of one value.
package org.pentaho.di.core.row.value;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.pentaho.di.core.database.DatabaseInterface;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.exception.KettleFileException;
import org.pentaho.di.core.exception.KettleValueException;
import org.pentaho.di.core.row.ValueMetaInterface;

public class ValueMetaBase implements ValueMetaInterface {
    public static final String DEFAULT_DATE_FORMAT_MASK = "yyyy/MM/dd HH:mm:ss.SSS";

    protected String name;
    protected int type;
    protected int length = -1;
    protected int precision = -1;
    protected int storageType = STORAGE_TYPE_NORMAL;
    protected Object[] index;
    protected String conversionMask;
    protected Comparator<Object> comparator;
    protected int originalColumnType;
    protected String originalColumnTypeName;

    public ValueMetaBase(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public ValueMetaBase(String name, int type, Comparator<Object> comparator) {
        this(name, type);
        this.comparator = comparator;
    }

    public ValueMetaBase(String name, int type, int length, int precision) {
        this(name, type);
        this.length = length;
        this.precision = precision;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public int getPrecision() {
        return precision;
    }

    @Override
    public int getStorageType() {
        return storageType;
    }

    @Override
    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    @Override
    public void setIndex(Object[] index) {
        this.index = index;
    }

    @Override
    public String getConversionMask() {
        return conversionMask;
    }

    @Override
    public void setConversionMask(String conversionMask) {
        this.conversionMask = conversionMask;
    }

    @Override
    public int getOriginalColumnType() {
        return originalColumnType;
    }

    @Override
    public void setOriginalColumnType(int originalColumnType) {
        this.originalColumnType = originalColumnType;
    }

    @Override
    public String getOriginalColumnTypeName() {
        return originalColumnTypeName;
    }

    @Override
    public void setOriginalColumnTypeName(String originalColumnTypeName) {
        this.originalColumnTypeName = originalColumnTypeName;
    }

    @Override
    public Class<?> getNativeDataTypeClass() throws KettleValueException {
        return Object.class;
    }

    @Override
    public String getString(Object object) throws KettleValueException {
        if (object == null) {
            return null;
        }
        switch (storageType) {
            case STORAGE_TYPE_BINARY_STRING:
                return new String((byte[]) object, StandardCharsets.UTF_8);
            case STORAGE_TYPE_INDEXED:
                object = index[(Integer) object];
                break;
            default:
                break;
        }
        return object instanceof Date ? convertDateToString((Date) object) : object.toString();
    }

    @Override
    public byte[] getBinaryString(Object object) throws KettleValueException {
        return convertStringToBinaryString(getString(object));
    }

    /**
     * Only string and date targets convert here, and every other type returns the data unchanged.
     * Kettle's ValueMetaBase converts between all its value types.
     */
    @Override
    public Object convertData(ValueMetaInterface meta, Object data) throws KettleValueException {
        switch (type) {
            case TYPE_STRING:
                return meta.getString(data);
            case TYPE_DATE:
                return data instanceof Date ? data : convertStringToDate(meta.getString(data));
            default:
                return data;
        }
    }

    /**
     * 二进制串存储的值转为本类型的值
     */
    protected Object convertBinaryStringToNativeType(byte[] binary) throws KettleValueException {
        return convertData(new ValueMetaBase(name, TYPE_STRING), new String(binary, StandardCharsets.UTF_8));
    }

    protected byte[] convertStringToBinaryString(String string) {
        return string == null ? null : string.getBytes(StandardCharsets.UTF_8);
    }

    protected Date convertStringToDate(String string) throws KettleValueException {
        if (string == null) {
            return null;
        }
        try {
            return getDateFormat().parse(string);
        } catch (ParseException e) {
            throw new KettleValueException(toString() + " : couldn't convert string [" + string + "] to a date", e);
        }
    }

    protected String convertDateToString(Date date) {
        return date == null ? null : getDateFormat().format(date);
    }

    public synchronized SimpleDateFormat getDateFormat() {
        // Builds a new format on each call, whereas Kettle's ValueMetaBase caches one.
        return new SimpleDateFormat(conversionMask != null ? conversionMask : DEFAULT_DATE_FORMAT_MASK);
    }

    protected void writeDate(DataOutputStream outputStream, Date date) throws IOException {
        outputStream.writeLong(date.getTime());
    }

    @Override
    public void writeData(DataOutputStream outputStream, Object object) throws KettleFileException {
        try {
            // Writes every value as UTF text. Kettle writes a null flag first and then the value
            // in its type's own form.
            outputStream.writeUTF(getString(object));
        } catch (IOException | KettleValueException e) {
            throw new KettleFileException(toString() + " : Unable to write value data to output stream", e);
        }
    }

    @Override
    public ValueMetaInterface getValueFromSQLType(DatabaseMeta databaseMeta, String name, ResultSetMetaData resultSetMetaData, int index, boolean ignoreLength, boolean lazyConversion) throws KettleDatabaseException {
        // Always returns null here. Kettle builds a value meta of the matching type from the
        // column's JDBC metadata.
        return null;
    }

    /**
     * 记录结果集中字段的原始类型
     */
    protected void getOriginalColumnMetadata(ValueMetaInterface valueMeta, ResultSetMetaData resultSetMetaData, int index, boolean ignoreLength) throws SQLException {
        valueMeta.setOriginalColumnType(resultSetMetaData.getColumnType(index));
        valueMeta.setOriginalColumnTypeName(resultSetMetaData.getColumnTypeName(index));
        if (!ignoreLength) {
            valueMeta.setLength(resultSetMetaData.getPrecision(index));
        }
    }

    @Override
    public Object getValueFromResultSet(DatabaseInterface databaseInterface, ResultSet resultSet, int index) throws KettleDatabaseException {
        try {
            // Returns whatever getObject gives for the 1-based column index+1. Kettle reads by
            // value type, with calls such as getDouble or getTimestamp.
            return resultSet.getObject(index + 1);
        } catch (SQLException e) {
            throw new KettleDatabaseException(toStringMeta() + " : Unable to get value from resultset at index " + index, e);
        }
    }

    @Override
    public void setPreparedStatementValue(DatabaseMeta databaseMeta, PreparedStatement preparedStatement, int index, Object data) throws KettleDatabaseException {
        try {
            // setObject leaves the type mapping to the driver. Kettle sets the value through its
            // type's own setter and uses setNull for nulls.
            preparedStatement.setObject(index, data);
        } catch (SQLException e) {
            throw new KettleDatabaseException(toStringMeta() + " : Unable to set value on prepared statement on index " + index, e);
        }
    }

    @Override
    public String toStringMeta() {
        return name + " (type " + type + ")";
    }

    @Override
    public String toString() {
        return toStringMeta();
    }
}
