/*
 * Binds one audio content item to a list row: the cover, a title coloured by play state, the
 * publishing account's name and avatar, the comment count, the time and a follow toggle. A
 * broadcast receiver, registered only by the one-argument constructor, writes the latest play
 * state and item id into two static fields. Those fields are shared by every row of this class,
 * and setNewsInfo reads them while binding, so a row shows a new play state only when it is bound
 * again after a broadcast. setNewsInfo writes to views that onCreateView looks up, so the layout
 * has to be inflated first. A tap on the follow area passes through a network check and a reused
 * loading dialog into addSubscription. That method calls the add or delete follow service and
 * sends the result out on the same broadcast action.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.XCRoundRectImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audio list row showing the cover, title, publishing account, comment count and a follow toggle.
 * Play state comes from the "com.mivetia.bratania" broadcast.
 */
public class  Audiopublic extends BaseaudioItemWidget {
    private ImageView img_play_status;
    private XCRoundRectImageView img_cover;
    private TextView tv_title,tv_time;
    private TextView tv_delagate;
    /**
     * linear_focus holds the follow toggle, linear_pubic opens the account page, and
     * linear_commentcount is hidden when the count is "0".
     */
    private LinearLayout linear_pubic, linear_commentcount,linear_focus,linear_audiofocus;
    private CircleImageView public_image;
    private TextView text_audiofocus;

    /**
     * Created on the first audiodialog call and reused by every later call, so one dialog instance
     * serves each row.
     */
    private ZLoadingDialog dialog;

    /**
     * Created centred with no text on the first showToastMessage call, then reused, with only its
     * message replaced.
     */
    protected MyToast toast;
    /**
     * Static, so every row of this class shares the value. It holds the "Stateplay" extra, and
     * setNewsInfo compares it with "1" to mark the playing row. A broadcast without that extra
     * leaves it null, and setNewsInfo then skips the play-state styling.
     */
    private static String sIsPlay = "";
    /**
     * Id from the last broadcast's "muiclistid" extra. It is shared like sIsPlay and compared with
     * the bean id when a row is bound.
     */
    private static String sMuiclistid = "";
    /**
     * Set only by the one-argument constructor; the other two constructors leave it null, and
     * every method below reads it.
     */
    private Context context;
    private MyReceiver1 myReceiver;
    private TextView tv_audio_commentcount,text_medianame,text_time;

    private IntentFilter intentFilter ;

