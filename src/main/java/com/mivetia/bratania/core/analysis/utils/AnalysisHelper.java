/*
 * Fills analysis events with their common fields and hands them to the analysis service. onEvent
 * picks a handler by the model's runtime type; each handler stamps the current time in
 * milliseconds as a string, the device identify value and the app version name, adds type-specific
 * fields, and passes the model to sendMessageToService with its ModelType.Type. Application
 * startup events additionally record device, network, source and location details, and every
 * application event gets an address looked up from the current location.
 */
package com.mivetia.bratania.core.analysis.utils;

import android.content.Context;
import android.os.Build;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.AnalysisBaseModel;
import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.analysis.mode.CatalogModel;
import com.mivetia.bratania.core.analysis.mode.DownloadAppModel;
import com.mivetia.bratania.core.analysis.mode.JournalModel;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.analysis.mode.MediaModel;
import com.mivetia.bratania.core.analysis.mode.ModelType;
import com.mivetia.bratania.core.analysis.service.AnalysisServiceUtils;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.core.util.NetworkMode;

public class AnalysisHelper {

    /**
     * Public key constants held for callers; this class does not use them itself.
     */
    public static final String MODEL = "ANALYSIS_MODEL";
    public static final String COMMAND = "COMMAND";

    /**
     * Entry point for all analysis events. The instanceof checks run in the order written and only
     * the first match is handled; a model of any other type is logged and then dropped without
     * being sent.
     */
    public static void onEvent(Context context, AnalysisBaseModel analysisBaseModel) {
        LogUtil.debug("Analysis on event " + analysisBaseModel);
        if (analysisBaseModel instanceof LoginModel) {
            onLoginEvent(context, (LoginModel) analysisBaseModel);
        } else if (analysisBaseModel instanceof ApplicationModel) {
            onApplicationEvent(context, (ApplicationModel) analysisBaseModel);
        } else if (analysisBaseModel instanceof CatalogModel) {
            onCatalogEvent(context, (CatalogModel) analysisBaseModel);
        } else if (analysisBaseModel instanceof DownloadAppModel) {
            onDownloadAppEvent(context, (DownloadAppModel) analysisBaseModel);
        } else if (analysisBaseModel instanceof AppUseModel) {
            // App-use events arriving here get an offset of 0, so their end time is the moment of
            // dispatch.
            onAppUseEvent(context, (AppUseModel) analysisBaseModel, 0);
        } else if (analysisBaseModel instanceof JournalModel) {
            onJournalEvent(context, (JournalModel) analysisBaseModel);
        } else if (analysisBaseModel instanceof MediaModel) {
            onMediaEvent(context, (MediaModel) analysisBaseModel);
        }
    }

    private static void onMediaEvent(Context context, MediaModel mediaModel) {
        // 设置时间
        mediaModel.setTime(String.valueOf(System.currentTimeMillis()));
        // 设置identify
        mediaModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 设置AppVersion
        mediaModel.setAppVersion(AnalysisUtils.getVersionName(context));
        // 发送给service
        sendMessageToService(context, mediaModel, ModelType.Type.MEDIA_EVENT);
    }

    private static void onJournalEvent(Context context, JournalModel journalModel) {
        // 设置时间
        journalModel.setTime(String.valueOf(System.currentTimeMillis()));
        // 设置identify
        journalModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 设置AppVersion
        journalModel.setAppVersion(AnalysisUtils.getVersionName(context));
        // 发送给service
        sendMessageToService(context, journalModel, ModelType.Type.JOURNAL_EVENT);
    }

    /**
     * The end time is the current time minus the offset in milliseconds; for example, with the
     * clock at 1,000,000 and time 5,000 the end time becomes "995000". The start time is expected
     * to be set already, as AnalysisMethod does when it records the model.
     */
    public static void onAppUseEvent(Context context, AppUseModel appUseModel, int time) {
        // 设置结束时间,
        appUseModel.setEndTime(String.valueOf(System.currentTimeMillis() - time));
        // 设置identify
        appUseModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 设置AppVersion
        appUseModel.setAppVersion(AnalysisUtils.getVersionName(context));
        // 发送给service
        sendMessageToService(context, appUseModel, ModelType.Type.APP_USE_EVENT);
    }

