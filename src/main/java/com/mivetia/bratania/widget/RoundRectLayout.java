/*
 * FrameLayout that clips its children to a rectangle with rounded corners, using an outline the
 * size of the view.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content is clipped to a rectangle with rounded corners (the floating player's
 * video surface).
 */
public class RoundRectLayout extends FrameLayout {

    private static final float RADIUS_DP = 8;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius in pixels is 8 dp times the screen density, so 24 px at density 3.
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; with it, children are cut to the
        // rounded shape.
        setClipToOutline(true);
    }
}
