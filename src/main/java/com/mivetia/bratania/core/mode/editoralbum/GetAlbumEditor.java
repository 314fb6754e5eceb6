/*
 * Describes a remote call that uploads a file for an album id to the playlist-cover endpoint from
 * Config. It fills in the parameter, URL and form-file hooks of HSJSONRemoteService.
 */
package com.mivetia.bratania.core.mode.editoralbum;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetAlbumEditor extends HSJSONRemoteService{
    private String          id;
    
    private File            data;
    
    public GetAlbumEditor(
            String id,
            File data
    ){
        this.id = id;
        this.data = data;
    }
    
    @Override
    protected void addParam() throws JSONException {
        mainParam.put(
                "id",
                id
        );
        // The File object is also put into the JSON parameters under the key data, alongside the
        // multipart upload built below.
        mainParam.put(
                "data",
                data
        ); 
    }
    
    
    @Override
    protected String getURL() {
        return Config.URL_PLAYLIST_COVER;
    }
    
    @Override
    protected List<HttpClientUtil.FormFile> getFormFiles() {
        // Each call builds a new list with one entry, and names the upload part data to match the
        // parameter key.
        List<HttpClientUtil.FormFile> formFiles = new ArrayList<HttpClientUtil.FormFile>();
        HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
        formFile.setName("data"); 
        formFile.setFile(data); 
        formFiles.add(formFile);
        return formFiles;
    }
}
