/*
 * Shows a share menu that sends a link (title, description, image and URL) to one social channel
 * and reports that share to a statistics service. The constructors only store the content.
 * onCreate inflates the layout, initView binds the views and hides several unused sections, and
 * initEvent routes all clicks to onClick. Each channel click appends "&source=N" to the URL, hands
 * the content to ShareUtils (or to TweetComposer for Twitter), calls ShareStatistics with the same
 * N, and then dismisses the dialog. The report entry instead opens either the login screen or a
 * report page keyed by an encoded share_id.
 */
package com.mivetia.bratania.view.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.share.biz.ShareBSStatistics;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.video.utils.ShareUtils;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.net.URL;

import org.json.JSONObject;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private ImageView image_more;
    private LinearLayout linear_wechat;
    private LinearLayout linear_wechat_timeline;
    private LinearLayout linear_share_qq;
    private LinearLayout linear_share_qzone;
    private LinearLayout linear_share_sina;
    private LinearLayout linear_share_facebook;
    private LinearLayout linear_share_twitter;
    private LinearLayout linear_share_line;
    private LinearLayout linear_share_email;
    private LinearLayout linear_share_sms;
    private Context context;
    private ImageView imageaudio_speeed;
    private LinearLayout linear_speed;
    private TextView textaudio_speed;
    private TextView text_model;
    private TextView text_modeswitch;
    private LinearLayout linear_model;
    private LinearLayout linear_report;
    private LinearLayout linear_aduio;
    private String url;
    private String title;
    private String desc;
    private LinearLayout linear_time;
    private LinearLayout misic_live;
    private MyToast toast;
    private int speed = 1;
    private int model = 1;
    private String img;
    private AudioNews audioNews;
    private ImageView image_model;
    private CircleImageView public_image;
    private TextView text_accountname;
    private TextView btn_pubilc;
    private boolean isfollow = false;
    private TextView text_messages;
    private ProgressDialog dialog;
    private String id;
    private ZLoadingDialog mdialog;


    /**
     * Sent to the statistics call and to the report page. It stays null when the six-argument
     * constructor is used.
     */
    private String share_id;

    /**
     * Leaves share_id null, so statistics from a dialog built this way carry a null id.
     */
    public ShareDialog(Context context, int theme, String title, String desc, String img, String url) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.url = url;
    }

    public ShareDialog(Context context, int theme, String title, String desc, String img, String url, String share_id) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.url = url;
        this.share_id = share_id;
    }

    public ShareDialog(Context context, int theme, JSONObject sharejson) {
        super(context, theme);
        this.context = context;
        // optString returns an empty string for a missing key, so absent fields become "" rather
        // than null.
        this.title = sharejson.optString("title");
        this.desc = sharejson.optString("desc");
        this.img = sharejson.optString("img");
        this.url = sharejson.optString("url");
        // If there is no id key, optString yields "" in either branch, so this constructor never
        // leaves share_id as a Java null.
        if (sharejson.toString().contains("id")) {
            this.share_id = sharejson.optString("id");
        } else {
            this.share_id = "";
        }

    }

    /**
     * Sets no content: title, desc, img, url and share_id all remain null.
     */
    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, so initView must come next and initEvent must
        // follow it; both call findViewById results.
        setContentView(R.layout.more_popwindow);
        initView();
        initEvent();
    }

    private void initView() {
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

        // Because this row is hidden, its listener registered in initEvent can never fire.
        linear_model.setVisibility(View.GONE);

        linear_report = (LinearLayout) findViewById(R.id.linear_report);
        linear_aduio = (LinearLayout) findViewById(R.id.linear_aduio);

        linear_time = (LinearLayout) findViewById(R.id.linear_time);

        // linear_time and misic_live are hidden the same way. The click listener on linear_time is
        // therefore unreachable too.
        linear_time.setVisibility(View.GONE);
        misic_live = (LinearLayout) findViewById(R.id.misic_live);
        misic_live.setVisibility(View.GONE);
        image_model = (ImageView) findViewById(R.id.image_model);
        public_image = (CircleImageView) findViewById(R.id.public_image);
        text_accountname = (TextView) findViewById(R.id.text_accountname);
        btn_pubilc = (TextView) findViewById(R.id.btn_pubilc);
        text_messages = (TextView) findViewById(R.id.text_messages);
    }

    private void initEvent() {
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
        // A new ShareUtils is built on every click, including close and report, before the branch
        // is known.
        ShareUtils shareUtils = new ShareUtils(context);
        switch (v.getId()) {
            case R.id.image_more:
                dismiss();
                break;
            case R.id.linear_report:
                AudiogoReport();
                break;
            case R.id.linear_wechat:

                // The suffix starts with &, so this assumes url already has a query string; for
                // example p?id=3 becomes p?id=3&source=7. The same code, "7", goes to
                // ShareStatistics.
                shareUtils.setWeb(url + "&source=7", title, desc, img, SHARE_MEDIA.WEIXIN);
                ShareStatistics(context, "7");
                break;
            case R.id.linear_wechat_timeline:

                shareUtils.setWeb(url + "&source=8", title, desc, img, SHARE_MEDIA.WEIXIN_CIRCLE);
                ShareStatistics(context, "8");
                break;
            case R.id.linear_share_qq:
                shareUtils.setWeb(url + "&source=9", title, desc, img, SHARE_MEDIA.QQ);
                ShareStatistics(context, "9");
                break;
            case R.id.linear_share_qzone:
                shareUtils.setWeb(url + "&source=6", title, desc, img, SHARE_MEDIA.QZONE);
                ShareStatistics(context, "6");
                break;
            case R.id.linear_share_sina:
                shareUtils.setWeb(url + "&source=1", title, desc, img, SHARE_MEDIA.SINA);
                ShareStatistics(context, "1");
                break;
            case R.id.linear_share_facebook:

                // Facebook ignores img and always passes a fixed image address instead.
                shareUtils.setWeb(url + "&source=4", title, desc, "https://img-blog.csdnimg.cn/611668048bc4463482cde194a9aaddf1.png", SHARE_MEDIA.FACEBOOK);
                ShareStatistics(context, "4");
                break;
            case R.id.linear_share_twitter:
                try {
                    Uri image;
                    // A null or empty img falls back to the app icon, passed as an
                    // android.resource Uri built by getDrawableUri.
                    if (img != null && img.length() != 0) {
                        image = Uri.parse(img);
                    } else {
                        image = getDrawableUri(R.mipmap.app_icon, context);
                    }
                    // new URL throws on a malformed address. In that case the catch below skips
                    // ShareStatistics, but the dialog still dismisses at the end of onClick.
                    new TweetComposer.Builder(context).url(new URL(url + "&source=5")).image(image).text(title).show();
                    ShareStatistics(context, "5");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_share_line:
                shareUtils.setWeb(url + "&source=13", title, desc, img, SHARE_MEDIA.LINE);
                ShareStatistics(context, "13");
                break;
            case R.id.linear_share_email:
                // Email passes the image along with the text, while SMS below sends text only and
                // drops img.
                shareUtils.shareTextAndImage(url + "&source=11", title, desc, img, SHARE_MEDIA.EMAIL);
                ShareStatistics(context, "11");
                break;
            case R.id.linear_share_sms:
                shareUtils.shareText(url + "&source=10", title, desc, SHARE_MEDIA.SMS);
                ShareStatistics(context, "10");
                break;


        }

        // Runs after every branch, so any click closes the dialog. The report path has already
        // dismissed it, and a second dismiss has no further effect.
        dismiss();

    }

    private Uri getDrawableUri(int drawableId, Context context) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(drawableId)
                + '/' + resources.getResourceTypeName(drawableId)
                + '/' + resources.getResourceEntryName(drawableId));
    }

    private void AudiogoReport() {
        // A missing user, or a user with a null or empty server id, counts as logged out and is
        // sent to LoginActivity instead of the report page.
        if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
            dismiss();
        } else {
            dismiss();
            // The payload pairs share_id with type 3. DescPassUtils encodes it before it travels
            // as the id extra, and the url extra carries the literal Report.
            String json = "{\"id\":\"" + this.share_id + "\", \"type\":\"3\"} ";
            String encode = DescPassUtils.encode(json);
            Intent loginIntent = new Intent(context, H5YPActivity.class);
            loginIntent.putExtra("id", encode);
            loginIntent.putExtra("url", "Report");
            context.startActivity(loginIntent);
        }
    }

    /**
     * 分享统计接口
     * @param source 分享渠道编号
     * */

    public void ShareStatistics(Context mContext, String source) {
        // The fixed "1" and share_id are sent together with the channel code, such as "13" for the
        // line entry.
        ShareBSStatistics shareBSStatistics = new ShareBSStatistics(mContext, "1", share_id, source);
        shareBSStatistics.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // The success result is cast to Integer. 100 is logged as success and any other
                // code as failure; nothing is shown to the user either way.
                int res = (Integer) result;
                if (res == 100) {
                    LogUtil.debug("share 分享  统计发送成功");
                } else {
                    LogUtil.debug("share 分享  统计发送失败");
                }

            }
        });

        shareBSStatistics.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception fault) {
                LogUtil.debug("share 分享  统计发送失败！");
            }
        });

        // Runs asynchronously, so onClick goes on to dismiss the dialog without waiting for the
        // statistics result.
        shareBSStatistics.asyncExecute();
    }


}
