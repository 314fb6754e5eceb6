/*
 * A Gallery turns each fling into a single left or right key step, so one swipe moves at most one
 * item. It intercepts touches meant for its children once a horizontal drag passes the paging
 * touch slop. It also sets the shared flag Configure.isMove to true when a finger goes down and to
 * false on fling, lift, cancel or pointer up.
 */
package com.mivetia.bratania.widget;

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

/**
 * Picture switching controls Gallery override method
 * 
 */
public class SingleGallery extends Gallery {

	public SingleGallery(Context context) {
		super(context);
	}

	/**
	 * Set once the drag passes the slop; cleared on up, cancel and pointer up, and on each new
	 * down.
	 */
	boolean isDragged = false;
	/**
	 * X position of the last ACTION_DOWN, the origin the drag distance is measured from.
	 */
	float lastX;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Configure.isMove = false;
		// A positive velocityX (finger moving right) becomes DPAD_LEFT, the previous item; any
		// other value becomes DPAD_RIGHT.
		if(velocityX>0){
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}else {
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}

	

	public SingleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (isDragged)
			return true;

		// Intercept once the horizontal movement exceeds the paging touch slop
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			// The down event is fed to onTouchEvent so the gallery sees where the gesture starts
			// and sets isMove, even while a child still receives the events.
			onTouchEvent(ev);
			isDragged = false;

		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			final float x = MotionEventCompat.getX(ev, 0);
			final float diff = Math.abs(x - lastX);

			ViewConfiguration configuration = ViewConfiguration.get(getContext());
			int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
			// For example, with a slop of 16 px, a move 20 px from the down point sets isDragged,
			// and later events go to onTouchEvent.
			if (diff > touchSlop) {
				isDragged = true;
			}


		} else if (ev.getAction() == MotionEvent.ACTION_UP) {

			isDragged = false;
		}

		return isDragged == true ? true : false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Configure.isMove = true;
			break;
		case MotionEvent.ACTION_UP:
			Configure.isMove = false;
			isDragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			Configure.isMove = false;
			isDragged = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Configure.isMove = false;
			isDragged = false;
			break;
		}
		LogUtil.debug(">>>>>> Configure.isMove "+Configure.isMove+", action "+event.getAction());
		return super.onTouchEvent(event);
	}

}
