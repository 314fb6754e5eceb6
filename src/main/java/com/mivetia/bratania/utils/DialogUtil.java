/*
 * Shows a two-button confirm dialog over the given activity, using a custom layout, and reports
 * which button was pressed to a listener. The listener must be set with setOnItemClickListener
 * before a button is tapped, because each tap calls it directly and then dismisses the dialog.
 */
package com.mivetia.bratania.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lt.namespace.R;

public class DialogUtil  {


    private Activity mActivity;

    public DialogUtil(Activity activity) {
        mActivity = activity;


    }
    private OnItemClickListener mOnItemClickListener;
    /**
     * Callbacks for the left (cancel) and right (confirm) buttons of the dialog.
     */
    public interface OnItemClickListener{
        void onItemCancelClick();
        void onItemConfirmClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Each call inflates a new view and creates a new dialog, so two calls show two dialogs.
     * leftName and rightName become the button labels.
     */
    public void dialog(String content,String leftName,String rightName) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.layout_dialog, null);//获取自定义布局
        final TextView vi_content= (TextView) dialogview.findViewById(R.id.vi_content);
        TextView vi_cancel_button = (TextView) dialogview.findViewById(R.id.vi_cancel_button);
        TextView vi_confirm_button = (TextView) dialogview.findViewById(R.id.vi_confirm_button);
        vi_content.setText(content);
        vi_cancel_button.setText(leftName);
        vi_confirm_button.setText(rightName);

        //创建AlertDialog对象
        final Dialog dialog = new AlertDialog.Builder(mActivity,R.style.share).create();
        //设置false，当点击除对话框外的其他地方时不消失
        dialog.setCancelable(false);
        // The width and the content view are set after show(), once the dialog window exists.
        // setContentView replaces the standard alert layout with the custom view, and the width is
        // a fixed 700 pixels whatever the screen density.
        dialog.show();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = 700;  //宽度设置为700像素
        dialog.getWindow().setAttributes(p);
        //关键代码，将自定义布局添加到AlertDialog中
        dialog.getWindow().setContentView(dialogview);

        vi_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mOnItemClickListener.onItemCancelClick();
                dialog.dismiss();//点击关闭dialog
            }
        });

        vi_confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemConfirmClick();
                dialog.dismiss();

            }
        });
    }



}
