/*
 * Rounds the layout's outline to a rectangle with a 6dp corner radius and clips drawing to it, so
 * children are cut at the corners too. The provider reads the view's current size each time it is
 * asked.
 */
package com.mivetia.bratania.view.recording.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners (6dp) that clip its children, such as a cover image.
 */
public class RoundBGRelativeLayout extends RelativeLayout {

    public RoundBGRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted from dp to pixels once: at density 2 it is 12 px.
        final float radius = 6 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setBGResource(int resId) {
        setBackgroundResource(resId);
    }
}
