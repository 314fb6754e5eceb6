/*
 * Sends a playlist's new id, title and description to the server. It posts to the same Config
 * endpoint as GetAudioContent, but with only three of that request's six keys.
 */
package com.mivetia.bratania.core.mode.update;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetupDateContent extends HSJSONRemoteService {
    
    private String id;
    private String title;
    private String desc;

    /**
     * The values are stored as given and read when addParam builds the request.
     */
    public GetupDateContent(String id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;  
    }
    
    @Override
    protected void addParam() throws JSONException {
        
        // add id
        mainParam.put("id", this.id);
        
        // add title
        mainParam.put("title", title);
         
        // add desc
        mainParam.put("desc", desc);      
    }

    @Override
    protected String getURL() {
        
        return Config.URL_AUDIO_CONTENT;
    }
  }
