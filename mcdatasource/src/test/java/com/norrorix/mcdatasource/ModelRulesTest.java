/*
 * Pins down rules of the model and core helpers. The tests cover reflective conversion of a
 * Sources object to name/value SourceConfig pairs and back, name checks, regex escaping, and page
 * defaults and caps. They also cover lookups on the object and source type enums, SELECT building
 * in the dialect base, the Kerberos property check, placeholder replacement in metadata SQL, value
 * equality of object SQL records, and schema-name replacement in generated DDL. Small nested
 * subclasses expose protected helpers of BaseDBMetaData and BaseDbObjectImpl.
 */
package com.norrorix.mcdatasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrorix.mcdatasource.core.classloder.BigdataDirverUtil;
import com.norrorix.mcdatasource.core.classloder.plugins.CommonDatabaseMeta;
import com.norrorix.mcdatasource.core.dbobject.BaseDbObjectImpl;
import com.norrorix.mcdatasource.core.metadata.db.BaseDBMetaData;
import com.norrorix.mcdatasource.core.metadata.dialect.AbstractDialect;
import com.norrorix.mcdatasource.model.SourceConfig;
import com.norrorix.mcdatasource.model.Sources;
import com.norrorix.mcdatasource.model.constant.DbObjectType;
import com.norrorix.mcdatasource.model.constant.SourceStatus;
import com.norrorix.mcdatasource.model.constant.SourceTypeEnum;
import com.norrorix.mcdatasource.model.constant.SubSourceType;
import com.norrorix.mcdatasource.model.dbmeta.TableObjectSqlMetaData;
import com.norrorix.mcdatasource.model.page.DataPage;
import com.norrorix.mcdatasource.utils.CheckNameUtil;
import com.norrorix.mcdatasource.utils.RegexUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.pentaho.di.core.database.DatabaseInterface;
import org.pentaho.di.core.database.DatabaseMeta;
import org.pentaho.di.core.database.MySQLDatabaseMeta;

class ModelRulesTest {

    @Test
    void sourceConfigRoundTripsASource() {
        Sources source = new Sources(SourceTypeEnum.RELATIONAL, "MYSQL");
        source.setId(42);
        source.setName("orders db");
        source.setDescription("nightly copy");
        source.setStatus(SourceStatus.COMPLETE);
        source.setNonNormal(true);
        // Each field becomes a string pair: id 42 becomes "42" and the enum status its name;
        // lookups for the unset userName or the static serialVersionUID return null.
        List<SourceConfig> configs = SourceConfig.getConfigListFromObject(source);
        assertEquals("42", SourceConfig.getConfigValue(configs, "id"));
        assertEquals("COMPLETE", SourceConfig.getConfigValue(configs, "status"));
        assertNull(SourceConfig.getConfigValue(configs, "userName"));
        assertNull(SourceConfig.getConfigValue(configs, "serialVersionUID"));

        Sources copy = new Sources();
        // Converting back restores each field to its own type (int, enum, boolean), and a config
        // naming no field is skipped without error.
        SourceConfig.setConfigValueToObject(copy, configs);
        SourceConfig.setConfigValueToObject(copy, Collections.singletonList(new SourceConfig("noSuchField", "x")));
        assertEquals(42, copy.getId());
        assertEquals("orders db", copy.getName());
        assertEquals("nightly copy", copy.getDescription());
        assertEquals(SourceStatus.COMPLETE, copy.getStatus());
        assertEquals(SourceTypeEnum.RELATIONAL, copy.getSourceTypeEnum());
        assertEquals("MYSQL", copy.getSubSourceType());
        assertTrue(copy.isNonNormal());
    }

    @Test
    void namesRegexesAndPages() {
        // orders_2024 passes and null counts as valid, while names containing a slash or an equals
        // sign are rejected.
        assertTrue(CheckNameUtil.checkName("orders_2024"));
        assertTrue(CheckNameUtil.checkName(null));
        assertFalse(CheckNameUtil.checkName("a/b"));
        assertFalse(CheckNameUtil.checkName("x=1"));

        // getRegex escapes metacharacters so that the pattern matches the text literally; blank
        // input yields an empty pattern.
        assertEquals("a\\.b\\*\\(c\\)", RegexUtils.getRegex("a.b*(c)"));
        assertTrue("a.b*(c)".matches(RegexUtils.getRegex("a.b*(c)")));
        assertEquals("", RegexUtils.getRegex("  "));

        // getPages on a fresh page fills in skip 0 and the default count.
        DataPage page = new DataPage().getPages();
        assertEquals(0, page.getSkip());
        assertEquals(DataPage.defaultCount(), page.getCount());
        // A count of 50000 is capped at 10000 by getPages.
        page.setCount(50000);
        assertEquals(10000, page.getPages().getCount());
        assertEquals(0, DataPage.defaultPage().getSkip());
    }

