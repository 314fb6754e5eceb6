/*
 * Tests the Cordova web screens, mostly by building them with Robolectric's ActivityController and
 * stopping after create(), when each screen loads its page. Each page URL is the bundled
 * placeholder asset plus a route after '#': the url extra names the page, id becomes data, and
 * countryCode is added when present. Later steps are checked through the web view shadow's last
 * loaded URL or evaluated script: the JavaScript bridge, link overrides, broadcasts, Facade
 * notifications and preferences read on resume. So each assertion depends on what ran most
 * recently.
 */
package com.mivetia.bratania.view.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.outlink.activity.MovementBrowserActivity;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.puremvc.java.patterns.facade.Facade;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/**
 * The web (Cordova) screens: the page each loads from its caller's extras, the page's calls into the app's plugins,
 * and what the app tells the page. The screens are created only, as their page loads there; later lifecycle steps
 * load JavaScript calls into the same web view.
 */
public class WebScreensTest extends ScreenTestBase {

    /**
     * Base of every page route: the asset placeholder, with the screen's route and query appended
     * after '#'.
     */
    private static final String PAGES = "file:///android_asset/VideoPage/index.html#";

    /**
     * Reads the last URL the screen's SystemWebView was asked to load, javascript: URLs included.
     * Its value therefore changes as later steps run script.
     */
    private static String loaded(Activity screen) {
        return shadowOf((SystemWebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void h5PageLoadsItsMenuPageAndTalksToThePlugins() throws Exception {
        Intent intent = new Intent(context, H5YPActivity.class).putExtra("url", "Report").putExtra("id", "abc");
        // Only created, so the next check sees the page URL before any resume step loads something
        // else.
        ActivityController<H5YPActivity> controller = Robolectric.buildActivity(H5YPActivity.class, intent).create();
        H5YPActivity page = controller.get();
        // url "Report" and id "abc" give the route Report?data=abc.
        assertEquals(PAGES + "Report?data=abc", loaded(page));
        controller.start().resume().visible();

        // the page's cordova.exec reaches AppPlugin (res/xml/config.xml) and the answer goes back to the page
        SystemWebView web = page.findViewById(R.id.webView);
        // Fetches the object Cordova registered as _cordovaNative and calls its exec by
        // reflection, as page script would. The call names plugin AppPlugin, action getApiStatus,
        // callback id AppPlugin1, with no arguments.
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call through even if the bridge class is not public.
        exec.setAccessible(true);
        exec.invoke(bridge, "AppPlugin", "getApiStatus", "AppPlugin1", "[]");
        // The plugin's answer is posted to the main looper, so the looper is drained first. The
        // evaluated callback then carries success true and message "0" back to AppPlugin1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.cordova&&cordova.callbackFromNative(\"AppPlugin1\",true,\"0\");",
                shadowOf(web).getLastEvaluatedJavascript());

        // a link inside the page opens in the browser screen
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/x");
        Intent link = shadowOf(page).getNextStartedActivity();
        // Compared as a string because the expected browser is the firststart package's
        // WebBrowserActivity, a different class from the one in this package.
        assertEquals("com.mivetia.bratania.view.firststart.WebBrowserActivity", link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/x", link.getStringExtra("url"));

        // a social login elsewhere tells the page
        context.sendBroadcast(new Intent("com.mivetia.oohlaweb").putExtra("message", "snsAuthLogin"));
        // The broadcast is handled on the main looper, so the looper is drained before the page's
        // reappear call with '2' is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:viewWillAppear('2')", loaded(page));
    }

    @Test
    public void userAndCommonPagesAddTheirCallersParameters() throws Exception {
        Intent user = new Intent(context, UserWebActivity.class).putExtra("url", "PersonalCenterHome").putExtra("id", "5")
                .putExtra("countryCode", "886");
        // url PersonalCenterHome, id 5 and countryCode 886 give
        // PersonalCenterHome?data=5&countryCode=886. Without countryCode the parameter is dropped
        // entirely, not left empty.
        assertEquals(PAGES + "PersonalCenterHome?data=5&countryCode=886",
                loaded(Robolectric.buildActivity(UserWebActivity.class, user).create().get()));
        user.removeExtra("countryCode");
        assertEquals(PAGES + "PersonalCenterHome?data=5", loaded(Robolectric.buildActivity(UserWebActivity.class, user).create().get()));

        Intent common = new Intent(context, CommonWebActivity.class).putExtra("url", "Setting").putExtra("id", "7");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, common).create().get();
        assertEquals(PAGES + "Setting?data=7", loaded(page));
        // the system closing the screen pauses the page's video
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN", null);
        // The Facade notification reaches the open screen, and after the looper drains, the pause
        // script is its last load.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:videoPauseButton()", loaded(page));
    }

    /** The app's page: one placeholder that loads the bridge and names the page asked for (after '#', without its query). */
    @Test
    public void everyWebScreenOpensWholeOnThePlaceholderPage() throws Exception {
        String page;
        // Reads the whole asset: \A matches only at the start of input, so the single token is the
        // entire file.
        try (java.util.Scanner in = new java.util.Scanner(context.getAssets().open("VideoPage/index.html"), "UTF-8")) {
            page = in.useDelimiter("\\A").next();
        }
        assertTrue(page.contains("<script src=\"../www/cordova.js\"></script>"));
        // The page's script strips '#' and cuts at '?', so for example #Setting?data=7 names the
        // page Setting.
        assertTrue(page.contains("location.hash.replace(/^#/, '').split('?')[0]"));

        // the screens with the floating player bar open whole: their layout settles
        Intent[] screens = {
                new Intent(context, UserWebActivity.class).putExtra("url", "PersonalCenterHome").putExtra("id", "5"),
                new Intent(context, CommonWebActivity.class).putExtra("url", "Setting").putExtra("id", "7"),
                new Intent(context, CommentWebActivity.class).putExtra("id", "1021"),
                new Intent(context, CommentDetailsWebActivity.class).putExtra("cid", "1").putExtra("tid", "2")};
        for (Intent screen : screens) {
            // Each intent carries its component, so the class is loaded from its name and opened
            // fully. The decor view must then have gone through layout.
            Activity opened = open(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen);
            assertTrue(opened.getWindow().getDecorView().isLaidOut());
        }
        // The channel list is checked the same way and needs no extras.
        Activity channels = open(com.mivetia.bratania.view.audio.activity.AllChannelActivity.class, new Intent());
        assertTrue(channels.getWindow().getDecorView().isLaidOut());
    }

    @Test
    public void browserLoadsOutsideLinksOverHttp() throws Exception {
        Intent bare = new Intent(context, WebBrowserActivity.class).putExtra("url", "127.0.0.1:18080/news");
        assertEquals("http://127.0.0.1:18080/news/", loaded(Robolectric.buildActivity(WebBrowserActivity.class, bare).create().get()));
        Intent https = new Intent(context, WebBrowserActivity.class).putExtra("url", "https://127.0.0.1:18080/a");
        assertEquals("http://127.0.0.1:18080/a", loaded(Robolectric.buildActivity(WebBrowserActivity.class, https).create().get()));

        // on resume the page hears what is playing; an extension's id only for extension type 2
        SharedPreferencesUtil.putString(context, "moadid", "7");
        SharedPreferencesUtil.putString(context, "Stateplay", "1");
        SharedPreferencesUtil.putString(context, "extension_id", "99");
        SharedPreferencesUtil.putString(context, "extension_type", "2");
        assertEquals("javascript:isListClick('7','1','99')", loaded(open(WebBrowserActivity.class, bare)));
        SharedPreferencesUtil.putString(context, "extension_type", "1");
        // With type 1 the third argument is empty even though extension_id is still 99.
        assertEquals("javascript:isListClick('7','1','')", loaded(open(WebBrowserActivity.class, bare)));

        // nothing to show: the screen says so and closes on OK
        WebBrowserActivity empty = Robolectric.buildActivity(WebBrowserActivity.class, new Intent(context, WebBrowserActivity.class))
                .create().get();
        // An intent with no url extra is enough; the dialog is already up after create, so it is
        // tapped without polling.
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void campaignBrowserShowsTheCampaignsTitleStyle() throws Exception {
        AppItem app = new AppItem();
        app.setAppName("Campaign");
        Intent intent = new Intent(context, MovementBrowserActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", "https://127.0.0.1:18080/campaign");
        IntentObjectPool.putObjectExtra(intent, "app", app);
        IntentObjectPool.putStringExtra(intent, MovementBrowserActivity.TITLE_STYLE,
                "{\"title1\":\"Summer\",\"title2\":\"Deals\",\"color\":\"255,0,0\",\"share\":1}");
        MovementBrowserActivity campaign = Robolectric.buildActivity(MovementBrowserActivity.class, intent).create().get();
        // Like the plain browser, the https campaign link is loaded over http.
        assertEquals("http://127.0.0.1:18080/campaign", loaded(campaign));
        TextView title = campaign.findViewById(R.id.mainTitle);
        assertEquals("Summer", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("Deals", ((TextView) campaign.findViewById(R.id.subTitle)).getText().toString());
    }
}
