/*
 * Adds a Kettle value type for SQL TIME columns, backed by java.sql.Time. Column detection answers
 * only for connections whose plugin ID is ads2 or Cache, and only for Types.TIME columns;
 * everything else gets null. Reading uses ResultSet.getTime and writing uses setTime or setNull.
 * Normal, binary-string and indexed storage all format through the inherited date conversion.
 * convertData turns string, date and timestamp values into Time by keeping their millisecond
 * value.
 */
package com.norrorix.mcdatasource.core.classloder.valuemeta;

import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.pentaho.di.core.database.DatabaseInterface;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.exception.KettleFileException;
import org.pentaho.di.core.exception.KettleValueException;
import org.pentaho.di.core.row.ValueMetaInterface;
import org.pentaho.di.core.row.value.ValueMetaBase;
import org.pentaho.di.core.row.value.ValueMetaPlugin;
import org.pentaho.di.core.row.value.ValueMetaTimestamp;

@ValueMetaPlugin(id = "13", name = "Time", description = "Time")
public class ValueMetaTime extends ValueMetaBase implements ValueMetaInterface {
    /**
     * Hours, minutes and seconds in 24-hour form, for example 13:05:09. It is used as the
     * conversion mask for detected columns and as the pattern of getDateFormat.
     */
    public static final String DEFAULT_TIME_PARSE_MASK = "HH:mm:ss";

    public ValueMetaTime() {
        this(null);
    }

    public ValueMetaTime(String name) {
        // Each constructor passes type id 13 to the base class, which matches the plugin id and
        // case 13 in convertData.
        super(name, 13);
    }

    public ValueMetaTime(String name, Comparator<Object> comparator) {
        super(name, 13, comparator);
    }

    public ValueMetaTime(String name, int length, int precision) {
        super(name, 13, length, precision);
    }

    @Override
    public Class<?> getNativeDataTypeClass() throws KettleValueException {
        return Time.class;
    }

    @Override
    public ValueMetaInterface getValueFromSQLType(DatabaseMeta databaseMeta, String name, ResultSetMetaData resultSetMetaData, int index, boolean ignoreLength, boolean lazyConversion) throws KettleDatabaseException {
        try {
            int type = resultSetMetaData.getColumnType(index);
            // Plugin IDs are compared without regard to case, so ADS2 or cache also qualify.
            if ("ads2".equalsIgnoreCase(databaseMeta.getPluginId()) || "Cache".equalsIgnoreCase(databaseMeta.getPluginId())) {
                switch (type) {
                    case Types.TIME: {
                        ValueMetaInterface valueMeta = new ValueMetaTime(name);
                        valueMeta.setConversionMask(DEFAULT_TIME_PARSE_MASK);
                        // Fills in the original column details from the result set metadata before
                        // the meta is returned.
                        getOriginalColumnMetadata(valueMeta, resultSetMetaData, index, ignoreLength);
                        return valueMeta;
                    }
                default:
                return null;
                }
            } else {
                // 非支持的数据库返回null
                return null;
            }
        } catch (Exception e) {
            throw new KettleDatabaseException("Error evaluating STRUCT value metadata", e);
        }
    }

    @Override
    public Object getValueFromResultSet(DatabaseInterface databaseInterface, ResultSet resultSet, int index) throws KettleDatabaseException {
        try {
            // Kettle passes a zero-based index while JDBC columns start at 1, hence index + 1.
            return resultSet.getTime(index + 1);
        } catch (Exception e) {
            throw new KettleDatabaseException(toStringMeta() + " : Unable to get TIME from resultset at index " + index, e);
        }
    }

    @Override
    public void setPreparedStatementValue(DatabaseMeta databaseMeta, PreparedStatement preparedStatement, int index, Object data) throws KettleDatabaseException {
        try {

            if (data != null) {
                // Here the index goes to JDBC unchanged, unlike in getValueFromResultSet. Null
                // data becomes a SQL NULL typed as TIME.
                preparedStatement.setTime(index, (Time) data);
            } else {
                preparedStatement.setNull(index, Types.TIME);
            }

        } catch (Exception e) {
            throw new KettleDatabaseException(toStringMeta() + " : Unable to set value on prepared statement on index " + index, e);
        }
    }

    @Override
    public byte[] getBinaryString(Object object) throws KettleValueException {
        switch (storageType) {
            case STORAGE_TYPE_NORMAL:
                // Normal storage holds a Time directly, which is formatted to a string and then
                // encoded.
                return convertStringToBinaryString(convertDateToString((Time) object));
            case STORAGE_TYPE_BINARY_STRING:
                // Binary-string storage is first decoded to its native Time, then formatted and
                // encoded again.
                String string = convertDateToString((Time) convertBinaryStringToNativeType((byte[]) object));
                return convertStringToBinaryString(string);
            case STORAGE_TYPE_INDEXED:
                // Indexed storage holds an Integer position into the index array; for example, 2
                // selects index[2].
                return convertStringToBinaryString(convertDateToString((Time) index[((Integer) object).intValue()]));
            default:
                throw new KettleValueException(toString() + " : Unknown storage type " + storageType + " specified.");
        }
    }

    @Override
    public String getString(Object object) throws KettleValueException {
        switch (storageType) {
            case STORAGE_TYPE_NORMAL:
                return convertDateToString((Time) object);
            case STORAGE_TYPE_BINARY_STRING:
                return convertDateToString((Time) convertBinaryStringToNativeType((byte[]) object));
            case STORAGE_TYPE_INDEXED:
                return convertDateToString((Time) index[((Integer) object).intValue()]);
            default:
                throw new KettleValueException(toString() + " : Unknown storage type " + storageType + " specified.");
        }
    }

    public Object convertData(ValueMetaInterface meta, Object data) throws KettleValueException {
        switch (meta.getType()) {
            case TYPE_STRING:
                // A string is read through the source meta and parsed, and a null parse result
                // gives null.
                java.util.Date date = convertStringToDate(meta.getString(data));
                return date == null ? null : new Time(date.getTime());
            case TYPE_DATE:
                // Only the millisecond value is kept; for example, a date at 3600000 ms becomes
                // new Time(3600000).
                return data == null ? null : new Time(((java.util.Date) data).getTime());
            case TYPE_TIMESTAMP:
                // The cast assumes that a timestamp-typed meta is a ValueMetaTimestamp.
                java.sql.Timestamp timestamp = ((ValueMetaTimestamp) meta).getTimestamp(data);
                return timestamp == null ? null : new Time(timestamp.getTime());
            case 13:
                // Values already of this type pass through as they are.
                return data;
            default:
                throw new KettleValueException(meta.toStringMeta() + " : can't be converted to a timestamp");
        }
    }

    @Override
    public void writeData(DataOutputStream outputStream, Object object) throws KettleFileException {
        try {
            // The base writeDate writes the time. A value of another type fails the cast and is
            // rethrown as an unchecked exception that names its class.
            writeDate(outputStream, (Time) object);
        } catch (ClassCastException e) {
            throw new RuntimeException(toString() + " : There was a data type error: the data type of " + object.getClass().getName() + " object [" + object + "] does not correspond to value meta [" + toStringMeta() + "]");
        } catch (IOException e) {
            throw new KettleFileException(toString() + " : Unable to write value Time data to output stream", e);
        }
    }

    public synchronized SimpleDateFormat getDateFormat() {
        // A new formatter is built on each call, so no SimpleDateFormat state is shared between
        // callers, and the pattern is always HH:mm:ss.
        return new SimpleDateFormat(DEFAULT_TIME_PARSE_MASK);
    }
}
