/*
 * Builds a JSON request shaped as {"main": ..., "extend": ...} and parses the JSON response,
 * running on top of HSStringRemoteService. getParams fills extendParam with device, app, location,
 * city and user-token values, attaches mainParam and extendParam to param, and then calls addParam
 * so subclasses can add their own values. The whole object is serialized into the single form
 * value "param". onExecute lets the parent send the request and decode the reply, then normalizes
 * the text through WordsTypeUtil.chang. It records status, resultversion and dates on the instance
 * and returns the "result" member when present, or otherwise the whole text.
 */
package com.mivetia.bratania.core.mode;

import android.util.Log;

import com.bratania.android.common.exception.RemoteDataEmptyException;
import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.core.util.WordsTypeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于JSON返回的RemoteService
 */
public abstract class HSJSONRemoteService extends HSStringRemoteService {
    /**
     * 结果扩展参数
     **/
    protected JSONObject extendParam = new JSONObject();

    /**
     * 主参
     **/
    protected JSONObject mainParam = new JSONObject();

    protected JSONObject param = new JSONObject();

    /**
     * Set by onExecute from the last parsed response. It stays null, and resultStatus stays 0,
     * until a response has been parsed.
     */
    protected String resultVersion;

    protected int resultStatus;

    protected Object dates;

    /**
     * 需要添加的参数
     *
     * @throws org.json.JSONException
     */
    protected abstract void addParam() throws JSONException;

    @Override
    protected Map<String, Object> getParams() {
        try {
            extendParam.put("version", Config.API_VERSION);
            extendParam.put("terminal", Config.TERMINAL_TYPE);
            extendParam.put("identify", NMApplicationContext.getInstance().getIdentify());
            extendParam.put("deviceId", NMApplicationContext.getInstance().getIdentify());
            extendParam.put("encrypt", "0");
            // When the country cache is unset, an empty string is sent, so the key is always
            // present.
            extendParam.put("country", LocationUtil.getCountryCache() == null ? "" : LocationUtil.getCountryCache());
            extendParam.put("appid", "2");
            extendParam.put("appversion", NMApplicationContext.getInstance().getVersionName());
            extendParam.put("language",NMApplicationContext.getInstance().getlangu_id());
            extendParam.put("devicemodel", android.os.Build.MODEL);
            extendParam.put("loginaddress",LocationUtil.currentAddress);
            // 设置用户信息
            User user = NMApplicationContext.getInstance().getCurrentUser();
            // Without a logged-in user the token is sent as an empty string rather than left out.
            if (null != user){
                extendParam.put("token", user.getToken());
            }else {
                extendParam.put("token", "");
            }

            String currentCityId = NMApplicationContext.getInstance().getCityId();
            extendParam.put("cityid",currentCityId);//当前城市 id
            extendParam.put("identify", NMApplicationContext.getInstance().getIdentify()); // 手机唯一标识
            // param holds references to mainParam and extendParam, so anything addParam puts into
            // mainParam after this line still appears in the serialized output.
            param.put("main", mainParam);
            param.put("extend", extendParam);
            addParam();
        } catch (JSONException e) {
            // A JSON failure is only logged. The request still goes out with whatever was put
            // before the failure.
            LogUtil.error("拼写json失败", e);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("param", param.toString());
        return params;
    }

    @Override
    public Object onExecute() throws RemoteServiceException {
        String result = (String) super.onExecute();
        result = WordsTypeUtil.chang(result);
        Log.i("HSStringRemoteService", "onExecute end:" + result);
        try {
            JSONObject baseObj = new JSONObject(result);
            // optInt falls back to 0 when "status" is missing or not numeric.
            resultStatus = baseObj.optInt("status",0);
            resultVersion = baseObj.optString("resultversion", "");
            dates = baseObj.opt("dates");
            if (resultStatus != 999 && resultStatus != 901 && resultStatus != 902 && resultStatus != 903
                    && resultStatus != 910 && resultStatus != -100 && resultStatus == 200) {
                throw new RemoteDataEmptyException(getURL() + ", param = " + mainParam.toString());
            }
            // opt returns null only for an absent key, so a present "result" (object, array,
            // string or JSONObject.NULL) is returned as is. Otherwise the caller gets the full
            // response text.
            if (baseObj.opt("result") != null) {
                return baseObj.opt("result");
            }
            return result;
        } catch (Exception e) {
            // A response that is not valid JSON lands here and is rethrown wrapped with the
            // request URL.
            throw new RemoteServiceException(getURL(), e);
        }
    }

    public String getResultVersion() {
        return resultVersion;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public Object getDates() {
        return dates;
    }
}
