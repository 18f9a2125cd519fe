/*
 * Reads JSON files into lists: either schema metadata objects decoded with custom deserializers,
 * or plain strings. One shared ObjectMapper, configured once in a static block, is set as codec on
 * a fresh parser in each call before reading. Both methods open the file, decode the whole
 * top-level JSON array, and close the parser and the stream before returning or throwing.
 */
package com.norrorix.mcdatasource.util;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.norrorix.mcdatasource.api.model.CustomMutableColumn;
import com.norrorix.mcdatasource.api.model.CustomMutableColumnDeserializer;
import com.norrorix.mcdatasource.api.model.CustomMutableSchema;
import com.norrorix.mcdatasource.api.model.CustomMutableSchemaDeserializer;
import com.norrorix.mcdatasource.api.model.CustomMutableTable;
import com.norrorix.mcdatasource.api.model.CustomMutableTableDeserializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 结果集处理
 */
public final class ResultUtil {

    private ResultUtil() {

    }

    /**
     * Must stay declared above the static block, because static initializers run in textual order
     * and the block would otherwise see null; both parse methods share it, and it is not
     * reconfigured after class initialization.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Registers deserializers for the schema, table and column model types, so these are built
        // by them rather than by default bean mapping while reading a List<CustomMutableSchema>.
        SimpleModule module = new SimpleModule();
        module.addDeserializer(CustomMutableSchema.class, new CustomMutableSchemaDeserializer());
        module.addDeserializer(CustomMutableTable.class, new CustomMutableTableDeserializer());
        module.addDeserializer(CustomMutableColumn.class, new CustomMutableColumnDeserializer());
        //注册该Model
        MAPPER.registerModule(module);
        //忽略未解析的json属性
        MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    /**
     * Parse json 4 metadata list.
     *
     * @param fpath the fpath
     * @return the list
     * @throws IOException the io exception
     */
    public static List<CustomMutableSchema> parseJson4Metadata(String fpath) throws IOException {
        // A missing path throws FileNotFoundException, an IOException; try-with-resources closes
        // the parser first, then the stream.
        try (InputStream inputStream = new FileInputStream(fpath)) {
            JsonFactory jsonFactory = new JsonFactory();
            try (JsonParser jsonParser = jsonFactory.createParser(inputStream)) {
                //要将该类传递给ObjectReader
                jsonParser.setCodec(MAPPER);
                // Expects a top-level JSON array; an empty array yields an empty list, and
                // malformed JSON surfaces as an IOException from Jackson.
                return MAPPER.readValue(jsonParser, new TypeReference<List<CustomMutableSchema>>() {
                });
            }
        }
    }

    /**
     * Parse json 4 schema list list.
     *
     * @param fpath the fpath
     * @return the list
     * @throws IOException the io exception
     */
    public static List<String> parseJson4SchemaList(String fpath) throws IOException {
        try (InputStream inputStream = new FileInputStream(fpath)) {
            JsonFactory jsonFactory = new JsonFactory();
            try (JsonParser jsonParser = jsonFactory.createParser(inputStream)) {
                //要将该类传递给ObjectReader
                jsonParser.setCodec(MAPPER);
                // Same flow as parseJson4Metadata, but no custom deserializer applies; each array
                // element becomes a String, so ["a","b"] gives a two-element list.
                return MAPPER.readValue(jsonParser, new TypeReference<List<String>>() {
                });
            }
        }
    }
}
