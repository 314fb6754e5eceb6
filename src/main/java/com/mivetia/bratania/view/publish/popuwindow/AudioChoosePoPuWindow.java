/*
 * Two-option choice popup that closes itself and reports the pick to TypeInterface as 1 for tv_2
 * or 2 for tv_3, while title_type_cancel closes without reporting. Instances come only from
 * create, and the layout fills the width with focus and outside touch enabled and a 0.5 background
 * dim.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class AudioChoosePoPuWindow extends BasePoPuWindow<AudioChoosePoPuWindow>{
    private final TypeInterface typeInterface;
    public static AudioChoosePoPuWindow create(Context context, TypeInterface typeInterface){
        return new AudioChoosePoPuWindow(context,typeInterface);
    }

    private AudioChoosePoPuWindow(Context context, TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        this.setContext(context);
    }

    @Override
    protected void initAttributes() {

        this.setContentView(R.layout.popuwindow_audio_choose_item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, AudioChoosePoPuWindow publishPoPuWindow) {
        //title_type_cancel
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.tv_2).setOnClickListener(v -> {
            // The popup is dismissed before the callback in both option handlers, so the receiver
            // runs with it already closing.
            dismiss();
            typeInterface.Type(1);

        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(2);

        });

    }
}
