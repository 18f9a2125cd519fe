/*
 * Maps SQL type names, given as strings, to names of Java types in two forms: boxed object types
 * and primitive types. A static table, built once from every JDBCType constant plus two aliases,
 * turns a name into a JDBCType. The string methods then pass that constant's vendor type number,
 * which is its java.sql.Types code, to the matching int method, whose switch picks the name. An
 * unknown name yields null, while a known name whose code has no case in the switch yields
 * java.lang.Object.
 */
package com.norrorix.mcdatasource.util;

import java.sql.JDBCType;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * java支持sql92的数据类型
 * Jdbc type mapping.
 */
public class JdbcTypeMapping {

    /**
     * Keys are exact, case-sensitive names, so "varchar" finds nothing while "VARCHAR" does; the
     * map is written only in the static block below and only read afterwards.
     */
    private static final Map<String, JDBCType> sqlTypeMap = new HashMap<>();

    static {
        // Registers each JDBCType constant under its enum name, for example "BIGINT" to
        // JDBCType.BIGINT.
        for (JDBCType sqlType : JDBCType.class.getEnumConstants()) {
            sqlTypeMap.put(sqlType.name(), sqlType);
        }

        // Aliases for names that are not JDBCType constants, so nothing from the loop is replaced:
        // toJavaObjectTypeName("MEDIUMINT") yields java.lang.Integer and toJavaTypeName("STRING")
        // yields java.lang.String.
        sqlTypeMap.put("MEDIUMINT", JDBCType.INTEGER);
        sqlTypeMap.put("STRING", JDBCType.VARCHAR);
    }

    /**
     * 将mysql类型转为java对象类型
     * To java object type name string.
     *
     * @param type the type
     * @return the string
     */
    public static String toJavaObjectTypeName(String type) {
        // Null here means the name is unknown or in the wrong case; otherwise the vendor type
        // number is the Types code, so "BOOLEAN" becomes Types.BOOLEAN, which has no case in the
        // switch and so gives java.lang.Object.
        JDBCType sqlType = sqlTypeMap.get(type);
        if (sqlType == null) {
            return null;
        }
        return toJavaObjectTypeName(sqlType.getVendorTypeNumber());
    }

    /**
     * To java type name string.
     *
     * @param type the type
     * @return the string
     */
    public static String toJavaTypeName(String type) {
        // Same lookup as the boxed variant; only the final switch differs.
        JDBCType sqlType = sqlTypeMap.get(type);
        if (sqlType == null) {
            return null;
        }
        return toJavaTypeName(sqlType.getVendorTypeNumber());
    }

    /**
     * Starts from java.lang.Object as the fallback for any code without a case, so this overload
     * never returns null; most names are fully qualified via getName, but the binary, LOB and
     * structured cases return short literal strings such as "byte[]" or "Clob".
     */
    public static String toJavaObjectTypeName(int type) {
        String result = Object.class.getName();
        switch (type) {
            case Types.CHAR:
                result = java.lang.String.class.getName();
                break;
            case Types.VARCHAR:
                result = java.lang.String.class.getName();
                break;
            case Types.LONGVARCHAR:
                result = java.lang.String.class.getName();
                break;
            case Types.NUMERIC:
                result = java.math.BigDecimal.class.getName();
                break;
            case Types.DECIMAL:
                result = java.math.BigDecimal.class.getName();
                break;
            case Types.BIT:
                result = java.lang.Boolean.class.getName();
                break;
            // TINYINT and SMALLINT widen to Integer here, whereas the primitive variant keeps byte
            // and short.
            case Types.TINYINT:
                result = java.lang.Integer.class.getName();
                break;
            case Types.SMALLINT:
                result = java.lang.Integer.class.getName();
                break;
            case Types.INTEGER:
                result = java.lang.Integer.class.getName();
                break;
            case Types.BIGINT:
                result = java.lang.Long.class.getName();
                break;
            case Types.REAL:
                result = java.lang.Float.class.getName();
                break;
            // FLOAT maps to Double, not Float; only REAL yields Float, just as the primitive
            // variant gives double and float.
            case Types.FLOAT:
                result = java.lang.Double.class.getName();
                break;
            case Types.DOUBLE:
                result = java.lang.Double.class.getName();
                break;
            case Types.BINARY:
                result = "byte[]";
                break;
            case Types.VARBINARY:
                result = "byte[]";
                break;
            case Types.LONGVARBINARY:
                result = "byte[]";
                break;
            case Types.DATE:
                result = java.sql.Date.class.getName();
                break;
            case Types.TIME:
                result = java.sql.Time.class.getName();
                break;
            case Types.TIMESTAMP:
                result = java.sql.Timestamp.class.getName();
                break;
            case Types.CLOB:
                result = "Clob";
                break;
            case Types.BLOB:
                result = "Blob";
                break;
            case Types.ARRAY:
                result = "Array";
                break;
            case Types.DISTINCT:
                result = "Distinct";
                break;
            case Types.STRUCT:
                result = "Struct";
                break;
            case Types.REF:
                result = "Ref";
                break;
            case Types.JAVA_OBJECT:
                result = "JavaObject";
                break;
            case Types.REF_CURSOR:
                result = "RefCursor";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Follows toJavaObjectTypeName case for case, but numeric and BIT codes return primitive names
     * from Class.getName, such as "int" or "boolean"; the other cases return the same strings as
     * the boxed variant, and unmatched codes still fall back to java.lang.Object.
     */
    public static String toJavaTypeName(int type) {
        String result = Object.class.getName();
        switch (type) {
            case Types.CHAR:
                result = java.lang.String.class.getName();
                break;
            case Types.VARCHAR:
                result = java.lang.String.class.getName();
                break;
            case Types.LONGVARCHAR:
                result = java.lang.String.class.getName();
                break;
            case Types.NUMERIC:
                result = java.math.BigDecimal.class.getName();
                break;
            case Types.DECIMAL:
                result = java.math.BigDecimal.class.getName();
                break;
            case Types.BIT:
                result = boolean.class.getName();
                break;
            // Here TINYINT gives "byte" and SMALLINT "short", unlike the Integer of the boxed
            // variant.
            case Types.TINYINT:
                result = byte.class.getName();
                break;
            case Types.SMALLINT:
                result = short.class.getName();
                break;
            case Types.INTEGER:
                result = int.class.getName();
                break;
            case Types.BIGINT:
                result = long.class.getName();
                break;
            case Types.REAL:
                result = float.class.getName();
                break;
            case Types.FLOAT:
                result = double.class.getName();
                break;
            case Types.DOUBLE:
                result = double.class.getName();
                break;
            case Types.BINARY:
                result = "byte[]";
                break;
            case Types.VARBINARY:
                result = "byte[]";
                break;
            case Types.LONGVARBINARY:
                result = "byte[]";
                break;
            case Types.DATE:
                result = java.sql.Date.class.getName();
                break;
            case Types.TIME:
                result = java.sql.Time.class.getName();
                break;
            case Types.TIMESTAMP:
                result = java.sql.Timestamp.class.getName();
                break;
            case Types.CLOB:
                result = "Clob";
                break;
            case Types.BLOB:
                result = "Blob";
                break;
            case Types.ARRAY:
                result = "Array";
                break;
            case Types.DISTINCT:
                result = "Distinct";
                break;
            case Types.STRUCT:
                result = "Struct";
                break;
            case Types.REF:
                result = "Ref";
                break;
            case Types.JAVA_OBJECT:
                result = "JavaObject";
                break;
            case Types.REF_CURSOR:

                result = "RefCursor";
                break;
            default:
                break;
        }
        return result;
    }

}
