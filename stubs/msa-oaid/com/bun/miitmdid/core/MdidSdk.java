// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): MdidSdk; no device here supports the OAID.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
