/*
 * Checks how connections reach a database through the plug-in layer. Kettle's Database connects
 * via CommonDatabaseMetaDirverProxy, whose driver classes come from a ChildFirstClassLoader rather
 * than the test class path. A BaseDiverProxy subclass with a recording driver shows how a proxy
 * URL is rewritten into the real one. Further tests cover the errors for an unknown plug-in and a
 * wrong password, DDL that CommonDatabaseMeta produces through the plug-in, and how value metas
 * bind and read TIME and uuid columns.
 */
package com.norrorix.mcdatasource.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrorix.mcdatasource.core.classloder.BaseDiverProxy;
import com.norrorix.mcdatasource.core.classloder.ChildFirstClassLoader;
import com.norrorix.mcdatasource.core.classloder.plugins.CommonDatabaseMeta;
import com.norrorix.mcdatasource.core.classloder.plugins.CommonDatabaseMetaDirverProxy;
import com.norrorix.mcdatasource.core.classloder.valuemeta.CommonValueMeta;
import com.norrorix.mcdatasource.core.classloder.valuemeta.ValueMetaTime;
import com.norrorix.mcdatasource.model.db.DatasourceDatabaseMeta;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Types;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.pentaho.di.core.database.Database;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.database.MySQLDatabaseMeta;
import org.pentaho.di.core.exception.KettleDatabaseException;
import org.pentaho.di.core.row.ValueMetaInterface;
import org.pentaho.di.core.row.value.ValueMetaBase;

class PluginConnectionTest {

