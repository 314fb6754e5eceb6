/*
 * Hosts a Cordova SystemWebView as an in-app browser with back, forward, refresh and close
 * controls. onCreate reads the intent: an agreement URL, if present, replaces the url extra and
 * shows a titled navigation bar. initDate then normalizes the URL and registers the hsqShare
 * script bridge. It loads the page at once unless hide_navigation was set; in that case a matching
 * channel-switch notification triggers the load. Page lifecycle messages arrive through
 * cordovaInterface, which drives the progress bar and the history buttons and injects two scripts.
 * Those scripts call back into JSGetImagePath to set the title and the share icon's visibility. A
 * "WriteComment" preference shared with other screens decides whether onResume asks the page to
 * refresh its comments.
 */
package com.mivetia.bratania.view.web_view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Util;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.widget.TipMessageBar;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;

public class WebBrowserActivity extends PhoneGapBaseActivity {

    /**
     * Loaded as a javascript: URL after each finished page; the page passes its document title to
     * hsqShare.setJsTitle, which lands in JSGetImagePath.setJsTitle.
     */
    public static final String GET_TITLE_JS_CODE = "javascript:window.hsqShare.setJsTitle(document.title);";
    /**
     * Sends the innerHTML of the page element with id enable_share to setJsenable_share, where "0"
     * hides the share icon and any other value shows it.
     */
    public static final String GET_ENABLE_SHARE = "javascript:window.hsqShare.setJsenable_share(document.getElementById(\"enable_share\").innerHTML);";
    
    private final String HTTP = "http://";
    private final String HTTPS = "https://";
 
    /**
     * Set by the onPageStarted message; once any page has started, the channel-switch notification
     * no longer triggers a load.
     */
    boolean loadedUrl = false;
    private String url;

    AppItem appItem;
    
    private LinearLayout toolBarLayout;
    
    private TipMessageBar tipProgressBar;

    /**
     * Read from the hide_navigation extra; when true, initDate skips the initial load and
     * onKeyDown returns false for every key.
     */
    boolean openOnHome;

    private ImageView shareImageView;
    private ImageView proImageView;
    private ImageView nextImageView;
    private ImageView refreshImageView;
    private ImageView closeButton;

    private String webtitle;

    protected String shareImagePath = null;

    private String newsTitle;

