/*
 * Shows a paged list of radio broadcasts (Livemode entries) beside a player panel, and drives
 * playback through the PlayLiveService held by AppCache. onCreateView binds the service and wires
 * the views. initData then either reuses the service's cached list or loads page 1 through
 * loderBroadcastList. Item clicks, the "radio" broadcast receiver and the prev/next buttons pass
 * the list to the service and start it at a position in that list. The service reports back
 * through OnLiveEventListener (onChange, onPlayerStart, onPlayerPause, onPublish), and these
 * callbacks refresh the seek bar, time labels, artwork and highlighted row. The islive and nowplay
 * codes on each entry decide whether it may play and whether the seek bar behaves as a live bar
 * (max 1) or an on-demand bar.
 */
package com.mivetia.bratania.view.home.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.live.Livemode;
import com.mivetia.bratania.core.mode.live.biz.GETradioLiveList;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.utils.SystemUtils;
import com.mivetia.bratania.utils.Timeconversion;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.audio.AppCache;
import com.mivetia.bratania.view.audio.widget.BubbleSeekBar;
import com.mivetia.bratania.view.enums.PlayModeEnum;
import com.mivetia.bratania.view.home.adapter.LiveRadioAdapter;
import com.mivetia.bratania.view.home.listener.OnLiveEventListener;
import com.mivetia.bratania.view.home.service.PlayLiveService;
import com.mivetia.bratania.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 直播流音频
*
*
* */



public class RadioFragment extends BaseFragment implements View.OnClickListener, OnLiveEventListener {
    private static final String TAG = "RadioFragment";
    private View mView;
    private SwipeRefreshLayout  refresh_view;
    private AutoLoadListView lv_audio_news;
    private LiveRadioAdapter liveRadioAdapter;
    /**
     * Entries the adapter displays. A refresh clears it and a load-more appends to it. Its indices
     * are the positions passed to the service's play().
     */
    private List<Livemode> list=new ArrayList<Livemode>();

    /**
     * Gets the playable entries on each playable click in isPlay. Only its size is read, to decide
     * whether prev/next start out enabled.
     */
    private List<Livemode> PlayList=new ArrayList<Livemode>();
    private ImageView Live_list,reverse_order;
    private ImageView music_setup;
    private TextView item_list;
    private ImageView live_play,live_way;
    private ImageView album_image;
    private ImageView listen_back_img;
    private ImageView listen_next_img;
    /**
     * True while the list is in its loaded order. Each tap on reverse_order flips it, and it picks
     * which order icon to show.
     */
    private boolean isOrder=true;

    private LinearLayout linear_name;
    private LinearLayout linear_play,rl_live;
    private LinearLayout lat_music;
    private ObjectAnimator animator;

    /**
     * Last position, in milliseconds, written to text_startime. seekAmount jumps from it, and
     * onPublish uses it to update the label at most once per second.
     */
    private int mLastProgress;
    private TextView the_listening;

    private BubbleSeekBar seekBar;//进度条
    private TextView text_serial;//节目名称
    private TextView text_startime,text_stoptime;
    private ImageView image_back,image_pic;
    private TextView broadcast_name;
    private TextView broadcast_time;
    private ImageView image_houtui,image_kj;
    /**
     * Page index sent to GETradioLiveList. A refresh or a reload broadcast resets it to 1, and
     * each load-more adds one, so after two load-mores page 3 is requested.
     */
    private int endTime=1;
    private LinearLayout ll_top;
    /**
     * mPosY is the Y of the finger-down on rl_live and mCurPosY the latest move. They are compared
     * on finger-up to detect a vertical swipe.
     */
    private float mPosY;
    private float mCurPosY;


