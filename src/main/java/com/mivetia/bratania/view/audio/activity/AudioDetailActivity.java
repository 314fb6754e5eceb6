/*
 * Runs a player screen for the one audio or video item that the shared AudioPlayer holds, with the
 * controls built as a list header and the body text as a footer. Player callbacks such as
 * onChange, onPlayerStart, onPlayerPause and onPublish start short background threads that post
 * message codes to the handler. All view updates, broadcasts and history writes then happen on the
 * main thread. The fields list, audioNews, maudioNew, musicIdX and mLastProgress are the state
 * those steps share. Server tasks load the detail, ads, and the follow, like and collect states,
 * each through success and fault callbacks.
 */
package com.mivetia.bratania.view.audio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.socialize.UMShareAPI;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.Live_interact.Interact;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDetail;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.collect.biz.GetCollectBSAudioList;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddUserFocus;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSDelUserFocus;
import com.mivetia.bratania.core.mode.follow.biz.GETBS_follow;
import com.mivetia.bratania.core.mode.follow.follow_mode;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.utils.SystemUtils;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.advertising.AdVideo;
import com.mivetia.bratania.view.advertising.advideo.AdVideoDFPView;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.adapter.AudioCommentAdapter;
import com.mivetia.bratania.view.audio.widget.BubbleSeekBar;
import com.mivetia.bratania.view.audio.widget.IntroductionDialog;
import com.mivetia.bratania.view.audio.widget.ListViewWithNavigation;
import com.mivetia.bratania.view.audio.widget.MoreDialog;
import com.mivetia.bratania.view.enums.PlayModeEnum;
import com.mivetia.bratania.view.home.adapter.ExtensionAdapter;
import com.mivetia.bratania.view.home.widget.Audio_List_Dialog;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.home.widget.Comment_List_Dialog;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.AudioHistoryTableModel;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;
import com.mivetia.bratania.view.recording.RecordActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;
import com.mivetia.bratania.widget.AdView2;
import com.mivetia.bratania.widget.BaseNewsItemWidget;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.CommonUtil;
import com.mivetia.bratania.widget.HtmlStyleHandler;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import view.neteaseim.main.ui.ChatActivity;

public class AudioDetailActivity extends BaseActivity implements View.OnClickListener, OnPlayerEventListener, BubbleSeekBar.OnProgressChangedListener {

    /**
     * Codes and an extra key that other screens can use. Within this class only PARAM_IS_MOVEMENT
     * is read, as the key for the isAudio extra in onCreateMainView.
     */
    public static final int AUDIO_DETAIL = 200;
    public static final int AUDIO_RECOMMENDED = 201;
    public static final int OPEN_AUDIO = 20;
    public static final int OPEN_INFORMATION = 1;
    public static final int OPEN_OUTSIDE = 11;
    public static final int OPEN_RADIOLIST = 7;
    public static final int OPEN_VIDEO = 21;
    public static final String PARAM_IS_MOVEMENT = "isAudio";

    /**
     * The play queue as this screen knows it. getMenuData appends the saved feed items to it, the
     * list loaders refill it, the order button reverses it in place, and playListed searches it
     * for id.
     */
    private List<AudioNews> list = new ArrayList<AudioNews>();
    /**
     * Holds the extension items of the last fetched detail. In the audio_list click it holds the
     * saved "audio_listed" list instead, so its meaning depends on which step wrote it last.
     */
    private List<AudioNews> audiolist = new ArrayList<AudioNews>();
    private List<AudioNews.imgs> imglist = new ArrayList<AudioNews.imgs>();
    private ArrayList<ContentsBean.DatasBean> mDatasBeans = new ArrayList<>();
    private List<ContentsBean.DatasBean> jsonDatasBeanList;
    private ImageView backIv, pauseIv, nextIv, audio_list, video_list, image_share, image_more;
    private ImageView listen_back1_iv;
    private ImageView img_videocover;
    private ImageView image_houtui;
    private ImageView image_kj, image_collection;
    private ImageView comment_image;
    private ImageView app_video_finish;
    private ImageView playlist_order;
    private ImageView img_landscape;
    private TextView listen_title_tv;
    private ImageView img_close;

    private ImageView image_pic;
    private TextView webView;
    private CircleImageView public_image;
    private TextView text_accountname, text_givelike, text_messages;
    private ImageView image_zan;
    private TextView btn_report;
    private TextView btn_pubilc;
    private Button loadMoreButton, btn_dismiss;
    private RelativeLayout rela_givelike, rl_music;
    private RelativeLayout relat_audiomode;
    private RelativeLayout linear_comments;
    private LinearLayout linear_view, linear_manuscripts;
    private LinearLayout linear_pubic;
    private LinearLayout linear_videodess;
    private LinearLayout linear_exten, linear_audiolist, linear_dismiss;
    private BubbleSeekBar seekBar;
    private SeekBar app_video_seekBar;
    private RelativeLayout titleLayout;
    private LinearLayout rlan_listmsic;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private ProgressBar progress;
    private AudioNews audioNews;
    private AudioNews maudioNew;
    private Interact interact;
    private TextView text_comments;
    private LinearLayout video_ad;
    private ImageView image_speed;
    private Bitmap bmap;

    /**
     * list starts empty here. getMenuData appends to it during onCreateMainView.
     */
    public AudioDetailActivity() {
        list = new ArrayList<>();
    }

    public List<AudioNews> getList() {
        return list;
    }

    /**
     * Swaps the list object itself. Later loader callbacks, playListed and the order button then
     * work on the new object, not the old one.
     */
    public void setList(List<AudioNews> list) {
        this.list = list;
    }

    //广告
    private AdView2 adview;
    private UnifiedNativeAd nativeAd;

    /**
     * id is the item id from the launch intent, and playListed and the list merges search for it.
     * musicIdX is the id of the current non-extension item set by onChange, and it keys likes,
     * comments, follow lookups and history rows.
     */
    private String url = "", id = "", musicIdX, uid = "", name = "", icon = "", playlist_id = "", order;
    /**
     * Passed as the mEnditem argument of every list load the handler starts.
     */
    private String endItem = "1";
    private String sharephoto, titlename, sharedesc, data;
    private String extension_id, extension_type, more_id;
    private String userid;
    private final int ALBUM_TIELE = 0;
    /**
     * Message codes that the handler switches on. Each value must stay distinct because each
     * selects one case there.
     */
    private static final int TYPEAUDIO = 100, TYPEPLAY = 101, TYPESIDE = 102;
    private static final int HIDE = 99;
    private static final int ISPLAY = 103, CHANGE = 104;
    /**
     * Playback speed step from 1 to 3, persisted under "audio_speed". It is reread on create and
     * whenever the service-state notification arrives.
     */
    private int speed = 1;
    private static final int PLAYERSTART = 105;
    private static final int PLAYERPAUSE = 106;
    private static final int PUBLISH = 107;
    private static final int ONCHANGE = 108;
    private ExtensionAdapter extensionAdapter;
    private SmartManager mSmartManager;
    private View itemView;
    private ListView listextension;
    /**
     * When false, the list loaders reverse the returned page before using it.
     */
    private boolean isOrder = true;
    /**
     * Tracks which of the two order icons the playlist_order button shows. It is flipped after
     * each reversal.
     */
    private boolean ispoplist = true;
    /**
     * Mirrors whether the user likes the current item. It is set from the detail and flipped by
     * givelike only when the server answers 100.
     */
    private boolean is_like = false;
    /**
     * Last known play position in milliseconds. The CHANGE case resets it to 0, it moves forward
     * once progress runs at least 1000 ms past it, and seekAmount uses it as the base for
     * 15-second jumps.
     */
    private int mLastProgress;
    private ListViewWithNavigation lv_audio_news;
    private ListViewWithNavigation poowLoadListView;
    private int webviewheight;
    /**
     * Collected state of the current item. It drives the collect icon and chooses between the add
     * and delete tasks in addSubscription(String, ImageView).
     */
    private boolean isSubscription = false;
    /**
     * Follow state of the item's publisher. It is set from the detail or getfollow and chooses
     * follow or unfollow in addSubscription().
     */
    private boolean isfollow = false;
    private RelativeLayout rle;
    private LinearLayout lat_music;
    /**
     * Play-mode code that switchPlayMode stores under "model". The values are 1, 2 or 4.
     */
    private int model = 1;
    private ZLoadingDialog dialog;
    public ZLoadingDialog changdialog;
    private follow_mode follow_mode;
    /**
     * "1" while playing and "2" while paused, as set in the PLAYERSTART and PLAYERPAUSE cases. The
     * value is broadcast and persisted.
     */
    private String Stateplay = "2";
    private String mainid;
    /**
     * Becomes true when an extension item's intro clip finishes. PLAYERSTART clears it for
     * non-extension items, so the next extension item plays its intro again.
     */
    private boolean isexpand = false;
    private List<AudioComment.CommentDean> mcommentDeans = new ArrayList<>();
    private List<AudioComment.CommentDean> addcommentDeans = new ArrayList<>();

    /**
     * Only requestCode 0 is acted on in onActivityResult. The screens started with REODER_AUDIO
     * (8) return results that are only forwarded to the share API.
     */
    private int REQUEST_CODE = 0;
    private int REODER_CODE = 1;
    private int REODER_AUDIO = 8;

    private EditText et_comment;
    private AudioCommentAdapter audioCommentAdapter;
    private HideControl hideControl;
    private Integer mEnditem = 1;

    private ImageView app_video_play;
    private boolean isAudio = false;

    /**
     * Handles the start sound on first entry. With the flag unset, this method does nothing beyond
     * the base class. With the flag set, it prepares the bundled "start_sound.mp3" and decides
     * from the minutes since the last stored end time whether to play it. When the sound
     * completes, the listener stores a new end time and clears the flag, so later entries skip
     * this block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a fresh install takes the first-entry path.
        isFirstIn = SharedPreferencesUtil.getBoolean(this, "Taiwan", true);
        speed = SharedPreferencesUtil.getInt(this, "audio_speed", 1);
        if (isFirstIn) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            // With no stored "endTime" the default is now, so the difference below is 0.
            String endTime = SharedPreferencesUtil.getString(this, "endTime", df.format(date));
            // getTimeExpend returns end minus start in whole minutes within the hour, so a past
            // endTime gives a negative number. Example: an end time 75 minutes ago gives -15, the
            // string "-15".
            String s = getTimeExpend(df.format(date), endTime) + "";
            // Drops the first character, which for a negative result is the minus sign ("-15"
            // becomes "15"). For a result of 0, "0" becomes "", which takes the branch that plays
            // at once.
            String day = s.substring(1);
            player = new MediaPlayer();
            assetManager = getResources().getAssets();
            try {
                AssetFileDescriptor fileDescriptor = assetManager.openFd("start_sound.mp3");
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                player.prepare();
                // More than 15 minutes plays the sound. For 15 or fewer, the flag is cleared so
                // the handler below will not wait 8000 ms before loading the list.
                if (day != null && !day.equals("")) {
                    int day_w = Integer.parseInt(day);
                    if (day_w > 15) {
                        player.start();
                    } else {
                        isFirstIn = false;
                    }
                } else {
                    player.start();
                }
                // Shown in both branches. The completion listener dismisses it, and onKeyDown and
                // onDestroy also dismiss it if still shown.
                this.AudioLoadingDialog(getString(R.string.general_loading_up));
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        // Recording the end time here sets the base for the minute check on the
                        // next first-flag entry.
                        SharedPreferencesUtil.putString(AudioDetailActivity.this, "endTime", df1.format(date));
                        SharedPreferencesUtil.putBoolean(AudioDetailActivity.this, "Taiwan", false);
                        AudioDetailActivity.this.audiodingdialog.dismiss();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the difference in milliseconds, removes the whole hours (truncating toward zero) and
     * returns the leftover minutes. Example: a difference of -4,500,000 ms gives -1 hour, leaving
     * -900,000 ms, which returns -15. The result is always between -59 and 59.
     */
    private long getTimeExpend(String startTime, String endTime) {
        long diff = getTimeMillis(endTime) - getTimeMillis(startTime);
        long min = (diff - diff / 1000 / 60 / 60 * (1000 * 60 * 60)) / (1000 * 60);
        return min;
    }

