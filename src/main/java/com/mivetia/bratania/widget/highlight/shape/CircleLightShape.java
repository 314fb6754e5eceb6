/*
 * Cuts a circle centred on the view that passes through its four corners.
 */
package com.mivetia.bratania.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A round hole around the view (icons).
 */
public class CircleLightShape extends BaseLightShape {

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        // Half the diagonal, e.g. a 60 by 80 view has a diagonal of 100 and gets a radius of 50.
        float radius = (float) Math.hypot(rect.width(), rect.height()) / 2;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
