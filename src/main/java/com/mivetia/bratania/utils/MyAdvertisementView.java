package com.mivetia.bratania.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.ad.AdQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup of an Ad Manager ad (the queue's Google ad code) with a close button. The ad starts loading
 * at once; the dialog shows once {@link #showDialog()} was called and the ad has loaded.
 */
public class MyAdvertisementView extends Dialog {

    private final AdManagerAdView adView;
    private boolean loaded;
    private boolean wanted;

    public MyAdvertisementView(Context context, AdQueue adQueue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the popup. Back still cancels it, which dismisses without
        // posting CountDown.
        setCanceledOnTouchOutside(false);
        FrameLayout root = new FrameLayout(context);
        adView = new AdManagerAdView(context);
        int width = adQueue.getGoogleAdWidth();
        int height = adQueue.getGoogleAdHeight();
        // A missing or non-positive width or height falls back to 300 × 250.
        adView.setAdSizes(width > 0 && height > 0 ? new AdSize(width, height) : new AdSize(300, 250));
        // The ad code must not be null; trim drops surrounding spaces.
        adView.setAdUnitId(adQueue.getGoogleAdCode().trim());
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers learn through "CountDown" that the popup was closed by its button.
                dismiss();
                MessageBean messageBean = new MessageBean();
                messageBean.text = "CountDown";
                EventBus.getDefault().post(messageBean);
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad may load before or after showDialog. Each side sets its flag and tries to
                // show, so either order works.
                loaded = true;
                showIfReady();
            }
        });
        adView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    public void showDialog() {
        // May be called before the ad has loaded; the dialog then appears from onAdLoaded.
        getWindow().setBackgroundDrawableResource(R.drawable.comm_dialog_bg);
        wanted = true;
        showIfReady();
    }

    private void showIfReady() {
        // isShowing keeps a second onAdLoaded from showing the dialog again.
        if (loaded && wanted && !isShowing()) {
            show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The ad view is destroyed on every dismiss, a cancel by Back included.
        adView.destroy();
    }
}
