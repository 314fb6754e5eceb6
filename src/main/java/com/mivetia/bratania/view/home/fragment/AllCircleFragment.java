/*
 * Shows a bundled web page in a Cordova SystemWebView, loading it only after setUserVisibleHint
 * has reported the tab as shown at least once. The isVisibleToUser flag is the shared gate:
 * onCreateView and setUserVisibleHint each call initDate only when the flag is set and the web
 * view exists, so whichever of the two runs last triggers the load. The lifecycle callbacks pass
 * start, resume, pause, stop, destroy and new intents to the Cordova web view under the same gate.
 * A main-thread EventBus subscription reloads the page after a login message.
 */
package com.mivetia.bratania.view.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.BaseFragment;

import java.util.Objects;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Cordova web page for the third circle tab; the page is loaded lazily once the tab has become
 * visible, and again whenever its view is recreated.
 */
public class AllCircleFragment extends BaseFragment {

    protected SystemWebView webView;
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

    /**
     * Starts false and is only ever set to true, by setUserVisibleHint. After the first showing,
     * every gated callback below acts even when another tab is on screen.
     */
    boolean isVisibleToUser=false;

    /**
     * A fragment gets no framework onNewIntent callback, so the host has to call this method
     * itself for the intent to reach the Cordova web view.
     */
    public void onNewIntent(Intent intent) {
        if (webView == null || !isVisibleToUser) {
            return;
        }
        webView.getCordovaWebView().onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(webView == null || !isVisibleToUser){
            return;
        }
        webView.getCordovaWebView().handleStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (webView == null || !isVisibleToUser) {
            return;
        }
        webView.getCordovaWebView().handleResume(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView == null || !isVisibleToUser) {
            return;
        }
        webView.getCordovaWebView().handlePause(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView == null || !isVisibleToUser) {
            return;
        }
        webView.getCordovaWebView().handleStop();
        // Clears the stored saveCurrentUser value to an empty string, but only when the gate above
        // passed, meaning the tab has been shown and a web view exists.
        SharedPreferencesUtil.putString(getActivity(), "saveCurrentUser", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering comes before the visibility gate, so the subscription made in onCreateView
        // is dropped even if the page was never shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (webView == null || !isVisibleToUser) {
            return;
        }
        webView.getCordovaWebView().handleDestroy();
        SharedPreferencesUtil.putString(getActivity(), "saveCurrentUser", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_me, group, false);
        // When the view is recreated after the tab was shown, the old Cordova web view is
        // destroyed before the field is pointed at the one in the fresh layout.
        if (webView != null && isVisibleToUser) {
            webView.getCordovaWebView().handleDestroy();
        }
        webView=view.findViewById(R.id.webView);
        // The isRegistered check stops repeated view creation from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the tab was shown before this view existed, the page loads now. Otherwise
        // setUserVisibleHint loads it later, once webView is set.
        if (isVisibleToUser) {
            initDate();
        }
        return view;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        // Returns null because the layout is built in onCreateView above instead.
        return null;
    }



    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        dm = new DisplayMetrics();
        // requireNonNull throws a NullPointerException if the fragment has no activity when its
        // view state is restored.
        manager = (WindowManager) Objects.requireNonNull(getActivity()).getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
    }

    /**
     * 懒加载
     @param isVisibleToUser true 表示可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A false hint is ignored, and repeated true hints do nothing, so the hint triggers
        // initDate at most once per instance.
        if (isVisibleToUser) {
            if(!this.isVisibleToUser){
                this.isVisibleToUser=true;
                if (webView != null) {
                    initDate();
                }
            }
        }
    }
    private void initDate() {
        // The data query parameter is the DescPassUtils encoding of the JSON text {"type":"1"}.
        // The caller must ensure that webView is non-null.
        url="file:///android_asset/VideoPage/index.html#CircleSearch?data="+ DescPassUtils.encode("{\"type\":\"1\"}");
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        CordovaUtil.initWebView(getActivity(),webView,cordovaInterface);
        webView.loadUrl(url);
    }
    // Reloads the page after a login when this tab has been shown
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        // Registration only happens in onCreateView, so receiving this event means webView has
        // been set. The isVisibleToUser check limits reloads to a tab that has been shown.
        if (messageWrap.type == MessageWrap.MessageWrapEnum.LOGIN&&isVisibleToUser) {
            webView.reload();
        }
    }
}