    @Test
    void objectAndSourceTypeClassifications() {
        // Lower-case primary_key is still recognised as an index object.
        assertTrue(DbObjectType.isIndexObject("primary_key"));
        assertFalse(DbObjectType.isIndexObject("VIEW"));
        assertTrue(DbObjectType.isOtherObject("JAVA SOURCE"));
        assertFalse(DbObjectType.isOtherObject("TABLE"));
        assertTrue(DbObjectType.isCallableObject("QUEUE"));
        // Null input gives false rather than throwing.
        assertFalse(DbObjectType.isCallableObject(null));
        assertTrue(DbObjectType.isDisableObject("FOREIGN_KEY"));
        assertFalse(DbObjectType.isDisableObject("INDEX"));
        // getChName returns a Chinese label where one is defined and echoes the input otherwise,
        // as ASSEMBLY shows.
        assertEquals("视图", DbObjectType.getChName("VIEW"));
        assertEquals("临时表", DbObjectType.getChName("TEMPORARY_TABLE"));
        assertEquals("ASSEMBLY", DbObjectType.getChName("ASSEMBLY"));
        // getValueOf matches the spaced name TYPE BODY, not the underscore form.
        assertEquals(DbObjectType.TYPE_BODY, DbObjectType.getValueOf("TYPE BODY"));
        assertNull(DbObjectType.getValueOf("TYPE_BODY"));

        // getSubSourceType matches an alias such as hive2; the name HIVE finds nothing.
        assertEquals(SubSourceType.HIVE, SubSourceType.getSubSourceType("hive2"));
        assertNull(SubSourceType.getSubSourceType("HIVE"));
        // isHive also covers Impala, and isDmp accepts expdp.
        assertTrue(SubSourceType.isHive("Impala"));
        assertFalse(SubSourceType.isHive("HBASE"));
        assertTrue(SubSourceType.isDmp("expdp"));
        assertFalse(SubSourceType.isDmp("CSV"));
        // Inceptor counts as big data, CSV is outside the full file list, and the message-queue
        // list holds Kafka alone.
        assertTrue(SubSourceType.getBigDataSubSource().contains(SubSourceType.INCEPTOR));
        assertFalse(SubSourceType.getFileAllSubSource().contains(SubSourceType.CSV));
        assertEquals(Arrays.asList(SubSourceType.KAFKA), SubSourceType.getMSMQSubSource());

        // getByValue is case-sensitive: msmq finds nothing.
        assertEquals(SourceTypeEnum.MSMQ, SourceTypeEnum.getByValue("MSMQ"));
        assertNull(SourceTypeEnum.getByValue("msmq"));
    }

    @Test
    void dialectBuildsTheSelect() {
        // Anonymous subclass only to reach getSql; its getPageSql ignores paging and returns the
        // plain query.
        AbstractDialect dialect = new AbstractDialect() {
            @Override
            public String getPageSql(String schema, String table, List<String> fieldList, DataPage dataPage) {
                return getSql(schema, table, fieldList);
            }
        };
        // A null field list selects *; otherwise the fields are joined with commas and no spaces.
        assertEquals("SELECT * FROM shop.orders", dialect.getSql("shop", "orders", null));
        assertEquals("SELECT id,amount FROM shop.orders", dialect.getSql("shop", "orders", Arrays.asList("id", "amount")));
    }

    @Test
    void kerberosLoginNeedsKrb5KeytabAndPrincipal() {
        Properties info = new Properties();
        info.setProperty("krb5", "/etc/krb5.conf");
        info.setProperty("keytab", "/etc/hive.keytab");
        // krb5, keytab and principal must all be set; the first two alone are not enough.
        assertFalse(BigdataDirverUtil.checkKerberosLogin(info));
        info.setProperty("principal", "hive/host@REALM");
        assertTrue(BigdataDirverUtil.checkKerberosLogin(info));
    }

    /**
     * The null constructor argument is enough here because these tests only call replaceParm;
     * getSysUsers supplies the names in the NOT IN filter.
     */
    static class SqlMetaData extends BaseDBMetaData {
        SqlMetaData() {
            super(null);
        }

        @Override
        public String[] getSysUsers() {
            return new String[] {"SYS", "SYSTEM"};
        }

        /**
         * Collapses whitespace runs so that the assertions ignore how the inserted clauses are
         * spaced.
         */
        String replace(String sql) {
            return replaceParm(sql).replaceAll("\\s+", " ").trim();
        }
    }

