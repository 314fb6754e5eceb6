/*
 * Draws a progress ring: an arc that starts at the top and sweeps clockwise in proportion to
 * mPercentage, with a stroke width of one eighth of the radius. onSizeChanged caches the center
 * and radius, and setPercentage stores the value and invalidates the view so that draw runs again.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lt.namespace.R;

/**
 * 百分比条View.
 */
public class PercentageBar extends View {

    /**
     * Center of the view.
     */
    private Point mCenter = new Point();
    /**
     * Circle radius.
     */
    private int mRadius;
    /**
     * Paint.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percentage indicator color.
     */
    private int mIndicatorColor;
    /**
     * Percentage.
     */
    private float mPercentage = 0;

    public PercentageBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PercentageBar(Context context) {
        super(context);

        init();
    }

    public PercentageBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        mIndicatorColor = getContext().getResources().getColor(R.color.colorAccent);
    }

    /**
     * Sets percentage.
     *
     * @param percentage Percentage.
     */
    public void setPercentage(float percentage) {
        // The value is a fraction: 0.25 sweeps 90 degrees. It is not clamped, and 1 or more draws
        // the full ring.
        mPercentage = percentage;
        invalidate();
    }

    /**
     * Gets percentage value.
     *
     * @return Percentage.
     */
    public float getPercentage() {
        return mPercentage;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The radius is half the shorter side. For example, 200x100 gives radius 50 and center
        // (100, 50).
        mRadius = Math.min(w, h) / 2;
        mCenter.set(w / 2, h / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // mRadius / 8 is integer division. Radius 50 gives a stroke of 6.0, not 6.25.
        float width = mRadius / 8;
        float delta = width / 2;
        // The oval is inset by half the stroke, because the stroke is centered on the path; this
        // keeps the ring inside the view's bounds.
        RectF r = new RectF(mCenter.x - mRadius + delta, mCenter.y - mRadius + delta, mCenter.x + mRadius - delta,
                mCenter.y + mRadius - delta);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);

        // -90 degrees starts at twelve o'clock, and a positive sweep turns clockwise on Android's
        // y-down canvas.
        canvas.drawArc(r, -90, 360 * mPercentage, false, mPaint);
    }
}
