package com.mivetia.bratania.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The hole a highlight cuts into the dimmed mask around its view.
 */
public abstract class BaseLightShape {

    /**
     * Draws the hole for rect with paint (which clears what it draws).
     */
    public abstract void drawShape(Canvas canvas, Paint paint, RectF rect);
}
