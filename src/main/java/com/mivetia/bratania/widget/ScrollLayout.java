package com.mivetia.bratania.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A scrolling page container; the view pagers only keep a list of them.
 */
public class ScrollLayout extends FrameLayout {

    public ScrollLayout(Context context) {
        // With only this constructor, the view can be made in code but not inflated from a layout
        // file.
        super(context);
    }
}