    /**
     * Parses updateTime as "H:M" and subtracts that many hours and minutes from endTime,
     * formatting the result to the minute. Example: "1:30" moves endTime back by 5,400,000 ms. A
     * value without a colon or with non-digits throws.
     */
    private String getTimeString(String endTime, String updateTime) {
        long t = getTimeMillis(endTime);
        String[] parts = updateTime.split(":");
        long h = Long.parseLong(parts[0]) * 60 * 60 * 1000;
        long m = Long.parseLong(parts[1]) * 60 * 1000;
        long start = t - h - m;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(start);
        return simpleDateFormat.format(date);
    }

    /**
     * Parses only the "yyyy/MM/dd HH:mm" prefix, so a trailing ":ss" in the stored strings is
     * ignored and seconds never count. Unparseable input is logged and yields 0.
     */
    private long getTimeMillis(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date;
        long millis_1 = 0;
        try {
            date = simpleDateFormat.parse(time);
            millis_1 = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis_1;
    }

    /**
     * Reads the launch extras, builds the queue from the saved feed and then the views, and
     * attaches the screen to whatever the player already holds. initDate then posts TYPEPLAY, so
     * the list load and play request run after this method returns.
     */
    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_audio_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        mainid = getIntent().getStringExtra("mainid");
        playlist_id = getIntent().getStringExtra("playlist_id");
        order = getIntent().getStringExtra("order");
        arrayList = getIntent().getStringExtra("arrayList");
        // Fills list before any loader runs, so playListed can fall back to these feed items.
        getMenuData();
        name = getIntent().getStringExtra("name");
        icon = getIntent().getStringExtra("icon");
        // The launch values are persisted only when a type extra is present. A launch without one
        // leaves the previously stored values in place.
        if (type != null) {
            SharedPreferencesUtil.putString(this, "type", type);
            SharedPreferencesUtil.putString(this, "url", url);
            SharedPreferencesUtil.putString(this, "id", id);
            SharedPreferencesUtil.putString(this, "uid", uid);
            SharedPreferencesUtil.putString(this, "playlist_id", playlist_id);
            SharedPreferencesUtil.putString(this, "order", order);
        }
        // This database backs the play-history rows written in the CHANGE case and is closed in
        // onDestroy.
        mSmartManager = new SmartManager(SQLiteDatabase.openOrCreateDatabase(Config.LIST_ADFILE, null));
        isAudio = IntentObjectPool.getBooleanExtra(getIntent(), PARAM_IS_MOVEMENT, false);
        // Must run before onChange and initDate, whose handler cases touch the views found here.
        initView();
        // the item the player holds already (the screen follows the player from here)
        onChange(AudioPlayer.get(this).getPlayingMusic());
        initDate();

        //获取动态注册的广播
        MsgReceiver msgReceiver = new MsgReceiver();
        // The receiver reloads the comment count when a comment dialog reports through
        // BROADCAST_ACTION.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        this.registerReceiver(msgReceiver, intentFilter);

    }

    private boolean isFirstIn = true;
    private MediaPlayer player;
    private AssetManager assetManager;

