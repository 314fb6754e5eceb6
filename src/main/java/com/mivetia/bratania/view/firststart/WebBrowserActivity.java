/*
 * Hosts a Cordova SystemWebView that shows either the agreement page or a URL passed in the launch
 * intent. onCreate reads the intent: a "xieyi_url" extra shows the titled navigation bar and
 * replaces url; without it, a missing "url" shows an error dialog and stops before initDate.
 * initDate normalizes the address, registers the "hsqShare" JavaScript bridge and loads the page
 * unless "hide_navigation" was set. In that case loading waits until a SWITCH_TO_APP_CHANNEL
 * notification names this activity's AppItem. The Cordova page-start callback sets loadedUrl,
 * which stops that notification from loading the page again.
 */
package com.mivetia.bratania.view.firststart;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.widget.TipMessageBar;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;

public class WebBrowserActivity extends PhoneGapBaseActivity {

    /**
     * Script that hands document.title to the bridge's setJsTitle; it depends on the "hsqShare"
     * name registered in initDate.
     */
    public static final String GET_TITLE_JS_CODE = "javascript:window.hsqShare.setJsTitle(document.title);";


	/**
	 * App whose channel switch triggers the deferred load; null when the intent has no "app"
	 * extra.
	 */
	AppItem appItem;
	private ImageView proImageView;
	private ImageView nextImageView;
	private ImageView refreshImageView;
	private ImageView closeButton;
    private ImageView shareImageView;

	private LinearLayout toolBarLayout;
    private TipMessageBar tipProgressBar;


	private String url;

	private final String HTTP = "http://";
	private final String HTTPS = "https://";
	/**
	 * True when the intent's hide_navigation extra is set: the first load is deferred and key
	 * events are swallowed.
	 */
	boolean openOnHome;

    /**
     * Last image path reported by the page through the bridge's setPath; null until then.
     */
    protected String shareImagePath = null;

    private String newsTitle;

	@Override
	protected String getScreenName() {
		return this.getString(R.string.Ac_WebBrowser_name);
	}

