/*
 * Jackson deserializer that reads a column JSON object into a CustomMutableColumn, copying each
 * known field through JsonNodeUtil. It keeps the dataType text as given and also resolves it to a
 * ColumnType through CustomColumnTypeImpl.valueOf.
 */
package com.norrorix.mcdatasource.api.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.norrorix.mcdatasource.util.JsonNodeUtil;

import java.io.IOException;

public class CustomMutableColumnDeserializer extends StdDeserializer<CustomMutableColumn> {

    /**
     * Passes a null value class to StdDeserializer.
     */
    public CustomMutableColumnDeserializer()
    {
        this(null);
    }

    public CustomMutableColumnDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public CustomMutableColumn deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        // The whole object is read as a tree first, so fields can be taken by name in any order.
        JsonNode columnNode = jp.getCodec().readTree(jp);

        CustomMutableColumn cmc = new CustomMutableColumn();
        cmc.setName(JsonNodeUtil.getNodeTextValue(columnNode.get("name")));
        cmc.setRemarks(JsonNodeUtil.getNodeTextValue(columnNode.get("remarks")));
        cmc.setNullable(JsonNodeUtil.getNodeBooleanValue(columnNode.get("nullable")));

        String dataType = JsonNodeUtil.getNodeTextValue(columnNode.get("dataType"));
        // Without a dataType, neither the raw text nor the resolved type is set on the column.
        if (dataType != null)
        {
            cmc.setDataType(dataType);
            // For example "VARCHAR2(200)" is kept whole as the data type, while the type resolves
            // to the VARCHAR2 constant; a name with no matching constant resolves to OTHER.
            cmc.setType(CustomColumnTypeImpl.valueOf(dataType));
        }
        cmc.setIndexed(JsonNodeUtil.getNodeBooleanValue(columnNode.get("indexed")));
        cmc.setPrimaryKey(JsonNodeUtil.getNodeBooleanValue(columnNode.get("primaryKey")));
        cmc.setColumnSize(JsonNodeUtil.getNodeIntValue(columnNode.get("columnSize")));
        cmc.setNativeType(JsonNodeUtil.getNodeTextValue(columnNode.get("nativeType")));
        cmc.setColumnNumber(JsonNodeUtil.getNodeIntValue(columnNode.get("columnNumber")));

        return cmc;
    }
}
