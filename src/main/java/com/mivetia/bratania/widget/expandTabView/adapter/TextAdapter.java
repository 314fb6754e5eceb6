/*
 * Builds each row as a plain TextView, reusing a recycled one when it is a TextView. It styles the
 * row from the adapter's state: the text size, and one of two background drawables chosen by
 * comparing the position with selectedPosition. A tap goes through setSelectedPosition, so the
 * list redraws with the new highlight before the listener is told.
 */
package com.mivetia.bratania.widget.expandTabView.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per string, for the two lists of the drop-down filter: the selected row gets the
 * selected background, the others the normal one; a tap selects the row and tells the listener.
 */
public class TextAdapter extends ArrayAdapter<String> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int selectedDrawable;
    private final int normalDrawable;
    /**
     * In sp, applied on every getView call; setTextSize does not redraw, so a change shows only on
     * rows bound afterwards.
     */
    private float textSize = 15;
    /**
     * -1 means no row is selected, so every row gets the normal background.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public TextAdapter(Context context, List<String> items, int selectedDrawable, int normalDrawable) {
        super(context, 0, items);
        this.context = context;
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Selects the row and redraws the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selects the row without redrawing (before the list is shown).
     */
    public void setSelectedPositionNoNotify(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view;
        // Padding and gravity are set only on new views; a recycled TextView keeps what it was
        // given when it was created.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            // 12dp in pixels for the current screen, e.g. 24 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(getItem(position));
        view.setBackgroundResource(position == selectedPosition ? selectedDrawable : normalDrawable);
        // Set again on every bind because a recycled view still holds the click handler of the
        // position it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
