// Stand-in for itheima WheelPicker (com.itheima.wheelpicker): WheelPicker.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: drag or fling to turn it; when it comes to rest on an item the listener
 * gets that item. The selected item sits in the middle row, between the optional indicator lines.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int ALIGN_CENTER = 0;
    private static final int ALIGN_LEFT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private List<?> data = new ArrayList<>();
    private boolean indicator;
    private int indicatorColor = 0xFFEE3333;
    private int indicatorSize = 1;
    private int itemAlign = ALIGN_CENTER;
    private int itemHeight;
    private int scrollOffset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private OnItemSelectedListener listener;

    /**
     * The XML attributes are not read here: text size, visible row count and colours stay fixed.
     * The library takes these wheel settings from the layout.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        itemHeight = Math.max((int) ((fm.descent - fm.ascent) * 2f),
                (int) (32 * getResources().getDisplayMetrics().density));
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        scroller.forceFinished(true);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Thickness of the indicator lines in pixels. */
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    /** 0 centre, 1 left, 2 right. */
    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    /** Moves the wheel to {@code position} without calling the listener. */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        scrollOffset = clampPosition(position) * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(left, centerY - itemHeight / 2f - indicatorSize, right, centerY - itemHeight / 2f, paint);
            canvas.drawRect(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f + indicatorSize, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = scrollOffset / itemHeight - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, first + VISIBLE_ITEMS + 2); i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
            if (distance >= 1f) {
                continue;
            }
            paint.setColor(Color.BLACK);
            paint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            String text = String.valueOf(data.get(i));
            float x;
            if (itemAlign == ALIGN_CENTER) {
                x = (left + right - paint.measureText(text)) / 2f;
            } else if (itemAlign == ALIGN_LEFT) {
                x = left;
            } else {
                x = right - paint.measureText(text);
            }
            canvas.drawText(text, x, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = clampOffset(scrollOffset + (int) (lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int velocity = (int) velocityTracker.getYVelocity();
                    target = Math.abs(velocity) > minFling
                            ? scrollOffset - velocity / 4
                            : scrollOffset;
                } else {
                    // a tap on a row above or below the middle turns the wheel to that row
                    target = scrollOffset + (int) (event.getY() - getHeight() / 2f);
                }
                settleAt(Math.round(clampOffset(target) / (float) itemHeight));
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleAt(Math.round(scrollOffset / (float) itemHeight));
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            if (scroller.isFinished()) {
                notifySelected();
            }
            postInvalidateOnAnimation();
        }
    }

    private void settleAt(int position) {
        scroller.startScroll(0, scrollOffset, 0, clampPosition(position) * itemHeight - scrollOffset, 300);
        postInvalidateOnAnimation();
    }

    private void notifySelected() {
        int position = clampPosition(Math.round(scrollOffset / (float) itemHeight));
        if (listener != null && !data.isEmpty()) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, Math.max(0, data.size() - 1) * itemHeight));
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
