/*
 * A ViewPager whose paging can be switched off and that lets touch events over registered views
 * pass to those views. isInIgnoredView is checked before interception. With handleFling false, the
 * pager neither intercepts nor handles touches; with isCanScroll false, scrollTo calls are
 * dropped. IllegalArgumentExceptions from ViewPager's touch handling are caught and logged.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyViewPager extends ViewPager {

	private boolean isCanScroll = true;
	private boolean handleFling = true;
	ArrayList<ScrollLayout> scrolls = new ArrayList<ScrollLayout>(1);

	private List<View> mIgnoredViews = new ArrayList<View>();

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Dropping scrollTo blocks every content movement that goes through it, not only swipes.
		if (isCanScroll) {
			super.scrollTo(x, y);
		}
	}

	public void handleFling(boolean handleFling) {
		this.handleFling = handleFling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Checked first, so touches over an ignored view reach that child even when handleFling is
		// true.
		if (isInIgnoredView(ev)) {
			return false;
		}

		if (!this.handleFling) {
			return false;
		}
		boolean flag = false;
		try {
			// An exception counts as not intercepting, so the event continues to the child.
			flag = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogUtil.error("onInterceptTouchEvent IllegalArgumentException:", e);
		}
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!this.handleFling)
			return false;
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void addIgnoredView(View v) {
		// Duplicates are found with contains, so adding the same view twice keeps one entry; views
		// stay referenced until clearIgnoredViews.
		if (!mIgnoredViews.contains(v)) {
			mIgnoredViews.add(v);
		}
	}

	public void clearIgnoredViews() {
		mIgnoredViews.clear();
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View v : mIgnoredViews) {
			int[] location = new int[2];
			if (v == null) {
				continue;
			}
			v.getLocationInWindow(location);
			v.getHitRect(rect);
			// getHitRect is in parent coordinates; shifting it by the window location minus its
			// left and top moves it to window coordinates. For example, rect (10,20)-(110,70) at
			// window location (40,300) becomes (40,300)-(140,350).
			rect.offset(location[0] - rect.left, location[1] - rect.top);
			if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