	@Override
	protected void onCreateMainView() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_browser_activity);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.white),
				true);
		toolBarLayout = (LinearLayout) findViewById(R.id.wba_customToolBar);

		TextView shutDown = (TextView) findViewById(R.id.shut_down_tv);
		shutDown.setVisibility(View.VISIBLE);
		shutDown.setOnClickListener(v1 -> finish());


		Intent intent = this.getIntent();
        // Read before initDate runs, because initDate's decision to load depends on it.
        openOnHome = IntentObjectPool.getBooleanExtra(intent, "hide_navigation", false);
		
		// Must run before initDate, since it assigns webView, which initDate uses for the bridge
		// and the load.
		initComponent();
		appItem = (AppItem) IntentObjectPool.getObjectExtra(intent, "app", null);
		url = intent.getStringExtra("url");
		String helpUrl = IntentObjectPool.getStringExtra(intent, "xieyi_url");
		// An agreement address takes priority over any "url" extra; this branch shows the white
		// navigation bar with the agreement title and then overwrites url.
		if (helpUrl!=null) {
			hideToolBar(false);

			showNavigationBar(false);
			navigationBar.setWhiteMode();

			navigationBar.setTitle(this.getString(R.string.publish_agreement));
			url = helpUrl;

		}else {
			hideToolBar(false);

			hideNavigationBar(false);

			// With neither address there is nothing to load; the dialog's button finishes the
			// activity, and returning here skips initDate, which would throw on a null url.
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
	}


	private void initDate(){
		if (!(url.startsWith(HTTP) || url.startsWith(HTTPS))) {
			url = HTTP+url+"/";
		}else if(url.startsWith(HTTP+HTTPS)) {
			url = url.substring(7).toLowerCase();
		}
		LogUtil.debug("Load url after "+url);
        webView.addJavascriptInterface(new JSGetImagePath(), "hsqShare");
		if (!openOnHome) {
            //openOnHome 时不加载页面
            Log.i("openOnHome",url = SystemWebView.replaceHttps(url));
            webView.loadUrl(url);
        }
	}

	
	
	/**
	 * Wires the back, forward, refresh and close icons to the shared listener and sets up the web
	 * view with this activity's Cordova interface; setDefaultZoom needs webView to be assigned
	 * already.
	 */
	private void initComponent() {
		proImageView = (ImageView) findViewById(R.id.wba_pro_view);

		refreshImageView = (ImageView) findViewById(R.id.wba_refresh_view);
		closeButton = (ImageView) findViewById(R.id.wbc_back_button);
		nextImageView = (ImageView) findViewById(R.id.wba_next_view);
		tipProgressBar = (TipMessageBar) findViewById(R.id.tipProgressBar);
        tipProgressBar.setRootBackgroundResource(R.color.transparent);

		proImageView.setOnClickListener(listener);
		nextImageView.setOnClickListener(listener);
		refreshImageView.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);
		webView = (SystemWebView) findViewById(R.id.webView);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		CordovaUtil.initWebView(this, webView, cordovaInterface);

		this.setDefaultZoom();
	}



	/**
     * 根据设备的分辨率来设置webview显示内容的缩放比例
     */
    @SuppressLint("NewApi")
	private void setDefaultZoom(){
    	WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The initial scale is given in percent, so 200 starts the page at twice its default size.
        webView.setInitialScale(200);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS打开新的窗口
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);    
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
    	settings.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();
        WebBrowserActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps screen density to a default zoom: high, extra-high and TV densities get FAR, low
        // gets CLOSE, and medium or any other value, such as xxhigh, gets MEDIUM.
        int mDensity = metrics.densityDpi;
        Log.d("maomao","densityDpi = " + mDensity);
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(ZoomDensity.MEDIUM);
        }  else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(ZoomDensity.CLOSE);
        } else if(mDensity == DisplayMetrics.DENSITY_XHIGH){
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else if(mDensity == DisplayMetrics.DENSITY_TV){
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(ZoomDensity.MEDIUM);
        }
    }
    
    
    /**
     * One listener serves all four toolbar icons and dispatches on view id; any other id is
     * ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {            
	     @Override            
	     public void onClick(View v) {  
	    	 switch (v.getId()) {
				case R.id.wbc_back_button:
					finish();
					break;
				case R.id.wba_next_view:
					webView.goForward();
					break;
				case R.id.wba_pro_view:
					webView.goBack();
					break;
				case R.id.wba_refresh_view:
					webView.reload();
					break;
				default:
					break;
			}
         
	     }        
	};

    /**
     * Handles two Cordova messages and passes the rest to the default handling: a page start calls
     * showLoadingNewDataProgresssDialog and sets loadedUrl, and a received error shows a
     * network-error toast.
     */
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object data) {
            LogUtil.debug("onMessage browser "+" id="+id+"  ,data="+data);
            if ("onPageStarted".equals(id)) {
                showLoadingNewDataProgresssDialog();
                loadedUrl = true;
                return true;
            }
            else if( "onReceivedError".equals(id)){
				WebBrowserActivity.this.showToastMessage(WebBrowserActivity.this.getString(R.string.occur_network_error), true);
				return true;
			}
            return super.onMessage(id, data);
        }
    };


	/**
	 * Becomes true on the first onPageStarted message and is not reset in this class;
	 * processNotifications loads the deferred page only while it is false.
	 */
	boolean loadedUrl = false;

    @Override
    public void showLoadingNewDataProgresssDialog() {
        // Despite its name, this override sets the tip icon type and then hides the tip bar; a bar
        // that is already hidden returns early.
        tipProgressBar.setTipIconType(1,true);
        if (tipProgressBar.getVisibility() == View.GONE) {
            return;
        }
        tipProgressBar.setVisibility(View.GONE);
    }

    @Override    
	 public void hideTipMessage() {
		if(tipProgressBar.getVisibility() != View.GONE) {
			tipProgressBar.setVisibility(View.GONE);
		}
    	if (tipMessageBar.getVisibility() == View.GONE) {
    		return;
		}
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip_message_bar_hide);
		tipMessageBar.startAnimation(animation);
		tipMessageBar.setVisibility(View.GONE);
    	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected String[] observeNotifications() {
		return new String[]{"com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL"};
	}

	@Override
	protected void processNotifications(String name, Object body) {
		// Loads the deferred page only when no page has started yet, an AppItem was passed in, and
		// the notification body equals its id; the notification is forwarded to the superclass in
		// every case.
		if ("com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL".equals(name) && body instanceof String) {
			String appId = (String) body;
			if (!loadedUrl && appItem != null && appId.equals(appItem.getAppId())) {
				url = SystemWebView.replaceHttps(url);
				webView.loadUrl(url);
			}
		}
		super.processNotifications(name, body);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//openOnHome 时屏蔽按键事件
		if (!openOnHome) {
            return super.onKeyDown(keyCode, event);
        }
		return false;
	}


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Bridge exposed to page scripts as "hsqShare"; both methods ignore null arguments and are
     * called on a WebView thread rather than the UI thread.
     */
    final class JSGetImagePath {

        @JavascriptInterface
        public void setPath(String path) {

            if (path != null) {
                shareImagePath = path;
                LogUtil.debug(" JSGetImagePath = "+shareImagePath);
                // Caches the reported path in shareImagePath and starts loading the image through
                // the inherited imageLoader with no listener.
                imageLoader.loadImage(shareImagePath,null);
            }
        }

        @JavascriptInterface
        public void setJsTitle(String title){
            if (title != null) {
                // Keeps the title that GET_TITLE_JS_CODE reports from the page.
                newsTitle = title;
                LogUtil.debug(" title = "+title);
            }
        }
    }

}
