/*
 * Bar holding a row that starts with a back button and takes the screen's own view, plus an
 * overlay frame added above it. The row stays hidden until setContentView adds a view, and by
 * default the back button finishes the hosting Activity.
 */
package com.mivetia.bratania.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lt.namespace.R;

/**
 * 底部工具条: 返回按钮加上页面自己的内容 (customToolBar), 以及可选的浮层 (customToolBarOverlay).
 */
public class ToolBar extends RelativeLayout {

    protected LinearLayout contentLinearLayout;
    protected FrameLayout overlayFrameLayout;
    protected ImageView backButton;

    public ToolBar(Context context) {
        super(context);
        initComponent();
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    protected void initComponent() {
        contentLinearLayout = new LinearLayout(getContext());
        contentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row, back button included, stays hidden until setContentView is called.
        contentLinearLayout.setVisibility(View.GONE);
        addView(contentLinearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        overlayFrameLayout = new FrameLayout(getContext());
        // Added after the row and with no position rules, so it sits at the same top-left place
        // and draws over it.
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backButton = new ImageView(getContext());
        backButton.setImageResource(R.drawable.back_button_black);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the context is an Activity; otherwise the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        contentLinearLayout.addView(backButton);
    }

    public LinearLayout getContentLinearLayout() {
        return contentLinearLayout;
    }

    /**
     * Adds the screen's own tool bar after the back button and shows the bar.
     */
    public void setContentView(View view) {
        // Width 0 with weight 1 makes the view take whatever width the back button leaves; each
        // further call adds another view that shares that width.
        contentLinearLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        contentLinearLayout.setVisibility(View.VISIBLE);
    }

    public void setOverlayView(View view) {
        // Only one overlay at a time: a new one replaces the old.
        overlayFrameLayout.removeAllViews();
        overlayFrameLayout.addView(view);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        // Replaces the default finish action.
        backButton.setOnClickListener(listener);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }
}