    private static void onDownloadAppEvent(Context context, DownloadAppModel downloadAppModel) {
        // 设置时间
        downloadAppModel.setTime(String.valueOf(System.currentTimeMillis()));
        // 设置identify
        downloadAppModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 设置AppVersion
        downloadAppModel.setAppVersion(AnalysisUtils.getVersionName(context));
        // 发送给service
        sendMessageToService(context, downloadAppModel, ModelType.Type.DOWNLOAD_APP_EVENT);
    }

    /**
     * Besides the common fields, the token of the current user is copied into the model, so a
     * current user must exist when a login event is sent.
     */
    private static void onLoginEvent(Context context, LoginModel loginModel) {
        // 设置时间
        loginModel.setTime(String.valueOf(System.currentTimeMillis()));
        // 设置identify
        loginModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 设置AppVersion
        loginModel.setAppVersion(AnalysisUtils.getVersionName(context));
        // token
        loginModel.setToken(NMApplicationContext.getInstance().getCurrentUser().getToken());
        // 发送给service
        sendMessageToService(context, loginModel, ModelType.Type.LOGIN_EVENT);
    }

    /**
     * Startup events are detected by comparing the type with
     * ModelType.ApplicationModelType.Startup; only they receive startup time, OS release, carrier,
     * network mode, source market, coordinates, device model and resolution. Every application
     * event, startup or not, gets time, identify, app version and a geocoded address.
     */
    private static void onApplicationEvent(Context context, ApplicationModel applicationModel) {
        // 判断是否是startup
        if (applicationModel.getType().equals(ModelType.ApplicationModelType.Startup)) {
            // 记录开机时间
            applicationModel.setStartupTime(String.valueOf(System.currentTimeMillis()));
            // 记录系统版本
            applicationModel.setOperateSystem(Build.VERSION.RELEASE);
            // 记录运营商
            applicationModel.setTransportMerchant(String.valueOf(AnalysisUtils.getTransportMerchant(context)));
            // 记录网络类型
            applicationModel.setNetworkMode("" + NetworkMode.getNetworkMode(context));
            // 记录来源
            applicationModel.setSourceMarket(AnalysisUtils.getSourceMarket(context));
            // 记录纬度
            double[] locs = AnalysisUtils.getCurrLocation(context);
            // getCurrLocation's array is read as latitude at index 0 and longitude at index 1.
            applicationModel.setLatitude(String.valueOf(locs[0]));
            // 记录经度
            applicationModel.setLongitude(String.valueOf(locs[1]));
            // 记录设备信息
            new Build();
            applicationModel.setDeviceModel(Build.MODEL);
            // 记录屏幕
            applicationModel.setResolution(AnalysisUtils.getResolution(context));
        }

        // 记录时间
        applicationModel.setTime(String.valueOf(System.currentTimeMillis()));
        // 记录标示
        applicationModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 记录AppVersion
        applicationModel.setAppVersion(AnalysisUtils.getVersionName(context));

        // The location is read again here, so the address is looked up for every application
        // event, not only for startups.
        double[] loc = AnalysisUtils.getCurrLocation(context);
        // The same index order, latitude then longitude, is passed to the geocoder, whose result
        // is stored as the address.
        String loca = LocationUtil.getAdressByGeocoder(loc[0], loc[1]);
        applicationModel.setAddress(loca);

        // 发送执行
        sendMessageToService(context, applicationModel, ModelType.Type.APPLICATION_EVENT);
    }

    /**
     * 栏目分类
     * 
     * @param context
     * @param catalogModel
     */
    private static void onCatalogEvent(Context context, CatalogModel catalogModel) {
        // 如果操作为add，属性addType为2
        if (catalogModel.getType().equals(ModelType.CatalogModelType.Add)) {
            // Only add operations set addType, to "2"; other catalog types leave it as the model's
            // existing value.
            catalogModel.setAddType("2");
        }

        // 记录时间
        catalogModel.setTime(String.valueOf(System.currentTimeMillis()));
        // 记录标示
        catalogModel.setIdentify(AnalysisUtils.getImeiStatus(context));
        // 记录AppVersion
        catalogModel.setAppVersion(AnalysisUtils.getVersionName(context));

        // 发送执行
        sendMessageToService(context, catalogModel, ModelType.Type.CATALOG_EVENT);

    }

    /**
     * send message to service
     * 
     * @param context
     * @param analysisModel
     */
    private static void sendMessageToService(Context context, AnalysisBaseModel analysisModel, ModelType.Type type) {
        // init is called before every command, so each event goes through it before StartCommand
        // receives the model and its type.
        AnalysisServiceUtils.init();
        AnalysisServiceUtils.StartCommand(context, analysisModel, type);
    }
}
