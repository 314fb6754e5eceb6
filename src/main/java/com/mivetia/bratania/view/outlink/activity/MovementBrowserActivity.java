/*
 * Shows external HTML5 links in a Cordova-backed SystemWebView, with a configurable title bar, a
 * back/close pair and a share button. onCreateMainView reads intent extras through
 * IntentObjectPool: the URL, a title-style JSON, the app item, the hide_navigation flag and an
 * optional pushed-detail intent. It then loads either the pushed detail URL or the main URL.
 * Cordova events arrive in cordovaInterface.onMessage, which shows and hides loading tips and
 * resets share data. It also picks a TitleStyle from titleList, keyed by page URL, and applies it
 * to the title bar through the handler. When a page finishes loading, injected JavaScript passes
 * the page's share parameters back into JSGetImagePath. Notifications can start a deferred load or
 * hand a QR scan result to the page.
 */
package com.mivetia.bratania.view.outlink.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.HashMap;

import org.apache.cordova.ACTION;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用外链浏览器<br>
 */
public class MovementBrowserActivity extends BaseActivity {

    TextView closeBtn;
    TextView stepBackBtn;
    //分享按钮
    ImageView shareBtn;
    private String shareTitle;
    private String shareSummary;
    private String shareUrl;
    private String shareImg;
    private boolean btnWhiteMode = false;
    SystemWebView webview;
    /**
     * Maps page URLs to their title styles. It is filled for the start URL at creation and for
     * each newsOpenClickUI target, and looked up by the web view's current URL on every
     * onPageFinished.
     */
    HashMap<String, TitleStyle> titleList = new HashMap<>();
    /**
     * True from onPageStarted until onPageFinished; while true, the share button only shows a
     * "page loading" toast.
     */
    boolean isLoading = true;

    /**
     * From the hide_navigation extra. When true, the title bar is hidden, the main URL is not
     * loaded at creation (a matching SWITCH_TO_APP_CHANNEL notification loads it later) and
     * onKeyDown consumes no keys.
     */
    boolean openOnHome = false;
    AppItem appItem;
    private String appCoverUrl;
    /**
     * Set at the first onPageStarted; once true, a SWITCH_TO_APP_CHANNEL notification no longer
     * triggers a load.
     */
    boolean loadedUrl = false;
    public static final String TITLE_STYLE = "TITLE_STYLE";
    public static final String COVER_IMG_URL = "cover_img_url";
    String url;
    private String screenName = "";

    TitleStyle titleStyle;

    /**
     * True while a pushed detail page is shown in place of the main URL. The step-back button uses
     * it to load the main URL instead of going back in history.
     */
    boolean isPush = false;
    /**
     * Set by step-back when leaving a pushed page. The next onPageFinished then clears the
     * history, so a further back press finishes the activity instead of returning to the pushed
     * page.
     */
    boolean pushToHome = false; //推送内容返回上一页，返回到首页

    @Override
    protected String getScreenName() {
        return screenName;
    }

