/*
 * Drives a floating player panel inflated from float_window_big. It shows the item the shared
 * AudioPlayer is on, toggles play and pause, and opens the play-list dialog, the detail screen and
 * the subscription page. At construction it builds an AudioNews list from the cached home list and
 * shows the first entry as the idle state. While attached to a window it listens to the player:
 * each item change is written to a local history table, and each change, start and pause is
 * broadcast and saved to preferences. When a non-expanded item starts, its detail is fetched and
 * its related audios are spliced into the list right after it.
 */
package com.mivetia.bratania.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDetail;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home.api.HomeMenu;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationListProxy;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.SystemUtils;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.home.widget.Audio_List_Dialog;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.model.AudioHistoryTableModel;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.UserWebActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowView extends LinearLayout implements View.OnClickListener, OnPlayerEventListener {

    /**
     * Host activity: it starts screens, shows dialogs, sends broadcasts, reads preferences and is
     * the key for the shared AudioPlayer.
     */
    private Activity activity;

    private SurfaceView surfaceView;

    private RoundRectLayout round_layout;


    /**
     * Play state shared with other screens through the broadcast and preferences: "1" after the
     * player starts, "2" after a pause, and "2" before any player event.
     */
    private String Stateplay = "2";

    private SurfaceHolder holder;
    private AudioNews audioNews;
    private SmartManager mSmartManager;
    private TextView text_audioname;
    private TextView text_welcome;
    private TextView text_startime;
    private TextView text_line;
    private TextView text_stoptime;
    private ImageView rotationCircleImageView;
    private ImageView image_audiostate;
    /**
     * Id of the item the player is on, set in onChange; it is the id that sendBroadcast sends and
     * the one whose detail onPlayerStart fetches.
     */
    private String musicIdX;
    private LinearLayout popw_misiclist;
    private LinearLayout linear_fotuled;
    private LinearLayout add_focus;
    private RelativeLayout bt_listen_news;
    private RelativeLayout lin_Report;
    private String extension_id;
    private String extension_type;
    private String mainid;
    private ArrayList<HomeMenu> menus = new ArrayList<>();
    /**
     * Play list built by getMenuData from the cached home list; AudioDetailNean later inserts
     * related audios into it. The list dialog falls back to it when no saved list exists.
     */
    private List<AudioNews> list = new ArrayList<>();
    /**
     * Holds the saved list read on a list tap, and is later replaced by the audios of a fetched
     * detail.
     */
    private List<AudioNews> audiolist = new ArrayList<>();
    /**
     * Navigation bar height in pixels, 0 when the device has no navigation bar.
     */
    private int linearheight;
    /**
     * Each entry is one item serialized as a JSON string; the whole list goes to the detail screen
     * in its toString form.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private List<ContentsBean.DatasBean> slideDatasBeanList = new ArrayList<>();
    /**
     * Set only by showlinrear; chowlinrear derives its height from it, so showlinrear must run
     * first.
     */
    private int mheight;
    /**
     * Takes an Activity rather than a plain Context because the panel starts activities and sends
     * broadcasts through it.
     */
    public FloatWindowView(Activity context) {
        super(context);
        activity=context;
        initView(context);
    }

    public FloatWindowView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        activity=context;
        initView(context);
    }

    public FloatWindowView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity=context;
        initView(context);
    }

    /**
     * Inflation must come before intview, since findViewById looks up the inflated children, and
     * getMenuData writes into those views, so it follows intview. The attach listener from
     * setplayservice fires only once the view joins a window, which cannot happen before the
     * constructor returns, so mSmartManager exists by the first onChange.
     */
    private void initView(Context context) {

        LayoutInflater.from(context).inflate(
                R.layout.float_window_big, this);
        intview();
        getMenuData(context);
        listener();
        setplayservice();
        // The history store that onChange writes to is a database file opened, or created, at
        // Config.LIST_ADFILE.
        SQLiteDatabase sqLiteDatabase =
                SQLiteDatabase.openOrCreateDatabase(Config.LIST_ADFILE, null);
        mSmartManager = new SmartManager(sqLiteDatabase);

    }

    private void intview() {

        bt_listen_news= (RelativeLayout) findViewById(R.id.bt_listen_news);
        lin_Report= (RelativeLayout)findViewById(R.id.lin_Report);
        linearheight=getNavigationBarHeight(activity);
        text_audioname = (TextView) findViewById(R.id.text_audioname);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(new MyCallBack());
        round_layout = (RoundRectLayout) findViewById(R.id.round_layout);
        text_welcome = (TextView) findViewById(R.id.text_welcome);
        text_startime = (TextView) findViewById(R.id.text_startime);
        text_line = (TextView) findViewById(R.id.text_line);
        text_stoptime = (TextView) findViewById(R.id.text_stoptime);
        rotationCircleImageView= (ImageView) findViewById(R.id.rotationCircleImageView1);
        image_audiostate= (ImageView) findViewById(R.id.image_audiostate);
        popw_misiclist= (LinearLayout) findViewById(R.id.popw_misiclist);
        linear_fotuled= (LinearLayout) findViewById(R.id.linear_fotuled);
        add_focus= (LinearLayout) findViewById(R.id.add_focus);

    }
    /**
     * Hides the report area; nothing in this class shows it again.
     */
    public void  floatsetVisibility(){
        lin_Report.setVisibility(GONE);
    }
    /**
     * Does nothing unless the view's layout params carry margins; the values are raw pixels.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    /**
     * Rounds to nearest: 55 dp at density 2.75 gives 151.25 + 0.5 = 151.75, truncated to 151 px.
     */
    public  int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public  int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
    public void showlinrear(){

        ViewGroup.LayoutParams layoutParams =  bt_listen_news.getLayoutParams();
      // The bar grows by the navigation bar height: with a 126 px bar and density 3 this is 126 +
      // 165 = 291 px.
      mheight=  linearheight+Dp2Px(activity,55);
        // The params are reassigned only when the height differs, so repeated calls don't request
        // another layout.
        if (layoutParams.height != mheight) {
            layoutParams.height = mheight;
            bt_listen_news.setLayoutParams(layoutParams);
        }
    }
    public void chowlinrear(){

        ViewGroup.LayoutParams layoutParams =  bt_listen_news.getLayoutParams();
        // Uses mheight from the last showlinrear call minus 120 px; with mheight 291 the height
        // becomes 171.
        if (layoutParams.height != mheight-120) {
            layoutParams.height =mheight-120;
            bt_listen_news.setLayoutParams(layoutParams);
        }
    }

    private void listener() {
        popw_misiclist.setOnClickListener(this);
        image_audiostate.setOnClickListener(this);
        linear_fotuled.setOnClickListener(this);
        add_focus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image_audiostate:
                // Toggles through the shared player; the icon changes later, in onPlayerStart or
                // onPlayerPause.
                AudioPlayer.get(activity).playPause();
                break;
            case R.id.popw_misiclist:

                // removeDuplicate keeps the first item for each id. The list saved under
                // "audiolist_data" and the list shown in the dialog follow the same choice: the
                // deduplicated saved list when it has entries, else the list built from the home
                // cache.
                audiolist = SharedPreferencesUtiled.getListData("audio_listed", AudioNews.class);
                audiolist = removeDuplicate(audiolist);
                if (audiolist.size() > 0) {
                    SharedPreferencesUtiled.putListData("audiolist_data", audiolist);
                } else {
                    SharedPreferencesUtiled.putListData("audiolist_data", list);
                }
                if (audiolist.size() > 0) {
                    new Audio_List_Dialog(activity, audiolist).show();
                } else {
                    new Audio_List_Dialog(activity, list).show();
                }
                break;
            case R.id.linear_fotuled:
                // Nothing happens while mList is empty.
                if (mList.size() > 0) {
                    Intent intent = new Intent(activity, AudioDetailActivity.class);
                    intent.putExtra("type", "5");
                    intent.putExtra("url", "audio-details");
                    intent.putExtra("arrayList", mList.toString());
                    activity.startActivity(intent);
                }
                break;
            case R.id.add_focus:

                // The subscription page opens only on the first tap ever; the flag is stored
                // before the activity starts, so every later tap returns at once.
                boolean first_token = SharedPreferencesUtil.getBoolean(activity, "add_focus", false);
                if (!first_token) {

                    JSONObject objt = new JSONObject();
                    try {
                        objt.put("uid", "");
                        objt.put("type", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The payload holds an empty uid and type "0", and is passed in encoded form
                    // as the page's id extra.
                    String id = DescPassUtils.encode(objt.toString());
                    Intent intent;
                    intent = new Intent(activity, UserWebActivity.class);
                    intent.putExtra("url", "ListSubscription");
                    intent.putExtra("id", id);
                    intent.putExtra("type", "3");
                    SharedPreferencesUtil.putBoolean(activity, "add_focus", true);
                    activity.startActivity(intent);
                } else {
                    return;
                }
                break;

        }
    }


    public void refresh() {

    }
    /**
     * Each cached home entry becomes an AudioNews. Content type "1" takes the audio URL and "2"
     * takes the video URL as its audio URL; any other type leaves both the URL and the type unset.
     * The author's display name is the local remark for that uid when it is non-empty, else the
     * name carried by the entry.
     */
    private void getMenuData(Context context) {


        slideDatasBeanList = SharedPreferencesUtiled.getListData("home_list", ContentsBean.DatasBean.class);

        if (slideDatasBeanList.size() > 0) {
            for (int i = 0; i < slideDatasBeanList.size(); i++) {
                ContentsBean.DatasBean datasBean = slideDatasBeanList.get(i);
                AudioNews item = new AudioNews();
                item.setId(datasBean.getId());
                item.setName(datasBean.getName());
                item.setDesc(datasBean.getDesc());
                item.setIcon(datasBean.getIcon());
                item.setAddtime(datasBean.getTime());
                if (datasBean.getContent_type().equals("1")) {
                    item.setAudio_url(datasBean.getAudio_url());
                    item.setContent_type("1");
                } else if (datasBean.getContent_type().equals("2")) {
                    item.setAudio_url(datasBean.getVideo_url());
                    item.setContent_type("2");
                }
                item.setPlaylist_id(datasBean.getPlaylist_id());
                item.setTimedesc(datasBean.getTimedesc());
                item.setAudio_commentcount(datasBean.getAudio_commentcount());
                AudioNews.MediaBean mediaBean = new AudioNews.MediaBean();
                mediaBean.setUid(datasBean.getMedia().getUid());
                mediaBean.setJob(datasBean.getMedia().getJob());
                mediaBean.setPhoto(datasBean.getMedia().getPhoto());
                mediaBean.setFollow(datasBean.getMedia().getFollow());
                mediaBean.setIs_media(datasBean.getMedia().getIs_media());
                if (LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()).length() > 0) {
                    mediaBean.setName(LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()));
                } else {
                    mediaBean.setName(datasBean.getMedia().getName());
                }
                item.setMedia(mediaBean);
                list.add(item);
            }
        }

        // The first cached entry becomes the idle display with a play icon, and mainid keeps its
        // id; with an empty cache the views keep their layout defaults.
        if (slideDatasBeanList.size() > 0) {

            text_audioname.setText(slideDatasBeanList.get(0).getName());
            text_welcome.setText(context.getString(R.string.general_click_listen));
            image_audiostate.setVisibility(VISIBLE);
            image_audiostate.setImageResource(R.drawable.lb_ic_play);

            mainid = slideDatasBeanList.get(0).getId();

            // Falls back to the bundled default logo when the first entry has no icon.
            if (StringUtil.isNullOrEmpty(slideDatasBeanList.get(0).getIcon())) {
                Glide.with(activity).load(R.mipmap.default_logo_rect).into(rotationCircleImageView);
            } else {
                Glide.with(activity).load(slideDatasBeanList.get(0).getIcon()).into(rotationCircleImageView);
            }

        }


    }
    private void setaudiomend(String type, Integer page) {
        GETBSInformationListProxy getBSHomeListProxy = new GETBSInformationListProxy(activity, "0", page + "", type, "");
        getBSHomeListProxy.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {

                if (result != null) {
                    List<ContentsBean.DatasBean> list = (ArrayList) result;
                    for (int i = 0; i < list.size(); i++) {
                        ContentsBean.DatasBean datasBean = list.get(i);

                        if (SlideItemDelagate(datasBean)) {
                            if (!datasBean.getTarget().equals("1")) {
                                slideDatasBeanList.add(datasBean);
                                //保存到集合中为了将所有的集合整合一起传到详情
                                JsonObject audioJson = new JsonObject();
                                audioJson.addProperty("id", datasBean.getId());
                                audioJson.addProperty("name", datasBean.getName());

                                audioJson.addProperty("desc", datasBean.getDesc());

                                audioJson.addProperty("icon", datasBean.getIcon());
                                audioJson.addProperty("addtime", datasBean.getTime());

                                audioJson.addProperty("audio_url", datasBean.getAudio_url());

                                audioJson.addProperty("view_count", datasBean.getVideocount());

                                audioJson.addProperty("playlist_id", datasBean.getPlaylist_id());

                                audioJson.addProperty("timedesc", datasBean.getTimedesc());

                                audioJson.addProperty("audio_commentcount", datasBean.getAudio_commentcount());
                                JsonObject mediaJson = new JsonObject();
                                mediaJson.addProperty("uid", datasBean.getMedia().getUid());
                                mediaJson.addProperty("job", datasBean.getMedia().getJob());
                                mediaJson.addProperty("photo", datasBean.getMedia().getPhoto());
                                mediaJson.addProperty("follow", datasBean.getMedia().getFollow());
                                mediaJson.addProperty("is_media", datasBean.getMedia().getIs_media());
                                if (LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()).length() > 0) {
                                    mediaJson.addProperty("name", LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()));
                                } else {
                                    mediaJson.addProperty("name", datasBean.getMedia().getName());
                                }
                                audioJson.add("media", mediaJson);

                                mList.add(audioJson.toString());
                            }
                        }
                    }
                }
            }
        });
        getBSHomeListProxy.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        getBSHomeListProxy.asyncExecute();

    }


    /**
     * The panel gets the player's events while it is in a window, starting with the item the
     * player holds.
     */
    public void  setplayservice() {
        // Removing the listener on detach keeps the player from calling this view while it is out
        // of a window; each later attach registers it again and resyncs.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AudioPlayer.get(activity).addOnPlayEventListener(FloatWindowView.this);
                onChange(AudioPlayer.get(activity).getPlayingMusic());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AudioPlayer.get(activity).removeOnPlayEventListener(FloatWindowView.this);
            }
        });
    }
    public void showPopwindow(String linkurl, String content_id) {

    }



    /**
     * Only content type "1" passes; a null or empty type and every other value give false.
     */
    public static boolean SlideItemDelagate(ContentsBean.DatasBean slideArticleListBean) {

        if (TextUtil.isEmpty(slideArticleListBean.getContent_type())) {
            return false;
        }

        if ("1".equals(slideArticleListBean.getContent_type())) {
            return true;
        }


        return false;
    }

    @Override
    public void onChange(AudioNews music) {
        // A null item is ignored, so the panel keeps showing the previous one.
        if (music == null) {
            return;
        }

            audioNews =music;
            Log.i("onChangefow", audioNews.getName());
            // Content type "2" shows round_layout, which holds the surface view, and any other
            // non-null type hides it; a null type leaves it as it was.
            if (audioNews.getContent_type() != null) {
                if (audioNews.getContent_type().equals("2")) {
                    round_layout.setVisibility(View.VISIBLE);
                } else {
                    round_layout.setVisibility(GONE);
                }
            }

            musicIdX = music.getId();


            AudioHistoryTableModel audioHistoryTableModel=new AudioHistoryTableModel();
            try {
                audioHistoryTableModel.addtime=getCurDate("yyyy-MM-dd");
                // scantime is Unix time in seconds stored as a string; addtime is the local
                // calendar day in yyyy-MM-dd form.
                audioHistoryTableModel.scantime=getCurTimeLong()+"";
                audioHistoryTableModel.id=musicIdX;
                audioHistoryTableModel.data=audioNews;

                // Deleting rows with this id before inserting keeps one history row per item,
                // carrying the latest time. Any exception here is only printed, so the views below
                // are still updated.
                mSmartManager.delete(AudioHistoryTableModel.class,"id=?",new String[]{musicIdX+""});
                mSmartManager.insert(audioHistoryTableModel);

                List<AudioHistoryTableModel> audioHistoryTableModels =   mSmartManager.queryObjects(AudioHistoryTableModel.class);

                Log.i("AudioHistoryTableModel","所有数据:"+audioHistoryTableModels);
            }catch (Exception e){
                e.printStackTrace();
            }



            // The current id is also saved under "moadid".
            SharedPreferencesUtil.putString(activity, "moadid", musicIdX);
            // Swaps the welcome text for the time fields once an item is selected.
            text_welcome.setVisibility(GONE);
            text_startime.setVisibility(VISIBLE);
            text_stoptime.setVisibility(VISIBLE);
            text_line.setVisibility(VISIBLE);
            image_audiostate.setVisibility(VISIBLE);
            refresh();

            // Expanded items save extension_type "1" and keep their id in extension_id, others
            // save "2"; onPlayerStart fetches details only for the latter.
            if (music.isIsexpand()) {
                extension_type = "1";
                extension_id =  music.getId();

                SharedPreferencesUtil.putString(activity, "extension_type", extension_type);

            } else {
                extension_type = "2";
                musicIdX = music.getId();
                SharedPreferencesUtil.putString(activity, "extension_type", extension_type);
            }

        sendBroadcast();


    }
    /**
     * Seconds since the epoch, truncated.
     */
    public long getCurTimeLong(){
        return System.currentTimeMillis()/1000;
    }
    /**
     * Formats with the default locale and time zone.
     */
    public static String getCurDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        return sdf.format(date);
    }


    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayerStart() {


        // A Handler made without a looper argument posts to the calling thread's looper. After 100
        // ms the current item's detail is fetched unless the item is expanded; this reads
        // audioNews, so onChange must have set it first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!audioNews.isIsexpand()) {
                    AudioDetailNean(musicIdX);
                }
            }
        }, 100);

        // Shows the pause icon, then saves state "1" and broadcasts it.
        image_audiostate.setImageResource(R.drawable.lb_ic_pause);
        Stateplay = "1";
        SharedPreferencesUtil.putString(activity, "Stateplay", Stateplay);
        sendBroadcast();

    }

    @Override
    public void onPlayerPause() {
        Log.i("audioonChanges", "onPlayerPause");
        Stateplay = "2";

        image_audiostate.setImageResource(R.drawable.lb_ic_play);
        SharedPreferencesUtil.putString(activity, "Stateplay", Stateplay);
        sendBroadcast();

    }

    /**
     * Returns the system navigation_bar_height dimension in pixels, or 0 when hasNavBar reports no
     * bar or the dimension is not found.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 检查是否存在虚拟按键栏
     *
     * @param context
     * @return
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // The system's config_showNavigationBar value decides, unless the override property is
        // "1", which forces no bar, or "0", which forces a bar. If that resource does not exist, a
        // bar is assumed whenever the device has no permanent menu key.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = res.getBoolean(id);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判定是否需要隐藏虚拟按键栏的方法
     *
     * @return
     */
    private static String getNavBarOverride() {
        // Reads the qemu.hw.mainkeys system property by reflection on the hidden SystemProperties
        // class. Below KitKat, or if any step throws, it returns null, so hasNavBar keeps the
        // resource value.
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    @Override
    public void onPublish(int progress) {
        Log.i("FloatWindowView", "onPublish");
        refresh();
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * Returns true when the activity is null, finishing or destroyed.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }
    }

    private String formatTime(long timeMs) {
        return "" + SystemUtils.formatTime("mm:ss", timeMs);
    }

    /**
     * On success the fetched detail replaces audioNews, and its audios become audiolist after the
     * previous audiolist is emptied. Each audio not already in list, matched by id, is inserted
     * after the entry with the requested id, in the detail's order. Example: list [a, b], id a,
     * audios [x, b, y]: x goes to index 1, b is skipped, y goes to index 2, giving [a, x, y, b].
     * Failures leave list unchanged.
     */
    private void  AudioDetailNean(String id) {

        GetBSAudioDetail getBSAudioDetail = new GetBSAudioDetail(activity, id);
        getBSAudioDetail.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                if (result != null) {
                    if (audiolist != null) {
                        audiolist.clear();
                    }
                    audioNews = (AudioNews) result;

                    audiolist = audioNews.getAudios();

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(id)) {
                            int pos = i + 1;
                            for (int j = 0; j < audiolist.size(); j++) {
                                boolean isadd = false;
                                for (int k = 0; k < list.size(); k++) {
                                    if (list.get(k).getId().equals(audiolist.get(j).getId())) {
                                        isadd = true;
                                        break;
                                    }
                                }
                                if (!isadd) {
                                    list.add(pos++, audiolist.get(j));
                                }
                            }
                        }
                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                }
            }
        });
        getBSAudioDetail.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {

            }
        });
        getBSAudioDetail.asyncExecute();

    }
    /**
     * Broadcasts the current id and play state on the action "com.mivetia.bratania", and saves the same
     * state under both "musictype" and "Stateplay".
     */
    private  void sendBroadcast(){

        Intent intent = new Intent();
        intent.setAction("com.mivetia.bratania");
        intent.putExtra("muiclistid", musicIdX);
        intent.putExtra("Stateplay", Stateplay);

        activity.sendBroadcast(intent);
        SharedPreferencesUtil.putString(activity, "musictype", Stateplay);
        SharedPreferencesUtil.putString(activity, "Stateplay", Stateplay);
    }

    /**
     * Keeps the first item for each id, removes later ones in place and returns the same list. The
     * inner loop runs from the end, so a removal never shifts an index still to be checked.
     * Example: ids [a, b, a, c, b] become [a, b, c, b] after i = 0 and [a, b, c] after i = 1.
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
}
