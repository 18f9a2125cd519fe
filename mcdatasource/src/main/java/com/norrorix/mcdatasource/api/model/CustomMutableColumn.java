/*
 * A MetaModel MutableColumn that also keeps a raw data type string next to its resolved
 * ColumnType.
 */
package com.norrorix.mcdatasource.api.model;

import org.apache.metamodel.schema.MutableColumn;

public class CustomMutableColumn extends MutableColumn {
    private String dataType;
    public String getDataType() {
        return dataType;
    }

    public MutableColumn setDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }
}
