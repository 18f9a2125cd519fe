/*
 * Exercises ValueMetaTime, a Kettle value meta for java.sql.Time: formatting under normal,
 * binary-string and indexed storage, conversion from string, date and timestamp values, and binary
 * serialisation. A fixed 12:34:56 Time is the shared sample, and the time mask formats it back as
 * 12:34:56.
 */
package com.norrorix.mcdatasource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norrorix.mcdatasource.core.classloder.valuemeta.ValueMetaTime;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.pentaho.di.core.exception.KettleValueException;
import org.pentaho.di.core.row.ValueMetaInterface;
import org.pentaho.di.core.row.value.ValueMetaBase;
import org.pentaho.di.core.row.value.ValueMetaTimestamp;

class ValueMetaTimeTest {

    private static final Time NOON = Time.valueOf("12:34:56");

    @Test
    void textAndBinaryStringFormsUseTheTimeMask() throws Exception {
        ValueMetaTime meta = new ValueMetaTime("t");
        assertEquals("12:34:56", meta.getString(NOON));
        assertArrayEquals("12:34:56".getBytes(StandardCharsets.UTF_8), meta.getBinaryString(NOON));

        // In binary-string storage the value is already UTF-8 text, so getString decodes it and
        // getBinaryString returns equal bytes.
        meta.setStorageType(ValueMetaInterface.STORAGE_TYPE_BINARY_STRING);
        byte[] stored = "08:00:01".getBytes(StandardCharsets.UTF_8);
        assertEquals("08:00:01", meta.getString(stored));
        assertArrayEquals(stored, meta.getBinaryString(stored));

        meta.setStorageType(ValueMetaInterface.STORAGE_TYPE_INDEXED);
        // Indexed storage holds a position into this array, so 1 selects NOON.
        meta.setIndex(new Object[] {Time.valueOf("01:02:03"), NOON});
        assertEquals("12:34:56", meta.getString(1));

        // An unsupported storage type code makes getString throw.
        meta.setStorageType(7);
        assertThrows(KettleValueException.class, () -> meta.getString(NOON));
    }

    @Test
    void convertDataFromStringDateAndTimestamp() throws Exception {
        ValueMetaTime meta = new ValueMetaTime("t");
        assertEquals(NOON, meta.convertData(new ValueMetaBase("s", ValueMetaInterface.TYPE_STRING), "12:34:56"));
        // A Date converts by keeping its millisecond value, 1000 ms in and out.
        assertEquals(new Time(1000L), meta.convertData(new ValueMetaBase("d", ValueMetaInterface.TYPE_DATE), new Date(1000L)));
        Object fromTimestamp = meta.convertData(new ValueMetaTimestamp("ts"), new Timestamp(5000L));
        // A Timestamp comes back as a plain Time, not the Timestamp subclass, with the same 5000
        // ms.
        assertEquals(Time.class, fromTimestamp.getClass());
        assertEquals(new Time(5000L), fromTimestamp);
        // Integer sources and unparseable strings are both rejected with KettleValueException.
        assertThrows(KettleValueException.class, () -> meta.convertData(new ValueMetaBase("i", ValueMetaInterface.TYPE_INTEGER), 1L));
        assertThrows(KettleValueException.class,
            () -> meta.convertData(new ValueMetaBase("s", ValueMetaInterface.TYPE_STRING), "not a time"));
    }

    @Test
    void writeDataWritesTheTimeAndRejectsOtherTypes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ValueMetaTime("t").writeData(new DataOutputStream(bytes), NOON);
        // The time takes exactly 8 bytes, the width of one long.
        assertEquals(8, bytes.size());
        // A String where a Time is expected fails with an unchecked RuntimeException.
        assertThrows(RuntimeException.class, () -> new ValueMetaTime("t").writeData(new DataOutputStream(bytes), "12:00:00"));
    }
}
