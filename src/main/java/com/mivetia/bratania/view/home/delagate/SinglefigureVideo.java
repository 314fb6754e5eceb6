/*
 * Renders one home-feed item of type ContentsBean.DatasBean as a single-image row. For siteType
 * "6" it turns the row into a card with a publisher row that shows follow state and opens the
 * publisher page. onCreateView inflates the layout and intview looks up each child view;
 * setNewsInfo then fills them, so the views must be bound before data is set. Follow state lives
 * in isfollow, written during binding and read by addSubscription, which calls the add or remove
 * follow service and updates isfollow, the item's follow flag and the button label on a 100
 * result. AudioLoadingDialog and showToastMessage each build one dialog or toast per row on first
 * use and reuse it.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 单图文视频
 */
public class SinglefigureVideo extends BaseaudioItemWidget {



    private ImageView img_cover;//图片
    private ImageView video_image;
    private TextView tv_title;//标题
    private TextView tv_delagate;//来源
    private TextView tv_time;//时间

    private TextView  text_time;
    private TextView  text_medianame;
    private TextView  text_focus;
    private LinearLayout linear_videofocus;
    private LinearLayout linear_focus;
    private LinearLayout linear_pubic;
    private ImageView image_delagate;


    private ImageView underLine;

    private LinearLayout linear_video,linear_video_public;

    /**
     * Created on the first AudioLoadingDialog call and reused for every later loading prompt and
     * dismissal from this row.
     */
    private ZLoadingDialog audiodingdialog;

    /**
     * Mirrors the bound item's follow flag: false for "0", true for "1". addSubscription reads it
     * to choose follow or unfollow, and a flag other than those two leaves the previous value in
     * place.
     */
    private boolean isfollow = false;

    /**
     * Built on first use by showToastMessage and shared by every message from this row, so a new
     * message replaces the old text.
     */
    protected MyToast toast;

    /**
     * 将自定义View在代码中进行实例化
     */
    public SinglefigureVideo(Context context) {
        super(context);
        // Stored in the inherited context field that Glide, resources and the click handlers use;
        // the other two constructors leave it to the superclass.
        this.context = context;
    }

