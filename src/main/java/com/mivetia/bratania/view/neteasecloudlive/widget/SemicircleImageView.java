package com.mivetia.bratania.view.neteasecloudlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The goods icon at the left end of the live screens' goods card: its left side is a half circle
 * as high as the view, its right side is square.
 */
public class SemicircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public SemicircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // r is half the shorter side, so a view wider than high gets a full half circle at its
        // left end: 40 px high gives r = 20.
        float r = Math.min(w, h) / 2f;
        clipPath.reset();
        // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two left corners are rounded.
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{r, r, 0, 0, 0, 0, r, r}, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip must be set before super.onDraw so the image is cut to the path; restore lifts
        // it for later drawing.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
