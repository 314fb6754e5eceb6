/*
 * Runs a camera live-streaming screen: onCreate reads stream and room settings from the launching
 * Intent, builds an lsMediaCapture object, starts the camera preview with beauty filters and sets
 * up a two-page ViewPager of control fragments. Pushing starts when startLive runs startAV on a
 * worker thread, which initialises the stream, starts it and applies the watermark; stopping goes
 * through stopAV. The capture library reports progress and errors back through handleMessage,
 * which flips m_liveStreamingOn, re-enables the fragment's button and shows toasts. Two broadcast
 * receivers let other screens control background-music mixing and music volume. Teardown in
 * closelive must run in the order stop stream, stop and destroy preview, uninit, then null the
 * capture object.
 */
package com.mivetia.bratania.view.neteasecloudlive.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.InfoDetail;
import com.mivetia.bratania.core.mode.getInfoDetail.service.biz.GetInfoDetailBS;
import com.mivetia.bratania.core.mode.live.RecommendGoodsInfo;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.widget.MoreDialog;
import com.mivetia.bratania.view.neteasecloudlive.fragment.AnchorFragment;
import com.mivetia.bratania.view.neteasecloudlive.fragment.SimpleActionFragment;
import com.mivetia.bratania.view.neteasecloudlive.widget.MixAudioDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaPreviewActivity extends BaseActivity implements lsMessageHandler {

    /**
     * Log tag shared by every Log call in this activity that does not use its own literal tag.
     */
    private static final String TAG = "NeteaseLiveStream";
    public static final int LS_LOG_INFO = 4;
    private String mliveStreamingURL = null;

    /**
     * Absolute path of the mix-audio file; handleMP3 sets it to the last asset copied, and
     * MsgReceiver rebuilds it from each broadcast.
     */
    private String mMixAudioFilePath = null;
    /**
     * Directory that the mixAudio assets are copied into; it is also the only directory that
     * MsgReceiver will play music from.
     */
    private File mMP3AppFileDirectory = null;

    /**
     * Also passed to startVideoPreview, so it must be decided before the preview starts.
     */
    private boolean mUseFilter = true;     //美颜滤镜。true开启，false关闭
    /**
     * When true, startAV applies the watermark right after the stream starts.
     */
    private boolean mNeedWater = true;      //在采集的视频上打logo
    private boolean mNeedGraffiti = false;

    /**
     * Set in onCreate, and set to null by closelive after uninit; every later use checks for null
     * first.
     */
    private lsMediaCapture mLSMediaCapture = null;

    private int mLogLevel = LS_LOG_INFO;
    private String mLogPath = null;

    private Context mContext;
    /**
     * True while a stream is being pushed; set by startAV and by message 24, cleared by message 25
     * and onDestroy. onPause, onResume, closelive and startLive branch on it.
     */
    private boolean m_liveStreamingOn = false;
    private boolean m_liveStreamingInit = false;
    /**
     * Result of initLiveStream; closelive uses a false value to tell that initialisation never
     * finished.
     */
    private boolean m_liveStreamingInitFinished = false;
    /**
     * Set only by onBackPressed, so that the following onPause does not put the encoder into
     * background mode while the screen is closing.
     */
    private boolean m_tryToStopLivestreaming = false;
    /**
     * Records that startVideoPreview was called, so closelive stops and destroys the preview only
     * when one exists.
     */
    private boolean m_startVideoCamera = false;
    /**
     * One reusable Intent with action LiveStreamingStopFinished; each send overwrites its extra
     * with 1 or 2 before broadcasting.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");
    /**
     * Time of the last video-error toast, used to show at most one such toast per 10000 ms.
     */
    private long mLastVideoProcessErrorAlertTime = 0;
    private long mLastAudioProcessErrorAlertTime = 0;

    private boolean mWaterMarkOn = true;
    private String mWaterMarkFilePath;
    private String mWaterMarkFileName = "logo.png";
    private File mWaterMarkAppFileDirectory = null;
    /**
     * Default watermark offsets; setWaterMarkLocation replaces them for screenMode "0" or "1" and
     * keeps 10,10 otherwise.
     */
    private int mWaterMarkPosX = 10;
    private int mWaterMarkPosY = 10;
    private String mWaterMarkPath;

    private lsMediaCapture.LiveStreamingPara mLiveStreamingPara;
    private boolean mAudioMixOn = false;
    private AudioManager mAudioManager;
    private ViewPager viewPager;
    private RadioGroup rg_filter;
    private ArrayList<Fragment> views = new ArrayList<>();
    private AnchorFragment anchorFragment;
    private String roomId, uid, contentId;
    /**
     * Milliseconds already streamed before the last stop; startLive uses it to continue the
     * chronometer instead of restarting it from zero.
     */
    private long recordingTime = 0;
    /**
     * Values for livePersonDisplay: "1" hides and "0" shows the member display; this is passed
     * unchanged to AnchorFragment.
     */
    public static final String HidenMember = "1";
    public static final String showMember = "0";
    /**
     * Request code whose result onActivityResult forwards to the anchor fragment as a
     * RecommendGoodsInfo.
     */
    public static final int GOODS_REQUEST_CODE = 1000;
    /**
     * "0" means portrait and "1" means landscape; onCreate overwrites this from the Intent.
     */
    private String screenMode = "0";
    private String livePersonDisplay = showMember;

    /**
     * Maps the checked radio button in rg_filter to a capture filter type; ids not listed leave
     * the current filter unchanged.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener =new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_brooklyn:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.brooklyn);
                    break;
                case R.id.rb_clean:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.clean);
                    break;
                case R.id.rb_healthy:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.healthy);
                    break;
                case R.id.rb_nature:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.nature);
                    break;
                case R.id.rb_pixar:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.pixar);
                    break;
                case R.id.rb_tender:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.tender);
                    break;
                case R.id.rb_whiten:
                    mLSMediaCapture.setFilterType(VideoEffect.FilterType.whiten);
                    break;
            }
        }
    };

	/**
	 * Shows a fixed toast for message code 0 (init error) or 1 (start failure); any other code is
	 * ignored.
	 */
	private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast("初始化直播出错");
                    break;
                case 1:
                    showToast("直播开启失败，请仔细检查推流地址, 正在退出当前界面。。。");
                    break;
                default:
                    break;
            }
        }

    };
    private MsgReceiver msgReceiver;
    private audioMixVolumeMsgReceiver audioMixVolumeMsgReceiver;
    private InfoDetail infoDetail;
    /**
     * True until the first successful startLive click, which resets the chronometer to zero; later
     * starts resume from recordingTime.
     */
    boolean first=true;
    /**
     * Time of the last startLive click, used to ignore clicks less than 1000 ms apart.
     */
    long clickTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The push URL and other settings all arrive as Intent extras from the screen that opened
        // this activity.
        mliveStreamingURL = getIntent().getStringExtra("mediaPath");
        Log.e(TAG, "onCreate: mliveStreamingURL" + mliveStreamingURL );
        uid = getIntent().getStringExtra("uid");
        NMApplicationContext.getInstance().setMyRoom(true);
        // The actor id is "fm-" plus the uid, e.g. uid 42 gives "fm-42".
        NMApplicationContext.getInstance().setActorId("fm-"+ uid);// 昵称用ID
        roomId = getIntent().getStringExtra("roomId");
        contentId = getIntent().getStringExtra("contentId");
        mWaterMarkFilePath = getIntent().getStringExtra("waterLogo");
        mWaterMarkPath = getIntent().getStringExtra("waterLogo1");
        screenMode = getIntent().getStringExtra("screenMode");
        livePersonDisplay = getIntent().getStringExtra("livePersonDisplay");
        // Only "0" and "1" set an orientation; any other value keeps the default requested
        // orientation.
        if (screenMode.equals("0")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (screenMode.equals("1")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕长亮

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Window brightness is fixed at 70% of the maximum while this screen is showing.
        lp.screenBrightness = 0.7f;

        getWindow().setAttributes(lp);

        m_liveStreamingOn = false;
        m_tryToStopLivestreaming = false;
        mContext = this;

        setContentView(R.layout.video_player_surface_view);
        // Permissions are requested asynchronously, so the capture object and preview below are
        // built before the user answers.
        requestNeedPermissions();
        // 调用startVideoPreview播放视频前，必须声明lsMediaCapture对象

        // 创建lsMediaCapture对象
        lsMediaCapture.LsMediaCapturePara lsMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();
        // The application context is passed to the capture library instead of the activity.
        lsMediaCapturePara.setContext(this.getApplicationContext());
        // Registers this activity's handleMessage as the receiver of every capture-library event.
        lsMediaCapturePara.setMessageHandler(this);
        lsMediaCapturePara.setLogLevel(lsLogUtil.LogLevel.INFO);
        lsMediaCapturePara.setUploadLog(true);
        mLSMediaCapture = new lsMediaCapture(lsMediaCapturePara);

        // init
        mLiveStreamingPara =  new lsMediaCapture.LiveStreamingPara();
        mLiveStreamingPara.setStreamType(lsMediaCapture.StreamType.AV); //设置直播类型，音频+视频，或纯音频，lsMediaCapture.StreamType.AUDIO 为纯音频
        mLiveStreamingPara.setFormatType(lsMediaCapture.FormatType.RTMP);// 设置直播流格式
        // Fixed local output path used when the stream is also recorded.
        mLiveStreamingPara.setRecordPath("/sdcard/111/media.mp4");//混流的时候输出的本地路径
        mLiveStreamingPara.setQosOn(true);//设置网络是否监测，QOS

        // 预览界面
        NeteaseView videoCaptureView = (NeteaseView) findViewById(R.id.videoview);

        // 视频的质量
        lsMediaCapture.VideoQuality videoQuality = lsMediaCapture.VideoQuality.HIGH;


        // 开始预览
        mLSMediaCapture.startVideoPreview(videoCaptureView, true, mUseFilter, videoQuality, true);
        // Must be set once the preview starts, or closelive would skip stopping and destroying the
        // preview.
        m_startVideoCamera = true;

        // Starting values for the beauty filter: level 5, strength 0.5, the clean filter type and
        // zero exposure compensation; rg_filter can change the type later.
        if (mUseFilter) {
            mLSMediaCapture.setBeautyLevel(5);
            mLSMediaCapture.setFilterStrength(0.5f);

            mLSMediaCapture.setFilterType(VideoEffect.FilterType.clean);
            mLSMediaCapture.setExposureCompensation(0);
        }

        initViewPapger();

        // Fetches the content details in the background; shareLive reads the result once it has
        // arrived.
        getInfoDetailFromServer();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Copies the bundled music before the receivers are registered, so mMP3AppFileDirectory is
        // set before any AudioMix broadcast can use it.
        handleMP3();

        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AudioMix");
        // Both receivers are unregistered in onDestroy; the actions must match what MixAudioDialog
        // and the other senders broadcast.
        registerReceiver(msgReceiver, intentFilter);

        audioMixVolumeMsgReceiver = new audioMixVolumeMsgReceiver();
        IntentFilter audioVolumeIntentFilter = new IntentFilter();
        audioVolumeIntentFilter.addAction("AudioMixVolume");
        registerReceiver(audioMixVolumeMsgReceiver, audioVolumeIntentFilter);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The capture object is null after closelive, so the forward is skipped then.
        if (mLSMediaCapture != null) {
            mLSMediaCapture.onConfigurationChanged();
        }
    }

    private void setWaterMarkLocation() {
        // Offsets depend on orientation: portrait uses 250,95 and landscape 485,60, measured from
        // the right-top corner given below.
        if (screenMode.equals("0")) {
            mWaterMarkPosX = 250;
            mWaterMarkPosY = 95;
        } else if (screenMode.equals("1")) {
            mWaterMarkPosX = 485;
            mWaterMarkPosY = 60;
        }
        if (mLSMediaCapture != null) {
            // The app icon is the fallback watermark, used when no waterLogo path came in the
            // Intent.
            Bitmap waterMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
            if (TextUtils.isEmpty(mWaterMarkFilePath)) {

                mLSMediaCapture.setWaterMarkPara(waterMarkBitmap, VideoEffect.Rect.rightTop, mWaterMarkPosX, mWaterMarkPosY);
            }else{
                // A path that is set but cannot be decoded makes decodeFile return null, and that
                // null is passed on as the bitmap.
                waterMarkBitmap = BitmapFactory.decodeFile(mWaterMarkFilePath);
                mLSMediaCapture.setWaterMarkPara(waterMarkBitmap, VideoEffect.Rect.rightTop, mWaterMarkPosX, mWaterMarkPosY);
            }


        }
    }


    /**
     * Copies every file under assets/mixAudio into external app storage, or into internal storage
     * when external storage is not available, so the capture library can open the files by path.
     */
    public void handleMP3() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("mixAudio");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to internal files.
        mMP3AppFileDirectory = this.getExternalFilesDir(null);
        if (mMP3AppFileDirectory == null) {
            mMP3AppFileDirectory = this.getFilesDir();
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("mixAudio/" + filename);
                File outFile = new File(mMP3AppFileDirectory, filename);
                // Updated for each asset, so after the loop it names the last file listed.
                mMixAudioFilePath = outFile.toString();
                // Files that already exist are neither overwritten nor reopened for writing, so
                // each asset is copied only once across launches.
                if (!outFile.exists()) {
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    in.close();
                    out.flush();
                    out.close();
                }

            } catch (IOException e) {
                Log.e("tag", "Failed to copy MP3 file", e);
            }
        }

    }

    /**
     * Streams in 1 KB chunks until read returns -1; it does not close either stream, so the caller
     * closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Runs on the startLive worker thread. It initialises the stream with mLiveStreamingPara and
     * the Intent URL, then starts pushing only if initialisation succeeded, and returns false
     * otherwise so the caller can close the screen.
     */
    private boolean startAV() {
        boolean bRet = true;
        m_liveStreamingInitFinished = mLSMediaCapture.initLiveStream(
                mLiveStreamingPara,
                mliveStreamingURL);
        if (null != mLSMediaCapture && m_liveStreamingInitFinished) {
            //开启直播
            mLSMediaCapture.startLiveStreaming();
            // Set here as soon as the start is requested; message 24 sets it again when the
            // library reports the start finished.
            m_liveStreamingOn = true;
            bRet = true;
            if (mNeedWater) {
                // The watermark is applied only after streaming starts, with offsets chosen by
                // screenMode.
                setWaterMarkLocation();
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Builds two pages: the anchor control fragment first and SimpleActionFragment second; the
     * list order sets the page order.
     */
    private void initViewPapger(){
        rg_filter = (RadioGroup) findViewById(R.id.rg_filter);
        rg_filter.setOnCheckedChangeListener(checkedChangeListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        anchorFragment = new AnchorFragment();
        anchorFragment.setUid(uid);
        anchorFragment.setRoomId(roomId);
        anchorFragment.setContentId(contentId);
        anchorFragment.setlivePersonDisplay(livePersonDisplay);
        // Unlike onCreate, any value other than "0" is treated as landscape here.
        if (screenMode.equals("0")) {
            anchorFragment.setLanscape(false);
        } else {
            anchorFragment.setLanscape(true);
        }
        SimpleActionFragment timerFragment = new SimpleActionFragment();
        views.add(anchorFragment);
        views.add(timerFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), views);
        viewPager.setAdapter(adapter);

    }

    public void hidenFilterView() {
        rg_filter.setVisibility(View.GONE);
    }

    /**
     * Serves the fragments from the list it holds, so getCount and page indexes follow that list
     * directly.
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

    /**
     * Converts a 0 to 10 level from the AudioMixVolume broadcast into a music-stream volume. For
     * example, level 5 with a maximum of 15 gives 5*15/10 = 75/10 = 7 after integer division.
     */
    public class audioMixVolumeMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which mutes the music stream.
            int volume = intent.getIntExtra("AudioMixVolumeMSG", 0);
            mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeSet = volume * maxVolume / 10;
            // FLAG_SHOW_UI makes the system show its volume indicator on each change.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeSet, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Handles AudioMix broadcasts: AudioMixMSG 1 starts playing the named file, 2 resumes, 3
     * pauses, 4 stops, and any other value does nothing.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mixFlag = intent.getIntExtra("AudioMixMSG", 0);
            // The file name from the broadcast is resolved inside the copied-music directory
            // before any check.
            mMixAudioFilePath = mMP3AppFileDirectory.toString() + "/" + intent.getStringExtra("AudioMixFilePathMSG");

            if (mixFlag == 1) {
                if (mMixAudioFilePath.isEmpty()) {
                    return;
                }
                // Refuses names such as "../x" that resolve outside the music directory;
                // "song.mp3" resolves inside it and passes.
                if (!isInMP3Directory(mMixAudioFilePath)) {
                    return;
                }
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.startPlayMusic(mMixAudioFilePath, false);//播放音乐
                    // mAudioMixOn is passed to MixAudioDialog so the dialog opens in the right
                    // state.
                    mAudioMixOn = true;
                }
            } else if (mixFlag == 2) {
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.resumePlayMusic();
                }
            } else if (mixFlag == 3) {
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.pausePlayMusic();
                }
            } else if (mixFlag == 4) {
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.stopPlayMusic();
                    mAudioMixOn = false;
                }
            }
        }
    }

    /**
     * Compares canonical paths, so "." and ".." are resolved first. The separator is appended to
     * the base so that a sibling directory whose name only begins with the same prefix does not
     * match; the directory itself does not match either. Any IOException counts as outside.
     */
    private boolean isInMP3Directory(String path) {
        try {
            String base = mMP3AppFileDirectory.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void showMixAudioDialog() {

        // The dialog gets the current mix state and reaches this activity only through the
        // broadcasts handled above.
        MixAudioDialog mMixAudioDialog = new MixAudioDialog(this, mAudioMixOn);
        mMixAudioDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }
    public void filterEvent(){

        rg_filter.setVisibility(View.VISIBLE);
    }

    public void switchCamera(){

        if (mLSMediaCapture != null) {
            Log.i(TAG, "mLSMediaCapture.switchCamera");
            mLSMediaCapture.switchCamera();
        }
    }
    /**
     * Only requests the stop; the library confirms with message 25, which clears m_liveStreamingOn
     * and sends the stop broadcast.
     */
    private void stopAV() {

        if (null != mLSMediaCapture) {
            mLSMediaCapture.stopLiveStreaming();
        }
    }


    @Override
    protected void onDestroy() {
        // Leaves the chat room first, matching what onBackPressed does.
        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        recordingTime = 0;

        // Both receivers must be unregistered here, because they were registered in onCreate with
        // this activity as the context.
        unregisterReceiver(msgReceiver);
        unregisterReceiver(audioMixVolumeMsgReceiver);
        if (mLSMediaCapture != null) {
            closelive();
        }
        if (m_liveStreamingOn) {
            m_liveStreamingOn = false;
        }

        super.onDestroy();

    }

    /**
     * Chooses a teardown path from the current state: while streaming it stops the stream, stops
     * and destroys any preview, uninitialises with false and broadcasts 2; with only a preview it
     * does the same without the stream stop, uninitialises with true and broadcasts 1; if
     * initialisation never finished it broadcasts 1 and uninitialises.
     */
    public void closelive() {
        if(null != mLSMediaCapture && m_liveStreamingOn){
            //下面的写法是在直播情况下的销毁操作，开启预览并且直播的情况下，调用第一个流程
            // 1. 先停止直播
            stopAV();
            // 2. 调用stopVideoPreview()
            //在直播或者只是预览的情况下，不管是音频预览，还是视频预览，都需要调用stopVideoPreview()关闭预览。
            //下面的 if (m_startVideoCamera) 保证了只有需要启动视频预览的情况下，起了预览的情况下，才执行destroyVideoPreview()。
            if (m_startVideoCamera) {
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();
            }
            // 3. 调用 uninitLsMediaCapture
            mLSMediaCapture.uninitLsMediaCapture(false);
            // Nulling the field makes every later guarded call, such as onConfigurationChanged and
            // switchCamera, do nothing.
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if(null != mLSMediaCapture && m_startVideoCamera) {
            //1. 先停止预览，mLSMediaCapture.stopVideoPreview()
            mLSMediaCapture.stopVideoPreview();
            // 2. 再销毁预览 destroyVideoPreview()
            mLSMediaCapture.destroyVideoPreview();
            // 3. 最后在调用uninitLsMediaCapture
            mLSMediaCapture.uninitLsMediaCapture(true);
            // 4. 把整个lsMediaCapture对象置为NULL
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (!m_liveStreamingInitFinished) {//初始化还没成功
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
            mLSMediaCapture.uninitLsMediaCapture(true);
        }

    }

    @Override
    protected void onPause() {
        // Skipped once the back key was pressed, so a closing screen does not switch the encoder
        // to background mode.
        if (null != mLSMediaCapture && !m_tryToStopLivestreaming) {
            if (m_liveStreamingOn) {//直播情况下，才有以下操作
                //程序切到后台，需要执行的操作，暂停编码器
                if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {//音频+视频（纯视频）
                    mLSMediaCapture.backgroundVideoEncode();
                } else {//纯音频
                    mLSMediaCapture.backgroundAudioEncode();
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause, with no m_tryToStopLivestreaming check, because a resumed screen is not
        // closing.
        if (null != mLSMediaCapture) {
            if (m_liveStreamingOn) {//直播情况下，恢复编码器
                if (mLiveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {//音频+视频（纯视频）
                    //程序切到前台，需要执行的操作，重新启动编码器
                    mLSMediaCapture.resumeVideoEncode();
                } else {//纯音频
                    mLSMediaCapture.resumeAudioEncode();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives capture-library events. Codes 24 and 25 track the streaming state and re-enable the
     * anchor fragment's button, codes 12 and 8 close the screen after 3000 ms, codes 5 and 6 are
     * limited to one toast per 10 seconds, and the rest only log or toast. Codes not listed are
     * ignored.
     */
    @Override
    public void handleMessage(int msgType, Object arg1) {
        switch (msgType) {
            // Codes 0, 1 and 2 all show the same initialisation-failure toast.
            case 0:
            case 1:
            case 2:
                showToast("直播初始化失败");
                break;
            case 12: // MSG_AUDIO_RECORD_ERROR
                showToast("无法开启；录音，可能没有相关的权限");
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_RECORD_ERROR");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        finish();

                    }
                }, 3000);
                break;
            case 3:
                showToast("开始直播出错：" + arg1);
                break;
            case 4: // MSG_STOP_LIVESTREAMING_ERROR
                // The error toast appears only while a stream is marked as running.
                if (m_liveStreamingOn) {
                    showToast("MSG_STOP_LIVESTREAMING_ERROR  停止直播出错");
                }
                break;
            case 34:
                showToast("不支持闪光灯");
                break;
            case 7: // MSG_START_PREVIEW_ERROR
                Log.i(TAG, "test: in handleMessage, MSG_START_PREVIEW_ERROR");
                showToast("无法打开相机，可能没有相关的权限或者自定义分辨率不支持");
                break;
            case 24:       //!< 开始直播操作的返回消息
                Log.i(TAG, "test: MSG_START_LIVESTREAMING_FINISHED");
                m_liveStreamingOn = true;
                // The start button was disabled by startLive; it is enabled again only when this
                // confirmation or the stop confirmation arrives.
                anchorFragment.setBtnClickable(true);
                break;
            case 25:       //!< 停止直播操作的返回消息
                Log.i(TAG, "test: MSG_STOP_LIVESTREAMING_FINISHED");
                m_liveStreamingOn = false;
                anchorFragment.setBtnClickable(true);
                // Extra 1 is the same value the preview-only path of closelive sends.
                mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                sendBroadcast(mIntentLiveStreamingStopFinished);
                // Stopping the stream also ends any background music, and mAudioMixOn is reset so
                // the dialog opens in the off state.
                if (null != mLSMediaCapture) {//如果混音还没停止，则在这里调用停止混音
                    Log.i(TAG, "mLSMediaCapture.stopPlayMusic");
                    mLSMediaCapture.stopPlayMusic();
                    mAudioMixOn = false;
                }
                break;
            case 5:
                // Example: if the last audio-error toast was shown at time T, errors before
                // T+10000 ms are silent and the first one at or after it shows again.
                if (m_liveStreamingOn && (System.currentTimeMillis() - mLastAudioProcessErrorAlertTime >= 10000)) {
                    showToast("音频处理出错");
                    mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 6:
                if (m_liveStreamingOn && (System.currentTimeMillis() - mLastVideoProcessErrorAlertTime >= 10000)) {
                    showToast("视频处理出错");
                    mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 15: // MSG_NEW_AUDIORECORD_INSTANCE_ERROR
                Log.i(TAG, "test: in handleMessage, MSG_NEW_AUDIORECORD_INSTANCE_ERROR");
                break;
            case 16: // MSG_AUDIO_START_RECORDING_ERROR
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_START_RECORDING_ERROR");
                break;
            case 8: // MSG_RTMP_URL_ERROR
                Log.i(TAG, "test: in handleMessage, MSG_RTMP_URL_ERROR");
                showToast("MSG_RTMP_URL_ERROR，推流已停止,正在退出当前界面");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        finish();

                    }
                }, 3000);
                break;
            case 9: // MSG_URL_NOT_AUTH
                showToast("MSG_URL_NOT_AUTH  直播地址不合法");
                break;
            case 17: // MSG_QOS_TO_STOP_LIVESTREAMING
                showToast("MSG_QOS_TO_STOP_LIVESTREAMING");
                Log.i(TAG, "test: in handleMessage, MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            case 37: // MSG_SCREENSHOT_FINISHED
                Log.i(TAG, "test: in handleMessage, MSG_SCREENSHOT_FINISHED, buffer is " + (byte[]) arg1);
                break;
            case 42: // MSG_URL_IS_EMPTY
                Log.i(TAG, "test: in handleMessage, MSG_URL_IS_EMPTY");
                break;
            case 41: // MSG_URL_FORMAT_NOT_RIGHT
                Log.i(TAG, "test: in handleMessage, MSG_URL_FORMAT_NOT_RIGHT");
                Toast.makeText(getApplication(), "MSG_URL_FORMAT_NOT_RIGHT", Toast.LENGTH_SHORT).show();
                break;
            case 22: // MSG_CAMERA_PREVIEW_SIZE_NOT_SUPPORT_ERROR
                Log.i(TAG, "test: in handleMessage: MSG_CAMERA_PREVIEW_SIZE_NOT_SUPPORT_ERROR");
                break;
            // When the mixed music reaches its end, playback is stopped and the mix flag cleared,
            // just as a stop broadcast does.
            case 40: // MSG_MIX_AUDIO_FINISHED
                if (null != mLSMediaCapture) {
                    mLSMediaCapture.stopPlayMusic();
                    mAudioMixOn = false;
                }
                Log.i(TAG, "test: in handleMessage, MSG_MIX_AUDIO_FINISHED");
                break;
            case 23: // MSG_START_PREVIEW_FINISHED
                Log.i(TAG, "test: MSG_START_PREVIEW_FINISHED");
                break;
            case 38: // MSG_SET_CAMERA_ID_ERROR
                Log.i(TAG, "test: in handleMessage, MSG_SET_CAMERA_ID_ERROR");
                break;
            case 36:
                showToastMessage("網絡不穩定");
                break;
            case 39: // MSG_SET_GRAFFITI_ERROR
                Log.i(TAG, "test: in handleMessage, MSG_SET_GRAFFITI_ERROR");
                break;
        }

    }

    @Override
    public void onBackPressed() {

        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        // Must be set before super.onBackPressed, which finishes the activity and so triggers
        // onPause.
        m_tryToStopLivestreaming = true;
        if (null != mLSMediaCapture) {//程序退出时候，如果混音还没停止，则在这里调用停止混音
            mLSMediaCapture.stopPlayMusic();
            mAudioMixOn = false;
        }
        super.onBackPressed();
    }

    private Toast mToast;

    /**
     * Reuses one Toast so a new message replaces the one showing instead of stacking. Calls from
     * other threads, such as the startAV worker, are posted to the UI thread first.
     */
    private void showToast(final String text) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) // not UI thread
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(MediaPreviewActivity.this, text, Toast.LENGTH_SHORT);
                    }
                    mToast.setText(text);
                    mToast.show();
                }
            });
        } else {
            if (mToast == null) {
                mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            }
            mToast.setText(text);
            mToast.show();
        }
    }

    @Override
    protected void onCreateMainView() {

    }
    @Override
    protected String getScreenName() {
        return "直播页面";
    }
    private Thread mThread;
    /**
     * Toggles streaming for the anchor fragment's button: clicks within 1000 ms of the previous
     * click are ignored and the button is disabled until handleMessage enables it again. A start
     * runs startAV on one worker thread at a time and starts the chronometer; a stop calls stopAV
     * and saves the elapsed time.
     */
    public void startLive(ImageButton bt, Chronometer timer) {

        if(System.currentTimeMillis()-clickTime<1000){
            return;
        }
        clickTime = System.currentTimeMillis();
        bt.setClickable(false);
        if (!m_liveStreamingOn) { // not live streaming, open live streaming
            // mThread is non-null while a start is in progress, so a second start request returns
            // here with the button still disabled.
            if (mThread!=null) {
                return;
            }
            mThread = new Thread() {
                @Override
                public void run() {
                    boolean startSucc = startAV();

                    if (!startSucc) {
                        showToastMessage("直播开启失败，请仔细检查推流地址, 正在退出当前界面。。。");

                        // worker thread has no looper, post to the main thread
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                finish();

                            }
                        }, 5000);

                    }

                    // Clearing the reference allows the next start attempt.
                    mThread=null;

                }
            };
            mThread.start();
            if (first) {
                first = false;
                // First start: the base is set to now, so the chronometer counts from 00:00.
                timer.setBase(SystemClock.elapsedRealtime());// 计时器清零
                int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
                timer.setFormat("正在直播：0" + String.valueOf(hour) + ":%s");
                timer.start();
            } else {
                // Later starts move the base back by recordingTime. For example, after 90000 ms
                // streamed, the base becomes now minus 90000 and the timer shows 01:30 and keeps
                // counting.
                timer.setBase(SystemClock.elapsedRealtime() - recordingTime);
                int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
                timer.setFormat("正在直播：0" + String.valueOf(hour) + ":%s");
                timer.start();
            }



            bt.setImageResource(R.drawable.live_pause);
        }
        else { // already live streaming, stop live streaming
            stopAV();
            bt.setImageResource(R.drawable.live_play);
            timer.stop();
            // Saves the elapsed time so the next start continues from it.
            recordingTime=SystemClock.elapsedRealtime() - timer.getBase();
        }

    }


    /**
     * Loads the content details for contentId in the background; on success the result is kept for
     * shareLive, and on failure the error is only logged.
     */
    private void getInfoDetailFromServer() {

        GetInfoDetailBS bs = new GetInfoDetailBS(context, contentId);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service sender, Object result) {
                if (result != null) {
                    infoDetail = (InfoDetail) result;
                }
            }
        });

        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service sender, Exception error) {
                LogUtil.debug(error.toString());
            }
        });
        bs.asyncExecute();
    }

    /**
     * Null goods are dropped; otherwise they are passed to the anchor fragment, the same target as
     * onActivityResult.
     */
    public void recommendGoodsCallBack(RecommendGoodsInfo goods) {
        if (goods != null) {
            if (anchorFragment != null) {
                anchorFragment.goodsCallBackAfterDoAction(goods);
            }
        }

    }
    public void setDefaultRecommendGoods(String color, String size) {
        if (anchorFragment != null) {
            anchorFragment.setDefaultRecommendGoods(color, size);
        }
    }
    /**
     * Asks for confirmation first; only the positive button deletes through the anchor fragment,
     * and the negative one does nothing.
     */
    public void alertDeleteGoods(final String type, final String goodsID) {
        showAlertDialog(R.string.alert_delete_goods, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteGoods(type, goodsID);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
    private void deleteGoods(String type, String goodsID) {
        if (anchorFragment != null) {
            anchorFragment.deleteGoods(type, goodsID);
        }
    }

    /**
     * Runtime checks exist only from API 23; below that, install-time grants are assumed. Only
     * permissions not yet granted are requested, all in one request with code 0.
     */
    private void requestNeedPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<String>();
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CAMERA)) {
                permissionList.add(Manifest.permission.CAMERA);
            }

            if (permissionList.size() > 0) {
                int size = permissionList.size();
                String permissionArray[] = new String[size];
                permissionList.toArray(permissionArray);
                requestPermissions(permissionArray, 0);
                Log.i(TAG, "requestPermissions:" + size);
            }
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent or no extras is ignored, whatever its request code.
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras != null) {
            RecommendGoodsInfo backGoods = (RecommendGoodsInfo) extras
                    .getSerializable("data");
            switch (requestCode) {
                case GOODS_REQUEST_CODE:
                    if (anchorFragment != null) {
                        anchorFragment.goodsCallBackAfterDoAction(backGoods);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder permissionTips = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            // only report permissions that were not granted
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionTips.append(getText(R.string.record_no_permission_write_sdcard)).append("\n");
            }
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                permissionTips.append(getText(R.string.no_permission_record)).append("\n");
            }
        }
        if (permissionTips.length() > 0) {
            permissionTips.append(getText(R.string.no_permission_solution));
            Toast.makeText(MediaPreviewActivity.this, permissionTips.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private String title="";
    private String image="";
    private String uri="";
    private String token;
    /**
     * Builds the share text from the fetched content details. If they have not arrived yet, title,
     * image and uri keep their previous values, which start as empty strings.
     */
    public void shareLive() {

        if (infoDetail != null) {
            title=infoDetail.getTitle();
            image=infoDetail.getImage();
            uri=infoDetail.getUrl();
        }
        token = NMApplicationContext.getInstance().getCurrentUser().getToken();
        StringBuilder shareContent = new StringBuilder();
        shareContent.append("美加頭條正在直播[");
        shareContent.append(title);
        shareContent.append("]").append("，你一定感興趣，速來圍觀。");
        String shareContentStr = shareContent.toString();
        final MoreDialog dialog = new MoreDialog(this, R.style.moredialog,
                title, shareContentStr, image, uri,"", null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full screen width and wraps its height, anchored at the bottom.
        lp.width = getResources().getDisplayMetrics().widthPixels;// 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
