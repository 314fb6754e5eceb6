/*
 * Shows short toasts through one shared Toast that is created once and then given new text and
 * shown again, so each message replaces the last. init must run before the overloads that use the
 * stored application context.
 */
package com.mivetia.bratania.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast sToast;

    private static Context sContext ;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(int resId) {
       show(sContext.getString(resId));
    }
    //复用同一个Toast实例
    public static void show(String msg) {
        if (sToast == null) {
            sToast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }
    //复用同一个Toast实例
    public static void show(String msg,Context context) {
        if (sToast == null) {
            // The passed context is used only when no toast exists yet; later calls reuse the
            // toast built earlier.
            sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }
}
