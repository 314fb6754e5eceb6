/*
 * Binds one home-feed row from a ContentsBean.DatasBean. setNewsInfo fills in the title, cover,
 * source, subscript badge and time, and the content type string "1" to "5" decides which icons
 * show. A broadcast with action com.mivetia.bratania writes a playing item id and a play state
 * into two static fields shared by every row. Each later setNewsInfo call compares those fields
 * with its own item id to tint the title and to start, pause or stop the playing GIF. Tapping
 * img_play looks up a stored audio list and opens the matching item's url in WebBrowserActivity.
 * setNewsInfo relies on onCreateView having bound the view fields first.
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

public class FullColumnItemDelagate extends BaseaudioItemWidget {
    private  ImageView  audio_image,img_subscript, img_cover,img_play;
    private  TextView tvTitle,text_subscript,tv_source,tv_time,timedesc;
    private GifImageView gif_ImgView;
    private GifDrawable gifDrawable;
    private AudioNews audioNew;
    /**
     * audiolist is reread from shared preferences on every click. audioNews is rebuilt from it
     * without expanded entries, and position is used as an index into audioNews.
     */
    private List<AudioNews> audiolist = new ArrayList<>();
    private List<AudioNews> audioNews = new ArrayList<>();
    /**
     * These fields are static, so one broadcast changes the state seen by every row. They are read
     * only while a row is bound, so a row already on screen keeps its look until setNewsInfo runs
     * again.
     */
    private static String sMuiclistid = "";
    /**
     * Holds the Stateplay extra: "1" is read as playing and "2" as paused, and any other non-null
     * value resets the row.
     */
    private static String sIsPlay = "";
    private IntentFilter  intentFilter;
    private MyReceiver1 myReceiver;
    private Context context;

    public FullColumnItemDelagate(Context context) {
        super(context);
        this.context = context;
        try {
            // Only this constructor registers a receiver. Rows built with the AttributeSet
            // constructors register none, but they still read the static state written by other
            // rows' receivers.
            myReceiver = new MyReceiver1();
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.mivetia.bratania");
            registerRowReceiver(mBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public FullColumnItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FullColumnItemDelagate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, final int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean newsInfo = (ContentsBean.DatasBean) data;
            //标题
            if (!TextUtil.isEmpty(newsInfo.getName()) && null != tvTitle) {
                // The content type decides visibility. Type 1 shows audio_image and prefixes the
                // title with five spaces. Types 3, 4 and 5 hide img_play, and types 4 and 5 also
                // hide timedesc. A type outside 1 to 5 changes nothing here, and getContent_type
                // must not be null.
                if(newsInfo.getContent_type().equals("1")){
                    audio_image.setVisibility(View.VISIBLE);
                    tvTitle.setText("     "+newsInfo.getName());
                    timedesc.setVisibility(View.VISIBLE);
                    if (!TextUtil.isEmpty(newsInfo.getTimedesc())){
                       timedesc.setText(newsInfo.getTimedesc());
                    }
                }else if(newsInfo.getContent_type().equals("2")){
                    audio_image.setVisibility(View.GONE);
                    timedesc.setVisibility(View.VISIBLE);
                    tvTitle.setText(newsInfo.getName());
                    if (!TextUtil.isEmpty(newsInfo.getTimedesc())){
                        timedesc.setText(newsInfo.getTimedesc());
                    }
                }else if(newsInfo.getContent_type().equals("3")){
                    audio_image.setVisibility(View.GONE);
                    timedesc.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    tvTitle.setText(newsInfo.getName());
                    if (!TextUtil.isEmpty(newsInfo.getTimedesc())){
                        timedesc.setText(newsInfo.getTimedesc());
                    }
                }else if(newsInfo.getContent_type().equals("4")){
                    audio_image.setVisibility(View.GONE);
                    tvTitle.setText(newsInfo.getName());
                    timedesc.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                }else if(newsInfo.getContent_type().equals("5")){
                    audio_image.setVisibility(View.GONE);
                    timedesc.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                    tvTitle.setText(newsInfo.getName());
                }
            }
            //配图
            if (!TextUtil.isEmpty(newsInfo.getIcon()) && null != img_cover) {
                // Glide loads the icon into img_cover asynchronously, using the context this row
                // was built with.
                Glide.with(context).load(newsInfo.getIcon()).into(img_cover);
            }
            // Any exception in this block, such as a null media or subscript, is printed and the
            // rest of the block is skipped. The click, time and play-state steps below still run.
            try {
                try {
                    // A new GifDrawable is built on every bind, and it is this drawable that the
                    // play-state step at the end starts, pauses or stops.
                    gifDrawable = new GifDrawable(context.getResources(), R.mipmap.playing);
                    gif_ImgView.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (newsInfo.getContent_type().equals("4")){
                    if (!TextUtil.isEmpty(newsInfo.getSource())){
                        tv_source.setText(newsInfo.getSource());
                    }
                }else {
                    // For types other than 4, a remark stored for the media uid takes precedence
                    // over the media name. The lookup runs twice when a remark exists.
                    if (LitePalManager.UserRemarksFind(newsInfo.getMedia().getUid()).length() > 0) {
                        tv_source.setText(LitePalManager.UserRemarksFind(newsInfo.getMedia().getUid()));
                    } else if (!TextUtil.isEmpty(newsInfo.getMedia().getName())) {
                        tv_source.setText(newsInfo.getMedia().getName());
                    }
                }
                if (!newsInfo.getSubscript().equals("")) {
                    text_subscript.setVisibility(View.VISIBLE);
                    text_subscript.setText(newsInfo.getSubscript());
                } else {
                    text_subscript.setVisibility(View.GONE);
                }
                if (!newsInfo.getSubscript_color().equals("")) {
                    // A subscript color containing http is treated as an image url and loaded into
                    // img_subscript. Any other value, empty or not, gives text_subscript the red
                    // background instead.
                    if (newsInfo.getSubscript_color().contains("http")) {
                        img_subscript.setVisibility(View.VISIBLE);
                        Glide.with(context).load(newsInfo.getSubscript_color()).into(img_subscript);
                    } else {
                        // img_subscript is hidden here, so a recycled row does not keep showing
                        // an earlier image.
                        img_subscript.setVisibility(View.GONE);
                        text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                    }
                } else {
                    img_subscript.setVisibility(View.GONE);
                    text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //收听-打开对应条目的网页
            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    audiolist = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                    audioNews.clear();
                    for (int i = 0; i < audiolist.size(); i++) {
                        audioNew = audiolist.get(i);
                        // Expanded entries are dropped, so position counts only the collapsed
                        // items.
                        if (!audioNew.isIsexpand()) {
                            audioNews.add(audioNew);
                        }
                    }
                    // A position past the filtered list ends the click with nothing opened, for
                    // example position 5 when only 3 collapsed items are stored.
                    if (position < 0 || position >= audioNews.size()) {
                        return;
                    }
                    //解析条目链接
                    if (audioNews.get(position).getJson_param().contains("detail://" + 11)) {
                        String strlink = audioNews.get(position).getJson_param();
                        if (strlink.startsWith("detail://")) {
                            strlink = strlink.substring(9);
                        }
                        String idtype = null;
                        int idtypeIndex = strlink.indexOf("/");
                        if (idtypeIndex > 0 && Tool.getInt(strlink.substring(0, idtypeIndex)) > 0) {
                            idtype = strlink.substring(idtypeIndex + 1);
                            JSONObject object = null;
                            try {
                                object = new JSONObject(idtype);
                                // If parsing fails, the error is printed and the click opens
                                // nothing.
                                Openoutside(context, object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            //发布时间
            if (!TextUtil.isEmpty(newsInfo.getTime())) {
                // When the configuration carries a timezone, it is passed to Tool before
                // formatDateTime runs.
                if (null != NMApplicationContext.getInstance().getConfigurationMode() && !StringUtil.isNullOrEmpty((NMApplicationContext.getInstance()).getConfigurationMode().getTimezone())) {
                    Tool.setSystemServerTimezone((NMApplicationContext.getInstance()).getConfigurationMode().getTimezone()); //设置服务器时区
                }
                tv_time.setText(Tool.formatDateTime(newsInfo.getTime(), context));
            }

            //根据广播点击改变显示
            if (null != sMuiclistid && null != sIsPlay) {
                // A matching id with state 1 tints the title blue and shows the animating GIF in
                // place of img_play. State 2 gives the same look with the GIF paused.
                if (sMuiclistid.equals(newsInfo.getId()) && "1".equals(sIsPlay)) {
                    tvTitle.setTextColor(context.getResources().getColor(R.color.blue_audio));
                    gif_ImgView.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    gifDrawable.start();
                } else if (sMuiclistid.equals(newsInfo.getId()) && "2".equals(sIsPlay)) {
                    tvTitle.setTextColor(context.getResources().getColor(R.color.blue_audio));
                    gif_ImgView.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    gifDrawable.pause();
                } else {
                    gif_ImgView.setVisibility(View.GONE);
                    tvTitle.setTextColor(Color.BLACK);
                    // Rows not matching the broadcast id are reset to black with the GIF hidden,
                    // and img_play is shown again for types 1 and 2.
                    if ("1".equals(newsInfo.getContent_type()) || "2".equals(newsInfo.getContent_type())) {
                        img_play.setVisibility(View.VISIBLE);
                    }
                    gifDrawable.stop();
                }
            }
        }
    }

    @Override
    protected void onCreateView() {
        // The layout must be set before intview, because each findViewById lookup searches this
        // layout.
        setCustomView(R.layout.item_home_contents_full_column);
        intview();

    }
    private void intview() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_cover = (ImageView) findViewById(R.id.img_cover);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_time);
        audio_image = (ImageView) findViewById(R.id.audio_image);
        text_subscript = (TextView) findViewById(R.id.text_subscript);
        img_subscript = (ImageView) findViewById(R.id.img_subscript);
        timedesc = (TextView) findViewById(R.id.timedesc);
        img_play = (ImageView) findViewById(R.id.img_play);
        gif_ImgView = (GifImageView) findViewById(R.id.gif_ImgView);
    }
    //用内置浏览器打开链接
    private void Openoutside(Context context, JSONObject object) {
        Intent intent;
        intent = new Intent(context, WebBrowserActivity.class);
        // optString returns an empty string when the JSON has no url key, so the browser still
        // starts, with an empty url extra.
        IntentObjectPool.putStringExtra(intent, "url", object.optString("url"));
        context.startActivity(intent);
    }
    //广播的接受
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are stored from the same intent, so the id and the state always come
            // from one broadcast.
            if (intent.getAction().equals("com.mivetia.bratania")) {
                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");
            }
        }
    };

}
