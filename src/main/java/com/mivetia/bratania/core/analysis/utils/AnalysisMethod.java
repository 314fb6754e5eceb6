/*
 * Static entry points that the app calls to record user actions; each builds the matching analysis
 * model and passes it to AnalysisHelper.onEvent. Usage timing is split across calls:
 * analysisAppUse and channelUse only store a model with its start time in one of two static maps,
 * and the event is sent later when analysisOnActivityResume or closeChannel removes that model.
 * Channel add and delete exist in two forms: addChannel and deleteChannel prefix the id with "c"
 * via genId, while analysisCatalogAdd and analysisCatalogDelete send the id as given.
 */
package com.mivetia.bratania.core.analysis.utils;

import android.content.Context;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.analysis.mode.CatalogModel;
import com.mivetia.bratania.core.analysis.mode.DownloadAppModel;
import com.mivetia.bratania.core.analysis.mode.JournalModel;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.analysis.mode.MediaModel;
import com.mivetia.bratania.core.analysis.mode.ModelType;

import java.util.HashMap;

public class AnalysisMethod {
    /**
     * Pending app-use records keyed by Context; a later analysisAppUse for the same context
     * replaces the earlier record unsent.
     */
    public static HashMap<Context, AppUseModel> appUsedModelHashMap = new HashMap<Context, AppUseModel>(2);
    /**
     * Pending channel-use records keyed by app id; a repeated channelUse for the same id
     * overwrites the earlier start time.
     */
    public static HashMap<String, AppUseModel> channelUseModelMap = new HashMap<String, AppUseModel>(2);

    /**
     * 向服务器发送用户行为
     * 
     * @param context
     */
    public static void sendJsonToServerAndAnalysisAppStartup(Context context) {
        LogUtil.debug("Begin to send analysis data to server");
        ApplicationModel applicationModel = new ApplicationModel();
        applicationModel.setType(ModelType.ApplicationModelType.Startup);
        // A Startup-typed application model makes AnalysisHelper gather device, network and
        // location details before sending.
        AnalysisHelper.onEvent(context, applicationModel);
    }

    /**
     * 应用关闭时间
     * 
     * @param context
     */
    public static void analysisAppClose(Context context) {
        ApplicationModel applicationModel = new ApplicationModel();
        applicationModel.setType(ModelType.ApplicationModelType.Close);
        // Close events take the non-startup path, so they carry time, identify, version and
        // address only.
        AnalysisHelper.onEvent(context, applicationModel);
    }

    /**
     * 登录
     * 
     * @param context
     */
    public static void analysisUserLogin(Context context) {
        // The login model is sent empty; AnalysisHelper adds the time, identify, version and the
        // current user's token.
        LoginModel loginModel = new LoginModel();
        // 发送给AnalysisHelper
        AnalysisHelper.onEvent(context, loginModel);
    }

    /**
     * 频道栏目添加
     * 
     * @param context
     * @param appId
     */
    public static void addChannel(Context context, String appId) {
        CatalogModel catalogModel = new CatalogModel();
        // 添加类型
        catalogModel.setType(ModelType.CatalogModelType.Add);
        // The id is sent with a "c" prefix; for example appId "12" becomes "c12".
        catalogModel.setAppId(genId(appId));
        AnalysisHelper.onEvent(context, catalogModel);
    }

    /**
     * 频道栏目添加统计
     * 
     * @param context
     * @param appId
     */
    public static void analysisCatalogAdd(Context context, String appId) {
        CatalogModel model = new CatalogModel();
        model.setType(ModelType.CatalogModelType.Add);
        // Unlike addChannel, the id is used as given, with no "c" prefix.
        model.setAppId(appId);
        AnalysisHelper.onEvent(context, model);
    }

    /**
     * 频道栏目删除
     * 
     * @param context
     * @param appId
     */
    public static void analysisCatalogDelete(Context context, String appId) {
        // 栏目删除
        CatalogModel model = new CatalogModel();
        model.setType(ModelType.CatalogModelType.Delete);
        // The id is sent unprefixed; deleteChannel is the variant that adds "c".
        model.setAppId(appId);
        AnalysisHelper.onEvent(context, model);
    }

    /**
     * 频道栏目删除
     * 
     * @param context
     * @param appId
     */
    public static void deleteChannel(Context context, String appId) {
        CatalogModel catalogModel = new CatalogModel();
        // 删除类型
        catalogModel.setType(ModelType.CatalogModelType.Delete);
        // Prefixed like addChannel, so appId "12" is reported as "c12".
        catalogModel.setAppId(genId(appId));
        AnalysisHelper.onEvent(context, catalogModel);
    }

    public static void analysisDownloadApp(Context context, String jid) {
        DownloadAppModel downloadAppModel = new DownloadAppModel();
        // Only the jid is set here; time, identify and version are stamped by AnalysisHelper.
        downloadAppModel.setJid(jid);
        AnalysisHelper.onEvent(context, downloadAppModel);
    }

    public static void analysisAppUse(Context context, String appType, String appId, String appName) {
        AppUseModel appUseModel = new AppUseModel();
        appUseModel.setAppType(appType);
        appUseModel.setAppId(appId);
        appUseModel.setAppName(appName);
        // The start time is captured now, while the end time is set only when the record is later
        // sent.
        appUseModel.setTime(String.valueOf(System.currentTimeMillis()));
        // Nothing is sent yet; the record waits in the map until analysisOnActivityResume is
        // called with the same context.
        appUsedModelHashMap.put(context, appUseModel);
    }