    /**
     * 将自定义View在代码中进行实例化
     *
     * @param context 上下文环境
     * @param attrs   自定义控件的属性集合
     */
    public SinglefigureVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 将自定义View在代码中进行实例化
     *
     * @param context  上下文环境
     * @param attrs    自定义控件的属性集合
     * @param defStyle 默认的样式，如果为0，则不会应用默认样式
     */
    public SinglefigureVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /***
     *根据ID展示资讯列表
     * @param isAudioAd  判断是否为首页频道
     * @param position  列表位置
     * @param data  资讯列表
     * @param imageLoader  图片加载框架
     */
    @Override
    public void setNewsInfo(final String siteType,boolean isAudioAd, final int position, Object data, ImageLoader
            imageLoader) {
        // Any other data type leaves the row as it was.
        if (data instanceof ContentsBean.DatasBean) {
            final ContentsBean.DatasBean item = (ContentsBean.DatasBean) data;


            //标题设置
            if (!TextUtil.isEmpty(item.getName())) {
                tv_title.setText(item.getName());
            }
            // A locally stored remark for the publisher uid takes precedence over the publisher's
            // own name; the name is used only when the remark lookup returns an empty string.
            if(LitePalManager.UserRemarksFind(item.getMedia().getUid()).length()>0){
                tv_delagate.setText(LitePalManager.UserRemarksFind(item.getMedia().getUid()));
            }else {
                if(!TextUtil.isEmpty(item.getMedia().getName())) {
                    tv_delagate.setText(item.getMedia().getName());
                }
            }
            //图片展示
            if (!TextUtil.isEmpty(item.getIcon())) {
                Glide.with(context).load(item.getIcon()).into(img_cover);
            }
            //时间设置
            if (!TextUtil.isEmpty(item.getTime())) {
                // When the configuration carries a server timezone, it is applied before
                // formatting so the shown time follows it; without one, the current setting stays.
                if (NMApplicationContext.getInstance().getConfigurationMode() != null &&
                        !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                    Tool.setSystemServerTimezone(
                            NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                }
                tv_time.setText(Tool.formatDateTime(item.getTime(), context));
            }
            if(!TextUtil.isEmpty(siteType)){
                // Only siteType "6" gets the card styling, follower row and click handlers; any
                // other non-empty value just hides the follower row, and an empty siteType changes
                // nothing.
                if(siteType.equals("6")){//视频
                    // Card look: tinted background, 20 px side and 10 px vertical margins on the
                    // inner layout, and the audio_public drawable as the card background.
                    linear_video.setBackgroundColor(Color.parseColor("#f2f6f7"));
                    LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams)linear_video_public.getLayoutParams();
                    cardParams.setMargins(20,10,20,10);
                    linear_video_public.setLayoutParams(cardParams);
                    linear_video_public.setBackground(getResources().getDrawable(R.drawable.audio_public));
                    linear_videofocus.setVisibility(View.VISIBLE);
                    // The plain time, source icon and divider are hidden because the publisher row
                    // shows the time and name instead.
                    tv_time.setVisibility(View.GONE);
                    image_delagate.setVisibility(View.GONE);
                    underLine.setVisibility(View.GONE);
                    text_time.setText(Tool.formatDateTime(item.getTime(), context));
                    if(LitePalManager.UserRemarksFind(item.getMedia().getUid()).length()>0){
                        text_medianame.setText(LitePalManager.UserRemarksFind(item.getMedia().getUid()));
                    }else {
                        if(!TextUtil.isEmpty(item.getMedia().getName())) {
                            text_medianame.setText(item.getMedia().getName());
                        }
                    }
                    // Falls back to the usercenter image when the avatar fails to load.
                    Glide.with(context).load(item.getMedia().getPhoto()).error(R.mipmap.usercenter)
                            .into(video_image);
                    if(item.getMedia().getFollow().equals("0")){
                        isfollow = false;
                        text_focus.setText("關注");
                        text_focus.setTextColor(context.getResources().getColor(R.color.blue));
                    }else if(item.getMedia().getFollow().equals("1")){
                        isfollow = true;
                        text_focus.setText("已關注");
                        text_focus.setTextColor(context.getResources().getColor(R.color.city_home));
                    }
                    // Without network a toast is shown and no request is made; with network the
                    // loading prompt appears before addSubscription, which shows it again on the
                    // same dialog instance.
                    linear_focus.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(NetCheckUtil.checkNet(context)){
                                AudioLoadingDialog(context.getString(R.string.general_loading_up));
                                addSubscription(text_focus,item);
                            }else {
                                showToastMessage("请求失败", false);
                            }
                        }
                    });
                    // Tapping the publisher row or its avatar does the same thing: builds {"uid":
                    // uid, "type": "0"}, encodes it with DescPassUtils and starts UserWebActivity
                    // with url "OfficialAccountsHome", the encoded id and type "3".
                    linear_pubic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开页面
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("uid", item.getMedia().getUid());
                                jsonObj.put("type", "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("jsondata", jsonObj.toString());
                            String jsondata = DescPassUtils.encode(jsonObj.toString());
                            Log.i("jsondata", jsondata);
                            Intent intent = new Intent(context, UserWebActivity.class);
                            intent.putExtra("url", "OfficialAccountsHome");
                            intent.putExtra("id", jsondata);
                            intent.putExtra("type", "3");
                            context.startActivity(intent);
                        }
                    });
                    video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开页面
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("uid", item.getMedia().getUid());
                                jsonObj.put("type", "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("jsondata", jsonObj.toString());
                            String jsondata = DescPassUtils.encode(jsonObj.toString());
                            Log.i("jsondata", jsondata);
                            Intent intent = new Intent(context, UserWebActivity.class);
                            intent.putExtra("url", "OfficialAccountsHome");
                            intent.putExtra("id", jsondata);
                            intent.putExtra("type", "3");
                            context.startActivity(intent);
                        }
                    });
                }else{
                    // Non-video site types only hide the publisher row; card styling from an
                    // earlier "6" binding is not reset here.
                    linear_videofocus.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreateView() {
        // The layout must be set before intview, since every findViewById lookup resolves against
        // it.
        setCustomView(R.layout.figure_video);
        intview();
    }

    /**
     * Assigns every child view field; setNewsInfo uses these without null checks, so each id must
     * exist in figure_video.
     */
    private void intview() {
        img_cover = (ImageView) findViewById(R.id.img_cover);
        video_image = (ImageView) findViewById(R.id.video_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_delagate = (TextView) findViewById(R.id.tv_delagate);
        tv_time = (TextView) findViewById(R.id.tv_time);

        text_time = (TextView) findViewById(R.id.text_time);
        text_medianame = (TextView) findViewById(R.id.text_medianame);
        text_focus = (TextView) findViewById(R.id.text_focus);
        linear_videofocus = (LinearLayout) findViewById(R.id.linear_videofocus);
        linear_focus = (LinearLayout) findViewById(R.id.linear_focus);
        linear_pubic = (LinearLayout) findViewById(R.id.linear_pubic);
        image_delagate = (ImageView) findViewById(R.id.image_delagate);
        underLine = (ImageView) findViewById(R.id.underLine);
        linear_video = (LinearLayout) findViewById(R.id.linear_video);
        linear_video_public = (LinearLayout) findViewById(R.id.linear_video_public);

    }

    public void AudioLoadingDialog(String text) {
        // The first call builds and shows the dialog through the builder chain; later calls reuse
        // the same instance.
        if (audiodingdialog == null) {
            //实例化
            audiodingdialog = new ZLoadingDialog(context);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                    .setHintText(text)
                    .setHintTextSize(16) // 设置字体大小
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        // A null text keeps the previous hint.
        if (text != null) {
            audiodingdialog.setHintText(text);
        }
        // Not cancelable, so it stays up until a service handler dismisses it.
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();
    }

    //关注或取消关注
    private void addSubscription(final TextView view, final ContentsBean.DatasBean item) {
        // isfollow decides the direction: false sends an add-follow request for the publisher uid,
        // true sends a remove request.
        if(!isfollow) {
            AudioLoadingDialog(context.getString(R.string.general_loading_up));
            WeiboBSAddUserFocus bsAddUserFocus = new WeiboBSAddUserFocus(context, item.getMedia().getUid());
            bsAddUserFocus.asyncExecute();
            bsAddUserFocus.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object o) {
                    // Only a result of 100 counts as success: it sets isfollow, writes "1" into
                    // the item so a rebind shows the same state, and switches the label and
                    // colour. Any other result only dismisses the dialog and shows a failure
                    // toast.
                    if ((int) o == 100) {
                        audiodingdialog.dismiss();
                        isfollow = true;
                        item.getMedia().setFollow("1");
                            showToastMessage("關注成功", false);
                            view.setText("已關注");
                            view.setTextColor(context.getResources().getColor(R.color.city_home));
                    } else {
                        audiodingdialog.dismiss();
                            showToastMessage("關注失敗", false);
                    }
                }
            });
            bsAddUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    // A failed add request closes the dialog and logs the error without a toast.
                    audiodingdialog.dismiss();
                    LogUtil.error("add focus error ", e);
                }
            });
        }else{
            AudioLoadingDialog(context.getString(R.string.general_loading_up));
            final WeiboBSDelUserFocus bsDelUserFocus = new WeiboBSDelUserFocus(context, item.getMedia().getUid());
            bsDelUserFocus.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object o) {
                    if ((int) o == 100) {
                        audiodingdialog.dismiss();
                        // Success reverses the follow path: isfollow false, item flag "0", label
                        // back to the blue follow text.
                        isfollow = false;
                        item.getMedia().setFollow("0");
                            showToastMessage("取消關注成功", false);
                            view.setText("關注");
                            view.setTextColor(context.getResources().getColor(R.color.blue));
                    } else {
                        audiodingdialog.dismiss();
                            showToastMessage("取消關注失敗", false);
                    }
                }
            });
            bsDelUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    audiodingdialog.dismiss();
                        // A failed remove request shows the cancle_follow_error text from the app
                        // settings.
                        showToastMessage(NMApplicationContext.getInstance().getSetting().optString("cancle_follow_error"), false);

                    LogUtil.error("remove focus error ", e);
                }
            });
            bsDelUserFocus.asyncExecute();
        }

    }


    public void showToastMessage(String toast, boolean devOnly) {
        // The toast is created once, centered, and its text is swapped for each message.
        if (this.toast == null) {
            this.toast = MyToast.makeText(context, null, Toast.LENGTH_SHORT);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // When devOnly is true on a non-public build nothing is shown; every other case shows the
        // message, including devOnly messages on the public build.
        if (devOnly && !Config.isPublicVersion()) {
            toast += "";
        } else {
            this.toast.setMessage(toast);
            this.toast.show();
        }
    }
}
