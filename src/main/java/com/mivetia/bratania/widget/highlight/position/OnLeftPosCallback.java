package com.mivetia.bratania.widget.highlight.position;

import android.graphics.RectF;

import com.mivetia.bratania.widget.highlight.HighLight;

/**
 * The tip to the left of the view, level with its top.
 */
public class OnLeftPosCallback extends OnBaseCallback {

    public OnLeftPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rect, float density,
                            HighLight.MarginInfo marginInfo) {
        // The gap to the guide's edge, plus the view's width, plus the offset. This puts the tip's
        // right edge offset dp left of the view.
        marginInfo.rightMargin = rightMargin + rect.width() + offset * density;
        marginInfo.topMargin = rect.top;
    }
}
