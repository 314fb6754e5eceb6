/*
 * Tests UpdateDialogActivity using the server's update info with its version code raised by one,
 * so it is newer than the installed app. The dialog must show the version name and a content line
 * with the size, and its OK button must send a Play Store intent and finish the dialog. The test
 * then creates a matching apk file in the system cache and checks that a new dialog names the
 * version instead of the size.
 */
package com.mivetia.bratania.view.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.core.mode.updatecode.UpdateInfo;
import com.mivetia.bratania.core.mode.updatecode.biz.AppVersionBSUpdate;
import com.mivetia.bratania.view.home.fragment.AudioFragment;

import org.junit.Test;

import java.io.File;

/** App update: the update dialog for the server's newer version. */
public class UpdateScreensTest extends ScreenTestBase {

    /** As AudioFragment's check opens it for a version newer than the app's (the server's, one code up). */
    @Test
    public void updateDialogShowsTheServerVersionAndLeadsToTheStore() throws Exception {
        UpdateInfo info = new AppVersionBSUpdate(context).syncExecute();
        // Raising the version code by one makes the update newer than the app, which the next
        // assertion checks.
        info.setVersionCode(info.getVersionCode() + 1);
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        IntentObjectPool.putObjectExtra(intent, "param_update_info", info);
        IntentObjectPool.putIntExtra(intent, "param_current_version", AudioFragment.VersionCode(context));
        assertTrue(AudioFragment.VersionCode(context) < info.getVersionCode());
        Activity dialog = open(UpdateDialogActivity.class, intent);
        // Only the version code was changed, so the name shown is still the server's 1.0.0.
        assertEquals("1.0.0", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        String content = ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString();
        // The size is shown as 0.0MB in the update text.
        assertTrue(content, content.startsWith("first release") && content.contains("0.0MB"));

        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals("market://details?id=com.lt.namespace", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(dialog.isFinishing());

        // an apk of that version already downloaded: the dialog names the version instead of the size
        assertTrue(new File(Config.PATH_SYSTEM_CACHE, "bratania_2.apk").createNewFile());
        // The same intent is reused, so the second dialog gets the same update info and current
        // version.
        Activity again = open(UpdateDialogActivity.class, intent);
        content = ((TextView) again.findViewById(R.id.umeng_update_content)).getText().toString();
        assertTrue(content, content.contains(again.getString(R.string.UMNewVersion) + "1.0.0"));
    }
}
