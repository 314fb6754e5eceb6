/*
 * Submits an audio item's metadata to the audio content endpoint. The constructor stores six
 * string values and addParam puts them into mainParam; GetBSAudioContent wraps this request in
 * order to run it.
 */
package com.mivetia.bratania.core.mode.update;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 提交音频内容信息
 */
public class GetAudioContent extends HSJSONRemoteService {

    private String id;
    private String title;
    private String desc;
    private String time;
    /**
     * Holds the length value, which addParam sends under the key "long", a word Java cannot use as
     * a field name.
     */
    private String longs;
    private String playlist_id;
    

    public GetAudioContent(String id, String title, String desc,String time,String longs,String playlist_id) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.longs = longs;  
        this.playlist_id=playlist_id;
    }

    @Override
    protected void addParam() throws JSONException {
        
        // add id
        mainParam.put("id", this.id);
        
        // add title
        mainParam.put("title", title);
         
        // add desc
        mainParam.put("desc", desc);
        
        // add time
        mainParam.put("time", time);
        
        // add longs
        mainParam.put("long", longs);
        
        // add playlist_id
        mainParam.put("playlist_id", playlist_id);
    }

    @Override
    protected String getURL() {
        
        return Config.URL_AUDIO_CONTENT;
    }

}
