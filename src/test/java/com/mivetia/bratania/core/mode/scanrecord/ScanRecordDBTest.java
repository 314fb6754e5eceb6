/*
 * Tests the local scan record table under Robolectric, without a server. Each case runs after
 * emptyTable, which drops the cached database handles, points the app context at the Robolectric
 * application and deletes every row, so counts start from zero. The add helper builds a type-1
 * record for a ref id and a time string. Adding the same ref id twice on one day keeps a single
 * record with the later time, while another day adds a second one.
 */
package com.mivetia.bratania.core.mode.scanrecord;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.scanrecord.db.ScanRecordDBAdd;
import com.mivetia.bratania.core.mode.scanrecord.db.ScanRecordDBDeleteAll;
import com.mivetia.bratania.core.mode.scanrecord.db.ScanRecordDBDeleteById;
import com.mivetia.bratania.core.mode.scanrecord.db.ScanRecordDBGet;
import com.mivetia.bratania.core.mode.scanrecord.db.ScanRecordDBGetCount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordDBTest {

    private void add(String refId, String time) throws Exception {
        ScanRecord record = new ScanRecord();
        record.setRefId(refId);
        record.setType(1);
        record.setTime(time);
        new ScanRecordDBAdd(record).syncExecute();
    }

    private long count() throws Exception {
        return new ScanRecordDBGetCount().syncExecute();
    }

    /** Each case starts on a fresh, empty scan record table. */
    @Before
    public void emptyTable() throws Exception {
        // Runs before init, so init sets up database access for this test's application rather
        // than reusing handles from an earlier one.
        ServerTestBase.forgetDatabases();
        NMApplicationContext.getInstance().init(RuntimeEnvironment.getApplication());
        new ScanRecordDBDeleteAll().syncExecute();
    }

    @Test
    public void recordsAreAddedCountedAndDeleted() throws Exception {
        add("7", "2024-05-01 09:00");
        // the same item scanned again that day replaces its record
        add("7", "2024-05-01 18:30");
        assertEquals(1, count());
        add("8", "2024-05-01 19:00");
        assertEquals(2, count());

        // Records come back newest first: ref 8, added last, is at index 0, and the merged ref 7
        // record, carrying the later time, is at index 1.
        List<ScanRecord> records = new ScanRecordDBGet(0).syncExecute();
        assertEquals("8", records.get(0).getRefId());
        assertEquals("2024-05-01 18:30", records.get(1).getTime());
        new ScanRecordDBDeleteById(records.get(0).getId()).syncExecute();
        assertEquals(1, count());
    }

    @Test
    public void theSameItemScannedAWeekLaterKeepsBothRecords() throws Exception {
        add("7", "2024-05-01 09:00");
        add("7", "2024-05-08 09:00");   // the same weekday, another day
        assertEquals(2, count());
    }
}
