/*
 * Renders one home-feed content row and keeps its playing indicator in step with broadcast
 * playback state. The one-argument constructor registers a receiver that copies the broadcast's
 * play state and list id into two static fields shared by every row. setNewsInfo later reads those
 * fields when it binds a ContentsBean.DatasBean, and uses them to animate, pause or hide the GIF
 * indicator. setNewsInfo depends on onCreateView having filled the view fields through intview.
 * The loading dialog and the toast are built on first use and reused afterwards.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.recording.widget.RoundBGRelativeLayout;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.XCRoundRectImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AudioItemDelagate extends BaseaudioItemWidget {
    private Context context;
    protected MyToast toast;
    private TextView tv_title,timedesc,tv_delagate,text_time,text_bore,text_medianame,text_audiofocus,text_subscript,tv_time;
    private LinearLayout linear_audiofocus,linear_pubic,linear_focus,linear_audio,linear_audio_public;
    private ImageView img_subscript,audio_image,img_play;
    private RoundBGRelativeLayout container;
    private XCRoundRectImageView img_cover;
    private CircleImageView public_image;
    private List<AudioNews> audiolist = new ArrayList<>(); //从SharedPreferences读取的list
    private AudioNews audioNew;
    private List<AudioNews> audioNews = new ArrayList<>(); //该页面处理过后的list
    private GifDrawable gifDrawable;
    private GifImageView gif_ImgView;
    private MyReceiver1 myReceiver;
    private IntentFilter intentFilter;
    /**
     * Static, so one broadcast updates the state that every row sees. In setNewsInfo "1" means
     * playing and "2" paused, and any other value hides the indicator.
     */
    private static String sIsPlay = "";
    /**
     * Id of the item the play state applies to, compared with each row's datas.getId().
     */
    private static String sMuiclistid = "";
    /**
     * Built on the first audiodialog call and reused afterwards.
     */
    private ZLoadingDialog dialog;

    public AudioItemDelagate(Context context) {
        super(context);
        this.context = context;
        // If creating or registering the receiver throws, the exception is printed and the row is
        // still built, just without live state updates.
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
     * These constructors leave context unset and register no receiver, so only rows made with the
     * one-argument constructor follow broadcast play state.
     */
    public AudioItemDelagate(Context context, AttributeSet set) {
        super(context, set);
    }

    public AudioItemDelagate(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean datas = (ContentsBean.DatasBean) data;
            try {
                if (!TextUtil.isEmpty(datas.getIcon())){
                    Glide.with(context).load(datas.getIcon()).into(img_cover);
                }


                try {
                    // The GIF drawable is rebuilt on every bind, and the play-state block below
                    // starts, pauses or stops it. If decoding fails, the field keeps whatever an
                    // earlier bind created.
                    gifDrawable = new GifDrawable(context.getResources(), R.mipmap.playing);
                    gif_ImgView.setImageDrawable(gifDrawable);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Type "4" labels the row with its source. Every other type prefers a stored
                // remark for the media uid and falls back to the media name. Empty values leave
                // the label's previous text.
                if (datas.getContent_type().equals("4")){
                    if (!TextUtil.isEmpty(datas.getSource())){
                        tv_delagate.setText(datas.getSource());
                    }
                }else {
                    if (LitePalManager.UserRemarksFind(datas.getMedia().getUid()).length()>0){
                        tv_delagate.setText(LitePalManager.UserRemarksFind(datas.getMedia().getUid()));
                    }else {
                        if (!TextUtil.isEmpty(datas.getMedia().getName())){
                            tv_delagate.setText(datas.getMedia().getName());
                        }
                    }
                }


                // An empty subscript leaves text_subscript's visibility unchanged rather than
                // hiding it.
                if (!datas.getSubscript().equals("")){
                    text_subscript.setVisibility(VISIBLE);
                    text_subscript.setText(datas.getSubscript());
                }
                if (!datas.getSubscript_color().equals("")){
                    // A colour value containing "http" is treated as a badge image URL. Any other
                    // non-empty value, like an empty one, gets the fixed red background.
                    if (datas.getSubscript_color().contains("http")){
                        img_subscript.setVisibility(VISIBLE);
                        Glide.with(context).load(datas.getSubscript_color()).into(img_subscript);
                    }else {
                        text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                    }

                }else {
                    img_subscript.setVisibility(GONE);
                    text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
            // Types "1" and "5" show audio_image and indent the title with five spaces. Types "1",
            // "2" and "3" show the duration text, and only "1" and "2" show the play button. Type
            // "5" shows the container with the video count instead. Other types keep whatever
            // visibilities the view already had.
            if (!TextUtil.isEmpty(datas.getName())){
                if (datas.getContent_type().equals("1")){
                    timedesc.setVisibility(VISIBLE);
                    audio_image.setVisibility(VISIBLE);
                    img_play.setVisibility(VISIBLE);
                    tv_title.setText("     "+ datas.getName());
                    if (!TextUtil.isEmpty(datas.getTimedesc())){
                        timedesc.setText(datas.getTimedesc());
                    }

                }
                if (datas.getContent_type().equals("2")){
                    audio_image.setVisibility(GONE);
                    timedesc.setVisibility(VISIBLE);
                    img_play.setVisibility(VISIBLE);
                    tv_title.setText(datas.getName());
                    if (!TextUtil.isEmpty(datas.getTimedesc())){
                        timedesc.setText(datas.getTimedesc());
                    }

                }
                if (datas.getContent_type().equals("3")){
                    audio_image.setVisibility(GONE);
                    timedesc.setVisibility(VISIBLE);
                    img_play.setVisibility(GONE);
                    tv_title.setText(datas.getName());
                    if (!TextUtil.isEmpty(datas.getTimedesc())){
                        timedesc.setText(datas.getTimedesc());
                    }

                }
                if (datas.getContent_type().equals("4")){
                    audio_image.setVisibility(GONE);
                    timedesc.setVisibility(GONE);
                    img_play.setVisibility(GONE);
                    tv_title.setText(datas.getName());
                }
                if (datas.getContent_type().equals("5")){
                    audio_image.setVisibility(VISIBLE);
                    timedesc.setVisibility(GONE);
                    img_play.setVisibility(GONE);
                    container.setVisibility(VISIBLE);
                    tv_title.setText("     "+ datas.getName());
                    text_bore.setText(datas.getVideocount());
                }


                img_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the play icon is forwarded as an item click on the enclosing
                        // ListView, with the row's position and id 0, so the list's own item click
                        // listener handles it. The cast assumes the row's parent is a ListView.
                        ListView list = (ListView) getParent();
                        list.performItemClick(AudioItemDelagate.this, list.getPositionForView(view), 0);
                    }
                });

                // If either static is null, as after a broadcast without these extras, this whole
                // block is skipped and the indicator keeps its earlier state. For example, sIsPlay
                // "1" with sMuiclistid equal to this item's id turns the title blue, shows and
                // starts the GIF and hides the play icon. "2" does the same but pauses the GIF.
                // Any other combination hides the GIF and turns the title black.
                if (sMuiclistid != null && sIsPlay != null) {
                    if (sMuiclistid.equals(datas.getId()) && "1".equals(sIsPlay)){
                        tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                        gif_ImgView.setVisibility(VISIBLE);
                        img_play.setVisibility(GONE);
                        gifDrawable.start();
                    }else if (sMuiclistid.equals(datas.getId())&&"2".equals(sIsPlay)){
                        tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                        gif_ImgView.setVisibility(VISIBLE);
                        img_play.setVisibility(GONE);
                        gifDrawable.pause();
                    }else {
                        gif_ImgView.setVisibility(GONE);
                        tv_title.setTextColor(Color.BLACK);
                        gifDrawable.stop();
                    }
                }



                // When the configuration carries a non-empty timezone, it is passed to Tool before
                // each format call.
                if (!TextUtil.isEmpty(datas.getTime())){
                    if (NMApplicationContext.getInstance().getConfigurationMode() != null
                            && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                    tv_time.setText(Tool.formatDateTime(datas.getTime(), context));

                }
            }

        }

    }

    @Override
    protected void onCreateView() {
        // Inflates the row layout first, so that intview can find the views it binds.
        setCustomView(R.layout.item_home_contents_audio);
        intview();
    }

    private void intview(){
        linear_audiofocus = (LinearLayout) findViewById(R.id.linear_audiofocus);
        public_image = (CircleImageView)findViewById(R.id.public_image);
        linear_pubic = (LinearLayout) findViewById(R.id.linear_pubic);
        text_medianame = (TextView) findViewById(R.id.text_medianame);
        text_time = (TextView) findViewById(R.id.text_time);
        linear_focus = (LinearLayout) findViewById(R.id.linear_focus);
        text_audiofocus = (TextView) findViewById(R.id.text_audiofocus);
        img_cover = (XCRoundRectImageView) findViewById(R.id.img_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        timedesc = (TextView) findViewById(R.id.timedesc);
        text_bore = (TextView) findViewById(R.id.text_bore);
        text_subscript = (TextView) findViewById(R.id.text_subscript);
        audio_image = (ImageView) findViewById(R.id.audio_image);
        img_subscript = (ImageView) findViewById(R.id.img_subscript);
        linear_audio = (LinearLayout) findViewById(R.id.linear_audio);
        linear_audio_public = (LinearLayout) findViewById(R.id.linear_audio_public);
        tv_delagate = (TextView) findViewById(R.id.tv_delagate);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // container is looked up with an id from the shape library's R class, not the app's.
        container = (RoundBGRelativeLayout) findViewById(com.hjq.shape.R.id.container);
        gif_ImgView = (GifImageView) findViewById(R.id.gif_ImgView);
        img_play = (ImageView) findViewById(R.id.img_play);
    }




    /**
     * Shows a non-cancelable circular loading dialog with the given hint. The first call builds
     * and shows it, and later calls reuse it. The hint is replaced only when content is non-null,
     * so passing null keeps the last hint.
     */
    public void audiodialog(String content) {
        if (dialog == null) {
            dialog = new ZLoadingDialog(context);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                    .setHintText(content)
                    .setHintTextSize(16) // 设置字体大小

                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        }
        if (null != content) {
            dialog.setHintText(content);
        }
        dialog.setCancelable(false);//加了这个属性点返回按钮加载框不会消失
        dialog.create();
        dialog.show();



    }

    /**
     * Shows a centered short toast, created once and given a new message on later calls. A message
     * flagged isFilterForRelease is shown only when Config.isPublicVersion() returns true, and
     * unflagged messages are always shown.
     */
    public void showToastMessage(String message, boolean isFilterForRelease) {
        if (toast == null) {
            toast = MyToast.makeText(context, null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (!isFilterForRelease || Config.isPublicVersion()) {
            toast.setMessage(message);
            toast.show();
        } else {
            new StringBuilder(message);
        }
    }

    private String getId(ContentsBean.DatasBean datasBean){
        String jsonStr = datasBean.getJson_param();
        datasBean.getMedia().getUid();
        if (jsonStr.startsWith("detail://")) {
            jsonStr = jsonStr.substring(12);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
                return jsonObject.optString("id","");
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return "";
    }
    /**
     * Opens WebBrowserActivity with the JSON's "url" value as the url extra, or an empty string
     * when that key is absent.
     */
    private void Openoutside(Context context, JSONObject jsonObject){
        Intent intent = new Intent();
        intent.setClass(context, WebBrowserActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", jsonObject.optString("url",""));
        context.startActivity(intent);
    }

    /**
     * Overwrites both shared statics on every matching broadcast, storing null when an extra is
     * missing. It changes no views, so rows show the new state the next time setNewsInfo binds
     * them.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mivetia.bratania")) {
                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");
            }

        }
    };

}
