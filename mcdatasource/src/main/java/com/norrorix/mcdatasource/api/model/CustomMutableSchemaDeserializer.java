/*
 * Builds a CustomMutableSchema from a JSON object. It copies the name, converts the tables array
 * into CustomMutableTable objects through the parser's codec, points each table back at this
 * schema, and then sets them as the schema's tables.
 */
package com.norrorix.mcdatasource.api.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.norrorix.mcdatasource.util.JsonNodeUtil;

import java.io.IOException;
import java.util.Arrays;

public class CustomMutableSchemaDeserializer extends StdDeserializer<CustomMutableSchema> {
    public CustomMutableSchemaDeserializer()
    {
        this(null);
    }

    public CustomMutableSchemaDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public CustomMutableSchema deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        JsonNode schemaNode = jp.getCodec().readTree(jp);
        CustomMutableSchema  cms = new CustomMutableSchema ();
        cms.setName(JsonNodeUtil.getNodeTextValue(schemaNode.get("name")));

        //must specify [] for arrays
        CustomMutableTable[] cmts = jp.getCodec().treeToValue(schemaNode.get("tables"), CustomMutableTable[].class);
        // link each table back to its schema before adding the tables to the schema
        Arrays.stream(cmts).forEach(cmt -> { cmt.setSchema(cms); }) ;
        // The tables are handed over only after each one already refers to this schema.
        cms.setTables(cmts);

        return cms;
    }
}
