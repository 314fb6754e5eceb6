/*
 * Routes a home-screen content item to the screen that shows it. The constructor picks a branch
 * from an integer content type, and each private opener reads fields from the item's JSON and
 * starts one activity, so creating an instance is the navigation itself. The live branch first
 * asks the server for the live status. Its asynchronous success handler then copies room and
 * stream details into static fields, which openLive reads to start the player. showProgressDialog
 * owns the loadDialog field that the live success handler dismisses.
 */
package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.live.LiveStatus;
import com.mivetia.bratania.core.mode.live.biz.LiveBSGetStatusByServer;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.neteasecloudlive.activity.LookLiveActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.newspaper.SinglePageActivity;
import com.mivetia.bratania.view.outlink.activity.ShoppingMainActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

import view.neteaseim.im.chatroom.helper.ChatRoomMemberCache;
import view.neteaseim.uikit.common.ui.dialog.DialogMaker;

public class Publicjump {
    private Context context;
     /**
      * Content type codes compared against the constructor's contenttype. The values are not
      * contiguous, and any code not listed here makes the constructor open nothing.
      */
     public static final int OPEN_INFORMATION = 1;// 图文
     public static final int OPEN_ACTIVITY = 5;//活动
     public static final int OPEN_OUTSIDE = 11;// 外链
     public static final int OPEN_RADIOLIST = 7;// 电台直播
     public static final int OPEN_SHOPPING = 8;// 电商列表
     public static final int OPEN_LIVEVIDEO = 16;// 直播直播
     public static final int OPEN_SHOPPINGED = 15;// 商城详情
     public static final int OPEN_VIDEO = 21;// 视频
     public static final int OPEN_DYNAMIC = 22;// 动态详情
     public static final int OPEN_PDF = 14;// 电子报
     public static final int OPEN_USER = 3;//用户个人空间
     public static final int OPEN_CIRCLE = 24;//电视圈
     public static final int OPEN_AUDIO = 20;// 音频
    /**
     * The constructor sets this to "2" for video and "1" for audio just before opening the audio
     * detail screen.
     */
    private   String content_type="1";

    /**
     * These fields are static, so every instance shares them. They hold the most recent live
     * status copied in OpenLivevideo's success handler and are read by openLive and enterLiveRoom.
     * A later live lookup overwrites them.
     */
    private static String contentId = "";
    private static String liveModel = "0";
    private static String uid = "";
    private static String pullUrl = "";
    private static String roomId = "";
    private static String livePersonDisplay;
    private static String liveAudioImg="";
    /**
     * Set when entering the chat room succeeds.
     */
    private static ChatRoomInfo roomInfo;
    /**
     * Holds the pending chat room entry. onLoginDone clears it, so the cancel listener only aborts
     * while a request is outstanding.
     */
    private static AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Created lazily by showProgressDialog and dismissed by the live status success handler.
     */
    protected ZLoadingDialog loadDialog;
    /**
     *
     * @param context 上下文
     * @param contenttype 跳转类型，见 OPEN_* 常量
     * @param jsonObject 内容
     * @param openType  电商跳转时：2音频列表，3商城详情
     * @param bean 音频列表数据
     */
    public Publicjump(Context context, int contenttype, JSONObject jsonObject, int openType, ContentsBean.DatasBean bean) {
        // Kept so showProgressDialog can build its dialog. Every branch except OPEN_SHOPPINGED
        // reads jsonObject, so jsonObject must be non-null for all the others.
        this.context = context;
        // Video (21) and audio (20) both open the audio detail screen and differ only in
        // content_type. For OPEN_SHOPPING, openType 2 opens the playlist and 3 opens the shop
        // detail. Any other openType, like any unlisted contenttype, falls through and opens
        // nothing.
        if (contenttype == OPEN_VIDEO){
            content_type="2";
            OpenAudio(context,jsonObject);
        }else if (contenttype == OPEN_AUDIO){
            content_type="1";
            OpenAudio(context,jsonObject);
        }else if (contenttype == OPEN_INFORMATION){
            Openinformation(context,jsonObject);
        }else if  (contenttype == OPEN_ACTIVITY){
            Openactivity(context, jsonObject);
        }else if  (contenttype == OPEN_OUTSIDE){
            Openoutside(context, jsonObject);
        }else if  (contenttype == OPEN_RADIOLIST){
            OpenAudioList(context, jsonObject, bean);
        }else if  (contenttype == OPEN_LIVEVIDEO){
            OpenLivevideo(context, jsonObject);
        }else if  (contenttype == OPEN_SHOPPING){
            if (openType == 2) {
                OpenAudioList(context, jsonObject, bean);
            } else if (openType == 3) {
                openShoppinged(context, jsonObject);
            }
        }else if  (contenttype == OPEN_SHOPPINGED){// 电商兼容
            // Type 15 opens the shop main screen, which ignores the JSON and uses the city id and
            // the configured shop URL.
            openshopping(context, jsonObject);
        }else if  (contenttype == OPEN_DYNAMIC){//动态详情
            openDynamic(context, jsonObject);
        }else if  (contenttype == OPEN_PDF){//电子报详情
            openPDF(context, jsonObject);
        } else if  (contenttype ==OPEN_USER){//空间个人详情
            openUser(context, jsonObject);
        } else if  (contenttype ==OPEN_CIRCLE){//电视圈主页
            openCircle(context, jsonObject);
        }
    }

