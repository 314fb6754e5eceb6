/*
 * A GridView whose height is measured to fit all of its rows instead of being limited by its
 * parent.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView 不设滑动, 全部展开内容
 */
public class AllShowGridView extends GridView {

    public AllShowGridView(Context context) {
        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 = 536870911 is the largest size that fits in a MeasureSpec, whose
        // top two bits hold the mode. With AT_MOST, the grid takes as much height as its rows
        // need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
