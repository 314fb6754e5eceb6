/*
 * Shows one news article in a Cordova web view inside a pull-to-refresh scroll view, with a
 * toolbar for back, favorite, share, write-comment and a more-actions popup. onCreate reads the
 * article from intent extras, and initWebView builds the web view with token, deviceId and
 * ispushed query parameters. It also checks favorite status and loads a cached ad into a header
 * above the page. When a page finishes, the Cordova message handler injects scripts that report
 * the share image, title, comment switch, category and audit time back through the JSGetImagePath
 * bridge. Pulling down or up loads the previous or next article from a filtered category list, and
 * the load-over notification then moves newsListPosition.
 */
package com.mivetia.bratania.view.Information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.service.biz.AdQueueCacheBSLoad;
import com.mivetia.bratania.core.mode.app.NetEaseNewsPicture;
import com.mivetia.bratania.core.mode.neteasenews.BaseDataNews;
import com.mivetia.bratania.core.mode.neteasenews.NeteaseNews;
import com.mivetia.bratania.core.mode.neteasenews.UserFaverBSCheck;
import com.mivetia.bratania.core.mode.neteasenews.UserFavorBSAdd;
import com.mivetia.bratania.core.mode.neteasenews.UserfavorBSRemove;
import com.mivetia.bratania.core.mode.bratania.AllCityInfo;
import com.mivetia.bratania.core.mode.bratania.CheckCityInfoVersion;
import com.mivetia.bratania.core.mode.bratania.YPLocationInfo;
import com.mivetia.bratania.core.mode.system.Setting;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSSave;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.util.NetworkMode;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtils;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshScrollView;
import com.mivetia.bratania.library.internal.LoadingLayout;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.audio.widget.MoreDialog;
import com.mivetia.bratania.view.home.widget.PopWdMoreAction;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.widget.AdView2;
import com.mivetia.bratania.widget.highlight.HighLight;
import com.mivetia.bratania.widget.highlight.interfaces.HighLightInterface;
import com.mivetia.bratania.widget.highlight.position.OnLeftPosCallback;
import com.mivetia.bratania.widget.highlight.position.OnTopPosCallback;
import com.mivetia.bratania.widget.highlight.shape.CircleLightShape;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cordova.ACTION;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

/**
 * Serves as the click listener for every toolbar button registered in initListener. Both
 * file-chooser callbacks from the web chrome client have empty bodies here.
 */
