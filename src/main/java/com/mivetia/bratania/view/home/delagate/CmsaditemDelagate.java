/*
 * Shows a banner ad in a list row and sizes the row's container from the first ad's dimensions, so
 * the ad keeps its aspect ratio across the screen width. Binding works only for DatasBean items
 * that have an ad queue and are flagged as audio ads, and the sizing and playback are posted to
 * the main looper. A load callback hides the ad_linear block when the ad loads and leaves it
 * visible when loading fails.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.widget.AdView2;

public class CmsaditemDelagate extends BaseaudioItemWidget {
    /**
     * Full display width in pixels, read in onCreateView and used as the ad's width when sizing.
     */
    private int displayWide;
    LinearLayout ad_linear;
    private AdView2 adView_hover;
    private RelativeLayout parent;
    /**
     * Set only by the one-argument constructor; setNewsInfo reads it for the Handler and for both
     * unit conversions.
     */
    private Context context;

    public CmsaditemDelagate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CmsaditemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmsaditemDelagate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if(data instanceof ContentsBean.DatasBean){
            ContentsBean.DatasBean  bean = (ContentsBean.DatasBean) data;
            ad_linear.setVisibility(View.VISIBLE);
            if (bean.getAdQueue() != null) {

                if(isAudioAd){
                    new Handler(context.getMainLooper()).post(() -> {
                        // Only the first ad in the queue sets the size, and an empty ad list
                        // falls back to the default strip.
                        boolean hasAd = !bean.getAdQueue().getAds().isEmpty();
                        int height = hasAd ? bean.getAdQueue().getAds().get(0).getHeight() : 0;
                        int width = hasAd ? bean.getAdQueue().getAds().get(0).getWidth() : 0;
                        ViewGroup.LayoutParams params = parent
                                .getLayoutParams();
                        if(height>0&&width>0){
                            // Worked through at density 3.0: a width of 1080 px becomes 360 dp,
                            // and a 320x50 ad gives 360*50/320 = 56 after integer division, which
                            // dip2px turns into 168 px. Multiplying before dividing keeps the
                            // fraction from being truncated early.
                            int i = px2dip(context, displayWide) * height / width;
                            params.height =dip2px(context, i);
                        }else{
                            // At density 3.0 the 50 dp fallback comes to 150 px.
                            params.height = dip2px(context, 50);
                        }
                        parent.setLayoutParams(params);

                        adView_hover.setAdQueue(bean.getAdQueue());
                        adView_hover.play();
                        // The listener hides ad_linear once the ad loads and keeps it visible when
                        // loading fails.
                        adView_hover.setLoadAdListenerCallback(new AdView2.LoadAdListenerCallback() {
                            @Override
                            public void loadFailed() {
                                ad_linear.setVisibility(View.VISIBLE);
                                Log.i("adView_hover","111");
                            }

                            @Override
                            public void loadSuccess() {
                                ad_linear.setVisibility(View.GONE);
                                Log.i("adView_hover","222");
                            }
                        });

                    });

                }

            }
        }
    }

    @Override
    protected void onCreateView() {
        setCustomView(R.layout.cms_item);
        // Read after the layout is set so setNewsInfo can size the container. It is the whole
        // display's width, not the row's.
        displayWide = getResources().getDisplayMetrics().widthPixels;
        intview();

    }
    private void intview() {
        ad_linear = (LinearLayout) this.findViewById(R.id.ad_linear);
        adView_hover = (AdView2)this. findViewById(R.id.adView_hover);
        // This id comes from the com.hjq.shape library's R class, not the app's own.
        parent = (RelativeLayout)this. findViewById(com.hjq.shape.R.id.parent);
    }
    /**
     * Adds 0.5 and truncates to round to the nearest dp: 1080 px at density 3.0 gives 360.5, which
     * becomes 360.
     */
    public static int px2dip(Context context, float pxValue) {//pxValue为像素px
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Rounds to the nearest px the same way: 56 dp at density 3.0 gives 168.5, which becomes 168.
     */
    public static int dip2px(Context context, float dipValue) {//dipValue为dp
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);

    }
}
