/*
 * Fills a two-column feed row with each side's title, Glide icon, markers chosen by content type,
 * author or source, corner badge and formatted time, then marks whichever side's id matches the
 * item reported as playing. Play state arrives through a BroadcastReceiver that writes static
 * fields, so one broadcast is seen by every row instance. A row reads that state only while
 * setNewsInfo runs, so it shows a change only when it is bound again. onCreateView must set the
 * layout and cache the views before any bind, and each bind creates fresh GIF drawables and
 * reattaches the click listeners.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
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

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds a two-column home-feed row of articles, audio and video, left from a DatasBean and right
 * from getDatasBean2(). It marks the item currently playing, going by state kept from the
 * "com.mivetia.bratania" broadcast.
 */
public class SidePictureItemDelagate extends BaseaudioItemWidget {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 标题左右
     */
    private TextView tv_title, tv_title1;
    /**
     * 图标
     */
    private ImageView img_icon1, img_icon2;
    /**
     * 作者
     */
    private TextView tv_source;
    /**
     * 作者2
     */
    private TextView tv_source1;
    /**
     * 时间
     */
    private TextView tv_time;
    /**
     * 时间2
     */
    private TextView tv_time1;
    /**
     * 有声小喇叭
     */
    private ImageView audio_image,audio_image1;
    /**
     * 视频时间
     */
    private TextView timedesc;
    /**
     * 视频时间
     */
    private TextView  timedesc1;

    //角标布局
    private ImageView img_subscript, img_subscript1;
    /**
     * The corner badge uses two views: the text view carries the subscript label, and the image
     * view shows a badge image when subscript_color holds a URL.
     */
    private TextView text_subscript, text_subscript1;
    private LinearLayout linear_audio_side;
    private LinearLayout linear_audio_side1;

    /**
     * Shown only for a side whose id matches the playing id; each bind gives these views a new
     * GifDrawable.
     */
    private GifImageView  gif_ImgView;
    private GifImageView  gif_ImgView1;

    /**
     * 播放按钮
     */
    private ImageView img_play,img_play1;

