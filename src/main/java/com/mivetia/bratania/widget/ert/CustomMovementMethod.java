/*
 * Routes touches on a TextView's text. spanAt maps the touch point to a character offset through
 * the text's Layout and looks for a ClickableSpan there; onTouchEvent selects that span on press
 * and clicks it on release. For every other touch it returns false, so the view does not consume
 * it.
 */
package com.mivetia.bratania.widget.ert;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for texts with clickable @-mentions and topics: a tap on a span clicks it; any
 * other touch is left to the text's parent (the list row), so the row stays clickable.
 */
public class CustomMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static CustomMovementMethod instance;

    public static CustomMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels are not handled here; returning false leaves them to the view or its
        // parent.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan span = spanAt(widget, buffer, event);
        if (span == null) {
            // Clearing the selection drops the highlight left by an earlier press on a span.
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            span.onClick(widget);
        } else {
            // On press the span's range is selected, so it shows as pressed until the finger
            // lifts.
            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
        }
        return true;
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Shifts the touch point into the layout's coordinates by removing the padding and adding
        // the scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A tap past the end of a short line would otherwise map to that line's last character and
        // could hit a span ending there.
        if (x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
