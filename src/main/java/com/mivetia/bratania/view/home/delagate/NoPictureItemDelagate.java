/*
 * Shows a content item without a picture: title, source, time, an optional subscript label or
 * image, and, for audio items, a play button or an animated playing indicator. setNewsInfo fills
 * the views from a ContentsBean.DatasBean, choosing which are visible from content_type. It also
 * sets a click handler that opens a web page taken from the saved audio list. Play state is shared
 * by all rows through static fields written by one broadcast receiver registered on the
 * application context. Each row compares that state with its own item id only when it is bound, so
 * a row changes only when the list rebinds it.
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

/**
 * 无图列表内容单元
 */
public class NoPictureItemDelagate extends BaseaudioItemWidget {

    private Context context;
    private TextView tv_title, tv_source, tv_time, timedesc, text_subscript;
    private ImageView audio_img, img_subscript, img_play;
    private GifImageView gif_ImgView;
    private GifDrawable gifDrawable;
    /**
     * Replaced on each play click by the list saved under "audio_listed".
     */
    private List<AudioNews> audiolist = new ArrayList<>();
    private MyReceiver1 myReceiver;
    /**
     * Last "Stateplay" value received: "1" shows the matching item as playing and "2" as paused;
     * it becomes null if a broadcast lacks the extra.
     */
    private static String sIsPlay = "";
    /**
     * Id of the item the last broadcast referred to, compared with news.getId() on each bind.
     */
    private static String sMuiclistid = "";
    /**
     * Static so registration happens once per process, across all row instances.
     */
    private static boolean sReceiverRegistered = false;
    private IntentFilter intentFilter;
    private AudioNews audioNew;
    /**
     * Entries of audiolist whose isIsexpand() is false, in saved order; the clicked row's position
     * indexes into this filtered list.
     */
    private List<AudioNews> audioNews = new ArrayList<>();


