/*
 * Registers a Kettle database type for databases whose dialect lives in a separately loaded plugin
 * class. The connection name, with any "-api" removed, is the key that ClassLoaderFactry uses to
 * find that class. initObject creates one instance of it lazily, and most dialect questions (field
 * definitions, add-column SQL, the supports* flags) are forwarded to that instance.
 * addDefaultOptions copies the connection settings into the instance. For connecting, the driver
 * class and URL point at CommonDatabaseMetaDirverProxy, which resolves the real driver and URL
 * from the same plugin.
 */
package com.norrorix.mcdatasource.core.classloder.plugins;

import com.norrorix.mcdatasource.core.classloder.ClassLoaderFactry;

import java.util.Properties;

import org.pentaho.di.core.database.BaseDatabaseMeta;
import org.pentaho.di.core.database.DatabaseInterface;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.plugins.DatabaseMetaPlugin;
import org.pentaho.di.core.row.ValueMetaInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseMetaPlugin(type = "McdatasourceCommon", typeDescription = "McdatasourceCommon")
public class CommonDatabaseMeta extends BaseDatabaseMeta implements DatabaseInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonDatabaseMeta.class);
    /**
     * The resolved plugin class. Once it is non-null it is never looked up again, so a later name
     * change on this meta does not switch plugins.
     */
    private Class<?> pluginClass;
    /**
     * The plugin dialect instance. It stays null until initObject succeeds, and the forwarding
     * methods below assume it is set.
     */
    private DatabaseInterface pluginInstance;

    @Override
    public void addDefaultOptions() {
        // Resolves the plugin first, because every setter below writes into pluginInstance.
        initObject();
        pluginInstance.setName(this.getName());
        pluginInstance.setAccessType(this.getAccessType());
        pluginInstance.setHostname(this.getHostname());
        pluginInstance.setHostname(this.getHostname());
        pluginInstance.setUsername(this.getUsername());
        pluginInstance.setPassword(this.getPassword());
        pluginInstance.setServername(this.getServername());
        pluginInstance.setDatabaseName(this.getDatabaseName());
        pluginInstance.setDatabasePortNumberString(this.getDatabasePortNumberString());
        // Reads the base attributes directly, because this class's own getAttributes returns the
        // plugin's properties once the plugin exists.
        pluginInstance.setAttributes(super.getAttributes());
    }

    @Override
    public String getFieldDefinition(ValueMetaInterface v, String tk, String pk, boolean useAutoinc, boolean addFieldName, boolean addCr) {
        // Forwards the call unchanged and relies on addDefaultOptions or getAttributes having
        // already run initObject.
        return pluginInstance.getFieldDefinition(v, tk, pk, useAutoinc, addFieldName, addCr);
    }

    private void initObject() {
        // Example: a connection named "mysql-api" looks up the plugin key "mysql". replace strips
        // every occurrence of "-api", not only a trailing one.
        String name = this.getName().replace("-api", "");
        try {
            // The lookup runs once per object. A null class is tried again on the next call, but
            // if instantiation fails the class stays set and pluginInstance stays null from then
            // on.
            if (this.pluginClass == null) {
                this.pluginClass = ClassLoaderFactry.getKettlePluginJarsClassName(name);
                if (pluginClass != null) {
                    this.pluginInstance = (DatabaseInterface)this.pluginClass.newInstance();
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // Instantiation errors are only logged, so callers see a null pluginInstance rather
            // than an exception.
            LOGGER.error("初始化  参数失败,name:{}", name, e);
        }
    }

    @Override
    public Properties getAttributes() {
        initObject();
        // Falls back to the base attributes when no plugin instance could be created.
        return this.pluginInstance == null ? super.getAttributes() : this.pluginInstance.getAttributes();
    }

    @Override
    public int[] getAccessTypeList() {
        return new int[0];
    }

    @Override
    public String getDriverClass() {
        // Gives Kettle the proxy driver's name, so connections go through
        // CommonDatabaseMetaDirverProxy rather than a driver on this classpath.
        return CommonDatabaseMetaDirverProxy.class.getName();
    }

    @Override
    public String getURL(String hostname, String port, String databaseName) throws KettleDatabaseException {
        // 这里跟驱动代理一一对应
        if (databaseName == null || databaseName.length() < 1) {
            // An empty name becomes a single space so the third segment is still present. The
            // proxy trims it back to an empty string before it builds the real URL.
            databaseName = " ";
        }
        return "jdbc:proxy:mcdatasource://" + hostname + "$_MC_$" + port + "$_MC_$" + databaseName;
    }

    @Override
    public String getAddColumnStatement(String tablename, ValueMetaInterface v, String tk, boolean useAutoinc, String pk, boolean semicolon) {
        return pluginInstance.getAddColumnStatement(tablename, v, tk, useAutoinc, pk, semicolon);
    }

    @Override
    public String getModifyColumnStatement(String tablename, ValueMetaInterface v, String tk, boolean useAutoinc, String pk, boolean semicolon) {
        // No modify-column SQL is produced here, so callers receive null rather than a forwarded
        // result.
        return null;
    }

    @Override
    public String[] getUsedLibraries() {
        return new String[0];
    }

    @Override
    public boolean supportsOptionsInURL() {
        // Every supports* flag from here on is answered by the plugin instance in the same way,
        // with the same precondition that initObject has already created it.
        return pluginInstance.supportsOptionsInURL();
    }

    @Override
    public boolean supportsTimeStampToDateConversion() {
        return pluginInstance.supportsTimeStampToDateConversion();
    }

    @Override
    public boolean supportsSetCharacterStream() {
        return pluginInstance.supportsSetCharacterStream();
    }

    @Override
    public boolean supportsAutoInc() {
        return pluginInstance.supportsAutoInc();
    }

    @Override
    public boolean supportsSchemas() {
        return pluginInstance.supportsSchemas();
    }

    @Override
    public boolean supportsCatalogs() {
        return pluginInstance.supportsCatalogs();
    }

    @Override
    public boolean supportsEmptyTransactions() {
        return pluginInstance.supportsEmptyTransactions();
    }

    @Override
    public boolean supportsTransactions() {
        return pluginInstance.supportsTransactions();
    }

    @Override
    public boolean supportsSequences() {
        return pluginInstance.supportsSequences();
    }

    @Override
    public boolean supportsBitmapIndex() {
        return pluginInstance.supportsBitmapIndex();
    }

    @Override
    public boolean supportsSetLong() {
        return pluginInstance.supportsSetLong();
    }

    @Override
    public boolean supportsRepository() {
        return pluginInstance.supportsRepository();
    }

    @Override
    public boolean supportsViews() {
        return pluginInstance.supportsViews();
    }

    @Override
    public boolean supportsSynonyms() {
        return pluginInstance.supportsSynonyms();
    }

    @Override
    public boolean supportsFloatRoundingOnUpdate() {
        return pluginInstance.supportsFloatRoundingOnUpdate();
    }

    @Override
    public boolean supportsBatchUpdates() {
        return pluginInstance.supportsBatchUpdates();
    }

    @Override
    public boolean supportsBooleanDataType() {
        return pluginInstance.supportsBooleanDataType();
    }

    @Override
    public boolean supportsTimestampDataType() {
        return pluginInstance.supportsTimestampDataType();
    }

    @Override
    public boolean supportsGetBlob() {
        return pluginInstance.supportsGetBlob();
    }

    @Override
    public boolean supportsSetMaxRows() {
        return pluginInstance.supportsSetMaxRows();
    }

    @Override
    public boolean supportsSequenceNoMaxValueOption() {
        return pluginInstance.supportsSequenceNoMaxValueOption();
    }

    @Override
    public boolean supportsPreparedStatementMetadataRetrieval() {
        return pluginInstance.supportsPreparedStatementMetadataRetrieval();
    }

    @Override
    public boolean supportsResultSetMetadataRetrievalOnly() {
        return pluginInstance.supportsResultSetMetadataRetrievalOnly();
    }

    @Override
    public boolean supportsNewLinesInSQL() {
        return pluginInstance.supportsNewLinesInSQL();
    }

    @Override
    public boolean supportsErrorHandlingOnBatchUpdates() {
        return pluginInstance.supportsErrorHandlingOnBatchUpdates();
    }

    @Override
    public boolean supportsErrorHandling() {
        return pluginInstance.supportsErrorHandling();
    }

    @Override
    public boolean supportsAutoGeneratedKeys() {
        return pluginInstance.supportsAutoGeneratedKeys();
    }

    @Override
    public String getPluginId() {
        return super.getPluginId();
    }
}
