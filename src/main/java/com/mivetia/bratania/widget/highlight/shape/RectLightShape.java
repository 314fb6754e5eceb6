package com.mivetia.bratania.widget.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A rectangular hole over the view (bars).
 */
public class RectLightShape extends BaseLightShape {

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        // The hole matches the view's bounds exactly, with no padding around them.
        canvas.drawRect(rect, paint);
    }
}
