package com.mivetia.bratania.widget.highlight.position;

import android.graphics.RectF;

import com.mivetia.bratania.widget.highlight.HighLight;

/**
 * The tip above the view, from its left edge (the publish editor's wide bars).
 */
public class OnTopPosPublishCallback extends OnBaseCallback {

    public OnTopPosPublishCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rect, float density,
                            HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rect.left;
        // The view's bottom gap plus its height plus the offset in px. This puts the tip's bottom
        // edge above the view's top.
        marginInfo.bottomMargin = bottomMargin + rect.height() + offset * density;
    }
}
