/*
 * Binds an ad row. setNewsInfo shows the ad_linear placeholder, and when the bean carries an ad
 * queue and isAudioAd is true, it posts a task to the main thread. That task hands the queue to
 * the AdView2 and starts playback. The load callback then keeps the placeholder on failure and
 * hides it on success. onCreateView must run before binding, since it inflates cms_item and looks
 * up both views.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.widget.AdView2;

public class NativeAdItem extends BaseaudioItemWidget {
    private AdView2 adView_hover;
    private LinearLayout ad_linear;
    private Context context;

    /**
     * Each constructor keeps context, which the Handler below needs to reach the main looper.
     */
    public NativeAdItem(Context context) {
        super(context);
        this.context = context;
    }

    public NativeAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NativeAdItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position,
                            Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            final ContentsBean.DatasBean bean = (ContentsBean.DatasBean) data;
            // The placeholder is made visible on every bind, before any load result arrives, so it
            // covers the row until loadSuccess hides it.
            ad_linear.setVisibility(View.VISIBLE);
            if (bean.getAdQueue() != null) {
                // Ads play only when isAudioAd is true; otherwise the row shows the placeholder
                // alone.
                if (isAudioAd) {
                    // Posting through a Handler on the main looper runs the ad calls on the UI
                    // thread and delays them until the current main-thread message has finished.
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adView_hover.setAdQueue(bean.getAdQueue());
                            adView_hover.play();
                            // The callback is registered after play(), and it toggles the same
                            // placeholder that setNewsInfo made visible.
                            adView_hover.setLoadAdListenerCallback(new AdView2.LoadAdListenerCallback() {
                                @Override
                                public void loadFailed() {
                                    ad_linear.setVisibility(View.VISIBLE);
                                    Log.i("adView_hover", "111");
                                }

                                @Override
                                public void loadSuccess() {
                                    ad_linear.setVisibility(View.GONE);
                                    Log.i("adView_hover", "222");
                                }
                            });
                        }
                    });

                }
            }
        }
    }


    @Override
    protected void onCreateView() {
        // Inflates cms_item and caches the placeholder and ad view that setNewsInfo and the posted
        // task use.
        setCustomView(R.layout.cms_item);
        intview();
    }

    private void intview() {
        ad_linear = (LinearLayout) findViewById(R.id.ad_linear);
        adView_hover = (AdView2) findViewById(R.id.adView_hover);
    }

}
