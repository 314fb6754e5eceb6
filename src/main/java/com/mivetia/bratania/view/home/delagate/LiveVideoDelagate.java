/*
 * Binds one live-broadcast row in a home feed. setNewsInfo reads a ContentsBean.DatasBean and
 * picks the badge, time text, presenter photo and description from its live status, mode and time
 * fields, then sets up the follow and share actions. onCreateView must run first, because it
 * inflates the layout and looks up the views that every other method writes to. Tapping follow
 * calls focusEvent, which shows the dialog held in loadDialog and starts an asynchronous
 * WeiboBSAddUserFocus request whose handlers update the button and dismiss that dialog. Tapping
 * share runs moreshare, which fills the title, image and uri fields and opens a MoreDialog
 * anchored to the bottom of the screen.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.util.DateUtils;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.widget.MoreDialog;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import org.json.JSONException;
import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

/**
 * A feed row widget built on BaseaudioItemWidget; its views exist only after onCreateView has
 * inflated news_live_item_widget.
 */
public class LiveVideoDelagate extends BaseaudioItemWidget {
    private ImageView im_live_bg_icon, banner_top, banner_bottom, iv_isFree;//直播背景,头部banner、底部banner
    private TextView tv_prevue_time, tv_start_time, tv_live_title;
    private ImageView iv_living_play_icon, img_live_photo;
    private TextView tv_job_desc, tv_add_attention, tv_share;
    /**
     * Holds the bean id wrapped as a JSON object with a single "id" key and passed through
     * DescPassUtils.encode; it is rewritten on each bind that has a live status.
     */
    private String data_id;
    protected DisplayMetrics metrics;
    protected ZLoadingDialog loadDialog;
    private Context context;
    /**
     * title and image are overwritten by moreshare on each share tap and then passed to MoreDialog
     * as the share title and picture.
     */
    private String title = "", image = "";
    /**
     * uri is reset to empty on each share and filled only from a valid action in json_param; token
     * takes the current user's token, or empty when nobody is logged in.
     */
    private String uri = "", token;
    private String finalUrl;

    /**
     * Keeps the context in a field, which Glide loads, the login intent, the toasts and the
     * dialogs all read.
     */
    public LiveVideoDelagate(Context context) {
        super(context);
        this.context = context;
    }