    /**
     * Shared by both play-button handlers: each click replaces audiolist with the list stored
     * under "audiolist_data" and appends the entries whose isIsexpand() is false to audioNews.
     */
    private AudioNews audioNew;
    private List<AudioNews> audiolist = new ArrayList<AudioNews>();
    private List<AudioNews> audioNews = new ArrayList<AudioNews>();
    /**
     * Only this constructor keeps context and registers the receiver. It is unregistered when the
     * view is detached from its window and registered again when attached. myReceiver is created
     * but not what gets registered.
     */
    public SidePictureItemDelagate(Context context) {
        super(context);
        this.context = context;
        try {
            myReceiver = new MyReceiver1();
            intentFilter = new IntentFilter();
            // Only broadcasts with this action reach mBroadcastReceiver, which checks the action
            // again before reading the extras.
            intentFilter.addAction("com.mivetia.bratania");
            registerRowReceiver(mBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SidePictureItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SidePictureItemDelagate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MyReceiver1 myReceiver;
    private IntentFilter intentFilter;
    /**
     * Static, so every row instance sees the last broadcast. Both fields start empty, which equals
     * neither "1" nor "2", so before any broadcast every side takes the not-playing branch.
     */
    private static String sIsPlay = "";
    private static String sMuiclistid = "";
    /**
     * Replaced on every bind, so start, pause or stop acts on the drawable currently shown and not
     * on one from an earlier bind.
     */
    private GifDrawable gifDrawable;
    private GifDrawable gifDrawable1;
    /**
     * Only stores the two extras; it triggers no redraw, so rows on screen keep their look until
     * they are bound again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mivetia.bratania")) {
                // getStringExtra returns null for a missing extra, and a null in either field
                // makes setNewsInfo skip the whole highlight step.
                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");
            }
        }
    };



    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {

        // Any other data type leaves the row untouched.
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean datasBean = (ContentsBean.DatasBean) data;
            try {
                // Each GIF view has its own GifDrawable, so the left and right play states do not
                // affect each other.
                gifDrawable = new GifDrawable(context.getResources(), R.mipmap.playing);
                gifDrawable1 = new GifDrawable(context.getResources(), R.mipmap.playing);
                gif_ImgView.setImageDrawable(gifDrawable);
                gif_ImgView1.setImageDrawable(gifDrawable1);
                // The right icon is loaded only inside this check, so it depends on the left
                // item's icon being non-empty.
                if (!TextUtil.isEmpty(datasBean.getIcon())) {
                    //左侧布局
                    Glide.with(context).load(datasBean.getIcon()).into(img_icon1);
                    //右侧布局
                    Glide.with(context).load(datasBean.getDatasBean2().getIcon()).into(img_icon2);
                }

                if (!TextUtil.isEmpty(datasBean.getName())) {
                    // The content type picks the markers: "1" shows the speaker and duration and
                    // indents the title by five spaces; "2" shows the duration only; "3" shows the
                    // duration and hides the play button; "4" hides the speaker, duration and play
                    // button; "5" shows the speaker, hides the duration and play button and
                    // indents the title. Types "1" and "2" leave the play button as it was, and
                    // any other type, or an empty name, leaves the title and markers as the
                    // previous bind set them.
                    if (datasBean.getContent_type().equals("1")) {  //有声小喇叭
                        timedesc.setVisibility(View.VISIBLE);
                        tv_title.setText("     " + datasBean.getName());
                        audio_image.setVisibility(View.VISIBLE);
                        if (!TextUtil.isEmpty(datasBean.getTimedesc())){
                            timedesc.setText(datasBean.getTimedesc());
                        }
                    } else if (datasBean.getContent_type().equals("2")) { //音视频
                        tv_title.setText(datasBean.getName());
                        audio_image.setVisibility(View.GONE);
                        timedesc.setVisibility(View.VISIBLE);
                        if (!TextUtil.isEmpty(datasBean.getTimedesc())){
                            timedesc.setText(datasBean.getTimedesc());
                        }

                    } else if (datasBean.getContent_type().equals("3")) { //视频
                        //显示没有声音小喇叭
                        audio_image.setVisibility(View.GONE);
                        //显示视频时间
                        timedesc.setVisibility(View.VISIBLE);
                        //不显示播放按钮
                        img_play.setVisibility(View.GONE);
                        tv_title.setText(datasBean.getName());
                        if (!TextUtil.isEmpty(datasBean.getTimedesc())){
                            timedesc.setText(datasBean.getTimedesc());
                        }
                    } else if (datasBean.getContent_type().equals("4")) { //转载
                        //显示没有声音小喇叭
                        audio_image.setVisibility(View.GONE);
                        //隐藏视频时间
                        timedesc.setVisibility(View.GONE);
                        //不显示播放按钮
                        img_play.setVisibility(View.GONE);
                        tv_title.setText(datasBean.getName());
                    } else if (datasBean.getContent_type().equals("5")) { //有声中尉
                        //显示有声小喇叭
                        audio_image.setVisibility(View.VISIBLE);
                        //隐藏视频时间
                        timedesc.setVisibility(View.GONE);
                        //不显示播放按钮
                        img_play.setVisibility(View.GONE);
                        tv_title.setText("     " + datasBean.getName());

                    }
                }
                // Same type mapping for the right column, written through the views ending in 1,
                // with img_play1 left unchanged for types "1" and "2".
                if (!TextUtil.isEmpty(datasBean.getDatasBean2().getName())) {
                    if (datasBean.getDatasBean2().getContent_type().equals("1")) {
                        tv_title1.setText("     " + datasBean.getDatasBean2().getName());
                        audio_image1.setVisibility(View.VISIBLE);
                        timedesc1.setVisibility(View.VISIBLE);
                        if (!TextUtil.isEmpty(datasBean.getDatasBean2().getTimedesc())){
                            timedesc1.setText(datasBean.getDatasBean2().getTimedesc());
                        }
                    } else if (datasBean.getDatasBean2().getContent_type().equals("2")) {
                        tv_title1.setText(datasBean.getDatasBean2().getName());
                        audio_image1.setVisibility(View.GONE);
                        timedesc1.setVisibility(View.VISIBLE);
                        if (!TextUtil.isEmpty(datasBean.getDatasBean2().getTimedesc())){
                            timedesc1.setText(datasBean.getDatasBean2().getTimedesc());
                        }
                    } else if (datasBean.getDatasBean2().getContent_type().equals("3")) { //视频
                        //显示没有声音小喇叭
                        audio_image1.setVisibility(View.GONE);
                        //显示视频时间
                        timedesc1.setVisibility(View.VISIBLE);
                        //不显示播放按钮
                        img_play1.setVisibility(View.GONE);
                        tv_title1.setText(datasBean.getDatasBean2().getName());
                        if (!TextUtil.isEmpty(datasBean.getDatasBean2().getTimedesc())){
                            timedesc1.setText(datasBean.getDatasBean2().getTimedesc());
                        }
                    } else if (datasBean.getDatasBean2().getContent_type().equals("4")) { //转载
                        //显示没有声音小喇叭
                        audio_image1.setVisibility(View.GONE);
                        //隐藏视频时间
                        timedesc1.setVisibility(View.GONE);
                        //不显示播放按钮
                        img_play1.setVisibility(View.GONE);
                        tv_title1.setText(datasBean.getDatasBean2().getName());
                    } else if (datasBean.getDatasBean2().getContent_type().equals("5")) { //有声中尉
                        //显示有声小喇叭
                        audio_image1.setVisibility(View.VISIBLE);
                        //隐藏视频时间
                        timedesc1.setVisibility(View.GONE);
                        //不显示播放按钮
                        img_play1.setVisibility(View.GONE);
                        tv_title1.setText("     " + datasBean.getDatasBean2().getName());

                    }
                }

                // Type "4" shows the item's own source. Other types look up a remark stored for
                // the media uid and use it when it has any characters, falling back to the media
                // name otherwise; for example, a uid with a saved remark shows that remark even
                // when a media name is set. An empty source or an empty name leaves the previous
                // text.
                if (datasBean.getContent_type().equals("4")) { //转载
                    if (!TextUtil.isEmpty(datasBean.getSource())) {
                        tv_source.setText(datasBean.getSource());
                    }
                } else {
                    //作者
                    if (LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()).length() > 0) {
                        tv_source.setText(LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()));
                    } else if (!TextUtil.isEmpty(datasBean.getMedia().getName())) {
                        tv_source.setText(datasBean.getMedia().getName());
                    }
                }

                //角标
                //左侧角标

                if (!datasBean.getSubscript().equals("")) {
                    text_subscript.setVisibility(View.VISIBLE);
                    text_subscript.setText(datasBean.getSubscript());
                } else {
                    text_subscript.setVisibility(View.GONE);
                }
                // A subscript_color containing "http" is loaded as an image into img_subscript.
                // Any other non-empty value gives the text badge the red background, and an empty
                // value hides the image and uses the same background.
                if (!datasBean.getSubscript_color().equals("")) {
                    if (datasBean.getSubscript_color().contains("http")) {
                        img_subscript.setVisibility(View.VISIBLE);
                        Glide.with(context).load(datasBean.getSubscript_color()).into(img_subscript);
                    } else {
                        text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                    }
                } else {
                    img_subscript.setVisibility(View.GONE);
                    text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                }
                //右侧

                //作者
                if (datasBean.getDatasBean2().getContent_type().equals("4")) {
                    if (!TextUtil.isEmpty(datasBean.getDatasBean2().getSource())) {
                        tv_source1.setText(datasBean.getDatasBean2().getSource());
                    }
                } else {
                    // Unlike the left side, the right author is taken only from the media name,
                    // with no remark lookup.
                    if (!TextUtil.isEmpty(datasBean.getDatasBean2().getMedia().getName())) {
                        tv_source1.setText(datasBean.getDatasBean2().getMedia().getName());
                    }
                }

                //右侧角标

                if (!datasBean.getDatasBean2().getSubscript().equals("")) {
                    text_subscript1.setVisibility(View.VISIBLE);
                    text_subscript1.setText(datasBean.getDatasBean2().getSubscript());
                } else {
                    text_subscript1.setVisibility(View.GONE);
                }
                // Same badge rules as the left side, applied to text_subscript1 and
                // img_subscript1.
                if (!datasBean.getDatasBean2().getSubscript_color().equals("")) {
                    if (datasBean.getDatasBean2().getSubscript_color().contains("http")) {
                        img_subscript1.setVisibility(View.VISIBLE);
                        Glide.with(context).load(datasBean.getDatasBean2().getSubscript_color()).into(img_subscript1);
                    } else {
                        text_subscript1.setBackgroundResource(R.drawable.home_red_bg);
                    }
                } else {
                    img_subscript1.setVisibility(View.GONE);
                    text_subscript1.setBackgroundResource(R.drawable.home_red_bg);
                }

                // Before formatting, the configured server timezone is handed to Tool when a
                // configuration mode exists and its timezone is non-empty; the right time below
                // repeats the same check.
                if (!TextUtil.isEmpty(datasBean.getTime())) {
                    if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                    tv_time.setText(Tool.formatDateTime(datasBean.getTime(), context));
                }
                if (!TextUtil.isEmpty(datasBean.getDatasBean2().getTime())) {
                    if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                    tv_time1.setText(Tool.formatDateTime(datasBean.getDatasBean2().getTime(), context));
                }
                //播放按钮
                img_play.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read at click time rather than once per bind, so the handler
                        // works on whatever is stored when the button is pressed.
                        audiolist = SharedPreferencesUtiled.getListData("audiolist_data", AudioNews.class);
                        for (int i = 0; i < audiolist.size(); i++) {
                                audioNew = audiolist.get(i);
                                if (!audioNew.isIsexpand()) {
                                    audioNews.add(audioNew);
                                }
                        }
                    }
                });
                // The right button runs the same collection into the same audioNews list as the
                // left one.
                img_play1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audiolist = SharedPreferencesUtiled.getListData("audiolist_data", AudioNews.class);
                        for (int i = 0; i < audiolist.size(); i++) {
                            audioNew = audiolist.get(i);
                            if (!audioNew.isIsexpand()) {
                                audioNews.add(audioNew);
                            }
                        }
                    }
                });
                // With a matching id, sIsPlay "1" shows the GIF animating, hides the play button
                // and turns the title blue, and "2" does the same but pauses the GIF. Anything
                // else hides the GIF and sets the title black, leaving the play button's
                // visibility unchanged. For example, with sMuiclistid equal to the left id and
                // sIsPlay "2", the left GIF is visible but still.
                if (sMuiclistid!=null && sIsPlay!=null) {
                    if (sMuiclistid.equals(datasBean.getId()) && "1".equals(sIsPlay)) {
                        tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                        gif_ImgView.setVisibility(View.VISIBLE);
                        img_play.setVisibility(View.GONE);
                        gifDrawable.start();
                    } else if (sMuiclistid.equals(datasBean.getId()) && "2".equals(sIsPlay)) {
                        tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                        gif_ImgView.setVisibility(View.VISIBLE);
                        img_play.setVisibility(View.GONE);
                        gifDrawable.pause();
                    } else {
                        gif_ImgView.setVisibility(View.GONE);
                        tv_title.setTextColor(Color.BLACK);
                        gifDrawable.stop();
                    }
                    // The right side is tested on its own, so if both items share the playing id,
                    // both sides are highlighted.
                    if (sMuiclistid.equals(datasBean.getDatasBean2().getId()) && "1".equals(sIsPlay)) {
                        tv_title1.setTextColor(context.getResources().getColor(R.color.blue_audio));
                        gif_ImgView1.setVisibility(View.VISIBLE);
                        img_play1.setVisibility(View.GONE);
                        gifDrawable1.start();
                    } else if (sMuiclistid.equals(datasBean.getDatasBean2().getId()) && "2".equals(sIsPlay)) {
                        tv_title1.setTextColor(context.getResources().getColor(R.color.blue_audio));
                        gif_ImgView1.setVisibility(View.VISIBLE);
                        img_play1.setVisibility(View.GONE);
                        gifDrawable1.pause();
                    } else {
                        gif_ImgView1.setVisibility(View.GONE);
                        tv_title1.setTextColor(Color.BLACK);
                        gifDrawable1.stop();
                    }
                }
                linear_audio_side.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                linear_audio_side1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } catch (Exception e) {
                // Any exception stops the bind at that step: views already set keep their new
                // values, later ones keep what an earlier bind left, and the listeners and
                // highlight further down may not be applied.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreateView() {
        // The layout is set before intview so that the ids it looks up exist in this view.
        setCustomView(R.layout.item_home_contents_side_picture);
        intview();


    }

    /**
     * Caches every child view once; an id missing from the layout leaves its field null, and the
     * exception from using that field is caught in setNewsInfo.
     */
    private void intview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        img_icon1 = (ImageView) findViewById(R.id.img_icon1);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_source1 = (TextView) findViewById(R.id.tv_source1);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        audio_image = (ImageView) findViewById(R.id.audio_image);
        audio_image1 = (ImageView) findViewById(R.id.audio_image1);
        timedesc = (TextView) findViewById(R.id.timedesc);
        timedesc1 = (TextView) findViewById(R.id.timedesc1);
        img_subscript = (ImageView) findViewById(R.id.img_subscript);
        img_subscript1 = (ImageView) findViewById(R.id.img_subscript1);
        text_subscript = (TextView) findViewById(R.id.text_subscript);
        text_subscript1 = (TextView) findViewById(R.id.text_subscript1);

        // These GifImageView instances display the GifDrawable that setNewsInfo creates on each
        // bind.
        gif_ImgView = (GifImageView) findViewById(R.id.gif_ImgView);
        gif_ImgView1= (GifImageView) findViewById(R.id.gif_ImgView1);


        img_play = (ImageView) findViewById(R.id.img_play);
        img_play1 = (ImageView) findViewById(R.id.img_play1);
        linear_audio_side = (LinearLayout) findViewById(R.id.linear_audio_side);
        linear_audio_side1 = (LinearLayout) findViewById(R.id.linear_audio_side1);
    }
}
