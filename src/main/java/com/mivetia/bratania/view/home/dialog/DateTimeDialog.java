/*
 * Adds a date picker above a 24-hour time picker to the common dialog and reports the choice when
 * confirm is clicked. The builder's onClick first lets the common dialog dismiss itself, then
 * calls the listener. With no listener set, the buttons only dismiss.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.mivetia.bratania.view.home.activity.BaseDialog;

/**
 *    desc   : 日期时间选择对话框, 确定时回调年, 月 (1-12), 日, 时, 分
 */
public final class DateTimeDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final DatePicker mDatePicker;
        private final TimePicker mTimePicker;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            mDatePicker = new DatePicker(context);
            mTimePicker = new TimePicker(context);
            // Shows hours 0 to 23 without an AM/PM selector.
            mTimePicker.setIs24HourView(true);
            layout.addView(mDatePicker);
            layout.addView(mTimePicker);
            setCustomView(layout);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismisses the dialog before the listener runs; getDialog() below still returns that
            // dismissed dialog.
            super.onClick(v);
            if (mListener == null) {
                return;
            }
            if (v.getId() == com.lt.namespace.R.id.tv_ui_confirm) {
                // DatePicker months start at 0, so March comes back as 2 and is reported as 3.
                mListener.onSelected(getDialog(), mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                        mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
            } else if (v.getId() == com.lt.namespace.R.id.tv_ui_cancel) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 选择完日期时间后回调, month 从 1 开始
         */
        void onSelected(BaseDialog dialog, int year, int month, int day, int hour, int minute);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