    @Override
    protected void onCreateMainView() {


        // JSON text with title1, title2, bgcolor, color and share keys, parsed by parseStyle.
        String title = IntentObjectPool.getStringExtra(getIntent(), TITLE_STYLE);
        url = IntentObjectPool.getStringExtra(getIntent(), "url");
        appCoverUrl = IntentObjectPool.getStringExtra(getIntent(), COVER_IMG_URL);


        appItem = (AppItem) IntentObjectPool.getObjectExtra(getIntent(), "app", null);
        // getAppName is called directly on the result, so the activity expects the "app" extra to
        // be present.
        screenName = "Html5外链框架-" + appItem.getAppName();


        openOnHome = IntentObjectPool.getBooleanExtra(getIntent(), "hide_navigation", false);

        // Runs before the layout exists; it only fills titleStyle, which setTitleBar applies
        // later.
        parseStyle(title);


        setMainView(R.layout.movement_web_browser_activity);
        StatusBarCompat.setStatusBarColor(MovementBrowserActivity.this, getResources().getColor(R.color.white), true);
        initComp();

        webview = (SystemWebView) findViewById(R.id.webView);

        // Wires the web view to cordovaInterface, a field initialized at construction, so its
        // onMessage receives page events from here on.
        CordovaUtil.initWebView(this, webview, cordovaInterface);

        // Exposes JSGetImagePath to page scripts as window.hsqShare, the object GET_TITLE_JS_CODE
        // calls.
        webview.addJavascriptInterface(new JSGetImagePath(), "hsqShare");
        //	加启动时直接跳转
        Intent intent = (Intent) IntentObjectPool.getObjectExtra(getIntent(), "target_news_detail", null);

        // A pushed detail URL takes priority: loading it sets isPush, and the block below then
        // skips the main URL.
        if (intent != null) {
            String target_url = IntentObjectPool.getStringExtra(intent, "detail_url");
            if (!StringUtil.isNullOrEmpty(target_url)) {
                isPush = true;
                String http = SystemWebView.replaceHttps(target_url);
                webview.loadUrl(http);
            }
        }
        if (!openOnHome && !isPush) {
            url = SystemWebView.replaceHttps(url);
            webview.loadUrl(url);
        }

        setTitleBar();

        // Stored under url as it stands now; it was rewritten by replaceHttps only if it was
        // loaded above, so onPageFinished can find the start page's style.
        titleList.put(url, titleStyle);

    }

    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {

        @Override
        public Object onMessage(String id, Object data) {
            LogUtil.debug("onMessage browser  id=" + id + "  ,data=" + data);
            // Returns true without calling super. Share fields are cleared so a page that never
            // reports share data does not reuse the previous page's values.
            if ("onPageStarted".equals(id)) {
                showLoadingNewDataTipMessage();
                loadedUrl = true;
                isLoading = true;
                shareTitle = "";
                shareSummary = "";
                shareUrl = "";
                shareImg = "";
                return true;
            }
            if ("onReceivedError".equals(id)) {
                showToastMessage(getString(R.string.occur_network_error), true);
                return true;
            }

            // This branch does not return, so processing continues to the action checks and to
            // super.onMessage.
            if ("onPageFinished".equals(id)) {
                hideTipMessage();
                isLoading = false;
                // Injects the share-parameter script after each load, except when the current URL
                // is that script itself.
                if (!GET_TITLE_JS_CODE.equalsIgnoreCase(webview.getUrl())) {
                    //获取页面中的连接图片
                    webview.loadUrl(GET_TITLE_JS_CODE);
                }

                //推送内容返回首页后清空网页历史记录
                if (pushToHome) {
                    pushToHome = false;
                    webview.clearHistory();
                }

                if (titleList.containsKey(webview.getUrl())) {
                    titleStyle = titleList.get(webview.getUrl());
                    // Title bar changes are posted through handler so they run after this callback
                    // returns, on the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setTitleBar();
                        }
                    });
                } else if (titleList.containsKey(url)) {
                    //加载了新的外链跳转
                    titleStyle = titleList.get(webview.getUrl());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setTitleBar();
                        }
                    });
                } else {
                    // With no style, setTitleBar hides the share button and leaves the title text
                    // as it was.
                    titleStyle = null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setTitleBar();
                        }
                    });
                }
            }

            // A page asks to open another URL. A non-empty title builds a white-background style,
            // with the share flag taken from is_share, and stores it under the raw pageUrl before
            // the rewritten URL is loaded.
            if (id.equals(ACTION.newsOpenClickUI.name())) {
                JSONObject jsonObject = (JSONObject) data;

                String title = jsonObject.optString("title");
                String pageUrl = jsonObject.optString("url");
                if (!StringUtil.isNullOrEmpty(title)) {
                    titleStyle = new TitleStyle();
                    titleStyle.titleText = title;
                    titleStyle.shareMode = jsonObject.optInt("is_share");
                    titleStyle.subTitleText = "";
                    titleStyle.bgColor = getResources().getColor(R.color.white);
                    titleStyle.mainTitleColor = getResources().getColor(R.color.dark_gray);

                    titleList.put(pageUrl, titleStyle);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTitleBar();
                        }
                    }, 10);
                }
                pageUrl = SystemWebView.replaceHttps(pageUrl);
                webview.loadUrl(pageUrl);
            } else if (id.equals(ACTION.setAppTitle.name())) {
                JSONObject jsonObject = (JSONObject) data;
                String title = jsonObject.optString("title");
                // Uses the titleStyle from the intent or an earlier newsOpenClickUI message, or a
                // default one if neither exists.
                if (titleStyle == null) {
                    titleStyle = new TitleStyle();
                    titleStyle.subTitleText = "";
                    titleStyle.bgColor = getResources().getColor(R.color.white);
                    titleStyle.mainTitleColor = getResources().getColor(R.color.dark_gray);
                }
                titleStyle.titleText = title;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTitleBar();
                    }
                }, 10);
            }
            // Every message except onPageStarted and onReceivedError also reaches the base
            // implementation.
            return super.onMessage(id, data);
        }
    };


    /**
     * A javascript: URL that passes the page's share parameter object into hsqShare.setShareParam;
     * onPageFinished compares the current URL with it to avoid re-injecting.
     */
    public static final String GET_TITLE_JS_CODE = "javascript:window.hsqShare.setShareParam(window.com.bratania.newmedia.phone.api.shareParameter);";

    final class JSGetImagePath {

        //页面回传的分享参数
        @JavascriptInterface
        public void setShareParam(String sharedps) {
            LogUtil.debug("jsonObject=" + sharedps);
            try {
                if (!StringUtil.isNullOrEmpty(sharedps)) {
                    JSONObject detail_obj = new JSONObject(sharedps);
                    shareTitle = detail_obj.optString("title");
                    shareSummary = detail_obj.optString("summary");
                    shareUrl = detail_obj.optString("targetUrl");
                    shareImg = detail_obj.optString("imageUrl");
                    if (!StringUtil.isNullOrEmpty(shareImg))
                        imageLoader.loadImage(shareImg, null);
                }
            } catch (Exception e) {
                LogUtil.error("setShareParam error,", e);
            }
        }
    }

    /**
     * Runs before webview is assigned; the listeners set up here only read it later, when they are
     * clicked.
     */
    void initComp() {
        hideNavigationBar(false);
        hideToolBar(false);
        if (openOnHome)
            findViewById(R.id.titleBarLayout).setVisibility(View.GONE);
        closeBtn = (TextView) findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Close stays hidden until the user first goes back inside the web history.
        closeBtn.setVisibility(View.GONE);
        stepBackBtn = (TextView) findViewById(R.id.stepBack);
        stepBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From a pushed page, the first back press loads the main URL and marks pushToHome
                // instead of navigating history.
                if (isPush) {
                    isPush = false;
                    pushToHome = true;
                    url = SystemWebView.replaceHttps(url);
                    webview.loadUrl(url);
                } else {
                    // Goes back in the web history when possible, otherwise finishes the activity.
                    if (webview != null && webview.canGoBack()) {
                        webview.goBack();
                        if (closeBtn.getVisibility() == View.GONE)
                            closeBtn.setVisibility(View.VISIBLE);
                    } else
                        finish();
                }
            }
        });
        shareBtn = (ImageView) findViewById(R.id.share);
        shareBtn.setVisibility(View.VISIBLE);
        if (btnWhiteMode) {
            shareBtn.setImageResource(R.drawable.share_btn_write);
        } else {
            shareBtn.setImageResource(R.drawable.tool_bar_share_button_news);
        }
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a finished load, only the current url is written to preferences under
                // "screenshots"; while loading, a toast is shown instead.
                if (!isLoading) {
                    SharedPreferencesUtil.putString(MovementBrowserActivity.this, "screenshots", url);
                } else {
                    showToastMessage(getString(R.string.page_loading));
                }
            }
        });
    }

    /**
     * A style without subtitle shows the main title alone at 21dp. With a subtitle, the main title
     * shrinks to 16dp and the subtitle is shown in its own color. The share button is visible only
     * when shareMode is above 0.
     */
    void setTitleBar() {
        TextView tv = (TextView) findViewById(R.id.mainTitle);
        TextView subTitle = (TextView) findViewById(R.id.subTitle);
        if (titleStyle != null) {
            if (StringUtil.isNullOrEmpty(titleStyle.subTitleText)) {
                subTitle.setVisibility(View.GONE);
                tv.setText(titleStyle.titleText);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                tv.setTextColor(titleStyle.mainTitleColor);
            } else {
                tv.setText(titleStyle.titleText);
                tv.setTextColor(titleStyle.mainTitleColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(titleStyle.subTitleText);
                subTitle.setTextColor(titleStyle.subTitleColor);

            }
            findViewById(R.id.titleBarLayout).setBackgroundColor(titleStyle.bgColor);
            LogUtil.debug("shareBtn = " + shareBtn + "," + titleStyle);
            if (titleStyle.shareMode > 0) {
                shareBtn.setVisibility(View.VISIBLE);
            } else {
                shareBtn.setVisibility(View.GONE);
            }
            LogUtil.debug("putt " + webview.getUrl() + ", " + titleStyle.titleText);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Both title colors come from the same "color" key. If the JSON fails to parse, titleStyle is
     * left unchanged.
     */
    private void parseStyle(String title) {
        LogUtil.debug("parseStyle " + title);
        if (!StringUtil.isNullOrEmpty(title)) {
            try {
                JSONObject obj = new JSONObject(title);
                titleStyle = new TitleStyle();
                titleStyle.titleText = obj.optString("title1");
                titleStyle.subTitleText = obj.optString("title2");
                titleStyle.bgColor = getColor(obj.optString("bgcolor"));
                titleStyle.mainTitleColor = getColor(obj.optString("color"));
                titleStyle.subTitleColor = getColor(obj.optString("color"));
                titleStyle.shareMode = obj.optInt("share");
                LogUtil.debug("parseStyle done " + titleStyle.subTitleText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses "r,g,b" decimal text. For example, "255,128,0" gives Color.rgb(255, 128, 0), and
     * extra parts are ignored. Empty input or fewer than three parts returns 0.
     */
    private int getColor(String str) {
        if (StringUtil.isNullOrEmpty(str))
            return 0;
        String[] color = str.split(",");
        if (color.length < 3)
            return 0;
        return Color.rgb(Tool.getInt(color[0]), Tool.getInt(color[1]), Tool.getInt(color[2]));
    }


    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL", "com.mivetia.bratania.notification.SCAN_CODE_BACK"};
    }

    @Override
    protected void processNotifications(String notificationName, Object notificationObject) {
        // Loads the main URL only for this activity's own app id and only if no page has started
        // loading, which covers the openOnHome case.
        if ("com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL".equals(notificationName) && notificationObject instanceof String) {
            String appId = (String) notificationObject;
            if (!loadedUrl && appItem != null) {
                if (appId.equals(appItem.getAppId())) {
                    url = SystemWebView.replaceHttps(url);
                    webview.loadUrl(url);
                }
            }
        } else if ("com.mivetia.bratania.notification.SCAN_CODE_BACK".equals(notificationName) && notificationObject instanceof String) {
            String resultData = (String) notificationObject;
            Log.i("websendQrcode",resultData);
            // JSONObject.quote turns the scan result into a quoted, escaped JavaScript string
            // literal before it is passed to the page's sendQrcode function.
            webview.loadUrl("javascript:sendQrcode(" + JSONObject.quote(resultData) + ")");
        }


        super.processNotifications(notificationName, notificationObject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In home mode every key, back included, returns false without reaching the base handler.
        if (openOnHome) {
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Lets the Cordova web view release its resources.
            webview.getCordovaWebView().handleDestroy();
        }
    }

    /**
     * Colors are ARGB ints from getColor or resources. shareMode above 0 makes setTitleBar show
     * the share button.
     */
    class TitleStyle {
        String titleText;
        int mainTitleColor;
        String subTitleText;
        int subTitleColor;
        int bgColor;
        int shareMode;
    }
}
