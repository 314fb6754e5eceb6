/*
 * Each call to addHeart adds a tinted ImageView at the bottom centre and plays a 200 ms pop-in,
 * with alpha and scale going from 0.2 to 1. It then plays a 3 s float along a cubic Bezier curve
 * built from random points inside the layout, and removes the view when the whole sequence ends.
 * BezierEvaluator turns the animator's value at each frame into a point on that curve. Hearts are
 * independent, so several can be in flight at once, each with its own animators.
 */
package com.mivetia.bratania.view.neteasecloudlive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lt.namespace.R;

import java.util.Random;

/**
 * The floating likes of the watch screen: each addHeart pops a heart of a random colour at the
 * bottom centre, which then floats up along a random curve, fades out and is removed.
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Tints applied through setColorFilter; one is picked at random per heart.
     */
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFFFB400, 0xFF00A699, 0xFF4A90E2, 0xFF8CE071};
    private static final long FLOAT_DURATION = 3000;

    private final Random random = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.live_zaned);
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)]);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);

        Drawable drawable = heart.getDrawable();
        int dw = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int dh = drawable == null ? 0 : drawable.getIntrinsicHeight();
        // The travel area is the layout minus the heart's own size, so a heart placed at x = w
        // stays inside. It is clamped at 0 for a layout smaller than the image or not yet
        // measured.
        int w = Math.max(getWidth() - dw, 0);
        int h = Math.max(getHeight() - dh, 0);
        // Starts at the bottom centre: for a 300x600 layout and a 60x60 image, w = 240, h = 540
        // and start = (120, 540).
        PointF start = new PointF(w / 2f, h);
        // Ends on the top edge at a random x in 0..w. The +1 makes w itself reachable and keeps
        // nextInt's bound positive when w is 0.
        PointF end = new PointF(random.nextInt(w + 1), 0);
        // The first control point lies in the lower half (y from h/2 to h) and the second in the
        // upper half (y from 0 to h/2), so the curve rises while swaying sideways.
        PointF control1 = new PointF(random.nextInt(w + 1), h / 2f + random.nextInt(h / 2 + 1));
        PointF control2 = new PointF(random.nextInt(w + 1), random.nextInt(h / 2 + 1));

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f));
        pop.setDuration(200);

        // The setX and setY calls below override the layout rules, so the layout params only
        // decide where the heart shows during the pop.
        ValueAnimator floating = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        floating.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // Fades from 1 to 0 over the float, taking over from the alpha that the pop left
                // at 1.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        floating.setDuration(FLOAT_DURATION);

        AnimatorSet all = new AnimatorSet();
        // Sequential, so the float begins only after the pop ends.
        all.playSequentially(pop, floating);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing on end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * A cubic Bezier curve from the start value to the end value through two control points.
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF control1;
        private final PointF control2;

        BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            // Bernstein weights of a cubic Bezier. At t = 0.5 they are 1/8, 3/8, 3/8 and 1/8, and
            // they sum to 1 for any t, so t = 0 gives start and t = 1 gives end.
            float u = 1 - t;
            float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
            return new PointF(a * start.x + b * control1.x + c * control2.x + d * end.x,
                    a * start.y + b * control1.y + c * control2.y + d * end.y);
        }
    }
}
