/*
 * Shows a full-width menu with two choices and a cancel row. Each choice dismisses the window and
 * then reports a number to the TypeInterface given to create, tv_2 as 1 and tv_3 as 2, leaving the
 * action to the caller. Cancel only dismisses and sends nothing.
 */
package com.mivetia.bratania.view.home.popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

/**
 * 拍照选择框
 */

public class ModifyPhotoPoPuWindow extends BasePoPuWindow<ModifyPhotoPoPuWindow> {

    private final TypeInterface typeInterface;

    public static ModifyPhotoPoPuWindow create(Activity activity,TypeInterface typeInterface) {
        return new ModifyPhotoPoPuWindow(activity,typeInterface);
    }

    private ModifyPhotoPoPuWindow(Activity activity,TypeInterface typeInterface) {
        this.typeInterface= typeInterface;
        setContext(activity);
    }

    @Override
    protected void initAttributes() {
        // Full width with a height that wraps its content; outside taps close it and the
        // background dims to half.
        setContentView(R.layout.popuwindow_modify_photo_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, ModifyPhotoPoPuWindow modifyPhotoPoPuWindow) {
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(1);
        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(2);
        });
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> dismiss());
    }

}
