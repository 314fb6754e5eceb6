/*
 * Searches users by running a SearchUsers request synchronously and converting the JSON response
 * text into SearchUsersData with GsonUtil. The converted object becomes the task result.
 */
package com.mivetia.bratania.core.mode.addfriend.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.addfriend.SearchUsersData;
import com.mivetia.bratania.core.mode.addfriend.remote.SearchUsers;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSSearchUsers extends BizService {
    private final SearchUsers searchUsers;

    public BSSearchUsers(Context context, String keywords, String municipality_code, String pageindex, String pagesize) {
        super(context);
        // Keywords, region code and paging values pass through unchanged as strings, and the
        // request is built once per instance.
        searchUsers = new SearchUsers(keywords, municipality_code, pageindex, pagesize);
    }

    @Override
    protected Object onExecute() throws Exception {

        return GsonUtil.gsonToBean(searchUsers.syncExecute().toString(),
                SearchUsersData.class);
    }

}
