/*
 * A grid meant for use inside a scrolling parent: it measures tall enough to show every row and
 * swallows move gestures, so the parent does the scrolling.
 */
package com.mivetia.bratania.view.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/** 
 * 内嵌GridView
 */
public class AblGridView extends GridView{

    public AblGridView(Context context) {
        super(context);
    }

    public AblGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AblGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override 
    public boolean dispatchTouchEvent(MotionEvent ev) { 
        //消费移动事件，自身不滚动 
        if (ev.getAction() == MotionEvent.ACTION_MOVE) 
        { 
            return true; 
        } 
        return super.dispatchTouchEvent(ev); 
    } 

    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits
        // store the mode; with AT_MOST the grid reports its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec( 
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, expandSpec); 
    }

}
