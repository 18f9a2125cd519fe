/*
 * Reads a column JSON object into a plain MetaModel MutableColumn. It copies the same fields as
 * CustomMutableColumnDeserializer except dataType, so the result gets no resolved ColumnType and
 * no raw type text.
 */
package com.norrorix.mcdatasource.api.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.norrorix.mcdatasource.util.JsonNodeUtil;

import java.io.IOException;

import org.apache.metamodel.schema.MutableColumn;

public class MutableColumnDeserializer extends StdDeserializer<MutableColumn> {

    public MutableColumnDeserializer() {
        // Passes a null value class to StdDeserializer.
        this(null);
    }

    public MutableColumnDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public MutableColumn deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        // The whole object is read as a tree first, so fields can be taken by name in any order.
        JsonNode columnNode = jp.getCodec().readTree(jp);

        // A plain MutableColumn has no dataType field; CustomMutableColumnDeserializer is the one
        // that keeps and resolves the type.
        MutableColumn mc = new MutableColumn();
        mc.setName(JsonNodeUtil.getNodeTextValue(columnNode.get("name")));
        mc.setRemarks(JsonNodeUtil.getNodeTextValue(columnNode.get("remarks")));
        mc.setNullable(JsonNodeUtil.getNodeBooleanValue(columnNode.get("nullable")));
        mc.setIndexed(JsonNodeUtil.getNodeBooleanValue(columnNode.get("indexed")));
        mc.setPrimaryKey(JsonNodeUtil.getNodeBooleanValue(columnNode.get("primaryKey")));
        // columnSize and columnNumber are read as ints, and nativeType as text, each through
        // JsonNodeUtil.
        mc.setColumnSize(JsonNodeUtil.getNodeIntValue(columnNode.get("columnSize")));
        mc.setNativeType(JsonNodeUtil.getNodeTextValue(columnNode.get("nativeType")));
        mc.setColumnNumber(JsonNodeUtil.getNodeIntValue(columnNode.get("columnNumber")));

        return mc;
    }
}
