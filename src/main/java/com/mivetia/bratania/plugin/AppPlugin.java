/*
 * Bridges calls from the hybrid web pages into native Android behaviour. execute receives an
 * ACTION value and a JSON argument array, then dispatches on the action. Each branch either
 * answers at once through the CallbackContext, answers later from an asynchronous callback
 * (permission grants, share-library login, QR scan, delayed unread count), or only starts an
 * activity, shows a dialog, sends a broadcast or posts an EventBus message. Handlers read the
 * activity and callback that execute stores in instance fields, so they assume execute has already
 * run on the same instance. Some actions pass data to later calls through SharedPreferences, for
 * example the home audio list that openWebFrameUI saves and openPlayList reads back.
 */
package com.mivetia.bratania.plugin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.updatecode.UpdateInfo;
import com.mivetia.bratania.core.mode.updatecode.biz.AppVersionBSUpdate;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DownloadUtil.DonwloadSaveImg;
import com.mivetia.bratania.core.util.IsInstallation;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.CreateQRCodeBitmap;
import com.mivetia.bratania.utils.DeleteFileUtil;
import com.mivetia.bratania.utils.MessageBean;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.ZXingCode.ScanActivity;
import com.mivetia.bratania.view.ZXingCode.ScanCallback;
import com.mivetia.bratania.view.advertising.WeiboEditorActivity;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.audio2.util.AudioData;
import com.mivetia.bratania.view.audio2.util.PlayAudioUtil;
import com.mivetia.bratania.view.googlemap.GoogleMapActivity;
import com.mivetia.bratania.view.googlemap.OpenGoogleMapActivity;
import com.mivetia.bratania.view.home.activity.DraftBoxActivity;
import com.mivetia.bratania.view.home.dialog.PublishInfoDialog;
import com.mivetia.bratania.view.home.widget.Audio_List_Dialog;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.home.widget.Comment_List_Dialog;
import com.mivetia.bratania.view.home.widget.Publicjump;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.login.BindingPhoneActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.AudioHistoryTableModel;
import com.mivetia.bratania.view.model.VideoHistoryTableModel;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.neteasecloudlive.activity.MediaPreviewActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.recording.EditorAlbumActivity;
import com.mivetia.bratania.view.recording.EditorworkActivity;
import com.mivetia.bratania.view.recording.RecordActivity;
import com.mivetia.bratania.view.recording.RecordingActivity;
import com.mivetia.bratania.view.recording.UpdateDialogActivity;
import com.mivetia.bratania.view.share.ShareDialog2;
import com.mivetia.bratania.view.subscription.activity.SubscriptionActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.CirclePhotoAlbumActivity;
import com.mivetia.bratania.view.web_view.CircleSelectUserActivity;
import com.mivetia.bratania.view.web_view.CommonWebActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.cordova.ACTION;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

import view.neteaseim.main.ui.ChatActivityUtil;
import view.neteaseim.main.ui.MyConversionsActivity;

/**
 * Plugin instance whose fields are overwritten on each execute call; callbackContext, result, form
 * and jsonObject are shared across actions rather than kept per call.
 */
public class AppPlugin extends CordovaPlugin {
    /**
     * Request code with which openShopDetail starts the shop detail screen for a result.
     */
    public static final int PLUGIN_CODE = 407;

    /**
     * Assigned by addGoogleScreenStat and read by setScreenName, so setScreenName depends on
     * addGoogleScreenStat having run first.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Replaced on every execute. The QR scan success handler reads this field when the scan
     * finishes, so it answers whichever call arrived last.
     */
    private CallbackContext callbackContext;
    /**
     * Set to cordova.getActivity() at the start of every execute; used as the Context for intents,
     * preferences, toasts and string resources.
     */
    private Context context;
    /**
     * Holds the JSON parsed from the id string in openWebFrameUI for types 5, 6 and 8. When that
     * parse fails, the field keeps the object from an earlier call.
     */
    private JSONObject jsonObject;
    /**
     * Reset to an OK result at the start of each execute. Branches replace it, addGoogleScreenStat
     * returns it unchanged, and the delayed unread-count task overwrites it about a second later.
     */
    private PluginResult result;
    /**
     * Byte total computed by getfilesize before it is formatted.
     */
    long totalSize;
    /**
     * Reassigned each time getListenHistoryData opens one of the two history databases.
     */
    private SmartManager mSmartManager;
    protected ProgressDialog progressDialog;
    private String url;
    private Handler handler = new Handler();
    private int form;
    private String BROADCAST_ACTION = "com.M_xang.refresh_home";
    /**
     * Rebuilt by showhomelist from the home list and then saved to preferences under audio_listed.
     */
    private List<AudioNews> audiolist = new ArrayList<>();
    /**
     * Last formatted cache size. getfilesize returns it even when computing the new size throws,
     * so it can hold an older value or null.
     */
    private String filesize;
    private boolean isfund;
    /**
     * Text returned by removefile, produced by formatFileSize(0).
     */
    private String formatFileSize;

