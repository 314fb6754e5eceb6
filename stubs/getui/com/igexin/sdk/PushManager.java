// Stand-in for the Getui push SDK (com.igexin.sdk): PushManager; there is no push service, so nothing registers.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here; the Getui SDK starts its push service.
     */
    public void initialize(Context context) {
    }
}
