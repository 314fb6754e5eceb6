// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview): MaterialSearchView.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar laid over the toolbar: hidden until its menu item is tapped, then shown with the keyboard;
 * the back arrow hides it again. Built in code (no resources).
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText input;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(context);
        back.setText("\u2190");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int pad = (int) (14 * density);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(v -> closeSearch());
        bar.addView(back);
        input = new EditText(context);
        input.setSingleLine();
        // The search key only sets the keyboard's action label: no query listener exists here, so
        // a submitted query goes nowhere, whereas the library passes it to its
        // OnQueryTextListener.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setBackground(null);
        bar.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * density)));
        setVisibility(GONE);
    }

    /** Tapping {@code menuItem} opens the search bar. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    /**
     * The bar appears at once, without the reveal animation that the library plays.
     */
    private void showSearch() {
        setVisibility(VISIBLE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void closeSearch() {
        input.setText(null);
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }
}