    //电视圈主页
    private void openCircle(Context context, JSONObject jsonObject) {
        // The item id is wrapped in a small JSON string before encoding. For example, id 42 gives
        // {"id":"42", "type":"1"} , which DescPassUtils.encode turns into the id extra. The url
        // extra is the fixed value CircleHome.
        Intent msgIntent = new Intent(context, H5YPActivity.class);
        msgIntent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + jsonObject.optString("id") + "\", \"type\":\"1\"} "));
        msgIntent.putExtra("url", "CircleHome");
        context.startActivity(msgIntent);
    }

    //空间个人主页
    private void openUser(Context context, JSONObject jsonObject) {
        Intent msgIntent = new Intent(context, H5YPActivity.class);
        // Unlike openCircle, the bare id string is encoded, with no JSON wrapper.
        msgIntent.putExtra("id", DescPassUtils.encode(jsonObject.optString("id")));
        msgIntent.putExtra("url", "PersonalCenterHome");
        context.startActivity(msgIntent);

    }
    private void openPDF(Context context, JSONObject jsonObject) {
        // optString yields an empty string for a missing key, so absent fields pass through as ""
        // rather than failing.
        String appValue = jsonObject.optString("appvalue");
        String title = jsonObject.optString("title");
        String paperdata = jsonObject.optString("paperdata");
        String isImageHD = jsonObject.optString("ishd");
        Intent msgIntent = new Intent(context, SinglePageActivity.class);
        // isImageHD is always passed as true. The item's own ishd value travels separately as the
        // string extra "ishd".
        IntentObjectPool.putBooleanExtra(msgIntent, "isImageHD", true);
        IntentObjectPool.putStringExtra(msgIntent, "appId",appValue );
        IntentObjectPool.putStringExtra(msgIntent, "appName"
               , title);
        IntentObjectPool.putStringExtra(msgIntent, "paperdata", paperdata);
        IntentObjectPool.putStringExtra(msgIntent, "ishd", isImageHD);
        context.startActivity(msgIntent);
    }

    private void openDynamic(Context context, JSONObject jsonObject) {
        // Uses the same encoded-id pattern as openUser, but opens UserWebActivity with the fixed
        // url value ActiveDetails.
        Intent msgIntent = new Intent(context, UserWebActivity.class);
        msgIntent.putExtra("url", "ActiveDetails");
        msgIntent.putExtra("id", DescPassUtils.encode(jsonObject.optString("id")));
        context.startActivity(msgIntent);
    }

    private void OpenAudio(Context context, JSONObject jsonObject) {
        // Type is fixed at "6", and id and uid go in unencoded, unlike in the H5 openers.
        Intent msgIntent = new Intent(context, AudioDetailActivity.class);
        msgIntent.putExtra("type", "6");
        msgIntent.putExtra("id", jsonObject.optString("id"));
        msgIntent.putExtra("uid", jsonObject.optString("uid"));
        msgIntent.putExtra("url", "audio-details");
        context.startActivity(msgIntent);
    }

    private void OpenVideo(Context context, JSONObject jsonObject) {
        // Passes id, type and url from the JSON straight through as plain extras.
        Intent msgIntent = new Intent(context, VideoActivity.class);
        msgIntent.putExtra("id", jsonObject.optString("id"));
        msgIntent.putExtra("type", jsonObject.optString("type"));
        msgIntent.putExtra("url", jsonObject.optString("url"));
        context.startActivity(msgIntent);
    }
    /**
     * 图文
     *
     */
    private void Openinformation(Context context, JSONObject jsonObject){
        Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
        IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(msgIntent, "id", jsonObject.optString("id"));
        IntentObjectPool.putStringExtra(msgIntent, "url", jsonObject.optString("url"));
        context.startActivity(msgIntent);
    }

    /**活动*/
    private void Openactivity(Context context, JSONObject jsonObject){
        // Builds the same intent as Openinformation and adds only movement=true.
        Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
        IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(msgIntent, "id", jsonObject.optString("id"));
        IntentObjectPool.putStringExtra(msgIntent, "url", jsonObject.optString("url"));
        IntentObjectPool.putBooleanExtra(msgIntent, "movement", true);
        context.startActivity(msgIntent);

    }
    /**外链*/
    private void Openoutside(Context context, JSONObject jsonObject){
        // Only the url field is forwarded; a missing url arrives as an empty string.
        Intent msgIntent = new Intent(context, WebBrowserActivity.class);
        IntentObjectPool.putStringExtra(msgIntent, "url", jsonObject.optString("url"));
        context.startActivity(msgIntent);

    }
    /**
     * 音频列表
     *
     */
    private void OpenAudioList(Context context, JSONObject jsonObject, ContentsBean.DatasBean contentsBean){
        // Every field starts empty and stays empty when contentsBean is null, so the playlist JSON
        // always has all its keys.
        String uid = "";
        String title = "";
        String desc = "";
        String icon = "";
        String cil_id = "";
        String cil_name = "";
        String cil_logo = "";
        String cil_isplus = "";
        if (contentsBean != null) {
            uid = (contentsBean.getMedia() != null && !TextUtil.isEmpty(contentsBean.getMedia().getUid() )) ? contentsBean.getMedia().getUid()
                    : "";
            // Title prefers the bean's title, then its name, then empty.
            title = !TextUtil.isEmpty(contentsBean.getTitle()) ? contentsBean.getTitle()
                    : (!TextUtil.isEmpty(contentsBean.getName() )) ? contentsBean.getName() : "";
            desc = !TextUtil.isEmpty(contentsBean.getDesc()) ? contentsBean
                    .getDesc() : "";
            icon = !TextUtil.isEmpty(contentsBean.getIcon()) ? contentsBean
                    .getIcon() : "";
            // Circle fields stay empty when the bean has no circle.
            if (contentsBean.getCircle() != null) {
                cil_id = (!TextUtil.isEmpty(contentsBean.getCircle().getId())) ?
                        contentsBean.getCircle().getId()
                        : "";
                cil_name = !TextUtil.isEmpty(contentsBean.getCircle().getName()) ?
                        contentsBean.getCircle().getName() : "";
                cil_logo = !TextUtil.isEmpty(contentsBean.getCircle().getLogo()) ?
                        contentsBean.getCircle().getLogo() : "";
                cil_isplus = !TextUtil.isEmpty(contentsBean.getCircle().getIsplus()) ?
                        contentsBean.getCircle().getIsplus() : "";
            }
        }

        // The "id" key carries the media uid and "playListId" carries the item id. For example,
        // item id 7 with a null bean gives
        // {"playListId":"7","id":"","playListData":{"title":"","desc":"","circle":{"id":"","name":"","logo":"","isplus":""},"icon":""}},
        // which is then encoded into the id extra.
        String ms = "{\"playListId\":\"" + jsonObject.optString("id") + "\""
                + "," + "\"id\":\"" + uid + "\""
                + "," + "\"playListData\":" + "{\"title\":\"" + title + "\""
                + "," + "\"desc\":\"" + desc + "\""
                + "," + "\"circle\":" + "{\"id\":\"" + cil_id + "\""
                + "," +"\"name\":\"" + cil_name + "\""
                + "," +"\"logo\":\"" + cil_logo + "\""
                + "," +"\"isplus\":\"" + cil_isplus + "\"}"
                + "," + "\"icon\":\"" + icon + "\"}}";
        Intent msgIntent = new Intent(context, H5YPActivity.class);
        msgIntent.putExtra("id", DescPassUtils.encode(ms));
        msgIntent.putExtra("url", "PersonalCenterPlayList");
        context.startActivity(msgIntent);
    }
    /**
     * 直播：按直播状态进入详情或直播间
     */
    private void OpenLivevideo(final Context context, JSONObject jsonObject){
        final String id = jsonObject.optString("id");
        if (context instanceof BaseActivity) {
            // The dialog is shown only for a BaseActivity context. This class's showProgressDialog
            // creates loadDialog, which the success handler later dismisses.
            showProgressDialog(context.getString(R.string.entering),false);
        }
        // Looks up the live status for the item id; the result arrives in the success handler as a
        // LiveStatus.
        LiveBSGetStatusByServer server = new LiveBSGetStatusByServer(context, "", id);
        server.asyncExecute();
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                // Both dialogs are closed before any navigation: the BaseActivity's own and the
                // loadDialog from showProgressDialog.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                LiveStatus liveStatus = (LiveStatus) result;
                // These copies go into static fields so openLive can read them without parameters.
                livePersonDisplay=liveStatus.getLive_person_display();
                liveStatus.getType();
                liveAudioImg = liveStatus.getLive_audio_img();
                liveModel = liveStatus.getLive_model();
                // Without liveInfo nothing opens, although the dialogs are already closed.
                if (liveStatus.getLiveInfo() != null) {
                    roomId = liveStatus.getLiveInfo().getRoomId();
                    uid = liveStatus.getLiveInfo().getUid();
                    pullUrl = liveStatus.getLiveInfo().getHlsPullUrl();
                    contentId=id;
                    // A logged-in user is one whose current user has a non-empty server id; anyone
                    // else gets the detail page. Only a logged-in viewer who is not the host, on a
                    // paid item with status "1", reaches the live player. For example, a host
                    // opening their own stream gets the detail page.
                    if (NMApplicationContext.getInstance().getCurrentUser()!=null&&!StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
                        if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(uid)){//主播自己返回详情
                            Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
                            IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
                            IntentObjectPool.putStringExtra(msgIntent, "id", id);
                            IntentObjectPool.putStringExtra(msgIntent, "url", liveStatus.getLive_url());
                            context.startActivity(msgIntent);
                        }else if (liveStatus.getIsfree().equals("1")){//免费的
                            Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
                            IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
                            IntentObjectPool.putStringExtra(msgIntent, "id", id);
                            IntentObjectPool.putStringExtra(msgIntent, "url", liveStatus.getLive_url());
                            context.startActivity(msgIntent);
                        }else {//付费的
                            // A status other than "0", "1" or "2" opens nothing.
                            if (liveStatus.getStatus().equals("0")) { //回放
                                Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
                                IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
                                IntentObjectPool.putStringExtra(msgIntent, "id", id);
                                IntentObjectPool.putStringExtra(msgIntent, "url", liveStatus.getLive_url());
                                context.startActivity(msgIntent);
                            } else if (liveStatus.getStatus().equals("1")) {  //直播
                                // openLive reads roomId, uid, pullUrl, contentId and
                                // livePersonDisplay, all set just above.
                                openLive(context);
                            } else if (liveStatus.getStatus().equals("2")) {   //未开始
                                Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
                                IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
                                IntentObjectPool.putStringExtra(msgIntent, "id", id);
                                IntentObjectPool.putStringExtra(msgIntent, "url", liveStatus.getLive_url());
                                context.startActivity(msgIntent);
                            }
                        }
                    }else {
                        Intent msgIntent = new Intent(context, NetEaseNewsDetailActivity.class);
                        IntentObjectPool.putBooleanExtra(msgIntent, "params_is_news_object", false);
                        IntentObjectPool.putStringExtra(msgIntent, "id", id);
                        IntentObjectPool.putStringExtra(msgIntent, "url", liveStatus.getLive_url());
                        context.startActivity(msgIntent);
                    }
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                // On failure the BaseActivity dialog is hidden and no screen opens.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
            }
        });
    }
    private static void enterLiveRoom(final Context context) {
        // Joins the NIM chat room named by the static roomId, so the live status must already have
        // been fetched. Cancelling the dialog aborts the pending request and clears it through
        // onLoginDone.
        DialogMaker.showProgressDialog(context, null, "正在進入...", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);

        // 进入聊天室
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The future is kept in enterRequest so the cancel listener can abort it.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {

            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // On success the room info is kept, and the member returned for this user is
                // tagged with the room id and saved in ChatRoomMemberCache.
                roomInfo = result.getRoomInfo();
                final ChatRoomMember member = result.getMember();
                ChatRoomMember  me = member;
                me.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(me);
            }

            @Override
            public void onFailed(int code) {
                // Logs both the callback code and the service's stored enter error code for the
                // room, then closes the dialog before the toast.
                LogUtil.debug("enter chat room failed, callback code=" + code + ", getErrorCode=" + NIMClient
                        .getService(ChatRoomService.class).getEnterErrorCode(roomId));
                onLoginDone();
                // Codes 13003 and 404 get their own messages; any other code is shown raw.
                if (code == 13003) {
                    Toast.makeText(context, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(context, "聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {

                // An exception only clears the request and the dialog, with no message.
                onLoginDone();
            }
        });
    }
    private static void onLoginDone() {
        // Shared cleanup for cancel, failure, exception and openLive. Dropping the reference makes
        // a later cancel do nothing, and the DialogMaker dialog is dismissed.
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }
    private static void openLive(Context context) {
        // Closes any chat room progress dialog before leaving for the player.
        onLoginDone();
        Intent intent = new Intent(context, LookLiveActivity.class);
        // The stream fields come from the static values set by the live status handler.
        intent.putExtra("media_type", "livestream");
        intent.putExtra("decode_type", "software");
        intent.putExtra("videoPath", pullUrl);
        intent.putExtra("roomId", roomId);
        intent.putExtra("uid", uid);
        intent.putExtra("contentId", contentId);
        intent.putExtra("livePersonDisplay", livePersonDisplay);
        context.startActivity(intent);
        Log.i("liveModel",  pullUrl +
                "==" + roomId +
                "==" + uid +
                "==" + contentId +
                "==" + livePersonDisplay);
        // After the player starts, a PureMVC notification with this name is sent through the
        // Facade singleton to whatever listens for it.
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.JPUSHDETAILCLOSE");
    }

    /**电商列表*/
    private void openshopping(Context context, JSONObject jsonObject){
        // The JSON is ignored here. The app id is the current city id, and the url comes from the
        // application's shop_config_url.
        String cityId = NMApplicationContext.getInstance().getCityId();
        if (StringUtil.isNullOrEmpty(cityId)) {
            // 城市为空时使用默认值
            cityId = "398";
        }
        Intent msgIntent = new Intent(context, ShoppingMainActivity.class);
        IntentObjectPool.putStringExtra(msgIntent, "app_id", cityId);
        IntentObjectPool.putStringExtra(msgIntent, "url", BrataniaApplication.getInstance().shop_config_url);
        context.startActivity(msgIntent);

    }

    /**商城详情*/
    private void openShoppinged(Context context, JSONObject jsonObject){
        // Only url and title come from the item; the button icon, button word and refresh flag are
        // sent as empty strings.
        Intent msgIntent = new Intent(context, ShoppingDetailActivity.class);
        IntentObjectPool.putStringExtra(msgIntent, "url", jsonObject.optString("url"));
        IntentObjectPool.putStringExtra(msgIntent, "title", jsonObject.optString("title"));
        IntentObjectPool.putStringExtra(msgIntent, "btn_icon", "");
        IntentObjectPool.putStringExtra(msgIntent, "btn_word", "");
        IntentObjectPool.putStringExtra(msgIntent, "need_refresh", "");
        context.startActivity(msgIntent);
    }

    public  void showProgressDialog(String message, boolean cancel) {
            // The first call builds the dialog and shows it inside the builder chain; later calls
            // reuse it, so each instance has at most one dialog. Every call then replaces the hint
            // when message is non-null, sets cancelability and shows the dialog again.
            if (loadDialog == null) {
                loadDialog = new ZLoadingDialog(context);
                loadDialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                        .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                        .setHintText(message)
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.BLACK)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .show();
                loadDialog.setCanceledOnTouchOutside(false);
            }
            if (message != null) {
                loadDialog.setHintText(message);
            }
            loadDialog.setCancelable(cancel);
            loadDialog.create();
            loadDialog.show();
    }
}
