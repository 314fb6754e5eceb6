package com.mivetia.bratania.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast whose text can be changed, so one instance can be kept and shown again with a new message.
 */
public class MyToast extends Toast {

    public MyToast(Context context) {
        super(context);
        // Below Android 11 setText needs the text view of a makeText toast; from 11 on a text
        // toast has no view, so this sets none.
        setView(Toast.makeText(context, "", Toast.LENGTH_SHORT).getView());
    }

    public static MyToast makeText(Context context, CharSequence text, int duration) {
        MyToast toast = new MyToast(context);
        toast.setText(text == null ? "" : text);
        toast.setDuration(duration);
        return toast;
    }

    public static MyToast makeTextAndShow(Context context, CharSequence text) {
        return makeTextAndShow(context, text, Toast.LENGTH_SHORT);
    }

    public static MyToast makeTextAndShow(Context context, CharSequence text, int duration) {
        MyToast toast = makeText(context, text, duration);
        toast.show();
        return toast;
    }

    public void setMessage(String message) {
        setText(message == null ? "" : message);
    }
}
