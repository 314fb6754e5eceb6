/*
 * Shows a video advertisement inside a feed item. setNewsInfo makes the ad area visible and, on
 * the main thread, replaces any earlier AdVideoDFPView in video_ad with a new one built from the
 * item's ad queue. A broadcast receiver stores the play state from broadcasts carrying the app's
 * action in static fields that every instance shares. Each newly built ad reads that state to
 * decide whether it starts paused or active. Registration follows the view lifecycle: onCreateView
 * registers first, detaching unregisters and reattaching registers again, with mReceiverRegistered
 * keeping the calls paired.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.advertising.advideo.AdVideoDFPView;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.widget.BaseNewsItemWidget;

import java.util.HashMap;

public class VideoAdItem extends BaseaudioItemWidget {
    BaseNewsItemWidget itemWidget = null;
    private LinearLayout video_ad;
    /**
     * Static, so a broadcast received by any item sets the state every item reads; it stays empty
     * until the first broadcast, and new ads treat that as not paused.
     */
    private static String sIsPlay = "";
    private static String sMuiclistid = "";
    private LinearLayout ad_linear;
    private IntentFilter intentFilter;
    private MyReceiver1 myReceiver;
    /**
     * Keeps registration paired, since Android rejects unregistering a receiver that is not
     * registered with an exception.
     */
    private boolean mReceiverRegistered = false;
    public VideoAdItem(Context context) {
        super(context);
        this.context = context;
    }

    public VideoAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HashMap<Integer, AdVideoDFPView> usedDfpAdItemWidget = new HashMap<Integer, AdVideoDFPView>();

    @Override
    public void setNewsInfo(final String siteType, final boolean isAudioAd, final int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            final ContentsBean.DatasBean bean = (ContentsBean.DatasBean) data;
            ad_linear.setVisibility(View.VISIBLE);
            if (bean.getAdQueue() != null) {
                // Posting to the main looper keeps the view changes on the UI thread; the work
                // runs later, after the current message, not inside this call.
                new Handler(context.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        if (isAudioAd) {
                            // Clearing video_ad first keeps a single ad view in the container when
                            // a recycled item is bound again.
                            if (itemWidget != null) {
                                video_ad.removeAllViews();
                            }
                            itemWidget = new AdVideoDFPView(context);
                            ((AdVideoDFPView) itemWidget).setAdQueue(bean.getAdQueue());
                            video_ad.addView(itemWidget);
                            // Only the exact string "1" pauses the new ad; an empty or null state
                            // leads to setActive.
                            if ("1".equals(sIsPlay)) {
                                ((AdVideoDFPView) itemWidget).onPause();
                            } else {
                                ((AdVideoDFPView) itemWidget).setActive();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreateView() {
        setCustomView(R.layout.cms_item);
        try {
            myReceiver = new MyReceiver1();
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.mivetia.bratania");
            // The receiver is registered on the context in onCreateView and released when the item
            // is detached from its window.
            context.registerReceiver(mBroadcastReceiver, intentFilter);
            mReceiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        intview();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null filter means onCreateView failed before building it; a non-null filter with the
        // flag false covers both a reattach and a failed first registration.
        if (!mReceiverRegistered && intentFilter != null) {
            context.registerReceiver(mBroadcastReceiver, intentFilter);
            mReceiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mReceiverRegistered) {
            context.unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    private void intview() {
        video_ad = (LinearLayout) findViewById(R.id.video_ad);
        ad_linear = (LinearLayout) findViewById(R.id.ad_linear);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null for an absent extra, so a broadcast without Stateplay
            // sets the shared state to null.
            if (intent.getAction().equals("com.mivetia.bratania")) {
                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");
                Log.i("onReceiveed", String.valueOf(sIsPlay));
            }

        }
    };

}
