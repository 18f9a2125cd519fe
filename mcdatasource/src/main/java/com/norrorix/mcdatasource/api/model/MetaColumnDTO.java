/*
 * Plain holder for one table column's metadata: size, nullability, position, comment, the key,
 * unique and index flags, and the table and column a foreign key refers to.
 */
package com.norrorix.mcdatasource.api.model;

/**
 * Table column entity.
 */
public class MetaColumnDTO {
    private Long id;
    private String schema;
    private String tableName;
    private String columnName;
    /**
     * Length, scale and precision are separate fields, with precision as a Long.
     */
    private Integer length;
    private Integer scale;
    private Long precision;
    private Boolean nullable;
    private String columnComment;
    private Integer position;
    private Boolean isPk;
    private Boolean isUnique;
    private Boolean isIndex;
    private Boolean isFk;
    private String fkRefTable;
    private String fkRefColumn;
}
