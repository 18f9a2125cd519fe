/*
 * Tests the api layer end to end. ResultUtil turns JSON files into MetaModel schema, table and
 * column objects, and a custom Jackson deserializer fills a MutableColumn. A Chronicle Queue
 * command channel carries method calls from a writer proxy to a service built by class name, and a
 * timed waiting read must give up and release its files. The JDBC type mapping names Java types
 * from type names and java.sql.Types codes. RecordingService, which logs each call as
 * "method:arg", is shared by the channel and timeout tests.
 */
package com.norrorix.mcdatasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.norrorix.mcdatasource.api.model.CustomColumnType;
import com.norrorix.mcdatasource.api.model.CustomMutableColumn;
import com.norrorix.mcdatasource.api.model.CustomMutableSchema;
import com.norrorix.mcdatasource.api.model.CustomMutableTable;
import com.norrorix.mcdatasource.api.model.MutableColumnDeserializer;
import com.norrorix.mcdatasource.api.service.ChronicleQueueService;
import com.norrorix.mcdatasource.api.service.DatasourceDataService;
import com.norrorix.mcdatasource.api.service.ServiceBuilder;
import com.norrorix.mcdatasource.util.JdbcTypeMapping;
import com.norrorix.mcdatasource.util.ResultUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.openhft.chronicle.bytes.MethodReader;
import net.openhft.chronicle.core.io.BackgroundResourceReleaser;

