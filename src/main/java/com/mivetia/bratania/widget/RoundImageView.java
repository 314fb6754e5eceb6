package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image with rounded corners (the subscription list's covers): the same view as
 * XCRoundRectImageView, under the name the layouts use.
 */
public class RoundImageView extends XCRoundRectImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * The layout inflater uses the two-argument constructor; no style constructor is offered.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
