/*
 * Runs AppPlugin and UserPlugin actions directly, without a web view, on H5YPActivity and the
 * other screens that ScreenTestBase opens. Each test asserts on what an action leaves behind: its
 * result string, the next started activity, the latest dialog or popup, preferences, the current
 * user, files and a database. The helpers chain run, then app or user: every call gets a new
 * plugin, with a CordovaInterfaceImpl wrapping the host, and the shared callback. The main looper
 * is idled before the result is read. Results are compared as their string form, such as OK:"2" or
 * INVALID_ACTION:null.
 */
package com.mivetia.bratania.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.ZXingCode.ScanActivity;
import com.mivetia.bratania.view.ZXingCode.ScanCallback;
import com.mivetia.bratania.view.advertising.WeiboEditorActivity;
import com.mivetia.bratania.view.publish.activity.PublishInfoActivity;
import com.mivetia.bratania.view.home.widget.Audio_List_Dialog;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.AudioHistoryTableModel;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;
import com.mivetia.bratania.view.neteasecloudlive.activity.MediaPreviewActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.recording.RecordingActivity;
import com.mivetia.bratania.view.recording.UpdateDialogActivity;
import com.mivetia.bratania.view.share.ShareDialog2;
import com.mivetia.bratania.view.subscription.activity.SubscriptionActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.CommonWebActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import org.apache.cordova.ACTION;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The Cordova plugin actions (AppPlugin, UserPlugin) as the bridge runs them: execute(action, ACTION, args, callback)
 * on a web screen's Cordova interface, with a callback whose results are read back.
 */
public class CordovaPluginsTest extends ScreenTestBase {

