/*
 * Two-option choice popup created from an Activity that closes itself and reports tv_2 as 1 and
 * tv_3 as 2 through TypeInterface, while title_type_cancel closes with no report.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class FacingPoPuWindow extends BasePoPuWindow<FacingPoPuWindow>{
    private final TypeInterface typeInterface;
    public static FacingPoPuWindow create(Activity context, TypeInterface typeInterface){
        return new FacingPoPuWindow(context,typeInterface);
    }

    private FacingPoPuWindow(Activity context, TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        this.setContext(context);
    }

    @Override
    protected void initAttributes() {
        // Full width and wrap height, focusable with outside touch enabled, with a 0.5 dim behind.
        this.setContentView(R.layout.popuwindow_facing_item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, FacingPoPuWindow configPoPuWindow) {
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            // Dismissing first means the popup is already closing when the callback runs.
            dismiss();
            typeInterface.Type(1);
        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(2);
        });
        //关闭
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> {
            dismiss();
        });

    }
}
