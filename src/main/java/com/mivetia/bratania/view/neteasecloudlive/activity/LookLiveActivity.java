/*
 * Plays a live video stream in an NEVideoView and shows a two-page ViewPager of fragments beside
 * it. onCreate reads the stream path, decode mode and room identifiers from the launching intent,
 * starts an asynchronous detail fetch, then builds the player and the pager. Phone-call and
 * screen-state observers registered in onCreate stop and restore playback, sharing the isScreenOff
 * and isBackground flags with onStop and onResume. onDestroy destroys the player and then
 * unregisters both observers. Orientation changes resize the video and tell the message fragment
 * to switch its layout.
 */
package com.mivetia.bratania.view.neteasecloudlive.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.getInfoDetail.InfoDetail;
import com.mivetia.bratania.core.mode.getInfoDetail.service.biz.GetInfoDetailBS;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.newPlayerEventListener;
import com.mivetia.bratania.view.neteasecloudlive.fragment.LookLiveHasMsgFragment;
import com.mivetia.bratania.view.neteasecloudlive.fragment.SimpleActionFragment;
import com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.NEVideoView;
import com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.receiver.NEPhoneCallStateObserver;
import com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.receiver.NEScreenStateObserver;
import com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.receiver.Observer;

import java.util.ArrayList;
import java.util.List;

public class LookLiveActivity extends BaseActivity implements newPlayerEventListener {

    public static final String TAG = "NELivePlayer/NEVideoPlayerActivity";

    public static final int NELP_LOG_UNKNOWN = 0;

    public static final int NELP_LOG_DEFAULT = 1;

    public static final int NELP_LOG_VERBOSE = 2;

    public static final int NELP_LOG_DEBUG = 3;

    public static final int NELP_LOG_INFO = 4;

    public static final int NELP_LOG_WARN = 5;

    public static final int NELP_LOG_ERROR = 6;

    public static final int NELP_LOG_FATAL = 7;

    public static final int NELP_LOG_SILENT = 8;

    /**
     * Hardware decoding is the default; only a decode_type extra of exactly "software" turns it
     * off, and any other or missing value keeps it on.
     */
    private boolean mHardware = true;

    /**
     * Passed to the video view in initView, while onStop still stops playback itself when the
     * activity leaves the foreground.
     */
    private boolean mEnableBackgroundPlay = true;

    private View mLoadingView;

    public NEVideoView mVideoView;

    /**
     * Set only in onBackPressed, so onStop and onResume skip their background handling while the
     * activity is finishing.
     */
    private boolean mBackPressed;

    private NEScreenStateObserver mScreenStateObserver;

    /**
     * True between a SCREEN_OFF event and the next SCREEN_ON event; onStop reads it so a stop
     * caused by the screen turning off does not stop playback a second time.
     */
    private boolean isScreenOff;

    /**
     * Set by onStop when it stops playback for backgrounding and cleared in onResume; the screen
     * observer reads it so it does not stop a player that is already stopped.
     */
    private boolean isBackground;

    private RelativeLayout rlRoot;

    private String mDecodeType;

    private String mVideoPath;

    private String mMediaType;

    private ViewPager mViewpager;
    /**
     * Pager pages in order: index 0 is the message fragment and index 1 the action fragment;
     * MyPagerAdapter reads this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private String uid;
    /**
     * Overwritten in onCreate by the intent extra, so it becomes null when the launcher omits
     * "livePersonDisplay".
     */
    private String livePersonDisplay = "0";//是否显示主播姓名信息
    private String roomId;
    private String contentId;//直播详情的ID
    private String token;

