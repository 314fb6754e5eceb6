/*
 * Fetches an app's paper categories: the request built from the app and device ids runs
 * synchronously, Gson maps its reply text onto GetPaperCategorysData, and only that object's list
 * goes back to the caller.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.GetPaperCategorysData;
import com.mivetia.bratania.core.mode.publication.remote.GetPaperCategorys;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * discrable app's news tag
 */
public class BSGetPaperCategorys extends BizService{

    
    /**
     * Built once in the constructor, so every onExecute on this instance reuses the same request.
     */
    GetPaperCategorys getPaperCategorys;
    
    public BSGetPaperCategorys(Context context,String appId,String deviceId) {
        super(context);
        getPaperCategorys = new GetPaperCategorys(appId,deviceId);
    }
    

    @Override
    protected Object onExecute() throws Exception {
        String result = getPaperCategorys.syncExecute().toString();
       
        GetPaperCategorysData getDate = GsonUtil.gsonToBean(result, GetPaperCategorysData.class);
      
      return getDate.getList();    
       
    }
}
