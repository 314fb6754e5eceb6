// Stands in for the modified Cordova framework the app was built against: the android.webkit.WebView
// that shows a Cordova page.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaWebView;

public class SystemWebView extends WebView {

    private CordovaWebView cordovaWebView;
    private SystemWebViewEngine.CustomViewCallback customViewCallback;
    /** Whether the host set its own clients; SystemWebViewEngine.init adds Cordova's otherwise. */
    boolean hasViewClient;
    boolean hasChromeClient;

    public SystemWebView(Context context) {
        super(context);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads https links over plain http: "https://host/p" gives "http://host/p"; null stays null. */
    public static String replaceHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "https://", 0, 8)) {
            return "http://" + url.substring(8);
        }
        return url;
    }

    /** Set once CordovaUtil has run CordovaWebViewImpl.init on this view; null before. */
    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    void setCordovaWebView(CordovaWebView cordovaWebView) {
        this.cordovaWebView = cordovaWebView;
    }

    /** Told when a page's full-screen view (e.g. video) is shown and hidden. */
    public void setCustomViewCallback(SystemWebViewEngine.CustomViewCallback customViewCallback) {
        this.customViewCallback = customViewCallback;
    }

    SystemWebViewEngine.CustomViewCallback getCustomViewCallback() {
        return customViewCallback;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        hasViewClient = true;
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        hasChromeClient = true;
        super.setWebChromeClient(client);
    }
}
