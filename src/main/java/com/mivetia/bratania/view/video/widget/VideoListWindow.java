/*
 * A full-width popup inflated from popup_edit that dims its host activity while open.
 * showPopupWindow sets the activity window alpha to 0.3 and shows the popup at the bottom of the
 * parent. Both the dismiss listener and miss() put the alpha back to 1. The Context passed in must
 * be an Activity, because both paths cast it.
 */
package com.mivetia.bratania.view.video.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lt.namespace.R;

public class VideoListWindow extends PopupWindow{
    private View conentView;
    private Context context;
    public VideoListWindow(Context context){
        this.context=context;
        initView();
    }
    
    private void initView(){
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView=inflater.inflate(R.layout.popup_edit,null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup closes on a touch outside it, which runs the
        // dismiss listener that undims the activity.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }
	
	/**
	 * Alpha runs from 0.0 (transparent) to 1.0 (opaque); FLAG_DIM_BEHIND is added on every call,
	 * so undimming depends on the alpha value alone.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

    public void showPopupWindow(View parent) {
        backgroundAlpha((Activity)context, (float) 0.3);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha((Activity)context, (float) 1);
			}
		});
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
     }

    /**
     * Restores the alpha before dismissing; dismiss also fires the listener set by
     * showPopupWindow, which sets 1 again.
     */
    public void miss(){
        backgroundAlpha((Activity)context, (float) 1);
        this.dismiss();
    }
}
