package com.mivetia.bratania.core.mode.location.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.remote.GetScoial_CircleList;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Lists circles by scope, category_id, enditem and keywords, and returns only the parsed list, so
 * total is dropped.
 */
public class GetBSScoial_CircleList extends BizService {

    private GetScoial_CircleList getCircle_list;
    private String scope, category_id, enditem, keywords;

    public GetBSScoial_CircleList(Context aty, String scope, String category_id, String enditem, String keywords) {
        super(aty);
        this.context = aty;
        this.scope = scope;
        this.category_id = category_id;
        this.enditem = enditem;
        this.keywords = keywords;
        getCircle_list = new GetScoial_CircleList(scope, category_id, enditem, keywords);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object object = getCircle_list.syncExecute();
        // A null response throws on toString. A response without "list" yields null, not an empty
        // list.
        Circle_list list = GsonUtil.gsonToBean(object.toString(), Circle_list.class);
        return list.getList();
    }
}
