/*
 * Bottom popup with three video options and cancel. tv_2, tv_3 and tv_4 each close the window and
 * then report 1, 2 or 3 through TypeInterface; cancel only closes it.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class VideoChoosePoPuWindow extends BasePoPuWindow<VideoChoosePoPuWindow> {
    /**
     * This package's TypeInterface, not the home package one that SaveDraftBoxPoPuWindow takes.
     */
    private final TypeInterface typeInterface;

    public static VideoChoosePoPuWindow create(Context context, TypeInterface typeInterface) {
        return new VideoChoosePoPuWindow(context, typeInterface);
    }

    private VideoChoosePoPuWindow(Context context, TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popuwindow_video_choose_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5F);
    }

    @Override
    protected void initViews(View view, VideoChoosePoPuWindow popuWindow) {
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(1);

        });
        findViewById(R.id.tv_3).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(2);
        });
        findViewById(R.id.tv_4).setOnClickListener(v -> {
            dismiss();
            typeInterface.Type(3);
        });
    }

}
