/*
 * Turns a table JSON object into a CustomMutableTable. It copies name, quote and remarks, converts
 * the columns, indexs and foreignKeyInfos arrays through the parser's codec, and resolves the type
 * text with TableType.getTableType.
 */
package com.norrorix.mcdatasource.api.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.norrorix.mcdatasource.model.dbmeta.IndexMetaData;
import com.norrorix.mcdatasource.util.JsonNodeUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.metamodel.schema.TableType;

public class CustomMutableTableDeserializer extends StdDeserializer<CustomMutableTable>{

    public CustomMutableTableDeserializer()
    {
        this(null);
    }

    public CustomMutableTableDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public CustomMutableTable deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        JsonNode tableNode = jp.getCodec().readTree(jp);

        CustomMutableTable cmt = new CustomMutableTable();
        cmt.setName(JsonNodeUtil.getNodeTextValue(tableNode.get("name")));
        cmt.setQuote(JsonNodeUtil.getNodeTextValue(tableNode.get("quote")));
        cmt.setRemarks(JsonNodeUtil.getNodeTextValue(tableNode.get("remarks")));

        // columns
        CustomMutableColumn[] cmcs = jp.getCodec().treeToValue(tableNode.get("columns"), CustomMutableColumn[].class);
        cmt.setColumns(cmcs);

        // indexes
        IndexMetaData[] imds = jp.getCodec().treeToValue(tableNode.get("indexs"), IndexMetaData[].class);
        // An empty array, or a null result, leaves the index list unset, so getIndexs then returns
        // null rather than an empty list.
        if (imds != null && imds.length > 0)
        {
            // Arrays.asList wraps the array in a fixed-size list: set works, but add and remove
            // throw.
            List<IndexMetaData> imdList = Arrays.asList(imds);
            cmt.setIndexs(imdList);
        }

        // foreign key
        ForeignKeyInfo[] fkis = jp.getCodec().treeToValue(tableNode.get("foreignKeyInfos"), ForeignKeyInfo[].class);
        // Same rule as for indexes: without entries, getForeignKeyInfos stays null.
        if (fkis != null && fkis.length > 0)
        {
            cmt.setForeignKeyInfos(Arrays.asList(fkis));
        }

        // table type
        cmt.setType(TableType.getTableType(JsonNodeUtil.getNodeTextValue(tableNode.get("type"))));

        return cmt;
    }
}
