/*
 * Converts between Unix timestamps in seconds and date strings with SimpleDateFormat in the
 * default time zone. The parsers return the seconds as text, or an empty string when the input
 * does not match.
 */
package com.mivetia.bratania.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Timeconversion {

    private static String format = "yyyy-MM-dd HH:mm:ss";
    private static String format1 = "yyyy-MM-dd HH:mm:ssZ";

    /*
     * 时间戳转换成日期格式字符串
     * @param seconds 精确到秒的时间戳
     * @param format 日期格式
     */
    public static String timeStamp2Date(long seconds, String format) {
        // The caller's pattern shadows the static field, and seconds are scaled to milliseconds,
        // e.g. 90 becomes 90000.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(seconds *1000));
    }

    /**
     * 日期格式字符串转换成时间戳
     */
    public static String date2TimeStamp(String date_str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String dateTimeStamp(String date_str) {
        try {
            // The trailing Z needs an offset such as "+0800", so "1970-01-01 08:00:00+0800" parses
            // to "0".
            SimpleDateFormat sdf = new SimpleDateFormat(format1);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
