// Stands in for the modified Cordova framework the app was built against: ties a SystemWebView to its
// host's CordovaInterfaceImpl.
package org.apache.cordova.engine;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;

public class SystemWebViewEngine {

    /** The host's listener for a page's full-screen view; see SystemWebView.setCustomViewCallback. */
    public interface CustomViewCallback {
        void onCustomViewHidden();

        void onShowCustomView();
    }

    protected final SystemWebView webView;
    protected CordovaInterfaceImpl cordova;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    public SystemWebView getView() {
        return webView;
    }

    /** Called by CordovaWebViewImpl.init; gives the view Cordova's clients where the host set none. */
    public void init(CordovaWebView parentWebView, CordovaInterfaceImpl cordova) {
        this.cordova = cordova;
        webView.setCordovaWebView(parentWebView);
        if (!webView.hasViewClient) {
            webView.setWebViewClient(new SystemWebViewClient(this));
        }
        if (!webView.hasChromeClient) {
            webView.setWebChromeClient(new SystemWebChromeClient(this));
        }
    }

    /** Hands a page event to the host's onMessage; null before init. */
    public Object postMessage(String id, Object data) {
        return cordova == null ? null : cordova.onMessage(id, data);
    }
}
