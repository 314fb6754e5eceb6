/*
 * Shows a web page in a pull-to-refresh container, driven through a Cordova interface. Callers
 * must call setUrl, and optionally setCanPullFromStart, before the view is created, because
 * createView reads both. Page start and finish messages from Cordova show and hide a loading tip,
 * end the refresh animation and pass the saved scan code into the page. The lifecycle methods
 * forward resume, pause and destroy to the Cordova web view, and destroy also clears the saved
 * scan code.
 */
package com.mivetia.bratania.view.outlink.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshWebView;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.BaseFragment;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONObject;

/**
 * 商城的子Fragment,用页面的url来初始化的时候，要用 setUrl()方法来设置url
 */
public class ShoppingBrowserFragment extends BaseFragment {
    private static final String TAG = ShoppingBrowserFragment.class.getSimpleName();

    private SystemWebView webView;
    private String url;
    /**
     * Read only in createView, so changing it after the view exists has no effect.
     */
    private boolean canPullFromStart = true;

    public ShoppingBrowserFragment(){

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PullToRefreshWebView refreshWebView = new PullToRefreshWebView(getActivity());
        if(canPullFromStart) {
            refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        webView= refreshWebView.getRefreshableView();
        // Handles only the page start and finish message ids and returns true to mark them
        // handled; every other id goes to the default handler.
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(getActivity()) {
            @Override
            public Object onMessage(String id, Object data) {
                LogUtil.debug("onMessage browser  id="+id+"  ,data="+data);
                if("onPageStarted".equals(id)){
                    showLoadingNewDataTipMessage();
                    return true;
                }else if("onPageFinished".equals(id)){
                    // Runs on every page finish, including reloads, so the scan code is sent again
                    // after each reload.
                    hideTipMessage();
                    refreshWebView.onRefreshComplete();
                    changeDetails();
                    return true;
                }
                return super.onMessage(id, data);
            }
        };
        CordovaUtil.initWebView(getActivity(),webView,cordova);
        LogUtil.info("商城h5连接"+url);
        // Loads whatever setUrl stored before the view was built.
        webView.loadUrl(url);

        refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SystemWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SystemWebView> refreshView) {
                LogUtil.debug("onPullDownToRefresh=========");
                // The refresh spinner stops only when the reloaded page reports onPageFinished.
                webView.reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SystemWebView> refreshView) {
            }
        });

        return refreshWebView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String name, Object object) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Relies on webView having been assigned in createView.
        CordovaWebView cordovaWebView = webView.getCordovaWebView();
           cordovaWebView.handleResume(true);
        // Reloading on each resume refreshes the page, which in turn sends the scan code again.
        webView.reload();
    }


    public void rightButtonAction() {
        // Runs the page's global rightButtonAction function.
        webView.loadUrl("javascript:rightButtonAction()");
    }

    /**
     * 把保存的扫码结果传给页面的 sendQrcode(); 在页面加载完成 (onPageFinished) 后调用
     */
    private void changeDetails(){
        // JSONObject.quote escapes the value and wraps it in quotes, so a stored ab"c becomes the
        // string literal "ab\"c".
        String url = "javascript:sendQrcode(" + JSONObject.quote(SharedPreferencesUtil.getString(getActivity(),"scacode","")) + ")";
        Log.i("changeDetails", "onResume:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
       CordovaWebView cordovaWebView = webView.getCordovaWebView();
        cordovaWebView.handlePause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CordovaWebView cordovaWebView = webView.getCordovaWebView();
        cordovaWebView.handleDestroy();
        // Clears the saved scan code so that a later instance does not send a stale value.
        SharedPreferencesUtil.putString(getActivity(),"scacode","");
    }

    public void setCanPullFromStart(boolean canPullFromStart) {
        this.canPullFromStart = canPullFromStart;
    }
}
