/*
 * A MutableSchema subtype with no added state, used as the result type of
 * CustomMutableSchemaDeserializer.
 */
package com.norrorix.mcdatasource.api.model;

import org.apache.metamodel.schema.MutableSchema;

public class CustomMutableSchema extends MutableSchema {
    private static final long serialVersionUID = 2311040678827469986L;
}
