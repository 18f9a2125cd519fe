package com.norrorix.mcdatasource.util;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Optional;

/**
 * Jackson 节点导航util
 */
public class JsonNodeUtil {

    /**
     * Gets node text value.
     *
     * @param jsonNode the json node
     * @return the node text value
     */
    public static String getNodeTextValue(JsonNode jsonNode) {
        // Only a Java null returns null. An existing node, even a JSON null node, is still
        // converted by asText.
        return Optional.ofNullable(jsonNode).map(JsonNode::asText).orElse(null);
    }

    /**
     * Gets node long value.
     *
     * @param jsonNode the json node
     * @return the node long value
     */
    public static Long getNodeLongValue(JsonNode jsonNode) {
        // A node that cannot be read as a number yields 0, not null. asInt below behaves the same,
        // and asBoolean gives false.
        return Optional.ofNullable(jsonNode).map(JsonNode::asLong).orElse(null);
    }

    /**
     * Gets node int value.
     *
     * @param jsonNode the json node
     * @return the node int value
     */
    public static Integer getNodeIntValue(JsonNode jsonNode) {
        return Optional.ofNullable(jsonNode).map(JsonNode::asInt).orElse(null);
    }

    /**
     * Gets node boolean value.
     *
     * @param jsonNode the json node
     * @return the node boolean value
     */
    public static Boolean getNodeBooleanValue(JsonNode jsonNode) {
        return Optional.ofNullable(jsonNode).map(JsonNode::asBoolean).orElse(null);
    }

}
