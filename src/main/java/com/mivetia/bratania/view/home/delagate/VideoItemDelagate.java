/*
 * Binds a video entry of the home feed: setNewsInfo fills the title, cover image, source name,
 * time description and a formatted timestamp from a ContentsBean.DatasBean. For the source it
 * shows a locally stored remark for the media's user when one exists, otherwise the media's own
 * name. addSubscription toggles following that media's user through an asynchronous service task.
 * Meanwhile it shows a blocking loading dialog from AudioLoadingDialog and reports the result
 * through showToastMessage. The isfollow field carries the follow state between calls.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.XCRoundRectImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * 视频
 */
public class VideoItemDelagate extends BaseaudioItemWidget {
    private ImageView image_delagate;
    private TextView video_time;
    private LinearLayout linear_video;
    private LinearLayout linear_video_public;
    private LinearLayout linear_focus;
    private LinearLayout linear_pubic;
    protected MyToast toast;
    private CircleImageView video_image;
    private TextView text_medianame;
    private TextView text_time;
    private TextView text_focus;
    private TextView tv_title;
    private TextView tv_media;
    private TextView tv_time;
    private XCRoundRectImageView img_cover;
    private RelativeLayout rl_height;
    /**
     * Assigned only by the one-argument constructor; Glide loading, the dialog, the toast and date
     * formatting all read it.
     */
    private Context context;
    private LinearLayout linear_videofocus;
    /**
     * Local follow state for this item; it flips only after a request succeeds, so it decides
     * whether the next addSubscription call follows or unfollows.
     */
    private boolean isfollow = false;
    private ImageView underLine;
    private String site_type;
    /**
     * Created lazily by AudioLoadingDialog and reused for every later request from this item.
     */
    private ZLoadingDialog audiodingdialog;
    public VideoItemDelagate(Context context) {
        super(context);
        this.context = context;
    }

