/*
 * Declares the album play-list request: the remote call goes to Config.URL_ALBUM_PLAY_LIST and,
 * since addParam adds nothing, sends no extra parameters.
 */
package com.mivetia.bratania.core.mode.album;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetAlbumList extends HSJSONRemoteService {

    @Override
    protected String getURL() {
        return Config.URL_ALBUM_PLAY_LIST;
    }

    @Override
    protected void addParam() throws JSONException {
    }

}
