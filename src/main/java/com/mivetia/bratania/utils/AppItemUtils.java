/*
 * Turns a scheme-prefixed jump URL into a Publicjump navigation. The scheme picks a form code, the
 * text before the first slash must be a positive channel id, and the rest must parse as a JSON
 * object. Both overloads share the static form field, which keeps its value from an earlier call
 * when the URL has no known scheme.
 */
package com.mivetia.bratania.utils;

import android.content.Context;

import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.home.widget.Publicjump;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

/**
 *  快捷功能按钮的点击跳转方法
 */

public class AppItemUtils {

    private static int form;

    /**
     *
     * @param url 跳转地址
     * @param isClose 是否操作关闭消息
     *                在调用jpush消息打开详情页时，需要关闭消息打开主页，所以需要关闭之前消息进入的详情页界面
     */
    public static boolean parseUrl(Context context, String url, boolean isClose) {
        return parseUrl(context, url, null,isClose, "");
    }

    public static boolean parseUrl(Context context, String url, ArrayList channels, boolean isClose, String id) {
        if (StringUtil.isNullOrEmpty(url)) return false;
        if (url.startsWith("channel://")) {
            url = url.substring("channel://".length());
            form = 1;
        } else if (url.startsWith("list://")) {
            url = url.substring("list://".length());
            form = 2;
        }else if (url.startsWith("detail://")) {
            url = url.substring("detail://".length());
            form = 3;
        }
        int index = url.indexOf("/");
        if (index > 0) {
            int channelId = Tool.getInt(url.substring(0, index));
            if (channelId > 0) {
                String point = url.substring(index + 1);
                try {
                    JSONObject jsonObject = new JSONObject(point);
                    new Publicjump(context, channelId, jsonObject, form,null);
                    // The close notification is sent only when Publicjump was built without
                    // throwing.
                    if(isClose){
                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.JPUSHDETAILCLOSE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Returns true for any non-empty URL, even when the id or JSON was invalid and no jump was
        // made.
        return true;
    }
}
