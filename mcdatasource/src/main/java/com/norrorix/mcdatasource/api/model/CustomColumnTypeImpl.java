/*
 * Turns a type name string into one of the CustomColumnType constants by reflection, and otherwise
 * only passes its constructors straight through to ColumnTypeImpl. Any name that cannot be
 * resolved yields OTHER instead of an exception.
 */
package com.norrorix.mcdatasource.api.model;

import java.lang.reflect.Field;

import org.apache.metamodel.schema.ColumnType;
import org.apache.metamodel.schema.ColumnTypeImpl;
import org.apache.metamodel.schema.SuperColumnType;

public class CustomColumnTypeImpl extends ColumnTypeImpl
{
    private static final String LEFT_PARENTHESIS = "(";
    private static final long serialVersionUID = 7441800842660847071L;

    public CustomColumnTypeImpl(String name, SuperColumnType superColumnType)
    {
        super(name, superColumnType);
    }

    public CustomColumnTypeImpl(String name, SuperColumnType superColumnType, Class<?> javaType)
    {
        super(name, superColumnType, javaType);
    }

    public CustomColumnTypeImpl(String name, SuperColumnType superColumnType, Class<?> javaType, boolean largeObject)
    {
        super(name, superColumnType, javaType, largeObject);
    }

    public static ColumnType valueOf(String fieldName)
    {
        try
        {
            // Drops a size suffix, so "varchar2(100)" becomes "varchar2"; since the test is > 0, a
            // name that starts with "(" is kept whole.
            if (fieldName.indexOf(LEFT_PARENTHESIS) > 0)
            {
                fieldName = fieldName.substring(0, fieldName.indexOf(LEFT_PARENTHESIS));
            }

            // The name is upper-cased, so "int" finds INT; getField also searches superinterfaces,
            // so standard ColumnType names such as VARCHAR resolve as well.
            Field columnTypeField = CustomColumnType.class.getField(fieldName.toUpperCase());
            if (columnTypeField == null)
            {
                return null;
            }
            columnTypeField.setAccessible(true);
            // The field is static, so the object argument to get is not used for the read.
            return (ColumnType) columnTypeField.get(CustomColumnType.class);
        }
        catch (Exception e)
        {
            // An unknown name such as "FOO" makes getField throw; it is logged here and OTHER is
            // returned to the caller.
            logger.error("Failed to resolve JDBC type in ColumnType constants: " + fieldName.toUpperCase(), e);
            return OTHER;
        }
    }
}
