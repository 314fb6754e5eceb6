package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Shrinks its own text until each of its lines fits on one line: each layout pass that finds a
 * wrapped line cuts the size by 1px, which triggers another layout, until none wraps or 12sp is reached.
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
		// Only lines that wrap shrink the text: the text's own line breaks stay, and the size stops
		// at the platform's 12sp auto-size minimum, so text that can never fit ends the loop there.
		if (lineCount > getText().toString().split("\n", -1).length && getTextSize() - 1
				>= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())) {
			//每次布局缩小1px，直到文字能在一行内显示
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
		}
	}
}
