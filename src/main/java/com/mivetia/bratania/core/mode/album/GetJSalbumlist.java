/*
 * Fetches the album play list through GetAlbumList and turns each element of the reply's "data"
 * array into an Albumed, returning them as an ArrayList. The request runs synchronously, its text
 * is parsed as a JSON object, and id, title, icon and desc are copied from each entry.
 */
package com.mivetia.bratania.core.mode.album;

import android.content.Context;
import android.util.Log;

import com.bratania.android.common.service.BizService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetJSalbumlist extends BizService {

    private Albumed albumed;
    private GetAlbumList getAlbumList;
    private ArrayList<Albumed> albumedList = new ArrayList<>();

    public GetJSalbumlist(Context context) {
        super(context);
        this.context = context;
        this.getAlbumList = new GetAlbumList();
    }

    @Override
    protected Object onExecute() throws Exception {
        // Blocks until the reply arrives; a null reply skips parsing and the list is returned as
        // it stands.
        Object obj =  getAlbumList.syncExecute();
        if (obj != null){
            JSONObject jsonObject = new JSONObject(obj.toString());

            // getJSONArray throws a JSONException when "data" is absent, which leaves onExecute
            // through its throws clause.
            JSONArray dataAlbumed = jsonObject.getJSONArray("data");
            for (int i = 0 ;i<dataAlbumed.length();i++){

                JSONObject albumedJSONObject = dataAlbumed.getJSONObject(i);

                albumed = new Albumed();
                // optString gives an empty string for a missing key, so absent fields become ""
                // rather than null.
                albumed.setId(albumedJSONObject.optString("id"));
                albumed.setTitle(albumedJSONObject.optString("title"));
                albumed.setIcon(albumedJSONObject.optString("icon"));
                albumed.setDesc(albumedJSONObject.optString("desc"));


                albumedList.add(albumed);
                Log.i("Albumed",albumedList.toString());
            }
        }

        return albumedList;
    }
}
