/*
 * Bottom popup offering four title types plus cancel. Each type button closes the window and then
 * sends a fixed code through TitleTypeData: tv_2 sends "1", tv_3 "4", tv_4 "2" and tv_5 "10";
 * cancel closes without a callback.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class TitleTypePoPuWindow extends BasePoPuWindow<TitleTypePoPuWindow> {
    private final TypeStringInterface typeStringInterface;

    public static TitleTypePoPuWindow create(Activity activity, TypeStringInterface typeStringInterface) {
        return new TitleTypePoPuWindow(activity, typeStringInterface);
    }

    private TitleTypePoPuWindow(Activity activity, TypeStringInterface typeStringInterface) {
        this.typeStringInterface = typeStringInterface;
        setContext(activity);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popuwindow_title_type_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5F);
    }

    @Override
    protected void initViews(View view, TitleTypePoPuWindow popuWindow) {
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            dismiss();
            // The codes do not follow the button order, so the mapping from view to code exists
            // only in these handlers.
            typeStringInterface.TitleTypeData("1");
        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeStringInterface.TitleTypeData("4");
        });
        findViewById(R.id.tv_4).setOnClickListener(v -> {
            dismiss();
            typeStringInterface.TitleTypeData("2");
        });
        findViewById(R.id.tv_5).setOnClickListener(v -> {
            dismiss();
            typeStringInterface.TitleTypeData("10");
        });
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

}