public class NetEaseNewsDetailActivity extends PhoneGapBaseActivity implements View.OnClickListener,
    SystemWebChromeClient.OpenFileChooserCallBack {

  /**
   * Ad banner found inside the header view that initWebView inflates. It is replaced on every
   * initWebView call, so a queue set by displayAd applies only to the instance that was current at
   * that time.
   */
  protected AdView2 adView;

  private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  private UnifiedNativeAd nativeAd;

  /**
   * The checkFaver argument uses 0 to only read the server state and 1 to act on it; these two
   * constants name those values.
   */
  private static final int FAVER_CELLT = 1;
  private static final int FAVER_CHECK = 0;
  /**
   * Each script reads the inner HTML of an element with a fixed id (the title script reads
   * document.title). It passes that text to the method of the same name on the bridge registered
   * as "hsqShare" in initWebView. The loaded page must contain these ids for the callbacks to
   * carry values.
   */
  public static final String GET_AUDIT_TIME_CODE = "javascript:window.hsqShare.setJsAuditTime(document.getElementById(\"audittime\").innerHTML);";
  public static final String GET_CATEGORY_NAME_CODE = "javascript:window.hsqShare.setJsCategoryName(document.getElementById(\"categoryname\").innerHTML);";
  public static final String GET_COMMENT_CONFIG_CODE = "javascript:window.hsqShare.setIsComment(document.getElementById(\"has_comment\").innerHTML);";
  public static final String GET_IMAGE_JS_CODE = "javascript:window.hsqShare.setPath(document.getElementById(\"newsimg\").innerHTML);";
  public static final String GET_TITLE_JS_CODE = "javascript:window.hsqShare.setJsTitle(document.title);";

  /**
   * jump to News Detail
   */

  public static final String NEASEBY_CATEGORY = "newsByCategory";
  /**
   * Extra keys read through IntentObjectPool in onCreate. PARAMS_NEWS_URL and PARAM_NEWS_ID are
   * also read directly from the Intent when no news object is passed.
   */
  public static final String PARAM_PARENT_APP_ID = "param_parent_app_id";
  public static final String PARAM_IS_FROM_TABLETOP = "param_is_from_desktop";
  public static final String PARAM_IS_PUSH_MES = "param_is_push_mes";
  public static final String PARAMS_IS_NEWS_OBJECT = "params_is_news_object";
  public static final String PARAMS_NEWS_OBJECT = "params_news_object";
  public static final String PARAM_APP_ID = "param_app_id";
  public static final String PARAM_SOURCE = "params_news_source";
  public static final String TARGET_NEWS_DETAIL = "target_news_detail";
  /**
   * Flags kept in this activity's getPreferences store. PIC2 is written whenever
   * restoreNightMaskViewState runs, and also by clickKnown for non-object opens. PIC is written
   * only when the superclass restore returns true.
   */
  public static final String PREF_HAS_SHOWED_HELP_PIC = "news_detail_pref_has_showed_help_new";
  public static final String PREF_HAS_SHOWED_HELP_PIC2 = "news_detail_pref_has_showed_help_new2";
  /**
   * Number of gesture help steps that showHelpPicByStep knows (0 and 1). handleHelpPicTouchedEvent
   * ends the help once the step counter reaches this value.
   */
  private static final int HELP_PIC_NUM = 2;
  public static final String PARAMS_NEWS_TITLE = "title";
  public static final String PARAMS_NEWS_URL = "url";
  public static final String PARAM_NEWS_ID = "id";
  public static final String PARAM_ONEWEEK = "oneWeek";
  public static final String PARAM_IS_MOVEMENT = "movement";

  /**
   * Text size level from 1 to 3. setFontSize maps it to 100, 125 or 150, and getFontSize turns
   * those into 18, 20 or 22 px. It starts at 2 and is replaced by the stored setting each time a
   * page finishes.
   */
  private int fontSize = 2;
  /**
   * Distance between the two fingers when the second finger went down. It is compared with the
   * distance at pointer-up to choose between enlarging and shrinking the text.
   */
  private double nLenStart = 0;

  private String newsTitle;
  private String contentTitle;
  /**
   * Falls back to the current date text until the page reports an audit time through
   * setJsAuditTime.
   */
  private String contentAudittime = new Date().toString();
  private String newsUrl;
  private String newsId;
  private String cid;
  private String finalUrl;
  private boolean isGossip;
  private boolean isFromTabletop;// 标识从桌面浏览器跳转过来
  private ImageView favorBut;
  private boolean isFavored = false;// 判断当前记事是否收藏
  /**
   * Guards the favorite button so that only one add, remove or confirm dialog is in progress at a
   * time. favorListener clears it, and every success, fault and dialog callback sets it back to
   * true.
   */
  private boolean isFaverClick = true;
  private UserfavorBSRemove remove = null;
  /**
   * Status service from the latest checkFaver call. Its success handler reads getStatus from this
   * field, so a newer call replaces the object the handler consults.
   */
  private UserFaverBSCheck check;

  private boolean isPushMes;
  private String summary = "";

  private final String HTTP = "http://";
  private final String HTTPS = "https://";

  public SharedPreferences sharePre = null;
  public SharedPreferences.Editor edit = null;
  private UserFavorBSAdd add = null;
  private String mFromAppId;
  private boolean isnewsObject;
  /**
   * Index of the shown article in NewsByCategory. The pull handlers do not change it;
   * processNotifications moves it only after the neighbour page reports load-over.
   */
  private int newsListPosition = 0;
  private View reloadURLView;
  private PullToRefreshScrollView pullToRefreshWebView;
  private LoadingLayout mHeaderLayout, mFooterLayout;
  private LoadingLayout linear_view;
  private View mHeadView;
  /**
   * Set by the pull-down or pull-up handler while a neighbour article loads. processNotifications
   * consumes and clears them on load-over or load-error.
   */
  private boolean pull_down;
  private boolean pull_up;

  public boolean oneWeek;

  private boolean showedHelpPic = false;
  private boolean showedHelpPic2 = false;
  private HighLight mHightLight;
  /**
   * Counter shared by onResume, handleHelpPicTouchedEvent and clickKnown to pick the gesture help
   * image. It grows on every resume, so the first resume already points at step 1.
   */
  private int helpPicShowStep = 0;
  /**
   * True from page start until onPageFinished. The favorite and share buttons refuse to act while
   * it is set.
   */
  public boolean isLoading = true;

  private NeteaseNews neteaseNews;
  /**
   * List handed in by the caller. getNewsListPosition filters it into NewsByCategory, and only
   * that filtered list drives previous and next navigation.
   */
  private ArrayList<BaseDataNews> preloadNewsByCategory;

  private ArrayList<BaseDataNews> NewsByCategory;
  /**
   * Category code sent to the favorite services and parsed as an int for showTipMessage. It is "1"
   * by default, "4" for gossip and "5" for movement. Movement wins when both flags are set,
   * because it is checked last.
   */
  private String type = "1";
  private boolean isMovement = false;
  private ImageView cancelBut;
  private ImageView shareBut;
  private ImageView writeCommentBut;
  private View more_action;
  private LinearLayout desktop_news_detail_toolbar, desk_news_detail_toolbar;
  private String belongToAppID;
  protected String shareImagePath = null;
  protected boolean shouldComment = true;
  /**
   * Height bounds for the ad header, used by canNarrow, canEnlarge and measureHeaderView.
   */
  private int minHeight = 0;
  private int maxHeight;

  public ValueCallback<Uri[]> mUploadMessageForAndroid5;
  private ValueCallback<Uri> mUploadMsg;

  /**
   * Passed to measureHeaderView, which looks only at the sign and size of delta and not at this
   * value.
   */
  enum ChangeType {
    Narrow, Enlarge
  }

  private RelativeLayout rl_content;
  /**
   * Of all the callbacks, only onFling acts; the others return false or do nothing, so taps and
   * scrolls pass through to the web view.
   */
  final GestureDetector webViewGestrueDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
    @Override
    public boolean onDown(MotionEvent e) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
      // A fling counts as horizontal only when the finger travels more than 100 px across and less
      // than 100 px down. For example, from x=400 to x=200 with 30 px vertical drift is a left
      // fling and opens the comment list. A move from x=200 to x=400 goes back instead. It returns
      // true only when one of these actions runs.
      float distanceX = Math.abs(e1.getX() - e2.getX());
      float distanceY = Math.abs(e1.getY() - e2.getY());
      int isLeftFling = 0;
      int isRightFling = 0;
      if (distanceX > 100 && distanceY < 100) {
        if (e1.getX() > e2.getX()) {
          isLeftFling = 1;
        } else if (e1.getX() < e2.getX()) {
          isRightFling = 1;
        }
      }
      if (isRightFling != 0) {
        handleBackward();
      } else if (isLeftFling != 0) {
        gotoCommentList();
      }
      return isLeftFling != 0 || isRightFling != 0;
    }
  });

  /**
   * Steps the text size one level per two-finger pinch on the web view. It always returns false so
   * that the web view still receives and handles the touch itself.
   */
  View.OnTouchListener mWebViewOnTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int pointerCount = event.getPointerCount();
      if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
          && 2 == pointerCount) {
        for (int index = 0; index < pointerCount; index++) {
          float x = event.getX(index);
          float y = event.getY(index);
          Point point = new Point((int) x, (int) y);
        }

        // Euclidean distance between the two pointers. Fingers at (100,200) and (400,600) give
        // xLen 300 and yLen 400, so the distance is 500.
        int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
        int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
        nLenStart = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);

      } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
          && 2 == pointerCount) {
        for (int index = 0; index < pointerCount; index++) {
          float x = event.getX(index);
          float y = event.getY(index);
          Point point = new Point((int) x, (int) y);
        }

        int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
        int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
        double temDistance = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
        //放大
        if (temDistance > nLenStart) {
          if (fontSize < 3) {
            fontSize += 1;
            showToastMessage("放大");
          } else {
            showToastMessage("已经是最大了");
          }
        } else {
          //缩小
          if (fontSize <= 3 && fontSize > 1) {
            fontSize -= 1;
            showToastMessage("缩小");
          } else {
            showToastMessage("已经是最小了");
          }
        }
        // Runs even at a limit, so the unchanged level is saved again and re-applied to the page.
        touchScaleContentFont(fontSize);
      }
      // Feeds every event to the fling detector as well, so a horizontal swipe on the page can go
      // back or open the comment list.
      webViewGestrueDetector.onTouchEvent(event);
      return false;
    }
  };

  private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
  };

  /**
   * Receives Cordova engine messages by id. It handles the page lifecycle and three news UI
   * actions itself and returns true for them; any other id goes to the default implementation.
   */
  private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
    @Override
    public Object onMessage(String id, Object data) {
      LogUtil.debug("onMessage browser  id=" + id + "  ,data=" + data);
      // Page start marks the screen as loading, which blocks favorite and share until
      // onPageFinished clears the flag.
      if ("onPageStarted".equals(id)) {
        NetEaseNewsDetailActivity.this.isLoading = true;
        NetEaseNewsDetailActivity.this.showLoadingNewDataTipMessage();
        return true;
      }
      // On a load error it broadcasts netEaseNewsLoadError, which makes processNotifications clear
      // the pull flags and end the refresh animation. It also shows the reload view so that a tap
      // can retry.
      if ("onReceivedError".equals(id)) {
        NetEaseNewsDetailActivity.this.showToastMessage(
            NetEaseNewsDetailActivity.this.getString(R.string.occur_network_error), true);
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.netEaseNewsLoadError");
        if (NetEaseNewsDetailActivity.this.reloadURLView != null) {
          NetEaseNewsDetailActivity.this.reloadURLView.setVisibility(View.VISIBLE);
        }
        return true;
      }
      if ("onPageFinished".equals(id) || id.equals(ACTION.newsOpenClickUI.name())
          || id.equals(ACTION.openNewsAlbumUI.name()) || id.equals(ACTION.openNewImagesViewUI.name())) {
        // Steps in order: hide the tip, apply the stored font level, broadcast load-over (which
        // moves newsListPosition after a pull), clear isLoading, and then inject the five getter
        // scripts.
        if (id.equals("onPageFinished")) {
          NetEaseNewsDetailActivity.this.hideTipMessage();
          NetEaseNewsDetailActivity.this.initFontSize();
          Facade.getInstance().sendNotification("com.mivetia.bratania.notification.netEaseNewsLoadOver");
          NetEaseNewsDetailActivity.this.isLoading = false;
          LogUtil.debug("onmessage onPageFinished not handled: ");
          // ask the page for its share image, title, comment switch, category and audit time
          if (NetEaseNewsDetailActivity.this.webView != null
              && !GET_IMAGE_JS_CODE.equalsIgnoreCase(NetEaseNewsDetailActivity.this.webView.getUrl())) {
            NetEaseNewsDetailActivity.this.webView.loadUrl(GET_IMAGE_JS_CODE);
          }
          if (NetEaseNewsDetailActivity.this.webView != null
              && !GET_TITLE_JS_CODE.equalsIgnoreCase(NetEaseNewsDetailActivity.this.webView.getUrl())) {
            NetEaseNewsDetailActivity.this.webView.loadUrl(GET_TITLE_JS_CODE);
          }
          if (!GET_COMMENT_CONFIG_CODE.equalsIgnoreCase(NetEaseNewsDetailActivity.this.webView.getUrl())) {
            NetEaseNewsDetailActivity.this.webView.loadUrl(GET_COMMENT_CONFIG_CODE);
          }
          if (!GET_CATEGORY_NAME_CODE.equalsIgnoreCase(NetEaseNewsDetailActivity.this.webView.getUrl())) {
            NetEaseNewsDetailActivity.this.webView.loadUrl(GET_CATEGORY_NAME_CODE);
          }
          if (!GET_AUDIT_TIME_CODE.equalsIgnoreCase(NetEaseNewsDetailActivity.this.webView.getUrl())) {
            NetEaseNewsDetailActivity.this.webView.loadUrl(GET_AUDIT_TIME_CODE);
          }
        } else if (id.equals(ACTION.newsOpenClickUI.name())) {
          // The data object carries a url, which is loaded into this same web view, so the linked
          // article replaces the current page without a new screen.
          JSONObject object = (JSONObject) data;
          object.optString("title");
          String url = SystemWebView.replaceHttps(object.optString("url"));
          NetEaseNewsDetailActivity.this.webView.loadUrl(url);
        } else if (id.equals(ACTION.openNewsAlbumUI.name())) {
          // For both image actions the data is a JSONArray. JSON errors are printed and swallowed,
          // so a malformed payload opens nothing and the message still counts as handled.
          try {
            NetEaseNewsDetailActivity.this.openNewsAlbumUI((JSONArray) data);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (id.equals(ACTION.openNewImagesViewUI.name())) {
          try {
            NetEaseNewsDetailActivity.this.openNewsImageUI((JSONArray) data);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        return true;
      }
      return super.onMessage(id, data);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Leaves full screen so the status bar can be coloured on the next lines.
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setMainView(R.layout.activity_net_ease_news_detail);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
    // The "view_read" store records read items keyed by content id, topic url or app id.
    // setItemRead uses the same keys for neighbour articles.
    sharePre = context.getSharedPreferences("view_read", Context.MODE_PRIVATE);
    edit = sharePre.edit();
    hideToolBar(false);

    // Must run before initWebView and initListener, which use the views found here, including the
    // pull view and the toolbar buttons.
    initComponent();
    showedHelpPic = getPreferences(MODE_PRIVATE).getBoolean(PREF_HAS_SHOWED_HELP_PIC, false);
    showedHelpPic2 = getPreferences(MODE_PRIVATE).getBoolean(PREF_HAS_SHOWED_HELP_PIC2, false);
    NewsByCategory = new ArrayList<BaseDataNews>();
    Intent intent = getIntent();
    isPushMes = IntentObjectPool.getBooleanExtra(getIntent(), PARAM_IS_PUSH_MES, false);
    mFromAppId = IntentObjectPool.getStringExtra(intent, PARAM_APP_ID);
    isnewsObject = IntentObjectPool.getBooleanExtra(intent, PARAMS_IS_NEWS_OBJECT, false);
    preloadNewsByCategory = (ArrayList<BaseDataNews>) IntentObjectPool.getObjectExtra(intent, NEASEBY_CATEGORY, null);
    isFromTabletop = IntentObjectPool.getBooleanExtra(intent, PARAM_IS_FROM_TABLETOP, false);
    belongToAppID = IntentObjectPool.getStringExtra(intent, PARAM_PARENT_APP_ID);
    cid = intent.getStringExtra("cid");
    isMovement = IntentObjectPool.getBooleanExtra(intent, PARAM_IS_MOVEMENT, false);
    isGossip = IntentObjectPool.getBooleanExtra(intent, "isGossip", false);
    if (isGossip) {
      type = "4";
    }
    if (isMovement) {
      type = "5";
    }
    LogUtil.debug(" NetEaseNewsDetailActivity: intent = " + intent.toString());

    // The article comes either as a news object, which also supplies the summary and the oneWeek
    // flag and is marked read at once, or as separate url, title and id strings.
    if (isnewsObject) {
      LogUtil.debug(" NetEaseNewsDetailActivity : get object");
      neteaseNews = (NeteaseNews) IntentObjectPool.getObjectExtra(intent, PARAMS_NEWS_OBJECT, null);
      newsTitle = neteaseNews.getTitle();
      newsUrl = neteaseNews.getDetailUrl();
      newsId = neteaseNews.getContentId();
      if (!StringUtil.isNullOrEmpty(neteaseNews.getSummary())) {
        summary = neteaseNews.getSummary();
      }
      oneWeek = IntentObjectPool.getBooleanExtra(getIntent(), PARAM_ONEWEEK, false);
      edit.putBoolean(newsId, true);
      edit.commit();
    } else {
      newsUrl = IntentObjectPool.getStringExtra(intent, PARAMS_NEWS_URL);
      newsTitle = IntentObjectPool.getStringExtra(intent, PARAMS_NEWS_TITLE);
      newsId = IntentObjectPool.getStringExtra(intent, PARAM_NEWS_ID);
      Intent btIntent = getIntent();
      // The final url and id come from plain Intent extras; the title keeps the value read through
      // IntentObjectPool.
      newsUrl = btIntent.getStringExtra(PARAMS_NEWS_URL);
      newsId = btIntent.getStringExtra(PARAM_NEWS_ID);
    }
    newsUrl = SystemWebView.replaceHttps(newsUrl);
    initWebView(newsId, newsTitle, newsUrl, summary);
    // Reads the favorite state with value 0, so only the icon and isFavored change and nothing is
    // added or removed.
    checkFaver(0);
    initListener();
    // Pulling starts disabled. setPullToRefreshWebViewTitle enables it only when a neighbour
    // article exists in the filtered list.
    pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
    pullToRefreshWebView.setWebViewSubText(true);
    if (preloadNewsByCategory != null) {
      getNewsListPosition();
      setPullToRefreshWebViewTitle();
    }
    // For a signed-in user the icon and state are reset and then checked again, unless the screen
    // was opened from a push message.
    if (NMApplicationContext.getInstance().hasCurrentUser()) {
      favorBut.setImageResource(R.mipmap.live_collect);
      isFavored = false;
      if (!isPushMes)
        checkFaver(0);
    }
    // initWebView has already started the ad view, so a cached queue is loaded only when it is not
    // playing yet. Movement articles never load an ad.
    if (!isMovement && !adView.isAdPlaying()) {
      loadAdFromCache();
    }

    pullToRefreshWebView.setListener(new PullToRefreshScrollView.MyOnScrollListener() {

      @Override
      public void onTouchEvent(MotionEvent event, float mDownY) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            float startY = event.getY();
            break;
          case MotionEvent.ACTION_MOVE:
            if (pullToRefreshWebView.getScrollY() == 0) {
              if (event.getY() - mDownY > 0) {
              }
              if (event.getY() - mDownY < 0) {
              }

            }

            break;
        }
      }

      @Override
      public void onScrollUp() {
      }

      @Override
      public void onScrollDown() {
      }
    });
  }

  /**
   * Both bounds checks answer false when there is no ad view. Otherwise they compare the current
   * height with minHeight or maxHeight.
   */
  private boolean canNarrow() {

    if (adView == null) {
      return false;
    } else {
      return (adView.getHeight() > minHeight);
    }
  }

  private boolean canEnlarge() {

    if (adView == null) {
      return false;
    } else {
      return (adView.getHeight() < maxHeight);
    }
  }

  /**
   * With value 0 it only syncs isFavored with the server. With value 1 it adds the item when it is
   * not favorited and asks for removal when it is. A status of -100 only re-enables clicks. Any
   * other status parses ext as an int; an empty ext gives -1, which matches no case and just
   * refreshes the icon. For example, ext "1" with value 0 sets isFavored and shows the filled
   * star.
   */
  private void checkFaver(final int value) {
    check = new UserFaverBSCheck(context, type, newsId, "");
    check.setOnSuccessHandler(new Service.OnSuccessHandler() {
      @Override
      public void onSuccess(Service service, Object ext) {
        if (check.getStatus() == -100) {
          isFaverClick = true;
          return;
        }
        int flag = -1;
        if (!StringUtil.isNullOrEmpty(ext.toString())) {
          flag = Integer.valueOf(ext.toString());
        }

        switch (flag) {
          case 0:
            if (value == 1) {
              collectionFaver();
            }
            else {
              isFavored = false;
            }
            break;
          case 1:
            //收藏状态
            if (value == 0) {
              isFavored = true;
            }
            else {
              showAlertDialog(R.string.remove_favorite_tips, yesListener, noListener);
            }
        }
        // Runs after every parsed result, so the icon always reflects isFavored at that moment.
        favorBut.setImageResource(isFavored
            ? R.mipmap.collection_ture : R.drawable.tool_bar_favor_button);
      }

    });
    check.setOnFaultHandler(new Service.OnFaultHandler() {
      @Override
      public void onFault(Service service, Exception cause) {
        LogUtil.error("check favor error", cause);
        showExceptionMessage(cause);
        isFaverClick = true;
      }
    });
    check.asyncExecute();
  }

  /**
   * Status 100 means the add succeeded and the icon switches to the filled star. Any other status,
   * or a fault, only toasts a failure. Both paths hide the tip and re-enable clicks.
   */
  private void collectionFaver() {
    showTipMessage(getString(R.string.being_favorites_tips), Integer.parseInt(type));
    add = new UserFavorBSAdd(context, newsId, "", type);
    add.setOnSuccessHandler(new Service.OnSuccessHandler() {
      @Override
      public void onSuccess(Service service, Object ext) {
        if (add.getStatus() == 100) {
          showToastMessage(R.string.favorites_success_tips);
          isFavored = true;
          favorBut.setImageResource(isFavored
              ? R.mipmap.collection_ture : R.drawable.tool_bar_favor_button);
        } else {
          showToastMessage(R.string.favorites_fault_tips);
        }
        hideTipMessage();
        isFaverClick = true;
      }

    });
    add.setOnFaultHandler(new Service.OnFaultHandler() {
      @Override
      public void onFault(Service service, Exception cause) {
        showToastMessage(R.string.favorites_fault_tips);
        hideTipMessage();
        isFaverClick = true;
      }
    });
    add.asyncExecute();
  }

  /**
   * 调节广告视图高度
   */
  private void measureHeaderView(float delta, ChangeType type) {

    ViewGroup.LayoutParams lypa = adView.getLayoutParams();
    lypa.height = adView.getHeight() + (int) delta;

    if (lypa.height < minHeight) {
      lypa.height = minHeight;
    } else if (lypa.height > maxHeight) {
      lypa.height = maxHeight;
    } else if (lypa.height < 0) {
      lypa.height = 0;
    }

    adView.setLayoutParams(lypa);
  }

  /**
   * Portrait forces the system bars to show, and landscape switches the window to full screen.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        break;
      case Configuration.ORIENTATION_LANDSCAPE:

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        break;
    }
  }

  /**
   * Reads the stored setting synchronously on the calling thread. If that read fails, the current
   * level is kept, and it is applied to the page either way.
   */
  private void initFontSize() {
    SettingBSGetCurrent service = new SettingBSGetCurrent(context);
    try {
      fontSize = ((Setting) service.syncExecute()).getNewsDetailTextSize();
      LogUtil.info("fontSize is=== " + fontSize);
    } catch (Exception e) {
      LogUtil.error("Get fontSize fault", e);
    }
    setFontSize();
  }

  /**
   * Maps levels 1, 2 and 3 to 100, 125 and 150; any other level is treated as 1. KitKat and later
   * run the script with evaluateJavascript, while older versions load it as a javascript: URL.
   */
  void setFontSize() {
    String js;

    switch (fontSize) {
      case 1:
        js = getFontSize(100);
        break;
      case 2:
        js = getFontSize(125);
        break;
      case 3:
        js = getFontSize(150);
        break;
      default:
        js = getFontSize(100);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webView.evaluateJavascript(js, null);
    } else {
      webView.loadUrl(js);
    }
  }

  /**
   * Chooses the pull mode from the neighbours of newsListPosition: both present gives BOTH, only
   * next gives PULL_FROM_END, only previous gives PULL_FROM_START, and none disables pulling. For
   * a list of 3 at position 0 the mode becomes PULL_FROM_END and the footer shows the title at
   * index 1. Gossip articles are always disabled, and a neighbour that is not a NeteaseNews keeps
   * its mode but gets no title.
   */
  private void setPullToRefreshWebViewTitle() {
    pullToRefreshWebView.setWebViewSubText(true);
    if (NewsByCategory != null && NewsByCategory.size() > 0) {
      pullToRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
      boolean previous = newsListPosition - 1 >= 0;
      boolean next = newsListPosition + 1 < NewsByCategory.size();
      if (previous || next) {
        if (previous) {
          if (NewsByCategory.get(newsListPosition - 1) instanceof NeteaseNews) {
            NeteaseNews preNews = (NeteaseNews) NewsByCategory.get(newsListPosition - 1);
            mHeaderLayout.setPullToLayoutText(preNews.getTitle());
          }
        } else
          pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        if (next) {
          if (NewsByCategory.get(newsListPosition + 1) instanceof NeteaseNews) {
            NeteaseNews next_news = (NeteaseNews) NewsByCategory.get(newsListPosition + 1);
            String title = next_news.getTitle();
            mFooterLayout.setPullToLayoutText(title);
          }
        } else
          pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }
      else {
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
      }
      mHeaderLayout.setSubHeaderText(getString(R.string.pull_down_get_front));
      mFooterLayout.setSubHeaderText(getString(R.string.pull_up_get_next));
    }
    else {
      pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    if (isGossip) {
      pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
  }

  /**
   * Marks a neighbour article read in the "view_read" store. Open type 1 uses the content id,
   * types 2 and 4 use the topic url, and type 3 uses the app id, which is empty when there is no
   * app item. Other types write nothing, but the editor is still committed.
   */
  public void setItemRead(NeteaseNews neteaseNews) {
    int openType = neteaseNews.getOpenType();
    String contentId = neteaseNews.getContentId();
    String url = neteaseNews.getTopicUrl();
    String appId = "";
    if (neteaseNews.getAppItem() != null) {
      appId = neteaseNews.getAppItem().getAppId();
    }
    switch (openType) {
      case 1:
        edit.putBoolean(contentId, true);
        break;
      case 4:
        edit.putBoolean(url, true);
        break;
      case 2:
        edit.putBoolean(url, true);
        break;
      case 3:
        edit.putBoolean(appId, true);
        break;
    }
    edit.commit();
  }

  /**
   * Keeps only items with open type 1, 7, 8 or 10 that are not special topics. An item whose video
   * list has more than one entry contributes those video entries instead and ends the scan. The
   * position then comes from the content id match.
   */
  private void getNewsListPosition() {
    LogUtil.debug("getNewsListPosition " + preloadNewsByCategory.size());
    for (int i = 0; i < preloadNewsByCategory.size(); i++) {
      LogUtil.debug("getNewsListPosition  i == " + String.valueOf(preloadNewsByCategory.get(i)));
      if (preloadNewsByCategory.get(i) instanceof NeteaseNews) {
        NeteaseNews neteaseNews = (NeteaseNews) preloadNewsByCategory.get(i);
        if (neteaseNews.getVideoList().size() > 1) {
          for (int j = 0; j < neteaseNews.getVideoList().size(); j++) {
            neteaseNews = neteaseNews.getVideoList().get(j);
            if ((neteaseNews.getOpenType() == 1 || neteaseNews.getOpenType() == 7 || neteaseNews.getOpenType() == 10 || neteaseNews.getOpenType() == 8) && !neteaseNews.isSpecialTopic()) {
              NewsByCategory.add(neteaseNews);
            }
          }
          break;
        }
        LogUtil.debug("for" + "categoryname===" + neteaseNews.getCategory().getCategoryName() + ", " + neteaseNews.getOpenType());
        if ((neteaseNews.getOpenType() == 1 || neteaseNews.getOpenType() == 7 || neteaseNews.getOpenType() == 10 || neteaseNews.getOpenType() == 8) && !neteaseNews.isSpecialTopic()) {
          NewsByCategory.add(neteaseNews);
        }
      }
    }

    // The loop does not stop at a match, so the last matching entry sets the position. With no
    // match the position stays 0.
    for (int i = 0; i < NewsByCategory.size(); i++) {
      if (newsId.equals(NewsByCategory.get(i).getContent_id())) {
        newsListPosition = i;
      }
    }
  }

  /**
   * Applies the same two-finger text scaling as the web view listener to touches that reach the
   * activity, then hands the event to the default handling.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int pointerCount = event.getPointerCount();
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
        && 2 == pointerCount) {
      for (int index = 0; index < pointerCount; index++) {
        float x = event.getX(index);
        float y = event.getY(index);
        Point point = new Point((int) x, (int) y);
      }

      int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
      int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
      nLenStart = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
    } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
        && 2 == pointerCount) {
      for (int index = 0; index < pointerCount; index++) {
        float x = event.getX(index);
        float y = event.getY(index);
        Point point = new Point((int) x, (int) y);
      }

      int xLen = Math.abs((int) event.getX(0) - (int) event.getX(1));
      int yLen = Math.abs((int) event.getY(0) - (int) event.getY(1));
      double temDistance = Math.sqrt((double) xLen * xLen + (double) yLen * yLen);
      if (temDistance > nLenStart) {
        if (fontSize < 3) {
          fontSize += 1;
          showToastMessage("放大");
        } else {
          showToastMessage("已经是最大了");
        }
      } else {
        if (fontSize <= 3 && fontSize > 1) {
          fontSize -= 1;
          showToastMessage("缩小");
        } else {
          showToastMessage("已经是最小了");
        }
      }
      touchScaleContentFont(fontSize);
    }
    return super.onTouchEvent(event);
  }

  /**
   * Removes the previous web view and ad header from the parent layout and adds fresh ones, header
   * first so the ad sits above the article. Pulling to a neighbour article therefore rebuilds the
   * whole page, bridge and ad.
   */
  @SuppressLint("JavascriptInterface")
  private void initWebView(String newsId, String newsTitle, String newsUrl, String summary) {
    rl_content = (RelativeLayout) findViewById(R.id.rl_content);
    LinearLayout ll_webview_pall = (LinearLayout) findViewById(R.id.webViewParent);
    desktop_news_detail_toolbar = (LinearLayout) findViewById(R.id.desktop_news_detail_toolbar);
    desk_news_detail_toolbar = (LinearLayout) findViewById(R.id.desk_news_detail_toolbar);
    ll_webview_pall.removeView(webView);
    ll_webview_pall.removeView(mHeadView);
    LayoutInflater inflater = LayoutInflater.from(context);
    mHeadView = inflater.inflate(R.layout.item_googlead, null);
    webView = new SystemWebView(this);
    ll_webview_pall.addView(mHeadView);
    ll_webview_pall.addView(webView);
    adView = (AdView2) mHeadView.findViewById(R.id.adView_hover);
    adView.play();
    // 访问原生代码
    CordovaUtil.initWebView(this, webView, cordovaInterface);
    // While the page shows a custom view, pulling is disabled and both toolbars are hidden. When
    // it closes, the pull mode is recomputed and the toolbars return.
    webView.setCustomViewCallback(new SystemWebViewEngine.CustomViewCallback() {

      @Override
      public void onCustomViewHidden() {
        setPullToRefreshWebViewTitle();
        desktop_news_detail_toolbar.setVisibility(View.VISIBLE);
        desk_news_detail_toolbar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onShowCustomView() {
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        desktop_news_detail_toolbar.setVisibility(View.GONE);
        desk_news_detail_toolbar.setVisibility(View.GONE);
      }
    });

    // The name "hsqShare" must match the window.hsqShare calls in the getter scripts, or their
    // callbacks never reach JSGetImagePath.
    webView.addJavascriptInterface(new JSGetImagePath(), "hsqShare");
    String token = "";
    User user = NMApplicationContext.getInstance().getCurrentUser();
    if (user != null) {
      token = user.getToken();
    }
    String deviceId = NMApplicationContext.getInstance().getIdentify();
    String newUrl = "";
    // Appends the session to the query. A url already holding ?id=5 gets &token=…&deviceId=…
    // added, and a url without "?" starts a new query. The token is empty when nobody is signed
    // in, and ispushed is then set to 1 or 0.
    if (newsUrl.contains("?")) {
      newUrl = newsUrl + "&token=" + token + "&deviceId=" + deviceId;
    }

    else {
      newUrl = newsUrl + "?token=" + token + "&deviceId=" + deviceId;
    }

    newUrl = isPushMes ? (newUrl + "&ispushed=" + "1") : (newUrl + "&ispushed=" + "0");
    newUrl = SystemWebView.replaceHttps(newUrl);
    Log.i("newsUrl", newsUrl);
    // Network images are blocked always for state 3, and for state 1 when the network mode is not
    // Wi-Fi.
    int showImageState = getShowImageState();
    webView.getSettings().setBlockNetworkImage(showImageState == 3
        || (showImageState == 1 && NetworkMode.getNetworkMode(context) != NetworkMode.NETWORK_WIFI));
    webView.loadUrl(newUrl);

    webView.setVerticalScrollBarEnabled(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.setOnTouchListener(mWebViewOnTouchListener);

  }

  /**
   * Saves the level asynchronously and applies it to the page at once. Nothing happens while there
   * is no web view.
   */
  public void touchScaleContentFont(int fontSize) {
    if (webView != null) {
      SettingBSSave service = new SettingBSSave(context);
      Setting setting = new Setting();
      setting.setNewsDetailTextSize(fontSize);
      saveSetting(service, setting);
      setFontSize();
    }
  }

  /**
   * Request code 0 is the write-comment screen started by writeCommentListener. A successful
   * result makes the page rerun its refreshComments() function.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && resultCode == RESULT_OK) {
      refreshComments();
      int realRunAppCount = (Integer) SharedPreferencesUtils.get(context, "runAppCount", 0);
    }
  }

  private void refreshComments() {
    String js = "javascript:refreshComments()";
    webView.loadUrl(js);
  }

  /**
   * Reached by a left fling. When the page has turned comments off, only a toast is shown.
   */
  private void gotoCommentList() {
    if (shouldComment) {
      Intent i = new Intent(context, NetEaseCommentListActivity.class);
      IntentObjectPool.putStringExtra(i, "param_news_id", newsId);
      context.startActivity(i);
    }
    else {
      showToastMessage(getString(R.string.news_fobidden_comment));
    }
  }

  /**
   * A showing help picture is dismissed first and the screen stays open. Every other path finishes
   * and returns true. The desktop branches only add side effects: clearing web view focus, or
   * dropping the news object. A non-empty cid is broadcast before finishing.
   */
  boolean handleBackward() {
    LogUtil.debug("handleBackward");
    if (showingHelpPic) {
      webView.clearFocus();
      restoreNightMaskViewState();
      return true;
    }
    if (isFromTabletop) {
      if (belongToAppID != null && belongToAppID.length() > 0) {
        //回到上一界面，让webview失去焦点，以免干扰上一界面
        webView.clearFocus();
        webView.setFocusable(false);
        finish();
        return true;
      }
      if (oneWeek) {
        finish();
        return true;
      }

      if (isnewsObject && neteaseNews != null) {
        finish();
        neteaseNews = null;
        return true;
      }
    }
    if (!TextUtils.isEmpty(cid)) {
      Facade.getInstance().sendNotification("com.mivetia.bratania.notification.send_category_id", cid);
      finish();
      return true;
    }

    finish();
    return true;
  }

  /**
   * The back key is always consumed and routed through handleBackward, so the web view's own
   * history is never used.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBackward();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initListener() {
    cancelBut.setOnClickListener(this);
    favorBut.setOnClickListener(this);
    shareBut.setOnClickListener(this);
    writeCommentBut.setOnClickListener(this);
    more_action.setOnClickListener(this);
  }

  private void initComponent() {
    reloadURLView = findViewById(R.id.reloadURLView);
    pullToRefreshWebView = (PullToRefreshScrollView) findViewById(R.id.desktop_news_detail_webview);
    mHeaderLayout = pullToRefreshWebView.getHeaderLayout();
    mFooterLayout = pullToRefreshWebView.getFooterLayout();
    cancelBut = (ImageView) findViewById(R.id.desktop_news_detail_back);
    favorBut = (ImageView) findViewById(R.id.favor_star);
    shareBut = (ImageView) findViewById(R.id.desktop_news_detail_share);
    more_action = findViewById(R.id.desktop_news_detail_more_action);
    writeCommentBut = (ImageView) findViewById(R.id.desktop_news_detail_follow_up);
    // Sets the initial comment icon while shouldComment still holds its default of true; the page
    // may change it later through setIsComment.
    setCommentEnable();
    // A retry hides the error view, blanks the web view and reloads the same URL.
    reloadURLView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reloadURLView.setVisibility(View.GONE);
        webView.clearView();
        webView.reload();
      }
    });
    // Pull down loads the entry before newsListPosition and pull up the entry after it. The
    // position itself changes only when processNotifications sees load-over. The pull modes chosen
    // by setPullToRefreshWebViewTitle ensure that a neighbour exists before either handler can
    // run.
    pullToRefreshWebView
        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
          @Override
          public void onPullDownToRefresh(
              PullToRefreshBase<ScrollView> refreshView) {
            setPullToRefreshWebViewTitle();
            neteaseNews = (NeteaseNews) NewsByCategory.get(newsListPosition - 1);
            newsUrl = neteaseNews.getDetailUrl();
            newsTitle = neteaseNews.getTitle();
            newsId = neteaseNews.getContentId();
            summary = neteaseNews.getSummary();
            initWebView(newsId, newsTitle, newsUrl, summary);
            pull_down = true;
            setItemRead(neteaseNews);
          }

          @Override
          public void onPullUpToRefresh(
              PullToRefreshBase<ScrollView> refreshView) {
            setPullToRefreshWebViewTitle();
            neteaseNews = (NeteaseNews) NewsByCategory.get(newsListPosition + 1);
            newsUrl = neteaseNews.getDetailUrl();
            newsTitle = neteaseNews.getTitle();
            newsId = neteaseNews.getContentId();
            summary = neteaseNews.getSummary();
            initWebView(newsId, newsTitle, newsUrl, summary);
            pull_up = true;
            setItemRead(neteaseNews);
          }
        });
  }

  /**
   * Loads cached ad queue type 9 in the background. A null cache shows nothing, and the queue is
   * handed to displayAd.
   */
  void loadAdFromCache() {
    AdQueueCacheBSLoad service = new AdQueueCacheBSLoad(context);
    service.setAdQueueType(9);
    service.setOnSuccessHandler(new Service.OnSuccessHandler() {

      @Override
      public void onSuccess(Service service, Object ext) {
        AdQueueCache adQueueCache = (AdQueueCache) ext;

        if (adQueueCache != null) {
          LogUtil.debug("getAd : " + adQueueCache.getAdQueue().getIntervalTime());
          Message msg = new Message();
          msg.obj = adQueueCache.getAdQueue();
          msg.what = 1;
          displayAd(adQueueCache.getAdQueue());
        }
      }
    });
    service.asyncExecute();
  }

  /**
   * A null queue is ignored. If the ad then fails to load, the banner is collapsed to zero height
   * on a white background so the article moves up.
   */
  public void displayAd(AdQueue adQueue) {
    if (adQueue == null) {
      return;
    }
    adView.setAdQueue(adQueue);
    adView.play();
    adView.setLoadAdListenerCallback(new AdView2.LoadAdListenerCallback() {
      @Override
      public void loadFailed() {
        adView.setBackgroundColor(context.getResources().getColor(R.color.white));
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        lp.height = 0;
        adView.setLayoutParams(lp);
      }

      @Override
      public void loadSuccess() {

      }
    });

  }

  /**
   * The id checks are separate ifs rather than else-ifs, so one click runs every matching branch.
   * Favorite and share are refused while the page is still loading. Share also stores the article
   * url under "screenshots".
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.desktop_news_detail_back) {
      handleBackward();
    }
    if (id == favorBut.getId()) {
      if (!isLoading) {
        favorListener();
      } else {
        showToastMessage(getString(R.string.page_loading));
      }
    }
    if (id == R.id.desktop_news_detail_share) {
      if (!isLoading) {
        shareListener();
        SharedPreferencesUtil.putString(this, "screenshots", newsUrl);
      } else {
        showToastMessage(R.string.page_loading);
      }
    }
    if (id == R.id.desktop_news_detail_follow_up) {
      writeCommentListener();
    }
    if (id == R.id.desktop_news_detail_more_action) {
      // Opens the more-actions popup with report parameters. The popup's night switch updates the
      // global night mode and the mask view. Its font callback sets fontSize and then calls
      // changeContentFont, which advances the level one step cyclically from the value received.
      PopWdMoreAction popWdMoreAction = new PopWdMoreAction(this, 1);
      popWdMoreAction.setReportParams(newsId, newsTitle);
      popWdMoreAction.setDayNightSwitchLinstern(new PopWdMoreAction.DayNightSwitchListener() {
        @Override
        public void switchListener(boolean isClosed) {
          BrataniaApplication.getInstance().setNightMode(!isClosed);
          nightMaskView.setVisibility(isClosed ? View.GONE : View.VISIBLE);
        }
      });
      popWdMoreAction.setFontSizeCallBack(new PopWdMoreAction.FontSizeCallBack() {
        @Override
        public void getFontType(int type) {
          fontSize = type;
          changeContentFont();
        }
      });
      popWdMoreAction.showPopWdByLocation();
    }

  }

  /**
   * Claims the click guard first, then asks to confirm removal when the item is favorited or adds
   * it when it is not. A second tap before the callbacks reset the guard only shows a processing
   * toast.
   */
  private void favorListener() {
    if (isFaverClick) {
      isFaverClick = false;
      if (isFavored) {
        showAlertDialog(R.string.remove_favorite_tips, yesListener, noListener);
      } else collectionFaver();
    } else {
      showToastMessage(R.string.processing_tips);
    }
  }

  /**
   * The share link is the share-server string resource followed by the news id. The image path
   * stays null until the page reports one through setPath. The dialog is pinned to the bottom at
   * full screen width.
   */
  private void shareListener() {
    MoreDialog dialog = new MoreDialog(this, R.style.moredialog, newsTitle, "", shareImagePath, getString(R.string.news_share_server_url) + newsId, newsId, null);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.dialogWindowAnim);
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = this.getResources().getDisplayMetrics().widthPixels;
    wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
    window.setAttributes(wl);

    dialog.setCanceledOnTouchOutside(true);
    dialog.show();

  }

  /**
   * Methods called from page JavaScript through the "hsqShare" bridge. These calls arrive off the
   * UI thread, so setIsComment posts its icon update to the handler instead of touching views
   * directly.
   */
  final class JSGetImagePath {
    @JavascriptInterface
    public void setPath(String path) {
      if (path != null) {
        shareImagePath = path;
        // Starts caching the share image as soon as its path is known, so the share dialog can use
        // it later.
        onlyCacheImageLoader.loadImage(shareImagePath, null);
      }
    }

    @JavascriptInterface
    public void setIsComment(String is_comment) {
      if (is_comment != null) {
        // The page's has_comment value "1" turns commenting off; any other non-null value turns it
        // on.
        shouldComment = !is_comment.equalsIgnoreCase("1");
        LogUtil.debug(" setIsComment = " + is_comment + ", shouldComment = " + shouldComment);
        handler.post(new Runnable() {
          @Override
          public void run() {
            setCommentEnable();
          }
        });
      }
    }

    @JavascriptInterface
    public void setJsTitle(String js_title) {
      if (!StringUtil.isNullOrEmpty(js_title)) {
        newsTitle = js_title;
        LogUtil.debug("share neteasenews adapter ------ :" + newsTitle);
        LogUtil.debug(" title = " + js_title);
      }
    }

    @JavascriptInterface
    public void setJsCategoryName(String category_js_name) {
      if (!StringUtil.isNullOrEmpty(category_js_name)) {
        contentTitle = category_js_name;
      }
      // Sends the analytics event whether or not a category name arrived. An empty name keeps the
      // previous contentTitle.
      sendGoogleEvent();
    }

    @JavascriptInterface
    public void setJsAuditTime(String audit_js_value) {
      if (!StringUtil.isNullOrEmpty(audit_js_value)) {
        // An empty value falls back to the current date text rather than keeping an older audit
        // time.
        contentAudittime = audit_js_value;
      }
      else {
        contentAudittime = new Date().toString();
      }
    }
  }

  /**
   * Confirming starts the remove service. Status 100 clears isFavored and shows the empty star,
   * -100 toasts a failure, and any other status only re-enables the favorite button.
   */
  private DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
      remove = new UserfavorBSRemove(context, type, newsId, "");
      remove.asyncExecute();
      remove.setOnSuccessHandler(new Service.OnSuccessHandler() {
        @Override
        public void onSuccess(Service service, Object ext) {
          switch (remove.getStatus()) {
            case -100:
              showToastMessage(R.string.remove_favorite_fault_tips);
              break;
            case 100:
              showToastMessage(R.string.remove_favorite_success_tips);
              isFavored = false;
              favorBut.setImageResource(R.drawable.tool_bar_favor_button_news);
              break;
          }
          isFaverClick = true;
        }
      });
      remove.setOnFaultHandler(new Service.OnFaultHandler() {
        @Override
        public void onFault(Service service, Exception cause) {
          showToastMessage(R.string.occur_server_data_error);
          isFaverClick = true;
        }
      });
    }
  };
  /**
   * Cancelling the removal dialog only releases the click guard, so the favorite button works
   * again.
   */
  private DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
      isFaverClick = true;
    }
  };

  /**
   * Commenting needs a current user with a non-empty server id; otherwise the login screen opens.
   * When the page has turned comments off, the tap does nothing.
   */
  private void writeCommentListener() {
    if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
      startActivity(new Intent(this, LoginActivity.class));
    } else {
      if (shouldComment) {
        Intent intent = new Intent();
        intent.setClass(this, NetEaseWriteCommentActivity.class);
        IntentObjectPool.putStringExtra(intent, "params_news_id", newsId);
        startActivityForResult(intent, 0);
      }
    }
  }

  /**
   * Cycles the level 1 to 2 to 3 and back to 1; any other value also becomes 1. The new level is
   * saved and then applied.
   */
  public void changeContentFont() {
    if (webView != null) {
      SettingBSSave service = new SettingBSSave(context);
      Setting setting = new Setting();
      if (fontSize == 1) {
        fontSize = 2;
        setting.setNewsDetailTextSize(2);
        saveSetting(service, setting);
      } else if (fontSize == 2) {
        fontSize = 3;
        setting.setNewsDetailTextSize(3);
        saveSetting(service, setting);
      } else {
        fontSize = 1;
        setting.setNewsDetailTextSize(1);
        saveSetting(service, setting);
      }
      setFontSize();
    }
  }

  /**
   * get font size fit js code
   */
  private String getFontSize(int size) {
    int fontSize = 18;
    int lineHeight = 30; // set default line space height as font size + 12
    switch (size) {
      case 100: // font size 1
        fontSize = 18;
        lineHeight = 28;
        break;
      case 125:
        fontSize = 20;
        break;
      case 150:
        fontSize = 22;
        lineHeight = 35;
        break;
    }
    String result =
        "javascript:" + "{" +
            "var a=document.querySelectorAll('.news_content p');" +
            "for(var i=0;i<a.length;i++){" +
            "a[i].style.fontSize='" + fontSize + "px';" +
            "a[i].style.lineHeight='" + lineHeight + "px';" +
            "}" +
            "var a2=document.querySelectorAll('.news_content');" +
            "for(var i=0;i<a2.length;i++){" +
            "a2[i].style.fontSize='" + fontSize + "px';" +
            "a2[i].style.lineHeight='" + lineHeight + "px';" +
            "}" +
            "}";

    return result;
  }

  /**
   * The save runs asynchronously, so the log line is written before the save completes.
   */
  private void saveSetting(SettingBSSave service, Setting setting) {
    service.setSetting(setting);
    service.asyncExecute();
    LogUtil.info("saved successful!!!!!!!!!!!!!!!!!!");
  }

  void setCommentEnable() {
    LogUtil.debug("setCommentEnable : " + shouldComment);
    if (shouldComment) {
      writeCommentBut.setImageResource(R.drawable.news_writer);
    } else {
      writeCommentBut.setImageResource(R.drawable.write_comment_fobidden);
    }

  }

  /**
   * Besides the user and account changes, the activity also listens to the load-over and
   * load-error notifications it sends itself from the Cordova message handler.
   */
  @Override
  protected String[] observeNotifications() {
    return new String[]{
        "com.mivetia.bratania.notification.userChange",
        "com.mivetia.bratania.notification.OFFICAL_ACCOUNT_CHANGED",
        "com.mivetia.bratania.notification.netEaseNewsLoadOver",
        "com.mivetia.bratania.notification.netEaseNewsLoadError",
        "com.mivetia.bratania.notification.LIVING_PAY_FINISH"
    };
  }

  @Override
  protected void processNotifications(String name, Object data) {
    super.processNotifications(name, data);
    LogUtil.debug("name ");
    // After a sign-in or account change, the page's getCommentinfo is called with the new token
    // and the device IMEI.
    if (name.equals("com.mivetia.bratania.notification.userChange") || name.equals("com.mivetia.bratania.notification.OFFICAL_ACCOUNT_CHANGED")) {
      User user = NMApplicationContext.getInstance().getCurrentUser();
      if (user != null) {
        String js = "javascript:getCommentinfo('" + user.getToken() + "','" + NMApplicationContext.getInstance().getIMEI() + "')";
        webView.loadUrl(js);
      }
    }
    else if (name.equals("com.mivetia.bratania.notification.LIVING_PAY_FINISH")) {
      webView.reload();
    } else if (name.equals("com.mivetia.bratania.notification.netEaseNewsLoadOver")) {

      // Example: at position 2, a pull down loaded index 1. On load-over the position becomes 1,
      // and the titles and modes are recomputed for the neighbours at 0 and 2.
      if (pull_down) {
        newsListPosition--;
      }
      if (pull_up) {
        newsListPosition++;
      }
      pull_down = pull_up = false;
      pullToRefreshWebView.onRefreshComplete();
      setPullToRefreshWebViewTitle();
      webView.setVisibility(View.VISIBLE);
    } else if (name.equals("com.mivetia.bratania.notification.netEaseNewsLoadError")) {
      // On a load error the pull flags are cleared without moving the position, so the previous
      // article stays the reference point.
      pull_down = pull_up = false;
      webView.setVisibility(View.VISIBLE);
      pullToRefreshWebView.onRefreshComplete();
    }

  }

  @Override
  protected void onCreateMainView() {

  }

  @Override
  public void finish() {
    super.finish();
  }

  /**
   * Uses a fixed default city name unless saved city info provides a current city. Logs an event
   * only when analytics is available, with the title prefixed, the city, and the news id under the
   * "catrgory" key. An empty title or id is stored as "".
   */
  private void sendGoogleEvent() {
    CheckCityInfoVersion cityInfoVersion = new CheckCityInfoVersion(context);
    AllCityInfo cityInfo = cityInfoVersion.loadCities();
    String cityName = "洛杉磯";
    if (cityInfo != null) {
      YPLocationInfo info = cityInfo.getCurrentCityInfo();
      if (info != null) {
        cityName = info.getZhName();
      }
    }
    if (mFirebaseAnalytics != null) {
      if (TextUtils.isEmpty(newsTitle)) {
        newsTitle = "";
      }
      if (TextUtils.isEmpty(newsId)) {
        newsId = "";
      }
      Bundle bundle = new Bundle();
      bundle.putString("title", "資訊/" + newsTitle);
      bundle.putString("city", cityName);
      bundle.putString("catrgory", newsId);
      mFirebaseAnalytics.logEvent("資訊", bundle);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    showedHelpPic = getPreferences(MODE_PRIVATE).getBoolean(PREF_HAS_SHOWED_HELP_PIC, false);
    showedHelpPic2 = getPreferences(MODE_PRIVATE).getBoolean(PREF_HAS_SHOWED_HELP_PIC2, false);
    // Incremented before it is used, so the first resume uses step 1.
    helpPicShowStep += 1;

    // When neither help flag is set, the highlight tips are shown. When only the second flag is
    // set, the gesture help continues at the current step. Once the first flag is set, nothing is
    // shown.
    if (showedHelpPic || showedHelpPic2) {
      if (!showedHelpPic && showedHelpPic2) {
        showHelpPicByStep(helpPicShowStep);
      }
    } else {
      showNextTipViewOnCreated();
    }
    // Re-sends the token and IMEI so that comment info stays current after returning from login or
    // from the write-comment screen.
    reloadComment();
    lockMainViewMask.setVisibility(View.GONE);
    lockMainViewMask.setBackgroundColor(getResources().getColor(R.color.transparent));
    BitmapUtil.releaseViewBlurBitmap();
  }

  /**
   * Calls the page's getCommentinfo with the user's token, or an empty token when signed out, plus
   * the device IMEI.
   */
  public void reloadComment() {
    User user = NMApplicationContext.getInstance().getCurrentUser();
    if (user != null) {
      String js = "javascript:getCommentinfo('" + user.getToken() + "','" + NMApplicationContext.getInstance().getIMEI() + "')";
      Log.i("getCommentinfo", "getCommentinfo");
      webView.loadUrl(js);
    } else {
      String js = "javascript:getCommentinfo('" + "" + "','" + NMApplicationContext.getInstance().getIMEI() + "')";
      webView.loadUrl(js);
    }
  }

  @Override
  protected String getScreenName() {
    return "资讯详情";
  }

  /**
   * Marks the highlight tips as seen before restoring. The gesture help is marked seen only when
   * the superclass reports that it restored something.
   */
  @Override
  protected boolean restoreNightMaskViewState() {
    getPreferences(MODE_PRIVATE).edit().putBoolean(PREF_HAS_SHOWED_HELP_PIC2, true).commit();
    showedHelpPic2 = true;
    boolean result = super.restoreNightMaskViewState();
    if (result) {
      getPreferences(MODE_PRIVATE).edit().putBoolean(PREF_HAS_SHOWED_HELP_PIC, true).commit();
    }
    return result;
  }

  /**
   * Example: at step 1 a tap shows the second help image and moves to step 2. The next tap reaches
   * HELP_PIC_NUM and ends the help.
   */
  protected void handleHelpPicTouchedEvent() {
    if (helpPicShowStep >= HELP_PIC_NUM) {
      restoreNightMaskViewState();
    } else {
      showHelpPicByStep(helpPicShowStep);
      helpPicShowStep += 1;
    }
  }

  /**
   * Gesture help applies only to articles opened from a news object. Steps other than 0 and 1 show
   * nothing.
   */
  void showHelpPicByStep(int stepNum) {
    if (!isnewsObject) {
      return;
    }

    switch (stepNum) {
      case 0:
        showHelpPic(R.drawable.gesture_help_1);
        break;
      case 1:
        showHelpPic(R.drawable.gesture_help_2);
        break;
    }
  }

  /**
   * Takes the album id from the first array entry and opens the album screen with type 6. It
   * reports OK to the caller.
   */
  private PluginResult openNewsAlbumUI(JSONArray args) throws JSONException {
    String albumId = args.optJSONObject(0).optString("albumId");
    Intent intent = new Intent(context, NetEaseNewsAlbumActivity.class);
    IntentObjectPool.putStringExtra(intent, "id", albumId);
    IntentObjectPool.putStringExtra(intent, "id", newsId);
    IntentObjectPool.putIntExtra(intent, "type", 6);
    context.startActivity(intent);
    return new PluginResult(PluginResult.Status.OK);
  }

  /**
   * Builds one picture per image_vo entry: "no" becomes the id, "title" the description and "src"
   * the url, and each gets the article title. Page type 1 opens the album as type 4 and any other
   * type as 7. An empty image list opens nothing but still returns OK.
   */
  private PluginResult openNewsImageUI(JSONArray args) throws JSONException {
    JSONObject object = args.optJSONObject(0);
    int currentNo = object.optInt("current_no");
    JSONArray jsonArray = object.optJSONArray("image_vo");
    int length = jsonArray.length();

    if (length > 0) {
      List<NetEaseNewsPicture> arrayList = new ArrayList<>();
      for (int i = 0; i < length; i++) {
        NetEaseNewsPicture newsPicture = new NetEaseNewsPicture();
        JSONObject opt = jsonArray.optJSONObject(i);
        newsPicture.setId(opt.optString("no"));
        newsPicture.setDesc(opt.optString("title"));
        newsPicture.setTitle(newsTitle);
        newsPicture.setUrl(opt.optString("src"));
        arrayList.add(newsPicture);
      }
      Intent intent = new Intent(context, NetEaseNewsAlbumActivity.class);
      IntentObjectPool.putStringExtra(intent, "id",
          newsId);
      int type = object.optInt("type");
      if (type == 1) {
        IntentObjectPool.putIntExtra(intent, "type", 4);
      } else if (type == 2) {
        IntentObjectPool.putIntExtra(intent, "type", 7);
      } else if (!StringUtil.isNullOrEmpty(newsId)) {
        IntentObjectPool.putIntExtra(intent, "type", 7);
      } else {
        IntentObjectPool.putIntExtra(intent, "type", 7);
      }

      IntentObjectPool.putIntExtra(intent, "news_album_current_no",
          currentNo);
      IntentObjectPool.putObjectExtra(intent, "news_album_images",
          arrayList);
      context.startActivity(intent);
    }
    return new PluginResult(PluginResult.Status.OK);
  }

  @Override
  public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
      String acceptType) {

  }

  @Override
  public void openFileChooserCallBack(
      ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {

  }

  /**
   * After layout, highlights the more button with a tip to its left and the share button with a
   * tip above it. Clicks on the overlay do nothing, so the tips advance only through clickKnown.
   */
  public void showNextTipViewOnCreated() {
    mHightLight = new HighLight(this)
        .autoRemove(false)
        .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
          @Override
          public void onLayouted() {
            mHightLight.addHighLight(R.id.iv_more_btn_black, R.layout.info_newsdetails_tip, new OnLeftPosCallback(
                15
            ), new CircleLightShape()).addHighLight(R.id.desktop_news_detail_share, R.layout.info_newsdetails_share_tip, new OnTopPosCallback(
                10
            ), new CircleLightShape());
            mHightLight.show();
          }
        }).setClickCallback(new HighLightInterface.OnClickCallback() {
          @Override
          public void onClick() {

          }
        });
  }

  /**
   * Steps to the next highlight while there is one. After the last one it removes the overlay.
   * Object-based opens then continue with the gesture help at the current step; other opens record
   * the tips as seen.
   */
  public void clickKnown(View view) {
    if (mHightLight.isShowing() && mHightLight.isNext()) {
      mHightLight.next();
    } else {
      mHightLight.remove();
      showedHelpPic2 = true;
      if (isnewsObject) {
        showHelpPicByStep(helpPicShowStep);
      } else
        getPreferences(MODE_PRIVATE).edit().putBoolean(PREF_HAS_SHOWED_HELP_PIC2, true).commit();
    }
  }

  @Override
  protected void onDestroy() {
    // Releases the native ad, if one was set, before the activity is torn down.
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    super.onDestroy();
  }
}
