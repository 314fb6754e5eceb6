package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the goods rows of the live screens; the adapter binds each row with setNewsInfo.
 */
public abstract class BaseItemWidget extends BaseCustomView {

    /**
     * The constructors only pass through. BaseCustomView's init has already called onCreateView
     * before the subclass's constructor body runs.
     */
    public BaseItemWidget(Context context) {
        super(context);
    }

    public BaseItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param isSelect          whether this row is the selected (recommended) one
     * @param showRecommendMenu whether the anchor's menu (push, recommend, delete) is shown
     * @param position          the number shown on the row
     * @param object            the goods
     * @param sortName          the goods' content type
     */
    public abstract void setNewsInfo(boolean isSelect, boolean showRecommendMenu, int position, Object object,
                                     ImageLoader imageLoader, String sortName);

    /**
     * Whether the anchor streams in landscape (the rows then use the landscape look).
     */
    public abstract void setAnchorLanscape(boolean flag);
}
