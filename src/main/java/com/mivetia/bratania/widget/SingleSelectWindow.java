/*
 * Bottom popup with one wheel for choosing a single value for an editor field. getInstence hands
 * out a shared instance per Context. showWindow builds the option list, from the caller or from
 * the field's units or goods prices, and show inflates the layout, fills the wheel and places the
 * popup at the bottom of the activity. The option array and target TextView are kept in fields so
 * that onClick, on OK, can write the option at the wheel's current index into that TextView; OK
 * and cancel both dismiss.
 */
package com.mivetia.bratania.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.weibo.Goods;
import com.mivetia.bratania.core.mode.weibo.TemplateField;
import com.mivetia.bratania.core.mode.weibo.TemplateGoodsField;
import com.mivetia.bratania.widget.wheel.ArrayWheelAdapter;
import com.mivetia.bratania.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet with one wheel for picking one value of an editor field; OK writes the picked value
 * into the field's value view. With setShowEmpty(true) the wheel starts with an empty entry, which
 * clears the value.
 */
public class SingleSelectWindow extends PopupWindow implements View.OnClickListener {

    private static SingleSelectWindow selectWindow;
    private final Context context;

    private WheelView wheel;
    private String[] options;
    private TextView valueView;
    /**
     * Kept on the shared window, so once set it also applies to later showWindow calls until set
     * again.
     */
    private boolean showEmpty = false;

    public SingleSelectWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * One window is shared per Context; a call with another Context replaces it.
     */
    public static SingleSelectWindow getInstence(Context context) {
        // Contexts are compared by identity; a different one builds a fresh window whose showEmpty
        // is false again.
        if (selectWindow == null || selectWindow.context != context) {
            selectWindow = new SingleSelectWindow(context);
        }
        return selectWindow;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    /**
     * Picks one of options for field.
     */
    public void showWindow(Activity activity, TemplateField field, String[] options, TextView valueView) {
        show(activity, field, Arrays.asList(options), valueView);
    }

    /**
     * Picks one of options for field; without options, the field's own: a goods field's prices
     * (price and unit), otherwise its units.
     */
    public void showWindow(Activity activity, List<String> options, TemplateField field, TextView valueView) {
        // Only a null list falls back to the field; an empty list is used as given.
        if (options == null) {
            options = new ArrayList<>();
            if (field instanceof TemplateGoodsField) {
                Goods goods = ((TemplateGoodsField) field).getGoods();
                if (goods != null) {
                    for (Goods.GoodsItem item : goods.getGoodsItemList()) {
                        // Price and unit are joined with no separator.
                        options.add(item.getPrice() + item.getUnit());
                    }
                }
            } else if (field.getUnit() != null && field.getUnit().length() > 0) {
                // Units are comma-separated: "kg,g" gives the two options kg and g.
                options.addAll(Arrays.asList(field.getUnit().split(",")));
            }
        }
        show(activity, field, options, valueView);
    }

    private void show(Activity activity, TemplateField field, List<String> list, TextView valueView) {
        List<String> all = new ArrayList<>();
        // The empty entry goes first, at wheel index 0.
        if (showEmpty) {
            all.add("");
        }
        all.addAll(list);
        // With nothing to pick, the popup is not shown and the previous options and valueView stay
        // as they were.
        if (all.isEmpty()) {
            return;
        }
        // Array order is the wheel's index order, which onClick relies on.
        this.options = all.toArray(new String[0]);
        this.valueView = valueView;

        View content = LayoutInflater.from(context).inflate(R.layout.template_multiple_select, null);
        ((TextView) content.findViewById(R.id.titleTV)).setText(field == null ? "" : field.getDisplayName());
        ((ImageView) content.findViewById(R.id.cancelBtn)).setOnClickListener(this);
        content.findViewById(R.id.okBtn).setOnClickListener(this);
        content.findViewById(R.id.view2).setVisibility(View.GONE);
        content.findViewById(R.id.view3).setVisibility(View.GONE);
        wheel = (WheelView) content.findViewById(R.id.view1);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<String>(options));
        // start at the value shown now
        String current = valueView.getText().toString();
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(current)) {
                wheel.setCurrentItem(i);
                break;
            }
        }

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Translucent black backdrop behind the sheet's content.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {
            // Reads the index the wheel shows now, into the same array the adapter was given.
            valueView.setText(options[wheel.getCurrentItem()]);
        }
        // Cancel reaches here too, leaving the text unchanged.
        dismiss();
    }
}
