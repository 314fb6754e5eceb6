/*
 * Popup holding a single switch that toggles anonymous posting, where each change is sent at once
 * to AnonymousStateInterface rather than on confirm. Instances come only from create, which stores
 * the publish type, initial state and callback and then calls setContext. initAttributes sets a
 * full-width, wrap-height layout with focus and outside touch enabled and the background dimmed at
 * 0.5, and initViews binds the title, switch and buttons.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.view.home.view.SwitchButton;

/**
 * 匿名
 */

public class AnonymousStatePoPuWindow extends BasePoPuWindow<AnonymousStatePoPuWindow> {
    private final String publish_graphic_type;
    private final AnonymousStateInterface anonymousStateInterface;
    private final boolean anonymousState;

    /**
     *
     * @param publish_graphic_type 动态类型.
     * @param anonymousState 匿名状态.
     * @param context 管理器
     * @param anonymousStateInterface 回调
     * @return AnonymousStatePoPuWindow
     */
    public static AnonymousStatePoPuWindow create(String publish_graphic_type, boolean anonymousState, Context context, AnonymousStateInterface anonymousStateInterface){
        return new AnonymousStatePoPuWindow(publish_graphic_type, anonymousState, context,anonymousStateInterface);
    }

    private AnonymousStatePoPuWindow(String publish_graphic_type, boolean anonymousState, Context context, AnonymousStateInterface anonymousStateInterface) {
        this.anonymousStateInterface = anonymousStateInterface;
        this.publish_graphic_type = publish_graphic_type;
        this.anonymousState = anonymousState;
        this.setContext(context);
    }

    @Override
    protected void initAttributes() {
        this.setContentView(R.layout.popuwindow_anonymous_tate_item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, AnonymousStatePoPuWindow anonymousState_Popup_window) {
        TextView popup_window_titel = (TextView) findViewById(org.litepal.R.id.title);
        // publish_graphic_type must not be null; types other than questions and questionnaire keep
        // the layout's default title.
        if (publish_graphic_type.equals("questions")){
            popup_window_titel.setText(R.string.PoPu_AnonymousState_name);
        }else if (publish_graphic_type.equals("questionnaire")){
            popup_window_titel.setText(R.string.PoPu_AnonymousState_name1);
        }
        SwitchButton anonymousState_popup_switch = (SwitchButton) findViewById(R.id.sb_hindName_publish_switch);
        // The initial state is applied before the listener is attached, so opening the popup does
        // not fire the callback.
        anonymousState_popup_switch.setChecked(anonymousState);
        anonymousState_popup_switch.setOnCheckedChangeListener((switchButton, bib) -> anonymousStateInterface.AnonymousState(bib));
        // Cancel and confirm both only close the popup; toggles already reported are not undone by
        // cancel.
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            dismiss();
        });
    }


}