    @Test
    void replaceParmFiltersSystemUsersAndKeepsChosenDatabases() {
        SqlMetaData metaData = new SqlMetaData();
        // ${PARM_SCHEMA_NAME} marks the column holding the schema, and ${CUS_SCHEMA} marks where
        // the filter clauses go.
        String sql = "SELECT owner AS ${PARM_SCHEMA_NAME}, name FROM objects WHERE 1 = 1 ${CUS_SCHEMA}";
        // With no databases chosen, only the system user exclusion appears; the AS alias is
        // dropped and owner becomes the filtered column.
        assertEquals("SELECT owner , name FROM objects WHERE 1 = 1 AND owner NOT IN ('SYS','SYSTEM' )", metaData.replace(sql));
        // Setting databases appends an IN list after the exclusion.
        metaData.setDatabases(Arrays.asList("shop", "hr"));
        assertEquals("SELECT owner , name FROM objects WHERE 1 = 1 AND owner NOT IN ('SYS','SYSTEM' ) AND owner IN ( 'shop','hr' )",
            metaData.replace(sql));
        // SQL without placeholders passes through unchanged.
        assertEquals("SELECT 1", metaData.replace("SELECT 1"));
        // The schema column is found with or without AS, and across a line break as the next case
        // shows.
        assertEquals("SELECT owner , name FROM objects WHERE 1 = 1 AND owner NOT IN ('SYS','SYSTEM' ) AND owner IN ( 'shop','hr' )",
            metaData.replace("SELECT owner ${PARM_SCHEMA_NAME}, name FROM objects WHERE 1 = 1 ${CUS_SCHEMA}"));
        assertEquals("SELECT owner , name FROM objects WHERE 1 = 1 AND owner NOT IN ('SYS','SYSTEM' ) AND owner IN ( 'shop','hr' )",
            metaData.replace("SELECT owner\n    AS ${PARM_SCHEMA_NAME}, name FROM objects WHERE 1 = 1 ${CUS_SCHEMA}"));
        // Without ${PARM_SCHEMA_NAME} there is no column to filter on, so ${CUS_SCHEMA} just
        // disappears.
        assertEquals("SELECT name FROM objects WHERE 1 = 1", metaData.replace("SELECT name FROM objects WHERE 1 = 1 ${CUS_SCHEMA}"));
    }

    @Test
    void equalObjectSqlsAreOneSetEntry() {
        String sql = "ALTER TABLE shop.t ADD PRIMARY KEY (id)";
        // Two records with equal fields, including the trailing 7, collapse into one HashSet
        // entry, so equals and hashCode compare by value.
        assertEquals(1, new HashSet<>(Arrays.asList(new TableObjectSqlMetaData("shop", "t", "pk_t", "PRIMARY_KEY", sql, 7),
            new TableObjectSqlMetaData("shop", "t", "pk_t", "PRIMARY_KEY", sql, 7))).size());
    }

    /**
     * Exposes the protected replaceSchema on a single statement and checks that the fail-handle
     * SQL is rewritten to the same text.
     */
    static class SchemaReplacer extends BaseDbObjectImpl {
        String replace(DatabaseInterface databaseInterface, String pluginId, String objectType, String sql) {
            // The plugin id set here is what separates the POSTGRESQL case from the MYSQL cases
            // below.
            databaseInterface.setPluginId(pluginId);
            TableObjectSqlMetaData ob = new TableObjectSqlMetaData("shop", "t", "t", objectType, sql);
            ob.setFailHandleSql(sql);
            replaceSchema(Collections.singletonList(ob), new DatabaseMeta(databaseInterface));
            assertEquals(ob.getSql(), ob.getFailHandleSql());
            return ob.getSql();
        }
    }

    @Test
    void replaceSchemaForPostgresqlAndMysql() {
        SchemaReplacer replacer = new SchemaReplacer();
        // For POSTGRESQL, both shop. and the quoted "shop". become ${SCHEMA_NAME}.
        assertEquals("CREATE TABLE ${SCHEMA_NAME}t (id int) -- ${SCHEMA_NAME}t",
            replacer.replace(new CommonDatabaseMeta(), "POSTGRESQL", "TABLE", "CREATE TABLE shop.t (id int) -- \"shop\".t"));
        // A MySQL TABLE keeps its schema prefix, while in a MySQL VIEW the backquoted `shop`. and
        // the upper-case SHOP. are both replaced.
        assertEquals("CREATE TABLE shop.t (id int)", replacer.replace(new MySQLDatabaseMeta(), "MYSQL", "TABLE", "CREATE TABLE shop.t (id int)"));
        assertEquals("CREATE VIEW ${SCHEMA_NAME}v AS SELECT * FROM ${SCHEMA_NAME}t",
            replacer.replace(new MySQLDatabaseMeta(), "MYSQL", "VIEW", "CREATE VIEW `shop`.v AS SELECT * FROM SHOP.t"));
    }
}
