/*
 * Fetches the language list for the zh_TW locale from the test server and checks its three entries
 * and the default id saved to shared preferences.
 */
package com.mivetia.bratania.core.mode.Languages;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.Languages.biz.GetBSLanguaList;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.junit.Test;

import java.util.List;

public class LanguageServicesTest extends ServerTestBase {

    @Test
    public void languageListAndDefault() throws Exception {
        List<Language.landata> list = new GetBSLanguaList(context, "zh_TW").syncExecute();
        assertEquals(3, list.size());
        // the app reads id 1 as simplified and 2 as traditional Chinese
        assertEquals("1", list.get(0).getId());
        assertEquals("简体中文", list.get(0).getName());
        assertEquals("English", list.get(2).getName());
        // The fetch also saves the default id 1 under "default"; the 0 comes back only when
        // nothing was saved.
        assertEquals(1, SharedPreferencesUtil.getInt(context, "default", 0));
    }
}
