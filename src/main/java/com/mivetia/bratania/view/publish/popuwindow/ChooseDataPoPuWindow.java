/*
 * Date picker popup with year, month and day wheels that returns the chosen date as a zero-padded
 * yyyy-MM-dd string through StringInternet on confirm. initViews reads today into year/month/day,
 * takes a starting date into year1/month1/day1, and copies it to the live selection
 * year2/month2/day2. It then fills the three label lists from those values. The year list spans
 * ten years from now, and months and days before today are left out of the lists, so each wheel
 * position is an offset from its first entry.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;
import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseDataPoPuWindow extends BasePoPuWindow<ChooseDataPoPuWindow> {
    private final StringInternet stringInternet;
    /**
     * Set to empty in the constructor, so initViews starts from today's date.
     */
    private String time = "";
    String common_year;
    String common_month;
    String common_day;
    private final String start_typ;


    /**
     * Today's date with a 1-based month; it sets where the year list starts and, for the current
     * year and month, where the month and day lists start.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Starting date shown when the popup opens.
     */
    private int year1;
    private int month1;
    private int day1;


    /**
     * Live selection, updated by the wheel listeners and formatted on confirm.
     */
    private int year2;
    private int month2;
    private int day2;

    /**
     * Labels for the year, month and day wheels, each a number with its unit string appended;
     * listeners strip the last character to read the number back, so each unit string must be one
     * character long.
     */
    private List<String> data;
    private List<String> data2;
    private List<String> data3;



    public static ChooseDataPoPuWindow create(String start_typ, String time,Context context,StringInternet stringInternet){
        return new ChooseDataPoPuWindow(start_typ,time,context,stringInternet);
    }

    private ChooseDataPoPuWindow(String start_typ, String time,Context context,StringInternet stringInternet) {
        this.stringInternet = stringInternet;
        this.start_typ = start_typ;
        this.time = "";

        common_year = context.getString(R.string.common_year);
        common_month = context.getString(R.string.common_month);
        common_day = context.getString(R.string.common_day);

        this.setContext(context);
    }

    @Override
    protected void initAttributes() {
        this.setContentView(R.layout.popuwindow_choose_data_item,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, ChooseDataPoPuWindow chooseDataPoPuWindow) {
        //关闭
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
        });

        //确认键  回调
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            //需要回传的  时间
            if (month2 < 10){
                if (day2 < 10){
                    stringInternet.String(year2 + "-0"+ month2 + "-0" + day2);
                }else {
                    stringInternet.String(year2 + "-0"+ month2 + "-" + day2);
                }
            }else {
                if (day2 < 10){
                    stringInternet.String(year2 + "-"+ month2 + "-0" + day2);
                }else {
                    stringInternet.String(year2 + "-"+ month2 + "-" + day2);
                }
            }
            dismiss();
        });
        TextView popup_window_titel = (TextView) findViewById(org.litepal.R.id.title);

        // start_typ "1" titles the popup as a start time, and any other value as an end time;
        // start_typ must not be null.
        if (start_typ.equals("1")){
            popup_window_titel.setText(R.string.general_start_time);
        }else {
            popup_window_titel.setText(R.string.general_end_time);
        }

        WheelPicker wheelPicker1 = (WheelPicker) findViewById(R.id.wheel_picker1);//年
        WheelPicker wheelPicker2 = (WheelPicker) findViewById(R.id.wheel_picker2);//月
        WheelPicker wheelPicker3 = (WheelPicker) findViewById(R.id.wheel_picker3);//日




        wheelPicker1.setItemAlign(2);
        wheelPicker1.setIndicator(true);
        wheelPicker1.setIndicatorColor(0x0F000000);
        wheelPicker1.setIndicatorSize(3);

        wheelPicker2.setIndicator(true);
        wheelPicker2.setIndicatorColor(0x0F000000);
        wheelPicker2.setIndicatorSize(3);

        wheelPicker3.setItemAlign(1);
        wheelPicker3.setIndicator(true);
        wheelPicker3.setIndicatorColor(0x0F000000);
        wheelPicker3.setIndicatorSize(3);
        //获取当前时间
        Calendar a = Calendar.getInstance();
        year = a.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 so month matches the labels.
        month = a.get(Calendar.MONTH) + 1;
        day = a.get(Calendar.DATE);
        //数据初始化，time为空时使用当前时间
        if (time != null && time.length() > 0) {
            try {
                Date timed = new SimpleDateFormat("yyyy-MM-dd").parse(time);
                Calendar a1 = Calendar.getInstance();
                a1.setTime(timed);
                year1 = a1.get(Calendar.YEAR);
                month1 = a1.get(Calendar.MONTH) + 1;
                day1 = a1.get(Calendar.DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            year1 = year;
            month1 = month;
            day1 = day;
        }
        year2 = year1;
        month2 = month1;
        day2 = day1;

        //往list中增加数据
        data = new ArrayList<>();
        // Ten entries, from the current year through nine years ahead.
        for (int i = year;i<year + 10;i++){
            data.add(i+common_year);
        }
        initMonths(year2);
        initDays(month2,year2);





        wheelPicker1.setData(data);
        //设置偏移量（距离开始的偏移）
        wheelPicker1.setSelectedItemPosition(year1 - year);

        wheelPicker2.setData(data2);

        // The month list for the current year starts at today's month, so the position is an
        // offset from it: with month and month2 both 5 the wheel sits at 0. Other years start at
        // 1, hence month2 - 1.
        if (year2 == year){
            //如果是当前年份，从当前月开始
            wheelPicker2.setSelectedItemPosition(month2 - month);
        }else {
            wheelPicker2.setSelectedItemPosition(month2 - 1);
        }

        wheelPicker3.setData(data3);

        // Days likewise start at today only in the current year and month, so the position is day2
        // - day, e.g. 0 when the 17th is selected on the 17th; otherwise it is day2 - 1.
        if (year2 == year && month == month2){
            wheelPicker3.setSelectedItemPosition(day2 - day);
        }else {
            wheelPicker3.setSelectedItemPosition(day2 - 1);
        }
        //年回调
        wheelPicker1.setOnItemSelectedListener((picker, dataI, position) -> {
            // Strips the unit character to get the number, rebuilds months and days, resets both
            // lower wheels to their first entry, and reads month2 and day2 from index 0 so the
            // fields match the wheels.
            year2 = Integer.parseInt(data.get(position).substring(0,data.get(position).length() - 1));
            initMonths(year2);
            wheelPicker2.setData(data2);
            wheelPicker2.setSelectedItemPosition(0);
            month2 = Integer.parseInt(data2.get(0).substring(0,data2.get(0).length() - 1));
            initDays(month2,year2);
            wheelPicker3.setData(data3);
            wheelPicker3.setSelectedItemPosition(0);
            day2 = Integer.parseInt(data3.get(0).substring(0,data3.get(0).length() - 1));
        });
        // A month change rebuilds the day list for year2 and resets day2 to its first entry.
        wheelPicker2.setOnItemSelectedListener((picker, dataI, position) -> {
            month2 = Integer.parseInt(data2.get(position).substring(0,data2.get(position).length() - 1));
            initDays(month2,year2);
            wheelPicker3.setData(data3);
            wheelPicker3.setSelectedItemPosition(0);
            day2 = Integer.parseInt(data3.get(0).substring(0,data3.get(0).length() - 1));
        });
        wheelPicker3.setOnItemSelectedListener((picker, data, position) -> day2 = Integer.parseInt(data3.get(position).substring(0,data3.get(position).length() - 1)));



    }
    /**
     * Builds data2 from today's month to 12 when year equals year1, else from 1 to 12; e.g. month
     * 5 gives 8 entries.
     */
    private void initMonths(int year) {
        data2 = new ArrayList<>();
        //判断是否是当前年
        if (year == year1 ){
            for (int i = month;i<=12;i++) {
                data2.add(i+common_month);
            }
        }else {
            for (int i = 1;i<=12;i++) {
                data2.add(i+common_month);
            }
        }
    }

    /**
     * Starts at today's day only in the current year and month, else at 1, and ends at 28 or 29
     * for February, 30 for April, June, September and November, and 31 otherwise; e.g. the 17th of
     * a 30-day month gives 17 to 30, which is 14 entries.
     */
    private void initDays(int month,int year) {
        data3 = new ArrayList<>();
        if (this.year == year && this.month == month){
            switch (month) {
                case 2:
                    for (int i = day;i<=lastDayOfFebruary(year);i++) {
                        data3.add(i+common_day);
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    for (int i = day;i<=30;i++) {
                        data3.add(i+common_day);
                    }

                    break;
                default:
                    for (int i = day;i<=31;i++) {
                        data3.add(i+common_day);
                    }

                    break;
            }
        }else {
            switch (month) {
                case 2:
                    for (int i = 1;i<=lastDayOfFebruary(year);i++) {
                        data3.add(i+common_day);
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    for (int i = 1;i<=30;i++) {
                        data3.add(i+common_day);
                    }

                    break;
                default:
                    for (int i = 1;i<=31;i++) {
                        data3.add(i+common_day);
                    }

                    break;
            }
        }
    }
    /**
     * Sets the first of March in the given year and steps back one day, giving 29 in a leap year
     * and 28 otherwise.
     */
    private int lastDayOfFebruary(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.MARCH, 1);
        calendar.add(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }


    /**
     * Whatever value is passed, outside touch is set to false.
     */
    @Override
    public ChooseDataPoPuWindow setOutsideTouchable(boolean outsideTouchable) {
        return super.setOutsideTouchable(false);
    }
}
