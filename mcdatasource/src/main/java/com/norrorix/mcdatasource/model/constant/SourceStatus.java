/*
 * Status values for a data source, each holding text identical to its constant name.
 */
package com.norrorix.mcdatasource.model.constant;

public enum SourceStatus {

    COMPLETE("COMPLETE"),
    INITING("INITING"),
    ERROR("ERROR");

    private String value;

    SourceStatus(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
