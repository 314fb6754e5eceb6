package com.mivetia.bratania.view.home.delagate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/***
 * 三张 圖片显示
 */
public class ThreePictureItemDelagate extends BaseaudioItemWidget {

    private ImageView audio_image;//音频
    private ImageView img_subscript;//标签
    private TextView text_subscript;//标签
    private TextView tv_title;//标题
    private  TextView tv_source;
    private  TextView timedesc;
    private TextView tv_time;

    private ImageView img_icon1;//第一张图
    private ImageView img_icon2;//第二张图
    private ImageView img_icon3;//第三张图

    private ImageView img_play;//播放暂停
    private GifImageView gif_ImgView;//播放动画
    private GifDrawable gifDrawable; //播放动画

    private AudioNews audioNew;
    private Context context;

    private MyReceiver1 myReceiver;
    private IntentFilter intentFilter;
    //音频播放的list
    private List<AudioNews> audiolist = new ArrayList<>();
    /**
     * Rebuilt on each play tap from audiolist with expanded entries removed; the row's position
     * indexes into it.
     */
    private List<AudioNews> audioNews = new ArrayList<>();



    /**
     * Static, so a broadcast received by any row is seen by all of them: "1" means playing and "2"
     * paused for the row whose id equals sMuiclistid. Either becomes null if the broadcast lacks
     * its extra, which skips the play-state block.
     */
    private static String sIsPlay = "";
    private static String sMuiclistid = "";

