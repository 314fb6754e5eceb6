/*
 * Checks the first-start flag: AppBSIsFirstStart reports true until AppBSDoFirstStart records the
 * start, both for version name 2.0 and for 1.0.
 */
package com.mivetia.bratania.core.mode.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFirstStartTest {

    @Test
    public void firstStartUntilRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This sets the installed version name that the services see, before either of them runs.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.0";
        // syncExecute is not typed Boolean here, hence the cast.
        assertTrue((Boolean) new AppBSIsFirstStart(context).syncExecute());
        new AppBSDoFirstStart(context).syncExecute();
        assertFalse((Boolean) new AppBSIsFirstStart(context).syncExecute());
    }

    @Test
    public void firstStartOfVersionOnePointZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.0";
        assertTrue((Boolean) new AppBSIsFirstStart(context).syncExecute());
    }
}
