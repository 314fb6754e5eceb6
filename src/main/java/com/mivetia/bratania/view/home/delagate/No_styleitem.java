/*
 * Row widget that draws nothing: onCreateView sets no layout and setNewsInfo ignores its
 * arguments, so a row of this type stays empty whatever data it is given.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;

/**
 * Only passes its constructor arguments to BaseaudioItemWidget and adds no state.
 */
public class No_styleitem extends BaseaudioItemWidget {

    public No_styleitem(Context context) {
        super(context);
    }

    public No_styleitem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public No_styleitem(Context context, AttributeSet attrs,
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
    }
}
