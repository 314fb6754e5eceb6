/*
 * Tests the local settings store under Robolectric with no server. A fresh install reads
 * remembered password on and the small news text size. A setting saved through SettingBSSave is
 * what the next SettingBSGetCurrent returns. The Setting object read first is changed and handed
 * to the save request with setSetting before syncExecute.
 */
package com.mivetia.bratania.core.mode.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingServicesTest {

    @Test
    public void defaultsThenSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Setting setting = new SettingBSGetCurrent(context).syncExecute();
        assertTrue(setting.isRememberPassword());
        assertEquals(Setting.NEWS_DETAIL_TEXT_SIZE_SMALL, setting.getNewsDetailTextSize());

        setting.setRememberPassword(false);
        setting.setNewsDetailTextSize(Setting.NEWS_DETAIL_TEXT_SIZE_LARGE);
        SettingBSSave save = new SettingBSSave(context);
        save.setSetting(setting);
        save.syncExecute();
        // A new request object reads again, so the checks cover the stored values rather than the
        // edited instance.
        Setting read = new SettingBSGetCurrent(context).syncExecute();
        assertFalse(read.isRememberPassword());
        assertEquals(Setting.NEWS_DETAIL_TEXT_SIZE_LARGE, read.getNewsDetailTextSize());
    }
}
