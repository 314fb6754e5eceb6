/*
 * Sends a request built from mainParam and extendParam and hands back the raw InputStream that
 * StreamRemoteService returns. getParams is final: it puts version and terminal into extendParam,
 * calls addParam, and then serializes {"main", "extend"} into the single "param" value. onExecute
 * encodes that value with DescPassUtils before the parent sends it, but only when isEncoded is
 * true.
 */
package com.mivetia.bratania.core.mode;

import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.common.service.StreamRemoteService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HSStreamRemoteService extends StreamRemoteService {
    /**
     * 结果扩展参数
     **/
    protected JSONObject extendParam = new JSONObject();
    /**
     * 主参
     **/
    protected JSONObject mainParam = new JSONObject();
    /**
     * Encoding is on by default. setEncoded(false) sends the "param" JSON as plain text.
     */
    private boolean isEncoded = true;
    private boolean isDecoded = false;

    @Override
    public Object onExecute() throws RemoteServiceException {
        LogUtil.debug("Request url " + this.postUrl + " param " + this.params);
        if (isEncoded) {
            encodeParams(this.params);
        }
        LogUtil.debug("Request url " + this.postUrl + " encoded param " + this.params);
        return (InputStream) super.onExecute();
    }

    /**
     * 需要添加的参数
     *
     * @throws org.json.JSONException
     */
    protected abstract void addParam() throws JSONException;

    @Override
    protected final Map<String, Object> getParams() {
        JSONObject param = new JSONObject();
        try {
            extendParam.put("version", Config.API_VERSION);
            extendParam.put("terminal", Config.TERMINAL_TYPE);
            // addParam runs before main and extend are attached. Because param only holds
            // references, anything addParam puts into mainParam or extendParam is still included.
            addParam();
            param.put("main", mainParam);
            param.put("extend", extendParam);
        } catch (JSONException e) {
            LogUtil.error("拼写json失败", e);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("param", param.toString());
        return params;
    }

    public boolean isEncoded() {
        return isEncoded;
    }

    public void setEncoded(boolean isEncoded) {
        this.isEncoded = isEncoded;
    }

    public boolean isDecoded() {
        return isDecoded;
    }

    public void setDecoded(boolean isDecoded) {
        this.isDecoded = isDecoded;
    }

    protected void encodeParams(Map<String, Object> params) {
        // Expects a String under "param" and replaces it in place with the encoded text, so each
        // onExecute call works on whatever value the map currently holds.
        String encString = DescPassUtils.encode((String) params.get("param"));
        params.put("param", encString);
    }

    protected InputStream decodeResult(InputStream whole) {
        return whole;
    }
}
