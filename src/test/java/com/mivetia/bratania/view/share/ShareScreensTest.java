/*
 * Tests for the share sheets of a web page and a profile: the link sheet built from JSON, the
 * picture sheet built from a bitmap, and the profile's report entry. Each test builds or opens a
 * sheet over a hosting H5YPActivity or SubscriptionActivity, taps its entries and then reads the
 * clipboard or the next started intent. The link and profile sheets send a signed-out user to the
 * login screen and act only after loginAs. The last two tests check that files leave the app as
 * content Uris that carry a read grant.
 */
package com.mivetia.bratania.view.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.shareSystem;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.publish.activity.PublishInfoActivity;
import com.mivetia.bratania.view.subscription.activity.SubscriptionActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The share sheets: a page's link sheet (ShareDialog2), the picture sheet, and the profile share sheet (ShareDialog). */
public class ShareScreensTest extends ScreenTestBase {

    /**
     * The sheet copies this exact string, so it is what the clipboard is compared with.
     */
    private static final String LINK = "http://127.0.0.1:18080/share/index.html#ShareActiveDetails?data=7";

    /**
     * Opens the web page screen with "url" and "id" extras as the host for each sheet.
     */
    private Activity page() {
        return open(H5YPActivity.class, new Intent(context, H5YPActivity.class).putExtra("url", "ActiveDetails").putExtra("id", "7"));
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing was copied, which the picture sheet test relies on.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void linkSheetCopiesTheLinkAndPublishesItToCircles() throws Exception {
        Activity page = page();
        ShareDialog2 sheet = new ShareDialog2(page, R.style.moredialog, new JSONObject().put("title", "Dance").put("url", LINK));
        sheet.show();
        // The sheet loads its share targets asynchronously, so the list text is polled.
        assertTrue(waitFor(() -> texts(sheet.findViewById(R.id.recycler_view)).contains("Facebook")));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_lin4).getVisibility());

        sheet.findViewById(R.id.share_lin3).performClick();
        assertEquals(LINK, clipboard());
        // Signed out, publishing to circles first sends the user to the login screen.
        sheet.findViewById(R.id.share_lin1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        loginAs("0911000002");
        sheet.findViewById(R.id.share_lin1).performClick();
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals(PublishInfoActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets publish_type "3" for a shared link.
        assertEquals("3", publish.getStringExtra("publish_type"));
    }

    @Test
    public void pictureSheetHasNoLinkToCopy() throws Exception {
        Activity page = page();
        // The bitmap constructor with true builds the picture variant of the sheet.
        ShareDialog2 sheet = new ShareDialog2(page, R.style.moredialog, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), true);
        sheet.show();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.scroll).getVisibility());
        // the first entry saves the picture
        assertTrue(waitFor(() -> texts(sheet.findViewById(R.id.recycler_view)).startsWith(page.getString(R.string.common_share_download))));
        // The picture sheet has no link, so its copy entry puts nothing on the clipboard.
        sheet.findViewById(R.id.share_lin3).performClick();
        assertNull(clipboard());
    }

    @Test
    public void profileShareSheetReportsOnlyForSignedInUsers() throws Exception {
        Intent intent = new Intent(context, SubscriptionActivity.class).putExtra("uid", "1");
        SubscriptionActivity profile = open(SubscriptionActivity.class, intent);
        // The profile's top-right button opens a ShareDialog.
        profile.findViewById(R.id.iv_right).performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.linear_report).performClick();
        // The report entry closes the sheet even when it has to send the user to log in.
        assertFalse(sheet.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        loginAs("0911000002");
        profile.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_report).performClick();
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(H5YPActivity.class.getName(), report.getComponent().getClassName());
        // Signed in, the report opens the web screen on the "Report" page.
        assertEquals("Report", report.getStringExtra("url"));
    }

    @Test
    public void pictureSentToWeChatGoesAsAContentUriWithReadGrant() throws Exception {
        Activity page = page();
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        ShareDialog2 sheet = new ShareDialog2(page, R.style.moredialog, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), true);
        sheet.show();
        // The share handler is called directly instead of through a row tap.
        sheet.onItemClickShare("7");
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // The receiving app can only read a content Uri when the read grant flag is set on the
        // intent.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void paperPageSharedThroughTheSystemSheetGoesAsAContentUri() throws Exception {
        Activity page = page();
        // A paper page is cached under the path from Config.getPaperCachePath; a few PDF header
        // bytes are enough for sharing.
        File pdf = new File(Config.getPaperCachePath("1", "2", false), "page_3.pdf");
        pdf.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        shareSystem.shareFile(page, pdf);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The system sheet wraps the real send intent, so its Uri and flags are read from
        // EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
