// Stand-in for ZLoading (com.zyao89.view.zloading): ZLoadingDialog.
package com.zyao89.view.zloading;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builder and holder of a modal loading dialog: an animated indicator over a hint text. The dialog is made
 * once ({@link #create()} or the first {@link #show()}); later setter calls update it in place.
 */
public class ZLoadingDialog {

    private static final long BASE_DURATION = 1000;

    private final Context context;
    private Z_TYPE type = Z_TYPE.CIRCLE;
    private int loadingColor = Color.WHITE;
    private String hintText;
    private float hintTextSize = -1;
    private int hintTextColor = Color.WHITE;
    private double durationTime = 1;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;
    private TextView hintView;
    private LoadingView loadingView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        if (hintView != null) {
            applyHint();
        }
        return this;
    }

    /** Size in dp (sp). */
    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        return this;
    }

    /** Speed factor of the animation: 0.5 runs a turn in half the normal time. */
    public ZLoadingDialog setDurationTime(double percent) {
        durationTime = percent;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public Dialog create() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(buildContent());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setOnShowListener(d -> loadingView.start());
            dialog.setOnDismissListener(d -> loadingView.stop());
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        applyHint();
        return dialog;
    }

    public Dialog show() {
        create().show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View buildContent() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        loadingView = new LoadingView(context);
        int size = (int) (48 * density);
        box.addView(loadingView, new LinearLayout.LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * density);
        box.addView(hintView, lp);
        return box;
    }

    private void applyHint() {
        loadingView.invalidate();
        hintView.setText(hintText);
        hintView.setVisibility(hintText == null || hintText.isEmpty() ? View.GONE : View.VISIBLE);
        hintView.setTextColor(hintTextColor);
        if (hintTextSize > 0) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        }
    }

    /** The indicator: draws the chosen type at the current animation fraction. */
    private class LoadingView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private ValueAnimator animator;
        private float fraction;

        LoadingView(Context context) {
            super(context);
        }

        void start() {
            stop();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(Math.max(1, (long) (BASE_DURATION * durationTime)));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        void stop() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        /**
         * Only two pictures are drawn here: four leaves for LEAF_ROTATE and a ring of dots for any
         * other type. The library draws a distinct animation for each Z_TYPE.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy);
            paint.setColor(loadingColor);
            canvas.save();
            canvas.rotate(360f * fraction, cx, cy);
            if (type == Z_TYPE.LEAF_ROTATE) {
                // four leaves (ellipses) round the centre
                for (int i = 0; i < 4; i++) {
                    paint.setAlpha(255 - i * 40);
                    oval.set(cx - r * 0.22f, cy - r, cx + r * 0.22f, cy);
                    canvas.drawOval(oval, paint);
                    canvas.rotate(90f, cx, cy);
                }
            } else {
                // eight dots, fading behind the leading one
                float dot = r * 0.16f;
                for (int i = 0; i < 8; i++) {
                    paint.setAlpha(255 - i * 28);
                    canvas.drawCircle(cx, cy - r + dot, dot * (1f - i * 0.07f), paint);
                    canvas.rotate(-45f, cx, cy);
                }
            }
            canvas.restore();
        }
    }
}
