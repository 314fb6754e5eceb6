/*
 * Checks that IntentObjectPool extras survive copying an Intent, return the identical object, and
 * fall back to the given default.
 */
package com.bratania.android.common.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentObjectPoolTest {

    @Test
    public void objectsComeBackAsPutAndStringsStayPlainExtras() {
        Intent intent = new Intent();
        List<Object> list = new ArrayList<Object>();
        IntentObjectPool.putObjectExtra(intent, "list", list);
        IntentObjectPool.putObjectExtra(intent, "name", "folder");
        // Reading from a copy shows the value travels with the intent's extras, not only with the
        // original Intent instance.
        Intent copy = new Intent(intent);
        assertSame(list, IntentObjectPool.getObjectExtra(copy, "list", null));
        // A String is stored as an ordinary extra, readable without the pool.
        assertEquals("folder", copy.getStringExtra("name"));
        assertEquals("folder", IntentObjectPool.getObjectExtra(copy, "name", null));
        assertEquals("none", IntentObjectPool.getObjectExtra(copy, "absent", "none"));
    }
}
