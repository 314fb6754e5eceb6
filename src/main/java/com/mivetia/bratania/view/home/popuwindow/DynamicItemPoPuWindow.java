/*
 * Presents three actions for a dynamic item and reports the chosen one, as a type string, to the
 * DynamicItemPoPuWindowInterface passed to create, then dismisses; the caller decides what each
 * type does.
 */
package com.mivetia.bratania.view.home.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

/**
 * 动态共items选择框
 */

public class DynamicItemPoPuWindow extends BasePoPuWindow<DynamicItemPoPuWindow> {

   private final DynamicItemPoPuWindowInterface dynamicItemPoPuWindowInterface;

    public static DynamicItemPoPuWindow create(Context context,DynamicItemPoPuWindowInterface dynamicItemPoPuWindowInterface){
        return new DynamicItemPoPuWindow(context,dynamicItemPoPuWindowInterface);
    }

    private DynamicItemPoPuWindow(Context context,DynamicItemPoPuWindowInterface dynamicItemPoPuWindowInterface) {
        this.dynamicItemPoPuWindowInterface= dynamicItemPoPuWindowInterface;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // Spans the screen width, wraps its height, and dims the background to half while shown.
        setContentView(R.layout.popuwindow_dynamic_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, DynamicItemPoPuWindow dynamicItemPoPuWindow) {
        // Type codes: circle_notinterset_lin sends "0", circle_report_lin sends "1",
        // circle_addblack_lin sends "2"; the callback runs before dismiss.
        findViewById(R.id.circle_notinterset_lin).setOnClickListener(v -> {
            dynamicItemPoPuWindowInterface.DynamicItemPoPuWindowType("0");
            dismiss();
        });
        findViewById(R.id.circle_report_lin).setOnClickListener(v -> {
            dynamicItemPoPuWindowInterface.DynamicItemPoPuWindowType("1");
            dismiss();
        });
        findViewById(R.id.circle_addblack_lin).setOnClickListener(v -> {
            dynamicItemPoPuWindowInterface.DynamicItemPoPuWindowType("2");
            dismiss();
        });
    }

    /**
     * Always passes true to the base, so the window stays outside-touchable whatever value a
     * caller gives.
     */
    @Override
    public DynamicItemPoPuWindow setOutsideTouchable(boolean outsideTouchable) {
        return super.setOutsideTouchable(true);
    }
}
