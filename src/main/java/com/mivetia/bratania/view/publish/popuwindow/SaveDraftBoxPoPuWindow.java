/*
 * Bottom popup for the draft-box prompt with two choices and cancel. Tapping tv_2 or tv_3 closes
 * the window and then reports 0 or 1 through a TypeInterface; cancel only closes it.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class SaveDraftBoxPoPuWindow extends BasePoPuWindow<SaveDraftBoxPoPuWindow> {
    /**
     * Fully qualified to the home package's TypeInterface, not the interface of the same name in
     * this package, so callers must pass that type.
     */
    private final com.mivetia.bratania.view.home.popuwindow.TypeInterface typeInterface;

    public static SaveDraftBoxPoPuWindow create(Context context, com.mivetia.bratania.view.home.popuwindow.TypeInterface typeInterface) {
        return new SaveDraftBoxPoPuWindow(context, typeInterface);
    }

    private SaveDraftBoxPoPuWindow(Context context, com.mivetia.bratania.view.home.popuwindow.TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popuwindow_save_drafit_box_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5F);
    }

    @Override
    protected void initViews(View view, SaveDraftBoxPoPuWindow popuWindow) {
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            // Dismiss before the callback so the popup is already closing when the receiver reacts
            // to the choice.
            dismiss();
            typeInterface.Type(0);
        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(1);
        });

    }

}
