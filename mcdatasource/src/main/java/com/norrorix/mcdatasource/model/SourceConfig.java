/*
 * Holds one configuration code and value that belong to a data source, and converts between such
 * pairs and plain objects by reflection. setConfigValueToObject writes each pair's text into the
 * target's field of the same name, converted to that field's type. getConfigListFromObject turns
 * each non-null eligible field back into a pair. Both use isConfigField, which admits only
 * non-static enum fields and String, int, long, double and boolean fields, primitive or boxed.
 * getConfigValue looks up a value by its code.
 */
package com.norrorix.mcdatasource.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 多对一
 */
public class SourceConfig implements Serializable {

    private static final long serialVersionUID = 36694774389262299L;
    /**
     * 主键
     */
    private int id;
    /**
     * 所属数据源
     */
    private int sourceId;
    /**
     * 参数
     */
    private String confCode;
    /**
     * 参数值
     */
    private String confValue;

    public int getId() {
        return id;
    }

    public SourceConfig() {
    }

    public SourceConfig(int sourceId, String confCode, String confValue) {
        this.sourceId = sourceId;
        this.confCode = confCode;
        this.confValue = confValue;
    }

    /**
     * Leaves id and sourceId at 0. getConfigListFromObject builds its pairs this way.
     */
    public SourceConfig(String confCode, String confValue) {
        this.confCode = confCode;
        this.confValue = confValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getConfCode() {
        return confCode;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    // 把每个参数值按参数名(confCode)设置到对象的同名字段上,文本转为字段的类型
    public static void setConfigValueToObject(Object object, List<SourceConfig> list) {
        for (SourceConfig sourceConfig : list) {
            try {
                // getDeclaredField finds only fields declared on the object's own class, not
                // inherited ones. A code with no such field is skipped by the handler below.
                Field field = object.getClass().getDeclaredField(sourceConfig.getConfCode());
                // A null value leaves the field at whatever it already held.
                if (sourceConfig.getConfValue() != null && isConfigField(field)) {
                    field.setAccessible(true);
                    // Text that fails to parse, e.g. "abc" for an int field, throws out of the
                    // method, and pairs already applied stay applied.
                    field.set(object, toFieldValue(field.getType(), sourceConfig.getConfValue()));
                }
            } catch (NoSuchFieldException e) {
                // 对象没有该参数对应的字段,跳过
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // 列出对象自身有值的文本、数字、布尔、枚举字段,值转为文本
    public static List<SourceConfig> getConfigListFromObject(Object object) {
        List<SourceConfig> list = new ArrayList<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (isConfigField(field)) {
                try {
                    field.setAccessible(true);
                    // Primitives come back boxed and never null, so an int field holding 0 still
                    // yields a pair with "0".
                    Object value = field.get(object);
                    if (value != null) {
                        // Enums are written by name(), which Enum.valueOf in toFieldValue reads
                        // back. Other values use toString, e.g. true becomes "true".
                        list.add(new SourceConfig(field.getName(), value instanceof Enum ? ((Enum<?>) value).name() : value.toString()));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return list;
    }

    private static final List<Class<?>> VALUE_TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class,
            double.class, Double.class, boolean.class, Boolean.class);

    private static boolean isConfigField(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && (field.getType().isEnum() || VALUE_TYPES.contains(field.getType()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toFieldValue(Class<?> type, String value) {
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, value);
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Boolean.valueOf gives true only for "true" in any letter case, so other text such as
            // "yes" gives false.
            return Boolean.valueOf(value);
        }
        return value;
    }

    public static String getConfigValue(List<SourceConfig> configList, String configKey) {
        for (SourceConfig sourceConfig : configList) {
            // The first match wins, compared exactly and case-sensitively. No match gives null.
            if (sourceConfig.getConfCode().equals(configKey)) {
                return sourceConfig.getConfValue();
            }
        }
        return null;
    }
}
