/*
 * Base activity for screens that host a Cordova SystemWebView, which a subclass assigns to
 * webView. It passes each lifecycle event on to the Cordova web view while webView is set. On new
 * intent, start and resume it also reads four stored strings and calls the page's isListClick
 * function with them, so playback state is refreshed when the screen returns. onStart writes
 * "back" under "PhoneGapBase" and onDestroy clears "reload". The back key closes the activity.
 */
package com.mivetia.bratania.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.apache.cordova.engine.SystemWebView;

public abstract class PhoneGapBaseActivity extends BaseActivity {
	

	/**
	 * Null until a subclass sets it; each lifecycle hook checks it before use.
	 */
	protected SystemWebView webView;
	
	@Override
	protected void onCreateMainView() {
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("PhoneGapBaseActivity", "onNewIntent");
		if(webView != null){
			this.webView.getCordovaWebView().onNewIntent(intent);
			//按home键回来刷新状态
			String moadid = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "moadid", "");
			String stateplay = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "Stateplay", "");
			String extension_type = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "extension_type", "");
			String extension_id = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "extension_id", "");
			// extension_id is passed only when extension_type is "2". For example, type "2" with
			// id "15" passes "15", while type "1" passes an empty string.
			if(extension_type!=null){
			if(extension_type.equals("2")){
				Stateplay(moadid,stateplay,extension_id);
			}else {
				Stateplay(moadid,stateplay,"");
			}
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("PhoneGapBaseActivity", "onStart");
		if(webView != null){
			this.webView.getCordovaWebView().handleStart();
			//按home键回来刷新状态
			String moadid = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "moadid", "");
			String stateplay = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "Stateplay", "");
			String extension_type = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "extension_type", "");
			String extension_id = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "extension_id", "");
			if(extension_type!=null){
			if(extension_type.equals("2")){
				Stateplay(moadid,stateplay,extension_id);
			}else {
				Stateplay(moadid,stateplay,"");
			}
			}
		}
		// Written on every start, whether or not webView is set.
		SharedPreferencesUtil.putString(context, "PhoneGapBase", "back");
	}

	 //状态栏音乐播放状态刷新
	protected void onResume() {
		super.onResume();
		if(webView != null){
			this.webView.getCordovaWebView().handleResume(true);
			//按home键回来刷新状态
			String moadid = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "moadid", "");
			String stateplay = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "Stateplay", "");
			String extension_type = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "extension_type", "");
			String extension_id = SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "extension_id", "");
			if(extension_type!=null){
			if(extension_type.equals("2")){
				Stateplay(moadid,stateplay,extension_id);
			}else {
				Stateplay(moadid,stateplay,"");
			}
			}
		}


	}

	private void  Stateplay(String moadid,String stateplay,String  extension_id){
		// The arguments are joined into a javascript: URL. For moadid "7", stateplay "1" and an
		// empty id, the result is javascript:isListClick('7','1','').
		String urld = "javascript:isListClick('" + moadid + "','"+stateplay+"','"+extension_id+"')";
		// Has no null check of its own; each caller calls it only inside its webView != null
		// block.
		webView.loadUrl(urld);

	}
	private void  changemusiclist(String setid){
		// Calls the same page function as Stateplay but with a single argument.
		String urld = "javascript:isListClick('" + setid + "')";
		Log.i("changeDetails",urld);
		webView.loadUrl(urld);

	}

	protected void onPause() {
		super.onPause();
		Log.i("PhoneGapBaseActivity", "onPause");
		if(webView != null){
			this.webView.getCordovaWebView().handlePause(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("PhoneGapBaseActivity", "onStop");
		if(webView != null){
			this.webView.getCordovaWebView().handleStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("PhoneGapBaseActivity", "onDestroy");
		if(webView != null){
			this.webView.getCordovaWebView().handleDestroy();
		}
		// Clears "reload" when the activity is destroyed, even if webView was never set.
		SharedPreferencesUtil.putString(PhoneGapBaseActivity.this, "reload", "");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly and returns true to consume the event, so
		// super.onKeyDown is not reached.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.debug("onKeyDown : back");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String getScreenName() {
		// Returns no screen name.
		return null;
	}
}
