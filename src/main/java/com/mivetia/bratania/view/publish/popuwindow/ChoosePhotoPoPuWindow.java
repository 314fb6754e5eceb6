/*
 * Two-option choice popup, built only through create with an Activity, that closes itself and
 * reports tv_2 as 1 and tv_3 as 2 through the TypeInterface from the home popuwindow package.
 * title_type_cancel closes without reporting anything.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.view.home.popuwindow.TypeInterface;

public class ChoosePhotoPoPuWindow extends BasePoPuWindow<ChoosePhotoPoPuWindow> {
    private final TypeInterface typeInterface;

    /**
     *
     * @param context 管理器
     * @param typeInterface 回调
     * @return ChoosePhotoPoPuWindow
     */
    public static ChoosePhotoPoPuWindow create(Activity context, TypeInterface typeInterface){
        return new ChoosePhotoPoPuWindow(context,typeInterface);
    }

    private ChoosePhotoPoPuWindow(Activity context, TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        this.setContext(context);
    }

    @Override
    protected void initAttributes() {
        // Full width and wrap height, with focus and outside touch enabled and the background
        // dimmed at 0.5.
        this.setContentView(R.layout.popuwindow_choose_photo_item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, ChoosePhotoPoPuWindow publishPoPuWindow) {

        findViewById(R.id.tv_2).setOnClickListener(v -> {
            // Dismiss runs before the callback in both option handlers, so the receiver is called
            // with the popup already closing.
            dismiss();
            typeInterface.Type(1);

        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(2);

        });
        //title_type_cancel
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> {
            // Cancel sends no value to the callback.
            dismiss();
        });

    }



}
