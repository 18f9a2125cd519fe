package com.norrorix.mcdatasource.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class McdatasourceExampleTest {

    @Test
    void printsASummaryFromBothDatabases() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            McdatasourceExample.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("== MariaDB (MYSQL plug-in, JDBC engine) =="), text);
        assertTrue(text.contains("== PostgreSQL (POSTGRESQL plug-in, SQL engine) =="), text);
        // The two mc_example lines, one per database, differ only in their key/index and
        // foreign-key counts.
        assertTrue(text.contains("mc_example: 2 tables, 6 columns, 4 key and index columns (2 primary), 0 foreign keys"), text);
        assertTrue(text.contains("mc_example: 2 tables, 6 columns, 3 key and index columns (2 primary), 1 foreign keys"), text);
        assertTrue(text.contains("objects by type: {FOREIGN_KEY=1, PRIMARY_KEY=2, TABLE=2, UNIQUE_INDEX=1}"), text);
        assertTrue(text.contains("query: [{id=1, name=Ann}, {id=2, name=Bob}]"), text);
    }
}