    /**
     * Entry point for every call from the web layer. It stores the activity and callback, logs the
     * request and switches on the action. Any exception thrown inside the switch becomes an ERROR
     * result carrying the exception text. The method returns true whenever it completes, so
     * unknown actions are reported only through the default branch's INVALID_ACTION result.
     * Branches that only open screens, dialogs or broadcasts send nothing back from here.
     */
    @Override
    public boolean execute(String s, ACTION action, JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        context = cordova.getActivity();
        this.callbackContext = callbackContext;
        Log.e("h5数据_app", action.toString() + jsonArray);
        // Default answer for this call; branches that do not assign result leave this OK value in
        // place.
        result = new PluginResult(PluginResult.Status.OK);
        try {
            switch (action) {
                // Answers the stored language id directly.
                case getCurrentLanguage:
                    result = getCurrentLanguage();
                    callbackContext.sendPluginResult(result);
                    break;
                // Handled by whoever receives the selectPicture message. The HookObject carries
                // the callback, the action and the first argument object, so that receiver can
                // answer the page.
                case selectPicture:
                    this.cordova.onMessage("selectPicture", new HookObject(callbackContext, ACTION.selectPicture, jsonArray.optJSONObject(0)));
                    break;
                case hookRightBtnClick:
                    // Only registers the callback for the right-button hook; the receiver of the
                    // hook message answers the page later.
                    this.cordova.onMessage("hook", new HookObject(callbackContext, ACTION.hookRightBtnClick));
                    break;
                case loadRightBtnClick:
                    // The content value is itself JSON text and is parsed here; text that is not
                    // JSON throws and becomes an ERROR result through the catch below.
                    JSONObject rightBtnContent = new JSONObject(jsonArray.optJSONObject(0).optString("content"));
                    result = loadRightBtnClick(rightBtnContent);
                    break;
                case setSelectedLanguage:
                    result = setSelectedLanguage(jsonArray.optJSONObject(0));
                    break;
                case openShopviewUI:
                    // As with loadRightBtnClick, content is a JSON string nested inside the
                    // argument object and must parse.
                    JSONObject shopContent = new JSONObject(jsonArray.optJSONObject(0).optString("content"));
                    openShopDetail(shopContent);
                    break;
                // Answers the stored city list as JSON text.
                case getCurrentCity:
                    result = getCurrentCity();
                    callbackContext.sendPluginResult(result);
                    break;
                case setAppTitle:
                    result = setAppTitle(callbackContext, jsonArray);
                    break;
                case openLiveStreaming:
                    // The live stream parameters arrive as a JSON string under param rather than
                    // as a nested object.
                    JSONObject jsonObject = new JSONObject(jsonArray.optJSONObject(0).optString("param"));
                    openLiveStreaming(jsonObject);
                    break;
                case openWebFrameUI:
                    openWebFrameUI(jsonArray.optJSONObject(0));
                    break;
                case getExtendString:
                    // The answer carries the request context the page adds to its own calls:
                    // token, device ids, language and location.
                    result = getExtendParameters();
                    callbackContext.sendPluginResult(result);
                    break;
                case shareUI:
                    openShareUI(jsonArray.optJSONObject(0));
                    break;
                // Share with report goes through the same share path as shareUI.
                case shareAndReportUI:
                    openShareUI(jsonArray.optJSONObject(0));
                    break;
                case openVideoDetail:
                    openVideoDetail(jsonArray.optJSONObject(0));
                    break;
                case openAudioDetail:
                    openAudioDetail(jsonArray.optJSONObject(0));
                    break;
                case isIPhoneXMode:
                    result = getisIPhoneXParameters();
                    callbackContext.sendPluginResult(result);
                    break;
                case getCurrentLanguageText:
                    result = getCurrentLanguageTextParameters();
                    callbackContext.sendPluginResult(result);
                    break;
                case getApiStatus:
                    result = getApiStatus();
                    callbackContext.sendPluginResult(result);
                    break;
                // Starts an asynchronous version check and sends nothing here; progress and the
                // outcome are shown natively.
                case forceUpdateApp:
                    forceUpdateApp();
                    Log.i("AppVersionBSUpdate", "forceUpdateApp");
                    break;
                case publishContent:
                    publishContent(jsonArray);
                    break;
                case openMediaHome:
                    Subscription(jsonArray.optJSONObject(0));
                    break;
                case enterOrderList:
                    enterOrderList();
                    break;
                case viewWillAppear:
                    Log.i("viewWillAppear", "viewWillAppear");
                    // Each time the page reappears, it receives the current user as JSON, or an
                    // empty string when nobody is logged in.
                    result = getCurrentUser();
                    callbackContext.sendPluginResult(result);
                    break;
                case getListenHistoryData:
                    // Audio and video history are combined into one array before sending.
                    result = getListenHistoryData();
                    Log.i("callbackContext", "" + result);
                    callbackContext.sendPluginResult(result);
                    break;
                case deleteListenHistoryData:
                    delelistdata(jsonArray.optJSONObject(0));
                    break;
                case exitApp:
                    // exitApp may throw while parsing count; the catch below then reports ERROR.
                    result = exitApp(jsonArray);
                    callbackContext.sendPluginResult(result);
                    break;
                case snsAuthLogin:
                    snsAuthLogin(jsonArray.optJSONObject(0));
                    break;
                case editMyReleaseUI:
                    openReleaseUI(jsonArray.optJSONObject(0));
                    break;
                case uploadRecordUI:
                    publishAudio();
                    break;
                case openRecordUI:
                    openrecordingUI();
                    break;
                case getCacheSize:
                    // Size text for the cache folders, or the no-cache text when they are empty.
                    result = getfilesize();
                    callbackContext.sendPluginResult(result);
                    break;
                case cleanCache:
                    // Clears the cache and answers the text for size 0.
                    result = removefile();
                    callbackContext.sendPluginResult(result);
                    break;
                case getVerName:
                    result = getVerName();
                    callbackContext.sendPluginResult(result);
                    break;
                case openWriteComment:
                    openWriteComment(jsonArray.optJSONObject(0));
                    break;
                case publishVideo:
                    PublishVideo(jsonArray.optJSONObject(0));
                    break;
                case hiddenPlayerLayerUI:
                    PlayerLayerUI(jsonArray.optJSONObject(0));
                    break;
                case setScrollviewEnabled:
                    setScrollviewEnabled(jsonArray.optJSONObject(0));
                    break;
                case getTokenAndDevice:
                    // The helper opens the login screen when nobody is logged in.
                    result = getTokenAndDevice();
                    callbackContext.sendPluginResult(result);
                    break;
                case openQrcodeUI:
                    // Both QR actions open the same scanner; the page gets the scanned text
                    // through the scan callback, not from this branch.
                    openQRScan();
                    break;
                case scanQrcodeUI:
                    openQRScan();
                    break;
                case openBindPhone:
                    openBindPhone();
                    break;
                case openVerdorUI:
                    openVerdorUI(jsonArray.optJSONObject(0));
                    break;
                case openInteractUI:
                    openVideo_url(jsonArray.optJSONObject(0));
                    break;
                case enterChatList:
                    // The chat list needs a logged-in user with a server id; otherwise the login
                    // screen opens instead.
                    if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                        Intent intent = new Intent(context, MyConversionsActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                case sendMessageUI:
                    // Opens a chat for the contact; nothing is sent back.
                    sendMessageUI(jsonArray.optJSONObject(0));
                    break;
                case getChatUnreadCount:
                    // Reads the unread count about one second later on a new Handler and sends it
                    // from there, overwriting the result field at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            result = getunredcount();
                            callbackContext.sendPluginResult(result);
                        }
                    }, 1000);
                    break;
                case popToCurrentPage:
                    // Hands params back to the activity that started this page as an OK result,
                    // then closes the page.
                    Intent intent = new Intent();
                    IntentObjectPool.putStringExtra(intent, "params", jsonArray.optJSONObject(0).optString("params"));
                    this.cordova.getActivity().setResult(this.cordova.getActivity().RESULT_OK, intent);
                    this.cordova.getActivity().finish();
                    break;
                case encourageApp:
                    // Opening the store page is followed by the same loaded notification that
                    // pageViewFinished sends.
                    encourageApp();
                    pageViewFinished(jsonArray);
                    break;
                case pageViewFinished:
                    pageViewFinished(jsonArray);
                    break;
                case addGoogleScreenStat:
                    result = addGoogleScreenStat(jsonArray.optJSONObject(0));
                    break;
                case mutiDownloadAudios:
                    // The result is only a placeholder answer; see mutiDownload.
                    result = mutiDownload(jsonArray.optJSONObject(0));
                    break;
                case downloadImage:
                    // Storage permission is requested first; the download runs only from
                    // onSucceed, and a denial shows a toast.
                    AndPermission.with(context)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .requestCode(0)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                    DonwloadSaveImg(jsonArray);
                                }

