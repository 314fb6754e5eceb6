/*
 * Shows a titled list dialog built from choices added in order. items and listeners are parallel
 * lists, so the index the dialog reports picks the matching listener.
 */
package view.neteaseim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices under a title; each choice runs its own listener.
 */
public class CustomAlertDialog {

    private final Context context;

    /**
     * Stays null until setTitle is called.
     */
    private CharSequence title;

    /**
     * Titles in the order they were added; each index lines up with the same index in listeners.
     */
    private final List<String> items = new ArrayList<>();

    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int titleId) {
        title = context.getString(titleId);
    }

    /**
     * Both lists grow together, which keeps a choice's title and its listener at the same index.
     */
    public void addItem(String itemTitle, onSeparateItemClickListener listener) {
        items.add(itemTitle);
        listeners.add(listener);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> listeners.get(which).onClick())
                .show();
    }

    public interface onSeparateItemClickListener {
        void onClick();
    }
}
