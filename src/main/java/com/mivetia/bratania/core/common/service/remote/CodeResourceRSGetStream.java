/*
 * Builds the request for a stream resource identified by a code, sent to Config.URL_GET_RESOURCE.
 * addParam fills mainParam with an empty "pwd", the code as "p", and "zt". setResourceCode sets
 * the code and the HD flag together and must be called before the parameters are built.
 */
package com.mivetia.bratania.core.common.service.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSStreamRemoteService;

import org.json.JSONException;

public class CodeResourceRSGetStream extends HSStreamRemoteService {
    private String resourceCode;
    private boolean isHDImage = false;

    public CodeResourceRSGetStream() {
    }

    @Override
    protected void addParam() throws JSONException {
        int resourceType = NMApplicationContext.getInstance().getResourceType();
        mainParam.put("pwd", "");

        mainParam.put("p", resourceCode);
        // An HD request always sends zt 0, which overrides the application's current resource
        // type; otherwise that type is sent as it is.
        if (isHDImage) {
            // 高清图片
            mainParam.put("zt", 0);
        } else {
            mainParam.put("zt", resourceType);
        }
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_RESOURCE;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode, boolean isHDImage) {
        this.resourceCode = resourceCode;
        this.isHDImage = isHDImage;
    }

}
