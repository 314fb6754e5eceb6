package com.mivetia.bratania.core.mode.location.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.remote.GetCircle_List;
import com.mivetia.bratania.core.util.GsonUtil;

/**搜索圈子*/
public class GetBScircle_List extends BizService {
    private GetCircle_List getCircle_list;
    private String keywords,type;

    public GetBScircle_List(Context aty, String keywords, String type) {
        super(aty);
        this.context = aty;
        this.keywords = keywords;
        this.type = type;
        getCircle_list = new GetCircle_List(keywords, type);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object object=getCircle_list.syncExecute();
        // Only the list is returned and total is discarded. A null response throws before parsing.
        Circle_list list = GsonUtil.gsonToBean(object.toString(), Circle_list.class);
        return list.getList();
    }
}
