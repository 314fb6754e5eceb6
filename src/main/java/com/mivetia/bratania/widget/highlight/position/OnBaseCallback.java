package com.mivetia.bratania.widget.highlight.position;

import android.graphics.RectF;

import com.mivetia.bratania.widget.highlight.HighLight;

/**
 * Places a tip next to the view it points at. offset is the gap between them, in dp.
 */
public abstract class OnBaseCallback {

    /**
     * Kept in dp. Each getPosition multiplies it by the density, so one callback gives the same
     * gap on any screen.
     */
    protected final float offset;

    public OnBaseCallback(float offset) {
        // Subclasses set only the margins their side needs. They leave the other fields of
        // marginInfo untouched.
        this.offset = offset;
    }

    /**
     * Fills marginInfo for the tip.
     *
     * @param rightMargin  distance from the view's right edge to the guide's right edge
     * @param bottomMargin distance from the view's bottom edge to the guide's bottom edge
     * @param rect         the view, in the guide's coordinates
     * @param density      the screen density (dp to px)
     */
    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rect, float density,
                                     HighLight.MarginInfo marginInfo);
}
