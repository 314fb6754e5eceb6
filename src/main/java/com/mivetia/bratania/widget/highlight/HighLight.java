package com.mivetia.bratania.widget.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.mivetia.bratania.widget.highlight.interfaces.HighLightInterface;
import com.mivetia.bratania.widget.highlight.position.OnBaseCallback;
import com.mivetia.bratania.widget.highlight.shape.BaseLightShape;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over an activity: the screen is dimmed except around the views added with
 * addHighLight, each with its tip (a layout) placed next to it. show() puts it up; next() takes
 * away the first remaining tip; remove() takes the guide away.
 */
public class HighLight {

    /**
     * Where a tip goes in the guide: a non-zero right or bottom margin anchors the tip to that
     * edge, otherwise it is placed from the left and top.
     */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    private static class ViewPosInfo {
        RectF rect;
        MarginInfo marginInfo;
        BaseLightShape shape;
        int decorLayoutId;
        View tip;
    }

    private final Activity activity;
    private final ViewGroup anchor;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private boolean autoRemove = true;
    private HighLightInterface.OnClickCallback clickCallback;
    private MaskView maskView;

    public HighLight(Context context) {
        // The context must be an Activity; any other context throws ClassCastException.
        activity = (Activity) context;
        // The activity's content frame. The mask is added there, so it covers the content but not
        // the status bar.
        anchor = (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Whether a tap on the mask takes the guide away (default true).
     */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Calls back once the screen is laid out (at once, on the next frame, if it already is).
     */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        // A width above 0 means the screen is already laid out.
        if (anchor.getWidth() > 0) {
            anchor.post(callback::onLayouted);
        } else {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so the callback runs only once.
                    anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onLayouted();
                }
            });
        }
        return this;
    }

    /**
     * Highlights the view viewId with shape, and shows the layout decorLayoutId next to it where
     * position says. A view that is not on the screen is skipped.
     */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnBaseCallback position, BaseLightShape shape) {
        // Needs the screen laid out, see setOnLayoutCallback; before that the view's size is 0 and
        // its highlight empty.
        View view = anchor.findViewById(viewId);
        if (view == null) {
            return this;
        }
        // Window positions minus the anchor's give the view's rect in anchor coordinates, e.g. a
        // view at y 300 with the anchor at y 80 has top 220.
        int[] viewLoc = new int[2];
        int[] anchorLoc = new int[2];
        view.getLocationInWindow(viewLoc);
        anchor.getLocationInWindow(anchorLoc);
        ViewPosInfo info = new ViewPosInfo();
        float left = viewLoc[0] - anchorLoc[0];
        float top = viewLoc[1] - anchorLoc[1];
        info.rect = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        info.marginInfo = new MarginInfo();
        // Passes the room right of and below the view, e.g. an anchor 1080 wide and rect.right 900
        // give 180.
        position.getPosition(anchor.getWidth() - info.rect.right, anchor.getHeight() - info.rect.bottom, info.rect,
                activity.getResources().getDisplayMetrics().density, info.marginInfo);
        info.shape = shape;
        info.decorLayoutId = decorLayoutId;
        infos.add(info);
        return this;
    }

    public void show() {
        // A second show while up is ignored.
        if (maskView != null) {
            return;
        }
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (ViewPosInfo info : infos) {
            // inflated with the activity, so the tips' android:onClick reach it
            info.tip = inflater.inflate(info.decorLayoutId, maskView, false);
            MarginInfo m = info.marginInfo;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // For a tip anchored right or bottom, the other margin on that axis is still applied.
            lp.gravity = (m.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                    | (m.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            lp.setMargins((int) m.leftMargin, (int) m.topMargin, (int) m.rightMargin, (int) m.bottomMargin);
            maskView.addView(info.tip, lp);
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove) {
                    remove();
                }
            }
        });
        anchor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return maskView != null;
    }

    /**
     * Whether another tip stays up after the first one is taken away.
     */
    public boolean isNext() {
        return maskView != null && infos.size() > 1;
    }

    /**
     * Takes away the first tip still up, with its highlight.
     */
    public void next() {
        if (maskView == null || infos.isEmpty()) {
            return;
        }
        // Its hole goes too, since the mask draws from infos; invalidate redraws the dimming.
        ViewPosInfo first = infos.remove(0);
        maskView.removeView(first.tip);
        maskView.invalidate();
    }

    public void remove() {
        if (maskView != null) {
            anchor.removeView(maskView);
            maskView = null;
        }
        // Cleared, so a later show has nothing to highlight until addHighLight is called again.
        infos.clear();
    }

    /**
     * The dimmed layer with the highlights cut out of it; the tips are its children.
     */
    private class MaskView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The offscreen layer lets CLEAR cut holes in the dimming only; without it the holes
            // would come out black instead of showing the screen.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // Alpha 0xB3 is 179 of 255, about 70% black.
            canvas.drawColor(0xB3000000);
            for (ViewPosInfo info : infos) {
                info.shape.drawShape(canvas, clearPaint, info.rect);
            }
            canvas.restoreToCount(save);
            // The tips are drawn after the restore, so they sit above the dimming and the holes.
            super.dispatchDraw(canvas);
        }
    }
}