    /**
     * Reacts only to the "com.mivetia.bratania" action and stores both extras without touching any
     * view, so already bound rows keep their old styling until they are bound again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.mivetia.bratania")){

                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");

            }
        }
    };

    public Audiopublic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Audiopublic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor keeps the context and registers the receiver. A registration failure
     * is printed and swallowed, and the static play state then stays as other rows last set it.
     */
    public Audiopublic(Context context) {
        super(context);
        this.context = context;


        try {
            myReceiver = new MyReceiver1();
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.mivetia.bratania");
            registerRowReceiver(mBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Data that is not a DatasBean is ignored, and an item with an empty name gets only its cover
     * set. The three click listeners are set only inside the named branch and capture this call's
     * bean, so a bind with an empty name leaves the previous listeners in place.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
         if(data instanceof ContentsBean.DatasBean){
             ContentsBean.DatasBean dataBean = (ContentsBean.DatasBean)data;
             if(!TextUtil.isEmpty(dataBean.getIcon())){
                 Glide.with(context).load(dataBean.getIcon()).into(img_cover);
             }
             // getMedia() can be null, as the checks further down allow for, so this step is
             // wrapped; the exception is printed and binding continues.
             try {
                 if(!TextUtil.isEmpty(dataBean.getName())){
                     // The guard checks the item name but writes the media name, and the timedesc
                     // step below overwrites this text whenever timedesc is present.
                     tv_delagate.setText(dataBean.getMedia().getName());
                 }

             }catch (Exception e){
                 e.printStackTrace();
             }
             if(!TextUtil.isEmpty(dataBean.getName())){
                 tv_title.setText("     "+dataBean.getName());
                 // If either static value is null, neither branch runs, and the title colour and
                 // icon keep what the row last showed. Example: after a broadcast with Stateplay
                 // "1" and muiclistid "42", the row whose bean id is "42" turns blue with the
                 // playing icon, while every other row gets black text and the list icon.
                 if(sMuiclistid != null && sIsPlay != null){
                     if(sMuiclistid.equals(dataBean.getId()) && "1".equals(sIsPlay)){
                         tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                         img_play_status.setImageResource(R.mipmap.audio_playing);
                     }else{
                         tv_title.setTextColor(Color.BLACK);
                         img_play_status.setImageResource(R.mipmap.list_play);
                     }
                 }

                 // An empty count leaves the block's visibility as it was. "0" hides the block,
                 // and any other text is shown as given, e.g. "12".
                 if((!TextUtil.isEmpty(dataBean.getAudio_commentcount()))){
                     if(!dataBean.getAudio_commentcount().equals("0")){
                         linear_commentcount.setVisibility(View.VISIBLE);
                         tv_audio_commentcount.setText(dataBean.getAudio_commentcount());
                     }else{
                         linear_commentcount.setVisibility(View.GONE);
                     }

                 }
                 if(!TextUtil.isEmpty(dataBean.getTime())){
                     // The configured server timezone is pushed into Tool before formatting so
                     // formatDateTime can use it; when the configuration has none, Tool is left as
                     // it is.
                     if (NMApplicationContext.getInstance().getConfigurationMode() != null
                             && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode()
                             .getTimezone())) {
                         Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode()
                                 .getTimezone());

                     }
                     tv_time.setText(Tool.formatDateTime(dataBean.getTime(), context));
                 }
                 if(!TextUtil.isEmpty(dataBean.getTimedesc())){
                     tv_delagate.setText(dataBean.getTimedesc());
                 }
                 // A missing media or photo falls back to the default usercenter image, which also
                 // serves as the error image when loading fails.
                 if(dataBean.getMedia()!=null && dataBean.getMedia().getPhoto()!=null){
                     Glide.with(context).load(dataBean.getMedia().getPhoto()).error(R.mipmap.usercenter).into(public_image);
                 }else{
                     Glide.with(context).load(R.mipmap.usercenter).error(R.mipmap.usercenter).into(public_image);
                 }
                 // Unlike tv_time, this field is formatted without first checking that the time is
                 // non-empty.
                 text_time.setText(Tool.formatDateTime(dataBean.getTime(), context));
                 text_medianame.setText(dataBean.getMedia()!=null ? dataBean.getMedia().getName() : "");
                 // Follow flag "0" means not followed and "1" means followed; any other value
                 // leaves the label as it was. Here only the text and colour change, while
                 // addSubscription also swaps the background.
                 if(dataBean.getMedia()!=null && dataBean.getMedia().getFollow().equals("0")){

                     text_audiofocus.setText("關注");
                     text_audiofocus.setTextColor(context.getResources().getColor(R.color.blue));
                 }else if(dataBean.getMedia()!=null && dataBean.getMedia().getFollow().equals("1")){
                     text_audiofocus.setText("已關注");
                     text_audiofocus.setTextColor(context.getResources().getColor(R.color.city_home));
                 }
                 linear_focus.setOnClickListener(new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Without a network no request is made and only the toast appears.
                         // audiodialog reuses its dialog, so the second call inside
                         // addSubscription updates this same dialog instead of opening another.
                         if(NetCheckUtil.checkNet(context)){
                             audiodialog(context.getString(R.string.general_loading_up));
                             addSubscription(text_audiofocus,dataBean);
                         }else{
                             // developmentOnly is false, so showToastMessage does not return early
                             // and the message is shown.
                             showToastMessage("请求失败",false);
                         }
                     }
                 });
                 linear_pubic.setOnClickListener(new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The uid and type "0" go into a JSON object, which is encoded with
                         // DescPassUtils and passed as the "id" extra, along with the page key
                         // "OfficialAccountsHome" and type "3".
                         JSONObject jsonObject = new JSONObject();
                         try {
                             jsonObject.put("uid", dataBean.getMedia().getUid());
                             jsonObject.put("type", "0");

                         } catch (JSONException e) {
                             e.printStackTrace();
                         }

                         Log.i("jsondata", jsonObject.toString());
                         String encode =DescPassUtils.encode(jsonObject.toString());
                         Log.i("jsondata", encode);
                         Intent intent = new Intent(context,UserWebActivity.class);
                         intent.putExtra("url","OfficialAccountsHome");
                         intent.putExtra("id",encode);
                         intent.putExtra("type","3");
                         context.startActivity(intent);
                     }
                 });
                 // The avatar opens the same account page as the account row above, built the same
                 // way.
                 public_image.setOnClickListener(new OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         JSONObject jsonObject = new JSONObject();
                         try {
                             jsonObject.put("uid", dataBean.getMedia().getUid());
                             jsonObject.put("type", "0");

                         } catch (JSONException e) {
                             e.printStackTrace();
                         }

                         Log.i("jsondata", jsonObject.toString());
                         String encode =DescPassUtils.encode(jsonObject.toString());
                         Log.i("jsondata", encode);
                         Intent intent = new Intent(context,UserWebActivity.class);
                         intent.putExtra("url","OfficialAccountsHome");
                         intent.putExtra("id",encode);
                         intent.putExtra("type","3");
                         context.startActivity(intent);
                     }
                 });
             }


         }
    }

    @Override
    protected void onCreateView() {
        // The layout must be set before intview, because each findViewById there searches the
        // inflated layout.
        setCustomView(R.layout.item_home_public_audio);
        intview();
    }
    /**
     * Stores each view that setNewsInfo and the click handlers write to; an id missing from the
     * layout leaves its field null.
     */
    private void intview() {
        linear_audiofocus = (LinearLayout) this.findViewById(R.id.linear_audiofocus);
        public_image = (CircleImageView)this.findViewById(R.id.public_image);
        linear_pubic = (LinearLayout) this.findViewById(R.id.linear_pubic);
        text_medianame = (TextView) this.findViewById(R.id.text_medianame);
        text_time = (TextView)this.findViewById(R.id.text_time);
        linear_focus = (LinearLayout)this.findViewById(R.id.linear_focus);
        text_audiofocus = (TextView)this.findViewById(R.id.text_audiofocus);

        img_cover = this.findViewById(R.id.img_cover);
        img_play_status = (ImageView) this.findViewById(R.id.img_play_status);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_delagate = (TextView) this.findViewById(R.id.tv_delagate);
        linear_commentcount = (LinearLayout) this.findViewById(R.id.linear_commentcount);
        tv_audio_commentcount = (TextView) this.findViewById(R.id.tv_audio_commentcount);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
    }

    /**
     * The first call builds the dialog with a circle animation and the given hint, then shows it.
     * Later calls reuse it and replace the hint only when infodata is non-null. Each call makes
     * the dialog non-cancelable, so it closes only through the dismiss calls in the service
     * callbacks.
     */
    public void audiodialog(String infodata) {

        if (dialog == null) {
            dialog = new ZLoadingDialog(context);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)
                    .setLoadingColor(context.getColor(R.color.pac_blue))
                    .setHintText(infodata)
                    .setHintTextSize(16)
                    .setHintTextColor(Color.BLACK)
                    .setDurationTime(0.5)
                    .show();
            // A touch outside the dialog does not close it either.
            dialog.setCanceledOnTouchOutside(false);

        }
        if (infodata != null) {
            dialog.setHintText(infodata);
        }
        dialog.setCancelable(false);
        // create() runs the dialog's setup if that has not happened yet, and show() then brings it
        // on screen.
        dialog.create();
        dialog.show();
    }
    /**
     * The branch follows the follow flag on the bean, not the label on screen. The bean is
     * updated after success, so the next tap sends the opposite request.
     */
    private void addSubscription(TextView textView,ContentsBean.DatasBean dataBean) {
        // A media whose follow flag is "0" gets the add request, and any other value gets the
        // delete request. In both branches, only an int result of 100 counts as success.
        if(dataBean.getMedia().getFollow().equals("0")){
            audiodialog(context.getString(R.string.general_loading_up));
            WeiboBSAddUserFocus service = new WeiboBSAddUserFocus(context, dataBean.getMedia().getUid());
            service.asyncExecute();
            service.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object result) {

                    // On 100, the bean, label, colour and background all switch to followed. Any
                    // other result closes the dialog and shows a failure toast, and the bean keeps
                    // "0", so the next tap tries the add again.
                    if ((int) result == 100) {
                        dialog.dismiss();
                        dataBean.getMedia().setFollow("1");
                        ToastUtils.show("關注成功");
                        textView.setText("已關注");
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.shape_older));
                        // The follow change goes out on the play-state action with Stateplay "3",
                        // the media uid as muiclistid, and mtype "1" here or "2" in the delete
                        // branch. This class's receiver, once registered, stores these extras, so
                        // rows bound afterwards fail the "1" playing check until a new play
                        // broadcast arrives.
                        Intent intent = new Intent();
                        intent.setAction("com.mivetia.bratania");
                        intent.putExtra("Stateplay", "3");
                        intent.putExtra("muiclistid", dataBean.getMedia().getUid());
                        intent.putExtra("mtype", "1");

                        context.sendBroadcast(intent);

                    } else {
                        dialog.dismiss();
                        ToastUtils.show("關注失敗");
                    }
                }
            });
            service.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    dialog.dismiss();
                    LogUtil.error("add focus error ", e);
                }
            });
        }else{
            audiodialog(context.getString(R.string.general_loading_up));
            WeiboBSDelUserFocus service = new WeiboBSDelUserFocus(context, dataBean.getMedia().getUid());
            service.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object result) {
                    if ((int) result == 100) {
                        dialog.dismiss();
                        // The flag goes back to "0" on success, so the next tap on this row sends
                        // an add request.
                        dataBean.getMedia().setFollow("0");
                        ToastUtils.show("取消關注成功");
                        textView.setText("關注");
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.shape_public));

                        Intent intent = new Intent();
                        intent.setAction("com.mivetia.bratania");
                        intent.putExtra("Stateplay", "3");
                        intent.putExtra("muiclistid", dataBean.getMedia().getUid());
                        intent.putExtra("mtype", "2");

                        context.sendBroadcast(intent);

                    } else {
                        dialog.dismiss();
                        ToastUtils.show("取消關注失敗");
                    }
                }
            });
            service.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    dialog.dismiss();
                    ToastUtils.show("取消關注失敗");
                    LogUtil.error("remove focus error ", e);
                }
            });
            service.asyncExecute();
        }
    }

    /**
     * Shows the message on this row's single MyToast, creating it on first use.
     */
    public void showToastMessage(String message, boolean developmentOnly) {
        if (toast == null) {
            toast = MyToast.makeText(context, null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        // development-only messages are not shown in non-public builds
        if (developmentOnly && !Config.isPublicVersion()) {
            new StringBuilder(message);
            return;
        }

        toast.setMessage(message);
        toast.show();
    }
    private String getId(ContentsBean.DatasBean dataBean){
        final String jsonParam = dataBean.getJson_param();
        String uid = dataBean.getMedia().getUid();
        if (jsonParam.startsWith("detail://")) {
            String json = jsonParam.substring(12);
            try {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.optString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  "";
    }
}