    public VideoItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoItemDelagate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNewsInfo(final String siteType,boolean isAudioAd, final int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            final ContentsBean.DatasBean bean = (ContentsBean.DatasBean) data;
            //标题
            if (!TextUtil.isEmpty(bean.getName())) {
                tv_title.setText(bean.getName());
            }
            //图标
            if (!TextUtil.isEmpty(bean.getIcon())) {
                Glide.with(context).load(bean.getIcon()).into(img_cover);
            }
            //来源
            if(LitePalManager.UserRemarksFind(bean.getMedia().getUid()).length()>0){
                tv_media.setText(LitePalManager.UserRemarksFind(bean.getMedia().getUid()));
            }else {
                if (!TextUtil.isEmpty(bean.getMedia().getName())) {
                    tv_media.setText(bean.getMedia().getName());
                }
            }

            //时间
            if (!TextUtil.isEmpty(bean.getTimedesc())) {
                video_time.setText(bean.getTimedesc());
            }
            //时间戳
            if (!TextUtil.isEmpty(bean.getTime())) {
                // When the configuration supplies a timezone it is pushed into Tool first, so
                // formatDateTime renders in that zone; otherwise Tool keeps whatever zone it
                // already had.
                if (NMApplicationContext.getInstance().getConfigurationMode() != null && !(StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone()))) {
                    Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                }
                tv_time.setText(Tool.formatDateTime(bean.getTime(), context));
            }
        }
    }

    @Override
    protected void onCreateView() {
        setCustomView(R.layout.item_home_contents_video);
        intview();
    }

    private void intview() {
        linear_videofocus = (LinearLayout) findViewById(R.id.linear_videofocus);
        linear_focus = (LinearLayout) findViewById(R.id.linear_focus);
        linear_pubic = (LinearLayout) findViewById(R.id.linear_pubic);
        video_image = (CircleImageView) findViewById(R.id.video_image);
        text_medianame = (TextView) findViewById(R.id.text_medianame);
        text_time = (TextView) findViewById(R.id.text_time);
        text_focus = (TextView) findViewById(R.id.text_focus);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_cover = (XCRoundRectImageView) findViewById(R.id.img_cover);
        rl_height = (RelativeLayout) findViewById(R.id.rl_height);
        linear_video = (LinearLayout) findViewById(R.id.linear_video);
        linear_video_public = (LinearLayout) findViewById(R.id.linear_video_public);
        video_time = (TextView) findViewById(R.id.video_time);
        image_delagate = (ImageView) findViewById(R.id.image_delagate);
        underLine = (ImageView) findViewById(R.id.underLine);
        tv_media = (TextView) findViewById(R.id.tv_media);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    public void AudioLoadingDialog(String Content) {
        // The first call builds and shows the dialog with a circle animation; later calls reuse
        // it, replace the hint only when Content is non-null, and show it again.
        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(context);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)
                    .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                    .setHintText(Content)
                    .setHintTextSize(16) // 设置字体大小
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (Content != null) {
            audiodingdialog.setHintText(Content);
        }
        // Not cancelable, so the dialog stays up until a task handler dismisses it.
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();
    }
    private void addSubscription(final TextView follow,ContentsBean.DatasBean datasBean) {
        // Chooses the request from isfollow: false sends an add-focus task for the media's uid,
        // true sends a delete-focus task.
        if(!isfollow){
            AudioLoadingDialog(context.getString(R.string.general_loading_up));
            WeiboBSAddUserFocus task = new WeiboBSAddUserFocus(context, datasBean.getMedia().getUid());
            task.asyncExecute();
            task.setOnSuccessHandler(new Service.OnSuccessHandler() {

                @Override
                public void onSuccess(Service service, Object responseContent) {
                    // The response is cast to int, so it must be an Integer. Only 100 counts as
                    // success; any other value leaves isfollow and the label unchanged and shows a
                    // failure toast.
                    if (((int) responseContent) == 100) {
                        audiodingdialog.dismiss();
                        isfollow = true;
                        showToastMessage("關注成功", false);
                        follow.setText("已關注");
                        follow.setTextColor(context.getResources().getColor(R.color.city_home));
                    } else {
                        audiodingdialog.dismiss();
                        showToastMessage("關注失敗", false);
                    }
                }
            });
            // On a fault only the dialog is dismissed and the error logged; no toast appears and
            // isfollow stays false.
            task.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    audiodingdialog.dismiss();
                    LogUtil.error("add focus error ", e);
                }
            });
        }else{
            AudioLoadingDialog(context.getString(R.string.general_loading_up));
            WeiboBSDelUserFocus task = new WeiboBSDelUserFocus(context, datasBean.getMedia().getUid());
            task.setOnSuccessHandler(new Service.OnSuccessHandler() {

                @Override
                public void onSuccess(Service service, Object responseContent) {
                    if (((int) responseContent) == 100) {
                        audiodingdialog.dismiss();
                        isfollow = false;
                        showToastMessage("取消關注成功", false);
                        follow.setText("關注");
                        follow.setTextColor(context.getResources().getColor(R.color.blue));
                    } else {
                        audiodingdialog.dismiss();
                        showToastMessage("取消關注失敗", false);
                    }
                }
            });
            task.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    audiodingdialog.dismiss();
                    // Unlike the add path, a failed removal shows a message read from the app
                    // settings under the key cancle_follow_error.
                    showToastMessage(NMApplicationContext.getInstance().getSetting().optString("cancle_follow_error"), false);
                    LogUtil.error("remove focus error ", e);
                }
            });
            task.asyncExecute();
        }

    }

    public void showToastMessage(String content, boolean isPublic) {
        // The toast is created once, centered, and reused, with the message replaced on each call.
        if (toast == null) {
            toast = MyToast.makeText(context, null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A public-only message is dropped when the build is not the public version; every call in
        // this class passes false, so its messages are always shown.
        if (isPublic && !Config.isPublicVersion()) {
            new StringBuilder(content);
            return;
        }
        toast.setMessage(content);
        toast.show();
    }
}
