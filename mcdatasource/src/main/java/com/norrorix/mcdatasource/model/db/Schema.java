/*
 * A mutable bean that holds one schema name.
 */
package com.norrorix.mcdatasource.model.db;

public class Schema {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
