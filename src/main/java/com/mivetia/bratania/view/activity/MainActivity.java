/*
 * Hosts four tab pages in a ViewPager and keeps the four tab labels in step with the shown page in
 * both directions. While the activity exists, a receiver listens for three actions sent by its
 * pages: it parses an audio item or reads a saved list to start AudioDetailActivity, or sends a QR
 * login confirmation and toasts the outcome. Web file choosers follow a fixed order: the WebView
 * callback is stored, a GET_CONTENT chooser starts, and onActivityResult answers the stored
 * callback once and clears it. The analytics start and close calls bracket the activity's life.
 */
package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.mivetia.bratania.core.analysis.utils.AnalysisMethod;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.qrcode.biz.AllowBSQrcodeLogin;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.home.adapter.MyFragmentPagerAdapter;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The main screen: four tabs (home, circles, messages, me) in a pager. It picks files for the web
 * pages of its tabs, and answers the web pages' broadcasts: "audiodetail" and "audiolist" open the
 * audio player, "scanlogin" confirms a login scanned from a QR code.
 */
public class MainActivity extends BaseActivity implements SystemWebChromeClient.OpenFileChooserCallBack {

    /**
     * Tags the chooser request so onActivityResult can tell it apart from other results, which it
     * leaves to super.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 4101;

    private ViewPager viewPager;
    private TextView[] tabs;
    /**
     * There are two callback types: one single Uri and one Uri array. Each holds at most one
     * pending chooser and is cleared once it is answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    /**
     * Registered at the end of onCreateMainView and unregistered in onDestroy.
     */
    private final BroadcastReceiver pageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("audiodetail".equals(action)) {
                openAudioDetail(intent.getStringExtra("audio"));
            } else if ("audiolist".equals(action)) {
                openAudioList();
            } else if ("scanlogin".equals(action)) {
                allowQrcodeLogin(intent.getStringExtra("result"));
            }
        }
    };

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_view_pager);
        tabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_circle),
                findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_me)};
        // A limit of tabs.length - 1, here 3, keeps all four pages alive, so switching tabs never
        // recreates a page.
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        viewPager.setAdapter(new MyFragmentPagerAdapter.MainFragmentAdapter(getSupportFragmentManager()));
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // false jumps straight to the page without the scroll animation.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager does not report its first page through onPageSelected, so tab 0 is highlighted
        // here.
        selectTab(0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("audiodetail");
        filter.addAction("audiolist");
        filter.addAction("scanlogin");
        // From Android 13 the receiver is registered as not exported. On older versions it accepts
        // only senders that hold the permission named after this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pageReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        AnalysisMethod.sendJsonToServerAndAnalysisAppStartup(this);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.pac_blue : R.color.gray));
        }
    }

    /**
     * @param audio the page's audio item: id, and uid or media.uid
     */
    private void openAudioDetail(String audio) {
        try {
            // For {"id":"7","media":{"uid":"3"}} this gives id "7" and uid "3". Without "media",
            // the top-level uid is used. optString returns "" for a missing key, and input that
            // does not parse ends in the play_fail toast.
            JSONObject json = new JSONObject(audio);
            JSONObject media = json.optJSONObject("media");
            String uid = media != null ? media.optString("uid") : json.optString("uid");
            startAudioDetail(json.optString("id"), uid);
        } catch (JSONException | NullPointerException e) {
            showToastMessage(getString(R.string.play_fail));
        }
    }

    /**
     * Plays the list the page saved under "audio_listed", from its first item.
     */
    private void openAudioList() {
        // A missing or empty saved list does nothing. Only the list's first item is started.
        List<AudioNews> list = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
        if (list == null || list.isEmpty()) {
            return;
        }
        AudioNews first = list.get(0);
        // The uid is taken from the media object when there is one, and otherwise from the item
        // itself.
        startAudioDetail(first.getId(), first.getMedia() != null ? first.getMedia().getUid() : first.getUid());
    }

    private void startAudioDetail(String id, String uid) {
        Intent intent = new Intent(this, AudioDetailActivity.class);
        // Both paths start the player with the same fixed type and url extras. Only id and uid
        // vary.
        intent.putExtra("type", "6");
        intent.putExtra("id", id);
        intent.putExtra("uid", uid);
        intent.putExtra("url", "audio-details");
        startActivity(intent);
    }

    private void allowQrcodeLogin(String accessId) {
        // Without an access id or a signed-in user, no request is sent and nothing is shown.
        if (TextUtils.isEmpty(accessId) || NMApplicationContext.getInstance().getCurrentUser() == null) {
            return;
        }
        AllowBSQrcodeLogin login = new AllowBSQrcodeLogin(this, accessId);
        login.setOnSuccessHandler((service, result) -> {
            // The result counts as allowed only when it equals the Integer NOTICE_ACTION or 201.
            // Any other result, including a non-Integer one, shows the network error toast.
            boolean allowed = Integer.valueOf(Notification.NOTICE_ACTION).equals(result) || Integer.valueOf(201).equals(result);
            showToastMessage(getString(allowed ? R.string.general_login_successful : R.string.http_network_error));
        });
        // A failed request shows the same message as a refused one.
        login.setOnFaultHandler((service, e) -> showToastMessage(getString(R.string.http_network_error)));
        login.asyncExecute();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        pickFile(acceptType);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessages = filePathCallback;
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        pickFile(types != null && types.length > 0 ? types[0] : null);
    }

    private void pickFile(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        // A cancelled pick or a result without data gives a null Uri. The callback is still
        // answered so the WebView can offer a chooser again.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            // A single Uri is wrapped in a one-element array, and null stays null.
            uploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessages = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreateMainView. It runs before super so the receiver is
        // gone before teardown continues.
        unregisterReceiver(pageReceiver);
        AnalysisMethod.analysisAppClose(this);
        super.onDestroy();
    }

    @Override
    protected String getScreenName() {
        // The screen is reported under the home tab's label, whichever tab is showing.
        return getString(R.string.main_tab_home);
    }
}
