/*
 * Shows a full-screen popup with up to three wheel columns for picking a multi-part value of a
 * template field, and writes the choice back to a button as comma-joined text. showWindow inflates
 * the layout, fills the wheels through setData, blurs the activity's window into the popup
 * background and shows the popup centered over the weiboEditeLayout view. onClick then reads the
 * wheels, relying on the option arrays and valueView that setData and showWindow set. The blurred
 * bitmap is released when the popup is dismissed.
 */
package com.mivetia.bratania.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleSelectFieldOption;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.widget.wheel.ArrayWheelAdapter;
import com.mivetia.bratania.widget.wheel.WheelView;

public class MultipleSelectWindow extends PopupWindow implements View.OnClickListener {

	private static MultipleSelectWindow selectWindow;
	private Context context;

	private WheelView view1;
	private WheelView view2;
	private WheelView view3;

	private ImageView cancelBtn;
	private Button okBtn;
	private TextView titleTV;
	
	private Button valueView;
	
	/**
	 * Items of each wheel column for the current field, or null when the field has fewer columns;
	 * onClick uses null to decide which columns to include.
	 */
	private String[] options1;
	private String[] options2;
	private String[] options3;
	
	/**
	 * Bound to the looper of the thread that built the window; the blur callback posts through it
	 * to change the view there.
	 */
	private Handler handler = new Handler();
	
