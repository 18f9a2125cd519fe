/*
 * Builds a Kettle DatabaseMeta around a CommonDatabaseMeta that carries a plugin ID, and records
 * the ID as an attribute that getPluginId reads back.
 */
package com.norrorix.mcdatasource.model.db;

import com.norrorix.mcdatasource.core.classloder.plugins.CommonDatabaseMeta;

import org.pentaho.di.core.database.DatabaseMeta;

/**
 * 数据源的Kettle DatabaseMeta:通过CommonDatabaseMeta和驱动代理连接插件ID对应的数据库.
 * 调用方在getDatabaseMeta()上设置主机、端口、数据库、用户和密码
 */
public class DatasourceDatabaseMeta {

    /**
     * 驱动代理读取的插件ID属性
     */
    public static final String KEY_DB_PLUGIN_ID = "key-db-pligin-id";

    private final DatabaseMeta databaseMeta;

    public DatasourceDatabaseMeta(String pluginId) {
        CommonDatabaseMeta commonDatabaseMeta = new CommonDatabaseMeta();
        commonDatabaseMeta.setName(pluginId);
        // The plugin ID serves as both the name and the plugin ID of the inner meta.
        commonDatabaseMeta.setPluginId(pluginId);
        this.databaseMeta = new DatabaseMeta(commonDatabaseMeta);
        // Also kept in the attributes so getPluginId can recover the ID from the DatabaseMeta
        // alone.
        this.databaseMeta.getAttributes().put(KEY_DB_PLUGIN_ID, pluginId);
    }

    public DatabaseMeta getDatabaseMeta() {
        return databaseMeta;
    }

    /**
     * 获取插件ID
     */
    public static String getPluginId(DatabaseMeta databaseMeta) {
        // The attribute wins when present; otherwise databaseMeta.getPluginId() is returned.
        return databaseMeta.getAttributes().getProperty(KEY_DB_PLUGIN_ID, databaseMeta.getPluginId());
    }
}
