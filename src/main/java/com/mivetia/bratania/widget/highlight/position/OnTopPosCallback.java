package com.mivetia.bratania.widget.highlight.position;

import android.graphics.RectF;

import com.mivetia.bratania.widget.highlight.HighLight;

/**
 * The tip above the view, ending at its centre (the view sits at the screen's right side).
 */
public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rect, float density,
                            HighLight.MarginInfo marginInfo) {
        // Adding half the width ends the tip at the view's centre. For example, a 100px right gap
        // and a 60px-wide view give 130px.
        marginInfo.rightMargin = rightMargin + rect.width() / 2;
        // The bottom gap plus the view's height reaches the view's top. The offset then lifts the
        // tip above it.
        marginInfo.bottomMargin = bottomMargin + rect.height() + offset * density;
    }
}
