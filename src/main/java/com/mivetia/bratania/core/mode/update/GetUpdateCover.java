/*
 * Uploads a cover image for the given id. addParam puts the id, and the File as well, into
 * mainParam, while getFormFiles hands the same file to the base service as a form part named
 * "data".
 */
package com.mivetia.bratania.core.mode.update;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 更新封面
 */
public class GetUpdateCover extends HSJSONRemoteService {

    private String id;
    private File data;

    public GetUpdateCover(String id, File data) {
        this.id = id;
        this.data = data;
    }

    @Override
    protected void addParam() throws JSONException {
        
        // add id
        mainParam.put("id", this.id);
        mainParam.put("data", this.data);     
    }

    @Override
    protected String getURL() {
        
        return Config.URL_UPDATE_COVER;
    }
    
    @Override
    protected List<HttpClientUtil.FormFile> getFormFiles() {
        // A new one-element list is built on each call, and its part name matches the "data" key
        // in mainParam.
        List<HttpClientUtil.FormFile> formFiles = new ArrayList<HttpClientUtil.FormFile>();
        HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
        formFile.setName("data");
        formFile.setFile(data);
        formFiles.add(formFile);
        return formFiles;
    }
    


}
