/*
 * Drives the news detail screen and its album screen through Robolectric against the seeded test
 * server. read opens the detail screen for the picture news, with a share page address on that
 * server. The favourite cases confirm each tap both by its toast and by asking the server with
 * UserFaverBSCheck. Several cases mark the web page as loaded by calling its client's
 * onPageFinished directly before the actions that follow. The image and night modes set in one
 * case carry over to a second screen opened in that case, which is how they are checked.
 */
package com.mivetia.bratania.view.Information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.mode.neteasenews.UserFaverBSCheck;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The news detail page: favouriting and unfavouriting the article, and writing a comment on it; sharing it; its picture album. */
public class NetEaseNewsDetailActivityTest extends ScreenTestBase {

    // seeded: the picture news "天氣晴朗" (1009) and the article "Bratania 開台" (1004), whose cover makes its album
    private static final String NEWS = "1009";
    /**
     * Used only by the album case, which opens the album for this article id.
     */
    private static final String ARTICLE = "1004";

    /**
     * Extras are put through IntentObjectPool, and the URL is built from the test server's base
     * address so the page is served by that server.
     */
    private static Activity read() {
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, NetEaseNewsDetailActivity.PARAM_NEWS_ID, NEWS);
        IntentObjectPool.putStringExtra(intent, NetEaseNewsDetailActivity.PARAMS_NEWS_URL, server.getBase() + "share/index.html");
        return open(NetEaseNewsDetailActivity.class, intent);
    }

    /**
     * Asks the server whether the current user has favoured the id. The cast to Object makes
     * String.valueOf use its Object overload, so the result, whatever its type, becomes text such
     * as "1" or "0".
     */
    private String favoured(String id) throws Exception {
        return String.valueOf((Object) new UserFaverBSCheck(context, "1", id, "").syncExecute());
    }

    @Test
    public void readerFavoursUnfavoursAndComments() throws Exception {
        // A logged-in user is needed here; the guest case below shows that without one, the
        // comment button leads to login.
        loginAs("0911000002");
        Activity news = read();
        WebView page = webView(news.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());     // the page has loaded
        // Gives the screen's background requests 300 ms of main-looper time before the first tap.
        settle(300);
        news.findViewById(R.id.favor_star).performClick();
        // waitFor runs the main looper for up to five seconds until the latest toast matches the
        // success string.
        assertTrue(waitFor(() -> news.getString(R.string.favorites_success_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", favoured(NEWS));

        // A second tap on the star now asks for confirmation, which is answered through the
        // dialog's ok button.
        news.findViewById(R.id.favor_star).performClick();
        assertTrue(tapInDialog(R.id.ok));                              // "remove from favourites?"
        assertTrue(waitFor(() -> news.getString(R.string.remove_favorite_success_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", favoured(NEWS));

        // With a user logged in, the comment button starts the write screen and passes it the news
        // id.
        news.findViewById(R.id.desktop_news_detail_follow_up).performClick();
        Intent write = shadowOf(news).getNextStartedActivity();
        assertEquals(NetEaseWriteCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(NEWS, IntentObjectPool.getStringExtra(write, NetEaseWriteCommentActivity.PARAMS_NEWS_ID));
    }

    /** The share sheet has no audio item: it opens without the publisher's row, and an entry shares the page. */
    @Test
    public void shareSheetOpensWithoutAPublisherAndShares() throws Exception {
        Activity news = read();
        WebView page = webView(news.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());     // the page has loaded
        news.findViewById(R.id.desktop_news_detail_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Both the publisher row and the messages entry are hidden for a news share.
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_publisher).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.text_messages).getVisibility());
        // Tapping the WeChat entry starts a share; the test passes once the refusal toast text
        // appears.
        sheet.findViewById(R.id.linear_wechat).performClick();
        assertTrue(waitFor(() -> "分享失敗".equals(ShadowToast.getTextOfLatestToast())));   // the share stand-in refuses
    }

    @Test
    public void guestIsSentToLoginToComment() throws Exception {
        // Without loginAs, the comment button starts LoginActivity instead of the write screen.
        Activity news = read();
        news.findViewById(R.id.desktop_news_detail_follow_up).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumShowsTheNewsPicturesAndTakesAFavourite() throws Exception {
        loginAs("0911000002");
        Intent intent = new Intent();                                  // as the page's openNewsAlbumUI asks for it
        IntentObjectPool.putStringExtra(intent, NetEaseNewsAlbumActivity.PARAM_NEWS_ALBUM_ID, ARTICLE);
        // TYPE_JS_ALBUM selects the album mode the page asks for, and the album id is the article,
        // whose cover makes a one-picture album.
        IntentObjectPool.putIntExtra(intent, NetEaseNewsAlbumActivity.TYPE, NetEaseNewsAlbumActivity.TYPE_JS_ALBUM);
        Activity album = open(NetEaseNewsAlbumActivity.class, intent);
        TextView count = album.findViewById(R.id.net_ease_news_album_viewpager_item_id);
        assertTrue(waitFor(() -> count.getText().length() > 0));
        // The counter reads position, divider string, total; here it shows picture one of one.
        assertEquals("1" + album.getString(R.string.divider) + "1", count.getText().toString());
        TextView desc = album.findViewById(R.id.net_ease_news_album_viewpager_item_desc);
        // The expected caption goes through WordsTypeUtil.chang, so it follows whatever script the
        // current language setting converts to.
        assertEquals(WordsTypeUtil.chang("歡迎來到 Bratania"), desc.getText().toString());
        // Waits before tapping favour, as on the detail screen.
        settle(300);
        album.findViewById(R.id.favor).performClick();
        assertTrue(waitFor(() -> album.getString(R.string.favorites_success_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", favoured(ARTICLE));
    }

    /** The "more" popup: "no images" loads the next pages without their images; the night switch shows the mask. */
    @Test
    public void moreActionsSetTheImageModeAndNightMode() throws Exception {
        Activity news = read();
        // On a fresh screen the page's web view does not block network images.
        assertFalse(webView(news.getWindow().getDecorView()).getSettings().getBlockNetworkImage());
        news.findViewById(R.id.desktop_news_detail_more_action).performClick();
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // no_load switches to loading without images, and night_pattern turns night mode on for
        // the whole application.
        more.findViewById(R.id.no_load).performClick();
        more.findViewById(R.id.night_pattern).performClick();
        assertTrue(BrataniaApplication.getInstance().isNightMode());
        assertEquals(View.VISIBLE, news.findViewById(R.id.nightMaskView).getVisibility());

        // A second detail screen is opened to show that both settings carry over: images are
        // blocked in its web view and the night mask is shown.
        Activity next = read();
        assertTrue(webView(next.getWindow().getDecorView()).getSettings().getBlockNetworkImage());
        assertEquals(View.VISIBLE, next.findViewById(R.id.nightMaskView).getVisibility());
        next.findViewById(R.id.desktop_news_detail_more_action).performClick();
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup reflects the current mode, so the night item starts checked and a second tap
        // turns night mode off and hides the mask.
        assertTrue(((CheckedTextView) again.findViewById(R.id.night_pattern)).isChecked());
        again.findViewById(R.id.night_pattern).performClick();
        assertFalse(BrataniaApplication.getInstance().isNightMode());
        assertEquals(View.GONE, next.findViewById(R.id.nightMaskView).getVisibility());
    }

    /** The page's own web view (the ad banner has another). */
    private static WebView webView(View view) {
        // Only SystemWebView is matched, so another kind of web view met earlier in the tree is
        // not returned.
        if (view instanceof SystemWebView) {
            return (WebView) view;
        }
        // Depth-first search in child order. The loop condition ends at once for a view that is
        // not a group, and the first match found in any subtree is returned, or null when none is.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
