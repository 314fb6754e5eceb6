/*
 * A Gallery that moves at most one item per fling and takes over a touch gesture from its children
 * once the finger has moved sideways past the paging slop. It shares the static flag
 * Configure.isMove with other code. The flag is set true when a finger goes down and false on up,
 * cancel, a second finger lifting, or a fling. isDragged stays set from the moment a drag is
 * detected until up or cancel clears it.
 */
package com.mivetia.bratania.widget.tabletop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.bratania.android.utils.LogUtil;

public class SingleGallery extends Gallery {
    /**
     * 是否正在拖动
     */
    boolean isDragged = false;

    public SingleGallery(Context context) {
        super(context);
    }

    public SingleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Configure.isMove = false;
        // A positive velocityX means the finger moved right, so the left key selects the previous
        // item. Zero or negative velocity selects the next item. Going through onKeyDown moves
        // exactly one position instead of a distance based on speed.
        if (velocityX > 0) {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    float lastX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a drag is detected, every later event in the gesture is intercepted until up or
        // cancel resets isDragged.
        if (isDragged) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            // The down event is also passed to onTouchEvent so that isMove and the Gallery see the
            // start of the gesture. Returning false still lets the children receive it.
            onTouchEvent(ev);
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Measures horizontal travel from the down point. For example, with lastX 100, a
            // current x of 130 and a slop of 16 px, the gap is 30, which is greater than 16, so
            // the gesture is intercepted.
            if (Math.abs(MotionEventCompat.getX(ev, 0) - lastX) > ViewConfigurationCompat
                    .getScaledPagingTouchSlop(ViewConfiguration.get(getContext()))) {
                isDragged = true;
            } else {
                isDragged = false;
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            isDragged = false;
        }
        return isDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only updates the flags; every event still reaches the Gallery's own handling below.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            Configure.isMove = true;
            break;
        case MotionEvent.ACTION_CANCEL:
            Configure.isMove = false;
            isDragged = false;
            break;
        case MotionEvent.ACTION_UP:
            Configure.isMove = false;
            isDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        // Lifting a second finger also ends the move state and the drag.
        case MotionEvent.ACTION_POINTER_UP:
            Configure.isMove = false;
            isDragged = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            break;
        case MotionEvent.ACTION_OUTSIDE:
            break;
        default:
            break;
        }
        LogUtil.debug(">>>>>> Configure.isMove " + Configure.isMove + ", action " + event.getAction());
        return super.onTouchEvent(event);
    }

}
