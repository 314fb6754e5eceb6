/*
 * Draws a window of rows around currentItem, each shifted by scrollOffset, and turns vertical
 * drags into changes of currentItem. onTouchEvent adds each move's distance to scrollOffset.
 * turnWholeItems then moves currentItem by every full item height dragged and takes that distance
 * back out of scrollOffset, so the rows stay under the finger. On release the remainder is rounded
 * to an item and the offset is reset, leaving currentItem centred. The item count is read from the
 * adapter each time, so a null adapter counts as empty.
 */
package com.mivetia.bratania.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker wheel: the adapter's items in rows, the current one in the middle between two
 * lines. Dragging turns the wheel; on release it settles on the nearest item. Cyclic wheels wrap
 * around.
 */
public class WheelView extends View {

    /**
     * Rows the measured height holds; onDraw draws one extra row on each side so rows sliding in
     * are not cut off.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /** The drag distance not yet turned into whole items, in pixels. */
    private float scrollOffset;
    private float lastY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40dp per row in pixels; both the view's height and the rate at which a drag turns into items
     * depend on it.
     */
    private final float itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first item with no drag pending.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getVisibleItems() {
        return VISIBLE_ITEMS;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index; an index outside the items is wrapped on a cyclic wheel and ignored
     * otherwise.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo keeps negative indexes in range: with 10 items, -3 gives (-3 % 10
            // + 10) % 10 = 7.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, e.g. 200dp, within what the parent allows, then passes
        // that height on as exact.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int count = itemsCount();
        // half is 3, so rows -3 to 3 are drawn, one more on each side than fit, because
        // scrollOffset can move those rows into view.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // On a non-cyclic wheel, the slots before the first item or past the last one stay
            // empty.
            String text = index >= 0 && index < count ? adapter.getItem(index) : null;
            if (text == null) {
                continue;
            }
            // A positive offset, from a drag down, moves every row down.
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the glyphs vertically on rowCenter.
            canvas.drawText(text, centerX, rowCenter - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // The two lines frame the middle row, one item height apart.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the last event is added, so the offset holds the drag not
                // yet turned into items.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                turnWholeItems(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                turnWholeItems(true);
                // Whatever is left after rounding is dropped, so the wheel jumps straight to the
                // item without animating.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns the drag distance into item steps; a drag down shows earlier items. On release the
     * remainder rounds to the nearest item.
     */
    private void turnWholeItems(boolean settle) {
        // Called only from onTouchEvent after the count has been checked to be non-zero, so the
        // modulo below never divides by zero.
        int count = itemsCount();
        // While dragging only whole items count, truncated toward zero; on release the offset is
        // rounded. E.g. 70 px with 80 px items gives 0 while moving and 1 on release.
        int steps = settle ? Math.round(scrollOffset / itemHeight) : (int) (scrollOffset / itemHeight);
        if (steps == 0) {
            return;
        }
        // steps is subtracted, so a positive offset from a drag down moves to earlier items.
        int target = currentItem - steps;
        int applied = steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
            // When the target is clamped, only the items actually moved are taken out of the
            // offset. E.g. at item 1 with 3 steps, the target is 0 and applied is 1.
            applied = currentItem - target;
        }
        scrollOffset -= applied * itemHeight;
        // Without this clamp, the drag that could not be applied at an end would keep adding up
        // and carry the rows far from the middle lines.
        if (!cyclic && (target == 0 || target == count - 1)) {
            // at the ends the wheel goes no further
            scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollOffset));
        }
        currentItem = target;
    }
}