    private int speed=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode keeps the player layout from resizing, and the keyboard stays hidden while this
        // screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mView = inflater.inflate(R.layout.fragment_radio, container, false);
        // The service is bound before initData runs, because initData reads
        // AppCache.getPlayLiveService(). If that is still null, initData falls back to loading the
        // list from the network.
        AppCache.bindPlayLiveService(getActivity());
        intview();
        // The animator must exist before setTextVisibility starts it, and initData can already
        // reach setTextVisibility through onChange.
        iconanimator();
        setListener();
        initData();
        // Runs after intview because it sets the level on live_way.
        initPlayMode();
        IntentFilter RadioInten = new IntentFilter();
        RadioInten.addAction("radio");
        // Listens for "radio" intents handled by RadioReceiver. onDestroy unregisters it from the
        // context.
        getActivity().registerReceiver(RadioReceiver,RadioInten);
        return mView;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in the onCreateView override above, so this BaseFragment hook builds
        // nothing.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {

    }

    protected String getScreenName() {
        return null;
    }

    /**
     * Looks up every view, installs swipe detection on rl_live and sets the starting state.
     * Prev/next and the view toggle are disabled, the seek bar has an empty range, and two labels
     * are filled from the settings JSON.
     */
    private void intview(){
        seekBar =(BubbleSeekBar)mView.findViewById(R.id.sten_jindutiao_sb);
        image_back =(ImageView)mView.findViewById(R.id.image_back);
        refresh_view=(SwipeRefreshLayout)mView.findViewById(R.id.refresh_view);
        lv_audio_news=(AutoLoadListView)mView.findViewById(R.id.lv_audio_news);
        reverse_order=(ImageView)mView.findViewById(R.id.reverse_order);
        Live_list=(ImageView)mView.findViewById(R.id.Live_list);
        music_setup=(ImageView)mView.findViewById(R.id.music_setup);//切换视图
        linear_name=(LinearLayout)mView.findViewById(R.id.linear_name);//直播名
        linear_play=(LinearLayout)mView.findViewById(R.id.linear_play);
        rl_live=(LinearLayout)mView.findViewById(R.id.rl_live);
        live_way=(ImageView)mView.findViewById(R.id.live_way);
        live_play=(ImageView)mView.findViewById(R.id.live_play);
        listen_back_img=(ImageView)mView.findViewById(R.id.listen_back_img);
        listen_next_img=(ImageView)mView.findViewById(R.id.listen_next_img);
        // These stay off until isPlay or notifyAdapter can judge them against the playing
        // position.
        listen_next_img.setEnabled(false);
        listen_back_img.setEnabled(false);
        //文字
        text_serial=(TextView)mView.findViewById(R.id.text_serial);//节目
        the_listening=(TextView)mView.findViewById(R.id.the_listening);
        broadcast_name=(TextView)mView.findViewById(R.id.broadcast_name);//节目名
        broadcast_time=(TextView)mView.findViewById(R.id.broadcast_time);//直播时间
        album_image=(ImageView)mView.findViewById(R.id.album_image);//图片
        item_list=(TextView)mView.findViewById(R.id.item_list);//列表

        image_pic=(ImageView)mView.findViewById(R.id.image_pic);//大图
        ll_top=(LinearLayout)mView.findViewById(R.id.ll_top);

        text_startime=(TextView)mView.findViewById(R.id.text_startime);
        text_stoptime=(TextView)mView.findViewById(R.id.text_stoptime);
        lat_music=(LinearLayout)mView.findViewById(R.id.lat_music);//视图
        image_houtui=(ImageView)mView.findViewById(R.id.image_houtui);
        image_kj=(ImageView)mView.findViewById(R.id.image_kj);
        // Only notifyAdapter enables the view toggle, and only for non-live or replay entries.
        music_setup.setEnabled(false);

        seekBar.setMin(0);
        // Min and max are both 0, so the bar has no range until onChange or onPlayerStart sets one
        // from the playing entry.
        seekBar.setMax(0);
        seekBar.updateThumbText("00:00/00:00");

        // Labels are read by key from the settings JSON, and optString yields an empty string for
        // a missing key.
        item_list.setText(NMApplicationContext.getInstance().getSetting().optString("itemlist"));
        text_serial.setText(NMApplicationContext.getInstance().getSetting().optString("live"));
        rl_live.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mPosY=event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY=event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A positive difference means the finger moved down, and more than 100 px
                        // in either direction counts as a swipe. Example: down at 300 and last
                        // move at 450 gives +150, so flingbottom runs; 300 to 250 gives -50, too
                        // short, so nothing happens.
                        if(mCurPosY-mPosY>0&&(Math.abs(mCurPosY-mPosY)>100)){
                            //向下滑
                            flingbottom();
                        }else if(mCurPosY-mPosY<0&&(Math.abs(mCurPosY-mPosY)>100)){
                            //向上滑
                            flingtop();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false hands each event on to the view's own handling, so the click
                // listener on rl_live still fires.
                return false;
            }

        });

    }

    /**
     * Installs the drag handling on the seek bar when the service exists. onPublish calls it on
     * every progress tick, which replaces the listener each time.
     */
    private void getLivepade() {
        if (AppCache.getPlayLiveService() != null) {

            seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
                    //拖动bar移动的过程中
                    bubbleSeekBar.updateThumbText(formatTime((long) progress)+"/"+ formatTime(AppCache.getPlayLiveService().getDuration()));
                }

                @Override
                public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                    //当拖动开始时
                    bubbleSeekBar.setProgress(0);
                }

                @Override
                public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                    //当拖动结束时

                    if (AppCache.getPlayLiveService().isPlaying() || AppCache.getPlayLiveService().isPausing()) {
                        int seekBarPosition = bubbleSeekBar.getProgress();
                        AppCache.getPlayLiveService().seekTo(seekBarPosition);
                        text_startime.setText(formatTime(seekBarPosition));
                        mLastProgress = seekBarPosition;
                    } else {
                        bubbleSeekBar.setProgress(0);
                    }
                }
            });
        }
    }

    /**
     * Routes all button taps to onClick, and wires pull-to-refresh, load-more and item clicks to
     * the list loader and to isPlay.
     */
    private void setListener() {
        //条目点击
        Live_list.setOnClickListener(this);
        //切换
        music_setup.setOnClickListener(this);
        //播放模式
        live_way.setOnClickListener(this);
        //播放事件
        live_play.setOnClickListener(this);
        image_back.setOnClickListener(this);
        rl_live.setOnClickListener(this);
        listen_back_img.setOnClickListener(this);
        listen_next_img.setOnClickListener(this);
        reverse_order.setOnClickListener(this);
        image_kj.setOnClickListener(this);
        image_houtui.setOnClickListener(this);
        //下拉刷新监听
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 with isFresh true, so the loaded entries
                // replace the list instead of joining it.
                endTime=1;
                loderBroadcastList(true, "1", endTime);
            }
        });
        //加载更多监听
        lv_audio_news.setOnLoadListener(new AutoLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page with isFresh false, so the results are appended
                // to the list.
                endTime++;
                loderBroadcastList(false, "1", endTime);
            }
        });

        lv_audio_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //播放被点击的条目
                String islive=list.get(position).getIslive();
                String nowplay=list.get(position).getNowplay();

                if (islive.equals("1")){

                    if (nowplay.equals("0")) {
                        //未开始的状态
                        isPlay(false, position, NMApplicationContext.getInstance().getSetting().optString("nostart"));
                        // Live and not-yet-playable entries switch back from lat_music to
                        // album_image. notifyAdapter disables the toggle for live entries, so the
                        // user could not switch back themselves.
                        if (lat_music.getVisibility() == View.VISIBLE) {
                            album_image.setVisibility(View.VISIBLE);
                            lat_music.setVisibility(View.GONE);
                        }
                    } else if (nowplay.equals("1")) {
                        //直播中
                        isPlay(true, position, NMApplicationContext.getInstance().getSetting().optString("LIVE"));
                        if (lat_music.getVisibility() == View.VISIBLE) {
                            album_image.setVisibility(View.VISIBLE);
                            lat_music.setVisibility(View.GONE);
                        }
                    } else if (nowplay.equals("2")) {
                        //直播已结束
                        isPlay(false, position, NMApplicationContext.getInstance().getSetting().optString("live-end"));
                        if (lat_music.getVisibility() == View.VISIBLE) {
                            album_image.setVisibility(View.VISIBLE);
                            lat_music.setVisibility(View.GONE);
                        }
                    } else {
                        //回播中
                        isPlay(true, position, NMApplicationContext.getInstance().getSetting().optString("replylisten"));
                    }
                }else{
                    //已回播
                    isPlay(true, position, NMApplicationContext.getInstance().getSetting().optString("replylisten"));
                }
            }
        });

    }

    /*展示判断*/
    private void isPlay(boolean isstart,int position,String rompt){
        // For a playable pick, shows the entry, fills in stream URLs, decides prev/next, hands the
        // list to the service and plays the clicked position. Otherwise only the toast text rompt
        // is shown.
        if (isstart) {
            Livemode livemode=list.get(position);
            setTextVisibility(livemode);
            for (int i =0;i<list.size();i++){
                // Each entry that is live now gets its audio URL from json_param through parseUrl,
                // not only the clicked one, before the list reaches the service.
                if (list.get(i).getIslive().equals("1")&&list.get(i).getNowplay().equals("1")) {
                    //正在直播
                    parseUrl(list.get(i), list.get(i).getJson_param());
                }
                // Playable means a scheduled entry that is live ("1") or in replay ("3"), or any
                // entry that is not scheduled live. Example: islive "1" with nowplay "0" is
                // excluded, while islive "0" is included whatever its nowplay.
                if (list.get(i).getIslive().equals("1")&&(list.get(i).getNowplay().equals("1")||list.get(i).getNowplay().equals("3"))||
                        (!list.get(i).getIslive().equals("1"))) {
                    PlayList.add(list.get(i));
                }
            }
            if (PlayList.size()<=1){
                listen_next_img.setEnabled(false);
                listen_back_img.setEnabled(false);
            }else{
                listen_next_img.setEnabled(true);
                listen_back_img.setEnabled(true);
            }

            // The service receives the whole list, not PlayList, so position indexes the same
            // entries the adapter shows. The order is: set the list, cache it, run
            // analeysisAudioStay, then play.
            AppCache.getPlayLiveService().setLiveNews(list);
            AppCache.getPlayLiveService().setCacheLiveList(list);//缓存到本地
            AppCache.getPlayLiveService().analeysisAudioStay();

            //播放
            AppCache.getPlayLiveService().play(position);
            // Registers this fragment for the service's callbacks. onChange is also called
            // directly so the panel updates without waiting for one.
            playListener();
            //改变视图
            onChange(livemode);
        } else {
            MyToast.makeText(getContext(),rompt,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fills the player panel from one entry. The artwork is the entry's icon, or the media photo
     * when the icon is empty, with a default image on load error. The time range is shown as
     * HH:mm.
     */
    private void setTextVisibility(Livemode livemode){
        //播放事件的内容
        if (StringUtil.isNullOrEmpty(livemode.getIcon())) {
            // Exceptions on the media-photo path are caught and printed rather than passed up.
            try {
                Glide.with(getContext()).load(livemode.getMedia().getPhoto()).centerCrop().error(R.mipmap.audio_default).into(album_image);
                Glide.with(getContext()).load(livemode.getMedia().getPhoto()).error(R.mipmap.audio_default).into(image_pic);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            Glide.with(getContext()).load(livemode.getIcon()).centerCrop().error(R.mipmap.audio_default).into(album_image);
            Glide.with(getContext()).load(livemode.getIcon()).error(R.mipmap.audio_default).into(image_pic);
        }
        text_serial.setText(livemode.getMedia().getName());
        the_listening.setText(NMApplicationContext.getInstance().getSetting().optString("current-listening"));
        // The configured timezone string is appended to the raw start and end values before they
        // become timestamps. Those are parsed as longs and formatted HH:mm, giving text such as
        // "08:00-09:00". An empty live_start skips the block and leaves the previous name and time
        // text.
        String timezone= NMApplicationContext.getInstance().getConfigurationMode().getTimezone();
        String live_start= livemode.getLive_start();
        String live_end = livemode.getLive_end();
        if (!live_start.equals("")){
            live_start=Timeconversion.dateTimeStamp(live_start+timezone);
            live_end= Timeconversion.dateTimeStamp(live_end+timezone);
            String  time_st = Timeconversion.timeStamp2Date(Long.parseLong(live_start), "HH:mm");
            String  time_ed = Timeconversion.timeStamp2Date(Long.parseLong(live_end), "HH:mm");
            Timeconversion.timeStamp2Date(Long.parseLong(live_start), "yyyy-MM-dd");
            broadcast_name.setText(livemode.getName());
            broadcast_time.setText(time_st+"-"+time_ed);
        }
        // Starts the rotation built in iconanimator and shows the playing icon whenever an entry
        // is displayed.
        animator.start();
        live_play.setImageResource(R.mipmap.start);
    }


    /**
     * 播放状态改变监听
     */
    private void playListener() {
        // From here on the service calls onChange, onPlayerStart, onPlayerPause and onPublish on
        // this fragment.
        AppCache.getPlayLiveService().setOnLivetListener(this);
    }


    /**
     * 更新条目
     */
    private void notifyAdapter() {
        // Highlights and scrolls to the playing row. It then sets prev/next enabled state and
        // opacity from the playing position, and enables the view toggle for the right entries.
        if (liveRadioAdapter != null) {
            liveRadioAdapter.setCurrentPlayPosition(AppCache.getPlayLiveService().getPlayingPosition(), AppCache.getPlayLiveService().isPlaying());
            liveRadioAdapter.notifyDataSetChanged();
            //移动条目滚动
            lv_audio_news.smoothScrollToPosition(AppCache.getPlayLiveService().getPlayingPosition());

        }
        /*禁止上一首为第一首*/
        //播放的是第一首
        if (AppCache.getPlayLiveService().getPlayingPosition() == 0&&AppCache.getPlayLiveService().getPlayingPosition()!=list.size()-1 ) {
            listen_back_img.setEnabled(false);
            listen_back_img.setAlpha((float) 0.5);
            listen_next_img.setEnabled(true);
            listen_next_img.setAlpha((float) 1.0);
        }else if(AppCache.getPlayLiveService().getPlayingPosition() == list.size()-1&&AppCache.getPlayLiveService().getPlayingPosition()!=0){
            listen_next_img.setEnabled(false);
            listen_next_img.setAlpha((float) 0.5);
            listen_back_img.setEnabled(true);
            listen_back_img.setAlpha((float) 1.0);
        }else if(AppCache.getPlayLiveService().getPlayingPosition() == list.size()-1&&AppCache.getPlayLiveService().getPlayingPosition()==0){
            listen_next_img.setEnabled(false);
            listen_next_img.setAlpha((float) 0.5);
            listen_back_img.setEnabled(false);
            listen_back_img.setAlpha((float) 0.5);
        }else{
            listen_back_img.setEnabled(true);
            listen_back_img.setAlpha((float) 1.0);
            listen_next_img.setEnabled(true);
            listen_next_img.setAlpha((float) 1.0);
        }
        // The view toggle is usable only for an entry that is not scheduled live, or one in replay
        // ("3").
        if (!AppCache.getPlayLiveService().getmPlayingLive().getIslive().equals("1")||
                AppCache.getPlayLiveService().getmPlayingLive().getNowplay().equals("3")){
            music_setup.setEnabled(true);
            music_setup.setAlpha((float) 1.0);
        }else{
            music_setup.setEnabled(false);
            music_setup.setAlpha((float) 0.5);
        }
        // After the position rules, the back button is turned off again if any other entry, before
        // or after the playing one, is not started ("0") or ended ("2"). The playing entry itself
        // matches neither branch.
        for (int i=0;i<list.size();i++){
            if (AppCache.getPlayLiveService().getPlayingPosition()>i){
                if (list.get(i).getNowplay().equals("0")||list.get(i).getNowplay().equals("2")){
                    listen_back_img.setEnabled(false);
                    listen_back_img.setAlpha((float) 0.5);
                }
            }else if (AppCache.getPlayLiveService().getPlayingPosition()<i){
                if (list.get(i).getNowplay().equals("0")||list.get(i).getNowplay().equals("2")){
                    listen_back_img.setEnabled(false);
                    listen_back_img.setAlpha((float) 0.5);
                }
            }
        }
    }

    /*
    *最开始的条目展示的
    */
    private void initData() {
        // With a non-empty cached list in the service, that list is reused and no request is made.
        // Otherwise page endTime (1 at start) is fetched.
        if (AppCache.getPlayLiveService() != null && AppCache.getPlayLiveService().getCacheLiveList().size() > 0) {
            list.clear();
            list.addAll(AppCache.getPlayLiveService().getCacheLiveList());
            liveRadioAdapter = new LiveRadioAdapter(getActivity(), getActivity(), list);
            lv_audio_news.setAdapter(liveRadioAdapter);
            // When not playing, an existing current entry is toggled through playPause; with no
            // current entry, playback starts at index 0.
            if (!AppCache.getPlayLiveService().isPlaying()) {

                if (AppCache.getPlayLiveService().getmPlayingLive() != null) {
                    play();
                } else {
                    AppCache.getPlayLiveService().play(0);
                }
            }
            AppCache.getPlayLiveService().setOnLivetListener(this);

            // onChange returns at once if the service has no playing entry.
            onChange(AppCache.getPlayLiveService().getmPlayingLive());
        } else {
            loderBroadcastList(true, "1", endTime);
        }
    }

    /**
     * Handles "radio" intents. With a non-empty "type" extra it reloads page 1. Without "id" it
     * plays the first playable entry in list order; with "id" it plays the entry whose getIdX
     * matches, if that entry is playable.
     */
    private BroadcastReceiver RadioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("radio")){
                if (StringUtil.isNullOrEmpty(intent.getStringExtra("type"))){
                    if (StringUtil.isNullOrEmpty(intent.getStringExtra("id"))){
                        // parseUrl runs only for entries scanned before the loop returns, so live
                        // entries after the chosen one keep their unresolved URL. Example: [islive
                        // 1/nowplay 0, islive 1/nowplay 2, islive 0] plays index 2.
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getIslive().equals("1") && list.get(i).getNowplay().equals("1")) {
                                parseUrl(list.get(i), list.get(i).getJson_param());

                            }
                            if (list.get(i).getIslive().equals("1")&&(list.get(i).getNowplay().equals("1")||list.get(i).getNowplay().equals("3"))||
                                    (!list.get(i).getIslive().equals("1"))) {
                                AppCache.getPlayLiveService().setLiveNews(list);
                                AppCache.getPlayLiveService().setCacheLiveList(list);//缓存到本地
                                AppCache.getPlayLiveService().analeysisAudioStay();

                                AppCache.getPlayLiveService().play(i);
                                playListener();
                                onChange(list.get(i));
                                return;
                            }
                        }
                    }else{
                        String id =intent.getStringExtra("id");
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getIslive().equals("1") && list.get(i).getNowplay().equals("1")) {
                                parseUrl(list.get(i), list.get(i).getJson_param());
                            }
                            // Only the entry with the matching id starts playback, which ends the
                            // scan.
                            if (list.get(i).getIdX().equals(id)){
                                // A matching entry that is not playable does not end the loop, so
                                // nothing plays unless a later entry also matches.
                                if ((list.get(i).getIslive().equals("1")&&(list.get(i).getNowplay().equals("1")||list.get(i).getNowplay().equals("3"))||
                                        (!list.get(i).getIslive().equals("1")))) {
                                    AppCache.getPlayLiveService().setLiveNews(list);
                                    AppCache.getPlayLiveService().setCacheLiveList(list);//缓存到本地
                                    AppCache.getPlayLiveService().analeysisAudioStay();

                                    AppCache.getPlayLiveService().play(i);
                                    playListener();
                                    onChange(list.get(i));
                                    return;
                                }

                            }
                        }
                    }
                }else{
                    //重新加载列表
                    endTime=1;
                    // Same reset as pull-to-refresh: page 1, with the list replaced.
                    loderBroadcastList(true, "1", endTime);
                }

            }
        }
    };


    /**
     * 装载直播list
     */
    public void loderBroadcastList(final boolean isFresh, String type, int startIndex) {
        // Requests one page of the given type; startIndex is sent as a string. Both handlers stop
        // the refresh spinner and the load-more footer before doing anything else, so neither
        // indicator is left running.
        GETradioLiveList service = new GETradioLiveList(getActivity(), type, startIndex +"");
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(final Service aService, final Object aResult) {

                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                // A null result leaves the list unchanged, even on a refresh.
                if (aResult != null) {
                    if (isFresh) {
                        list.clear();
                    }
                    // The result is cast unchecked, so it must be a List of Livemode.
                    list.addAll((List<Livemode>) aResult);
                    // A new adapter is built over the same list after each success, which also
                    // covers the first load while liveRadioAdapter is still null.
                    liveRadioAdapter = new LiveRadioAdapter(getActivity(), getActivity(), list);
                    lv_audio_news.setAdapter(liveRadioAdapter);

                }
            }
        });
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(final Service aService, final Exception aException) {

                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();

                // A failed refresh empties the list. A failed load-more keeps what was loaded but
                // leaves endTime advanced.
                if (isFresh) {
                    list.clear();
                }
                if (liveRadioAdapter != null) {
                    liveRadioAdapter.notifyDataSetChanged();
                }

            }
        });
        service.asyncExecute();

    }


    /**
     * Formats a time as mm:ss through SystemUtils. Values in this class are milliseconds: 15000
     * per skip and 1000 between label updates.
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    /**
     * The back key hands playback over to the background service and closes the activity. Other
     * keys go to the host activity's onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.getActivity().onKeyDown(keyCode, event);
    }

    private void backEvent() {
        if (AppCache.getPlayLiveService() != null) {
            AppCache.getPlayLiveService().setBackgroundServices(true);
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Detaches this fragment from the service so no callbacks reach views that are gone. The
        // receiver registered in onCreateView is removed here.
        PlayLiveService service = AppCache.getPlayLiveService();
        if (service != null) {
            service.setOnLivetListener(null);
        }
        getContext().unregisterReceiver(RadioReceiver);
        super.onDestroy();
    }

    @Override
    public void onChange(Livemode mLive) {
        // Syncs the panel with the service whenever the playing entry changes. The seek bar takes
        // the service's current position. Live entries (nowplay "1") get max 1 with a fixed
        // "00:00" thumb because a stream has no duration; other entries get the service's duration
        // as max.
        if (mLive == null) {
            return;
        }

        seekBar.setProgress((int) AppCache.getPlayLiveService().getCurrentPosition());

        // The live check reads the service's playing entry, not the mLive argument. The argument
        // supplies only the stop-time label.
        if (!AppCache.getPlayLiveService().getmPlayingLive().getNowplay().equals("1")) {
            seekBar.setMax((int) AppCache.getPlayLiveService().getDuration());
        } else {
            seekBar.setMax(1);
            seekBar.updateThumbText("00:00");
        }
        mLastProgress = 0;
        text_startime.setText("00:00");
        text_stoptime.setText(formatTime(mLive.getDuration()));

        if (AppCache.getPlayLiveService().isPlaying() || AppCache.getPlayLiveService().isPreparing()) {
            live_play.setImageResource(R.mipmap.start);
        } else {
            live_play.setImageResource(R.mipmap.icon_music);
        }

        // Artwork and titles also come from the service's playing entry. notifyAdapter then brings
        // the row highlight and buttons into line.
        setTextVisibility(AppCache.getPlayLiveService().getmPlayingLive());
        notifyAdapter();
    }

    /**
     * Called when playback actually starts. The duration is known by then, so the bar range and
     * stop label are set again with the same live/on-demand rule as onChange.
     */
    @Override
    public void onPlayerStart() {
        //已开启播放 将bar设为点播
        if (!AppCache.getPlayLiveService().getmPlayingLive().getNowplay().equals("1")) {
            seekBar.setMax((int) AppCache.getPlayLiveService().getDuration());
        } else {
            seekBar.setMax(1);
            seekBar.updateThumbText("00:00");
        }
        text_stoptime.setText(formatTime(AppCache.getPlayLiveService().getDuration()));
        notifyAdapter();
    }



    @Override
    public void onPlayerPause() {
        //暂停播放，将图标设为可播放
        live_play.setImageResource(R.mipmap.icon_music);
        // Refreshes the row so the adapter shows the entry as not playing.
        notifyAdapter();
    }


    /**
     * Progress tick in milliseconds. On-demand entries move the bar; live entries only update the
     * thumb text. The start label changes once the time is at least 1000 past mLastProgress: with
     * 5000 stored, 5600 is ignored and 6000 updates it.
     */
    @Override
    public void onPublish(int time) {
        if (!AppCache.getPlayLiveService().getmPlayingLive().getNowplay().equals("1")) {
            seekBar.setProgress(time);
        } else {
            String currentTime = formatTime(time);
            seekBar.updateThumbText(currentTime);
        }

        if (time - mLastProgress >= 1000) {
            mLastProgress = time;
            text_startime.setText(formatTime(time));
        }
        getLivepade();
    }


    /**
     * playPause toggles, so both branches of the live_play tap call this one method.
     */
    private void play() {
        AppCache.getPlayLiveService().playPause();
    }

    private void next() {
        AppCache.getPlayLiveService().next();
    }

    private void prev() {
        AppCache.getPlayLiveService().prev();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Live_list:
                //条目展示
                flingtop();
                break;
            case R.id.listen_back_img:
                //上一条
                prev();
                break;
            case R.id.listen_next_img:
                //下一条
                next();
                break;
            case R.id.live_play:
                //播放暂停
                if (AppCache.getPlayLiveService().isPausing()) {
                    animator.resume();
                    live_play.setImageResource(R.mipmap.start);
                    play();
                } else {
                    animator.pause();
                    live_play.setImageResource(R.mipmap.icon_music);
                    play();
                }
                break;
            case R.id.live_way:
                //播放模式
                switchPlayMode();
                break;
            case R.id.music_setup:
                //切换视图
                if (album_image.getVisibility() == View.VISIBLE) {
                    album_image.setVisibility(View.GONE);
                    lat_music.setVisibility(View.VISIBLE);
                } else {
                    album_image.setVisibility(View.VISIBLE);
                    lat_music.setVisibility(View.GONE);
                }
                break;
            case R.id.image_back:
                //展示视图
                flingbottom();
                break;
            case R.id.image_kj:
                //快进
                seekAmount(+15000);
                break;
            case R.id.image_houtui:
                seekAmount(-15000);
                //快退
                break;
            case R.id.reverse_order:
                //是否倒序
                Collections.reverse(list);
                if (isOrder) {
                    reverse_order.setImageResource(R.mipmap.list_daoxu);
                } else {
                    reverse_order.setImageResource(R.mipmap.list_zhengxu);
                }
                if (list != null && liveRadioAdapter != null) {
                    liveRadioAdapter.setList(list);
                }
                isOrder = !isOrder;
                break;
        }

    }

    /*音 符*/
    private void iconanimator() {
        // Spins album_image one full turn every 10 s at constant speed and restarts endlessly.
        // setTextVisibility starts it, and the play/pause tap pauses or resumes it.
        animator = ObjectAnimator.ofFloat(album_image, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.RESTART);
    }

    /**
     * Slides the name and control panels up by their own height over 500 ms, then hides them and
     * shows image_back. image_pic is resized to ll_top's natural height.
     */
    public void flingtop(){
        //向上滑动事件
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,  -1.0f);
        ta.setDuration(500);
        linear_name.startAnimation(ta);
        linear_play.startAnimation(ta);

        linear_name.setVisibility(View.GONE);
        linear_play.setVisibility(View.GONE);
        image_back.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image_pic.getLayoutParams();
        para.height= getHeight();
        image_pic.setLayoutParams(para);

    }

    /**
     * Reverses flingtop: the panels slide down from one height above into place and become
     * visible, image_back is hidden, and image_pic is resized again.
     */
    public void flingbottom(){
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,  -1.0f, Animation.RELATIVE_TO_SELF,  0.0f);

        ta.setDuration(500);
        linear_name.startAnimation(ta);
        linear_play.startAnimation(ta);

        linear_name.setVisibility(View.VISIBLE);
        linear_play.setVisibility(View.VISIBLE);
        image_back.setVisibility(View.GONE);

        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image_pic.getLayoutParams();
        para.height=getHeight();
        image_pic.setLayoutParams(para);
    }

    private int getHeight(){
        //获得线性布局的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        ll_top.measure(w,h);
        int height =ll_top.getMeasuredHeight();
        return height;
    }

    /**
     * Jumps only when the target stays within [0, duration). Example: with duration 180000, +15000
     * from 170000 gives 185000 and is ignored, and -15000 from 10000 gives -5000 and is ignored.
     */
    private void seekAmount(int amount) {
        // 以上次记录的进度为基准前后跳转
        int position = mLastProgress;
        position += amount;
        if (position >= 0 && position < AppCache.getPlayLiveService().getDuration()) {
            AppCache.getPlayLiveService().seekTo(position);
            text_startime.setText(formatTime(position));
            mLastProgress = position;
        }

    }

    private void switchPlayMode() {
        // Cycles ORDER → CIRCULATION → RANDOM → SINGLE → ORDER. The new mode is saved in
        // Preferences, and initPlayMode then applies it.
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case ORDER:  // 顺序播放
                mode = PlayModeEnum.CIRCULATION;
                live_way.setImageResource(R.drawable.list_rcyle);
                break;
            case CIRCULATION:
                mode = PlayModeEnum.RANDOM;
                live_way.setImageResource(R.drawable.list_random);
                break;
            case RANDOM:  // 随机播放
                mode = PlayModeEnum.SINGLE;
                live_way.setImageResource(R.drawable.list_signle);
                break;
            case SINGLE:
                mode = PlayModeEnum.ORDER;
                live_way.setImageResource(R.drawable.list_normal);
                break;
        }
        Preferences.savePlayMode(mode.value());
        initPlayMode();
    }

    /**
     * Sets live_way's image level to the stored mode value. It also runs at start-up to restore
     * the last choice.
     */
    private void initPlayMode() {
        int mode = Preferences.getPlayMode();
        live_way.setImageLevel(mode);
    }

    private void parseUrl(Livemode mLive, String Tag) {
        if (Tag.startsWith("channel://")) {
            Tag = Tag.substring("channel://".length());
        } else if (Tag.startsWith("list://")) {
            Tag = Tag.substring("list://".length());
        } else if (Tag.startsWith("detail://")) {
            Tag = Tag.substring("detail://".length());
        }


        int index = Tag.indexOf("/");

        int type = 0;
        String parameter = null;

        if (index > 0) {
            type = Tool.getInt(Tag.substring(0, index));
            parameter = Tag.substring(index + 1);
        }
        // Only type 16 is handled. Its parameter is JSON holding a "paperdata" object, and the
        // entry is marked as a stream.
        if (type == 16) {
            //判断是否是拉流
            try {
                JSONObject jsonObject = new JSONObject(parameter);

                JSONObject paperdata = jsonObject.optJSONObject("paperdata");


                mLive.setLiveTpype(true);//流

                // The first non-empty URL wins: httpPullUrl, then hlsPullUrl. rtmpPullUrl is used
                // otherwise, even when it is empty.
                if (!StringUtil.isNullOrEmpty(paperdata.optString("httpPullUrl"))) {
                    mLive.setAudio_url(paperdata.optString("httpPullUrl"));
                } else if (!StringUtil.isNullOrEmpty(paperdata.optString("hlsPullUrl"))) {
                    mLive.setAudio_url(paperdata.optString("hlsPullUrl"));
                } else {
                    mLive.setAudio_url(paperdata.optString("rtmpPullUrl"));
                }
                return;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The remaining listener callbacks are left empty: completion, list updates, buffering and
     * timer events change nothing on this screen.
     */
    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onTimer(long remain) {

    }
}