    /**
     * 将自定义View在代码中进行实例化
     */
    public ThreePictureItemDelagate(Context context) {
        // The receiver is registered on the supplied context for each instance created this way
        // and is unregistered when the view is detached from its window.
        super(context);
        this.context = context;
        try{
            myReceiver = new MyReceiver1();
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.mivetia.bratania");
            registerRowReceiver(mBroadcastReceiver, intentFilter);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将自定义View在代码中进行实例化
     *
     * @param context 上下文环境
     * @param attrs   自定义控件的属性集合
     */
    public ThreePictureItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 将自定义View在代码中进行实例化
     *
     * @param context  上下文环境
     * @param attrs    自定义控件的属性集合
     * @param defStyle 默认的样式，如果为0，则不会应用默认样式
     */
    public ThreePictureItemDelagate(Context context, AttributeSet attrs, int defStyle) {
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
    public void setNewsInfo(String siteType,boolean isAudioAd, final int position, Object data, ImageLoader
            imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            final ContentsBean.DatasBean item = (ContentsBean.DatasBean) data;


            //标题设置
            if(!TextUtil.isEmpty(item.getName())){
                // "1" shows the audio icon and indents the title with five spaces, "2" shows
                // duration without the icon, "3" shows duration and hides play, "4" and "5" hide
                // duration and play. Other types set no title and keep visibilities from any
                // earlier binding.
                if(item.getContent_type().equals("1")) {//音频
                    timedesc.setVisibility(View.VISIBLE);
                    audio_image.setVisibility(View.VISIBLE);
                    tv_title.setText("     " + item.getName());
                    if(!TextUtil.isEmpty(item.getTimedesc())) {
                        timedesc.setText(item.getTimedesc());//时间长度
                    }
                }
                if(item.getContent_type().equals("2")) {
                    timedesc.setVisibility(View.VISIBLE);
                    audio_image.setVisibility(View.GONE);
                    tv_title.setText(item.getName());
                    if(!TextUtil.isEmpty(item.getTimedesc())) {
                        timedesc.setText(item.getTimedesc());//时间长度
                    }
                }
                if(item.getContent_type().equals("3")) {
                    audio_image.setVisibility(View.GONE);
                    timedesc.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    tv_title.setText(item.getName());
                    if(!TextUtil.isEmpty(item.getTimedesc())) {
                        timedesc.setText(item.getTimedesc());//时间长度
                    }
                }
                else if(item.getContent_type().equals("4")) {
                    audio_image.setVisibility(View.GONE);
                    timedesc.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                    tv_title.setText(item.getName());
                }
                else if(item.getContent_type().equals("5")) {
                    audio_image.setVisibility(View.GONE);
                    timedesc.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                    tv_title.setText(item.getName());
                }
            }
            // Failures below, such as a missing media object or a null subscript field, are caught
            // and printed, so the play handler and play state are still set.
            try{
            try {
                // A new GifDrawable from R.mipmap.playing is made on every bind; the play-state
                // block later starts, pauses or stops it.
                gifDrawable = new GifDrawable(context.getResources(), R.mipmap.playing);
                gif_ImgView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!TextUtil.isEmpty(item.getIcon())){
                Glide.with(context).load(item.getIcon()).into(img_icon1);
            }
            if(!TextUtil.isEmpty(item.getIcon2())){
                Glide.with(context).load(item.getIcon2()).into(img_icon2);
            }
            if(!TextUtil.isEmpty(item.getIcon3())){
                Glide.with(context).load(item.getIcon3()).into(img_icon3);
            }
            //来源
            if(item.getContent_type().equals("4")) {
                if(!TextUtil.isEmpty(item.getSource())) {
                    tv_source.setText(item.getSource());
                }
            }else {
                if (LitePalManager.UserRemarksFind(item.getMedia().getUid()).length() > 0) {
                    tv_source.setText(LitePalManager.UserRemarksFind(item.getMedia().getUid()));
                } else {
                    if (!TextUtil.isEmpty(item.getMedia().getName())) {
                        tv_source.setText(item.getMedia().getName());
                    }
                }
            }

            // An empty subscript hides the label text.
            if(!item.getSubscript().equals("")){
                text_subscript.setVisibility(View.VISIBLE);
                text_subscript.setText(item.getSubscript());
            }else{
                text_subscript.setVisibility(View.GONE);
            }
            if(!item.getSubscript_color().equals("")){
                // A colour value containing "http" is loaded as an image into img_subscript;
                // otherwise the text label gets the red background.
                if(item.getSubscript_color().contains("http")){
                    img_subscript.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.getSubscript_color()).into(img_subscript);
                }else{
                    text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                }

            }else{
                img_subscript.setVisibility(View.GONE);
                text_subscript.setBackgroundResource(R.drawable.home_red_bg);
            }
            }catch (Exception e){
                e.printStackTrace();
            }
            img_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read from shared preferences at tap time, so the tap sees the current
                    // playlist rather than the one present at bind time.
                    audiolist = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                    audioNews.clear();
                    for (int i = 0; i < audiolist.size(); i++) {
                        audioNew = audiolist.get(i);
                        if(!audioNew.isIsexpand()){
                            audioNews.add(audioNew);
                        }
                    }
                    // The adapter position is used as an index into the filtered list; positions
                    // outside it do nothing.
                    if (position < 0 || position >= audioNews.size()) {
                        return;
                    }
                    if (audioNews.get(position).getJson_param().contains("detail://11")) {
                        JSONObject jsonObject = null;
                        String jsonParam = audioNews.get(position).getJson_param();
                        if (jsonParam.startsWith("detail://")) {
                            jsonParam = jsonParam.substring(9);
                        }
                        int pos = jsonParam.indexOf("/");
                        if (pos > 0 && Tool.getInt(jsonParam.substring(0, pos)) > 0) {
                            try {
                                jsonObject = new JSONObject(jsonParam.substring(pos + 1));
                                Openoutside(context, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
            // The configured server timezone, when present, is applied before the item time is
            // formatted.
            if (!TextUtil.isEmpty(item.getTime())) {
                if (NMApplicationContext.getInstance().getConfigurationMode() != null &&
                        !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                    Tool.setSystemServerTimezone(
                            NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                }
                tv_time.setText(Tool.formatDateTime(item.getTime(), context));
            }
            // A matching id with "1" starts the GIF and with "2" pauses it; both tint the title
            // and hide play. Any other case stops the GIF, restores a black title and shows play
            // only for types "1" and "2".
            if(sMuiclistid != null && sIsPlay != null) {
                if (sMuiclistid.equals(item.getId()) && "1".equals(sIsPlay)) {
                    tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                    gif_ImgView.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    gifDrawable.start();

                } else if (sMuiclistid.equals(item.getId()) && "2".equals(sIsPlay)) {
                    tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                    gif_ImgView.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    gifDrawable.pause();
                } else {
                    gif_ImgView.setVisibility(View.GONE);
                    if ("1".equals(item.getContent_type()) || "2".equals(item.getContent_type())) {
                        img_play.setVisibility(View.VISIBLE);
                    }
                    tv_title.setTextColor(Color.BLACK);
                    gifDrawable.stop();
                }
            }
        }
    }

    @Override
    protected void onCreateView() {
        // The layout must be set before intview so the lookups resolve against it.
        setCustomView(R.layout.item_home_contents_three_picture);
        intview();
    }

    private void intview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_icon1 = (ImageView) findViewById(R.id.img_icon1);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);
        img_icon3 = (ImageView) findViewById(R.id.img_icon3);

        audio_image = (ImageView) findViewById(R.id.audio_image);
        tv_source = (TextView) findViewById(R.id.tv_source);

        timedesc = (TextView) findViewById(R.id.timedesc);
        text_subscript = (TextView) findViewById(R.id.text_subscript);
        img_subscript = (ImageView) findViewById(R.id.img_subscript);

        tv_time = (TextView) findViewById(R.id.tv_time);

        gif_ImgView = (GifImageView) findViewById(R.id.gif_ImgView);
        img_play = (ImageView) findViewById(R.id.img_play);
    }
    /**
     * 根据json 打开网页
     *
     * @param context
     * @param jsonObject
     */
    private void Openoutside(Context context, JSONObject jsonObject) {
        // Only the url field of the parsed JSON is passed to WebBrowserActivity, through
        // IntentObjectPool.
        Intent intent = new Intent(context, WebBrowserActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", jsonObject.optString("url"));
        context.startActivity(intent);
    }



    /**
     * Registered only by the one-argument constructor; rows built from XML do not receive these
     * broadcasts but still read the static fields another row wrote.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "com.mivetia.bratania" action updates the shared play state; rows pick it up the
            // next time they are bound.
            if (intent.getAction().equals("com.mivetia.bratania")) {
                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");
            }
        }
    };




}
