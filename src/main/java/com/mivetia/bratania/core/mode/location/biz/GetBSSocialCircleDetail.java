package com.mivetia.bratania.core.mode.location.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.location.GetSocialCircleDetailData;
import com.mivetia.bratania.core.mode.location.remote.GetSocialCircleDetail;
import com.mivetia.bratania.core.util.GsonUtil;

/**获取圈子详情*/

public class GetBSSocialCircleDetail extends BizService {
    private GetSocialCircleDetail geList;
    public GetBSSocialCircleDetail(Context aty,String circleid) {
        super(aty);
        geList = new GetSocialCircleDetail(circleid);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The whole response is parsed into GetSocialCircleDetailData. A null response throws on
        // toString.
        Object object=geList.syncExecute();
        return GsonUtil.gsonToBean(object.toString(), GetSocialCircleDetailData.class);
    }
}
