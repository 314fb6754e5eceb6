/*
 * Hosts a Cordova web view, held in the inherited webView field, that loads the
 * Config.URL_API_SERVER_CORDOVA address once the activity is created. The page is told it is
 * appearing by running its JavaScript function viewWillAppear. That call carries the argument '2'
 * on every resume and on a broadcast whose message extra is snsAuthLogin, and no argument when the
 * host marks the fragment visible. onCreateView registers the broadcast receiver on the activity
 * and onDestroy unregisters it, so the two must stay paired.
 */
package com.mivetia.bratania.view.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.PhoneGapBaseFragment;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;

public class MeFragment extends PhoneGapBaseFragment {
    private WindowManager manager;
    private DisplayMetrics dm;
    private CordovaInterfaceImpl cordovaInterface;
    private String url;

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String name, Object data) {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The inherited webView is set here. onActivityCreated and onResume both rely on it being
        // non-null.
        webView=view.findViewById(R.id.webView);
        // 注册广播
        IntentFilter myIntentFilterWeb = new IntentFilter();
        // Only broadcasts with this action reach AudioReceiverWeb.
        myIntentFilterWeb.addAction("com.mivetia.oohlaweb");
        // 注册广播
        getActivity().registerReceiver(AudioReceiverWeb, myIntentFilterWeb);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dm = new DisplayMetrics();
        manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        // Loads the page before the WebViewClient below is installed.
        initDate();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells WebView the app has handled the URL, so links followed from
                // inside the page do not navigate the web view.
                return true;
            }
        });
    }


    private void initDate() {
        url=Config.URL_API_SERVER_CORDOVA;
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        CordovaUtil.initWebView(getActivity(),webView,cordovaInterface);
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first, which may come while the initial page is
        // still loading.
        getViewWillAppear2();
        super.onResume();
    }

    private void getViewWillAppear2(){
        // Unlike getViewWillAppear this has no null check, so it needs onCreateView to have run
        // first.
        webView.loadUrl("javascript:viewWillAppear('2')");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint can arrive before the view exists. getViewWillAppear then skips the call,
        // because webView is still null.
        if (isVisibleToUser) {
            getViewWillAppear();
        }
    }
    private void getViewWillAppear(){
        if(webView!=null){
            webView.loadUrl("javascript:viewWillAppear()");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(AudioReceiverWeb);
    }
    /**
     * Acts only when the message extra equals snsAuthLogin, and then sends the page the same
     * viewWillAppear('2') call used on resume.
     */
    public BroadcastReceiver AudioReceiverWeb = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String messageWeb = intent.getAction();
            String messageWebUrl=intent.getStringExtra("message");
            if("snsAuthLogin".equals(messageWebUrl)){
            getViewWillAppear2();}
        }
    };

}