    /**
     * Fetches the detail for mainid only to refresh the comment badge. A null or "0" count hides
     * the badge. audioNews is replaced by the fetched object as a side effect.
     */
    private void AudioDetail(String mainid) {
        GetBSAudioDetail udioDetail = new GetBSAudioDetail(this, mainid);
        udioDetail.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    audioNews = (AudioNews) object;
                    if (audioNews.getComment_count() != null && !audioNews.getComment_count().equals("0")) {
                        text_comments.setVisibility(View.VISIBLE);
                        text_comments.setText(audioNews.getComment_count());
                    } else {
                        text_comments.setVisibility(View.GONE);
                    }
                }
            }
        });
        udioDetail.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                Log.i("onFault", rootCause.getMessage().toString());
            }
        });
        udioDetail.asyncExecute();
    }

    /**
     * Strips whole script and style blocks first and then any remaining tags, so the text inside
     * those blocks never survives. Matching ignores case. Example: "<P>Hi<SCRIPT>x()</SCRIPT></P>"
     * becomes "Hi". The result is trimmed.
     */
    public String delHTMLTag(String htmlStr) {
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        return htmlStr.trim(); //返回文本字符串
    }

    /**
     * Fetches the full detail for the current item and applies it to the page. It sets the like,
     * collect and follow states, the comment badge and the manuscript text. It merges extension
     * items into list and rebuilds the extension block. The result is also cached for
     * setaudiodetail, which replays it on resume.
     */
    private void AudioDetailNean(String id) {
        GetBSAudioDetail audioDetail = new GetBSAudioDetail(this, id);
        audioDetail.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    // Clears the old extension rows before the new detail replaces them, so a
                    // failed parse does not leave rows from the previous item.
                    if (audiolist != null) {
                        audiolist.clear();
                        linear_view.removeAllViews();
                    }
                    audioNews = (AudioNews) object;
                    // The cache key pair read back by setaudiodetail in onResume.
                    SharedPreferencesUtil.saveBeanByFastJson(AudioDetailActivity.this, "AudioNews", "audioNews", audioNews);
                    imglist = audioNews.getImgs();
                    if (audioNews.getIs_like() != null) {
                        if (audioNews.getIs_like().equals("1")) {
                            image_zan.setImageResource(R.mipmap.live_zaned);
                            text_givelike.setText(audioNews.getLike_count());
                            is_like = true;
                        } else {
                            image_zan.setImageResource(R.mipmap.detail_unzaned);
                            text_givelike.setText("");
                            is_like = false;
                        }
                    }
                    if (audioNews.getIs_collect() != null) {
                        if (audioNews.getIs_collect().equals("1")) {
                            isSubscription = true;
                            image_collection.setImageResource(R.mipmap.detail_collected);
                        } else {
                            isSubscription = false;
                            image_collection.setImageResource(R.mipmap.detail_collect);
                        }
                    }
                    // The extension entry is shown only for a signed-in user, meaning a current
                    // user with a non-empty server id. For anyone else, its visibility is left as
                    // it was.
                    if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                        if (audioNews.getIs_extendread() != null) {
                            if (audioNews.getIs_extendread().equals("1")) {
                                linear_exten.setVisibility(View.VISIBLE);
                            } else {
                                linear_exten.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (audioNews.getMedia().getFollow() != null) {
                        if (audioNews.getMedia().getFollow().equals("1")) {
                            isfollow = true;
                            btn_pubilc.setText(R.string.general_already_focus);
                            btn_pubilc.setTextColor(getResources().getColor(R.color.city_home));
                        } else {
                            isfollow = false;
                            btn_pubilc.setText(R.string.general_focus);
                            btn_pubilc.setTextColor(getResources().getColor(R.color.blue));
                        }
                    }

                    if (audioNews.getComment_count() != null && !audioNews.getComment_count().equals("0")) {
                        text_comments.setVisibility(View.VISIBLE);
                        text_comments.setText(audioNews.getComment_count());
                    } else {
                        text_comments.setVisibility(View.GONE);
                    }

                    if (!audioNews.getDetail().equals("")) {
                        linear_manuscripts.setVisibility(View.VISIBLE);
                        HtmlStyleHandler webViewHtmlTagHandler = new HtmlStyleHandler(AudioDetailActivity.this);
                        // The detail is HTML. HtmlStyleHandler supplies the background colour and
                        // font metrics applied on the next lines.
                        webView.setText(Html.fromHtml(audioNews.getDetail(), null, webViewHtmlTagHandler));
                        webView.setBackgroundColor(webViewHtmlTagHandler.style.backgroundColor);
                        // Extra line spacing equals line height minus font size, so a 24 px line
                        // height with a 16 px font adds 8 px.
                        webView.setLineSpacing(webViewHtmlTagHandler.style.lineHeightPx - webViewHtmlTagHandler.style.fontSizePx, 1f);
                    } else {
                        linear_manuscripts.setVisibility(View.GONE);
                    }

                    audiolist = audioNews.getAudios();
                    if (audiolist != null) {
                        // Inserts each extension item missing from list directly after the entry
                        // whose id equals id, keeping their order by advancing pos. Example: list
                        // [A,B], id A, extensions [X,B,Y] gives [A,X,Y,B]. Because B already
                        // exists, it is skipped and only A's comment count is updated.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(id)) {
                                int pos = i + 1;
                                for (int j = 0; j < audiolist.size(); j++) {
                                    boolean isExist = false;
                                    for (int k = 0; k < list.size(); k++) {
                                        if (list.get(k).getId().equals(audiolist.get(j).getId())) {
                                            list.get(i).setAudio_commentcount(audioNews.getAudio_commentcount());
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        list.add(pos++, audiolist.get(j));
                                    }
                                }
                            }
                        }
                    }
                    // The background thread only hands the rebuild to the UI thread. Views are
                    // inflated and attached on the main thread.
                    new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    linear_view.removeAllViews();
                                    LayoutInflater layoutinflater = LayoutInflater.from(AudioDetailActivity.this);
                                    if (audiolist != null) {
                                        if (audiolist.size() > 0) {
                                            linear_view.setVisibility(View.VISIBLE);
                                            itemView = layoutinflater.inflate(R.layout.item_audio_extension, null);
                                            linear_view.addView(itemView);
                                            // Requires itemView to be inflated and added first,
                                            // because addextension looks its list up inside
                                            // itemView.
                                            addextension(audiolist);
                                        } else {
                                            linear_view.removeAllViews();
                                            linear_view.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    }).start();

                }
            }
        });
        // A fault only logs and closes the follow dialog. The page keeps the previous item's
        // state.
        audioDetail.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                Log.i("onFault", rootCause.getMessage().toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        audioDetail.asyncExecute();
    }

    /**
     * Gives a ListView the full height of its rows, so the nested list inside the player header
     * lays out every row instead of scrolling on its own. Each row is measured at most as wide as
     * the screen, with the height left unbounded.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        BaseAdapter baseAdapter = (BaseAdapter) listView.getAdapter();
        if (baseAdapter == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int width_spec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        // Example: three rows of 100 px and a 2 px divider give 300 + 2 × (3 + 1) = 308 px. One
        // divider more than the gaps is counted. An empty adapter gives just one divider height.
        int height = 0;
        //一个一个item项的去丈量,设置ListView的高度
        for (int i = 0; i < baseAdapter.getCount(); i++) {
            View listItem = baseAdapter.getView(i, null, listView);
            //丈量View的宽高
            listItem.measure(width_spec, 0);
            //计算总的高度
            height += listItem.getMeasuredHeight();
        }
        //设置ListView的高度
        // 最后不要忘记了要加上每个条目上的分隔线的高度
        layoutParams.height = height + listView.getDividerHeight() * (baseAdapter.getCount() + 1);
        listView.setLayoutParams(layoutParams);
    }


    /**
     * Sizes a ListView to the sum of its rows plus the dividers between them. Each row is measured
     * with both dimensions unspecified, so the screen width is not applied here. Example: three
     * rows of 100 px and a 2 px divider give 300 + 2 × 2 = 304 px. An empty adapter gives minus
     * one divider height.
     */
    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Binds the extension items to the list inside itemView and sizes that list to show every row.
     * Callers must inflate and attach itemView first.
     */
    private void addextension(final List<AudioNews> audiolist) {
        listextension = (ListView) itemView.findViewById(R.id.listview);
        extensionAdapter = new ExtensionAdapter(this, audiolist, listextension);
        listextension.setAdapter(extensionAdapter);
        setListViewHeightBasedOnChildren(listextension);
        extensionAdapter.notifyDataSetChanged();
        listextension.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int k = 0; k < list.size(); k++) {
                    AudioNews imagetext = audiolist.get(position);
                    AudioNews imagetext_x = list.get(k);
                    if (imagetext.getId().equals(imagetext_x.getId())) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether the user follows the current publisher (keyed by musicIdX) and sets
     * the follow button. Values other than "1" and "0" leave the button and isfollow unchanged.
     */
    private void getfollow() {
        GETBS_follow getbs_follow = new GETBS_follow(this, musicIdX);
        getbs_follow.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                follow_mode = (follow_mode) object;
                String is_follow = follow_mode.getIs_follow();
                if (is_follow.equals("1")) {
                    isfollow = true;
                    btn_pubilc.setText(R.string.general_already_focus);
                    btn_pubilc.setTextColor(getResources().getColor(R.color.city_home));
                } else if (is_follow.equals("0")) {
                    isfollow = false;
                    btn_pubilc.setText(R.string.general_focus);
                    btn_pubilc.setTextColor(getResources().getColor(R.color.blue));
                }
            }
        });
        getbs_follow.asyncExecute();
    }


    /**
     * Ad widgets keyed by an integer. adVideoDeactivate walks both maps and stops those whose
     * video is playing.
     */
    private HashMap<Integer, AdVideoDFPView> usedDfpAdItemWidget = new HashMap<Integer, AdVideoDFPView>();
    private HashMap<Integer, AdVideo> videoAdItemWidget = new HashMap<Integer, AdVideo>();

    /**
     * Builds the list that carries the whole page: the player header on top, an adapter with no
     * rows, and the introduction footer below.
     */
    private void initView() {
        hideToolBar(true);
        // Created before initPlayerView, which calls startHideTimer on it.
        hideControl = new HideControl();
        lv_audio_news = (ListViewWithNavigation) findViewById(R.id.lv_audio_news);
        linear_exten = (LinearLayout) findViewById(R.id.linear_exten);
        linear_audiolist = (LinearLayout) findViewById(R.id.linear_audiolist);
        linear_dismiss = (LinearLayout) findViewById(R.id.linear_dismiss);
        btn_dismiss = (Button) findViewById(R.id.btn_dismiss);
        playlist_order = (ImageView) findViewById(R.id.playlist_order);
        poowLoadListView = (ListViewWithNavigation) findViewById(R.id.poowLoadListView);
        et_comment = (EditText) findViewById(R.id.et_comment);
        comment_image = (ImageView) findViewById(R.id.comment_image);
        text_comments = (TextView) findViewById(R.id.text_comments);
        rle = (RelativeLayout) findViewById(R.id.rle);
        // Signed-in users get the comment dialog for musicIdX, and everyone else is sent to the
        // login screen. This check is repeated across the class.
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    CommentDialog commentDialog = new CommentDialog(context, musicIdX, "", "", "");
                    commentDialog.show();
                } else {
                    Intent intent = new Intent(AudioDetailActivity.this, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Glide.with(BrataniaApplication.getApp()).load(NMApplicationContext.getInstance().getCurrentUser().getImagebigUrl()).into(comment_image);
        }
        linear_comments = (RelativeLayout) findViewById(R.id.linear_comments);
        // Reads the count from audioNews, so it needs a loaded detail before it is tapped.
        linear_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    String audioid = musicIdX;
                    String comment_counts = audioNews.getComment_count();
                    Comment_List_Dialog comment_list_dialog = new Comment_List_Dialog(AudioDetailActivity.this, audioid, comment_counts);
                    comment_list_dialog.show();
                } else {
                    Intent intent = new Intent(AudioDetailActivity.this, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        poowLoadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        View headerLay = LayoutInflater.from(this).inflate(R.layout.item_audio_player, null);
        // The header is added before setAdapter. Older ListView versions require headers to be
        // added before an adapter is set.
        lv_audio_news.addHeaderView(headerLay);
        initPlayerView(headerLay);
        // With a count of 0, the list shows only its header and footer. The page scrolls as one
        // list.
        lv_audio_news.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

        });

        // The footer holds the manuscript area filled from the detail HTML.
        View introductionDialog = LayoutInflater.from(this).inflate(R.layout.introduction_dialog, null);
        lv_audio_news.addFooterView(introductionDialog);
        initcommentView(introductionDialog);
    }

    private void initcommentView(View headerLay) {
        // These views are looked up in the activity's own layout, not in the view that is passed
        // in.
        webView = (TextView) findViewById(R.id.web_xieyis);
        linear_manuscripts = (LinearLayout) findViewById(R.id.linear_manuscripts);
    }

    /**
     * Finds the player controls, mostly inside the header and partly in the activity layout, and
     * routes their clicks to onClick. It also connects the surface to the player and starts the ad
     * load. The control strip gets its first 3-second auto-hide here.
     */
    private void initPlayerView(View headerLay) {
        image_houtui = (ImageView) headerLay.findViewById(R.id.image_houtui);
        img_landscape = (ImageView) headerLay.findViewById(R.id.img_landscape);
        image_kj = (ImageView) headerLay.findViewById(R.id.image_kj);
        image_collection = (ImageView) headerLay.findViewById(R.id.image_collection);

        pauseIv = (ImageView) headerLay.findViewById(R.id.listen_pause1_img);
        audio_list = (ImageView) headerLay.findViewById(R.id.audio_list);
        seekBar = (BubbleSeekBar) headerLay.findViewById(R.id.sten_jindutiao_sb);
        app_video_finish = (ImageView) headerLay.findViewById(R.id.app_video_finish);
        app_video_seekBar = (SeekBar) headerLay.findViewById(R.id.app_video_seekBar);

        // Placeholder text until playback progress arrives.
        seekBar.updateThumbText("" + "00:00 / 00:00");
        img_close = (ImageView) headerLay.findViewById(R.id.img_close);
        listen_back1_iv = (ImageView) headerLay.findViewById(R.id.listen_back1_iv);
        listen_title_tv = (TextView) headerLay.findViewById(R.id.listen_title_tv);
        rlan_listmsic = (LinearLayout) headerLay.findViewById(R.id.rlan_listmsic);
        titleLayout = (RelativeLayout) headerLay.findViewById(R.id.titleLayout);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        btn_report = (TextView) headerLay.findViewById(R.id.btn_report);
        // The surface callbacks attach and detach the player's video output as the surface is
        // created and destroyed.
        holder = surfaceView.getHolder();
        MyCallBack myCallBack = new MyCallBack();
        holder.addCallback(myCallBack);
        image_speed = (ImageView) findViewById(R.id.image_speed);
        text_messages = (TextView) findViewById(R.id.text_messages);
        image_pic = (ImageView) headerLay.findViewById(R.id.image_pic);
        img_videocover = (ImageView) findViewById(R.id.img_videocover);
        public_image = (CircleImageView) headerLay.findViewById(R.id.public_image);
        text_accountname = (TextView) headerLay.findViewById(R.id.text_accountname);
        text_givelike = (TextView) headerLay.findViewById(R.id.text_givelike);
        image_zan = (ImageView) headerLay.findViewById(R.id.image_zan);
        image_share = (ImageView) headerLay.findViewById(R.id.image_share);
        image_more = (ImageView) headerLay.findViewById(R.id.image_more);
        btn_pubilc = (TextView) headerLay.findViewById(R.id.btn_pubilc);
        linear_view = (LinearLayout) headerLay.findViewById(R.id.linear_view);
        linear_videodess = (LinearLayout) headerLay.findViewById(R.id.linear_videodess);

        linear_pubic = (LinearLayout) headerLay.findViewById(R.id.linear_pubic);
        rela_givelike = (RelativeLayout) headerLay.findViewById(R.id.rela_givelike);
        backIv = (ImageView) headerLay.findViewById(R.id.listen_back_img);
        nextIv = (ImageView) headerLay.findViewById(R.id.listen_next_img);
        relat_audiomode = (RelativeLayout) headerLay.findViewById(R.id.relat_audiomode);
        rl_music = (RelativeLayout) headerLay.findViewById(R.id.rl_music);

        app_video_play = (ImageView) headerLay.findViewById(R.id.app_video_play);
        video_list = (ImageView) headerLay.findViewById(R.id.video_list);
        lat_music = (LinearLayout) headerLay.findViewById(R.id.lat_music);
        hideControl.startHideTimer();

        adview = (AdView2) headerLay.findViewById(R.id.adView_hover);
        video_ad = (LinearLayout) headerLay.findViewById(R.id.video_ad);

        // Runs once per screen creation. The ad request is asynchronous and fills adview or
        // video_ad when it returns.
        updateAdQueueCache();

        pauseIv.setOnClickListener(this);
        app_video_finish.setOnClickListener(this);
        app_video_play.setOnClickListener(this);
        video_list.setOnClickListener(this);
        image_speed.setOnClickListener(this);
        linear_dismiss.setOnClickListener(this);
        playlist_order.setOnClickListener(this);
        image_collection.setOnClickListener(this);
        image_kj.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        image_houtui.setOnClickListener(this);
        img_landscape.setOnClickListener(this);
        listen_back1_iv.setOnClickListener(this);
        img_close.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_more.setOnClickListener(this);
        text_messages.setOnClickListener(this);
        public_image.setOnClickListener(this);
        btn_pubilc.setOnClickListener(this);
        linear_pubic.setOnClickListener(this);
        rela_givelike.setOnClickListener(this);
        audio_list.setOnClickListener(this);
        btn_dismiss.setOnClickListener(this);
        backIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        relat_audiomode.setOnClickListener(this);
        linear_exten.setOnClickListener(this);
        seekBar.setOnProgressChangedListener(this);
        app_video_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Drops the first numChar characters. "abcdef" with 2 gives "cdef", and a length equal to
     * numChar gives "". A shorter or null string returns null. numChar must not be negative.
     */
    public static String truncateHeadString(String str, int numChar) {
        if (str != null) {
            if (str.length() >= numChar) {
                char[] ch = str.toCharArray();
                char[] ts = new char[ch.length - numChar];
                for (int i = 0; i < ts.length; i++) {
                    ts[i] = ch[i + numChar];
                }
                return String.copyValueOf(ts);
            }
            return null;
        }
        return null;
    }

    /**
     * Opens the video screen with the id, type and url of a menu entry. optString turns a missing
     * key into "".
     */
    private void OpenVideo(Context context, JSONObject jsonMenuObject) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("id", jsonMenuObject.optString("id"));
        intent.putExtra("type", jsonMenuObject.optString("type"));
        intent.putExtra("url", jsonMenuObject.optString("url"));
        startActivity(intent);
    }

    /**
     * Opens the news detail screen through IntentObjectPool with the entry's id and url. The flag
     * passed is false.
     */
    private void Openinformation(Context context, JSONObject jsonMenuObject) {
        Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
        IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
        IntentObjectPool.putStringExtra(intent, "id", jsonMenuObject.optString("id"));
        IntentObjectPool.putStringExtra(intent, "url", jsonMenuObject.optString("url"));
        startActivity(intent);
    }

    /**
     * Only updates id from the entry. position is not read.
     */
    private void OpenAudio(int position, JSONObject jsonMenuObject) {
        id = jsonMenuObject.optString("id");
    }


    private void Openoutside(Context context, JSONObject jsonMenuObject) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", jsonMenuObject.optString("url"));
        startActivity(intent);
    }

    /**
     * Opens the playlist web page, passing {"uid": entry id} encoded by DescPassUtils as the id
     * extra.
     */
    private void OpenAudioList(Context context, JSONObject jsonMenuObject) {
        try {
            Intent intent = new Intent(context, UserWebActivity.class);
            JSONObject json = null;
            json = new JSONObject();
            json.put("uid", jsonMenuObject.optString("id"));
            String data = DescPassUtils.encode(json.toString());
            intent.putExtra("url", "PlayList");
            intent.putExtra("id", data);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows or unfollows the current publisher, depending on isfollow. The caller shows dialog
     * first, and every success and fault path here dismisses it. A result of 100 counts as
     * success. A successful unfollow waits 2000 ms before the dialog closes and the button
     * switches back.
     */
    private void addSubscription() {
        if (!isfollow) {
            // Reads the publisher uid from audioNews, so the detail must be loaded before the
            // follow button is tapped.
            WeiboBSAddUserFocus task = new WeiboBSAddUserFocus(this, audioNews.getMedia().getUid());
            task.asyncExecute();
            task.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object theResult) {
                    int result_api = (Integer) theResult;
                    if (result_api == 100) {
                        dialog.dismiss();
                        isfollow = true;
                        showToastMessage(getString(R.string.general_focus_successful));
                        btn_pubilc.setText(R.string.general_already_focus);
                        btn_pubilc.setTextColor(getResources().getColor(R.color.city_home));
                    } else {
                        dialog.dismiss();
                        showToastMessage(getString(R.string.general_focus_failure));
                    }
                }
            });
            task.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception rootCause) {
                    dialog.dismiss();
                    showToastMessage(getString(R.string.general_focus_failure));
                    LogUtil.error("add focus error ", rootCause);
                }
            });
        } else {
            WeiboBSDelUserFocus delUserFocus = new WeiboBSDelUserFocus(AudioDetailActivity.this, audioNews.getMedia().getUid());
            delUserFocus.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object theResult) {
                    int result = (Integer) theResult;
                    if (result == 100) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                isfollow = false;
                                showToastMessage(getString(R.string.general_focus_cancel_successful));
                                btn_pubilc.setText(R.string.general_focus);
                                btn_pubilc.setTextColor(getResources().getColor(R.color.blue));
                            }
                        }, 2000);
                    } else {
                        dialog.dismiss();
                        showToastMessage(getString(R.string.general_focus_cancel_failure));
                    }
                }
            });
            delUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception rootCause) {
                    dialog.dismiss();
                    showToastMessage(getString(R.string.general_focus_cancel_failure));
                }
            });
            delUserFocus.asyncExecute();
        }
    }


    /**
     * Loads all ad queues (version "0") and shows only the first queue whose code contains "1_9".
     * Non-matching queues are skipped by continue, and the break at the end of the loop body stops
     * after the first match whatever its source.
     */
    private void updateAdQueueCache() {
        AdBSGetAll adBS = new AdBSGetAll(this);
        adBS.setCurrentVersion("0");
        adBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                if (result == null) {
                    return;
                }
                final AdBSGetAll.ServiceResult serviceResult = (AdBSGetAll.ServiceResult) result;
                final List<AdQueue> adQueueList = serviceResult.getQueueList();

                for (int i = 0; i < adQueueList.size(); i++) {
                    AdQueue adQueue = adQueueList.get(i);
                    // Queues without "1_9" in their code are not for this screen and are skipped.
                    if (!adQueue.getCode().contains("1_9")) {
                        continue;
                    }
                    // Source 0 is a banner in adview. Source 1 is either a DFP video (ad
                    // source_type "1") or a banner. Source 2 is a video keyed by its ad code.
                    // Source 9 is a banner in a separately inflated layout. Any other source shows
                    // nothing.
                    if (adQueue.getContentSource() == 0) {
                        adview.setAdQueue(adQueue);
                        adview.play();
                    } else if (adQueue.getContentSource() == 1) {
                        if (adQueue.getAds().size() > 0) {
                            if (adQueue.getAds().get(0).getSource_type().equals("1")) {
                                if (adQueue != null) {
                                    // Builds and attaches the DFP view through a main-looper
                                    // handler, so it is created on the UI thread whatever thread
                                    // delivered the result.
                                    new Handler(AudioDetailActivity.this.context.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            if (itemWidget != null) {
                                                video_ad.removeAllViews();
                                            }
                                            // Any previous widget's views are removed from
                                            // video_ad first, so only one video ad is attached at
                                            // a time.
                                            itemWidget = new AdVideoDFPView(AudioDetailActivity.this.context);

                                            ((AdVideoDFPView) itemWidget).setAdQueue(adQueue);
                                            video_ad.addView(itemWidget);
                                            ((AdVideoDFPView) itemWidget).setActive();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 5000);
                                        }
                                    });
                                }
                            } else {
                                adview.setAdQueue(adQueue);
                                adview.play();
                            }
                        }
                    } else if (adQueue.getContentSource() == 2) {
                        if (itemWidget != null) {
                            video_ad.removeAllViews();
                        }
                        itemWidget = new AdVideo(context);
                        ((AdVideo) itemWidget).setAdQueue(adQueue);
                        ((AdVideo) itemWidget).videoResourceReady(adQueue.getGoogleAdCode());
                        video_ad.addView(itemWidget);
                        ((AdVideo) itemWidget).setActive();
                    } else if (adQueue.getContentSource() == 9) {
                        // This banner gets its own inflated layout added to video_ad. adview is
                        // not used for it.
                        View headerLay = LayoutInflater.from(AudioDetailActivity.this).inflate(R.layout.cms_item, null);
                        AdView2 adView2 = (AdView2) headerLay.findViewById(R.id.adView_hover);
                        video_ad.addView(headerLay);
                        adView2.setAdQueue(adQueue);
                        adView2.play();
                        adView2.setLoadAdListenerCallback(new AdView2.LoadAdListenerCallback() {
                            @Override
                            public void loadFailed() {
                                Log.i("adView_hover", "111");
                            }

                            @Override
                            public void loadSuccess() {
                                Log.i("adView_hover", "222");
                            }
                        });
                    }
                    break;
                }
            }
        });
        adBS.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                LogUtil.error("Get all ads fault", rootCause);
            }
        });
        adBS.asyncExecute();
    }

    /**
     * Divides by density and adds 1 before truncating. Example: 30 px at density 3.0 gives
     * (int)(10 + 1) = 11.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 1);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density 2.75
        // gives (int)(27.5 + 0.5) = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Collects or uncollects the item uid, with type "7", depending on isSubscription. The icon
     * changes before the request returns, and only isSubscription waits for a 100 result.
     */
    private void addSubscription(String uid, final ImageView imageView) {
        if (!isSubscription) {
            imageView.setImageResource(R.mipmap.detail_collected);
            LiveBSAddUserFocus task = new LiveBSAddUserFocus(this.context, uid, "7");
            task.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object theResult) {
                    int result_api = (Integer) theResult;
                    if (result_api == 100) {
                        isSubscription = true;
                    }
                }
            });
            task.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception rootCause) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            task.asyncExecute();
        } else {
            imageView.setImageResource(R.mipmap.detail_collect);
            LiveBSDelUserFocus task = new LiveBSDelUserFocus(this.context, uid, "7");
            task.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object theResult) {
                    int result_api = (Integer) theResult;
                    if (result_api == 100) {
                        isSubscription = false;
                    }
                }
            });
            task.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception rootCause) {
                    LogUtil.error("remove focus error ", rootCause);
                }
            });
            task.asyncExecute();
        }
    }

    /**
     * Posts TYPEPLAY from a background thread. The handler was created on the main thread, so the
     * case runs there after onCreateMainView finishes.
     */
    private void initDate() {
        Thread thread = new Thread() {
            public void run() {
                handler.sendEmptyMessage(TYPEPLAY);
            }
        };
        thread.start();
    }

    /**
     * Loads a page of a playlist through GetBSMediaAudioList with a loading dialog. The dialog is
     * dismissed here only on failure. A failure during a refresh also empties list.
     */
    public void loderBroadcastList(final boolean isRefresh, String audiolist, String mEnditem, String pid, String h_type, String order) {
        this.AudioLoadingDialog(getString(R.string.general_loading_up));
        final GetBSMediaAudioList retrieveAudiobyPlaylistId = new GetBSMediaAudioList(this.context, audiolist, mEnditem, pid, h_type, order);
        retrieveAudiobyPlaylistId.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    list = (ArrayList) object;
                    if (!isOrder) {
                        Collections.reverse(list);
                    }
                    if (isRefresh) {
                        list.clear();
                    }
                    list.addAll(list);
                }
            }
        });
        retrieveAudiobyPlaylistId.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                Log.i("onFault", rootCause.getMessage().toString());
                if (audiodingdialog != null) {
                    audiodingdialog.dismiss();
                }
                if (isRefresh) {
                    list.clear();
                }
            }
        });
        retrieveAudiobyPlaylistId.asyncExecute();
    }

    /**
     * Loads a page of the user's collection with a loading dialog. A failure dismisses the dialog
     * and, during a refresh, empties list.
     */
    public void getCollectAudioList(final boolean isRefresh, String mEnditem, String d_order) {
        this.AudioLoadingDialog(getString(R.string.general_loading_up));
        final GetCollectBSAudioList collectAudioList = new GetCollectBSAudioList(this.context, mEnditem, d_order);
        collectAudioList.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    list = (ArrayList) object;
                    if (!isOrder) {
                        Collections.reverse(list);
                    }
                    if (isRefresh) {
                        list.clear();
                    }
                    list.addAll(list);
                }
            }
        });
        collectAudioList.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                Log.i("onFault", rootCause.getMessage().toString());
                if (audiodingdialog != null) {
                    audiodingdialog.dismiss();
                }
                if (isRefresh) {
                    list.clear();
                }
            }
        });
        collectAudioList.asyncExecute();
    }

    /**
     * Replaces the contents of list with the returned collection page, in the server's order. It
     * does not reverse the page, unlike getCollectAudioList.
     */
    public void getCollectAudio(final boolean isRefresh, String mEnditem, String d_order) {
        this.AudioLoadingDialog(getString(R.string.general_loading_up));
        final GetCollectBSAudioList collectAudioList = new GetCollectBSAudioList(this.context, mEnditem, d_order);
        collectAudioList.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    list.clear();
                    list.addAll((ArrayList) object);

                    for (int k = 0; k < list.size(); k++) {
                        list.get(k).getId().equals(id);
                    }
                }
            }
        });
        collectAudioList.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                Log.i("onFault", rootCause.getMessage().toString());
                if (audiodingdialog != null) {
                    audiodingdialog.dismiss();
                }
                if (isRefresh) {
                    list.clear();
                }
            }
        });
        collectAudioList.asyncExecute();
    }

    /**
     * Replaces list with the returned playlist page. When the page lacks id, the loaded detail
     * audioNews goes to the front at index 0, with its media replaced by a fresh MediaBean holding
     * the same fields. This needs audioNews to be loaded, and a failure empties list.
     */
    public void loderBroadcast(String audiolist, String mEnditem, String pid, String h_type, String order) {
        this.AudioLoadingDialog(getString(R.string.general_loading_up));
        final GetBSMediaAudioList retrieveAudiobyPlaylistId = new GetBSMediaAudioList(this.context, audiolist, mEnditem, pid, h_type, order);
        retrieveAudiobyPlaylistId.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    list.clear();
                    list.addAll((ArrayList) object);
                    boolean isExist = false;
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getId().equals(id)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        AudioNews addaudionews = new AudioNews();
                        addaudionews.setId(audioNews.getId());
                        addaudionews.setName(audioNews.getName());
                        addaudionews.setDesc(audioNews.getDesc());
                        addaudionews.setIcon(audioNews.getIcon());
                        addaudionews.setAddtime(audioNews.getAddtime());
                        addaudionews.setAudio_url(audioNews.getAudio_url());
                        addaudionews.setPlaylist_id(audioNews.getPlaylist_id());
                        addaudionews.setTimedesc(audioNews.getTimedesc());
                        addaudionews.setH_type("0");
                        addaudionews.setAudio_commentcount(audioNews.getAudio_commentcount());
                        AudioNews.MediaBean audioNewsmeDia = new AudioNews.MediaBean();
                        audioNewsmeDia.setUid(audioNews.getMedia().getUid());
                        audioNewsmeDia.setName(audioNews.getMedia().getName());
                        audioNewsmeDia.setJob(audioNews.getMedia().getJob());
                        audioNewsmeDia.setPhoto(audioNews.getMedia().getPhoto());
                        audioNewsmeDia.setFollow(audioNews.getMedia().getFollow());
                        audioNewsmeDia.setIs_media(audioNews.getMedia().getIs_media());
                        audioNews.setMedia(audioNewsmeDia);
                        list.add(0, audioNews);
                    }
                }
            }
        });
        retrieveAudiobyPlaylistId.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                Log.i("onFault", rootCause.getMessage().toString());
                list.clear();
                if (audiodingdialog != null) {
                    audiodingdialog.dismiss();
                }
            }
        });
        retrieveAudiobyPlaylistId.asyncExecute();
    }

    /**
     * One handler for all header and player controls. Each case is keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_video_finish:
                SomehowScreen();
                break;
            case R.id.audio_list:
                // Duplicates by id are removed from the saved queue. The non-empty one of the
                // saved queue and list is then both saved as "audiolist_data" and shown in the
                // list dialog.
                audiolist = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                audiolist = removeDuplicate(audiolist);
                if (audiolist.size() > 0) {
                    SharedPreferencesUtiled.putListData("audiolist_data", audiolist);
                } else {
                    SharedPreferencesUtiled.putListData("audiolist_data", list);
                }
                if (audiolist.size() > 0) {
                    new Audio_List_Dialog(AudioDetailActivity.this, audiolist).show();
                } else {
                    new Audio_List_Dialog(AudioDetailActivity.this, list).show();
                }
                break;
            case R.id.linear_dismiss:
                linear_audiolist.setVisibility(View.GONE);
                break;
            case R.id.btn_dismiss:
                linear_audiolist.setVisibility(View.GONE);
                break;

            case R.id.playlist_order:
                // Reverses list in place. The icon then shows the new order, and ispoplist flips
                // for the next tap.
                Collections.reverse(list);
                if (ispoplist) {
                    playlist_order.setImageResource(R.mipmap.list_daoxu);
                } else {
                    playlist_order.setImageResource(R.mipmap.list_zhengxu);
                }
                ispoplist = !ispoplist;
                break;
            case R.id.listen_pause1_img:
            case R.id.app_video_play:
                AudioPlayer.get(this).playPause();
                break;
            // The loading dialog stays up until the player reports onPlayerStart for the new item.
            case R.id.listen_back_img:
                AudioLoadingDialog(getString(R.string.general_loading_up));
                AudioPlayer.get(this).prev();
                break;
            case R.id.listen_next_img:
                AudioLoadingDialog(getString(R.string.general_loading_up));
                AudioPlayer.get(this).next();
                break;
            case R.id.listen_back1_iv:
                finish();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_landscape:
                SomehowScreen();
                break;
            case R.id.image_collection:
                // Collect and like share lastclick. A tap on either within 2000 ms of the last
                // accepted tap on either is ignored.
                if (System.currentTimeMillis() - lastclick <= 2000) {
                    return;
                }
                lastclick = System.currentTimeMillis();
                if (NetCheckUtil.checkNet(this)) {
                    addSubscription(musicIdX, image_collection);
                } else {
                    showToastMessage("请求失败");
                }
                break;
            // Seeks relative to mLastProgress, not to the player's exact position. Example: 60,000
            // + 15,000 seeks to 75,000 ms, and near the start a jump back can pass a negative
            // position.
            case R.id.image_kj:
                seekAmount(+15000);
                break;
            case R.id.image_houtui:
                seekAmount(-15000);
                break;
            case R.id.image_share:
                moreshare();
                break;
            case R.id.image_more:
                moreshare();
                break;
            case R.id.image_speed:
                // Speed steps 1 (normal), 2 (1.5x), 3 (2x) and back to 1, and is persisted under
                // "audio_speed".
                speed = speed % 3 + 1;
                SharedPreferencesUtil.putInt(this, "audio_speed", speed);
                break;
            // Opens the recording screen for the current item. The result comes back under
            // REODER_AUDIO and is only forwarded to the share API.
            case R.id.linear_exten:
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("id", musicIdX);
                IntentObjectPool.putBooleanExtra(intent, "audio_details", true);
                startActivityForResult(intent, REODER_AUDIO);
                break;
            // Opens the publisher page. Its id extra is {"uid": userid, "type": "0"} encoded by
            // DescPassUtils, and userid is set in the CHANGE case from the item's media.
            // linear_pubic below builds the same request.
            case R.id.public_image:
                JSONObject json = null;
                try {
                    json = new JSONObject();
                    json.put("uid", userid);
                    json.put("type", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("jsondata", json.toString());
                String data1 = DescPassUtils.encode(json.toString());
                Log.i("jsondata", data1);
                Intent accountIntent = new Intent(AudioDetailActivity.this, UserWebActivity.class);
                accountIntent.putExtra("url", "OfficialAccountsHome");
                accountIntent.putExtra("id", data1);
                accountIntent.putExtra("dataid", musicIdX);
                accountIntent.putExtra("type", "3");
                startActivityForResult(accountIntent, REODER_AUDIO);
                break;
            case R.id.linear_pubic:
                JSONObject jsonone = null;
                try {
                    jsonone = new JSONObject();
                    jsonone.put("uid", userid);
                    jsonone.put("type", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String datapublic = DescPassUtils.encode(jsonone.toString());
                Intent i = new Intent(AudioDetailActivity.this, UserWebActivity.class);
                i.putExtra("url", "OfficialAccountsHome");
                i.putExtra("id", datapublic);
                i.putExtra("dataid", musicIdX);
                i.putExtra("type", "3");
                startActivityForResult(i, REODER_AUDIO);
                break;
            case R.id.btn_pubilc:
                if (NetCheckUtil.checkNet(this)) {
                    // The dialog must be shown before addSubscription, whose callbacks all dismiss
                    // it.
                    dialog(getString(R.string.general_loading_up));
                    addSubscription();
                } else {
                    showToastMessage("请求失败");
                }
                break;
            case R.id.btn_report:
                JSONObject jsonecontent = new JSONObject();
                try {
                    jsonecontent.put("id", musicIdX);
                    // Content type "2" is reported as type "5" and anything else as "4". The
                    // encoded payload is then wrapped in a second JSON object with type "1" and
                    // encoded again.
                    if (audioNews.getContent_type().equals("2")) {
                        jsonecontent.put("type", "5");
                    } else {
                        jsonecontent.put("type", "4");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("jsondata", jsonecontent.toString());
                String data_content = DescPassUtils.encode(jsonecontent.toString());
                Intent content_article = new Intent(AudioDetailActivity.this, H5YPActivity.class);
                content_article.putExtra("id", DescPassUtils.encode("{\"id\":\"" + data_content + "\", \"type\":\"1\"} "));
                content_article.putExtra("url", "Report");
                startActivity(content_article);
                break;
            case R.id.text_messages:
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    Intent buintent = new Intent(this, ChatActivity.class);
                    buintent.putExtra("chatType", 1);
                    // The chat account is "fm-" followed by the publisher uid. It needs a loaded
                    // detail and a signed-in user, and everyone else goes to login.
                    buintent.putExtra("account", "fm-" + audioNews.getMedia().getUid());
                    buintent.putExtra("should_show_welcome", false);
                    startActivity(buintent);
                } else {
                    Intent inte = new Intent(this, LoginActivity.class);
                    startActivity(inte);
                }
                break;
            case R.id.relat_audiomode:
                // Only outside the full-screen layout: toggles the control strip and restarts its
                // 3-second hide timer.
                if (!Screen) {
                    if (lat_music.getVisibility() == View.GONE) {
                        lat_music.setVisibility(View.VISIBLE);
                    } else {
                        lat_music.setVisibility(View.GONE);
                    }
                    notifyAdapter();
                    hideControl.startHideTimer();
                }
                break;
            // Updates the count and icon before the server answers. The shown count is the
            // detail's like count plus or minus 1 via IntegerUtil.getSum, and results of "0" or
            // "-1" hide the count. Example: a stored "5" shows "4" when unliking (h_type "6") and
            // "6" when liking (h_type "4").
            case R.id.rela_givelike:
                if (System.currentTimeMillis() - lastclick <= 2000) {
                    return;
                }
                lastclick = System.currentTimeMillis();
                if (is_like) {
                    String like_count = audioNews.getLike_count();
                    String like_commentcounts = IntegerUtil.getSum(like_count, -1);
                    if (!like_commentcounts.equals("0") && !like_commentcounts.equals("-1")) {
                        text_givelike.setVisibility(View.VISIBLE);
                        text_givelike.setText("" + like_commentcounts);
                    } else {
                        text_givelike.setVisibility(View.GONE);
                    }
                    image_zan.setImageResource(R.mipmap.detail_unzaned);
                    givelike(musicIdX, "6");
                } else if (!is_like) {
                    String like_count = audioNews.getLike_count();
                    String like_commentcounts = IntegerUtil.getSum(like_count, 1);
                    if (!like_commentcounts.equals("0") && !like_commentcounts.equals("-1")) {
                        text_givelike.setVisibility(View.VISIBLE);
                        text_givelike.setText("" + like_commentcounts);
                    } else {
                        text_givelike.setVisibility(View.GONE);
                    }
                    image_zan.setImageResource(R.mipmap.detail_zanned);
                    givelike(musicIdX, "4");
                }
                break;
            case R.id.video_list:
                SomehowScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the detail HTML in an IntroductionDialog that closes on an outside tap.
     */
    private void video_introduction() {
        IntroductionDialog introductionDialog = new IntroductionDialog(this, R.style.moredialog, audioNews.getDetail());
        introductionDialog.setCanceledOnTouchOutside(true);
        introductionDialog.show();
    }

    /**
     * From Android M on, requests storage write access with request code 0 when it is not already
     * granted.
     */
    private void requestNeedPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() > 0) {
                String[] permm = new String[permissions.size()];
                permissions.toArray(permm);
                requestPermissions(permm, 0);
            }
        }
    }


    /**
     * Collects a line for each denied storage or record permission. If any were denied, it adds
     * the common solution text and shows everything in one short toast. Granted permissions change
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                }
            } else {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sb.append(getText(R.string.record_no_permission_write_sdcard));
                    sb.append("\n");
                }
                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    sb.append(getText(R.string.no_permission_record));
                    sb.append("\n");
                }
            }
        }
        if (sb.length() > 0) {
            sb.append(getText(R.string.no_permission_solution));
            Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a like ("4") or unlike ("6") for the item. A 100 result flips is_like, and a fault
     * logs and shows a failure toast. The count and icon were already changed by the caller.
     */
    private void givelike(String musicIdX, String h_type) {
        LiveBSAddLike task = new LiveBSAddLike(this.context, musicIdX, h_type);
        task.asyncExecute();
        task.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object theResult) {
                int result_api = (Integer) theResult;
                if (result_api == 100) {
                    if (is_like) {
                        is_like = false;
                    } else {
                        is_like = true;
                    }
                }
            }
        });
        task.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception rootCause) {
                LogUtil.error("add focus error ", rootCause);
                ToastUtils.show("点讚失败");

            }
        });
    }

    private void moreshare() {
        // The share link is the server URL resource followed by data, which setInfo fills for the
        // current item.
        MoreDialog moredialog = new MoreDialog(AudioDetailActivity.this, R.style.moredialog, titlename, sharedesc, sharephoto, getString(R.string.audio_share_server_url) + data, musicIdX, audioNews);
        Window window = moredialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, with the height wrapping content, anchored at the bottom.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 设置宽度占满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        moredialog.setCanceledOnTouchOutside(true);
        moredialog.show();
    }

    /**
     * Back moves the task to the background instead of finishing, so this screen and the player
     * stay alive. Any loading dialog is closed first so it does not reappear on return.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (audiodingdialog != null) {
                audiodingdialog.dismiss();
            }
            this.moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换播放模式
     */
    private void switchPlayMode() {
        // Cycles ORDER, CIRCULATION, RANDOM, SINGLE and back to ORDER, storing model 1, 2, 4 and 1
        // for the new modes CIRCULATION, RANDOM, SINGLE and ORDER. An unknown mode is saved back
        // unchanged.
        PlayModeEnum playMode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (playMode) {
            case ORDER:
                playMode = PlayModeEnum.CIRCULATION;
                model = 1;
                SharedPreferencesUtil.putInt(this, "model", model);
                break;
            case CIRCULATION:
                playMode = PlayModeEnum.RANDOM;
                model = 2;
                SharedPreferencesUtil.putInt(this, "model", model);
                break;
            case RANDOM:
                playMode = PlayModeEnum.SINGLE;
                model = 4;
                SharedPreferencesUtil.putInt(this, "model", model);
                break;
            case SINGLE:
                playMode = PlayModeEnum.ORDER;
                model = 1;
                SharedPreferencesUtil.putInt(this, "model", model);
                break;
            default:
                break;
        }
        Preferences.savePlayMode(playMode.value());
    }

    /**
     * Closes the history database and releases the start-sound player if one was created. Dialogs
     * are closed before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        mSmartManager.destory();
        if (audiodingdialog != null) {
            audiodingdialog.dismiss();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }


    /**
     * Moves the stored position by amount and seeks the player there. The new base is kept even if
     * the player clamps the position.
     */
    private void seekAmount(int amount) {
        mLastProgress += amount;
        AudioPlayer.get(this).seekTo(mLastProgress);
    }

    /**
     * Formats a millisecond position as minutes and seconds, so 75,000 gives "01:15".
     */
    private String formatTime(long milliseconds) {
        return SystemUtils.formatTime("mm:ss", milliseconds);
    }

    /**
     * Expects two colons. It reads minutes between the first and second colon and seconds after
     * the second, ignoring the part before the first colon. Example: "1:02:03" returns 2 × 60 + 3
     * = 123. A string with one colon throws.
     */
    public long formatTurnSecond(String Time) {
        int i = Time.indexOf(":") + 1;
        int j = Time.indexOf(":", i);
        String MinStr = Time.substring(i, j);
        String SecondStr = Time.substring(j + 1);
        int Min = Integer.parseInt(MinStr);
        int Second = Integer.parseInt(SecondStr);
        Min = Min * 60;
        Log.i("lanlan", "formatTurnSecond: 时间== " + Min + Second);
        Second = Min + Second;
        return Second;
    }

    /**
     * Called when the player switches item, including once from onCreateMainView with the item it
     * already holds. It stores the item as maudioNew, posts CHANGE, records the extension or main
     * id and broadcasts "Refreshweb_audio" as playing.
     */
    @Override
    public void onChange(AudioNews music) {
        if (music == null) {
            return;
        }
        Log.i("OnPlayerEventListener", "onChange");
        music.setH_type("0");
        maudioNew = music;
        Thread thread = new Thread() {
            public void run() {
                handler.sendEmptyMessage(CHANGE);
            }
        };
        thread.start();
        // Extension items update only extension_id. musicIdX keeps the last main item's id, so
        // broadcasts and history rows for an extension item carry that id.
        if (music.isIsexpand()) {
            extension_type = "1";
            extension_id = music.getId();
            SharedPreferencesUtil.putString(this, "extension_type", extension_type);
        } else {
            extension_type = "2";
            musicIdX = music.getId();
            SharedPreferencesUtil.putString(this, "extension_type", extension_type);
        }
        Stateplay = "1";
        Intent intent = new Intent();
        intent.setAction("Refreshweb_audio");
        Bundle bundle = new Bundle();
        bundle.putString("musicIdX", musicIdX);
        bundle.putString("extension_type", extension_type);
        bundle.putString("extension_id", extension_id);
        bundle.putString("Stateplay", Stateplay);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    /**
     * The loading dialog from prev, next or a list load closes as soon as sound starts. The
     * PLAYERSTART case then refreshes the page.
     */
    @Override
    public void onPlayerStart() {
        if (audiodingdialog != null) {
            audiodingdialog.dismiss();
        }
        Log.i("OnPlayerEventListener", "onPlayerStart");
        Thread threa = new Thread() {
            public void run() {
                handler.sendEmptyMessage(PLAYERSTART);
            }
        };
        threa.start();
    }

    /**
     * Posts PLAYERPAUSE, whose case switches the icons to play and broadcasts state "2".
     */
    @Override
    public void onPlayerPause() {
        Log.i("OnPlayerEventListener", "onPlayerPause");
        Thread threa = new Thread() {
            public void run() {
                handler.sendEmptyMessage(PLAYERPAUSE);
            }
        };
        threa.start();
    }

    /**
     * progress is the position in milliseconds. The thread stores it in Publishprogres for the
     * PUBLISH case and moves mLastProgress only once progress is at least 1000 ms ahead. For
     * example, from 10,000 a report of 10,999 changes nothing and 11,000 updates it.
     */
    @Override
    public void onPublish(int progress) {
        Thread isplay = new Thread() {
            public void run() {
                handler.sendEmptyMessage(PUBLISH);
                Publishprogres = progress;
                if (progress - mLastProgress >= 1000) {
                    mLastProgress = progress;

                }
            }

        };
        isplay.start();
    }

    /**
     * Latest reported position, written from onPublish threads and read by the PUBLISH case.
     */
    private int Publishprogres;

    @Override
    public void onBufferingUpdate(int percent) {
        Log.i("OnPlayerEventListener", "onBufferingUpdate");
    }

    @Override
    public void onTimer(long remain) {
        Log.i("OnPlayerEventListener", "onTimer");

    }

    @Override
    public void onMusicListUpdate() {
        Log.i("OnPlayerEventListener", "onMusicListUpdate");

    }

    @Override
    public void onCompletionListener() {
        Log.i("OnPlayerEventListener", "onCompletionListener");
    }

    /**
     * Hands the player the list the page saved under "audio_listed" and plays the item id, when
     * the list holds it; else the list that getMenuData built from the feed, when that holds it.
     */
    private void playListed() {
        // If neither list holds id, nothing is played and the player keeps its current queue.
        for (List<AudioNews> listed : Arrays.asList(SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class), list)) {
            for (AudioNews news : listed) {
                if (news.getId().equals(id)) {
                    AudioPlayer.get(this).setMusicList(listed);
                    AudioPlayer.get(this).play(news);
                    return;
                }
            }
        }
    }

    /**
     * Posts ISPLAY to the handler from a background thread. It is called when an extension intro
     * clip completes.
     */
    private void play() {
        new Thread(new Runnable() {
            public void run() {
                handler.sendEmptyMessage(ISPLAY);
            }
        }).start();
    }

    /**
     * Resets both play buttons to the play icon and sets data to the encoded empty JSON object
     * used in the share link.
     */
    private void setInfo(AudioNews music) {
        if (music != null) {
            pauseIv.setImageResource(R.mipmap.detail_play);
            app_video_play.setImageResource(R.mipmap.live_play);
            JSONObject json = new JSONObject();
            data = DescPassUtils.encode(json.toString());
        }
    }

    /**
     * Marks the screen as open under "isAudio_open". It then replays the cached detail so the page
     * shows the last known like, collect and follow state straight away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencesUtil.putBoolean(this, "isAudio_open", true);
        setScreenName("音频详情");
        setaudiodetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Refreshes the launch fields from a new intent and persists them when a type is present. It
     * does not reload the list or ask the player to play.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            type = intent.getStringExtra("type");
            url = intent.getStringExtra("url");
            id = intent.getStringExtra("id");
            uid = intent.getStringExtra("uid");
            playlist_id = intent.getStringExtra("playlist_id");
            order = intent.getStringExtra("order");
            // The same persistence rule as in onCreateMainView: without a type, the stored values
            // stay as they were.
            if (type != null) {
                SharedPreferencesUtil.putString(this, "type", type);
                SharedPreferencesUtil.putString(this, "url", url);
                SharedPreferencesUtil.putString(this, "id", id);
                SharedPreferencesUtil.putString(this, "uid", uid);
                SharedPreferencesUtil.putString(this, "playlist_id", playlist_id);
                SharedPreferencesUtil.putString(this, "order", order);
            }
        }
    }

    /**
     * Time of the last accepted collect or like tap, in milliseconds, for the 2000 ms debounce.
     */
    private long lastclick;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the share API can finish its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK refreshes the follow button. This screen starts its own
        // screens with code 8, so those results do not trigger it.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            getfollow();
        }
    }

    /**
     * The video ad widget currently in video_ad. updateAdQueueCache replaces it when a new video
     * ad is created.
     */
    private BaseNewsItemWidget itemWidget = null;
    private AdVideo adVideo = null;

    /**
     * The same dialog object is reused. It is built and shown on the first call, and later calls
     * only change its hint and show it again. Being non-cancelable, it stays until code dismisses
     * it, as the follow callbacks do.
     */
    public void dialog(String description) {
        if (dialog == null) {
            dialog = new ZLoadingDialog(this);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)
                    .setLoadingColor(getColor(R.color.pac_blue))
                    .setHintText(description)
                    .setHintTextSize(16)
                    .setHintTextColor(Color.BLACK)
                    .setDurationTime(0.5)
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        }
        if (description != null) {
            dialog.setHintText(description);
        }
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    /**
     * True for a null, finishing or, from API 17 on, destroyed activity. The CHANGE case checks it
     * before image loads, which Glide refuses for destroyed activities.
     */
    public static boolean isDestroy(Activity mActivity) {
        boolean isDestroy = false;
        isDestroy = mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
        return isDestroy;
    }

    // 播放扩展朗读的开场音频，结束后标记并继续播放
    private void playendexpand() {
        // Plays the intro only when no intro has finished since the last main item and the intro
        // URL is non-empty. prepare() here is synchronous, so play() runs only after the whole
        // clip completes.
        if (!isexpand && maudioNew.getExtendread_intro() != null && !maudioNew.getExtendread_intro().equals("")) {
            MediaPlayer introPlayer = new MediaPlayer();
            try {
                introPlayer.setDataSource(maudioNew.getExtendread_intro());
                introPlayer.prepare();
                introPlayer.start();
                introPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isexpand = true;
                        play();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the ads in either map whose video is currently playing. Ads that are not playing are
     * left alone.
     */
    private void adVideoDeactivate() {
        for (Map.Entry<Integer, AdVideo> entry : videoAdItemWidget.entrySet()) {
            AdVideo itemWidget = entry.getValue();

            if (itemWidget.getVideoView().isPlaying()) {
                itemWidget.deactivate();
            }
        }
        for (Map.Entry<Integer, AdVideoDFPView> entry : usedDfpAdItemWidget.entrySet()) {
            AdVideoDFPView itemWidget = entry.getValue();

            if (itemWidget.getVideoView().isPlaying()) {
                itemWidget.deactivate();
            }
        }
    }

    /**
     * Notification names this screen subscribes to. processNotifications receives each posted one.
     */
    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.RAMOVE_EXTENLIST", "com.mivetia.bratania.notification.LISTEN_SERVICE_STATE"};
    }

    /**
     * The removal notice drops the entry whose id was saved under "listextension_id" from list and
     * resizes poowLoadListView. The service-state notice rereads the stored speed.
     */
    @Override
    protected void processNotifications(String notificationName, Object data) {
        if (notificationName.equals("com.mivetia.bratania.notification.RAMOVE_EXTENLIST")) {
            // An empty saved id means nothing to remove, so list and the view are left untouched.
            String extenid = SharedPreferencesUtil.getString(this, "listextension_id", "");
            if (!extenid.equals("")) {
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k).getId().equals(extenid)) {
                        list.remove(k);
                    }
                }
                fixListViewHeight(poowLoadListView);
            }
        }
        if (notificationName.equals("com.mivetia.bratania.notification.LISTEN_SERVICE_STATE")) {
            getplayspeed();
        }
    }

    private void getplayspeed() {
        speed = SharedPreferencesUtil.getInt(this, "audio_speed", 1);
    }

    /**
     * Turns the saved "home_list" feed items into AudioNews and appends them to list, keeping the
     * feed order. Calling it twice would append the items twice.
     */
    private void getMenuData() {
        List<ContentsBean.DatasBean> jsonMenuObject = SharedPreferencesUtiled.getListData("home_list", ContentsBean.DatasBean.class);
        if (jsonMenuObject.size() > 0) {
            for (int i = 0; i < jsonMenuObject.size(); i++) {
                ContentsBean.DatasBean jsonDatasBean = jsonMenuObject.get(i);
                AudioNews imagetext = new AudioNews();
                imagetext.setId(jsonDatasBean.getId());
                imagetext.setName(jsonDatasBean.getName());
                imagetext.setDesc(jsonDatasBean.getDesc());
                imagetext.setIcon(jsonDatasBean.getIcon());
                imagetext.setAddtime(jsonDatasBean.getTime());
                // Type "1" uses the audio URL and type "2" the video URL as the play URL. Any
                // other type leaves both the URL and the content type unset.
                if (jsonDatasBean.getContent_type().equals("1")) {
                    imagetext.setAudio_url(jsonDatasBean.getAudio_url());
                    imagetext.setContent_type("1");
                } else if (jsonDatasBean.getContent_type().equals("2")) {
                    imagetext.setAudio_url(jsonDatasBean.getVideo_url());
                    imagetext.setContent_type("2");
                }
                imagetext.setPlaylist_id(jsonDatasBean.getPlaylist_id());
                imagetext.setTimedesc(jsonDatasBean.getTimedesc());
                imagetext.setAudio_commentcount(jsonDatasBean.getAudio_commentcount());
                AudioNews.MediaBean imageMediabean = new AudioNews.MediaBean();
                imageMediabean.setUid(jsonDatasBean.getMedia().getUid());
                imageMediabean.setJob(jsonDatasBean.getMedia().getJob());
                imageMediabean.setPhoto(jsonDatasBean.getMedia().getPhoto());
                imageMediabean.setFollow(jsonDatasBean.getMedia().getFollow());
                imageMediabean.setIs_media(jsonDatasBean.getMedia().getIs_media());
                // A non-empty local remark for the publisher uid replaces the publisher name.
                if (LitePalManager.UserRemarksFind(jsonDatasBean.getMedia().getUid()).length() > 0) {
                    imageMediabean.setName(LitePalManager.UserRemarksFind(jsonDatasBean.getMedia().getUid()));
                } else {
                    imageMediabean.setName(jsonDatasBean.getMedia().getName());
                }
                imagetext.setMedia(imageMediabean);
                list.add(imagetext);
            }
        }

    }

    @Override
    protected String getScreenName() {
        return "音频详情";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // land do nothing is ok
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //port do nothing is ok
        }
    }

    /**
     * 设置视频在SurfaceView中播放的大小(在MediaPlayer设置完DataSource并prepare后调用)
     *
     * @param player
     * @param full
     *            :是否为全屏模式
     */
    public void setVideoParams(MediaPlayer player, boolean full) {
        // 获取SurfaceView的Layout参数
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        ViewGroup.LayoutParams rl = surfaceView.getLayoutParams();

        float vWidth;
        float vHeight;
        float videoRadio;
        float screenRadio;

        // Starts at full screen width by a 16:9 height. For example, 1080 px wide gives 607.5 px.
        // Full mode uses the screen height instead and sets the full-screen window flag.
        vWidth = this.getResources().getDisplayMetrics().widthPixels;
        vHeight = this.getResources().getDisplayMetrics().widthPixels * 9.0f / 16.0f;
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (full) {
            vHeight = this.getResources().getDisplayMetrics().heightPixels;
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // 为了可以在水平和垂直方向上都可以充满控件，重新设置SurfaceView的宽高
        int width = lp.width = (int) vWidth;
        // lp and rl are the same LayoutParams object, since both come from getLayoutParams. The
        // branch below therefore overwrites what is set here.
        int height = lp.height = (int) vHeight;

        // 计算缩放比
        videoRadio = player.getVideoWidth() / player.getVideoHeight();
        // videoRadio is the int quotient of the video's width by its height, so 1920 by 1080 gives
        // 1. For a 1080 × 607.5 area screenRadio is about 1.78, the first branch runs, and the
        // size stays 1080 × 607.
        screenRadio = vWidth / vHeight;
        // 根据当前比例决定用宽还是高来算SurfaceView需要设置的大小。
        if (screenRadio > videoRadio) {
            rl.height = height;
            rl.width = (int) (vHeight * screenRadio);

        } else {
            rl.width = width;
            rl.height = (int) (vWidth / screenRadio);
        }

        surfaceView.setLayoutParams(lp);
        surfaceView.setLayoutParams(rl);
    }

    /**
     * True while the landscape full-screen video layout from SomehowScreen is active. It blocks
     * the control-strip toggle.
     */
    private boolean Screen = false;

    /**
     * Flips the layout according to the current orientation. From landscape it restores the
     * portrait page, with the player area at a quarter of the 16:9 height of the width (1920 px
     * gives 540 px), and requests portrait. From portrait it hides everything but the video, makes
     * the area as tall as the width and requests landscape.
     */
    private void SomehowScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Screen = false;

            rlan_listmsic.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            linear_view.setVisibility(View.VISIBLE);
            lat_music.setVisibility(View.VISIBLE);
            rle.setVisibility(View.VISIBLE);
            linear_manuscripts.setVisibility(View.VISIBLE);
            linear_videodess.setVisibility(View.GONE);
            app_video_finish.setVisibility(View.GONE);
            WindowManager wm = this.getWindowManager();

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            ViewGroup.LayoutParams lp = rl_music.getLayoutParams();
            // Measured while still landscape. Example: 1920 × 9 / 16 / 2 = 540 px.
            lp.height = width * 9 / 16 / 2;
            rl_music.setLayoutParams(lp);
            CommonUtil.cancelFullScreen(this);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Screen = true;

            rlan_listmsic.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            linear_view.setVisibility(View.GONE);
            rle.setVisibility(View.GONE);
            linear_manuscripts.setVisibility(View.GONE);
            lat_music.setVisibility(View.GONE);
            linear_exten.setVisibility(View.GONE);

            linear_videodess.setVisibility(View.VISIBLE);
            app_video_finish.setVisibility(View.VISIBLE);
            WindowManager wm = this.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            ViewGroup.LayoutParams lp = rl_music.getLayoutParams();
            // Measured while still portrait, so a 1080 px wide screen gives a 1080 px tall player
            // area before rotation.
            lp.height = width;
            rl_music.setLayoutParams(lp);
            CommonUtil.setFullScreen(this);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Leaves the full-screen layout for a new item, if it is active. Items whose type is "1" or
     * unset restore portrait. Any other set type, such as video "2", stays full screen. The type
     * is read from maudioNew, which is the object the callers pass.
     */
    private void SomehowScreened(AudioNews news) {
        if (news.getContent_type() != null) {
            if (maudioNew.getContent_type().equals("1")) {//音频
                if (Screen) {
                    Screen = false;

                    rlan_listmsic.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    linear_view.setVisibility(View.VISIBLE);
                    lat_music.setVisibility(View.VISIBLE);
                    rle.setVisibility(View.VISIBLE);
                    linear_manuscripts.setVisibility(View.VISIBLE);
                    linear_videodess.setVisibility(View.GONE);
                    app_video_finish.setVisibility(View.GONE);
                    WindowManager wm = this.getWindowManager();

                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;
                    ViewGroup.LayoutParams lp = rl_music.getLayoutParams();
                    lp.height = width * 9 / 16 / 2;
                    rl_music.setLayoutParams(lp);
                    CommonUtil.cancelFullScreen(this);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else {
            if (Screen) {
                Screen = false;

                rlan_listmsic.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                linear_view.setVisibility(View.VISIBLE);
                lat_music.setVisibility(View.VISIBLE);
                rle.setVisibility(View.VISIBLE);
                linear_manuscripts.setVisibility(View.VISIBLE);
                linear_videodess.setVisibility(View.GONE);
                app_video_finish.setVisibility(View.GONE);
                WindowManager wm = this.getWindowManager();

                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                ViewGroup.LayoutParams lp = rl_music.getLayoutParams();
                lp.height = width * 9 / 16 / 2;
                rl_music.setLayoutParams(lp);
                CommonUtil.cancelFullScreen(this);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Reloads only the comment badge, through AudioDetail, when the broadcast carries
     * "CommentDialog" in its DATA extra. Other values are logged only.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_ACTION)) {
                String DATA = intent.getStringExtra("DATA");
                Log.i("BROADCAST_ACTION", String.valueOf(DATA));
                if ("CommentDialog".equals(DATA)) {
                    AudioDetail(musicIdX);
                }
            }
        }
    }

    /**
     * The action string the receiver registered in onCreateMainView filters on.
     */
    private String BROADCAST_ACTION = "com.M_xang.broadcast";
    private int comments = 1;

    /**
     * Finishes with no enter animation and the close animation for this screen.
     */
    public void onfinish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }


    /**
     * Removes later repeats of each id in place and returns the same list, keeping first
     * occurrences in order. j runs from the end so removals never shift unvisited items. Example:
     * ids [a,b,a,c,b] become [a,c,b] after i=0 removes the second a, and then [a,b,c] after i=1
     * removes the last b.
     */
    public static List<AudioNews> removeDuplicate(List<AudioNews> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getId().equals(list.get(i).getId())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    private void notifyAdapter() {
    }

    /**
     * A second dialog with the same lazy build and reuse rules as dialog(), kept in its own public
     * field.
     */
    public void ChangDialog(String description) {
        if (changdialog == null) {
            changdialog = new ZLoadingDialog(this);
            changdialog.setLoadingBuilder(Z_TYPE.CIRCLE)
                    .setLoadingColor(getColor(R.color.pac_blue))
                    .setHintText(description)
                    .setHintTextSize(16)
                    .setHintTextColor(Color.BLACK)
                    .setDurationTime(0.5)
                    .show();
            changdialog.setCanceledOnTouchOutside(false);
        }
        if (description != null) {
            changdialog.setHintText(description);
        }
        changdialog.setCancelable(false);
        changdialog.create();
        changdialog.show();
    }

    /**
     * Applies the detail cached by AudioDetailNean the same way its success callback does, without
     * a network call. It does not touch the extension entry's visibility, and the follow label
     * uses fixed strings here.
     */
    private void setaudiodetail() {
        audioNews = SharedPreferencesUtil.getBeanByFastJson(this, "AudioNews", "audioNews", AudioNews.class);
        if (audioNews != null) {
            imglist = audioNews.getImgs();
            if (audioNews.getIs_like() != null) {
                if (audioNews.getIs_like().equals("1")) {
                    image_zan.setImageResource(R.mipmap.live_zaned);
                    text_givelike.setText(audioNews.getLike_count());
                    is_like = true;
                } else {
                    image_zan.setImageResource(R.mipmap.detail_unzaned);
                    text_givelike.setText("");
                    is_like = false;
                }
            }
            if (audioNews.getIs_collect() != null) {
                if (audioNews.getIs_collect().equals("1")) {
                    isSubscription = true;
                    image_collection.setImageResource(R.mipmap.detail_collected);
                } else {
                    isSubscription = false;
                    image_collection.setImageResource(R.mipmap.detail_collect);
                }
            }
            if (audioNews.getMedia().getFollow() != null) {
                if (audioNews.getMedia().getFollow().equals("1")) {
                    isfollow = true;
                    btn_pubilc.setText("已关注");
                    btn_pubilc.setTextColor(getResources().getColor(R.color.city_home));
                } else {
                    isfollow = false;
                    btn_pubilc.setText("关注");
                    btn_pubilc.setTextColor(getResources().getColor(R.color.blue));
                }
            }

            if (audioNews.getComment_count() != null && !audioNews.getComment_count().equals("0")) {
                text_comments.setVisibility(View.VISIBLE);
                text_comments.setText(audioNews.getComment_count());
            } else {
                text_comments.setVisibility(View.GONE);
            }

            if (!audioNews.getDetail().equals("")) {
                linear_manuscripts.setVisibility(View.VISIBLE);
                HtmlStyleHandler webViewHtmlTagHandler = new HtmlStyleHandler(AudioDetailActivity.this);
                webView.setText(Html.fromHtml(audioNews.getDetail(), null, webViewHtmlTagHandler));
                webView.setBackgroundColor(webViewHtmlTagHandler.style.backgroundColor);
                webView.setLineSpacing(webViewHtmlTagHandler.style.lineHeightPx - webViewHtmlTagHandler.style.fontSizePx, 1f);
            } else {
                linear_manuscripts.setVisibility(View.GONE);
            }
            // The same insertion of missing extension items after the entry for id as in
            // AudioDetailNean. Running it again adds nothing once the items are in list.
            audiolist = audioNews.getAudios();
            if (audiolist != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(id)) {
                        int pos = i + 1;
                        for (int j = 0; j < audiolist.size(); j++) {
                            boolean isExist = false;
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).getId().equals(audiolist.get(j).getId())) {
                                    list.get(i).setAudio_commentcount(audioNews.getAudio_commentcount());
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                list.add(pos++, audiolist.get(j));
                            }
                        }
                    }
                }
            }
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            linear_view.removeAllViews();
                            LayoutInflater layoutinflater = LayoutInflater.from(AudioDetailActivity.this);
                            if (audiolist != null) {
                                if (audiolist.size() > 0) {
                                    linear_view.setVisibility(View.VISIBLE);
                                    itemView = layoutinflater.inflate(R.layout.item_audio_extension, null);
                                    linear_view.addView(itemView);
                                    addextension(audiolist);
                                } else {
                                    linear_view.removeAllViews();
                                    linear_view.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("onNewIntent", "onStart" + id + "musicIdX:" + musicIdX);
    }


    /**
     * Hands the player the surface while it exists and clears it on destroy. This keeps video from
     * being drawn to a surface that is gone.
     */
    private class MyCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            AudioPlayer.get(AudioDetailActivity.this).setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            AudioPlayer.get(AudioDetailActivity.this).setDisplay(null);
        }
    }

    /**
     * Created on the main thread, so every case runs on the UI thread. It is the single place
     * where the player callbacks' background threads reach the views.
     */
    private Handler handler = new Handler() {

        private String image, img_time;
        // One Intent reused by every PLAYERSTART message. Its action is reset and its extras
        // merged each time.
        Intent intent = new Intent();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Types "8" and "9" load the collection or the playlist. Types "6" and "7" only
                // read the saved queue. With the first-run flag still set, each action waits 8000
                // ms and most clear the flag first.
                case TYPEAUDIO:
                    if (type != null && type.equals("6")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                                }
                            }, 8000);
                        } else {
                            List<AudioNews> list = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).getId().equals(id);
                            }
                        }
                    }
                    if (type != null && type.equals("7")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isFirstIn = false;
                                    List<AudioNews> list = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).getId().equals(id);
                                    }
                                }
                            }, 8000);
                        } else {
                            SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                        }
                    }

                    if (type != null && type.equals("8")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isFirstIn = false;
                                    Log.i("loderBroadcastList", "333");
                                    getCollectAudioList(true, endItem, order);
                                }
                            }, 8000);
                        } else {
                            Log.i("loderBroadcastList", "333");
                            getCollectAudioList(true, endItem, order);
                        }
                    }

                    if (type != null && type.equals("9")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isFirstIn = false;
                                    Log.i("loderBroadcastList", "444");
                                    loderBroadcastList(true, null, endItem, playlist_id, "0", order);
                                }
                            }, 8000);
                        } else {
                            Log.i("loderBroadcastList", "444");
                            loderBroadcastList(true, null, endItem, playlist_id, "0", order);
                        }
                    }
                    break;
                case TYPEPLAY:
                    // Type "6" plays id from the saved queue or list. Type "8" refills list from
                    // the collection. Type "9" refills it from playlist_id with h_type "0". While
                    // the first-run flag is set, these run after 8000 ms.
                    if (type != null && type.equals("6")) {
                        // The flag may already be false here if onCreate found the last end time
                        // within 15 minutes. In that case the action runs at once.
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isFirstIn = false;
                                    playListed();
                                }
                            }, 8000);
                        } else {
                            playListed();
                            Log.i("loderBroadcastList", "666");
                        }
                    }
                    if (type != null && type.equals("7")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                                    Log.i("loderBroadcastList", "777");
                                }
                            }, 8000);
                        } else {
                            SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                        }
                    }

                    if (type != null && type.equals("8")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isFirstIn = false;
                                    getCollectAudio(false, endItem, order);
                                    Log.i("loderBroadcastList", "888");
                                }
                            }, 8000);
                        } else {
                            getCollectAudio(false, endItem, order);
                            Log.i("loderBroadcastList", "888");
                        }
                    }

                    if (type != null && type.equals("9")) {
                        if (isFirstIn) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    isFirstIn = false;
                                    loderBroadcast(null, endItem, playlist_id, "0", order);
                                    Log.i("loderBroadcastList", "999");
                                }
                            }, 8000);
                        } else {
                            loderBroadcast(null, endItem, playlist_id, "0", order);
                            Log.i("loderBroadcastList", "999");
                        }
                    }
                    break;
                // Closes the loading dialog after 1000 ms.
                case HIDE:
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            if (audiodingdialog != null) {
                                audiodingdialog.dismiss();
                            }
                        }
                    }, 1000);
                    notifyAdapter();
                    break;
                // Redraws the page for the new item. It shows the video surface for type "2" and
                // leaves full screen otherwise, sets the like count and publisher and sizes both
                // seek bars to the duration. It then writes a history row.
                case CHANGE:
                    setInfo(maudioNew);
                    notifyAdapter();
                    if (maudioNew.getContent_type() != null) {
                        if (maudioNew.getContent_type().equals("2")) {
                            img_landscape.setVisibility(View.VISIBLE);
                            surfaceView.setVisibility(View.VISIBLE);
                            img_videocover.setVisibility(View.VISIBLE);
                        } else {
                            img_landscape.setVisibility(View.GONE);
                            surfaceView.setVisibility(View.GONE);
                            SomehowScreened(maudioNew);
                        }
                    } else {
                        img_videocover.setVisibility(View.VISIBLE);
                        SomehowScreened(maudioNew);
                    }
                    if (maudioNew != null) {
                        if (maudioNew.getLike_count() != null && !maudioNew.getLike_count().equals("0")) {
                            text_givelike.setText(maudioNew.getLike_count());
                        } else {
                            text_givelike.setText("");
                        }
                        // Extension items show the default avatar and leave the publisher name and
                        // userid from the previous main item.
                        if (!maudioNew.isIsexpand()) {
                            if (!isDestroy(AudioDetailActivity.this)) {
                                Glide.with(AudioDetailActivity.this).load(maudioNew.getMedia().getPhoto()).error(R.mipmap.usercenter).into(public_image);
                                text_accountname.setText(maudioNew.getMedia().getName());
                                userid = maudioNew.getMedia().getUid();
                            }
                        } else {
                            if (!isDestroy(AudioDetailActivity.this)) {
                                Glide.with(AudioDetailActivity.this).load(R.mipmap.usercenter).error(R.mipmap.usercenter).into(public_image);
                            }
                        }
                    }
                    seekBar.setMax((int) maudioNew.getDuration());
                    app_video_seekBar.setMax((int) maudioNew.getDuration());
                    // Restarts the base for 15-second jumps at the start of the new item.
                    mLastProgress = 0;
                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "extension_id", extension_id);
                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "extension_type", extension_type);
                    AudioHistoryTableModel tsbb = new AudioHistoryTableModel();
                    try {
                        tsbb.addtime = getCurDate("yyyy-MM-dd");
                        tsbb.scantime = String.valueOf(getCurTimeLong());
                        tsbb.id = musicIdX;
                        tsbb.data = maudioNew;
                        // Deleting by id before inserting keeps one history row for each id, with
                        // the latest scan time in seconds.
                        mSmartManager.delete(AudioHistoryTableModel.class, "id=?", musicIdX + "");
                        mSmartManager.insert(tsbb);
                        List<AudioHistoryTableModel> user = mSmartManager.queryObjects(AudioHistoryTableModel.class);
                        Log.i("AudioHistoryTableModel", "所有数据:" + String.valueOf(user));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "moadid", musicIdX);
                    break;
                case PLAYERSTART:
                    // A zero delay runs the block after this message is handled. Main items fetch
                    // their detail, and extension items play their intro clip.
                    Handler handleraudio = new Handler();
                    handleraudio.postDelayed(new Runnable() {
                        public void run() {
                            if (!maudioNew.isIsexpand()) {
                                comments = 1;
                                AudioDetailNean(musicIdX);
                                isexpand = false;
                            } else {
                                playendexpand();
                            }
                            if (extensionAdapter != null) {
                                extensionAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 0);

                    // Type "2" hides the cover so the video shows, and other set types keep the
                    // cover. An extension item always hides the cover and shows image_pic.
                    if (maudioNew.getContent_type() != null) {
                        if (maudioNew.getContent_type().equals("2")) {
                            img_videocover.setVisibility(View.GONE);
                        } else {
                            img_videocover.setVisibility(View.VISIBLE);
                        }
                    }
                    if (maudioNew.isIsexpand()) {
                        img_videocover.setVisibility(View.GONE);
                        image_pic.setVisibility(View.VISIBLE);
                    }
                    pauseIv.setImageResource(R.mipmap.detail_pause);
                    app_video_play.setImageResource(R.mipmap.live_stop);
                    if (audiodingdialog != null) {
                        audiodingdialog.dismiss();
                    }
                    Stateplay = "1";
                    notifyAdapter();
                    // Play state is broadcast twice, once as "com.mivetia.bratania" and once as
                    // "Refreshweb_audio", and it is also persisted under "musictype" and
                    // "Stateplay".
                    Intent intent2 = new Intent();
                    intent2.setAction("com.mivetia.bratania");
                    intent2.putExtra("muiclistid", musicIdX);
                    intent2.putExtra("Stateplay", Stateplay);
                    AudioDetailActivity.this.sendBroadcast(intent2);
                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "musictype", Stateplay);
                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "Stateplay", Stateplay);
                    intent.setAction("Refreshweb_audio");
                    Bundle bundle = new Bundle();
                    bundle.putString("Stateplay", Stateplay);
                    bundle.putString("musicIdX", musicIdX);
                    bundle.putString("extension_id", extension_id);
                    bundle.putString("extension_type", extension_type);
                    intent.putExtras(bundle);
                    AudioDetailActivity.this.sendBroadcast(intent);
                    break;
                case PLAYERPAUSE:
                    pauseIv.setImageResource(R.mipmap.detail_play);
                    app_video_play.setImageResource(R.mipmap.live_play);
                    notifyAdapter();
                    Stateplay = "2";
                    // intent3 is reused, so the second broadcast under "Refreshweb_audio" also
                    // carries the "muiclistid" extra added for the first.
                    Intent intent3 = new Intent();
                    intent3.setAction("com.mivetia.bratania");
                    intent3.putExtra("muiclistid", musicIdX);
                    intent3.putExtra("Stateplay", Stateplay);
                    AudioDetailActivity.this.sendBroadcast(intent3);
                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "musictype", Stateplay);
                    SharedPreferencesUtil.putString(AudioDetailActivity.this, "Stateplay", Stateplay);
                    intent3.setAction("Refreshweb_audio");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("Stateplay", Stateplay);
                    bundle3.putString("extension_id", extension_id);
                    bundle3.putString("musicIdX", musicIdX);
                    bundle3.putString("extension_type", extension_type);
                    intent3.putExtras(bundle3);
                    AudioDetailActivity.this.sendBroadcast(intent3);
                    break;
                // Moves both seek bars to the latest reported position and advances mLastProgress
                // once it is at least 1000 ms behind.
                case PUBLISH:
                    if (maudioNew.getContent_type()!= null) {
                        if (maudioNew.getContent_type().equals("2")) {
                            img_videocover.setVisibility(View.GONE);
                        } else {
                            img_videocover.setVisibility(View.VISIBLE);
                        }
                    }
                    seekBar.setProgress(Publishprogres);
                    app_video_seekBar.setProgress(Publishprogres);
                    if (Publishprogres - mLastProgress >= 1000) {
                        mLastProgress = Publishprogres;
                    }
                    break;
                // Closes the loading dialog and shows a timeout message.
                case ONCHANGE:
                    audiodingdialog.dismiss();
                    showToastMessage("请求超时，请稍后再试");
                    break;
                default:
                    break;
            }
        }
    };

    public class NetworkChangeRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) AudioDetailActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.getActiveNetworkInfo();
        }
    }


    /**
     * Auto-hides the control strip lat_music. startHideTimer hides it 3000 ms after the last
     * restart, resetHideTimer after 5000 ms, and endHideTimer cancels the pending hide.
     */
    public class HideControl {
        public static final int MSG_HIDE = 1;

        private HideHandler mHideHandler;
        private Runnable hideRunable;

        /**
         * Built from initView on the main thread, so HideHandler runs its hides on the UI thread.
         */
        public HideControl() {
            hideRunable = new Runnable() {

                @Override
                public void run() {
                    mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
                }
            };
            mHideHandler = new HideHandler();
        }

        /**
         * Removing the pending runnable first means repeated taps push the hide back, instead of
         * stacking several hides.
         */
        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            if (lat_music.getVisibility() == View.VISIBLE) {
                lat_music.setVisibility(View.VISIBLE);
            }
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        public void endHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
        }

        public void resetHideTimer() {
            // 重新计时
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 5000);
        }

        /**
         * Handles MSG_HIDE by hiding the strip. Other message codes are ignored.
         */
        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        lat_music.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private AsyncTask task = new AsyncTask<String, Void, Boolean>() {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        //doInBackground方法内部执行后台任务,不可在此方法内修改UI
        @Override
        protected Boolean doInBackground(String... params) {
            return null;
        }
    };

    /**
     * Formats the current time with the given pattern in the default locale and time zone. The
     * CHANGE case uses "yyyy-MM-dd" for the history date.
     */
    public static String getCurDate(String format) {
        SimpleDateFormat d = new SimpleDateFormat(format);
        return d.format(new Date());
    }

    public long getCurTimeLong() {
        long time = System.currentTimeMillis() / 1000;//获取的秒数是10位，java中是13位，所以除以1000
        return time;
    }

    /**
     * Raw "arrayList" launch extra, stored as read in onCreateMainView.
     */
    private String arrayList;

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {

    }
}
