/*
 * The same single-step, drag-intercepting Gallery, in the wheel package, writing the static
 * Configure.isMove flag from the tabletop package, so both classes change one shared flag.
 * onInterceptTouchEvent records the down position, sends the down event to onTouchEvent, and
 * begins intercepting once sideways travel passes the paging slop. onTouchEvent clears the flags
 * when the gesture ends. onFling turns every fling into one directional key press.
 */
package com.mivetia.bratania.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.widget.tabletop.Configure;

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
        // A rightward fling, with velocityX above 0, steps back one item with the left key. Zero
        // or negative velocity steps forward with the right key.
        if (velocityX > 0) {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    float lastX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isDragged stays true for the rest of the gesture, so all remaining events go to this
        // view rather than to its children.
        if (isDragged) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down x is kept as the baseline that later move events are compared against.
            lastX = ev.getX();
            onTouchEvent(ev);
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Interception starts only when horizontal distance exceeds the paging slop. For
            // example, with a slop of 16 px, a 10 px move returns false and a 20 px move returns
            // true.
            if (Math.abs(MotionEventCompat.getX(ev, 0) - lastX) > ViewConfigurationCompat
                    .getScaledPagingTouchSlop(ViewConfiguration.get(getContext()))) {
                isDragged = true;
            } else {
                isDragged = false;
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Clearing the flag on up makes the next gesture start without interception.
            isDragged = false;
        }
        return isDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sets or clears the flags by action and then always passes the event to the Gallery.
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
        // A second finger lifting ends the move state, just as up and cancel do.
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
