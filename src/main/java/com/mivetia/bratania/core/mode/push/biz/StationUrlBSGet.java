/*
 * Requests the station address for a given id and returns the raw response as a String without
 * parsing it, so callers must read the JSON themselves.
 */
package com.mivetia.bratania.core.mode.push.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.push.remote.StationUrlRSGet;

public class StationUrlBSGet extends BizService {

    private StationUrlRSGet get;

    public StationUrlBSGet(Context context, String id) {
        super(context);
        get = new StationUrlRSGet(id);
    }

    @Override
    protected Object onExecute() throws Exception {
        return get.syncExecute().toString();
    }

}
