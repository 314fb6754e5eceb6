/*
 * Time picker popup with an hour wheel, a minute wheel and a one-item spacer wheel, returning
 * "HH:mm" through StringInternet on confirm. when and points hold the zero-padded hour and minute
 * labels and start at "00", matching each wheel's initial position 0. The hour listener resets
 * minutes to 00, and the minute listener updates points.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.itheima.wheelpicker.WheelPicker;
import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗
 */



public class ChooseTimePoPuWindow extends BasePoPuWindow<ChooseTimePoPuWindow> {
    private final StringInternet stringInternet;
    /**
     * These initial values match position 0 of the wheels, so confirming without scrolling yields
     * "00:00".
     */
    String when = "00";
    String points = "00";

    private List<String> data;
    private List<String> data2;
    private List<String> data3;

    public static ChooseTimePoPuWindow create(Context context, StringInternet stringInternet){
        return new ChooseTimePoPuWindow(context,stringInternet);
    }

    private ChooseTimePoPuWindow(Context context, StringInternet stringInternet) {
        this.stringInternet = stringInternet;
        this.setContext(context);
    }

    @Override
    protected void initAttributes() {
        this.setContentView(R.layout.popuwindow_choose_time_item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full-width, wrap-height popup with focus and outside touch enabled and a 0.5 background
        // dim.
        this.setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, ChooseTimePoPuWindow chooseTimePoPuWindow) {
        WheelPicker wheelPicker1 = (WheelPicker) findViewById(R.id.wheel_picker1);//时
        WheelPicker wheelPicker2 = (WheelPicker) findViewById(R.id.wheel_picker2);//分
        WheelPicker wheelPicker3 = (WheelPicker) findViewById(R.id.wheel_picker3);



        wheelPicker1.setItemAlign(2);
        wheelPicker1.setIndicator(true);
        wheelPicker1.setIndicatorColor(0x0F000000);
        wheelPicker1.setIndicatorSize(3);

        wheelPicker2.setItemAlign(1);
        wheelPicker2.setIndicator(true);
        wheelPicker2.setIndicatorColor(0x0F000000);
        wheelPicker2.setIndicatorSize(3);

        wheelPicker3.setIndicator(true);
        wheelPicker3.setIndicatorColor(0x0F000000);
        wheelPicker3.setIndicatorSize(3);

        //往list中增加数据
        data = new ArrayList<>();
        // Hours 0 to 23 as two-character labels, e.g. 7 becomes "07".
        for (int i = 0;i<24;i++) {
            if (i < 10){
                data.add("0"+i);
            }else {
                data.add(""+i);
            }
        }
        data2 = new ArrayList<>();
        // Minutes 0 to 59, padded the same way.
        for (int i = 0;i<60;i++){
            if (i < 10){
                data2.add("0"+i);
            }else {
                data2.add(""+i);
            }
        }

        wheelPicker1.setData(data);
        //设置偏移量（距离开始的偏移）
        wheelPicker1.setSelectedItemPosition(0);

        wheelPicker2.setData(data2);

        wheelPicker2.setSelectedItemPosition(0);

        // The third wheel holds a single blank entry and has no listener, so it never affects the
        // result.
        data3 = new ArrayList<>();
        data3.add(" ");
        wheelPicker3.setData(data3);

        wheelPicker3.setSelectedItemPosition(0);
        //时回调
        wheelPicker1.setOnItemSelectedListener((picker, dataI, position) -> {
            // Labels are already zero-padded, so they go into the result unchanged.
            when = data.get(position);
            // Changing the hour moves the minute wheel back to 0, and points follows it
            // so the result matches what the wheels show.
            wheelPicker2.setSelectedItemPosition(0);
            points = data2.get(0);

        });
        wheelPicker2.setOnItemSelectedListener((picker, dataI, position) -> {
            points = data2.get(position);
        });
        //关闭
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
        });
        //确认键  回调
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            // Dismisses before sending; e.g. hour position 9 and minute position 5 give "09:05".
            dismiss();
            stringInternet.String(when+":"+points);
        });

    }

}