    public static void channelUse(Context context, String appId) {
        LogUtil.debug("AnalysisMethod new item: " + appId);
        AppUseModel appUseModel = new AppUseModel();
        // Channel use is recorded with the fixed app type "10000" and no app name.
        appUseModel.setAppType("10000");
        appUseModel.setAppId(appId);
        appUseModel.setTime(String.valueOf(System.currentTimeMillis()));
        // Stored under the app id so closeChannel can find it; nothing is sent until then.
        channelUseModelMap.put(appId, appUseModel);
    }

    public static void analysisOnActivityResume(Context context) {
        // Sends the pending record for this context, if any; with no stored record the call does
        // nothing.
        if (appUsedModelHashMap.get(context) != null) {
            AppUseModel appUseModel = appUsedModelHashMap.get(context);
            // Removing the entry before sending means each stored record is reported at most once.
            appUsedModelHashMap.remove(context);
            AnalysisHelper.onEvent(context, appUseModel);
            LogUtil.debug("AnalysisMethod find appUse = " + appUseModel.getAppId() + ",start : " + appUseModel.getTime());
        }
    }

    public static void closeChannel(Context context, String appId) {
        // Looks up the record started by channelUse for this id; an id with no pending record is
        // ignored.
        if (channelUseModelMap.get(appId) != null) {
            AppUseModel appUseModel = channelUseModelMap.get(appId);
            // The entry is removed before dispatch, so a second close for the same id sends
            // nothing.
            channelUseModelMap.remove(appId);
            AnalysisHelper.onEvent(context, appUseModel);
            LogUtil.debug(" AnalysisMethod close channel : " + appId);
        }
    }

    /**
     * Same as the two-argument closeChannel, but the given offset in milliseconds is subtracted
     * from the end time.
     */
    public static void closeChannel(Context context, String appId, int time) {
        if (channelUseModelMap.get(appId) != null) {
            AppUseModel appUseModel = channelUseModelMap.get(appId);
            channelUseModelMap.remove(appId);
            // Calls onAppUseEvent directly so the offset reaches it; for example, time 3000 sets
            // the end time 3 seconds before now.
            AnalysisHelper.onAppUseEvent(context, appUseModel, time);
        }
    }

    /**
     * 文章展开
     * 
     * @param context
     * @param jid
     * @param layoutId
     * @param blockId
     * @param hotType
     * @param hotInfo
     * @param categoryId
     * @param type
     */
    public static void analysisJournalExpand(Context context, String jid, String layoutId, String blockId, String hotType, String hotInfo,
            String categoryId, ModelType.JournalModelType type) {
        JournalModel journalModel = new JournalModel();
        LogUtil.debug("analysisJournalExpand: " + hotType + ", categoryId = " + categoryId);
        // The journal event type comes from the caller, so this one method serves every expand
        // variant.
        journalModel.setType(type);
        journalModel.setJid(jid);
        journalModel.setLayoutId(layoutId);
        journalModel.setBlockId(blockId);
        journalModel.setHotType(hotType);
        journalModel.setHotInfo(hotInfo);
        journalModel.setCategory(categoryId);
        AnalysisHelper.onEvent(context, journalModel);
    }

    /**
     * 布局停留时间统计
     * 
     * @param context
     * @param jid
     * @param layoutId
     * @param layoutNo
     * @param stayTimeDuration
     */
    public static void analysisJournalLayoutStay(Context context, String jid, String layoutId, String layoutNo, String stayTimeDuration) {
        JournalModel journalModel = new JournalModel();
        // The type is fixed to LayoutStay, and the duration string is stored as given, without
        // conversion.
        journalModel.setType(ModelType.JournalModelType.LayoutStay);
        journalModel.setJid(jid);
        journalModel.setLayoutId(layoutId);
        journalModel.setLayoutNo(layoutNo);
        // 停留多长时间
        journalModel.setLongtime(stayTimeDuration);
        AnalysisHelper.onEvent(context, journalModel);
    }

    /**
     * 音频工具条停留时间
     * 
     * @param context
     * @param mediaId
     *            (音频或视频)的id
     * @param sourceId
     *            来源再哪里
     * @param stayLonger
     *            停留时长
     */
    public static void analeysisAudioOperateStay(Context context, String mediaId, String sourceId, String stayLonger) {
        // Audio and video stay events differ only in the MediaType set here; the ids and duration
        // are copied as given.
        MediaModel audioModel = new MediaModel();
        // ModelType.MediaType.AUDIO_EVENT表明这是一个音频事件
        audioModel.setType(ModelType.MediaType.AUDIO_EVENT);
        // 媒体音频的id
        audioModel.setCid(mediaId);
        // 音频来源block的id
        audioModel.setContentId(sourceId);
        // 停留多长时间
        audioModel.setLongtime(stayLonger);
        // 发送事件
        AnalysisHelper.onEvent(context, audioModel);
    }

    /**
     * 视频工具条停留时间
     * 
     * @param context
     * @param mediaId
     *            (音频或视频)的id
     * @param sourceId
     *            来源再哪里
     * @param stayLonger
     *            停留时长
     */
    public static void analeysisVideoOperateStay(Context context, String mediaId, String sourceId, String stayLonger) {
        // Same as the audio variant except the type is VIDEO_EVENT.
        MediaModel videoModel = new MediaModel();
        // ModelType.MediaType.VIDEO_EVENT表明这是一个视频事件
        videoModel.setType(ModelType.MediaType.VIDEO_EVENT);
        // 媒体视频的id
        videoModel.setCid(mediaId);
        // 视频来源block的id
        videoModel.setContentId(sourceId);
        // 停留多长时间
        videoModel.setLongtime(stayLonger);
        // 发送事件
        AnalysisHelper.onEvent(context, videoModel);
    }

    private static String genId(String id) {
        // Channel ids are marked with a leading "c"; a null id yields the string "cnull".
        return "c" + id;
    }
}
