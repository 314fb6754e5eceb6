/*
 * Remote request that sends a list of opening-time rules. addParam turns each OpeningTime into a
 * JSON object with "weekday" and "time", collects these objects in an array, and stores the
 * array's text under the "rules" key of mainParam.
 */
package com.mivetia.bratania.core.mode.userInfo.remote;

import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.weibo.OpeningTime;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBusinessUpdateOpenTimeRS extends HSJSONRemoteService {

    private ArrayList<OpeningTime> opentimes = new ArrayList<>();

    public GetBusinessUpdateOpenTimeRS(ArrayList<OpeningTime> opentimes) {
        // The caller's list replaces the default empty one and is kept by reference, not copied.
        this.opentimes = opentimes;

    }

    @Override
    protected String getURL() {
        return "";
    }

    @Override
    protected void addParam() throws JSONException {
        JSONArray ja = new JSONArray();
        // An empty list still sends "rules", as the text of an empty array.
        for (int i = 0; i < opentimes.size(); i++) {
            JSONObject jb = new JSONObject();
            jb.put("weekday", opentimes.get(i).getWeekday());
            jb.put("time", opentimes.get(i).getTime());
            ja.put(jb);
        }
        // The rules go as a JSON string, not as a nested array. For example, two OpeningTime
        // entries become one string holding a two-object array.
        mainParam.put("rules", ja.toString());
    }
}
