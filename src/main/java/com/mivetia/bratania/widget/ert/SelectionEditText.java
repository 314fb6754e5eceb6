/*
 * Forwards each selection change of the edit text to a single listener, after the base class has
 * handled it.
 */
package com.mivetia.bratania.widget.ert;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that tells a listener when its selection (cursor) moves, so the @-mentions can keep
 * the cursor out of themselves.
 */
public class SelectionEditText extends AppCompatEditText {

    public interface OnSelectionChangeListener {
        void onSelectionChange(int selStart, int selEnd);
    }

    private OnSelectionChangeListener onSelectionChangeListener;

    public SelectionEditText(Context context) {
        super(context);
    }

    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        this.onSelectionChangeListener = onSelectionChangeListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The base call comes first, so the listener sees the selection already updated. A
        // listener that calls setSelection makes this method run again.
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(selStart, selEnd);
        }
    }
}
