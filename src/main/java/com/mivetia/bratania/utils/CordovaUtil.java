/*
 * Prepares a Cordova SystemWebView for an activity. It parses the Cordova config from the
 * activity, wraps the view in a SystemWebViewEngine, picks a chrome or web view client by activity
 * type, and sets the WebSettings. Finally it builds a CordovaWebViewImpl and initialises it with
 * the parsed plugin entries and preferences. The one engine made at the start is shared by the
 * client and the CordovaWebViewImpl, which keeps the view, the client and Cordova tied together.
 */
package com.mivetia.bratania.utils;

import android.app.Activity;
import android.webkit.WebSettings;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.web_view.CommentDetailsWebActivity;
import com.mivetia.bratania.view.web_view.CommentWebActivity;
import com.mivetia.bratania.view.web_view.CommonWebActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.widget.MyCordovaWebViewClient;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaUtil {

    public static void initWebView(Activity activity, SystemWebView webView, CordovaInterfaceImpl cordovaInterface) {

        ConfigXmlParser parser = new ConfigXmlParser();
        SystemWebViewEngine systemWebViewEngine = new SystemWebViewEngine(webView);
        // parse must run before getPluginEntries and getPreferences are read at the end of the
        // method.
        parser.parse(activity);
        /*-- 初始化插件 --*/
        CordovaInterfaceImpl cordova = cordovaInterface;
        // When the caller passes no interface, a default one is made. It answers true to the
        // onPageStarted and onPageFinished messages and hands every other id to the base class.
        if (cordova == null) {
            cordova = new CordovaInterfaceImpl(activity) {
                @Override
                public Object onMessage(String id, Object data) {
                    LogUtil.debug("onMessage  id=" + id + "  ,data=" + data);
                    if ("onPageStarted".equals(id)) {
                        return true;
                    } else if ("onPageFinished".equals(id)) {
                        return true;
                    }
                    return super.onMessage(id, data);
                }
            };
        }

        // Each listed activity type gets a SystemWebChromeClient bound to that activity. Any other
        // activity instead gets a MyCordovaWebViewClient, so each call sets only one of the two
        // kinds of client.
        if (activity instanceof MainActivity) {
            webView.setWebChromeClient(new SystemWebChromeClient(systemWebViewEngine, (MainActivity) activity));
        }else if(activity instanceof CommonWebActivity){
            webView.setWebChromeClient(new SystemWebChromeClient(systemWebViewEngine, (CommonWebActivity) activity));
        }else if(activity instanceof UserWebActivity){
            webView.setWebChromeClient(new SystemWebChromeClient(systemWebViewEngine, (UserWebActivity) activity));
        } else if(activity instanceof CommentWebActivity){
            webView.setWebChromeClient(new SystemWebChromeClient(systemWebViewEngine, (CommentWebActivity) activity));
        }else if(activity instanceof H5YPActivity){
            webView.setWebChromeClient(new SystemWebChromeClient(systemWebViewEngine, (H5YPActivity) activity));
        }else if(activity instanceof  CommentDetailsWebActivity){
            webView.setWebChromeClient(new SystemWebChromeClient(systemWebViewEngine, (CommentDetailsWebActivity) activity));
        }else {
            webView.setWebViewClient(new MyCordovaWebViewClient(systemWebViewEngine));
        }


        // This is a static WebView setting, so it applies to every WebView in the process, not
        // just this one.
        SystemWebView.enableSlowWholeDocumentDraw();



        /*------ 最后配置webView--------*/
        WebSettings mWebSettings = webView.getSettings();

        //解决加载https和http混合内容问题
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容模式，仅允许部分http和https混合内容

        // Zoom controls are turned off here and turned on again further down; the later call is
        // the one that stays.
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setJavaScriptEnabled(true);// 设置支持js调用
        mWebSettings.setDomStorageEnabled(true);// 设置dom 存储api可用
        mWebSettings.setAllowFileAccess(true);// 设置允许访问文件
        mWebSettings.setSavePassword(true);

        //设置自适应屏幕，两者合用
        mWebSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        mWebSettings.setUseWideViewPort(true); //此设置的作用是将页面自适应手机屏的大小

        // File access stays enabled, but scripts in file URLs may not read other files or other
        // origins.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置关闭 web 缓存区
        mWebSettings.setPluginState(WebSettings.PluginState.ON); // 启用支持插件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false); // 不允许js自动打开窗口
        // This replaces the NARROW_COLUMNS value set above, because the last call decides the
        // layout.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 设置为普通布局

        CordovaWebViewImpl cordovaWebView = new CordovaWebViewImpl(systemWebViewEngine);
        // init binds the interface chosen above and the parsed plugins and preferences to the
        // shared engine.
        if (!cordovaWebView.isInitialized()) {
            cordovaWebView.init(cordova, parser.getPluginEntries(), parser.getPreferences());
        }


    }
}
