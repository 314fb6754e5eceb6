/*
 * Row widget that inflates the recommend_item layout and binds nothing: setNewsInfo is empty and
 * intview looks up no views, so each row shows the layout exactly as defined.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.util.AttributeSet;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;

public class RecommendAtion extends BaseaudioItemWidget {

    public RecommendAtion(Context context) {
        super(context);
    }

    public RecommendAtion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendAtion(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 填充数据
     *
     * @see BaseaudioItemWidget#setNewsInfo(String, boolean, int, Object, ImageLoader)
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position,
                            Object data, ImageLoader imageLoader) {
    }

    /**
     * 创建view
     */
    @Override
    protected void onCreateView() {
        // The layout is inflated once per widget; since no data is ever applied, every instance
        // looks the same.
        setCustomView(R.layout.recommend_item);
        intview();
    }

    private void intview() {

    }

}
