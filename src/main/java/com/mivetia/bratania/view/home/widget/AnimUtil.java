/*
 * Wraps one ValueAnimator: setValueAnimator builds it, the add methods store the listeners, and
 * startAnimator runs it. The listener fields are read on each frame and at the end, so the
 * listeners can be set before or after the animator is built. startAnimator does nothing until
 * setValueAnimator has run.
 */
package com.mivetia.bratania.view.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float animation from one value to another, reported to an {@link UpdateListener} on each
 * frame and to an {@link EndListener} at its end.
 */
public class AnimUtil {

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animation);
    }

    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public void setValueAnimator(float from, float to, long duration) {
        if (valueAnimator != null) {
            // Cancelling the previous animator also triggers its end listener, since a cancelled
            // ValueAnimator reports its end.
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    // ofFloat boxes each animated value as a Float, hence the cast.
                    updateListener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
    }

    public void addUpdateListener(UpdateListener updateListener) {
        // Replaces any earlier listener; only one is kept, as with the end listener.
        this.updateListener = updateListener;
    }

    public void addEndListner(EndListener endListener) {
        this.endListener = endListener;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }
}
