// Stands in for the NetEase IM SDK: entry point; hands out the one instance of each service.
package com.netease.nimlib.sdk;

import com.netease.nimlib.NimCore;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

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
        return NimCore.account() == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }
}
