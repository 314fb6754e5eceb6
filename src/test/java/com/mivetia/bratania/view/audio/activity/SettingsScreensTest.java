/*
 * Covers three settings that are changed from screens: the language list in LanguaListActivity,
 * and the font size and image-loading mode in the more-menu popup of NetEaseNewsDetailActivity.
 * Each test makes a choice through the UI and then reads it where it is stored, either in shared
 * preferences or in the current Setting from SettingBSGetCurrent. The font test also reopens the
 * popup to check that it shows the saved choices as checked.
 */
package com.mivetia.bratania.view.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.system.Setting;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.ScreenTestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Section 24 of the jobs: the app language, the article font size and when images load. */
public class SettingsScreensTest extends ScreenTestBase {

    @Test
    public void choosingALanguageSavesItAndTellsTheApp() throws Exception {
        // An array, so the anonymous receiver can increment a counter that the test reads.
        int[] told = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                told[0]++;
            }
        }, new IntentFilter("android.intent.action.MEDICAL_LANGUA"));
        LanguaListActivity screen = open(LanguaListActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lange_listview);
        // The list fills asynchronously, so the wait needs both an adapter and exactly three
        // languages.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // The third row, at position 2, is saved as lang_id "3" with the name English once the
        // dialog's OK confirms it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(tapInDialog(R.id.ok));
        assertEquals("3", SharedPreferencesUtil.getString(context, "lang_id", "1"));
        assertEquals("English", SharedPreferencesUtil.getString(context, "lang_name", ""));
        // The app is told through a local broadcast with this action, exactly once.
        assertTrue("told", waitFor(() -> told[0] == 1));
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the first visible window root that holds the given view, since the popup lives in
     * its own window; roots that are not shown are skipped, and if none matches an AssertionError
     * is thrown.
     */
    private static View shownPopup(int id) {
        for (View root : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (root.findViewById(id) != null && root.isShown()) {
                return root;
            }
        }
        throw new AssertionError("no popup shown");
    }

    @Test
    public void articleMoreMenuSetsTheFontSizeAndTheImageMode() throws Exception {
        Intent intent = new Intent();
        // The article is given by id and URL rather than as a news object.
        IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(intent, "id", "1");
        IntentObjectPool.putStringExtra(intent, "url", server.getBase() + "share/index.html");
        NetEaseNewsDetailActivity article = open(NetEaseNewsDetailActivity.class, intent);
        article.findViewById(R.id.desktop_news_detail_more_action).performClick();
        View popup = shownPopup(R.id.more_group);
        popup.findViewById(R.id.font_big).performClick();
        popup.findViewById(R.id.only_wifi).performClick();
        // font_big is stored as text size 3 in the current Setting, and only_wifi as
        // show_image_state 1 in the ShowImageState preferences.
        assertEquals(3, ((Setting) new SettingBSGetCurrent(context).syncExecute()).getNewsDetailTextSize());
        assertEquals(1, context.getSharedPreferences("ShowImageState", Context.MODE_PRIVATE).getInt("show_image_state", 0));

        // Cancel closes the popup, and the menu button opens it again so the checked state can be
        // read back.
        popup.findViewById(R.id.btn_cancel).performClick();
        article.findViewById(R.id.desktop_news_detail_more_action).performClick();
        popup = shownPopup(R.id.more_group);
        assertTrue(((RadioButton) popup.findViewById(R.id.font_big)).isChecked());
        assertTrue(((RadioButton) popup.findViewById(R.id.only_wifi)).isChecked());
    }
}