    /**
     * Shared by the whole test. run clears it before each action, but results sent later, from
     * dialogs, activity results or background work, are still appended, and tests read them by
     * index.
     */
    private final List<PluginResult> results = new ArrayList<>();
    /**
     * The callback id is fixed and the web view is null, so results are only collected here and
     * never delivered to a page.
     */
    private final CallbackContext callback = new CallbackContext("cb", null) {
        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }
    };

    /** A page in H5YPActivity, opened as Publicjump opens a personal home page. */
    private Activity page() {
        // The extras url PersonalCenterHome and an empty id are what the tests use to load the
        // page.
        Intent intent = new Intent(context, H5YPActivity.class).putExtra("url", "PersonalCenterHome").putExtra("id", "");
        return open(H5YPActivity.class, intent);
    }

    /** Runs one action and returns the last result sent (null when none was). */
    private String run(CordovaPlugin plugin, CordovaInterfaceImpl host, String action, String args) throws Exception {
        // The host is given to the plugin by assigning its public cordova field directly.
        plugin.cordova = host;
        results.clear();
        // The action name is also looked up as an ACTION constant of the same name, so valueOf
        // throws IllegalArgumentException for an unknown name. execute must return true, or the
        // test fails here.
        assertTrue(plugin.execute(action, ACTION.valueOf(action), new JSONArray(args), callback));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the last result counts, so an action that sends several results is judged by its
        // final one. null means nothing was sent.
        return results.isEmpty() ? null : String.valueOf(results.get(results.size() - 1));
    }

    private String app(Activity host, String action, String args) throws Exception {
        return run(new AppPlugin(), new CordovaInterfaceImpl(host), action, args);
    }

    private String user(Activity host, String action, String args) throws Exception {
        return run(new UserPlugin(), new CordovaInterfaceImpl(host), action, args);
    }

    private Intent next(Activity host, Class<?> screen) {
        Intent next = shadowOf(host).getNextStartedActivity();
        // Class names are compared, so a missing start fails as null against the expected screen.
        // getNextStartedActivity removes the intent it returns, so each call checks one start.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pageQueriesAnswerFromTheAppState() throws Exception {
        Activity page = page();
        SharedPreferencesUtil.putString(context, "lang_id", "2");
        // The stored lang_id 2 comes back as a JSON string, hence the escaped quotes.
        assertEquals("OK:\"2\"", app(page, "getCurrentLanguage", "[]"));
        assertEquals("OK:\"0\"", app(page, "getApiStatus", "[]"));
        // Reported as 1 while notifications are enabled and as 0 once the shadow
        // NotificationManager disables them.
        assertEquals("OK:\"1\"", app(page, "isOpenedSystemNotification", "[]"));
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals("OK:\"0\"", app(page, "isOpenedSystemNotification", "[]"));
        // the city the shop saved; none saved yet is an error
        assertTrue(app(page, "getCurrentCity", "[]").startsWith("ERROR"));
        SharedPreferencesUtil.putString(context, "citylist", "{\"id\":\"398\",\"name\":\"台北\"}");
        assertTrue(app(page, "getCurrentCity", "[]").contains("台北"));

        loginAs("0911000001");
        String token = NMApplicationContext.getInstance().getCurrentUser().getToken();
        // substring(3) drops the OK: prefix, leaving the JSON object the action returned.
        JSONObject extend = new JSONObject(app(page, "getExtendString", "[]").substring(3));
        assertEquals(token, extend.getString("token"));
        assertEquals("2", extend.getString("appid"));
        JSONObject device = new JSONObject(app(page, "getTokenAndDevice", "[]").substring(3));
        assertEquals(NMApplicationContext.getInstance().getCurrentUser().getServerId(), device.getString("uid"));
        assertEquals("0911000001", device.getString("username"));
        // viewWillAppear's result includes the signed-in user name.
        assertTrue(app(page, "viewWillAppear", "[]").contains("0911000001"));
    }

    @Test
    public void webFrameActionsOpenTheirScreensOncePerTap() throws Exception {
        Activity page = page();
        // settle(520) is called before each openWebFrameUI that must open a screen; 520 ms is past
        // the half-second window stated below.
        settle(520);
        // Type 2 opens CommonWebActivity with the id extra, type 3 opens UserWebActivity with
        // isData set, and type 11 opens WebBrowserActivity with the url as given.
        app(page, "openWebFrameUI", "[{\"type\":\"2\",\"url\":\"Setting\",\"id\":\"7\"}]");
        assertEquals("7", next(page, CommonWebActivity.class).getStringExtra("id"));
        // a second tap within half a second is dropped
        app(page, "openWebFrameUI", "[{\"type\":\"2\",\"url\":\"Setting\",\"id\":\"7\"}]");
        assertNull(shadowOf(page).getNextStartedActivity());
        settle(520);
        app(page, "openWebFrameUI", "[{\"type\":\"3\",\"url\":\"PersonalData\",\"id\":\"8\"}]");
        assertTrue(next(page, UserWebActivity.class).getBooleanExtra("isData", false));
        settle(520);
        app(page, "openWebFrameUI", "[{\"type\":\"11\",\"url\":\"http://127.0.0.1:18080/x\"}]");
        assertEquals("http://127.0.0.1:18080/x", next(page, WebBrowserActivity.class).getStringExtra("url"));
        // page links: detail://24/{id} is a circle home page
        app(page, "openInteractUI", "[{\"content\":\"detail://24/{\\\"id\\\":\\\"42\\\"}\"}]");
        assertEquals("CircleHome", next(page, H5YPActivity.class).getStringExtra("url"));
        app(page, "openMediaHome", "[{\"uid\":\"5\"}]");
        assertEquals("5", next(page, SubscriptionActivity.class).getStringExtra("uid"));
        app(page, "openVerdorUI", "[{\"url\":\"https://shop/x\",\"title\":\"Shop\"}]");
        assertEquals("Shop", next(page, ShoppingDetailActivity.class).getStringExtra("title"));
        // param is itself a JSON string. Its live_address and roomid become the mediaPath and
        // roomId extras.
        app(page, "openLiveStreaming", "[{\"param\":\"{\\\"live_address\\\":\\\"rtmp://127.0.0.1/live\\\",\\\"roomid\\\":\\\"r1\\\"}\"}]");
        Intent live = next(page, MediaPreviewActivity.class);
        assertEquals("rtmp://127.0.0.1/live", live.getStringExtra("mediaPath"));
        assertEquals("r1", live.getStringExtra("roomId"));
    }

    @Test
    public void signedInActionsSendSignedOutUsersToLogin() throws Exception {
        Activity page = page();
        // Called signed out, each of these actions starts LoginActivity instead of its own screen.
        // next() removes each login intent, so every action is checked on its own.
        for (String action : new String[]{"uploadRecordUI", "publishVideo", "enterChatList", "getTokenAndDevice", "enterOrderList"}) {
            app(page, action, "[{\"mid\":\"9\"}]");
            next(page, LoginActivity.class);
        }
        // Once signed in, the same actions open their own screens, and publishVideo passes mid as
        // the id extra.
        loginAs("0911000002");
        app(page, "uploadRecordUI", "[]");
        next(page, RecordingActivity.class);
        app(page, "publishVideo", "[{\"mid\":\"9\"}]");
        assertEquals("9", next(page, WeiboEditorActivity.class).getStringExtra("id"));
    }

    @Test
    public void sheetActionsOpenTheirDialogs() throws Exception {
        Activity page = page();
        app(page, "shareUI", "[{\"title\":\"T\",\"url\":\"http://127.0.0.1:18080/share/index.html?a=1\"}]");
        // shareUI shows ShareDialog2 directly. publishContent shows a sheet in which tapping
        // image2 opens PublishInfoActivity with the topic's title and publish_type 2.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        app(page, "publishContent", "[{\"topic\":\"{\\\"id\\\":\\\"3\\\",\\\"title\\\":\\\"News\\\"}\"}]");
        assertTrue(tapInDialog(R.id.image2));
        Intent publish = next(page, PublishInfoActivity.class);
        assertEquals("News", publish.getStringExtra("topicTitle"));
        assertEquals("2", publish.getStringExtra("publish_type"));
        // a page's audio list is kept, and the play list shows it
        settle(520);
        // Type 7 stores the page's audio list, so openPlayList has an entry to show.
        app(page, "openWebFrameUI", "[{\"type\":\"7\",\"list\":[{\"id\":\"a1\",\"name\":\"Morning\",\"media\":{\"uid\":\"1\"}}]}]");
        app(page, "openPlayList", "[]");
        assertTrue(ShadowDialog.getLatestDialog() instanceof Audio_List_Dialog);
    }

    @Test
    public void localDataActionsReadAndClearWhatTheDeviceKeeps() throws Exception {
        Activity page = page();
        // The value is put on the system clipboard as the primary clip's first item.
        app(page, "copyToPasteboard", "[{\"value\":\"hello\"}]");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // cached files: their size, then none once cleaned
        File cached = new File(Config.PATH_CACHE_IMAGES, "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        // 2048 bytes show as 2.0KB (2048 / 1024). After cleanCache the action reports (No cache)
        // and the file is gone.
        assertEquals("OK:\"2.0KB\"", app(page, "getCacheSize", "[]"));
        assertEquals("OK:\"(No cache)\"", app(page, "cleanCache", "[]"));
        assertFalse(cached.exists());

        // listening history: what the player stored, then deleted by id
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir() + "/audio_history.db", null);
        AudioHistoryTableModel row = new AudioHistoryTableModel();
        row.id = "a1";
        row.scantime = "1";
        new SmartManager(db).insert(row);
        assertTrue(app(page, "getListenHistoryData", "[]").contains("\"id\":\"a1\""));
        app(page, "deleteListenHistoryData", "[{\"ids\":[\"a1\"]}]");
        // Once a1 is deleted the history is empty, returned as OK:[].
        assertEquals("OK:[]", app(page, "getListenHistoryData", "[]"));
    }

    @Test
    public void commentActionsWriteAndListThePagesComments() throws Exception {
        Activity page = page();
        loginAs("0911000002");
        // Shows a CommentDialog for id c1 with a user signed in. The text is typed and committed
        // the way a user would, and the test waits for the dialog to close.
        app(page, "openWriteComment", "[{\"id\":\"c1\",\"uid\":\"\",\"tid\":\"\",\"nickname\":\"\"}]");
        Dialog write = ShadowDialog.getLatestDialog();
        assertTrue(write instanceof CommentDialog);
        ((TextView) write.findViewById(R.id.et_comment)).setText("Lovely page");
        write.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitFor(() -> !write.isShowing()));
        // The list dialog fills in after the looper work finishes, so the test waits until its
        // views contain the comment just posted.
        app(page, "openCommentList", "[{\"id\":\"c1\"}]");
        Dialog listed = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> texts(listed.getWindow().getDecorView()).contains("Lovely page")));
    }

    @Test
    public void shopPageHooksAnswerThePageCallback() throws Exception {
        Intent intent = new Intent(context, ShoppingDetailActivity.class).putExtra("url", "http://127.0.0.1:18080/shop").putExtra("title", "Shop");
        // The shop screen is built directly instead of through page(). Its private
        // cordovaInterface is read by reflection so the plugin acts on the interface the screen
        // holds, and activity results routed through it reach the shared callback.
        ActivityController<ShoppingDetailActivity> controller = Robolectric.buildActivity(ShoppingDetailActivity.class, intent).setup();
        ShoppingDetailActivity shop = controller.get();
        Field field = ShoppingDetailActivity.class.getDeclaredField("cordovaInterface");
        field.setAccessible(true);
        CordovaInterfaceImpl host = (CordovaInterfaceImpl) field.get(shop);
        AppPlugin plugin = new AppPlugin();
        // setAppTitle writes the title into tv_title, and loadRightBtnClick writes btn_words into
        // tv_customer.
        run(plugin, host, "setAppTitle", "[{\"title\":\"Cart\"}]");
        assertEquals("Cart", ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        run(plugin, host, "loadRightBtnClick", "[{\"content\":\"{\\\"btn_words\\\":\\\"Pay\\\"}\"}]");
        assertEquals("Pay", ((TextView) shop.findViewById(R.id.tv_customer)).getText().toString());

        // picking a picture for the page: backing out of the album tells the page
        run(plugin, host, "selectPicture", "[{\"params\":\"http://127.0.0.1:18080/upload\"}]");
        // selectPicture shows a popup window. Tapping linear_album starts the album for a result,
        // and RESULT_CANCELED with no data makes the plugin send cancel.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_album).performClick();
        Intent album = shadowOf(shop).getNextStartedActivityForResult().intent;
        shadowOf(shop).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertEquals("OK:\"cancel\"", results.get(results.size() - 1).toString());

        // a goods page opened for a result answers the page that opened it
        run(plugin, host, "openShopviewUI", "[{\"content\":\"{\\\"url\\\":\\\"http://127.0.0.1:18080/goods\\\",\\\"top\\\":\\\"{\\\\\\\"title\\\\\\\":\\\\\\\"Goods\\\\\\\"}\\\"}\"}]");
        // The content argument nests JSON inside strings: top is a string that holds the title
        // object, hence the extra escaping.
        Intent goods = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals("Goods", goods.getStringExtra("title"));
        // The goods page opens as its own screen. popToCurrentPage finishes it with params as its
        // result, and feeding that result back to the shop sends sku=7 through the original
        // callback.
        ShoppingDetailActivity child = open(ShoppingDetailActivity.class, goods);
        app(child, "popToCurrentPage", "[{\"params\":\"sku=7\"}]");
        assertTrue(child.isFinishing());
        shadowOf(shop).receiveResult(goods, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        assertEquals("OK:\"sku=7\"", results.get(results.size() - 1).toString());
    }

    @Test
    public void updateAndScanActionsReportBack() throws Exception {
        Activity page = page();
        // the app is the server's latest version (1.0.0): nothing is offered
        assertEquals("OK:\"1.0.0\"", app(page, "getVerName", "[]"));
        app(page, "forceUpdateApp", "[]");
        settle(500);
        assertNull(shadowOf(page).getNextStartedActivity());

        app(page, "scanQrcodeUI", "[]");
        Intent scan = next(page, ScanActivity.class);
        // The scan screen receives its callback through IntentObjectPool. Calling scanSuccess
        // directly sends the text to the page and also broadcasts it as a scanlogin intent with
        // the text in result.
        ScanCallback scanned = IntentObjectPool.getObjectExtra(scan, "callback", null);
        scanned.scanSuccess("login:abc");
        assertEquals("OK:\"login:abc\"", results.get(results.size() - 1).toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "scanlogin".equals(i.getAction()) && "login:abc".equals(i.getStringExtra("result"))));

        // actions the plugin does not know, and calls without their arguments
        assertEquals("INVALID_ACTION:null", app(page, "openLoginUI", "[]"));
        assertTrue(app(page, "openMediaHome", "[]").startsWith("ERROR"));

        // leaving closes the given number of screens from the top
        assertEquals("OK:null", app(page, "exitApp", "[{\"count\":\"1\"}]"));
        assertTrue(page.isFinishing());
    }

    /** A page switching the open video: the video screen shows the new one. */
    @Test
    public void openVideoDetailSwitchesTheOpenVideo() throws Exception {
        // The video screen opens on 1008 and the test waits for its title before switching, so the
        // later wait is for the change to 1007's title.
        Activity video = open(VideoActivity.class, new Intent().putExtra("id", "1008"));
        TextView title = video.findViewById(R.id.video_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        app(video, "openVideoDetail", "[{\"id\":\"1007\"}]");
        assertTrue(waitFor(() -> WordsTypeUtil.chang("城市風景").contentEquals(title.getText())));
    }

    @Test
    public void userPluginKeepsTheSignedInUser() throws Exception {
        Activity page = page();
        // Signed out, getCurrentUser returns an empty string and openLoginUI starts LoginActivity.
        assertEquals("OK:\"\"", user(page, "getCurrentUser", "[]"));
        user(page, "openLoginUI", "[]");
        next(page, LoginActivity.class);

        // a page that signed a user in hands the user over to the app
        String userdata = "{\"uid\":\"77\",\"token\":\"t77\",\"username\":\"0911000009\",\"pwd\":\"pw\",\"countrycode\":\"886\",\"nickname\":\"Zed\"}";
        // The page passes the user as a JSON string inside the userdata field, so JSONObject.put
        // quotes it once more.
        assertEquals("OK:null", user(page, "saveCurrentUser", "[" + new JSONObject().put("userdata", userdata) + "]"));
        assertEquals("77", NMApplicationContext.getInstance().getCurrentUser().getServerId());
        assertEquals("0911000009", SharedPreferencesUtil.getString(context, "username", ""));
        // uid becomes the server id and username is saved to preferences, but pw is not among the
        // preference values.
        assertFalse(SharedPreferencesUtil.getPreferences(context).getAll().containsValue("pw"));
        JSONObject data = new JSONObject(new JSONObject(user(page, "getCurrentUser", "[]").substring(3)).getString("userdata"));
        assertEquals("Zed", data.getString("nickname"));
        assertTrue(user(page, "openLoginUI", "[]").contains("Zed"));

        // Remark names are stored per uid. The last assertion shows they are gone once the user
        // signs out.
        user(page, "saveUserRemarkName", "[{\"uid\":\"12\",\"remark\":\"Mum\"}]");
        assertEquals("OK:\"Mum\"", user(page, "getUserRemarkName", "[{\"uid\":\"12\"}]"));

        // a page saving no user data signs the user out
        assertEquals("OK:null", user(page, "saveCurrentUser", "[{}]"));
        assertNull(NMApplicationContext.getInstance().getCurrentUser());
        assertFalse(user(page, "getUserRemarkName", "[{\"uid\":\"12\"}]").contains("Mum"));
    }

    @Test
    public void deletingTheAccountSignsOutAfterConfirming() throws Exception {
        Activity page = page();
        loginAs("0911000002");
        // The deletion first asks for confirmation. Only after ok is tapped does it run, and the
        // test waits for its result, which arrives later, before checking OK:null.
        user(page, "deleteCurrentUser", "[]");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete this account?"));
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals("OK:null", results.get(0).toString());
        assertNull(NMApplicationContext.getInstance().getCurrentUser());
        // the account is gone: its password no longer logs in
        User again = new User();
        again.setUserName("0911000002");
        again.setPassword("123456");
        again.setCountryCode("886");
        // -300 is the status for logging in to the deleted account, not the -200 a wrong password
        // gets.
        assertEquals(-300, (int) new UserBSLogin(context, again, false).syncExecute());
    }
}
