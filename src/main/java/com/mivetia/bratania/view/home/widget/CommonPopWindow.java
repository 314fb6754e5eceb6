/*
 * Builds a PopupWindow from a layout through Builder and shows it beside an anchor, with offsets
 * computed from measured sizes. It can dim the host activity's window while the popup is open. A
 * static field holds the popup shown last, so showing a new one first closes the previous one, and
 * the static dismiss() can close whichever is open. The dismiss listener set in build() undoes the
 * dimming however the popup is closed.
 */
package com.mivetia.bratania.view.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup built from a layout ({@code newBuilder().setView(...)...build(context)}), shown beside a
 * view. One popup is open at a time; {@link #dismiss()} closes it.
 */
public class CommonPopWindow {

    /** lets the caller find and wire the views of the popup's layout */
    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    /**
     * Shared by all instances; set on each show and never cleared, which is why dismiss() also
     * checks isShowing.
     */
    private static PopupWindow current;

    private final Context context;
    private PopupWindow popupWindow;
    /**
     * Alpha applied to the activity window on show, where 1 means no dimming; only build() sets
     * it.
     */
    private float backgroundAlpha = 1f;

    /**
     * The constructor leaves popupWindow null; only build() fills it, and both show methods need
     * it.
     */
    public CommonPopWindow(Context context) {
        this.context = context;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
    }

    /** shows the popup left of the anchor, centred on it vertically */
    public CommonPopWindow showAsLeft(View anchor) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A size fixed in the builder wins; WRAP_CONTENT is negative, so it falls back to the size
        // measured just above.
        int width = popupWindow.getWidth() > 0 ? popupWindow.getWidth() : content.getMeasuredWidth();
        int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : content.getMeasuredHeight();
        // showAsDropDown offsets from the anchor's bottom-left corner: x = -width puts the popup's
        // right edge on the anchor's left edge, and y centres it vertically; e.g. anchor 100 px,
        // popup 60 px gives y = -80, so the top is 20 px below the anchor top and the centre is at
        // 50, matching the anchor's.
        show(anchor, -width, -(anchor.getHeight() + height) / 2);
        return this;
    }

    /** shows the popup above the anchor */
    public CommonPopWindow showAsUp(View anchor) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : content.getMeasuredHeight();
        // Moving up by the anchor height plus the popup height puts the popup's bottom on the
        // anchor's top edge, with left edges aligned.
        show(anchor, 0, -(anchor.getHeight() + height));
        return this;
    }

    private void show(View anchor, int x, int y) {
        // Closing the previous popup first runs its dismiss listener, which resets the alpha to 1,
        // before this popup's alpha is applied; in the reverse order that reset would undo the new
        // dimming.
        dismiss();
        current = popupWindow;
        setWindowAlpha(backgroundAlpha);
        popupWindow.showAsDropDown(anchor, x, y);
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to dim; with any other context the popup shows
        // undimmed.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private int layoutResId;
        /**
         * -1 means the PopupWindow keeps its default animation.
         */
        private int animationStyle = -1;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDark;
        /**
         * Used only when dimming is on, so setBackgroundDarkEnable(true) alone dims to 0.5.
         */
        private float backgroundAlpha = 0.5f;
        private ViewClickListener listener;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** dims the screen behind the popup */
        public Builder setBackgroundDarkEnable(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        /** how far the screen behind is dimmed (1 = not at all); dims it */
        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            // Setting an alpha turns dimming on; a later setBackgroundDarkEnable(false) turns it
            // off again.
            this.backgroundDark = true;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopWindow build(Context context) {
            final CommonPopWindow window = new CommonPopWindow(context);
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            // Inflated with no parent, so the root's own size attributes are dropped and the
            // builder's width and height apply; the true argument makes the popup focusable.
            PopupWindow popupWindow = new PopupWindow(view, width, height, true);
            // The transparent background together with outside-touchable lets a tap outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            window.popupWindow = popupWindow;
            // Without dimming the alpha stays at 1, so showing never darkens the screen.
            window.backgroundAlpha = backgroundDark ? backgroundAlpha : 1f;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    window.setWindowAlpha(1f);
                }
            });
            if (listener != null) {
                // Called once the popup exists, so click handlers wired here can close it through
                // the popupWindow argument.
                listener.getChildView(popupWindow, view, layoutResId);
            }
            return window;
        }
    }
}
