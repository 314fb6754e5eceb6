/*
 * Horizontal bar with a message line on translucent black, optionally preceded by a spinning
 * progress bar. initComponent builds both child views in code, and setTipIconType decides which of
 * them show.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示条: 一行提示文字, 类型 1 (加载中) 时前面显示转圈.
 */
public class TipMessageBar extends LinearLayout {

    /**
     * The only type that shows the spinner; any other value hides it.
     */
    public static final int TIP_ICON_TYPE_LOADING = 1;

    protected ProgressBar progressBar;
    protected TextView messageTextView;

    public TipMessageBar(Context context) {
        super(context);
        initComponent();
    }

    public TipMessageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    protected void initComponent() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 8 dp in pixels, e.g. 16 at density 2, used as the bar's padding on all sides and as the
        // text's left gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(getContext());
        // Hidden until setTipIconType asks for the loading type.
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageTextView = new TextView(getContext());
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setPadding(padding, 0, 0, 0);
        addView(messageTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRootBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setTipIconType(int tipIconType) {
        setTipIconType(tipIconType, false);
    }

    /**
     * @param onlyIcon true shows the icon alone, without the message line
     */
    public void setTipIconType(int tipIconType, boolean onlyIcon) {
        progressBar.setVisibility(tipIconType == TIP_ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
        // With onlyIcon and a non-loading type, both children are hidden and only the padded
        // background shows.
        messageTextView.setVisibility(onlyIcon ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageTextView.setText(message);
    }
}
