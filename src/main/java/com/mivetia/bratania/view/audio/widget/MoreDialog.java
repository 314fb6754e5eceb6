/*
 * Shows a dialog for one audio item that shares its link to several platforms, steps the playback
 * speed and play mode, opens a report page or a chat with the publisher, launches
 * WhenInvertedDeviceActivity, and follows or unfollows the publisher. The constructors take the
 * share fields either as arguments or from a JSONObject. onCreate then loads the saved speed and
 * mode, binds the views in intview and registers this dialog as their click listener in initEvent,
 * so every tap arrives in onClick, which dispatches by view id. Each share hands a source-tagged
 * link to ShareUtils or the tweet composer and posts a matching statistics request. Following runs
 * asynchronously behind a non-cancelable loading dialog whose callbacks update isfollow and the
 * button. Of the player callbacks only onChange acts, recording the audio id that the report
 * sends.
 */
package com.mivetia.bratania.view.audio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.share.biz.ShareBSStatistics;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.activity.WhenInvertedDeviceActivity;
import com.mivetia.bratania.view.enums.PlayModeEnum;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.video.utils.ShareUtils;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import view.neteaseim.main.ui.ChatActivity;

public class MoreDialog extends Dialog implements View.OnClickListener,
        OnPlayerEventListener {
    private AudioNews audioNews;
    private TextView text_messages, text_model,
            text_modeswitch, textaudio_speed, btn_pubilc, text_accountname;
    private LinearLayout linear_share_qzone, linear_share_facebook, linear_share_line, linear_share_email, linear_share_sms,
            linear_speed, linear_model, linear_aduio, linear_share_qq, linear_wechat, linear_wechat_timeline,
            linear_share_sina, linear_share_twitter, linear_report, linear_time;
    /**
     * onCreate overwrites speed and model from SharedPreferences before any view is bound, so
     * these initial values matter only if onCreate never runs.
     */
    private int speed = 1, model = 1;
    private String title, url, img, desc, share_id;
    /**
     * Mirrors the follow button. intview sets it from the media's follow flag, and addSubscription
     * flips it only after a result of 100. Its value decides whether the next tap follows or
     * unfollows.
     */
    private boolean isfollow = false;
    private ImageView imageaudio_speeed, image_more, image_model;
    private Activity activity;
    private String data;
    /**
     * Audio id delivered through onChange. It stays null until the first change event, and
     * AudiogoReport writes whatever it holds into the report payload.
     */
    private String id;
    private MyToast toast;
    /**
     * Only the first constructor creates this ProgressDialog; authListener's callbacks close it.
     */
    private ProgressDialog dialog;
    /**
     * Built lazily on the first follow tap and reused for later ones.
     */
    private ZLoadingDialog mdialog;
    private CircleImageView public_image;

    public MoreDialog(Activity context, int theme, String title, String desc,
                      String img, String url, String share_id,
                      AudioNews audioNews) {
        super(context, theme);
        this.activity = context;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.data = data;
        this.url = url;
        this.share_id = share_id;
        this.audioNews = audioNews;
        dialog = new ProgressDialog(context);
    }

    //首页分享
    public MoreDialog(Activity context, int theme, JSONObject data) {
        super(context, theme);
        this.activity = context;
        this.title = data.optString("title");
        this.desc = data.optString("desc");
        this.img = data.optString("img");
        this.url = data.optString("url");
        // The test is a substring search over the whole JSON text, so a match anywhere, in a key
        // or a value, takes the first branch. There, optString returns an empty string if the "id"
        // key itself is absent.
        if (data.toString().contains("id")) {
            this.share_id = data.optString("id");
        } else {
            this.share_id = "";
        }

    }

    protected MoreDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_popwindow);
        // The speed defaults to 1, the normal speed, as the player reads it; the model defaults to
        // 0 when never saved. A model of 0 is shown as sequential play in intview.
        speed = SharedPreferencesUtil.getInt(activity, "audio_speed", 1);
        model = SharedPreferencesUtil.getInt(activity, "model", 0);
        // intview must run before initEvent, because initEvent attaches listeners to the views
        // that intview looks up, and both need the layout set just above.
        intview();
        initEvent();
    }

    private void intview() {
        image_more = (ImageView) findViewById(R.id.image_more);
        linear_wechat = (LinearLayout) findViewById(R.id.linear_wechat);
        linear_wechat_timeline = (LinearLayout) findViewById(R.id.linear_wechat_timeline);
        linear_share_qq = (LinearLayout) findViewById(R.id.linear_share_qq);
        linear_share_qzone = (LinearLayout) findViewById(R.id.linear_share_qzone);
        linear_share_sina = (LinearLayout) findViewById(R.id.linear_share_sina);
        linear_share_facebook = (LinearLayout) findViewById(R.id.linear_share_facebook);
        linear_share_twitter = (LinearLayout) findViewById(R.id.linear_share_twitter);
        linear_share_line = (LinearLayout) findViewById(R.id.linear_share_line);
        linear_share_email = (LinearLayout) findViewById(R.id.linear_share_email);
        linear_share_sms = (LinearLayout) findViewById(R.id.linear_share_sms);
        imageaudio_speeed = (ImageView) findViewById(R.id.imageaudio_speeed);
        linear_speed = (LinearLayout) findViewById(R.id.linear_speed);
        textaudio_speed = (TextView) findViewById(R.id.textaudio_speed);
        text_model = (TextView) findViewById(R.id.text_model);
        text_modeswitch = (TextView) findViewById(R.id.text_modeswitch);
        linear_model = (LinearLayout) findViewById(R.id.linear_model);
        linear_report = (LinearLayout) findViewById(R.id.linear_report);
        linear_aduio = (LinearLayout) findViewById(R.id.linear_aduio);
        linear_time = (LinearLayout) findViewById(R.id.linear_time);
        image_model = (ImageView) findViewById(R.id.image_model);
        public_image = (CircleImageView) findViewById(R.id.public_image);
        text_accountname = (TextView) findViewById(R.id.text_accountname);
        btn_pubilc = (TextView) findViewById(R.id.btn_pubilc);
        text_messages = (TextView) findViewById(R.id.text_messages);

        // Three cases. With no item, the publisher row and the message entry are hidden. A
        // non-expanded item loads the media photo and name. An expanded item shows the default
        // avatar and leaves the name as the layout has it.
        if (audioNews == null) {
            findViewById(R.id.linear_publisher).setVisibility(View.GONE);
            text_messages.setVisibility(View.GONE);
        } else if (!audioNews.isIsexpand()) {
            // isDestroy keeps Glide from being started for a finishing or destroyed activity; in
            // that case the avatar and name stay unset.
            if (!isDestroy(activity)) {
                Glide.with(activity)
                        .load(audioNews.getMedia().getPhoto())
                        .error(R.mipmap.usercenter)
                        .into(public_image);

                text_accountname.setText(audioNews.getMedia().getName());
            }
        } else {
            if (!isDestroy(activity)) {
                Glide.with(activity)
                        .load(R.mipmap.usercenter)
                        .error(R.mipmap.usercenter)
                        .into(public_image);
            }
        }
        // Only a follow value of "1" counts as followed, and any other non-null value shows the
        // follow prompt. A null value leaves isfollow false and the button as laid out.
        if(audioNews != null && audioNews.getMedia().getFollow() != null){
            if (audioNews.getMedia().getFollow().equals("1")) {
                isfollow = true;
                btn_pubilc.setText("已關注");
                btn_pubilc.setTextColor(activity.getResources().getColor(R.color.city_home));
            } else {
                isfollow = false;
                btn_pubilc.setText("關注");
                btn_pubilc.setTextColor(activity.getResources().getColor(R.color.blue));
            }
        }

        // 初始化播放模式
        if (model == 0) {
            image_model.setImageLevel(1);
            text_model.setText("顺序播放");
        } else {
            image_model.setImageLevel(model);
            if (model == 1) {
                text_model.setText("顺序播放");
            } else if (model == 2) {
                text_model.setText("列表循环");
            } else if (model == 3) {
                text_model.setText("随机播放");
            } else if (model == 4) {
                text_model.setText("单曲循环");
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        // Every view registered here is routed to onClick, which tells them apart by id; a view
        // left out of this list does not react to taps.
        image_more.setOnClickListener(this);
        linear_speed.setOnClickListener(this);
        linear_report.setOnClickListener(this);
        linear_model.setOnClickListener(this);
        linear_time.setOnClickListener(this);
        linear_wechat.setOnClickListener(this);
        linear_wechat_timeline.setOnClickListener(this);
        linear_share_qq.setOnClickListener(this);
        linear_share_qzone.setOnClickListener(this);
        linear_share_sina.setOnClickListener(this);
        linear_share_facebook.setOnClickListener(this);
        linear_share_twitter.setOnClickListener(this);
        linear_share_line.setOnClickListener(this);
        linear_share_email.setOnClickListener(this);
        linear_share_sms.setOnClickListener(this);
        btn_pubilc.setOnClickListener(this);
        text_messages.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A new ShareUtils is made on every click, including clicks that share nothing.
        ShareUtils shareUtils = new ShareUtils(activity);
        switch (v.getId()) {
            case R.id.image_more:
                dismiss();
                break;
            case R.id.linear_speed:
                // Each tap steps the saved speed 1 (normal), 2 (1.5x), 3 (2x) and back to 1. The
                // "2x" label shows only at 3.
                speed = speed % 3 + 1;
                // Only this branch changes the icon. After stepping to 2 or wrapping to 1, the
                // label is cleared but the icon keeps the image it last showed.
                if (speed == 3) {
                    imageaudio_speeed.setImageResource(R.mipmap.speed20);
                    textaudio_speed.setText("2倍播放");
                    speed = 3;
                } else {
                    textaudio_speed.setText("");
                }
                // The step is saved at once under audio_speed, the key onCreate reads, so the next
                // dialog opens with it.
                SharedPreferencesUtil.putInt(activity, "audio_speed", speed);

                break;
            case R.id.linear_model:
                switchPlayMode();
                break;
            case R.id.linear_report:
                AudiogoReport();
                break;
            case R.id.linear_time:
                Intent after = new Intent(activity, WhenInvertedDeviceActivity.class);
                activity.startActivity(after);
                this.dismiss();
                break;
            case R.id.text_messages:
                // Chat needs a current user with a non-empty server id. Otherwise the login screen
                // opens and this dialog stays shown.
                if (NMApplicationContext.getInstance().getCurrentUser() != null
                        && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {

                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    // The chat account is the media uid with an fm- prefix. This needs audioNews,
                    // and intview hides the message entry when audioNews is null.
                    intent.putExtra("account", "fm-" + audioNews.getMedia().getUid());
                    intent.putExtra("should_show_welcome", false);
                    activity.startActivity(intent);

                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;

            case R.id.linear_share_qq://QQ好友
                // Each share appends a source code to url and sends the same code to
                // ShareStatistics; for example, QQ appends "&source=9" and reports "9". The
                // leading & assumes url already carries a query part.
                shareUtils.setWeb(url + "&source=9", title, desc, img, SHARE_MEDIA.QQ);
                ShareStatistics(activity, "9");
                break;
            case R.id.linear_share_qzone://QQ空间
                shareUtils.setWeb(url + "&source=6", title, desc, img, SHARE_MEDIA.QZONE);
                ShareStatistics(activity, "6");
                break;
            case R.id.linear_wechat://微信好友
                shareUtils.setWeb(url + "&source=7", title, desc, img,
                        SHARE_MEDIA.WEIXIN);
                ShareStatistics(activity, "7");
                break;
            case R.id.linear_wechat_timeline://微信朋友圈
                shareUtils.setWeb(url + "&source=8", title, desc, img, SHARE_MEDIA.WEIXIN_CIRCLE);
                ShareStatistics(activity, "8");
                break;
            case R.id.linear_share_sina://新浪微博
                shareUtils.setWeb(url + "&source=1", title, desc, img, SHARE_MEDIA.SINA);
                ShareStatistics(activity, "1");
                break;
            case R.id.linear_share_facebook://Facebook
                shareUtils.setWeb(url + "&source=4", title, desc, img, SHARE_MEDIA.FACEBOOK);
                ShareStatistics(activity, "4");
                break;
            case R.id.linear_share_line://Line
                shareUtils.setWeb(url + "&source=13", title, desc, img, SHARE_MEDIA.LINE);
                ShareStatistics(activity, "13");
                break;
            case R.id.linear_share_email://邮件
                // Email also passes the image to shareTextAndImage, while SMS sends text only
                // through shareText.
                shareUtils.shareTextAndImage(url + "&source=11", title, desc, img, SHARE_MEDIA.EMAIL);
                ShareStatistics(activity, "11");
                break;
            case R.id.linear_share_sms://短信
                shareUtils.shareText(url + "&source=10", title, desc, SHARE_MEDIA.SMS);
                ShareStatistics(activity, "10");
                break;
            case R.id.linear_share_twitter://Twitter
                try {
                    Uri imageUri;
                    // With no image url, the app icon's resource Uri from getDrawableUri is
                    // attached instead.
                    if (img == null || img.length() == 0)
                        imageUri = getDrawableUri(R.mipmap.app_icon, activity);
                    else {
                        imageUri = Uri.parse(img);
                    }
                    // new URL throws for a url without a valid scheme. The catch below then skips
                    // both the composer and the statistics call, and the user sees nothing.
                    TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                            .url(new URL(url + "&source=5"))
                            .image(imageUri)
                            .text(title);
                    builder.show();
                    ShareStatistics(activity, "5");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_pubilc:
                // Without a network only a toast appears. Otherwise the loading dialog stays up
                // until addSubscription's callbacks dismiss it.
                if (NetCheckUtil.checkNet(activity)) {
                    mdialog(activity.getString(R.string.general_loading_up));
                    addSubscription();
                } else {
                    showToastMessage("请求失败");
                }

                break;
            default:
                break;
        }
    }

    private Uri getDrawableUri(int drawableId, Context context) {
        Resources resources = context.getResources();
        return Uri.parse("android.resource" + "://" +
                resources.getResourcePackageName(drawableId) + '/' +
                resources.getResourceTypeName(drawableId) + '/' +
                resources.getResourceEntryName(drawableId));
    }

    /**
     * 切换播放模式
     */
    private void switchPlayMode() {
        // The current mode comes from Preferences, not from the model field. The switch advances
        // ORDER to CIRCULATION to RANDOM to SINGLE and back to ORDER.
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case ORDER:
                mode = PlayModeEnum.CIRCULATION;
                text_model.setText("列表循环");
                model = 2;
                SharedPreferencesUtil.putInt(activity, "model", 2);
                break;
            case CIRCULATION:
                mode = PlayModeEnum.RANDOM;
                text_model.setText("随机播放");
                model = 3;
                SharedPreferencesUtil.putInt(activity, "model", 3);
                break;
            case RANDOM:
                mode = PlayModeEnum.SINGLE;
                text_model.setText("单曲循环");
                model = 4;
                SharedPreferencesUtil.putInt(activity, "model", 4);
                break;
            case SINGLE:
                mode = PlayModeEnum.ORDER;
                text_model.setText("顺序播放");
                model = 1;
                SharedPreferencesUtil.putInt(activity, "model", 1);
                break;
        }
        // The enum value goes to Preferences, and the switch above has already saved the matching
        // model code with SharedPreferencesUtil, so both stores advance together.
        Preferences.savePlayMode(mode.value());
        // initPlayMode reads the stored value back and replaces model with it, so model and the
        // icon level follow mode.value() rather than the code set in the switch.
        initPlayMode();
    }

    /**
     * Requires image_model to be bound, which intview does.
     */
    private void initPlayMode() {
        int mode = Preferences.getPlayMode();
        model = mode;
        image_model.setImageLevel(mode);
    }

    /**
     * 当前音频切换时记录其 id
     */
    @Override
    public void onChange(AudioNews music) {
        // A null audio keeps the previous id.
        if (music == null) {
            return;
        }
        id = music.getId();
    }

    /**
     * The remaining player callbacks are empty, so these events change nothing in the dialog.
     */
    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    public void onCompletionListener() {

    }

    /**
     * 音频举报
     */
    private void AudiogoReport() {
        // The dialog is dismissed in both branches, before starting the report page or after
        // starting login.
        if (NMApplicationContext.getInstance().getCurrentUser() != null
                && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            this.dismiss();
            Intent intent = new Intent(activity, H5YPActivity.class);
            // The payload is a JSON text with the current id and type 3, passed through
            // DescPassUtils.encode. A null id is written as the text null.
            intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + id + "\", \"type\":\"3\"} "));
            intent.putExtra("url", "Report");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            this.dismiss();
        }
    }

    /**
     * 视频举报
     */
    private void VideogoReport() {
        // Builds the same payload, type 3 included, and opens the same page as AudiogoReport.
        if (NMApplicationContext.getInstance().getCurrentUser() != null
                && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            this.dismiss();
            Intent intent = new Intent(activity, H5YPActivity.class);
            intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + id + "\", \"type\":\"3\"} "));
            intent.putExtra("url", "Report");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            this.dismiss();
        }
    }

    /**
     * 分享统计
     */
    public void ShareStatistics(final Context context, String method) {
        // Every call passes "1" as the first argument, together with share_id and the platform
        // code chosen in onClick.
        ShareBSStatistics share = new ShareBSStatistics(context, "1", share_id, method);
        share.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                // A result of 100 counts as sent. Either way the outcome is only logged and never
                // shown to the user.
                if ((int) object == 100) {
                    LogUtil.debug("share 分享  统计发送成功");
                } else {
                    LogUtil.debug("share 分享  统计发送失败");
                }
            }
        });
        share.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception cause) {
                LogUtil.debug("share 分享  统计发送失败！");
            }
        });
        // asyncExecute returns at once, and the handlers above run when the request ends.
        share.asyncExecute();
    }

    /**
     * 平台授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Each final callback closes dialog through SocializeUtils.safeCloseDialog; error and
        // cancel also show a short toast.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(activity, "授權失敗", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(activity, "授權取消", Toast.LENGTH_SHORT).show();
        }
    };

    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check only null
        // and isFinishing.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }


    public void mdialog(String message) {
        // The first call builds, styles and shows the dialog in one chain. Later calls reuse it
        // and only update the hint.
        if (mdialog == null) {
            mdialog = new ZLoadingDialog(activity);
            mdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(activity.getColor(R.color.pac_blue))//颜色
                    .setHintText(message)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            mdialog.setCanceledOnTouchOutside(false);
        }
        // A null message keeps the previous hint.
        if (message != null) {
            mdialog.setHintText(message);
        }
        // Back cannot close it. Only the callbacks in addSubscription dismiss it.
        mdialog.setCancelable(false);
        mdialog.create();
        mdialog.show();
    }

    /*
     * 关注或取消关注
     * */
    private void addSubscription() {
        // Follows when isfollow is false and unfollows otherwise. Both requests use the media uid,
        // so audioNews must be non-null.
        if (!isfollow) {
            WeiboBSAddUserFocus weiboBSAddUserFocus = new WeiboBSAddUserFocus(activity, audioNews.getMedia().getUid());
            weiboBSAddUserFocus.asyncExecute();
            weiboBSAddUserFocus.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object object) {
                    // A result of 100 closes the loading dialog, sets isfollow and shows the
                    // followed text and colour. Any other result, or a fault, only closes the
                    // dialog and shows a failure toast.
                    if ((int) object == 100) {
                        mdialog.dismiss();
                        isfollow = true;
                        showToastMessage("關注成功");
                        btn_pubilc.setText("已關注");
                        btn_pubilc.setTextColor(activity.getResources().getColor(R.color.city_home));
                    } else {
                        mdialog.dismiss();
                        showToastMessage("關注失敗");
                    }
                }
            });

            weiboBSAddUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    mdialog.dismiss();
                    showToastMessage("關注失敗");
                    LogUtil.error("add focus error ", e);
                }
            });
        } else {
            WeiboBSDelUserFocus weiboBSDelUserFocus = new WeiboBSDelUserFocus(activity, audioNews.getMedia().getUid());
            weiboBSDelUserFocus.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object object) {
                    if ((int) object == 100) {
                        // After a successful unfollow, the loading dialog stays up for 2000 ms
                        // before the state and button change. new Handler() binds to the looper of
                        // the thread that runs onSuccess.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mdialog.dismiss();
                                isfollow = false;
                                showToastMessage("取消關注成功");
                                btn_pubilc.setText("關注");
                                btn_pubilc.setTextColor(activity.getResources().getColor(R.color.blue));
                            }
                        }, 2000);
                    } else {
                        mdialog.dismiss();
                        showToastMessage("取消關注失敗");
                    }
                }
            });
            weiboBSDelUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    mdialog.dismiss();
                    showToastMessage("取消關注失敗");
                }
            });
            weiboBSDelUserFocus.asyncExecute();
        }
    }

    public void showToastMessage(String text) {
        // One MyToast is made lazily, centered, and reused for every message.
        if (toast == null) {
            toast = MyToast.makeText(activity, null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // When Config.isPublicVersion() is false, the method returns before setMessage, so no
        // toast appears.
        if (!Config.isPublicVersion()) {
            new StringBuilder(text);
            return;
        }
        toast.setMessage(text);
        toast.show();
    }
}
