package com.bratania.android.common.service;

import android.content.Context;

/**
 * Business service: combines remote, database and local work, with the caller's context.
 */
public abstract class BizService extends Service {

    /**
     * Held for the service's lifetime, including while it runs on a background thread.
     */
    protected Context context;

    public BizService(Context context) {
        this.context = context;
    }
}