    /**
     * Follows getCause to the innermost throwable, because Kettle wraps the driver's error in its
     * own exceptions. The loop stops at the first exception that has no cause.
     */
    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e;
    }

    @Test
    void connectsThroughTheProxyWithThePluginsOwnDriver() throws Exception {
        // Neither driver is on the test class path, so a successful query below shows the driver
        // came from the plug-in.
        assertThrows(ClassNotFoundException.class, () -> Class.forName("org.mariadb.jdbc.Driver"));
        assertThrows(ClassNotFoundException.class, () -> Class.forName("org.postgresql.Driver"));
        for (DatasourceDatabaseMeta meta : new DatasourceDatabaseMeta[] {McdatasourceExample.mariaDb("mysql"), McdatasourceExample.postgreSql()}) {
            DatabaseMeta databaseMeta = meta.getDatabaseMeta();
            assertEquals(CommonDatabaseMetaDirverProxy.class.getName(), databaseMeta.getDriverClass());
            // The URL packs host, port and database name, joined by the $_MC_$ separator, after
            // the proxy prefix.
            assertEquals("jdbc:proxy:mcdatasource://" + databaseMeta.getHostname() + "$_MC_$" + databaseMeta.getDatabasePortNumberString()
                + "$_MC_$" + databaseMeta.getDatabaseName(), databaseMeta.getURL());
            Database database = new Database(null, databaseMeta);
            database.connect();
            try (Connection connection = database.getConnection();
                 ResultSet rs = connection.createStatement().executeQuery("SELECT 40 + 2")) {
                // The connection's class was defined by the child-first loader, so it comes from
                // the plug-in's jars.
                assertInstanceOf(ChildFirstClassLoader.class, connection.getClass().getClassLoader());
                assertTrue(rs.next());
                assertEquals(42, rs.getInt(1));
            }
        }
    }

    /**
     * The driver that UrlProxy loads: it keeps the URL it is given.
     */
    public static class RecordingDriver {
        /**
         * Static, so it holds whatever URL the most recent connect received; the test reads it
         * right after one connect.
         */
        static String url;

        /**
         * Returns null, so the test only observes the rewritten URL and never opens a live
         * connection.
         */
        public Connection connect(String url, Properties info) {
            RecordingDriver.url = url;
            return null;
        }
    }

    static class UrlProxy extends BaseDiverProxy {
        @Override
        public void doBefore(String url, Properties info) {
        }

        @Override
        public void doAfter(String url, Properties info) {
        }

        @Override
        public String getDriverClassname() {
            return RecordingDriver.class.getName();
        }

        @Override
        public String getRealpPrefixUrl(String host, String port, String database, Properties info) {
            return "jdbc:real://" + host + ":" + port + "/" + database;
        }

        @Override
        public String getProxyPrefixUrl() {
            return "jdbc:proxy:test://";
        }

        @Override
        public ClassLoader getClassloder(Properties info) {
            return RecordingDriver.class.getClassLoader();
        }
    }

    @Test
    void proxyKeepsTheUrlsOwnPropertiesApart() throws Exception {
        Properties info = new Properties();
        // The plug-in ID goes into the properties, but RecordingDriver keeps only the URL.
        info.setProperty(DatasourceDatabaseMeta.KEY_DB_PLUGIN_ID, "MSSQL");
        // The tail after shop holds three ;key=value pairs. The expected real URL keeps encrypt
        // and loginTimeout after the rebuilt prefix but drops catalog=shop.
        new UrlProxy().connect("jdbc:proxy:test://db1$_MC_$1433$_MC_$shop;catalog=shop;encrypt=false;loginTimeout=5", info);
        assertEquals("jdbc:real://db1:1433/shop;encrypt=false;loginTimeout=5", RecordingDriver.url);
    }

    @Test
    void missingPluginAndWrongPasswordFailWithTheirOwnErrors() {
        // Connecting with plug-in ID MSSQL must fail, with a root cause whose message names that
        // plug-in ID.
        Database noPlugin = new Database(null, new DatasourceDatabaseMeta("MSSQL").getDatabaseMeta());
        KettleDatabaseException e = assertThrows(KettleDatabaseException.class, noPlugin::connect);
        assertEquals("插件ID:MSSQL没有实现的插件", rootCause(e).getMessage());

        DatasourceDatabaseMeta meta = McdatasourceExample.mariaDb("mysql");
        // Only the password changes, so the failure is the server's "Access denied" and not a
        // plug-in error.
        meta.getDatabaseMeta().setPassword("not-the-password");
        e = assertThrows(KettleDatabaseException.class, new Database(null, meta.getDatabaseMeta())::connect);
        assertTrue(rootCause(e).getMessage().contains("Access denied"), rootCause(e).getMessage());
    }

    @Test
    void commonDatabaseMetaAsksThePluginForDdl() {
        // A string field of length 20 and precision 0.
        ValueMetaBase name = new ValueMetaBase("name", ValueMetaInterface.TYPE_STRING, 20, 0);
        // The MariaDB settings quote the name with backticks and the PostgreSQL ones use double
        // quotes, which shows each definition comes from its own plug-in.
        assertEquals("`name` VARCHAR(20)",
            McdatasourceExample.mariaDb("").getDatabaseMeta().getDatabaseInterface().getFieldDefinition(name, null, null, false, true, false));
        assertEquals("ALTER TABLE shop.t ADD COLUMN \"name\" VARCHAR(20);",
            McdatasourceExample.postgreSql().getDatabaseMeta().getDatabaseInterface().getAddColumnStatement("shop.t", name, null, false, null, true));
        assertEquals("POSTGRESQL", McdatasourceExample.postgreSql().getDatabaseMeta().getPluginId());

        // Attributes set before addDefaultOptions must survive it: ApplicationName keeps the value
        // given here.
        CommonDatabaseMeta configured = new CommonDatabaseMeta();
        configured.setName("POSTGRESQL");
        Properties attributes = new Properties();
        attributes.setProperty("ApplicationName", "mcdatasource");
        configured.setAttributes(attributes);
        configured.addDefaultOptions();
        assertEquals("mcdatasource", configured.getAttributes().getProperty("ApplicationName"));
    }

    @Test
    void valueMetasReadTheirColumns() throws Exception {
        DatabaseMeta pg = McdatasourceExample.postgreSql().getDatabaseMeta();
        Database database = new Database(null, pg);
        database.connect();
        try (Connection connection = database.getConnection();
             PreparedStatement ps = connection.prepareStatement("SELECT CAST(? AS TIME) AS t, 'a0eebc99-9c0b-4ef8-bb6d-6bb9bd380a11'::uuid AS u, 1 AS i")) {
            ValueMetaTime time = new ValueMetaTime("t");
            // Binds the time through ValueMetaTime; the server casts it back and the result must
            // equal the same time.
            time.setPreparedStatementValue(pg, ps, 1, Time.valueOf("12:34:56"));
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                // The index is zero-based here: 0 reads column t.
                assertEquals(Time.valueOf("12:34:56"), time.getValueFromResultSet(null, rs, 0));
                // Column 2 on PostgreSQL gives a plug-in value meta that keeps the original type
                // name uuid. The integer column, and the same uuid column under MariaDB settings,
                // give null.
                ValueMetaInterface uuid = new CommonValueMeta().getValueFromSQLType(pg, "u", rs.getMetaData(), 2, false, false);
                assertEquals("PostgreSqlValueMeta", uuid.getClass().getSimpleName());
                assertEquals("uuid", uuid.getOriginalColumnTypeName());
                assertNull(new CommonValueMeta().getValueFromSQLType(pg, "i", rs.getMetaData(), 3, false, false));
                assertNull(new CommonValueMeta().getValueFromSQLType(McdatasourceExample.mariaDb("").getDatabaseMeta(), "u", rs.getMetaData(), 2, false, false));

                // A MySQLDatabaseMeta with plug-in ID "Cache" takes the TIME path, giving the
                // default time mask and Types.TIME. Plug-in ID "ads2" on the uuid column, and the
                // PostgreSQL settings on the TIME column, both give null.
                MySQLDatabaseMeta cache = new MySQLDatabaseMeta();
                cache.setPluginId("Cache");
                ValueMetaInterface fromCache = time.getValueFromSQLType(new DatabaseMeta(cache), "t", rs.getMetaData(), 1, false, false);
                assertEquals(ValueMetaTime.DEFAULT_TIME_PARSE_MASK, fromCache.getConversionMask());
                assertEquals(Types.TIME, fromCache.getOriginalColumnType());
                cache.setPluginId("ads2");
                assertNull(time.getValueFromSQLType(new DatabaseMeta(cache), "u", rs.getMetaData(), 2, false, false));
                assertNull(time.getValueFromSQLType(pg, "t", rs.getMetaData(), 1, false, false));
            }
            // Binding null must come back as a null value.
            time.setPreparedStatementValue(pg, ps, 1, null);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                assertNull(time.getValueFromResultSet(null, rs, 0));
            }
        } finally {
            // Disconnecting in finally releases the Kettle connection even when an assertion
            // fails.
            database.disconnect();
        }
    }
}
