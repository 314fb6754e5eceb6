package com.mivetia.bratania.view.neteasecloudlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The live screens' row of audience avatars; it scrolls sideways without a scroll bar.
 */
public class ExtendedHorizontalScrollView extends HorizontalScrollView {

    public ExtendedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
