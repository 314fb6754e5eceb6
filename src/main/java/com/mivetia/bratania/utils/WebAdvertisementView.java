/*
 * Dialog that shows an advertisement either as an image or as a web page, chosen by the
 * constructor: the image constructors call initImage and the others call initWeb. Both inflate the
 * same layout and end in setHeight, which reveals the close image and shows the dialog at most
 * once. In image mode the dialog appears as soon as the Glide load starts, and tapping the picture
 * opens the ad's target in WebBrowserActivity. In web mode the dialog appears when the page
 * finishes loading, and a navigation the page starts is logged to Firebase Analytics, opened in
 * WebBrowserActivity and closes the dialog.
 */
package com.mivetia.bratania.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog显示网页广告
 */
public class WebAdvertisementView extends Dialog {
    private Context context;
    private WebView wv_Interstitial;
    private ImageView iv_image;
    private ImageView imageView;
    private ProgressBar progressBar;
    private String url;
    /**
     * action and lable become the analytics event's title and category. Blank values are replaced
     * with "" when a click is logged.
     */
    private String action;
    private String lable;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String image;
    private Ad ad;

    public WebAdvertisementView(Context context, String url) {
        super(context);
        this.url = url;
        this.context = context;
        initWeb();
    }

    public WebAdvertisementView(Context context, String url, String image) {
        super(context);
        this.context = context;
        // In image mode url is the address Glide loads, and the click target comes from the ad.
        this.url = url;
        this.image = image;
        initImage();
    }

    public WebAdvertisementView(Context context, String s, String image, Ad ad) {
        super(context);
        this.context = context;
        this.url = s;
        this.image = image;
        this.ad = ad;
        initImage();
    }

    public WebAdvertisementView(Context context, String s, String action, String lable) {
        super(context);
        this.context = context;
        this.url = s;
        this.action = action;
        this.lable = lable;
        initWeb();
    }

    private void initImage() {
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_dialog_web_ad);
        this.setCanceledOnTouchOutside(false);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        imageView = (ImageView) findViewById(R.id.iv_advertisement);
        wv_Interstitial = (WebView) findViewById(R.id.wv_Interstitial);
        progressBar = findViewById(R.id.progress);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        progressBar.setVisibility(View.GONE);
        // Image mode hides the web view and the spinner, because the layout holds the views for
        // both modes.
        wv_Interstitial.setVisibility(View.GONE);

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到广告主页
                Intent intent = new Intent();
                String targetUrl = ad != null ? ad.getTargetUrl() : null;
                // A null, empty or whitespace target makes the tap do nothing. Otherwise the
                // suffix from Ad.getURLAppendParam is added and the URL is passed on through
                // IntentObjectPool.
                if (targetUrl != null && !TextUtils.isEmpty(targetUrl.trim())) {
                    targetUrl += Ad.getURLAppendParam(context, targetUrl);
                    Log.i("targetUrl", targetUrl);
                    intent.setClass(context, WebBrowserActivity.class);
                    IntentObjectPool.putStringExtra(intent, "url", targetUrl);
                    context.startActivity(intent);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing posts a MessageBean with text "CountDown" on the default EventBus for
                // subscribers of that event.
                dismiss();
                MessageBean messageBean = new MessageBean();
                messageBean.text = "CountDown";
                EventBus.getDefault().post(messageBean);
            }
        });
        loadImage(url);
    }

    private void loadImage(String url) {
        Glide.with(getContext()).load(url)
                .error(R.drawable.icon_image_default)
                .into(iv_image);
        // Runs right after the load is queued, so the dialog appears before the image arrives. The
        // error drawable fills in if loading fails.
        setHeight();
    }

    private void initWeb() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_dialog_web_ad);
        this.setCanceledOnTouchOutside(false);

        imageView = (ImageView) findViewById(R.id.iv_advertisement);
        wv_Interstitial = (WebView) findViewById(R.id.wv_Interstitial);
        progressBar = findViewById(R.id.progress);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);


        progressBar.setVisibility(View.VISIBLE);
        wv_Interstitial.setVisibility(View.VISIBLE);
        // The spinner stays visible until onPageFinished or an SSL error hides it.
        wv_Interstitial.loadUrl(url);
        //支持javascript
        wv_Interstitial.getSettings().setJavaScriptEnabled(true);
        //设置透明背景
        wv_Interstitial.setBackgroundColor(Color.TRANSPARENT);

        //设置点击空白处消失
        wv_Interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Installs the client whose onPageFinished calls setHeight, which is what shows the dialog
        // in web mode.
        loadData(url);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void loadData(String url) {
        wv_Interstitial.setWebViewClient(new WebViewClient() {
            // 网页加载时调用如果不设置本地会跳转到浏览器中
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Logs an Ad_Click event with the ad city stored in preferences (empty if absent)
                // and the action and lable fields.
                if (mFirebaseAnalytics != null) {
                    String city = SharedPreferencesUtil.getString(context, "Adcity_name", "");
                    if (TextUtils.isEmpty(action)) {
                        action = "";
                    }
                    if (TextUtils.isEmpty(lable)) {
                        lable = "";
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("title", action);
                    bundle.putString("city", city);
                    bundle.putString("catrgory", lable);
                    mFirebaseAnalytics.logEvent("Ad_Click", bundle);
                }

                Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
                // Uses plain putExtra here, unlike the IntentObjectPool handoff in image mode.
                intent.putExtra("url", url);
                view.getContext().startActivity(intent);
                dismiss();
                // Returning false lets the WebView load the URL too, although the dialog is
                // dismissed right after the browser activity starts.
                return false;
            }

            // 网页加载完成时调用
            @Override
            public void onPageFinished(WebView view, String url) {
                wv_Interstitial.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Shows the dialog once the page has rendered; repeated page finishes are absorbed
                // by the isShow guard.
                setHeight();
            }

            //在接收SSL层证书错误的时候，停止加载页面
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                progressBar.setVisibility(View.GONE);
                // Cancelling stops the load on certificate errors. This handler does not call
                // setHeight, so the dialog is not shown from here.
                handler.cancel();
            }
        });
    }

    private void setHeight() {
        imageView.setPadding(0, 0, 0, 100);
        imageView.setVisibility(View.VISIBLE);
        if (isShow) {
            return;
        }
        show();
        isShow = true;
    }

    /**
     * Set after the first show() and never reset, so setHeight does not reopen a dismissed dialog.
     */
    private boolean isShow = false;

    public static int form = 0;

    /**
     * Only sets the window background; the dialog is shown through setHeight.
     */
    public void showDialog() {
        // 设置dialog的背景
        getWindow().setBackgroundDrawableResource(R.drawable.comm_dialog_bg);
    }
}