    public LiveVideoDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoDelagate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores data that is not a ContentsBean.DatasBean. Any exception thrown during binding is
     * caught and printed, so the row keeps whatever was set before the throw.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position,
                            Object data, ImageLoader imageLoader) {
        try {
            if (data instanceof ContentsBean.DatasBean) {
                final ContentsBean.DatasBean bean = (ContentsBean.DatasBean) data;
                // A non-null live status selects the live layout; a null status falls back to the
                // media-based layout further down.
                if (bean.getLive_status() != null) {
                    // Status "1" is the live-now case: the badge depends on live_model, and the
                    // play icon is shown.
                    if (bean.getLive_status().equals("1")) {//当前直播中
                        // Clears the old badge and text first, so a live_model other than "0" or
                        // "1" leaves the badge empty instead of keeping an earlier drawable.
                        tv_prevue_time.setBackgroundResource(0);
                        tv_prevue_time.setText("");
                        if (bean.getLive_model().equals("0")) {
                            tv_prevue_time.setBackgroundResource(R.drawable.icon_video_living);
                        } else if (bean.getLive_model().equals("1")) {
                            tv_prevue_time.setBackgroundResource(R.drawable.icon_audio_living);
                        }
                        // live_person_display "0" shows the online-user count, so an online count
                        // of 12 gives "12人參與"; any other value hides the count.
                        if (bean.getLive_person_display().equals("0")) {
                            tv_start_time.setVisibility(View.VISIBLE);
                            tv_start_time.setText(bean.getLive_onlineuser() + "人參與");
                        } else {
                            tv_start_time.setVisibility(View.GONE);
                        }
                        iv_living_play_icon.setVisibility(View.VISIBLE);
                    } else {//直播预告 || 直播结束
                        // Any status other than "1" hides the play icon and is then split by start
                        // time. When compareNowTime is true, the row shows the preview badge with
                        // getTimeDisplay text and the start date. When it is false, it shows the
                        // ended badge with the start-to-end interval.
                        iv_living_play_icon.setVisibility(View.GONE);
                        tv_start_time.setVisibility(View.VISIBLE);
                        if (DateUtils.compareNowTime(bean.getLive_start())) {//没有开始-预告
                            String tx = DateUtils.getTimeDisplay(bean.getLive_start());
                            tv_prevue_time.setBackgroundResource(0);
                            tv_prevue_time.setText("");
                            if (bean.getLive_model().equals("0")) {
                                tv_prevue_time.setBackgroundResource(R.drawable.icon_video_prue);
                            } else if (bean.getLive_model().equals("1")) {
                                tv_prevue_time.setBackgroundResource(R.drawable.icon_audio_live_prevue);
                            }
                            // The time text goes on after the background is set, so the preview
                            // badge carries both the drawable and the text.
                            tv_prevue_time.setText(tx);
                            tv_start_time.setText(DateUtils.getDateFormat(bean.getLive_start()) + "開播");
                        } else {//直播结束
                            tv_prevue_time.setBackgroundResource(0);
                            tv_prevue_time.setText("");
                            if (bean.getLive_model().equals("0")) {
                                tv_prevue_time.setBackgroundResource(R.drawable.icon_video_live_over);
                            } else if (bean.getLive_model().equals("1")) {
                                tv_prevue_time.setBackgroundResource(R.drawable.icon_audio_live_over);
                            }

                            tv_start_time.setText(DateUtils.getInterval(bean.getLive_start(), bean.getLive_end()));
                        }
                    }
                    // isfree "1" shows the free marker; every other value hides it.
                    if (bean.getIsfree().equals("1")) {
                        iv_isFree.setVisibility(View.VISIBLE);
                    } else {
                        iv_isFree.setVisibility(View.GONE);
                    }
                    tv_live_title.setText(bean.getName());
                    // Adds the brand in parentheses when one is present. For example, a live name
                    // "A" with brand "B" gives "A  (B)", with two spaces before the parenthesis.
                    if (!TextUtils.isEmpty(bean.getLive_brand())) {
                        tv_job_desc.setText(bean.getLive_name() + "  (" + bean.getLive_brand() + ")");
                    } else {
                        tv_job_desc.setText(bean.getLive_name());
                    }

                    Glide.with(context).load(bean.getIcon()).into(im_live_bg_icon);

                    // Wraps the id as {"id": ...} before encoding; a JSONException keeps the
                    // previous data_id.
                    try {
                        JSONObject jsonobjec = new JSONObject();
                        jsonobjec.put("id", bean.getId());

                        data_id = DescPassUtils.encode(jsonobjec.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Falls back to the head_default drawable when no live photo is given.
                    if (!StringUtil.isNullOrEmpty(bean.getLive_photo())) {
                        Glide.with(context).load(bean.getLive_photo()).into(img_live_photo);
                    } else {
                        img_live_photo.setImageResource(R.drawable.head_default);
                    }

                } else {//没有直播状态
                    // Without a live status, the row always uses the over badge and takes its
                    // photo and description from the media object.
                    tv_live_title.setText(bean.getName());
                    Glide.with(context).load(bean.getIcon()).into(im_live_bg_icon);
                    tv_prevue_time.setBackgroundResource(R.drawable.icon_video_live_over);
                    if (!StringUtil.isNullOrEmpty(bean.getMedia().getPhoto())) {
                        Glide.with(context).load(bean.getMedia().getPhoto()).into(img_live_photo);
                    } else {
                        img_live_photo.setImageResource(R.drawable.head_default);
                    }
                    // A locally stored remark for the media uid wins over the media name; if both
                    // are empty, tv_job_desc keeps its current text.
                    if (LitePalManager.UserRemarksFind(bean.getMedia().getUid()).length() > 0) {
                        tv_job_desc.setText(LitePalManager.UserRemarksFind(bean.getMedia().getUid()));
                    } else {
                        if (!TextUtil.isEmpty(bean.getMedia().getName())) {
                            tv_job_desc.setText(bean.getMedia().getName());
                        }
                    }
                }
                //登录的情况下
                if (NMApplicationContext.getInstance().getCurrentUser() != null) {
                    // Hides the follow button on the user's own broadcast by comparing live_uid
                    // with the logged-in server id. Logged-out users never see the button.
                    if (bean.getLive_uid().equals(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                        tv_add_attention.setVisibility(View.GONE);
                    } else {
                        // is_follow "0" shows the follow button with a touch handler. "1" sets the
                        // followed text and colour but still hides the button and clears its click
                        // listener.
                        if (bean.getIs_follow().equals("0")) {
                            tv_add_attention.setVisibility(View.VISIBLE);
                            tv_add_attention.setText("加關注");
                            // Acts only on ACTION_DOWN and returns true for every event, so the
                            // whole gesture is consumed. It checks login again at touch time: with
                            // no server id it opens LoginActivity instead of calling focusEvent.
                            tv_add_attention.setOnTouchListener(new OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                                            focusEvent(bean.getLive_uid());
                                        } else {
                                            Intent signIn = new Intent(context, LoginActivity.class);
                                            context.startActivity(signIn);
                                        }

                                    }
                                    return true;
                                }
                            });
                        } else if (bean.getIs_follow().equals("1")) {
                            tv_add_attention.setText("已關注");
                            tv_add_attention.setTextColor(context.getResources().getColor(R.color.city_home));
                            tv_add_attention.setVisibility(View.GONE);
                            tv_add_attention.setOnClickListener(null);
                        }
                    }

                } else {
                    tv_add_attention.setVisibility(View.GONE);
                }

                // The share listener is replaced on every bind with this bean captured, so a tap
                // shares the item currently shown in the row.
                tv_share.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreshare(bean);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreateView() {
        // Inflates the row layout and looks up the views; this must happen before setNewsInfo,
        // which writes to those fields.
        setCustomView(R.layout.news_live_item_widget);
        intview();
    }


    private void intview() {

        metrics = new DisplayMetrics();
        im_live_bg_icon = (ImageView) findViewById(R.id.im_live_bg_icon);
        banner_top = (ImageView) findViewById(R.id.banner_top);
        iv_isFree = (ImageView) findViewById(R.id.iv_isFree);
        banner_bottom = (ImageView) findViewById(R.id.banner_bottom);
        tv_prevue_time = (TextView) findViewById(R.id.tv_prevue_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        iv_living_play_icon = (ImageView) findViewById(R.id.iv_living_play_icon);
        img_live_photo = (ImageView) findViewById(R.id.img_live_photo);
        tv_job_desc = (TextView) findViewById(R.id.tv_job_desc);
        tv_add_attention = (TextView) findViewById(R.id.tv_add_attention);
        tv_share = (TextView) findViewById(R.id.tv_share);
    }

    public int getScreenWidth() {
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 关注点击事件
     *
     * @param uid 用户id
     */
    private void focusEvent(String uid) {
        // Shows the dialog before the request starts, so loadDialog exists by the time the success
        // handler dismisses it.
        showProgressDialog(ResUtil.getString(context, "submitting_request_tips"), true);// 提交请求...
        final WeiboBSAddUserFocus service = new WeiboBSAddUserFocus(context, uid);
        service.asyncExecute();
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // The result is unboxed from an Integer. Every code shows its own toast and
                // dismisses the dialog. Only 100 and 201 hide the follow button, and any unlisted
                // code falls to the server-data-error toast.
                int result_code = (Integer) result;
                switch (result_code) {
                    case 100: {
                        ((BaseActivity) context).showToastMessage(ResUtil
                                .getString(context, "live_add_focus_success"));
                        tv_add_attention.setVisibility(View.GONE);
                        // Only the 100 branch broadcasts the followed uid through the PureMVC
                        // facade, so other parts listening for addUserToFocus can react.
                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", uid);
                        loadDialog.dismiss();
                        break;
                    }
                    case 201: {// 已经加关注
                        ((BaseActivity) context).showToastMessage(context.getString(ResUtil
                                .getStringId(context, "has_focused")));
                        tv_add_attention.setVisibility(View.GONE);
                        loadDialog.dismiss();
                        break;
                    }
                    case 202: {// 加关注已上限
                        ((BaseActivity) context).showToastMessage(context.getString(ResUtil
                                .getStringId(context, "follow_upper_limit")));
                        loadDialog.dismiss();
                        break;
                    }
                    case 203: {// 用户错误
                        ((BaseActivity) context).showToastMessage(context.getString(ResUtil
                                .getStringId(context, "user_fault")));
                        loadDialog.dismiss();
                        break;
                    }
                    default: {
                        ((BaseActivity) context).showToastMessage(context.getString(ResUtil
                                .getStringId(context, "occur_server_data_error")));
                        loadDialog.dismiss();
                    }
                }
            }
        });
        // On fault, both the activity's progress dialog and loadDialog are closed before the
        // exception is shown and logged. Like the success handler, this casts context to
        // BaseActivity, so the row must be hosted in one.
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) context).hideProgressDialog();
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                ((BaseActivity) context).showExceptionMessage(e);
                LogUtil.error("add focus error ", e);
            }
        });
    }

    /**
     * 显示提交请求对话框
     *
     * @param title 提示文字
     */
    public void showProgressDialog(String title, boolean cancelable) {
        // Builds the dialog once and reuses it afterwards. On first use the builder chain already
        // shows it, and the lines below apply the hint and the cancelable flag and show it again.
        if (loadDialog == null) {
            loadDialog = new ZLoadingDialog(context);
            loadDialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                    .setHintText(title)
                    .setHintTextSize(16) // 设置字体大小
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            // Touches outside the dialog never close it; this is set only once, at creation.
            loadDialog.setCanceledOnTouchOutside(false);
        }
        // A null title keeps the previous hint text.
        if (title != null) {
            loadDialog.setHintText(title);
        }
        loadDialog.setCancelable(cancelable);
        loadDialog.create();
        loadDialog.show();
    }


    private void moreshare(ContentsBean.DatasBean bean) {
        // A null bean skips parsing and leaves title, image and uri from the previous share, but
        // the dialog still opens.
        if (bean != null) {
            title = bean.getName();
            image = bean.getIcon();
            uri = "";
            // 获得跳转动作对象
            String json_param = bean.getJson_param();
            if (json_param.startsWith("detail://"))
                json_param = json_param.substring("detail://".length());
            int colonIndex = json_param.indexOf("/");
            // A slash at index 0 or absent means no action part, so uri stays empty.
            if (colonIndex > 0) {
                String action = json_param.substring(0, colonIndex);
                int action_code = Tool.getInt(action);
                // Non-positive action codes leave uri empty; a parse error also leaves it empty.
                if (action_code > 0) {// 动作编号有效时才读取分享地址
                    String param_json = json_param.substring(colonIndex + 1);
                    try {
                        JSONObject param = new JSONObject(param_json);
                        // optString returns an empty string when the key is missing, so uri stays
                        // empty in that case.
                        uri = param.optString("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (NMApplicationContext.getInstance().getCurrentUser() != null) {
            token = NMApplicationContext.getInstance().getCurrentUser().getToken();
        } else {
            token = "";
        }
        String Helpuri = "";
        // The share text embeds the current title between square brackets.
        String Text = "美加頭條正在直播[" + title + "]，你一定感興趣，速來圍觀。";
        // MoreDialog receives context cast to BaseActivity, which is the same hosting requirement
        // as focusEvent.
        MoreDialog dialog = new MoreDialog((BaseActivity) context, R.style.moredialog, title, Text, image, uri, Helpuri, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the dialog window to the full screen width in pixels with wrap-content height,
        // anchored at the bottom with the dialogWindowAnim animation.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
