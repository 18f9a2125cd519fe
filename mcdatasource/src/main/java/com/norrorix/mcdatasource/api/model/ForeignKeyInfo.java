/*
 * Serializable value holder for one foreign key link, from a column of a primary table to a column
 * of a foreign table, with the constraint name. Lombok generates the accessors, equals, hashCode,
 * toString and both constructors.
 */
package com.norrorix.mcdatasource.api.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ForeignKeyInfo implements Serializable
{
    private static final long serialVersionUID = -3239050487757723535L;
    private Integer id;
    private Integer sourceId;
    private String primaryOwner;
    private String primaryTableName;
    private String primaryColumnName;
    private String foreignOwner;
    private String foreignTableName;
    private String foreignColumnName;
    private String constraintName;
}
