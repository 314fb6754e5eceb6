/*
 * Describes a remote JSON call that sends an album's id, title, description and time to the
 * content-update endpoint from Config. It fills in only two hooks of HSJSONRemoteService, the
 * request parameters and the URL. Sending the request and reading the reply are left to that base
 * class.
 */
package com.mivetia.bratania.core.mode.editoralbum;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetAlbumContent extends HSJSONRemoteService {
    private String          id;
    
    private String          title;
    
    private String          desc;
    
    private String          time;
    
    public GetAlbumContent(
            String id,
            String title,
            String desc,
            String time
    ) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.time = time;
    }
    
    @Override
    protected void addParam() throws JSONException {
        // Each field is added under a key of the same name, with the value exactly as it was given
        // to the constructor.
        mainParam.put(
                "id",
                id
        );
        mainParam.put(
                "title",
                title
        );
        mainParam.put(
                "desc",
                desc
        );
        mainParam.put(
                "time",
                time
        );
    }
    
    @Override
    protected String getURL() {
        return Config.URL_UPDATE_CONTENT;
    }
    
}
