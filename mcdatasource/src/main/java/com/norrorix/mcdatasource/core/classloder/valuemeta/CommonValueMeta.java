/*
 * Registers a catch-all value meta that hands column type mapping to a value meta class looked up
 * per database plugin. getValueFromSQLType strips "-api" from the connection name and asks
 * ClassLoaderFactry for the matching class. It then builds a new instance on each call and
 * forwards the request to it, returning null when no class is found.
 */
package com.norrorix.mcdatasource.core.classloder.valuemeta;

import com.norrorix.mcdatasource.core.classloder.ClassLoaderFactry;

import java.sql.ResultSetMetaData;
import java.util.Comparator;

import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.row.ValueMetaInterface;
import org.pentaho.di.core.row.value.ValueMetaBase;
import org.pentaho.di.core.row.value.ValueMetaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ValueMetaPlugin(id = "100", name = "Common", description = "Common")
public class CommonValueMeta extends ValueMetaBase implements ValueMetaInterface {
    private static final Logger log = LoggerFactory.getLogger(CommonValueMeta.class);
    private Class<?> pluginClass;
    private ValueMetaInterface pluginInstance;

    public CommonValueMeta() {
        this(null);
    }

    public CommonValueMeta(String name) {
        // Every constructor fixes the base type id to 20, whatever name or sizes are given.
        super(name, 20);
    }

    public CommonValueMeta(String name, Comparator<Object> comparator) {
        super(name, 20, comparator);
    }

    public CommonValueMeta(String name, int length, int precision) {
        super(name, 20, length, precision);
    }

    @Override
    public ValueMetaInterface getValueFromSQLType(DatabaseMeta databaseMeta, String name, ResultSetMetaData resultSetMetaData, int index, boolean ignoreLength, boolean lazyConversion) throws KettleDatabaseException {
        String dbId = databaseMeta.getName().replace("-api", "");
        try {
            this.pluginClass = ClassLoaderFactry.getKettlePluginValueMetaClassName(dbId);
            // Both fields are overwritten on every call, so an object reflects the last database
            // it was asked about.
            this.pluginInstance = pluginClass == null ? null : (ValueMetaInterface)this.pluginClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            log.error("获取valueMeta类失败,name:{}", dbId, e);
        }
        if (this.pluginInstance != null) {
            return this.pluginInstance.getValueFromSQLType(databaseMeta, name, resultSetMetaData, index, ignoreLength, lazyConversion);
        } else {
            return null;
        }
    }
}
