/*
 * Uploads one file, given by its path, through an UploadFile request and maps the JSON reply to an
 * UploadFileData with Gson. The constructor only builds the request; onExecute performs it
 * synchronously.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.social_circle_send_content.UploadFileData;
import com.mivetia.bratania.core.mode.social_circle_send_content.remote.UploadFile;
import com.mivetia.bratania.core.util.GsonUtil;

import org.json.JSONObject;

public class BSUploadFile extends BizService {

    private final UploadFile uploadFile;

    public BSUploadFile(Context context, String filePath) {
        super(context);
        this.context = context;
        uploadFile = new UploadFile(filePath);
    }

    @Override
    protected Object onExecute() throws Exception {
        JSONObject obj= uploadFile.syncExecute();
        return  GsonUtil.gsonToBean(obj.toString(),UploadFileData.class);
    }
}
