/*
 * Shows a popup holding a Cordova-backed web view that loads a local comment-list page for a given
 * id and type. The constructor inflates the layout, sizes the popup to full width and two thirds
 * of the display height, and starts loading the page at once. showPopupWindow then dims the host
 * activity's window and anchors the popup at the bottom of the given parent. A dismiss listener
 * restores full window alpha.
 */
package com.mivetia.bratania.view.audio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.utils.CordovaUtil;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePopWindow extends PopupWindow {
	private Activity context;
	private DisplayMetrics dm;
	private SystemWebView webView;
	private View conentView;
	private PopupWindow popupWindow;
	private WindowManager manager;
	private CordovaInterfaceImpl cordovaInterface;
	private String isType = "";
	private String uid = "";

	public LivePopWindow(Activity context, String isType, String uid) {
		this.context = context;
		this.isType = isType;
		this.uid = uid;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.web_popwindow, null);
		setContentView(conentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// With a display height of 1920 pixels the popup is 1920 * 2 / 3 = 1280 pixels tall, since
		// integer division rounds down.
		int height = wm.getDefaultDisplay().getHeight();
		this.setHeight(height * 2 / 3);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置允许在外点击消失
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		webView = (SystemWebView) conentView.findViewById(R.id.pop_webView);
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		CordovaUtil.initWebView(context, webView, cordovaInterface);
		webView.loadUrl(getUrlByMenu(uid));

	}

	/**
	 * Packs id and type into a JSON object, encodes its text with DescPassUtils and appends it as
	 * the data parameter in the page's URL fragment; a JSON failure is only printed, so the URL is
	 * still built from whatever was added.
	 */
	private String getUrlByMenu(String id) {
		JSONObject j = new JSONObject();
		try {
			j.put("id", id);
			j.put("type", isType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "file:///android_asset/VideoPage/index.html#comment-list?data="
				+ DescPassUtils.encode(j.toString());
		return url;
	}

	public void showPopupWindow(View parent) {
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		backgroundAlpha(context, 0.5f);
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});
		conentView.measure(0, 0);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            0.0-1.0
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Writes the new alpha into the activity window's own attributes with dim-behind set, then
		// hands the attributes back so the change takes effect: 0.5 on show, 1 on dismiss.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

}
