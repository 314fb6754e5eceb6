package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid that shows all its rows at full height inside a scrolling parent.
 */
public class MyGridView extends com.mivetia.bratania.widget.MyGridView {

    /**
     * Constructor for inflating the grid from XML layouts.
     */
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
