/*
 * Picks the metadata reader for a connection: the plug-in's own class when ClassLoaderFactry finds
 * one for the plug-in ID, otherwise DefaultMetaData.
 */
package com.norrorix.mcdatasource.core;

import com.norrorix.mcdatasource.core.classloder.ClassLoaderFactry;
import com.norrorix.mcdatasource.core.metadata.DbMetaDataInterface;
import com.norrorix.mcdatasource.core.metadata.db.DefaultMetaData;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;

import org.pentaho.di.core.database.DatabaseMeta;

/**
 * 获取插件的元数据实现(@DbMetaData),插件没有时使用DefaultMetaData
 */
public class DbMetaDataFactory {

    public static DbMetaDataInterface getDbMetaDataInterface(DatabaseMeta databaseMeta) throws Exception {
        Class<?> metaDataClass = ClassLoaderFactry.getPluginJarsClassName(DatasourceDatabaseMeta.getPluginId(databaseMeta));
        if (metaDataClass == null) {
            return new DefaultMetaData(databaseMeta);
        }
        // The plug-in class must have a public constructor taking DatabaseMeta; reflection
        // failures propagate to the caller.
        return (DbMetaDataInterface) metaDataClass.getConstructor(DatabaseMeta.class).newInstance(databaseMeta);
    }

    /**
     * 插件是否提供元数据实现
     */
    public static boolean isDbDataMetaEnbale(String pluginId) {
        // Uses the same lookup as getDbMetaDataInterface, so true here means that method will not
        // fall back to DefaultMetaData.
        return ClassLoaderFactry.getPluginJarsClassName(pluginId) != null;
    }
}
