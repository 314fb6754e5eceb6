/*
 * Uploads a batch of analysis events to Config.URL_ALL_ANALYSIS. getParams builds a "param" JSON
 * string whose "extend" part carries the device, user and location metadata, while "main" is left
 * empty. The events themselves travel as a file: getFormFiles writes the JSON array to
 * analysis.txt in Config.PATH_TEMP, zips it and attaches the zip under the form field "file". The
 * metadata fields all come from the constructor except the token, city id and country, which are
 * read at the time the parameters are built.
 */
package com.mivetia.bratania.core.analysis.service.remote;

import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.utils.HttpClientUtil;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.core.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SendAnalysisInfoRS extends HSJSONRemoteService {

    /**
     * The batch of events to send; getFormFiles serialises this array into the uploaded file.
     */
    private JSONArray jsonArray;
    /**
     * This JSONArray field takes the name mainParam inside this class; addParam replaces it with
     * the event batch.
     */
    private JSONArray mainParam = new JSONArray();
    private String appversion;
    private String identify;
    private String devicemodel;
    private String resolution;

    public SendAnalysisInfoRS(JSONArray jsonArray, String appversion, String identify, String devicemodel, String resolution) {
        this.jsonArray = jsonArray;
        this.appversion = appversion;
        this.identify = identify;
        this.devicemodel = devicemodel;
        this.resolution = resolution;
    }

    @Override
    public Object onExecute() throws RemoteServiceException {
        // Delegates unchanged to the inherited request execution.
        return super.onExecute();
    }

    @Override
    protected void addParam() throws JSONException {
        // Only points mainParam at the event array; the array reaches the server through
        // getFormFiles, not through "main".
        mainParam = jsonArray;
    }

    @Override
    protected Map<String, Object> getParams() {

        try {
            // addParam runs first, so mainParam already refers to the batch before the extend
            // fields are filled.
            this.addParam();
            // extendParam
            extendParam.put("version", Config.API_VERSION);
            extendParam.put("terminal", Config.TERMINAL_TYPE);
            extendParam.put("appversion", appversion);
            extendParam.put("identify", identify);
            extendParam.put("devicemodel", devicemodel);
            User user = NMApplicationContext.getInstance().getCurrentUser();

            // With no logged-in user, the token is sent as an empty string rather than omitted.
            if (user != null) {
                extendParam.put("token", user.getToken());
            } else {
                extendParam.put("token", "");
            }
            String cityId = NMApplicationContext.getInstance().getCityId();
            // A missing or empty city id is replaced by a fixed default before it is sent.
            if (StringUtil.isNullOrEmpty(cityId)) {
                cityId = "398";
            }

            extendParam.put("cityid", cityId);
            extendParam.put("resolution", resolution);
            // The cached country is read twice here; a null cache is sent as "".
            extendParam.put("country", LocationUtil.getCountryCache() == null ? "" : LocationUtil.getCountryCache());
            // "main" is sent empty because the event data goes in the zip attachment.
            param.put("main", "");
            param.put("extend", extendParam);
        } catch (JSONException e) {
            LogUtil.error("拼写json失败", e);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The whole request body is one form value, "param", holding the JSON text of param.
        params.put("param", param.toString());
        // 参数中含有token，不输出内容
        LogUtil.info("发送出去的json让我看看====");
        return params;
    }

    @Override
    protected String getURL() {
        return Config.URL_ALL_ANALYSIS;
    }

    @Override
    protected List<HttpClientUtil.FormFile> getFormFiles() {
        LogUtil.debug("SendAyalysisInfoRS: getFormFiles");
        // The same fixed temp path is reused on every upload, so each call overwrites the previous
        // batch file.
        String analysisTextFilePath = Config.PATH_TEMP + "/" + "analysis.txt";
        File analysisTextFile = new File(analysisTextFilePath);

        // 如果已经存在analysis.txt，则先删除它
        if (analysisTextFile.exists()) {
            analysisTextFile.delete();
        }
        try {
            analysisTextFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(analysisTextFile);
            try {
                // The file holds the JSON text of the whole batch, encoded with the platform's
                // default charset; the stream is closed in finally even when the write fails.
                fos.write(jsonArray.toString().getBytes());
            } finally {
                fos.close();
            }

            // 将analysis.txt生成zip
            String zipFilePath = ZipUtil.zipFileWithFileToPath(analysisTextFilePath, "analysis");
            // ZipUtil returns the zip's path, or null; the attachment list is built only when a
            // path comes back.
            if (zipFilePath != null) {
                List<HttpClientUtil.FormFile> formFiles = new ArrayList<HttpClientUtil.FormFile>();
                HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
                formFile.setName("file");
                File zipFile = new File(zipFilePath);
                formFile.setFile(zipFile);

                formFiles.add(formFile);
                return formFiles;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null is returned both when zipping yields no path and when writing the file throws
        // IOException.
        return null;
    }

}
