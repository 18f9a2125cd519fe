/*
 * Plain holder for one table's metadata: its comment, block and row counts, key, foreign key and
 * index counts, and whether it is a view.
 */
package com.norrorix.mcdatasource.api.model;

public class MetaTableDTO {

    private Long id;
    private String schema;
    private String tableName;
    private String tableComment;
    private Long blocks;
    private Integer rows;
    private Integer maxPkColNum;
    private Integer fkNum;
    private Integer idxNum;
    private Boolean berefferd;
    private Boolean isView;

}