	public MultipleSelectWindow(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * One window is shared process-wide; a caller with a different Context gets a new instance
	 * bound to that Context.
	 */
	public static MultipleSelectWindow getInstence(Context context){
		if (selectWindow == null || selectWindow.context != context) {
			selectWindow = new MultipleSelectWindow(context);
		}
		return selectWindow;
	}
	
	/**
	 * Each call inflates a fresh content view and finds the wheels again, so views from an earlier
	 * show are not reused.
	 */
	public void showWindow(Activity activity, TemplateMultipleSelectField filed, Button valueView){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final View mMenuView = inflater.inflate(R.layout.template_multiple_select,
				null);
		cancelBtn = (ImageView) mMenuView.findViewById(R.id.cancelBtn);
		okBtn = (Button) mMenuView.findViewById(R.id.okBtn);
		titleTV = (TextView) mMenuView.findViewById(R.id.titleTV);
		view1 = (WheelView) mMenuView.findViewById(R.id.view1);
		view2 = (WheelView) mMenuView.findViewById(R.id.view2);
		view3 = (WheelView) mMenuView.findViewById(R.id.view3);
		View popView = mMenuView.findViewById(R.id.pop_layout);
		
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		
		view1.setCyclic(false);
		view2.setCyclic(false);
		view3.setCyclic(false);
		this.valueView = valueView;
		
		setData(filed, valueView);

		// The background is set through handler.post, so the view is changed on the handler's
		// thread whichever thread delivers the bitmap. Until then the translucent ColorDrawable
		// set below shows.
		BitmapUtil.blurViewBitmap(activity.getWindow().getDecorView(), new BitmapUtil.BlurViewListener() {
			@Override
			public void onBlured(final Bitmap bmp) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mMenuView.setBackgroundDrawable(new BitmapDrawable(bmp));
					}
				});
			}
		});
		
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		
		
		
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in);
		// The slide-in animation runs on the inner pop_layout view rather than on the popup
		// itself.
		popView.startAnimation(animation);

		this.showAtLocation(
				(View) activity.findViewById(R.id.weiboEditeLayout),
				Gravity.CENTER, 0, 0);
		// Releasing the blur bitmap on dismiss pairs with the blurViewBitmap call above.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				BitmapUtil.releaseViewBlurBitmap();
			}

		});
	}

	
	/**
	 * Clears the option arrays first so columns of a previous field do not carry over, then fills
	 * each column from options[0..2]. The button text is split on commas to preselect matching
	 * items, and text equal to the field's default description counts as no value. Example: text
	 * 'A,B' with columns [X,A] and [B,C] selects index 1, then index 0.
	 */
	private void setData(TemplateMultipleSelectField filed, Button valueView){
		titleTV.setText(filed.getDisplayName());
		options1 = null;
		options2 = null;
		options3 = null;
		LogUtil.debug("setData getDefultDec==  " + filed.getDefultDec() + "  getDisplayName==" + filed.getDisplayName());
		TemplateMultipleSelectFieldOption[] options = filed.getOptions();
		if(options != null){
			int length = options.length;
			
			for(int i=0; i<length; i ++){
				LogUtil.debug("setData options==  " + options[i]);
			}
			// If the first column is missing, no column is filled, even when later ones exist.
			if(length > 0 && options[0] != null){
				options1 = options[0].getOptions();
				view1.setVisibility(View.VISIBLE);
				view1.setAdapter(new ArrayWheelAdapter<String>(options1));
				
				String valueStr = valueView.getText().toString();
				if(StringUtil.isNullOrEmpty(valueStr) || valueStr.equals(filed.getDefultDec())){
					valueStr = null;
				}
				String[] values =null;
				if (!StringUtil.isNullOrEmpty(valueStr)) {
					 values = valueStr.split(",");
					 // If no option equals values[0], the wheel's current item is not changed.
					 for(int j=0, lenth2=options1.length; j<lenth2; j++){
						if(!StringUtil.isNullOrEmpty(values[0]) && values[0].equals(options1[j])){
							view1.setCurrentItem(j);
							break;
						}
					}

				}else{
					// With no prior value, the start item is 3 when more than two rows are
					// visible, else the visible row count: 5 rows select index 3, 2 rows select
					// index 2.
					view1.setCurrentItem(view1.getVisibleItems() >2 ? 3 : view1.getVisibleItems());
				}
				
				if(length > 1 && options[1] != null){
					options2 = options[1].getOptions();
					view2.setVisibility(View.VISIBLE);
					view2.setAdapter(new ArrayWheelAdapter<String>(options2));
					
					// values is non-null whenever the button held a real value, so a shorter value
					// such as 'A' leaves this column's item unchanged rather than applying the
					// default.
					if(values !=null){
						for(int j=0, lenth2=options2.length; j<lenth2; j++){
							// Only matched when the stored value has at least two comma parts.
							if(values.length > 1 && !StringUtil.isNullOrEmpty(values[1]) && values[1].equals(options2[j])){
								view2.setCurrentItem(j);
								break;
							}
						}
					}else{
						view2.setCurrentItem(view2.getVisibleItems() >2 ? 3 : view2.getVisibleItems());
					}
					
					
				}
				
				if(length > 2 && options[2] != null){
					options3 = options[2].getOptions();
					view3.setVisibility(View.VISIBLE);
					view3.setAdapter(new ArrayWheelAdapter<String>(options3));
					
					if(values != null){
						for(int j=0, lenth2=options3.length; j<lenth2; j++){
							if(values.length > 2 && !StringUtil.isNullOrEmpty(values[2]) && values[2].equals(options3[j])){
								view3.setCurrentItem(j);
								break;
							}
						}
					}else{
						view3.setCurrentItem(view3.getVisibleItems() >2 ? 3 : view3.getVisibleItems());
					}
					
				}
			
			}
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == cancelBtn.getId()) {
			dismiss();
		}
		
		if(id == okBtn.getId()){
			StringBuffer sb = new StringBuffer();
			
			// options1..3 are reset in setData, so only columns of the current field are read here.
			if(options1 != null){
				// getCurrentItem is used directly as an index, so the wheel position must stay
				// within options1.
				int index = view1.getCurrentItem();
				sb.append(options1[index]);
			}
			
			if(options2 != null){
				int index2 = view2.getCurrentItem();
				sb.append("," + options2[index2]);
			}
			
			if(options3 != null){
				int index3 = view3.getCurrentItem();
				sb.append("," + options3[index3]);
			}
			LogUtil.debug("value===" + sb);
			// The text is the selected items joined by commas, for example 'A,B,C'. setData splits
			// on the same comma to preselect them on the next show.
			valueView.setText(sb);
			dismiss();
		}
	}

}
