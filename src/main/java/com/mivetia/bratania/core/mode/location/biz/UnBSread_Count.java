package com.mivetia.bratania.core.mode.location.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.location.Count;
import com.mivetia.bratania.core.mode.location.remote.Unread_Count;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Fetches the unread counts with no request options and returns them as a Count.
 */
public class UnBSread_Count extends BizService {
    private Unread_Count unread_count;

    public UnBSread_Count(Context aty) {
        super(aty);
        unread_count = new Unread_Count();
    }

    @Override
    protected Object onExecute() throws Exception {
        Object object = unread_count.syncExecute();
        // A null response throws on toString here.
        return GsonUtil.gsonToBean(object.toString(), Count.class);
    }
}
