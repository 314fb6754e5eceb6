// Stands in for the NetEase IM SDK: entry point; hands out the one instance of each service.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static SDKOptions options;

    /**
     * Keeps the options; a login info (the account saved from the last session) logs that account in
     * at once, as the SDK's automatic login does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (info != null && info.getAccount() != null && info.getAccount().length() > 0) {
            NimCore.setAccount(info.getAccount());
        }
    }

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not an IM service: " + clazz.getName(), e);
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        // Only two states exist here. The SDK also reports states such as connecting, logging in
        // and kicked out.
        return NimCore.account() == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }
}
