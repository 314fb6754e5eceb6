/*
 * Hosts a video ad inside a list row. When the item carries an ad queue and the caller flags it as
 * an audio ad, the row builds an AdVideo, gives it the queue and ad code, and activates it only if
 * the last play-state broadcast was not "1". onCreateView registers the receiver directly on the
 * context. The receiver writes the play state into static fields shared by all rows of this class.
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
import com.mivetia.bratania.view.advertising.AdVideo;
import com.mivetia.bratania.view.advertising.advideo.AdVideoDFPView;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.widget.BaseNewsItemWidget;

import java.util.HashMap;

/**
 * List row that hosts a video ad. It also listens to the "com.mivetia.bratania" broadcast so the ad does
 * not start while audio is playing.
 */
public class  CmsVideoAdItem extends BaseaudioItemWidget {
    private LinearLayout ad_linear,video_ad;
    private IntentFilter intentFilter ;
    private MyReceiver1 myReceiver;
    /**
     * Static and shared by all rows. A broadcast without the extra makes it null, and the
     * "1".equals check treats null as not playing.
     */
    private static String sIsPlay = "";
    private static String sMuiclistid = "";
    /**
     * The AdVideo added last. While it is set, the container is emptied before a new AdVideo is
     * added, so the row holds one ad view.
     */
    BaseNewsItemWidget itemWidget = null;

    private HashMap<Integer, AdVideoDFPView> usedDfpAdItemWidget = new HashMap<>();
    public CmsVideoAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CmsVideoAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsVideoAdItem(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The ad container is made visible for every DatasBean. An ad is built only when the queue
     * exists and isAudioAd is true, and that work is posted to the main looper so the views change
     * on the main thread.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if(data instanceof ContentsBean.DatasBean){
            ContentsBean.DatasBean bean = ( ContentsBean.DatasBean) data;
            ad_linear.setVisibility(View.VISIBLE);
            if (bean.getAdQueue() != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(isAudioAd){
                        if(itemWidget!=null){
                            video_ad.removeAllViews();
                        }
                        itemWidget = new AdVideo(context);
                        ((AdVideo) itemWidget).setAdQueue(bean.getAdQueue());
                        video_ad.addView(itemWidget);
                        ((AdVideo) itemWidget).videoResourceReady(bean.getAdQueue().getGoogleAdCode());
                        // sIsPlay is read when the posted task runs, not when setNewsInfo is
                        // called. With "1" the ad is left inactive; null or any other value
                        // activates it.
                        if (!"1".equals(sIsPlay)) {
                            ((AdVideo) itemWidget).setActive();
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
            // Registered directly on the context; a registration error is printed and the row is
            // still built.
            context.registerReceiver(mBroadcastReceiver,intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intview();
    }
    private void intview() {
        video_ad = (LinearLayout) this.findViewById(R.id.video_ad);
        ad_linear = (LinearLayout) this.findViewById(R.id.ad_linear);
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the static fields change here; an ad view already added is neither paused nor
            // started by a broadcast.
            if(action.equals("com.mivetia.bratania")){

                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");

                // Log.i throws on a null message, so the value is passed through String.valueOf.
                Log.i("onReceiveed",String.valueOf(sIsPlay));

            }
        }
    };
}
