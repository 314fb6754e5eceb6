// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): MdidSdkHelper; no device here supports the OAID.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    // The SDK's "device not supported" code; the listener is not called.
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
