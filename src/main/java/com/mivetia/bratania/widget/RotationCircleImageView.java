/*
 * Spins a CircleImageView: a Runnable posted on a Handler every mStep milliseconds invalidates the
 * view, advances mRotation and posts itself again. onDraw rotates the canvas around the view's
 * center before the parent draws. start, pause and reset control this chain. The chain also stops
 * on its own when the view is not shown, and then start has to be called again.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 旋转的圆形imageView.
 */
public class RotationCircleImageView extends CircleImageView {

    /**
     * Rotate speed.
     */
    private float mSpeed = 15;
    /**
     * Rotate step.
     */
    private int mStep = 16;
    /**
     * Current rotation.
     */
    private float mRotation = 0;
    /**
     * Call back handler.
     */
    private Handler mHandler = new Handler();
    /**
     * Rotation action.
     */
    private Runnable mRotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isShown()) {
                return;
            }

            refresh();

            // update rotation.
            mRotation += mStep / 1000f * mSpeed;
            // The wrap keeps the angle in the range 0 to 360.
            if (mRotation > 360) {
                mRotation -= 360;
            }

            // The Handler was created with no argument, so it posts to the looper of the thread
            // that built the view.
            mHandler.postDelayed(this, mStep);
        }
    };

    public RotationCircleImageView(Context context) {
        super(context);

        init();
    }

    public RotationCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RotationCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {

    }

    /**
     * Gets rotation.
     */
    @Override
    public float getRotation() {
        // Returns the spin angle used by onDraw, not the View rotation property set through
        // setRotation.
        return this.mRotation;
    }

    /**
     * Resets rotation.
     */
    public void reset() {
        // The angle is zeroed without an invalidate, so the old angle stays on screen until the
        // next draw.
        this.mRotation = 0;
        mHandler.removeCallbacks(mRotateRunnable);
    }

    /**
     * Starts rotation.
     */
    public void start() {
        // Removing pending posts first keeps repeated start calls from running two chains, which
        // would double the speed.
        mHandler.removeCallbacks(mRotateRunnable);
        mHandler.postDelayed(mRotateRunnable, mStep);
    }

    /**
     * Pause rotation.
     */
    public void pause() {
        mHandler.removeCallbacks(mRotateRunnable);
    }

    /**
     * Refresh rotation.
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore limit the rotation to this view's own drawing.
        canvas.save();
        canvas.rotate(mRotation, getWidth() / 2f, getHeight() / 2f);

        super.onDraw(canvas);

        canvas.restore();
    }
}