    public NoPictureItemDelagate(Context context) {
        super(context);
        this.context = context;
        try {

            myReceiver = new MyReceiver1();
            intentFilter = new IntentFilter();
            // Same action string that mBroadcastReceiver checks in onReceive.
            intentFilter.addAction("com.mivetia.bratania");
            // mBroadcastReceiver is registered, not myReceiver, once per process on the
            // application context, so cells do not add receivers.
            if (!sReceiverRegistered) {
                context.getApplicationContext().registerReceiver(mBroadcastReceiver, intentFilter);
                sReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NoPictureItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPictureItemDelagate(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 填充数据
     *
     * @see BaseaudioItemWidget#setNewsInfo(String, boolean, int, Object, ImageLoader)
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, final int position,
                            Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {

            final ContentsBean.DatasBean news = (ContentsBean.DatasBean) data;
            try {
                // A new GifDrawable is built on every bind; if loading throws, gifDrawable keeps
                // whatever it held before.
                gifDrawable = new GifDrawable(context.getResources(), R.mipmap.playing);
                gif_ImgView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Visibility follows content_type. "1" shows the audio icon, duration and play button,
            // and indents the title with five spaces to clear the icon. "2" shows duration and
            // play button without the icon. "3" and "4" hide all three. "5" hides icon and
            // duration and leaves img_play as it was. Nothing here changes when the name is empty.
            if (!TextUtil.isEmpty(news.getName())) {
                if (news.getContent_type().equals("1")) {
                    audio_img.setVisibility(View.VISIBLE);
                    timedesc.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.VISIBLE);
                    tv_title.setText("     " + news.getName());
                    // An empty timedesc leaves the previous text in place.
                    if (!TextUtil.isEmpty(news.getTimedesc())) {
                        timedesc.setText(news.getTimedesc());
                    }
                } else if (news.getContent_type().equals("2")) {
                    audio_img.setVisibility(View.GONE);
                    timedesc.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.VISIBLE);
                    tv_title.setText(news.getName());
                    if (!TextUtil.isEmpty(news.getTimedesc())) {
                        timedesc.setText(news.getTimedesc());
                    }
                } else if (news.getContent_type().equals("3")) {
                    timedesc.setVisibility(View.GONE);
                    audio_img.setVisibility(View.GONE);
                    tv_title.setText(news.getName());
                    img_play.setVisibility(View.GONE);
                }
                if (news.getContent_type().equals("4")) {
                    audio_img.setVisibility(View.GONE);
                    timedesc.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                    tv_title.setText(news.getName());
                }
                if (news.getContent_type().equals("5")) {
                    audio_img.setVisibility(View.GONE);
                    timedesc.setVisibility(View.GONE);
                    tv_title.setText(news.getName());
                }
            }


            // An exception here, for example from a null media or subscript value, is printed and
            // skips the remaining source and subscript steps.
            try {
                // Type "4" shows its own source field; other types prefer a remark stored locally
                // for the media's uid, then fall back to the media name.
                if(news.getContent_type().equals("4")){
                    if(!TextUtil.isEmpty(news.getSource())){

                        tv_source.setText(news.getSource());
                    }
                }else{
                    if (LitePalManager.UserRemarksFind(news.getMedia().getUid()).length() > 0) {
                        tv_source.setText(LitePalManager.UserRemarksFind(news.getMedia().getUid()));
                    } else if (!TextUtil.isEmpty(news.getMedia().getName())) {
                        tv_source.setText(news.getMedia().getName());
                    }
                }

                if (!news.getSubscript().equals("")) {
                    text_subscript.setVisibility(View.VISIBLE);
                    text_subscript.setText(news.getSubscript());
                } else {
                    text_subscript.setVisibility(View.GONE);
                }
                // A subscript_color containing "http" is treated as an image URL and loaded into
                // img_subscript. Any other value, empty or not, gives the text label the red
                // background instead, so the colour string is never applied as a colour.
                if (!news.getSubscript_color().equals("")) {
                    if (news.getSubscript_color().contains("http")) {
                        img_subscript.setVisibility(View.VISIBLE);
                        Glide.with(context).load(news.getSubscript_color()).into(img_subscript);
                    } else {
                        text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                    }
                } else {
                    img_subscript.setVisibility(View.GONE);
                    text_subscript.setBackgroundResource(R.drawable.home_red_bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The saved list is reread on each click, and the entries whose isIsexpand()
                    // is false are added to audioNews, which is cleared first.
                    audiolist = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                    audioNews.clear();
                    for (int i = 0; i < audiolist.size(); i++) {
                        audioNew = audiolist.get(i);
                        if (!audioNew.isIsexpand()) {
                            audioNews.add(audioNew);
                        }
                    }

                     // A position outside the filtered list ends the click with no action.
                     if (position < 0 || position >= audioNews.size()) {
                         return;
                     }
                     String json_param = audioNews.get(position).getJson_param();
                    if (json_param.contains("detail://11")) {
                        if (json_param.startsWith("detail://")) {
                            json_param = json_param.substring(9);
                        }
                        int pos = json_param.indexOf("/");
                        // pos must be above 0, so a link with nothing before the slash is ignored.
                        if (pos > 0) {
                            int ID = Tool.getInt(json_param.substring(0, pos));
                            if (ID > 0) {
                                String news_key = json_param.substring(pos + 1);
                                try {
                                    JSONObject jsonObject = new JSONObject(news_key);
                                    // JSON that fails to parse is printed and nothing opens.
                                    Openoutside(context,jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }


                }
            });

            // Both fields start as empty strings and become null only if a broadcast lacks the
            // extras; with either null, the indicator and title colour are left as they were.
            if (sMuiclistid != null && sIsPlay != null) {
                // "1" starts the GIF and "2" pauses it, both with a blue title and the play button
                // hidden. Any other state or id hides the GIF, restores a black title and stops
                // the animation, leaving img_play as the content-type branch set it.
                if (sMuiclistid.equals(news.getId()) && "1".equals(sIsPlay)) {

                    tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                    gif_ImgView.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    gifDrawable.start();
                } else if (sMuiclistid.equals(news.getId()) && "2".equals(sIsPlay)) {

                    tv_title.setTextColor(context.getResources().getColor(R.color.blue_audio));
                    gif_ImgView.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    gifDrawable.pause();
                } else {

                    gif_ImgView.setVisibility(View.GONE);
                    tv_title.setTextColor(Color.BLACK);
                    gifDrawable.stop();

                }
            }


            if (!TextUtil.isEmpty(news.getTime())) {
                // The configured server timezone, when present, is applied through Tool before the
                // time is formatted, so the shown time depends on that shared setting.
                if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                    Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                }
                tv_time.setText(Tool.formatDateTime(news.getTime(), context));
            }
        }
    }

    /**
     * 创建view
     */
    @Override
    protected void onCreateView() {
        // The layout must be set before intview looks up the views.
        setCustomView(R.layout.item_home_contents_no_picture);
        intview();
    }

    private void intview() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_time);
        audio_img = (ImageView) findViewById(R.id.audio_img);
        timedesc = (TextView) findViewById(R.id.timedesc);
        text_subscript = (TextView) findViewById(R.id.text_subscript);
        img_subscript = (ImageView) findViewById(R.id.img_subscript);
        gif_ImgView = (GifImageView) findViewById(R.id.gif_ImgView);
        img_play = (ImageView) findViewById(R.id.img_play);
    }


    /**
     * Records the latest play state and item id from "com.mivetia.bratania" broadcasts. Rows only
     * reflect it on their next bind.
     */
    private static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mivetia.bratania")) {
                // getStringExtra yields null for a missing extra; setNewsInfo checks for this
                // before comparing.
                sIsPlay = intent.getStringExtra("Stateplay");
                sMuiclistid = intent.getStringExtra("muiclistid");
            }
        }
    };
    /**
     * Opens WebBrowserActivity with the JSON's "url" value; optString gives an empty string when
     * the key is missing.
     */
    private void Openoutside(Context context,JSONObject jsonObject) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", jsonObject.optString("url"));
        context.startActivity(intent);
    }

}
