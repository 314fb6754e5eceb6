/*
 * A ViewPager whose scrolling can be frozen, whose swipe handling can be switched off, and which
 * lets touches over registered views pass through to them. Touch interception checks the ignored
 * views first, then the handleFling flag, and only then defers to ViewPager. An
 * IllegalArgumentException from ViewPager is caught and treated as the event not being handled.
 */
package com.mivetia.bratania.widget.expandTabView.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, scrollTo below drops every call, so the pager's scroll offset cannot change
     * through it.
     */
    private boolean isCanScroll = true;
    // 是否响应左右滑动事件
    private boolean handleFling= true;
    ArrayList<ScrollLayout> scrolls = new ArrayList<ScrollLayout>(1);

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    /**
     * 控制滑动event是否会被处理
     *
     * @param handleFling whether swipe events are handled
     */
    public void handleFling(boolean handleFling) {
        this.handleFling = handleFling;
    }

    /**
     * Ignored views are checked before handleFling, so a gesture that starts over one is never
     * intercepted, even while swipes are on.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        if (isInIgnoredView(event)) {
            return false;
        }
        if (!handleFling) {
            return false;
        } else {
            try {
                result = super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                LogUtil.error("onInterceptTouchEvent IllegalArgumentException:", e);
            }
        }
        return result;
    }

    /**
     * Returning false while handleFling is off leaves the event unconsumed, so it goes back up to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!handleFling) {
            return false;
        } else {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private List<View> mIgnoredViews = new ArrayList<View>();

    public void addIgnoredView(View v) {
        if (!mIgnoredViews.contains(v)) {
            mIgnoredViews.add(v);
        }
    }

    public void clearIgnoredViews() {
        mIgnoredViews.clear();
    }

    /**
     * Each view's bounds are placed in window coordinates and tested against the event's raw
     * position, and null entries are skipped. Example: a 1080x300 view at window location (0, 200)
     * gives the rect 0,200 to 1080,500, so a touch at raw (540, 350) returns true.
     */
    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View v : mIgnoredViews) {
            int[] location = new int[2];
            if (v == null) {
                continue;
            }
            v.getLocationInWindow(location);
            rect.set(0, 0, v.getWidth(), v.getHeight());
            rect.offset(location[0], location[1]);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