    /**
     * Only the idle and ringing states act; CALL_STATE_OFFHOOK is ignored, so playback stopped on
     * ringing stays stopped through the call and is restored when the state returns to idle.
     */
    Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            if (event == TelephonyManager.CALL_STATE_IDLE) {
                mVideoView.restorePlayWithCall();
            } else if (event == TelephonyManager.CALL_STATE_RINGING) {
                mVideoView.stopPlayWithCall();
            }
        }
    };

    Observer<NEScreenStateObserver.ScreenStateEnum> screenStateObserver = new Observer<NEScreenStateObserver.ScreenStateEnum>() {

        @Override
        public void onEvent(NEScreenStateObserver.ScreenStateEnum event) {
            // Playback is restored on screen-on only if a SCREEN_OFF was seen first; a SCREEN_ON
            // without one just clears the flag.
            if (event == NEScreenStateObserver.ScreenStateEnum.SCREEN_ON) {
                if (isScreenOff) {
                    mVideoView.restorePlayWithForeground();
                }
                isScreenOff = false;
            } else if (event == NEScreenStateObserver.ScreenStateEnum.SCREEN_OFF) {
                isScreenOff = true;
                // When onStop has already stopped playback, isBackground is true and turning the
                // screen off does not stop it again.
                if (!isBackground) {
                    mVideoView.stopPlayWithBackground();
                }
            }
        }
    };

    public boolean isLancape = false;//当前是否为横屏
    private String title = "", image = "", uri = "";//分享参数
    private InfoDetail infoDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_looklive);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);

        /**
         * 设置常亮
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         * 设置来电广播监听
         */
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);

        /**
         * 监听屏幕点亮广播
         */
        mScreenStateObserver = new NEScreenStateObserver(this);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, true);

        /**
         * 获取传递参数
         */
        mMediaType = getIntent().getStringExtra("media_type");
        mDecodeType = getIntent().getStringExtra("decode_type");
        mVideoPath = getIntent().getStringExtra("videoPath");
        uid = getIntent().getStringExtra("uid");
        livePersonDisplay = getIntent().getStringExtra("livePersonDisplay");
        // With a uid the viewer takes the fan role: the actor id becomes "fm-" plus the uid, so
        // uid "42" gives "fm-42".
        if (!TextUtils.isEmpty(uid)) {
            //直播间角色,fm:粉丝
            NMApplicationContext.getInstance().setMyRoom(false);
            NMApplicationContext.getInstance().setActorId("fm-" + uid);
        }
        roomId = getIntent().getStringExtra("roomId");
        contentId = getIntent().getStringExtra("contentId");
        // Returns at once; the detail arrives later through the success handler and is read only
        // by shareLanscapeLive.
        getInfoDetailFromServer();

        Intent intent = getIntent();
        String action = intent.getAction();

        /**
         * 外部应用启动时传参
         */
        if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW)) {
            mVideoPath = intent.getDataString();
        }

        /**
         * 设置解码方式
         */
        if ("hardware".equals(mDecodeType)) {
            mHardware = true;
        } else if ("software".equals(mDecodeType)) {
            mHardware = false;
        }

        // initView must follow the extra parsing because it passes mMediaType, mHardware and
        // mVideoPath to the player before starting it, and initListener needs the mVideoView that
        // initView assigns.
        initView();
        initListener();
    }

    private void initListener() {
        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer livePlayer) {
            }
        });
    }

    private void initView() {
        rlRoot = findViewById(R.id.rl_root);
        mLoadingView = findViewById(R.id.buffering_prompt);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setEnableBackgroundPlay(mEnableBackgroundPlay);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.setVideoScalingMode(NEVideoView.VIDEO_SCALING_MODE_FIT);
        mVideoView.requestFocus();
        mVideoView.start();

        initViewPapger();
    }

    /**
     * 调整视频大小
     */
    public void scaleVideoSize(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        params.height = height;
        params.width = width;

        if (!isLancape) {
            if (width != RelativeLayout.LayoutParams.MATCH_PARENT) {//竖屏时默认宽度大小
                // Passing 0 as the subject removes the CENTER_IN_PARENT rule so it cannot conflict
                // with CENTER_HORIZONTAL.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mVideoView.setLayoutParams(params);
            } else {//横屏时默认宽度大小
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoView.setVideoScalingMode(NEVideoView.VIDEO_SCALING_MODE_FIT);
            }
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setVideoScalingMode(NEVideoView.VIDEO_SCALING_MODE_FIT);
        }
    }

    private void initViewPapger() {
        mViewpager = (ViewPager) findViewById(R.id.look_live_viewpager);
        // The message fragment gets uid, roomId, contentId and livePersonDisplay before it is
        // added to the pager; the action fragment takes no arguments.
        lookLiveHasMsgFragment = new LookLiveHasMsgFragment();
        lookLiveHasMsgFragment.setUid(uid);
        lookLiveHasMsgFragment.setRoomId(roomId);
        lookLiveHasMsgFragment.setContentId(contentId);
        lookLiveHasMsgFragment.setlivePersonDisplay(livePersonDisplay);
        simpleActionFragment = new SimpleActionFragment();
        fragments.add(lookLiveHasMsgFragment);
        fragments.add(simpleActionFragment);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(myPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        // Leaves the chat room only when a roomId was supplied; mBackPressed is set first so the
        // following onStop skips its background stop.
        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback on leaving the foreground unless the user is backing out or the
        // screen-off observer has already stopped it.
        if (!mBackPressed && !isScreenOff) {
            mVideoView.stopPlayWithBackground();
            isBackground = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before super.onDestroy; the observers are then unregistered by
        // passing false to the same calls that registered them.
        mVideoView.destroy();

        super.onDestroy();

        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, false);

        mScreenStateObserver = null;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreateMainView() {
        //设置竖屏由横屏到竖屏的传感器切换,重力传感器控制横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only clears isBackground after a background stop; no playback call is made here.
        if (!mBackPressed && !isScreenOff && isBackground) {
            isBackground = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Fetches the content detail for contentId asynchronously: on success a non-null result is
     * stored as infoDetail, and on failure the exception text is logged and infoDetail stays null.
     */
    private void getInfoDetailFromServer() {
        GetInfoDetailBS bs = new GetInfoDetailBS(context, contentId);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                if (result != null)
                    infoDetail = (InfoDetail) result;
            }
        });

        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception fault) {
                LogUtil.debug(fault.toString());
            }
        });

        bs.asyncExecute();
    }

    /**
     * Copies title, image and URL from the fetched detail into the share fields; until the fetch
     * succeeds they keep their empty-string values.
     */
    public void shareLanscapeLive() {
        if (infoDetail != null) {
            title = infoDetail.getTitle();
            image = infoDetail.getImage();
            uri = infoDetail.getUrl();
        }
    }

    private LookLiveHasMsgFragment lookLiveHasMsgFragment;
    private SimpleActionFragment simpleActionFragment;


    /**
     * Serves fragments straight from the given list, so a page position is the list index and the
     * page count is the list size.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mListViews;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> mListViews) {
            super(fm);
            this.mListViews = mListViews;
        }

        @Override
        public Fragment getItem(int position) {
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }
    }

    @Override
    public void onTimer(long millis) {
    }

    @Override
    public void onChange(AudioNews audioNews) {

    }

    @Override
    public void onBufferingUpdate(int i) {

    }

    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int roomId) {

    }

    @Override
    public void onPlayerStart() {

    }

    /**
     * isLancape is set before scaleVideoSize, which reads it, and both orientations request
     * MATCH_PARENT width and height. The goods panel is switched to the matching layout only while
     * it is visible: in landscape before the fragment's layout switch, and in portrait after the
     * video is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//竖屏变横屏
            isLancape = true;
            if (lookLiveHasMsgFragment.llShowGoods.getVisibility() == View.VISIBLE) {
                lookLiveHasMsgFragment.showLanscapeGoods();
            }

            lookLiveHasMsgFragment.landscapeOrVertical(isLancape);
            scaleVideoSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        } else {//横屏变竖屏
            isLancape = false;
            lookLiveHasMsgFragment.landscapeOrVertical(false);
            scaleVideoSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (lookLiveHasMsgFragment.llShowGoods.getVisibility() == View.VISIBLE) {
                lookLiveHasMsgFragment.showVerticalGoods();

            }
        }

        super.onConfigurationChanged(newConfig);

    }

    /**
     * 设置状态栏的可见性
     */
    private void setStatusBarVisibility(boolean visiable) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (visiable) {
            params.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        } else {
            // AND with the inverted mask clears only this flag and keeps every other bit in flags.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (fullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected String getScreenName() {
        return "观看直播";
    }

}