    protected boolean websharebtn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser_activity);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 消除全屏标记
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        
        toolBarLayout = (LinearLayout) findViewById(R.id.wba_customToolBar);
        TextView shut_down_tv = (TextView) findViewById(R.id.shut_down_tv);
        shut_down_tv.setVisibility(View.VISIBLE);
        shut_down_tv.setOnClickListener(v -> finish());
        // Resets the comment flag on each creation, so onResume refreshes nothing until
        // "WriteComment" is stored under this key.
        SharedPreferencesUtil.putString(this, "WriteComment", "noWriteComment");

        openOnHome = IntentObjectPool.getBooleanExtra(getIntent(), "hide_navigation", false);
        // Assigns webView and the toolbar views, which initDate and the layout listener below rely
        // on, so it must run before them.
        initComponent();

        final Intent intent = getIntent();
        appItem = (AppItem) IntentObjectPool.getObjectExtra(intent, "app", null);

        url = intent.getStringExtra("url");
        String xieyiUrl = IntentObjectPool.getStringExtra(intent, "xieyi_url");

        // 如果存在开发协议的url, 则加载开发协议内容
        if (xieyiUrl != null) {
            // In agreement mode the browser toolbar is hidden and a white navigation bar shows the
            // agreement title; the agreement URL overrides the url extra.
            hideToolBar(false);
            showNavigationBar(false);
            toolBarLayout.setVisibility(View.GONE);
            navigationBar.setWhiteMode();
            navigationBar.setTitle(getString(R.string.publish_agreement));
            url = xieyiUrl;
        } else {
            hideToolBar(false);
            hideNavigationBar(false);
            // Without a URL the dialog closes the activity, and the early return skips initDate,
            // which would throw on the null url.
            if (url == null) {
                showAlertDialog(getString(ResUtil.getStringId(context, "loading_fault")), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                return;
            }
        }

        initDate();
        
        final View rootLayout = findViewById(R.id.activityRoot);
        // Treats a gap of more than 200 pixels between the root view and activityRoot as an open
        // soft keyboard. RootView holds the last state, so the page gets one keyboardUp or
        // keyboardDown call per change. Example: a root of 1920 and a layout of 1100 give 820, and
        // at density 2.0 the page receives keyboardUp with 410.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int keypadHeight = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            if (keypadHeight > 200 && !RootView) {
                RootView = true;
                webView.loadUrl("javascript:keyboardUp(" + (keypadHeight / Util.getScreenDensity(this)) + ")");
            } else if (keypadHeight <= 200 && RootView) {
                RootView = false;
                webView.loadUrl("javascript:keyboardDown()");
            }
        });


    }

    private void initDate() {
        if (! url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            url = HTTP + url + "/";
        } else if (url.startsWith("http://" + HTTPS)) {
            url = url.substring(7).toLowerCase();
        }
        LogUtil.debug("Load url after " + url);

        // Registered before the load so that page scripts can reach window.hsqShare, as the two
        // script constants do.
        webView.addJavascriptInterface(new JSGetImagePath(), "hsqShare");
        if (!openOnHome) {
            // In openOnHome mode the normalized URL is kept but not loaded here;
            // processNotifications loads it later.
            url = SystemWebView.replaceHttps(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Looks up the toolbar icons by resource name and gives them all one listener, which tells
     * them apart by view id.
     */
    private void initComponent() {
        
        shareImageView = (ImageView) findViewById(ResUtil.getViewId(context, "wba_share_view"));
        proImageView = (ImageView) findViewById(ResUtil.getViewId(context, "wba_pro_view"));// 左箭头
        nextImageView = (ImageView) findViewById(ResUtil.getViewId(context, "wba_next_view"));
        refreshImageView = (ImageView) findViewById(ResUtil.getViewId(context, "wba_refresh_view"));
        closeButton = (ImageView) findViewById(ResUtil.getViewId(context, "wbc_back_button"));

        tipProgressBar = (TipMessageBar) findViewById(R.id.tipProgressBar);
        tipProgressBar.setRootBackgroundResource(R.color.transparent);

        shareImageView.setOnClickListener(listener);
        proImageView.setOnClickListener(listener);
        nextImageView.setOnClickListener(listener);
        refreshImageView.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);

        webView = (SystemWebView) findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // cordovaInterface is a field initializer, so it already exists when this runs during
        // onCreate.
        CordovaUtil.initWebView(this, webView, cordovaInterface);

        setDefaultZoom();


    }

    /**
     * 设置缩放
     */
    private void setDefaultZoom() {
        // Wide viewport together with overview mode starts pages zoomed out to fit the screen
        // width, and built-in zoom lets the user pinch to zoom.
        final WebSettings webSettings = webView.getSettings(); // 画面可以缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * Exposed to page script as window.hsqShare. WebView calls these methods on a background
     * thread, not the UI thread, which is why setJsenable_share posts its view change to handler.
     */
    final class JSGetImagePath {
    	
        @JavascriptInterface
        public void setPath(final String path) {
            if (path != null) {
                shareImagePath = path;
                LogUtil.debug(" JSGetImagePath = " + shareImagePath);
                imageLoader.loadImage(shareImagePath, null);
            }
        }

        @JavascriptInterface
        public void setJsTitle(String title) {
            if (title != null) {
                newsTitle = title;
                LogUtil.debug(" title = " + title);
            }
        }

        @JavascriptInterface
        public void setJsenable_share(final String enableShare) {
            if (enableShare != null) {
                // Visibility must be changed on the UI thread, hence the post.
                handler.post(() -> {
                    LogUtil.debug("setJsenable_share" + enableShare);
                    if (enableShare.equals("0")) {
                        WebBrowserActivity.this.shareImageView.setVisibility(View.GONE);
                    } else {
                        WebBrowserActivity.this.shareImageView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

    }

    @Override
    public void showLoadingNewDataProgresssDialog() {
        tipProgressBar.setTipIconType(1, true);

        if (tipProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        tipProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTipMessage() {
        if (tipProgressBar.getVisibility() != View.GONE) {
            tipProgressBar.setVisibility(View.GONE);
        }

        if(tipMessageBar.getVisibility() == View.GONE){
        	return;
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip_message_bar_hide);

        tipMessageBar.startAnimation(animation);
        tipMessageBar.setVisibility(View.GONE);
    }

    @Override
    protected String[] observeNotifications() {
        // The only notification this activity subscribes to; processNotifications handles it.
        return new String[] { "com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL" };
    }

    @Override
    protected void processNotifications(String name, Object data) {
        if ("com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL".equals(name)) {
            if (data instanceof String) {
                String channelId = (String) data;
                if (!loadedUrl) {
                    if (appItem != null && channelId.equals(appItem.getAppId())) {
                        url = SystemWebView.replaceHttps(url);
                        webView.loadUrl(url);
                    }
                }
            }
        }

        super.processNotifications(name, data);
    }

    @Override
    protected void onCreateMainView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (openOnHome) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
    @Override
    protected void onResume() {
        super.onResume();
        try {
            String Write = SharedPreferencesUtil.getString(this, "WriteComment", "");
            if (Write.equals("WriteComment")) {
                refreshComments();
            }

            Log.i("webcommedonResume", "onResume");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 刷新webView
    private void refreshComments() {
        webView.loadUrl("javascript:refreshComments()");// 刷新评论
    }

    @Override
    public void onStop() {
        // Clearing the flag here means a refresh happens at most once between the flag being set
        // and the next stop.
        super.onStop();
        Log.i("webcommedonResume", "onStop");
        SharedPreferencesUtil.putString(this, "WriteComment", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("webcommedonResume", "onDestroy");
        // Clears the flag as onStop does.
        SharedPreferencesUtil.putString(this, "WriteComment", "");
    }
    
    @Override
    protected String getScreenName() {
        return "普通外链";
    }
    
    /**
     * 浏览器事件处理接口
     */
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object obj) {
            LogUtil.debug("onMessage browser  id=" + id + "  ,data=" + obj);

            if ("onPageStarted".equals(id)) {
                showLoadingNewDataProgresssDialog();
                loadedUrl = true;
                return true;
            } else if ("onReceivedError".equals(id)) {
                showToastMessage(getString(R.string.occur_network_error), true);
                return true;
            } else if ("onPageFinished".equals(id)) { // 页面加载完成后判断当前能否继续前进或后退
                hideTipMessage();
                // Each icon is enabled exactly when the WebView history can move in that
                // direction.
                final boolean proForwardEnable = webView.canGoBack();
                final boolean nextBackEnable = webView.canGoForward();

                if (proForwardEnable) {
                    proImageView.setEnabled(true);
                } else {
                    proImageView.setEnabled(false);
                }

                if (nextBackEnable) {
                    nextImageView.setEnabled(true);
                } else {
                    nextImageView.setEnabled(false);
                }
                // Skips injection when the current URL is this script itself.
                if (!GET_TITLE_JS_CODE.equalsIgnoreCase(webView.getUrl())) {
                    webView.loadUrl(GET_TITLE_JS_CODE);
                    // webtitle is read straight from the WebView; the injected script sets
                    // newsTitle later through the bridge.
                    webtitle = webView.getTitle();
                    Log.i("GET_TITLE_JS_CODE", webtitle);
                }

                // Likewise skipped when the current URL is the share script.
                if (!GET_ENABLE_SHARE.equalsIgnoreCase(webView.getUrl())) {
                    webView.loadUrl(GET_ENABLE_SHARE);
                }
                return true;
            }

            return super.onMessage(id, obj);
        }
    };
    
    /**
     * True while the keyboard counts as open, as tracked by the layout listener in onCreate.
     */
    boolean RootView = false;
    
    /**
     * 用户事件处理
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ids are resolved by name on each click and compared against every branch in turn.
            final int viewId = v.getId();
            if (viewId == ResUtil.getViewId(context, "wba_pro_view")) {
                webView.goBack();
            }
            if (viewId == ResUtil.getViewId(context, "wba_next_view")) {
                webView.goForward();
            }
            if (viewId == ResUtil.getViewId(context, "wba_refresh_view")) {
                webView.reload();
            }

            if (viewId == ResUtil.getViewId(context, "wbc_back_button")) {
                finish();
            }

        }
    };


}
