/*
 * A MetaModel MutableTable that also carries the table's index metadata and foreign key details;
 * both lists stay null until their setters are called.
 */
package com.norrorix.mcdatasource.api.model;

import com.norrorix.mcdatasource.model.dbmeta.IndexMetaData;

import java.util.List;

import org.apache.metamodel.schema.MutableTable;
import org.apache.metamodel.schema.Schema;
import org.apache.metamodel.schema.TableType;

public class CustomMutableTable extends MutableTable {
    private static final long serialVersionUID = -5796917073671815842L;
    private List<IndexMetaData> indexs;
    private List<ForeignKeyInfo> foreignKeyInfos;

    /**
     * Lets the table deserializer create an empty table and fill it through setters.
     */
    public CustomMutableTable() {
    }

    public CustomMutableTable(String name, TableType type, Schema schema) {
        super(name, type, schema);
    }

    /**
     * The list is stored as given, without copying.
     */
    public void setIndexs(List<IndexMetaData> indexs) {
        this.indexs = indexs;
    }

    public void setForeignKeyInfos(List<ForeignKeyInfo> foreignKeyInfos) {
        this.foreignKeyInfos = foreignKeyInfos;
    }

    public List<IndexMetaData> getIndexs() {
        return indexs;
    }

    public List<ForeignKeyInfo> getForeignKeyInfos() {
        return foreignKeyInfos;
    }
}
