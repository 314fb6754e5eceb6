/*
 * Draws a red stroked wave across the view's width whose height follows a level fed in through
 * pushValue. While the view is shown, a handler loop fires every 80 ms: it decays the level by 15
 * percent, flips the wave's sign and requests a redraw, so the curve shrinks and wobbles between
 * pushes. onVisibilityChanged starts and stops that loop, and onDraw turns the current level and
 * sign into six curved segments.
 */
package com.mivetia.bratania.view.recording.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SoundWaveView extends View {
    private static final  String TAG="SoundWaveView";
    private static final float DEC_VALUE = 0.15f;
    private static final int REFRESH_INTERVAL = 80;
    private static final int MAX_VALUE = 50000;
    private Handler mHandler = new Handler();
    private Paint mPaint = new Paint();
    private int mCurValue = 0;
    private boolean mReverse = false;
    private Runnable mDecRunnable = new Runnable() {

        @Override
        public void run() {
            if(!isShown()){
                return;
            }
            // The runnable reschedules itself before doing its work, and the isShown check above
            // ends the loop once the view is off screen.
            mHandler.postDelayed(this, REFRESH_INTERVAL);
            decValue();
            mReverse = !mReverse;
            postInvalidate();
        }
    };

    public SoundWaveView(Context context) {
        super(context);
        init(context);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
    }
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility==View.VISIBLE){
            mHandler.post(mDecRunnable);
        }else{
            mHandler.removeCallbacks(mDecRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight()/2;
        float anchor_y = h;
        float anchor_x = w/6;
        // Amplitude scales linearly with the clamped level. At a level of 25000 with a view height
        // of 400, h is 200 and the peak offset is 100 pixels.
        int curValue = mCurValue > MAX_VALUE ? MAX_VALUE : mCurValue;
        float wavelength = (float)(h*(curValue/(double)MAX_VALUE));
        // Flipping the sign on every tick mirrors the wave about the centre line.
        int reverse_v = mReverse ? -1 : 1;
        Path path = new Path();
        path.moveTo(0, anchor_y);
        List<PointF> points = new ArrayList<>();
        // The seven points, one sixth of the width apart, are offset by a quarter, a half, the
        // full, a half and a quarter of the amplitude, alternating direction, so the wave tapers
        // to the centre line at both edges.
        points.add(new PointF(anchor_x*0, anchor_y));
        points.add(new PointF(anchor_x*1, anchor_y+wavelength/4*reverse_v));
        points.add(new PointF(anchor_x*2, anchor_y-wavelength/2*reverse_v));
        points.add(new PointF(anchor_x*3, anchor_y+wavelength/1*reverse_v));
        points.add(new PointF(anchor_x*4, anchor_y-wavelength/2*reverse_v));
        points.add(new PointF(anchor_x*5, anchor_y+wavelength/4*reverse_v));
        points.add(new PointF(anchor_x*6, anchor_y));
        for (int i = 0; i < points.size() - 1; i++) {

            PointF P0 = points.get(i);
            PointF P1 = points.get(i + 1);
            addBeizerLine(path, P0.x, P0.y, P1.x, P1.y);
        }
        canvas.drawPath(path, mPaint);
    }

    /**
     * Each segment starts a new subpath. Both control points sit at the horizontal midpoint, one
     * at the start height and one at the end height, which gives an S-shaped join that is flat at
     * every point.
     */
    private void addBeizerLine(Path path, float sx, float sy, float ex, float ey) {
        float off = ex - sx;
        path.moveTo(sx, sy);
        path.cubicTo(sx + off * 0.5f, sy, sx + off * 0.5f, ey, ex, ey);
    }

    public void pushValue(int v) {
        // Levels accumulate across pushes and saturate at MAX_VALUE. Only the timer's decay brings
        // them back down.
        mCurValue += v;
        if (mCurValue > MAX_VALUE) mCurValue = MAX_VALUE;
    }

    private void decValue() {
        // The compound assignment truncates back to int, so 1000 becomes 850, and small levels
        // step to zero: 6, 5, 4, 3, 2, 1, 0.
        mCurValue *= (1f - DEC_VALUE);
    }
}
