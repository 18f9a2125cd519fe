/*
 * Declares extra MetaModel column types as ColumnTypeImpl constants, each placed under a literal,
 * number or time super type, so type names found in stored metadata can be looked up by their
 * field name.
 */
package com.norrorix.mcdatasource.api.model;

import org.apache.metamodel.schema.ColumnType;
import org.apache.metamodel.schema.ColumnTypeImpl;
import org.apache.metamodel.schema.SuperColumnType;

public interface CustomColumnType extends ColumnType
{
    ColumnType STRING = new ColumnTypeImpl("STRING", SuperColumnType.LITERAL_TYPE);
    ColumnType VARCHAR2 = new ColumnTypeImpl("VARCHAR2", SuperColumnType.LITERAL_TYPE);
    ColumnType MEDIUMTEXT = new ColumnTypeImpl("MEDIUMTEXT", SuperColumnType.LITERAL_TYPE);
    ColumnType LONGTEXT = new ColumnTypeImpl("LONGTEXT", SuperColumnType.LITERAL_TYPE);
    /**
     * INT is the only constant here that also fixes a Java class, Integer.
     */
    ColumnType INT = new ColumnTypeImpl("INT", SuperColumnType.NUMBER_TYPE, Integer.class);
    ColumnType DATETIME = new ColumnTypeImpl("DATETIME", SuperColumnType.TIME_TYPE);
}