                                @Override
                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                    Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.permissions_storage), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .start();

                    break;
                case sendEmail:
                    result = sendEmail(jsonArray.optJSONObject(0));
                    break;
                case sendAudioComment:
                    sendAudioComment(jsonArray);
                    break;
                case openInfoComment:
                    openInfoComment(jsonArray);
                    break;
                case openPlayList:
                    openPlayList(jsonArray);
                    break;
                case openCommentList:
                    openCommentList(jsonArray);
                    break;
                case openMapUI:
                    // Opens the map at the given coordinates; nothing is sent back.
                    openMapUI(jsonArray);
                    break;
                case getLocationUI:
                    getLocationUI();
                    break;
                case openDraftListUI:
                    openDraftListUI();
                    break;
                case uploadCircleAlbum:
                    uploadCircleAlbum(jsonArray);
                    break;
                case selectUserUI:
                    selectUserUI(jsonArray);
                    break;
                case bindSnsAccount:
                    bindSnsAccount(jsonArray, callbackContext);
                    break;
                // Answers the string 1 when notifications are enabled for the app and 0 otherwise.
                case isOpenedSystemNotification:
                    if (isOpenedSystemNotification()) {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                    } else {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                    }
                    break;
                case openSystemNotification:
                    openSystemNotification();
                    break;
                case playContentAudio:
                    playContentAudio(jsonArray);
                    break;
                case copyToPasteboard:
                    copyToPasteboard(jsonArray);
                    break;
                // Accepted, but does nothing and sends no result.
                case getQrcodeData:
                    break;
                default:
                    // Actions without a branch are answered with INVALID_ACTION.
                    result = new PluginResult(PluginResult.Status.INVALID_ACTION);
                    callbackContext.sendPluginResult(result);
                    break;
            }
        } catch (Exception e) {
            // Catches exceptions from every branch, including JSON errors from nested strings,
            // number parsing in exitApp and failures while starting activities.
            result = new PluginResult(PluginResult.Status.ERROR, e.toString());
            callbackContext.sendPluginResult(result);
        }

        return true;
    }

    /**
     * Copies the icon, words and colour for the right-hand toolbar button into a MessageBean and
     * posts it on the default EventBus for the subscriber that handles MessageBean. Missing keys
     * become empty strings through optString.
     */
    private PluginResult loadRightBtnClick(JSONObject jsonObject) {
        MessageBean mMessageBean = new MessageBean();
        mMessageBean.btn_icon = jsonObject.optString("btn_icon");
        mMessageBean.btn_words = jsonObject.optString("btn_words");
        mMessageBean.btn_color = jsonObject.optString("btn_color");
        EventBus.getDefault().post(mMessageBean);

        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * Downloads nothing: it shows the stay-tuned toast and reports OK.
     */
    private PluginResult mutiDownload(JSONObject jsonObject) {

        ToastUtils.show(context.getString(R.string.general_stay_tuned));

        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * An empty lanid leaves everything as it is. Otherwise the id is stored under both refresh_id
     * and lang_id, the launcher intent is started in a cleared new task, and the current process
     * is killed, so the app starts again from its launcher activity. The final return is reached
     * only in the empty case.
     */
    private PluginResult setSelectedLanguage(JSONObject params) {

        String lanId = params.optString("lanid");
        if (!lanId.equals("")) {
            SharedPreferencesUtil.putString(context, "refresh_id", lanId);
            SharedPreferencesUtil.putString(context, "lang_id", lanId);

            // The restart intent is started before the process is killed; reversing the order
            // would end the process before the new task is requested.
            Intent mStartActivity = cordova.getActivity().getPackageManager().getLaunchIntentForPackage(cordova.getActivity().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            cordova.getActivity().startActivity(mStartActivity);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        }
        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * Only logs the enabled value; the request has no other effect.
     */
    public void setScrollviewEnabled(JSONObject jsonObject) {
        Log.i("setScrollviewEnabled", jsonObject.optString("enabled"));

    }

    /**
     * Only logs the type value; the request has no other effect.
     */
    public void PlayerLayerUI(JSONObject jsonObject) {
        Log.i("PlayerLayerUI", jsonObject.optString("type"));

    }

    /**
     * Type 1 opens a one-to-one chat and any other value opens a team chat. In both cases the
     * session id is the contact id with the fm- prefix, so contactid 42 becomes fm-42.
     */
    public void sendMessageUI(JSONObject jsonObject) {
        String type = jsonObject.optString("type");
        String contactid = jsonObject.optString("contactid");
        if (type.equals("1")) {
            ChatActivityUtil.startActivity(cordova.getActivity(), SessionTypeEnum.P2P, "fm-" + contactid);
        } else {
            ChatActivityUtil.startActivity(cordova.getActivity(), SessionTypeEnum.Team, "fm-" + contactid);
        }

    }

    /**
     * Opens the comment dialog for one item; all four values come from the argument and become
     * empty strings when missing.
     */
    public void openWriteComment(JSONObject jsonObject) {
        String id = jsonObject.optString("id");
        String uid = jsonObject.optString("uid");
        String tid = jsonObject.optString("tid");
        String nickname = jsonObject.optString("nickname");

        CommentDialog mCommentDialog = new CommentDialog(context, id, uid, tid, nickname);
        mCommentDialog.show();

    }

    /**
     * Answers 1 when the configured API server address contains the literal in the condition, and
     * 0 otherwise; the initial 1 is always overwritten.
     */
    private PluginResult getApiStatus() {
        String state = "1";
        if (Config.URL_API_SERVER.contains("192.168")) {
            state = "1";
        } else {
            state = "0";
        }

        return new PluginResult(PluginResult.Status.OK, state);
    }

    /**
     * Asks the IM service for the total unread count and answers it as text; if the call throws,
     * the answer is an empty string.
     */
    private PluginResult getunredcount() {
        String unread_count = "";
        try {
            unread_count = String.valueOf(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new PluginResult(PluginResult.Status.OK, unread_count);
    }

    /**
     * With no logged-in user, this opens the login screen and returns null. With one, it answers
     * the token, device identifier, server id, nickname, small icon URL, country code and user
     * name as a JSON object. A JSON error is logged and also leads to null.
     */
    private PluginResult getTokenAndDevice() {

        if ((NMApplicationContext.getInstance().getCurrentUser() == null) || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            cordova.getActivity().startActivity(intent);
        } else {
            try {
                JSONObject json = new JSONObject();
                User user = NMApplicationContext.getInstance().getCurrentUser();
                if (user == null) {
                    return new PluginResult(PluginResult.Status.OK, "");
                }
                json.put("token", user.getToken());
                json.put("deviceId", NMApplicationContext.getInstance().getIdentify());
                json.put("uid", user.getServerId());
                json.put("nickname", user.getSecondName());
                json.put("icon", user.getImagesmallUrl());
                json.put("countrycode", user.getCountryCode());
                json.put("username", user.getUserName());

                return new PluginResult(PluginResult.Status.OK, json);

            } catch (JSONException e) {
                LogUtil.error("拼写json失败", e);
            }
        }
        return null;
    }

    /**
     * Installed version code, or 0 if the package lookup fails.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;

        try {
            versionCode = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    /**
     * Installed version name, or an empty string if the package lookup fails.
     */
    private PluginResult getVerName() {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("getVerName", verName);
        return new PluginResult(PluginResult.Status.OK, verName);
    }

    /**
     * Adds the recursive sizes of four cache folders to the plain length of the LIST_ADFILE file,
     * then formats the total. Missing folders count as 0. If anything throws, the filesize field
     * is returned as the previous call left it.
     */
    private PluginResult getfilesize() {

        File fileaudio = new File(Config.WEIBO_EDITOR_MEDIA_CACHE);
        File filehome = new File(Config.PATH_CACHE_IMAGES);
        File fwweb = new File(Config.PATH_CACHE_WEIBO);
        File fwpaper = new File(Config.PATH_CACHE_PAPER);
        File listfile = new File(Config.LIST_ADFILE);
        // Only this file's own length is taken, without a folder walk; File.length gives 0 when
        // the file does not exist.
        long listsize = listfile.length();
        long audiosize;
        try {
            audiosize = getFolderSize(fileaudio);
            long homesize = getFolderSize(filehome);
            long weibosize = getFolderSize(fwweb);
            long papersize = getFolderSize(fwpaper);

            totalSize = audiosize + homesize + weibosize + papersize + listsize;

            filesize = formatFileSize(totalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PluginResult(PluginResult.Status.OK, filesize);
    }

    /**
     * Drops the audio history table in the database at LIST_ADFILE and deletes the four folders
     * that getfilesize measures, then answers the text for size 0. On an exception, the remaining
     * steps are skipped and formatFileSize keeps its last value.
     */
    private PluginResult removefile() {

        File fileaudio = new File(Config.WEIBO_EDITOR_MEDIA_CACHE);
        File filehome = new File(Config.PATH_CACHE_IMAGES);
        File fwweb = new File(Config.PATH_CACHE_WEIBO);
        File fwpaper = new File(Config.PATH_CACHE_PAPER);

        try {
            // openOrCreateDatabase creates the file when it is missing, so the drop has a database
            // to run against.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Config.LIST_ADFILE, null);
            SmartManager smartManager = new SmartManager(db);
            smartManager.drop(AudioHistoryTableModel.class);

            DeleteFileUtil.delete(fileaudio);
            DeleteFileUtil.delete(filehome);
            DeleteFileUtil.delete(fwweb);
            DeleteFileUtil.delete(fwpaper);

            formatFileSize = formatFileSize(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new PluginResult(PluginResult.Status.OK, formatFileSize);
    }

    /**
     * Walks the directory tree depth first, adding file lengths and recursing into subdirectories;
     * a path that does not exist contributes 0.
     */
    public long getFolderSize(File file) throws Exception {
        if (!file.exists()) {

            return 0;
        }
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * Zero gives the no-cache text in parentheses. Other sizes use binary steps with one decimal
     * place: below 1024 in B, below 1048576 in KB, below 1073741824 in MB, and otherwise in G. For
     * example, 1536 gives 1536/1024 = 1.5, so 1.5KB, and 500 gives 500.0B.
     */
    public String formatFileSize(long fileS) {//wenjiandaxiao
        if (fileS == 0)
            return "(" + context.getString(R.string.no_cache_tips) + ")";
        else {
            DecimalFormat df = new DecimalFormat("#.0");
            String fileSizeString = "";
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "G";
            }
            return fileSizeString;
        }
    }

    /**
     * Both share actions go through moreshare.
     */
    private void openShareUI(JSONObject jsonObject) {
        moreshare(jsonObject);
    }

    /**
     * Opens the recording screen without the openloadRecord flag that publishAudio stores.
     */
    private void openrecordingUI() {
        Intent intent = new Intent(context, RecordingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requires a logged-in user with a server id. The openloadRecord preference is written before
     * the recording screen starts, which is what sets this entry apart from openrecordingUI.
     */
    private void publishAudio() {

        if ((NMApplicationContext.getInstance().getCurrentUser() == null) || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            cordova.getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(context, RecordingActivity.class);
            SharedPreferencesUtil.putString(context, "openloadRecord", "openloadRecord");
            context.startActivity(intent);
        }
    }

    /**
     * The data value is JSON text. is_playlist equal to 1 opens the album editor, and anything
     * else opens the work editor; both receive the same eight string extras. Invalid JSON is
     * logged, and no editor opens.
     */
    private void openReleaseUI(JSONObject jsonObject) {
        Intent intent;
        try {
            JSONObject jsonobject = new JSONObject(jsonObject.optString("data"));
            String is_playlist = jsonobject.optString("is_playlist");

            if (is_playlist.equals("1")) {
                intent = new Intent(context, EditorAlbumActivity.class);
                intent.putExtra("id", jsonobject.optString("id"));
                intent.putExtra("name", jsonobject.optString("name"));
                intent.putExtra("desc", jsonobject.optString("desc"));
                intent.putExtra("timedesc", jsonobject.optString("timedesc"));
                intent.putExtra("addtime", jsonobject.optString("addtime"));
                intent.putExtra("icon", jsonobject.optString("icon"));
                intent.putExtra("playlist_title", jsonobject.optString("playlist_title"));
                intent.putExtra("playlist_id", jsonobject.optString("playlist_id"));
                context.startActivity(intent);
            } else {
                intent = new Intent(context, EditorworkActivity.class);
                intent.putExtra("id", jsonobject.optString("id"));
                intent.putExtra("name", jsonobject.optString("name"));
                intent.putExtra("desc", jsonobject.optString("desc"));
                intent.putExtra("timedesc", jsonobject.optString("timedesc"));
                intent.putExtra("addtime", jsonobject.optString("addtime"));
                intent.putExtra("icon", jsonobject.optString("icon"));
                intent.putExtra("playlist_title", jsonobject.optString("playlist_title"));
                intent.putExtra("playlist_id", jsonobject.optString("playlist_id"));
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent = new Intent(context, EditorworkActivity.class);

        try {
            JSONObject jsonobject1 = new JSONObject(jsonObject.optString("data"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only posts the requested login type, wrapped as MY_LOGIN_TRIPARTITE, on the default
     * EventBus; nothing else happens in this method.
     */
    private void snsAuthLogin(JSONObject jsonObject) {

        String type = jsonObject.optString("type");

        MessageWrap.Message message = new MessageWrap.Message(type);
        EventBus.getDefault().post(MessageWrap.getInstance(message, MessageWrap.MessageWrapEnum.MY_LOGIN_TRIPARTITE));
    }

    /**
     * Deletes each listed id from the audio history table in audio_history.db under the app files
     * directory. The database is opened again for every id, and an error for one id is logged
     * without stopping the rest.
     */
    private void delelistdata(JSONObject jsonObject) {

        JSONArray ids = jsonObject.optJSONArray("ids");
        for (int i = 0; i < ids.length(); i++) {
            try {
                String id = ids.getString(i);

                String spath = context.getFilesDir().getAbsolutePath() + "/audio_history.db";
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(spath, null);
                SmartManager smartManager = new SmartManager(db);

                smartManager.delete(AudioHistoryTableModel.class, "id=?", new String[]{"" + id});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens the subscription screen for the given uid. When the hosting activity is the audio
     * detail screen, that activity is finished, so back navigation does not return to it.
     */
    private void Subscription(JSONObject jsonObject) {

        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra("uid", jsonObject.optString("uid"));
        context.startActivity(intent);

        if (context instanceof AudioDetailActivity) {
            ((AudioDetailActivity) context).finish();
        }

    }

    /**
     * Requires login; the mid value is handed to the editor as its id extra through
     * IntentObjectPool.
     */
    private void PublishVideo(JSONObject jsonObject) {
        if ((NMApplicationContext.getInstance().getCurrentUser() == null) || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            cordova.getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(context, WeiboEditorActivity.class);
            IntentObjectPool.putStringExtra(intent, "id", jsonObject.optString("mid"));
            Log.i("PublishVideo", "PublishVideo");
            context.startActivity(intent);
        }
    }

    /**
     * The callback object reaches the scanner through IntentObjectPool as an object extra. On
     * success, the scanned text is broadcast with action scanlogin and also sent to the page.
     */
    private void openQRScan() {

        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void scanSuccess(String content) {

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("scanlogin");
                intent.putExtra("result", content);
                context.sendBroadcast(intent);

                // Reads the callbackContext field when the scan finishes, so if another execute
                // call arrived in the meantime, the text goes to that newer callback.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, content));
            }
        };

        Intent intent = new Intent(cordova.getActivity(), ScanActivity.class);
        IntentObjectPool.putObjectExtra(intent, "callback", scanCallback);
        cordova.getActivity().startActivity(intent);
    }

    private void openBindPhone() {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Opens the same screen as openShopDetail, but with empty button and refresh extras and
     * without a result code.
     */
    private void openVerdorUI(JSONObject jsonObject) {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);

        IntentObjectPool.putStringExtra(intent, "url", jsonObject.optString("url"));
        IntentObjectPool.putStringExtra(intent, "title", jsonObject.optString("title"));

        IntentObjectPool.putStringExtra(intent, "btn_icon", "");
        IntentObjectPool.putStringExtra(intent, "btn_word", "");
        IntentObjectPool.putStringExtra(intent, "need_refresh", "");
        cordova.getActivity().startActivity(intent);

    }

    private void openVideo_url(JSONObject jsonObject) {

        String content = jsonObject.optString("content");

        // The substring lengths 10, 7 and 9 equal the lengths of the three prefixes.
        if (content.startsWith("channel://")) {
            content = content.substring(10);
            form = 1;
        } else if (content.startsWith("list://")) {
            content = content.substring(7);
            form = 2;
        } else if (content.startsWith("detail://")) {
            content = content.substring(9);
            form = 3;
        }

        // Requiring p > 0 also rejects a leading slash, which would leave an empty type.
        int p = content.indexOf("/");
        if (p > 0) {
            int type = Tool.getInt(content.substring(0, p));
            if (type > 0) {

                String json = content.substring(p + 1);
                try {
                    JSONObject jumpParams = new JSONObject(json);

                    Publicjump mPublicjump = new Publicjump(context, type, jumpParams, form, null);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Starts the live preview screen; resolution and screen mode are fixed to SD and 0, and the
     * logo goes into two extras.
     */
    private void openLiveStreaming(JSONObject jsonObject) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);

        String live_address = jsonObject.optString("live_address");
        intent.putExtra("mediaPath", jsonObject.optString("live_address"));
        intent.putExtra("videoResolution", "SD");
        intent.putExtra("uid", jsonObject.optString("uid"));
        intent.putExtra("roomId", jsonObject.optString("roomid"));
        intent.putExtra("contentId", jsonObject.optString("content_id"));
        intent.putExtra("waterLogo", jsonObject.optString("logo"));
        intent.putExtra("waterLogo1", jsonObject.optString("logo"));
        intent.putExtra("livePersonDisplay", jsonObject.optString("live_display"));
        intent.putExtra("screenMode", "0");
        context.startActivity(intent);
    }

    /**
     * Routes a web tap by type. A list, when present, is first saved for the playlist dialog,
     * whatever the type. Types 1, 2, 3 and 11 open web-style screens, 4 broadcasts audiolist, 5
     * and 9 open the audio detail screen, 8 opens it only with an empty id, 6 may follow a jump
     * link, and 7 or unknown types open nothing.
     */
    public void openWebFrameUI(JSONObject jsonObject) {
        // When Tool.needBlockThisClickEvent reports true, the whole call is ignored, including
        // saving the list.
        if (Tool.needBlockThisClickEvent()) {
            return;
        }
        Log.i("paramed", jsonObject.toString());
        JSONArray list = jsonObject.optJSONArray("list");

        if (list != null) {
            showhomelist(list);
        }

        if (jsonObject.optString("type").equals("4")) {
            Intent broadcast_intent = new Intent();
            broadcast_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            broadcast_intent.setAction("audiolist");
            context.sendBroadcast(broadcast_intent);

        } else if (jsonObject.optString("type").equals("1")) {

            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("id", jsonObject.optString("id"));
            intent.putExtra("type", jsonObject.optString("type"));
            intent.putExtra("url", jsonObject.optString("url"));
            // Types 1, 2 and the PersonalData form of 3 also remember the URL under viewurl.
            SharedPreferencesUtil.putString(context, "viewurl", jsonObject.optString("url"));
            context.startActivity(intent);

        } else if (jsonObject.optString("type").equals("2")) {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("id", jsonObject.optString("id"));
            intent.putExtra("type", jsonObject.optString("type"));
            intent.putExtra("url", jsonObject.optString("url"));
            SharedPreferencesUtil.putString(context, "viewurl", jsonObject.optString("url"));
            context.startActivity(intent);

        } else if (jsonObject.optString("type").equals("3")) {

            // PersonalData additionally sets isData and stores viewurl; any other URL opens the
            // same screen without them.
            if (jsonObject.optString("url").equals("PersonalData")) {
                Intent intent = new Intent(context, UserWebActivity.class);
                intent.putExtra("id", jsonObject.optString("id"));
                intent.putExtra("type", jsonObject.optString("type"));
                intent.putExtra("url", jsonObject.optString("url"));
                IntentObjectPool.putBooleanExtra(intent, "isData", true);
                SharedPreferencesUtil.putString(context, "viewurl", jsonObject.optString("url"));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, UserWebActivity.class);
                intent.putExtra("url", jsonObject.optString("url"));
                intent.putExtra("id", jsonObject.optString("id"));
                intent.putExtra("type", jsonObject.optString("type"));
                context.startActivity(intent);
            }

        } else if (jsonObject.optString("type").equals("5")) {

            try {
                // For type 5, the id value is itself JSON holding the content id and a media
                // object whose uid is passed on.
                this.jsonObject = new JSONObject(jsonObject.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, AudioDetailActivity.class);
            String id = this.jsonObject.optString("id");

            intent.putExtra("id", id);
            JSONObject media = this.jsonObject.optJSONObject("media");
            intent.putExtra("uid", media.optString("uid"));
            intent.putExtra("type", jsonObject.optString("type"));
            intent.putExtra("url", jsonObject.optString("url"));
            // The content id is also stored under javascriptid.
            SharedPreferencesUtil.putString(context, "javascriptid", this.jsonObject.optString("id"));
            context.startActivity(intent);

        } else if (jsonObject.optString("type").equals("6")) {

            if (jsonObject.optString("mode").equals("0")) {

                List<String> lst = new ArrayList();

                try {
                    this.jsonObject = new JSONObject(jsonObject.optString("id"));
                    String string = this.jsonObject.toString();
                    lst.add(string);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (this.jsonObject.optString("json_param").contains("detail://11")) {
                    String content = this.jsonObject.optString("json_param");
                    if (content.startsWith("channel://")) {
                        content = content.substring(10);
                        form = 1;
                    } else if (content.startsWith("list://")) {
                        content = content.substring(7);
                        form = 2;
                    } else if (content.startsWith("detail://")) {
                        content = content.substring(9);
                        form = 3;
                    }

                    int q = content.indexOf("/");
                    if (q > 0) {
                        int type = Tool.getInt(content.substring(0, q));
                        if (type > 0) {

                            String json = content.substring(q + 1);
                            try {
                                JSONObject jumpParams = new JSONObject(json);
                                Log.i("Openinformation", jumpParams.toString());
                                Publicjump mPublicjump = new Publicjump(context, type, jumpParams, form, null);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } else if (jsonObject.optString("mode").equals("1")) {
                try {
                    this.jsonObject = new JSONObject(jsonObject.optString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        } else if (jsonObject.optString("type").equals("7")) {
        } else if (jsonObject.optString("type").equals("8")) {

            try {
                this.jsonObject = new JSONObject(jsonObject.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The id is parsed into the field, but the screen opens only when id is empty, with
            // order, type and url extras.
            if (jsonObject.optString("id").length() <= 0) {
                Intent intent = new Intent(context, AudioDetailActivity.class);
                intent.putExtra("order", jsonObject.optString("order"));
                intent.putExtra("type", jsonObject.optString("type"));
                intent.putExtra("url", jsonObject.optString("url"));
                context.startActivity(intent);

            }
        } else if (jsonObject.optString("type").equals("9")) {

            // Type 9 passes the id as playlist_id and marks the screen with isAudio.
            Intent intent = new Intent(context, AudioDetailActivity.class);
            intent.putExtra("playlist_id", jsonObject.optString("id"));
            intent.putExtra("url", jsonObject.optString("url"));
            intent.putExtra("type", jsonObject.optString("type"));
            intent.putExtra("order", jsonObject.optString("order"));
            IntentObjectPool.putBooleanExtra(intent, "isAudio", true);
            context.startActivity(intent);

        } else if (jsonObject.optString("type").equals("11")) {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            IntentObjectPool.putStringExtra(intent, "url", jsonObject.optString("url"));
            context.startActivity(intent);

        }
    }

    /**
     * Converts each list entry into an AudioNews. content_type 1 keeps audio_url, 2 stores
     * video_url in the audio URL slot with type 2, and any other value keeps audio_url without
     * setting a content type. An entry without a media object throws and is skipped. The list is
     * saved under audio_listed only when at least one entry converted, so an empty result leaves
     * the earlier saved list for openPlayList.
     */
    private void showhomelist(JSONArray list) {

        // The shared field is cleared first, so entries from the previous call never mix in.
        audiolist.clear();

        for (int z = 0; z < list.length(); z++) {

            try {
                JSONObject mjsonobject = list.getJSONObject(z);

                AudioNews item = new AudioNews();
                item.setId(mjsonobject.optString("id"));
                item.setName(mjsonobject.optString("name"));
                item.setDesc(mjsonobject.optString("desc"));
                item.setIcon(mjsonobject.optString("icon"));
                item.setAddtime(mjsonobject.optString("addtime"));

                if (mjsonobject.optString("content_type").equals("1")) {
                    item.setAudio_url(mjsonobject.optString("audio_url"));
                    item.setContent_type("1");
                } else if (mjsonobject.optString("content_type").equals("2")) {
                    item.setAudio_url(mjsonobject.optString("video_url"));
                    item.setContent_type("2");
                } else {
                    item.setAudio_url(mjsonobject.optString("audio_url"));
                }
                item.setPlaylist_id(mjsonobject.optString("playlist_id"));
                item.setJson_param(mjsonobject.optString("json_param"));
                item.setTimedesc(mjsonobject.optString("timedesc"));
                // Every entry built here is marked with h_type 0.
                item.setH_type("0");
                item.setAudio_commentcount(mjsonobject.optString("audio_commentcount"));

                JSONObject mediajsonobject = mjsonobject.getJSONObject("media");
                AudioNews.MediaBean media = new AudioNews.MediaBean();

                media.setUid(mediajsonobject.optString("uid"));
                media.setName(mediajsonobject.optString("name"));
                media.setJob(mediajsonobject.optString("job"));
                media.setPhoto(mediajsonobject.optString("photo"));
                media.setFollow(mediajsonobject.optString("follow"));
                media.setIs_media(mediajsonobject.optString("is_media"));
                item.setMedia(media);
                audiolist.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (audiolist.size() > 0) {


            SharedPreferencesUtiled.putListData("audio_listed", audiolist);
        }

    }

    /**
     * Opens no screen itself: the whole argument is broadcast as JSON text with action audiodetail
     * and type detail, for a receiver registered elsewhere.
     */
    public void openAudioDetail(JSONObject jsonObject) {

        Intent intent = new Intent();
        intent.putExtra("audio", jsonObject.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "detail");

        intent.setAction("audiodetail");
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts only the id and app_video_menu, with action videodetail.
     */
    public void openVideoDetail(JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.putExtra("video", jsonObject.optString("id"));
        intent.putExtra("app_video_menu", jsonObject.optString("app_video_menu"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("videodetail");
        context.sendBroadcast(intent);
    }

    /**
     * Removes the share-library authorisations for several platforms, clears the remembered login
     * fields when no user with a server id is left, and then passes a count to
     * BrataniaApplication.finishActivity. The count defaults to 1. When the argument text contains
     * count and the first object's count is non-empty, it is parsed, so {"count":"3"} gives 3. A
     * non-numeric value throws and becomes an ERROR result in execute.
     */
    private PluginResult exitApp(JSONArray params) throws Exception {

        // These removals pass no listener, so their outcome is not observed here.
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.TWITTER, null);
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.FACEBOOK, null);

        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

        UMShareAPI.get(context).deleteOauth(cordova.getActivity(), SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

        // Clearing happens only when there is no current user or the user has no server id.
        User cur = NMApplicationContext.getInstance().getCurrentUser();
        if ((cur == null) || StringUtil.isNullOrEmpty(cur.getServerId())) {
            SharedPreferencesUtil.putString(context, "username", "");
            LoginActivity.pagePassword = "";
            SharedPreferencesUtil.putString(context, "CharSequence", "");
            SharedPreferencesUtil.putString(context, "photo", "");
        }

        int count = 1;
        // This is a text search over the whole argument array, so the word count appearing
        // anywhere in it enters the branch.
        if (params.toString().contains("count")) {
            JSONObject jobject = params.optJSONObject(0);
            String is_count = jobject.optString("count");
            if (is_count.length() > 0) {
                count = Integer.parseInt(jobject.optString("count"));
            }
        }
        BrataniaApplication.finishActivity(count);

        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * Builds the request context for the page: token (empty without a user), fixed appid 2 and
     * encrypt 0, empty devicemodel, location address, city id, API version, terminal type, the
     * device identifier under both identify and deviceId, app version, language id and cached
     * country. Returns null if a JSONException occurs.
     */
    public PluginResult getExtendParameters() {

        PluginResult result = null;
        JSONObject object = new JSONObject();
        try {
            User user = NMApplicationContext.getInstance().getCurrentUser();
            if (user == null) {
                object.put("token", "");
            } else {
                object.put("token", user.getToken());
            }

            object.put("appid", "2");
            object.put("loginaddress", LocationUtil.currentAddress);
            object.put("cityid", NMApplicationContext.getInstance().getCityId());
            object.put("devicemodel", "");
            object.put("version", Config.API_VERSION);
            object.put("terminal", Config.TERMINAL_TYPE);
            object.put("identify", NMApplicationContext.getInstance().getIdentify());
            object.put("deviceId", NMApplicationContext.getInstance().getIdentify());
            object.put("encrypt", "0");
            object.put("appversion", NMApplicationContext.getInstance().getVersionName());
            object.put("language", NMApplicationContext.getInstance().getlangu_id());

            String country = "";
            // A null cached country is sent as an empty string.
            if (LocationUtil.getCountryCache() != null) country = LocationUtil.getCountryCache();
            object.put("country", country);

            result = new PluginResult(PluginResult.Status.OK, object);
        } catch (JSONException e) {
            LogUtil.error("拼写json失败", e);
        }
        return result;
    }


    /**
     * Creates the dialog once and reuses it afterwards. The message changes only when a non-null
     * one is given, and cancelability is set again on every call.
     */
    public void showProgressDialog(String message, boolean cancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(cancel);
        progressDialog.show();
    }

    /**
     * Shows a cancellable checking dialog, then runs the version request asynchronously. On
     * success, a server version code higher than the installed one opens the update screen with
     * the update info and current version; otherwise a latest-version toast appears. On fault, the
     * dialog is dismissed.
     */
    private void forceUpdateApp() {

        showProgressDialog(context.getString(R.string.version_update_checking), true);
        AppVersionBSUpdate bs = new AppVersionBSUpdate(context);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object returnValue) {
                if (returnValue != null) {
                    UpdateInfo updateInfo = (UpdateInfo) returnValue;
                    LogUtil.debug("updateInfo==" + updateInfo.toString());
                    // For example, installed 41 and server 42 open the update screen, while equal
                    // codes lead to the toast.
                    if ((VersionCode(cordova.getActivity())) < updateInfo.getVersionCode()) {
                        Intent intent = new Intent(context, UpdateDialogActivity.class);
                        IntentObjectPool.putObjectExtra(intent, "param_update_info", updateInfo);
                        IntentObjectPool.putIntExtra(intent, "param_current_version", VersionCode(context));
                        context.startActivity(intent);
                        progressDialog.dismiss();
                    } else {

                        progressDialog.dismiss();
                        ToastUtils.show(context.getString(R.string.general_latest_version));

                    }
                }
            }
        });

        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception exception) {
                // The message is switched to the timeout text and the dialog is then dismissed.
                showProgressDialog(context.getString(R.string.general_connection_timeout), true);
                progressDialog.dismiss();
            }
        });
        bs.asyncExecute();
    }

    /**
     * Same lookup as getVersionCode; used by the update check, with 0 when the package lookup
     * fails.
     */
    public static int VersionCode(Context ctx) {
        int versionCode = 0;

        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Forwards the first argument object to the host as a setAppTitle message through onMessage.
     */
    private PluginResult setAppTitle(CallbackContext context, JSONArray params) {
        cordova.onMessage(ACTION.setAppTitle.name(), params.optJSONObject(0));
        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * Answers isx as 0 in every case.
     */
    public PluginResult getisIPhoneXParameters() {
        JSONObject json = new JSONObject();
        try {
            json.put("isx", "0");

        } catch (JSONException e) {
            LogUtil.error("拼写json失败", e);
        }
        return new PluginResult(PluginResult.Status.OK, json);
    }

    /**
     * Answers an empty string.
     */
    public PluginResult getCurrentLanguageTextParameters() {
        return new PluginResult(PluginResult.Status.OK, "");
    }

    /**
     * Installed version name, or an empty string when the lookup fails.
     */
    public static String getVerNameup(Context ctx) {
        String verName = "";

        try {
            verName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    /**
     * Answers the user's own string form parsed as JSON, or an empty string when no user is logged
     * in.
     */
    private PluginResult getCurrentUser() {

        User user = NMApplicationContext.getInstance().getCurrentUser();
        if (user == null) {
            return new PluginResult(PluginResult.Status.OK, "");
        }
        String userdata = user.getUserToString();
        JSONObject jobject = null;
        try {
            jobject = new JSONObject(userdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("返回的user信息", user.getImagebigUrl());

        return new PluginResult(PluginResult.Status.OK, jobject);
    }

    /**
     * Reads the audio history from audio_history.db and then the video history from
     * video_history.db, each newest first by scantime, and appends both to one array with audio
     * entries before video ones. Each row's toString must be JSON text. A failure in one database
     * stops only that part and keeps what was already added.
     */
    private PluginResult getListenHistoryData() {

        JSONArray jsonArray = new JSONArray();
        List<AudioHistoryTableModel> audiolist;
        List<VideoHistoryTableModel> videolist;
        try {
            String spath = context.getFilesDir().getAbsolutePath() + "/audio_history.db";
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(spath, null);
            mSmartManager = new SmartManager(db);

            String order = "scantime desc";
            audiolist = mSmartManager.queryObjects(AudioHistoryTableModel.class, null, null, order, null, 0, -1);

            for (int i = 0; i < audiolist.size(); i++) {
                AudioHistoryTableModel mAudioHistoryTableModel = audiolist.get(i);
                JSONObject jobject = new JSONObject(mAudioHistoryTableModel.toString());
                jsonArray.put(jobject);
            }

            Log.i("ListenHistoryData", "音頻所有数据:" + jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String spath = context.getFilesDir().getAbsolutePath() + "/video_history.db";
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(spath, null);
            mSmartManager = new SmartManager(db);

            String order = "scantime desc";
            videolist = mSmartManager.queryObjects(VideoHistoryTableModel.class, null, null, order, null, 0, -1);
            for (int j = 0; j < videolist.size(); j++) {
                VideoHistoryTableModel mVideoHistoryTableModel = videolist.get(j);
                JSONObject jobject = new JSONObject(mVideoHistoryTableModel.toString());
                jsonArray.put(jobject);
            }

            Log.i("ListenHistoryData", "視頻所有数据:" + jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new PluginResult(PluginResult.Status.OK, jsonArray);
    }

    /**
     * Current time in whole seconds since the epoch; integer division drops the milliseconds, so
     * 1500 ms gives 1.
     */
    public long getCurTimeLong() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Formats the current time with a SimpleDateFormat built for this call.
     */
    public static String getCurDate(String format) {
        Date curDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(curDate);
    }

    /**
     * Opens the shop screen for a result with code PLUGIN_CODE. The top value must be JSON text
     * with title, btn_icon, btn_words and need_refresh; btn_words is passed on as btn_word. Before
     * the screen starts, the current callback is handed to the host as a hook message and to the
     * facade as a notification, so both have it.
     */
    private PluginResult openShopDetail(JSONObject params) throws Exception {
        Intent intent = new Intent(cordova.getActivity(), ShoppingDetailActivity.class);

        String url = params.optString("url");
        JSONObject jsonObject = new JSONObject(params.optString("top"));
        String title = jsonObject.optString("title");
        String btn_icon = jsonObject.optString("btn_icon");
        String btn_word = jsonObject.optString("btn_words");
        String need_refresh = jsonObject.optString("need_refresh");

        IntentObjectPool.putStringExtra(intent, "url", url);
        IntentObjectPool.putStringExtra(intent, "title", title);
        IntentObjectPool.putStringExtra(intent, "btn_icon", btn_icon);
        IntentObjectPool.putStringExtra(intent, "btn_word", btn_word);
        IntentObjectPool.putStringExtra(intent, "need_refresh", need_refresh);

        cordova.onMessage("hook", new HookObject(callbackContext, ACTION.openShopviewUI));
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.CALLBACK_CONTEXT", new HookObject(callbackContext, ACTION.openShopviewUI));

        cordova.getActivity().startActivityForResult(intent, PLUGIN_CODE);

        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * Answers the city list stored under citylist, parsed and then written back out as JSON text.
     */
    private PluginResult getCurrentCity() throws JSONException {
        JSONObject mjsonObject = null;

        String citylist = SharedPreferencesUtil.getString(context, "citylist", "");
        try {
            mjsonObject = new JSONObject(citylist);
            Log.i("getCurrentCity", mjsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new PluginResult(PluginResult.Status.OK, mjsonObject.toString());
    }

    /**
     * Answers the stored lang_id, or 1 when none is stored.
     */
    private PluginResult getCurrentLanguage() throws JSONException {

        String language = SharedPreferencesUtil.getString(context, "lang_id", "1");
        return new PluginResult(PluginResult.Status.OK, language);
    }

    /**
     * Requires login. Uses the order address from the configuration; an empty address shows a
     * failure toast instead of opening the shop screen.
     */
    private void enterOrderList() {
        if ((NMApplicationContext.getInstance().getCurrentUser() == null) || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            cordova.getActivity().startActivity(intent);
        } else {
            String url = NMApplicationContext.getInstance().getConfigurationMode().getOrderAddress();
            if (StringUtil.isNullOrEmpty(url)) {
                ToastUtils.show(context.getString(R.string.general_address_order_failure));
            } else {
                Intent intent = new Intent(context, ShoppingDetailActivity.class);
                String token = NMApplicationContext.getInstance().getCurrentUser().getToken();
                String deviceId = NMApplicationContext.getInstance().getIMEI();
                IntentObjectPool.putStringExtra(intent, "url", url);
                IntentObjectPool.putStringExtra(intent, "title", context.getString(R.string.general_my_order));
                cordova.getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Has two share paths. When the argument text contains imgdata and the value is non-empty,
     * storage permission is requested; once granted, a 1200 by 1200 QR bitmap is rendered,
     * inserted into the media store and offered to the system share chooser as a JPEG. Otherwise
     * the share dialog is shown at the bottom, full width, with its animation, and it closes on an
     * outside touch.
     */
    private void moreshare(final JSONObject jsonObject) {
        if (jsonObject.toString().contains("imgdata")) {
            final String imgdata = jsonObject.optString("imgdata");
            if (imgdata.length() > 0) {
                AndPermission.with(context)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .requestCode(0)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Bitmap bitmap = CreateQRCodeBitmap.createQRCodeBitmap(imgdata, 1200, 1200, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
                                // insertImage returns the content URI text of the stored image,
                                // which becomes the EXTRA_STREAM of the share intent.
                                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/jpeg");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);

                                context.startActivity(Intent.createChooser(intent, context.getString(R.string.general_share)));
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                Toast.makeText(cordova.getActivity(), cordova.getActivity().getString(R.string.permissions_storage), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .start();
                // Returning here keeps the share dialog from also opening once the permission flow
                // has started.
                return;
            }
        }

        ShareDialog2 dialog = new ShareDialog2(cordova.getActivity(), R.style.moredialog, jsonObject);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        // 左右居中，上下居底
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true); // 点击屏幕外部关闭Dialog

        dialog.show();
    }

    //sendEmail
    public PluginResult sendEmail(JSONObject jsonObject) {
        // Starts a send intent with the single address in EXTRA_EMAIL and type plain/text; no
        // subject or body is set.
        String email = jsonObject.optString("email");
        Log.i("sendEmailPluginResult", email);
        Intent data = new Intent();
        data.setAction(Intent.ACTION_SEND);
        data.setType("plain/text");
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        cordova.getActivity().startActivity(data);

        return new PluginResult(PluginResult.Status.OK);
    }

    /**
     * Pairs a CallbackContext with the action that created it and optional params, so code that
     * receives a hook or notification can answer the original page call. params stays null when
     * the two-argument constructor is used.
     */
    public static class HookObject {
        ACTION action;
        Object params;
        CallbackContext context;

        public HookObject(CallbackContext context, ACTION action) {
            this.context = context;
            this.action = action;
        }

        public HookObject(CallbackContext context, ACTION action, Object params) {
            this.context = context;
            this.action = action;
            this.params = params;
        }

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public CallbackContext getContext() {
            return context;
        }

        public ACTION getAction() {
            return action;
        }
    }

    /**
     * Gets the Firebase Analytics instance, passes the screen name to setScreenName and returns
     * the shared result field.
     */
    public PluginResult addGoogleScreenStat(JSONObject jsonObject) {

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);

        String screenName = jsonObject.optString("screenName");
        setScreenName(screenName);
        return result;
    }

    /**
     * Null or empty names are ignored; otherwise the current activity is reported under that
     * screen name.
     */
    public void setScreenName(String screenName) {
        if (!StringUtil.isNullOrEmpty(screenName)) {
            mFirebaseAnalytics.setCurrentScreen(cordova.getActivity(), screenName, null /* class override */);
            Log.i("mFirebaseAnalytics", screenName);
        }
    }

    /**
     * Picks what to save, in this order. Non-empty data is rendered as a 1200 by 1200 QR bitmap
     * and saved, and the method ends there. Otherwise a non-empty video_url replaces url, and that
     * URL is downloaded; so url a.jpg with video_url b.mp4 downloads b.mp4.
     */
    private void DonwloadSaveImg(JSONArray params) {

        JSONObject jsonobject = params.optJSONObject(0);
        String url = jsonobject.optString("url");
        String video_url = jsonobject.optString("video_url");
        String data = jsonobject.optString("data");

        if (data.length() > 0) {
            Bitmap bit = CreateQRCodeBitmap.createQRCodeBitmap(data, 1200, 1200, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            DonwloadSaveImg.donwloadImg(context, bit);
            return;
        }
        if (video_url.length() > 0) {
            url = video_url;
        }
        DonwloadSaveImg.donwloadImg(context, url);

    }

    /**
     * Opens the recording screen for an audio comment on the given id, flagged with audio_details.
     */
    private void sendAudioComment(JSONArray params) {
        JSONObject jsonobject = params.optJSONObject(0);
        String id = jsonobject.optString("id");
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("id", id);
        IntentObjectPool.putBooleanExtra(intent, "audio_details", true);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Shows the same comment list dialog as openCommentList, with an empty second argument.
     */
    private void openInfoComment(JSONArray params) {
        JSONObject jsonobject = params.optJSONObject(0);
        String id = jsonobject.optString("id");

        Comment_List_Dialog comment_List_Dialog = new Comment_List_Dialog(context, id, "");
        comment_List_Dialog.show();

    }

    /**
     * Reads the list that showhomelist saved under audio_listed, removes repeated ids, stores the
     * result under audiolist_data and shows the playlist dialog; an empty list shows nothing.
     */
    private void openPlayList(JSONArray params) {

        List<AudioNews> audiolist = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);

        removeDuplicate(audiolist);
        if (audiolist.size() > 0) {

            SharedPreferencesUtiled.putListData("audiolist_data", audiolist);

            Audio_List_Dialog volume_audio_list_dialog = new Audio_List_Dialog(cordova.getActivity(), audiolist);
            volume_audio_list_dialog.show();
        }
    }

    /**
     * Removes later entries whose id equals an earlier one, in place, keeping first occurrences in
     * their order. The inner loop walks backwards, so a removal never shifts entries it still has
     * to check. Example: ids a, b, a, c, b become a, b, c. Runs in quadratic time and returns the
     * same list.
     */
    public static List<AudioNews> removeDuplicate(List<AudioNews> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getId().equals(list.get(i).getId())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Prepares the publish dialog. If the argument text contains data, the data JSON gives id and
     * name, and content_scope is read. Otherwise, if it contains topic, the topic JSON gives the
     * topic id and title, with scope 0. An empty scope becomes 0, and absent or unparsable values
     * stay empty.
     */
    private void publishContent(JSONArray params) {
        String content_scope = "";
        String data = "";
        String id = "";
        String name = "";
        String topic_id = "";
        String topic_name = "";
        // Both checks search the whole argument text, so data takes precedence when both words
        // appear.
        if (params.toString().contains("data")) {
            JSONObject job = params.optJSONObject(0);
            data = job.optString("data");
            content_scope = job.optString("content_scope");

            if (data.length() > 0) {
                try {
                    JSONObject jobject = new JSONObject(data);
                    id = jobject.optString("id");
                    name = jobject.optString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (params.toString().contains("topic")) {
            JSONObject jsonObject = params.optJSONObject(0);
            String topic = jsonObject.optString("topic");

            if (topic.length() > 0) {
                try {
                    JSONObject jobject = new JSONObject(topic);
                    topic_id = jobject.optString("id");//话题ID
                    topic_name = jobject.optString("title");//话题名称
                    content_scope = "0";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (content_scope.length() <= 0) {
            content_scope = "0";
        }
        PublishInfoDialog.PublishInfoDialogShow(cordova.getActivity(), id, name, topic_id, topic_name, content_scope);

    }

    /**
     * Opens the comment list dialog for the given id.
     */
    private void openCommentList(JSONArray params) {
        JSONObject jsonobject = params.optJSONObject(0);
        String id = jsonobject.optString("id");

        Comment_List_Dialog comment_List_Dialog = new Comment_List_Dialog(context, id, "");
        comment_List_Dialog.show();
    }

    /**
     * Passes lat and lng to the map screen as strings, without parsing them.
     */
    private void openMapUI(JSONArray params) {
        JSONObject jsonobject = params.optJSONObject(0);
        String lat = jsonobject.optString("lat");
        String lng = jsonobject.optString("lng");
        String title = jsonobject.optString("title");

        Intent intent = new Intent(context, OpenGoogleMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Uses the application's current activity, not context, for both the permission request and
     * startActivityForResult with code 10121, so the result comes back to that activity.
     */
    private void getLocationUI() {
        AndPermission.with(BrataniaApplication.getActivity())
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        Intent intent = new Intent(BrataniaApplication.getActivity(), GoogleMapActivity.class);
                        BrataniaApplication.getActivity().startActivityForResult(intent, 10121);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(BrataniaApplication.getActivity(), context.getString(R.string.permissions_google_positioning_storage), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();

    }

    private void openDraftListUI() {
        Intent intent = new Intent(context, DraftBoxActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the album upload screen for the given id, with its is_official flag.
     */
    private void uploadCircleAlbum(JSONArray params) {
        JSONObject jsonobject = params.optJSONObject(0);

        Intent intent = new Intent(BrataniaApplication.getActivity(), CirclePhotoAlbumActivity.class);
        intent.putExtra("id", jsonobject.optString("id"));
        intent.putExtra("is_official", jsonobject.optString("is_official"));
        context.startActivity(intent);

    }

    /**
     * Opens the user selection screen for the given id.
     */
    private void selectUserUI(JSONArray params) {
        JSONObject jsonobject = params.optJSONObject(0);
        Intent intent = new Intent(BrataniaApplication.getActivity(), CircleSelectUserActivity.class);
        intent.putExtra("id", jsonobject.optString("id"));

        context.startActivity(intent);
    }

    /**
     * Maps types 1 to 5 to a platform and binds only when that platform's app package is
     * installed. Otherwise, and for any other type, nothing is sent back. Type 2 goes through
     * doTwitterBinding and the rest through binding.
     */
    private void bindSnsAccount(JSONArray params, CallbackContext callbackContext) {
        JSONObject jsonobject = params.optJSONObject(0);
        if (jsonobject.optString("type").equals("1")) {
            if (IsInstallation.isAppInstalled(cordova.getActivity(), "com.facebook.katana")) {
                binding(SHARE_MEDIA.FACEBOOK.toSnsPlatform(), callbackContext);
            }
        } else if (jsonobject.optString("type").equals("2")) {
            if (IsInstallation.isAppInstalled(cordova.getActivity(), "com.twitter.android")) {
                doTwitterBinding(SHARE_MEDIA.TWITTER.toSnsPlatform(), callbackContext);
            }
        } else if (jsonobject.optString("type").equals("3")) {
            if (IsInstallation.isAppInstalled(cordova.getActivity(), "com.tencent.mobileqq")) {
                binding(SHARE_MEDIA.QQ.toSnsPlatform(), callbackContext);
            }
        } else if (jsonobject.optString("type").equals("4")) {
            if (IsInstallation.isAppInstalled(cordova.getActivity(), "com.sina.weibo")) {
                binding(SHARE_MEDIA.SINA.toSnsPlatform(), callbackContext);
            }
        } else if (jsonobject.optString("type").equals("5")) {
            if (IsInstallation.isAppInstalled(cordova.getActivity(), "com.tencent.mm")) {
                binding(SHARE_MEDIA.WEIXIN.toSnsPlatform(), callbackContext);
            }
        }

    }

    /**
     * Requests storage permission first. On grant, the OAuth verification runs; on denial, a toast
     * appears and the page gets no answer.
     */
    private void doTwitterBinding(final SnsPlatform platformName, final CallbackContext callbackContext) {

        AndPermission.with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        doTwitterBinding2(platformName, callbackContext);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(context, context.getString(R.string.permissions_Umeng), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();

    }

    /**
     * Runs OAuth verification and answers the page with id and name taken from user_id and
     * user_name. onStart sets a share config that requires auth when user info is fetched. Errors
     * and cancellations send nothing.
     */
    private void doTwitterBinding2(SnsPlatform platformName, CallbackContext callbackContext) {

        UMShareAPI.get(context).doOauthVerify(cordova.getActivity(), platformName.mPlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);

                UMShareAPI.get(context).setShareConfig(config);

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The JSON text is assembled by concatenation; if it does not parse, the exception
                // is logged and no result is sent.
                String info = "{\"id\" : \"" + map.get("user_id") + "\", \"name\" : \"" + map.get("user_name") + "\"}";
                PluginResult result = null;
                try {
                    result = new PluginResult(PluginResult.Status.OK, new JSONObject(info));
                    callbackContext.sendPluginResult(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

    }

    /**
     * Same permission gate as doTwitterBinding, leading to binding2.
     */
    private void binding(final SnsPlatform platformName, final CallbackContext callbackContext) {

        AndPermission.with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        binding2(platformName, callbackContext);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(context, context.getString(R.string.permissions_Umeng), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();

    }

    /**
     * Fetches platform user info and answers id and name from the uid and name keys, unlike
     * doTwitterBinding2, which reads user_id and user_name.
     */
    private void binding2(SnsPlatform platformName, CallbackContext callbackContext) {
        UMShareAPI.get(context).getPlatformInfo(cordova.getActivity(), platformName.mPlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(context).setShareConfig(config);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                String info = "{\"id\" : \"" + map.get("uid") + "\", \"name\" : \"" + map.get("name") + "\"}";
                PluginResult result = null;
                try {
                    result = new PluginResult(PluginResult.Status.OK, new JSONObject(info));
                    callbackContext.sendPluginResult(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });

    }

    /**
     * Opens the app's notification settings, passing the package name under both the app_package
     * extra and the provider extra name, together with the app uid.
     */
    public void openSystemNotification() {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        localIntent.putExtra("app_package", context.getPackageName());
        localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(localIntent);
    }

    /**
     * True when notifications are enabled for this app.
     */
    private boolean isOpenedSystemNotification() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Needs url somewhere in the argument text and a non-empty url value; url, cover and timelong
     * then go to PlayAudioUtil.prepare. An empty url shows a toast, and text without url does
     * nothing.
     */
    public void playContentAudio(JSONArray params) {

        if (params.toString().contains("url")) {
            JSONObject jsonObject = params.optJSONObject(0);
            String url = jsonObject.optString("url");
            String cover = jsonObject.optString("cover");
            String timelong = jsonObject.optString("timelong");
            if (!TextUtil.isEmpty(url)) {

                AudioData mAudioData = new AudioData();
                mAudioData.setUrl(url);
                mAudioData.setTimelong(timelong);
                mAudioData.setCover(cover);
                PlayAudioUtil.prepare(cordova.getActivity(), mAudioData);
            } else {
                Toast.makeText(context, context.getString(R.string.general_audio_no_played), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies a non-empty value as plain text and confirms with a toast; an empty or absent value
     * does nothing.
     */
    public void copyToPasteboard(JSONArray params) {

        if (params.toString().contains("value")) {
            JSONObject jsonObject = params.optJSONObject(0);
            String value = jsonObject.optString("value");
            if (!TextUtil.isEmpty(value)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", value));
                Toast.makeText(context, context.getString(R.string.general_copy), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the store listing for the fixed package name, restricted to the store app; if starting
     * the activity throws, a toast is shown instead.
     */
    public void encourageApp() {
        try {
            String pkgName = "com.lt.namespace";
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("跳轉應用商店失敗");
        }
    }

    /**
     * When the argument text contains loaded, the loaded value is posted on the default EventBus
     * tagged LOAD_OK.
     */
    public void pageViewFinished(JSONArray params) {
        if (params.toString().contains("loaded")) {
            JSONObject jsonObject = params.optJSONObject(0);
            String load = jsonObject.optString("loaded");
            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(load), MessageWrap.MessageWrapEnum.LOAD_OK));
        }
    }

}
