package com.mivetia.bratania.utils;

import android.content.Context;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.NetworkMode;

public class NetCheckUtil {

    /**
     * True when a network is connected; otherwise tells the user so and returns false.
     */
    public static boolean checkNet(Context context) {
        if (NetworkMode.isConnected(context)) {
            return true;
        }
        // A short toast from the string resource, so a caller can stop on false without a message
        // of its own.
        Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        return false;
    }
}
