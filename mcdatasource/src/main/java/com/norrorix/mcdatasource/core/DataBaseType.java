/*
 * Maps each supported database type ID to the plug-in ID it uses and to the plug-in folders that
 * hold its db-*.jar and its driver jars. Several types share one plug-in ID: both Cache entries
 * share one, and so do all the Hive variants. So pluginId does not identify a type, but id does.
 */
package com.norrorix.mcdatasource.core;

/**
 * 数据库类型:插件ID与plugins下的插件目录、驱动依赖目录
 */
public enum DataBaseType {
    MYSQL("MYSQL", "MYSQL", "mysql", "mysql/lib"),
    POSTGRESQL("POSTGRESQL", "POSTGRESQL", "postgresql", "postgresql/lib"),
    MSSQL("MSSQL", "MSSQL", "mssql", "mssql/lib"),
    /**
     * The plug-in ID here is "Cache" in mixed case, unlike the upper-case IDs of the other
     * entries.
     */
    CACHE_2016("CACHE_2016", "Cache", "cache2016", "cache2016/lib"),
    CACHE_2010("CACHE_2010", "Cache", "cache2010", "cache2010/lib"),
    HBASE("HBASE", "HBASE", "hbase", "hbase/lib"),
    HIVE("HIVE", "HIVE", "hive", "hive/lib"),
    HIVE_CDH634("HIVE_CDH634", "HIVE", "hive_cdh634", "hive_cdh634/lib"),
    HIVE_TDH6("HIVE_TDH6", "HIVE", "hive_tdh6", "hive_tdh6/lib"),
    HIVE_HDP2650_121("HIVE_HDP2650_121", "HIVE", "hive_hdp2650_121", "hive_hdp2650_121/lib"),
    HIVE_FHD653("HIVE_FHD653", "HIVE", "hive_fhd653", "hive_fhd653/lib"),
    HIVE_APACHE121("HIVE_APACHE121", "HIVE", "hive_apache121", "hive_apache121/lib");

    /**
     * 类型ID(含版本),与插件注解的type一致
     */
    public final String id;

    /**
     * 插件ID
     */
    public final String pluginId;

    private final String baseFolder;

    private final String dependFolder;

    DataBaseType(String id, String pluginId, String baseFolder, String dependFolder) {
        this.id = id;
        this.pluginId = pluginId;
        this.baseFolder = baseFolder;
        this.dependFolder = dependFolder;
    }

    /**
     * plugins下放db-*.jar的目录
     */
    public String getBaseFolder() {
        return baseFolder;
    }

    /**
     * plugins下放驱动jar的目录
     */
    public String getDependFolder() {
        return dependFolder;
    }

    /**
     * Matches against id, not pluginId, ignoring case, so "hive_tdh6" finds HIVE_TDH6 while
     * "Cache" finds nothing. An unknown or null ID returns null.
     */
    public static DataBaseType getDataBaseTypyByDriverTypeAndVersion(String id) {
        for (DataBaseType dataBaseType : values()) {
            if (dataBaseType.id.equalsIgnoreCase(id)) {
                return dataBaseType;
            }
        }
        return null;
    }
}
