// Stands in for the modified Cordova framework the app was built against: hands file inputs to the host
// and shows a page's full-screen view.
package org.apache.cordova.engine;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SystemWebChromeClient extends WebChromeClient {

    /** Implemented by the web screens: they let the user pick a file and answer the callback. */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    protected final SystemWebViewEngine parentEngine;
    private final OpenFileChooserCallBack fileChooser;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /** The view's context picks files when it is an OpenFileChooserCallBack; otherwise none is offered. */
    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this(parentEngine, parentEngine.getView().getContext() instanceof OpenFileChooserCallBack
                ? (OpenFileChooserCallBack) parentEngine.getView().getContext() : null);
    }

    public SystemWebChromeClient(SystemWebViewEngine parentEngine, OpenFileChooserCallBack fileChooser) {
        this.parentEngine = parentEngine;
        this.fileChooser = fileChooser;
    }

    /** Called by WebView before Android 5 for an input of type file. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (fileChooser != null) {
            fileChooser.openFileChooserCallBack(uploadMsg, acceptType);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooser == null) {
            return false;
        }
        fileChooser.openFileChooserCallBack(filePathCallback, fileChooserParams);
        return true;
    }

    /** Puts the page's full-screen view in the web view's place and tells the host. */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        SystemWebView webView = parentEngine.getView();
        customView = view;
        customViewCallback = callback;
        webView.setVisibility(View.GONE);
        ((ViewGroup) webView.getParent()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (webView.getCustomViewCallback() != null) {
            webView.getCustomViewCallback().onShowCustomView();
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        SystemWebView webView = parentEngine.getView();
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        customViewCallback.onCustomViewHidden();
        if (webView.getCustomViewCallback() != null) {
            webView.getCustomViewCallback().onCustomViewHidden();
        }
    }
}
