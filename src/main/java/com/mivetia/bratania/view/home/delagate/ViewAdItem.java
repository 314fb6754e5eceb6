/*
 * Shows a banner advertisement in a feed item and sizes its container to the ad's aspect ratio.
 * onCreateView records the screen width in pixels and finds the views. When the item carries an ad
 * queue and isAudioAd is true, setNewsInfo posts work to the main thread. That work sets the
 * container height, hands the queue to AdView2 and starts it. The fallback layout is then shown or
 * hidden depending on whether the ad loaded.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class ViewAdItem extends BaseaudioItemWidget {
    private AdView2  adView_hover;
    private LinearLayout ad_linear;
    private RelativeLayout parent;
    public ViewAdItem(Context context) {
        super(context);
        this.context = context;
    }

    public ViewAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Assigned only by the one-argument constructor; read for the main looper and the pixel
     * conversions.
     */
    private Context context;
    @Override
    public void setNewsInfo(final String siteType,boolean isAudioAd, final int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            final ContentsBean.DatasBean bean = (ContentsBean.DatasBean) data;
            if (bean.getAdQueue() != null&&isAudioAd) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int googleAdHeight = bean.getAdQueue().getGoogleAdHeight();
                        int googleAdWidth = bean.getAdQueue().getGoogleAdWidth();
                        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                        // The height keeps the ad's ratio at full screen width, in whole dp. At
                        // density 2 on a 1080 px screen, 540 dp times 50 over 320 gives 84 dp,
                        // which becomes 168 px. Multiplying before dividing keeps the fraction
                        // from being lost early.
                        if (googleAdHeight >0&&googleAdWidth>0){
                            int dp0 = ViewAdItem.px2dip(context, displayWide) * googleAdHeight / googleAdWidth;
                            int px = dip2px(context, dp0);
                            layoutParams.height =px;
                        }else{
                            int px = dip2px(context, 50);
                            layoutParams.height = px;
                        }
                        parent.setLayoutParams(layoutParams);
                        adView_hover.setAdQueue(bean.getAdQueue());// 设置该广告的配置信息
                        adView_hover.play();
                        // A failed load reveals ad_linear in place of the ad, and a successful one
                        // hides it.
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
                    }
                });
            }
        }
    }

    @Override
    protected void onCreateView() {
        setCustomView(R.layout.cms_item);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWide = dm.widthPixels;
        intview();
    }

    private void intview() {
        ad_linear = (LinearLayout) findViewById(R.id.ad_linear);
        adView_hover = (AdView2) findViewById(R.id.adView_hover);
        parent = (RelativeLayout) findViewById(com.hjq.shape.R.id.parent);
    }
    /**
     * Screen width in pixels, set in onCreateView and read by the height calculation.
     */
    private int displayWide;
    /**
     * Both conversions add 0.5 before truncating, which rounds positive results to the nearest
     * whole number: 75 px at density 2 gives 37.5 plus 0.5, so 38 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
