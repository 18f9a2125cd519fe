/*
 * Acts as the JDBC driver that the proxy URLs built by CommonDatabaseMeta resolve to, and works
 * per plugin ID held in the inherited dataBaseId. doBefore finds the plugin class, creates an
 * instance and caches both. getDriverClassname and getRealpPrefixUrl then read the real driver
 * name and URL from that instance by reflection, so they require doBefore to have run for the same
 * ID. getClassloder supplies the plugin class loader for that ID.
 */
package com.norrorix.mcdatasource.core.classloder.plugins;

import com.norrorix.mcdatasource.core.classloder.BaseDiverProxy;
import com.norrorix.mcdatasource.core.classloder.ClassLoaderFactry;

import java.lang.reflect.InvocationTargetException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class CommonDatabaseMetaDirverProxy extends BaseDiverProxy implements Driver {
    /**
     * A cache of plugin class and instance, keyed by plugin ID. Entries are added and never
     * removed.
     */
    private Map<String, DatabaseInfo> dbInfoMap = new ConcurrentHashMap<>();

    static {
        try {
            // Loading this class registers one instance with DriverManager, and a failure is only
            // printed.
            DriverManager.registerDriver(new CommonDatabaseMetaDirverProxy());
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    @Override
    public void doBefore(String url, Properties info) throws Exception {
        Class<?> pluginClass;
        if (dbInfoMap.containsKey(dataBaseId)) {
            pluginClass = dbInfoMap.get(dataBaseId).pluginClass;
        } else {
            pluginClass = ClassLoaderFactry.getKettlePluginJarsClassName(dataBaseId);
        }
        if (pluginClass == null) {
            throw new Exception("插件ID:" + dataBaseId + "没有实现的插件");
        } else {
            // A fresh instance is built on every call, but putIfAbsent keeps the first cached
            // entry, so later instances are discarded.
            Object pluginInstance = pluginClass.newInstance();
            dbInfoMap.putIfAbsent(dataBaseId, new DatabaseInfo(pluginClass, pluginInstance));
        }
    }

    @Override
    public void doAfter(String url, Properties info) throws Exception {

    }

    @Override
    public String getDriverClassname() throws Exception {
        return getDbInfo().getDriverClassname();
    }

    @Override
    public String getRealpPrefixUrl(String hostname, String port, String databaseName, Properties info) throws Exception {
        // Trimming turns the single-space placeholder from CommonDatabaseMeta.getURL back into an
        // empty database name.
        return getDbInfo().getUrl(hostname, port, databaseName.trim(), info);
    }

    @Override
    public String getProxyPrefixUrl() {
        return "jdbc:proxy:mcdatasource://";
    }

    @Override
    public ClassLoader getClassloder(Properties info) throws Exception {
        return ClassLoaderFactry.initPluginsClassLoader(dataBaseId);
    }

    private DatabaseInfo getDbInfo() throws Exception {
        if (!dbInfoMap.containsKey(dataBaseId)) {
            throw new Exception("插件ID:" + dataBaseId + "没有实现的插件");
        }
        return dbInfoMap.get(dataBaseId);
    }

    private class DatabaseInfo {
        public Class<?> pluginClass;
        public Object pluginInstance;

        public DatabaseInfo(Class<?> pluginClass, Object pluginInstance) {
            this.pluginClass = pluginClass;
            this.pluginInstance = pluginInstance;
        }

        public String getUrl(String hostname, String port, String databaseName, Properties info) throws Exception {
            String url = "";
            try {
                // Tries the plugin's four-argument getURL first. Any exception, including one
                // thrown inside that method, falls back to the three-argument form.
                url = (String) pluginClass.getMethod("getURL", String.class, String.class, String.class, Properties.class).invoke(pluginInstance, hostname, port, databaseName, info);
            } catch (Exception e) {
                url = (String) pluginClass.getMethod("getURL", String.class, String.class, String.class).invoke(pluginInstance, hostname, port, databaseName);
            }
            return url;
        }

        public String getDriverClassname() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
            // The method is called by name through reflection, so any plugin class with a public
            // no-argument getDriverClass works.
            return (String) pluginClass.getMethod("getDriverClass").invoke(pluginInstance);
        }
    }
}
