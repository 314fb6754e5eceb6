package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Shrinks its own text until it fits on one line: each layout pass that finds more than one line
 * cuts the size by 1px, which triggers another layout, until one line is reached.
 */
public class AdaptionSizeTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener{
	public AdaptionSizeTextView(Context context) {
		this(context, null);
	}

	public AdaptionSizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdaptionSizeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		int lineCount = getLineCount();
		// Single-line text leaves the size unchanged, so the loop stops; nothing here enlarges the
		// text again or sets a lower limit.
		if (lineCount > 1) {
			//每次布局缩小1px，直到文字能在一行内显示
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
		}
	}
}
