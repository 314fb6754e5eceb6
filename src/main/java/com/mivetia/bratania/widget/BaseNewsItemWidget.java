package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the list items that show one entry (ads, video ads): the data comes in through
 * setNewsInfo; items that play something start with setActive and stop with deactivate.
 */
public abstract class BaseNewsItemWidget extends BaseCustomView {

    /**
     * Screen metrics, filled by the items that size themselves to the screen.
     */
    protected DisplayMetrics metrics;

    public BaseNewsItemWidget(Context context) {
        super(context);
    }

    public BaseNewsItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNewsItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The entry comes in untyped, and each subclass decides which type it takes. setActive and
     * deactivate do nothing by default, so items that play nothing can leave them as they are.
     */
    public abstract void setNewsInfo(Object newsInfo, ImageLoader imageLoader);

    /**
     * The item became the one in view: items that play media start here.
     */
    public void setActive() {
    }

    /**
     * The item left the view: items that play media stop here.
     */
    public void deactivate() {
    }
}