import org.apache.metamodel.schema.ColumnType;
import org.apache.metamodel.schema.MutableColumn;
import org.apache.metamodel.schema.TableType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiTest {

    /**
     * Resolves a test classpath resource to a file system path string, since the parsers take a
     * path; a missing resource makes getResource return null and the chain throws
     * NullPointerException.
     */
    private static String resource(String name) throws Exception {
        return Paths.get(ApiTest.class.getResource("/" + name).toURI()).toString();
    }

    @Test
    void parseJson4MetadataBuildsMetaModelObjects() throws Exception {
        // The schemas come back in file order: shop first, and a second schema holding the log
        // view.
        List<CustomMutableSchema> schemas = ResultUtil.parseJson4Metadata(resource("metadata.json"));
        assertEquals(2, schemas.size());
        CustomMutableSchema shop = schemas.get(0);
        assertEquals("shop", shop.getName());
        // Tables come back as CustomMutableTable, and each points back to the very schema instance
        // that holds it.
        CustomMutableTable customer = (CustomMutableTable) shop.getTableByName("customer");
        assertSame(shop, customer.getSchema());
        assertEquals("customers", customer.getRemarks());
        assertEquals(TableType.TABLE, customer.getType());
        assertEquals("pk_customer", customer.getIndexs().get(0).getIndexName());
        assertTrue(customer.getIndexs().get(0).isPrimaryEnable());

        // Column 1 is name; column 0 is the integer primary key checked just below.
        CustomMutableColumn name = (CustomMutableColumn) customer.getColumns().get(1);
        assertEquals("name", name.getName());
        assertEquals("full name", name.getRemarks());
        assertTrue(name.isNullable());
        assertEquals(20, name.getColumnSize());
        // getDataType keeps the native declaration with its size, VARCHAR2(20), while getType maps
        // it to a CustomColumnType constant.
        assertEquals("VARCHAR2(20)", name.getDataType());
        assertEquals(CustomColumnType.VARCHAR2, name.getType());
        assertEquals(CustomColumnType.INT, customer.getColumns().get(0).getType());
        assertTrue(customer.getColumns().get(0).isPrimaryKey());

        CustomMutableTable orders = (CustomMutableTable) shop.getTableByName("orders");
        assertEquals(CustomColumnType.DATETIME, orders.getColumns().get(0).getType());
        // A type that matches no known constant falls back to ColumnType.OTHER rather than null.
        assertEquals(ColumnType.OTHER, orders.getColumns().get(1).getType());
        assertEquals("fk_orders_customer", orders.getForeignKeyInfos().get(0).getConstraintName());
        // A table with no index entries keeps a null index list, not an empty one.
        assertNull(orders.getIndexs());
        assertEquals(TableType.VIEW, schemas.get(1).getTableByName("log").getType());

        assertEquals(Arrays.asList("shop", "audit"), ResultUtil.parseJson4SchemaList(resource("schemas.json")));
        // A path that does not exist surfaces as an IOException from the parser.
        assertThrows(IOException.class, () -> ResultUtil.parseJson4Metadata("no/such/metadata.json"));
    }

    @Test
    void mutableColumnDeserializerFillsTheColumnWithoutDataType() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Registers the deserializer for MutableColumn so that readValue below goes through it.
        mapper.registerModule(new SimpleModule().addDeserializer(MutableColumn.class, new MutableColumnDeserializer()));
        MutableColumn column = mapper.readValue("{\"name\":\"id\",\"remarks\":\"key\",\"nullable\":false,\"dataType\":\"INT\","
            + "\"indexed\":true,\"primaryKey\":true,\"columnSize\":11,\"nativeType\":\"int\",\"columnNumber\":3}", MutableColumn.class);
        assertEquals("id", column.getName());
        assertEquals("key", column.getRemarks());
        assertFalse(column.isNullable());
        assertTrue(column.isIndexed());
        assertTrue(column.isPrimaryKey());
        assertEquals(11, column.getColumnSize());
        assertEquals("int", column.getNativeType());
        assertEquals(3, column.getColumnNumber());
        // Although the JSON carries dataType INT, the deserializer leaves the column type unset,
        // so getType stays null.
        assertNull(column.getType());
    }

    /**
     * Public and static so that it can be instantiated from its class name in the channel test;
     * calls are kept in arrival order.
     */
    public static class RecordingService implements DatasourceDataService {
        final List<String> calls = new ArrayList<>();

        @Override
        public void openQuery(String dbname) {
            calls.add("openQuery:" + dbname);
        }

        @Override
        public void connect(String sourceName) {
            calls.add("connect:" + sourceName);
        }

        @Override
        public void close(String key) {
            calls.add("close:" + key);
        }

        @Override
        public void processCommand(String cmd) {
            calls.add("processCommand:" + cmd);
        }
    }

    @Test
    void commandChannelReachesTheBuiltService(@TempDir Path dir) {
        String path = dir.resolve("command").toString();
        // A proxy whose calls are appended as messages to the queue at path instead of running
        // anywhere.
        DatasourceDataService writer = ChronicleQueueService.getChronicleQueueInterface(path, DatasourceDataService.class);
        writer.connect("source-1");
        writer.processCommand("SELECT 1");

        // Building the service already consumes the first message, so connect:source-1 is recorded
        // before any reader exists.
        RecordingService service = (RecordingService) ServiceBuilder.buildDatasourceDataService(path, RecordingService.class.getName());
        assertEquals(Arrays.asList("connect:source-1"), service.calls);
        MethodReader reader = ChronicleQueueService.buildMethodReader(path, service);
        // This reader starts from the queue's first message, so connect is replayed as calls[1]
        // and the command lands in calls[2].
        assertTrue(reader.readOne() && reader.readOne());
        assertEquals("processCommand:SELECT 1", service.calls.get(2));

        // An unknown class name yields null rather than an exception.
        assertNull(ServiceBuilder.buildDatasourceDataService(path, "com.norrorix.NoSuchService"));
    }

    /**
     * Counts this process's open descriptors whose link target lies under dir, which depends on
     * Linux /proc. Pending Chronicle resources are released first so that deferred closes do not
     * inflate the count.
     */
    private static long openFilesUnder(Path dir) throws IOException {
        BackgroundResourceReleaser.releasePendingResources();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    // A descriptor can close between listing and readlink; such read failures
                    // count as not under dir.
                    return Files.readSymbolicLink(fd).startsWith(dir);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    void wattingReadGivesUpAfterTheTimeOutAndClosesItsQueue(@TempDir Path dir) throws IOException {
        long start = System.currentTimeMillis();
        // The queue under empty has no messages, so the read waits out its 700 ms timeout and
        // returns false.
        assertFalse(ChronicleQueueService.wattingRead(dir.resolve("empty").toString(), new RecordingService(), 700));
        assertTrue(System.currentTimeMillis() - start >= 700);
        // Zero open files under the temp directory shows that the queue the read opened was
        // closed.
        assertEquals(0, openFilesUnder(dir));
    }

    @Test
    void jdbcTypeMappingNamesJavaTypes() {
        // String overloads: MEDIUMINT maps to primitive int and to boxed Integer, STRING to
        // String, and an unknown name gives null.
        assertEquals("java.lang.Integer", JdbcTypeMapping.toJavaObjectTypeName("MEDIUMINT"));
        assertEquals("int", JdbcTypeMapping.toJavaTypeName("MEDIUMINT"));
        assertEquals("java.lang.String", JdbcTypeMapping.toJavaTypeName("STRING"));
        assertEquals("java.math.BigDecimal", JdbcTypeMapping.toJavaObjectTypeName("DECIMAL"));
        assertNull(JdbcTypeMapping.toJavaObjectTypeName("NO_SUCH_TYPE"));
        // The int overloads take java.sql.Types codes: BIT reads as boolean, VARBINARY as byte[]
        // and NULL as Object.
        assertEquals("boolean", JdbcTypeMapping.toJavaTypeName(Types.BIT));
        assertEquals("java.lang.Boolean", JdbcTypeMapping.toJavaObjectTypeName(Types.BIT));
        assertEquals("byte[]", JdbcTypeMapping.toJavaObjectTypeName(Types.VARBINARY));
        assertEquals("java.lang.Object", JdbcTypeMapping.toJavaTypeName(Types.NULL));
    }
}
