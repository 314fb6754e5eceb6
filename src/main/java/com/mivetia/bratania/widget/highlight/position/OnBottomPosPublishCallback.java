package com.mivetia.bratania.widget.highlight.position;

import android.graphics.RectF;

import com.mivetia.bratania.widget.highlight.HighLight;

/**
 * The tip below the view, from its left edge (the publish editor's wide bars).
 */
public class OnBottomPosPublishCallback extends OnBaseCallback {

    public OnBottomPosPublishCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rect, float density,
                            HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rect.left;
        // The tip starts offset dp below the view's bottom edge. For example, a bottom at 300px
        // with offset 8 at density 2 gives 316px.
        marginInfo.topMargin = rect.bottom + offset * density;
    }
}
