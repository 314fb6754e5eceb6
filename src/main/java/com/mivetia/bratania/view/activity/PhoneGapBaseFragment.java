/*
 * Fragment version of the Cordova host. It passes start, resume, pause, stop and destroy on to the
 * web view while webView is set. Fragments get no onNewIntent callback from the framework, so the
 * host has to call that method itself. Stop and destroy clear the stored "saveCurrentUser" value,
 * but only while webView is set.
 */
package com.mivetia.bratania.view.activity;

import android.content.Intent;
import android.util.Log;

import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.apache.cordova.engine.SystemWebView;

public abstract class PhoneGapBaseFragment extends BaseFragment {

	protected SystemWebView webView;

    private String uid;
	
	/**
	 * Must be called by the host activity to pass the intent on to Cordova.
	 */
	public void onNewIntent(Intent intent) {
		if(webView != null){
			this.webView.getCordovaWebView().onNewIntent(intent);
		}
        Log.i("PhoneGapBaseFragment", "onNewIntent");
	}


    
	public void onStart() {
		super.onStart();
		if(webView != null){
			this.webView.getCordovaWebView().handleStart();
            Log.i("PhoneGapBaseFragment", "onStart");
		}
	}

	public void onResume() {
		super.onResume();
		if(webView != null){
			this.webView.getCordovaWebView().handleResume(true);

			String MusicId = SharedPreferencesUtil.getString(getActivity(), "saveCurrentUser", "");
		}

	}
    /**
     * Builds javascript:isListClick('<setid>') and loads it. It assumes webView is not null.
     */
    private void  changeDetails(String setid){
        String urld = "javascript:isListClick('" + setid + "')";
        Log.i("changeDetails",urld);
		webView.loadUrl(urld);

    }
	public void onPause() {
		super.onPause();
		if(webView != null){
			this.webView.getCordovaWebView().handlePause(true);
		}

        Log.i("PhoneGapBaseFragment", "onPause");
	}
	
	
	public void onStop() {
		super.onStop();
		if(webView != null){
			this.webView.getCordovaWebView().handleStop();
            // Clears "saveCurrentUser" only inside the webView check.
            SharedPreferencesUtil.putString(getActivity(), "saveCurrentUser", "");
        }
        Log.i("PhoneGapBaseFragment", "onStop");
	}


	public void onDestroy() {
		super.onDestroy();
		if(webView != null){
			this.webView.getCordovaWebView().handleDestroy();
            SharedPreferencesUtil.putString(getActivity(), "saveCurrentUser", "");
        }
        Log.i("PhoneGapBaseFragment", "onDestroy");
	}
	
}
