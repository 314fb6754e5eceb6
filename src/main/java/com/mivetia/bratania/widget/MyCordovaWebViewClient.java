/*
 * Extends Cordova's system WebView client. Requests for a few legacy Cordova script names are
 * answered with the bundled www/cordova.js asset. Navigation from WebViews tagged 'AdView2', or
 * hosted in the news detail activity, opens WebBrowserActivity instead of loading in place. All
 * other requests and navigation go to SystemWebViewClient.
 */
package com.mivetia.bratania.widget;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MyCordovaWebViewClient extends SystemWebViewClient {
	public static final int LOAD_IMAGES_LOAD = 4;
	public static final int LOAD_IMAGES_NOLOAD = 5;

	static public ArrayList<String> imageWhiteList = new ArrayList<String>();
	static {
		imageWhiteList.add("soWhat2.png");
		imageWhiteList.add("verayGood2.png");
		imageWhiteList.add("more_comment_btn.jpg");
		imageWhiteList.add("gentie_bg48.png");
		imageWhiteList.add("defaultFace.png");
	}

	public MyCordovaWebViewClient(SystemWebViewEngine parentEngine) {
		super(parentEngine);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// A matched script request gets the local asset response; null falls through to Cordova's
		// handling.
		WebResourceResponse res = isCordovaJS(view, url);
		if (null != res) {
			return res;
		}
		if (null != res) {
			return res;
		}
		return super.shouldInterceptRequest(view, url);

	}

	/**
	 * Matches by substring anywhere in the URL, so longer paths or query strings containing these
	 * names also match. If the asset cannot be opened, the error is printed and null lets the
	 * request proceed normally.
	 */
	protected WebResourceResponse isCordovaJS(WebView view, String url) {
		if (url.contains("js/file_redirect.js") || url.contains("cordova-2.0.0-android.js")
				|| url.contains("cordova-hook4android.js")) {
			try {
				InputStream stream = view.getContext().getAssets().open("www/cordova.js");
				return new WebResourceResponse("application/x-javascript", "UTF-8", stream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public boolean isImageInWhiteList(String url) {
		if (null == url) {
			return false;
		}
		return url.lastIndexOf("/information/images/") > 0;

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A WebView tagged 'AdView2' hands every navigation to WebBrowserActivity, with the target
		// in the 'url' extra. Returning true stops this WebView from loading the URL itself.
		if (view.getTag() != null && view.getTag().equals("AdView2")) {
			Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
			intent.putExtra("url", url);
			view.getContext().startActivity(intent);
			return true;
		}
		// The same applies to any WebView whose Context is the news detail activity.
		if (view.getContext() instanceof NetEaseNewsDetailActivity) {
			Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
			intent.putExtra("url", url);
			view.getContext().startActivity(intent);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

}
