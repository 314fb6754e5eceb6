/*
 * Measures the height with AT_MOST and a very large limit, so the ListView measures its rows and
 * sizes itself to their total height instead of scrolling.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用于在popwindow中显示的listview，效果是能根据子view的数量来自适应高度
 */
public class PopListView extends ListView {


    public PopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopListView(Context context) {
        super(context);
    }

    public PopListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 bits MeasureSpec leaves for the size, because the
        // top two bits hold the mode.
        int newHeightMeasuredSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasuredSpec);
    }
}
