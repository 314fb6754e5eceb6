/*
 * Plays back a recorded live video and shows the uploader's profile, follow state and recommended
 * goods around it. onCreate binds views, wires listeners and reads the intent extras. The extras
 * pick one of two paths: a WebView that opens the path as a page, or a MediaPlayer that draws onto
 * a SurfaceView once its surface exists. The isPlayingVideo flag gates a one-second polling thread
 * that moves the seek bar and time label. currentPosition carries the playback point across pauses
 * and surface loss, and asynchronous service handlers fill the profile, follow and goods views.
 */
package com.mivetia.bratania.view.neteasecloudlive.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.InfoDetail;
import com.mivetia.bratania.core.mode.getInfoDetail.service.biz.GetInfoDetailBS;
import com.mivetia.bratania.core.mode.live.LiveBSRequestRecommendGoodsByServer;
import com.mivetia.bratania.core.mode.live.RecommendGoods;
import com.mivetia.bratania.core.mode.live.RecommendGoodsResult;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSGetUserInformation;
import com.mivetia.bratania.core.mode.userInfo.UserInfo;
import com.mivetia.bratania.core.mode.userInfo.biz.GetUserInfoBS;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.neteasecloudlive.adapter.LivingRecommendGoodAdapter;

import java.util.ArrayList;

import view.neteaseim.uikit.common.ui.imageview.HeadImageView;

/**
 * 视频回放
 */
public class VideoLivePlayBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; the service handlers cast it to BaseActivity for progress
     * dialogs and toasts.
     */
    private Context context;
    /**
     * Default display; its width is the target width when the video surface is scaled in
     * onPrepared.
     */
    private Display currDisplay;
    private SurfaceView videoView;
    private RelativeLayout rlWeb;
    private WebView wvVideo;
    private TextView videoTimeTxt;
    private TextView tvTotalTime;
    private TextView tvName;
    private ImageView closeBtn;
    private ImageView ibtnProduct;
    private LivingRecommendGoodAdapter adapter;
    private HeadImageView liveHeadPhoto;
    /**
     * URL from the PARAM_VIDEO_PATH extra, used as the MediaPlayer data source or loaded into the
     * WebView depending on isThird.
     */
    private String path;
    /**
     * Key for both the recommended-goods request and the info-detail request.
     */
    private String contentId;
    private ProgressBar pb;
    private String token;
    //是否第三方视频
    private boolean isThird = false;
    /**
     * Holder of videoView, assigned only on the MediaPlayer path in initVideoData and handed to
     * setDisplay in play.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * Created in initComponnet on both paths and released and nulled in onDestroy, which is what
     * the null checks elsewhere guard against.
     */
    private MediaPlayer mediaPlayer = null;
    private ImageView pauseBtn;
    private SeekBar seekBar;
    /**
     * Length in milliseconds read after preparation; it becomes the seek bar maximum, so progress
     * values equal playback positions.
     */
    private int duration;
    /**
     * Loop condition of the polling thread started by updateProgress; clearing it makes that
     * thread exit after its current one-second sleep.
     */
    private boolean isPlayingVideo;
    /**
     * Saved playback position in milliseconds, written on pause and on surface destruction and
     * used as the seek target after preparation.
     */
    private int currentPosition;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume only restarts playback when a
     * surface exists to draw into.
     */
    private boolean isSurfaceCreated = false;
    /**
     * Records in onPause whether the player was running, so onResume restarts only a video the
     * user had not paused.
     */
    private boolean playingBeforePause = false;
    private TextView tvAddFocus;
    private TextView tvSendInnerMsg;
    private ImageView shareByAudience;
    /**
     * Holds the native video size first, then is overwritten with the size scaled to the display
     * width.
     */
    private int vHeight;
    private int vWidth;
    private UserInfo userInfo;
    private String uid;
    private String finalUrl;
    //关注状态
    private int focusType;
    private InfoDetail infoDetail;
    /**
     * Replaced wholesale by the list taken from the goods response.
     */
    private ArrayList<RecommendGoods> recommendGoodsList = new ArrayList<>();
    private ListView lvGoods;
    private TextView tvAllGoodsNum;
    private RecommendGoodsResult recommendGoodsResult;
    private LinearLayout llShowGoods;
    private LinearLayout llSeekBar;
    /**
     * Intent extra keys read in initData; the user id must be a numeric string because the follow
     * action parses it as an int.
     */
    public static final String PARAM_USER_ID = "param_user_id";
    public static final String PARAM_CONTENT_ID = "param_content_id";
    public static final String PARAM_IS_THIRD = "param_is_third";
    public static final String PARAM_VIDEO_PATH = "param_video_path";
    @Override
    protected String getScreenName() {
        return "直播視頻回放";
    }

    @Override
    protected void onCreateMainView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live_play_back);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), true);
        context = this;
        currDisplay = getWindowManager().getDefaultDisplay();
        // Views must be bound before listeners and data setup touch them, and initData must run
        // before the two fetches because they use contentId and uid from the intent.
        initComponnet();
        initListener();
        initData();
        getInfoDetailFromServer();
        getUserInfoFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes an open goods panel on return, and restarts playback only if it was running at
        // pause time and the surface still exists.
        if (null != mediaPlayer) {
            if (llShowGoods.getVisibility()==View.VISIBLE){
                hiddenProduct();
            }
            // If the surface is gone, playback restarts through surfaceCreated instead, which
            // calls play again.
            if (playingBeforePause && isSurfaceCreated) {
                mediaPlayer.start();
                pauseBtn.setImageResource(R.drawable.live_pause);
                // A new polling thread is needed because onPause cleared the flag that ended the
                // previous one.
                updateProgress();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the polling thread so it does not keep reading the player while the activity is in
        // the background.
        isPlayingVideo = false;
        // Evaluated before the pause below, so it reflects whether the video was running; on the
        // web path the player is never started and this stays false.
        playingBeforePause = null != mediaPlayer && mediaPlayer.isPlaying();
        if (playingBeforePause) {
            // Saved so that a later surface recreation and prepare can seek back to this point.
            currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    private void initComponnet() {
        // The player is created on the web path too; onDestroy releases it in both cases.
        mediaPlayer = new MediaPlayer();
        llSeekBar = (LinearLayout) findViewById(R.id.ll_seek_bar);
        videoView = (SurfaceView) findViewById(R.id.video_view);
        rlWeb = (RelativeLayout) findViewById(R.id.rl_web);
        wvVideo = (WebView) findViewById(R.id.wv_video);
        // Both web containers start hidden; initData shows them only on the third-party path.
        wvVideo.setVisibility(View.GONE);
        rlWeb.setVisibility(View.GONE);
        videoTimeTxt = (TextView) findViewById(R.id.tv_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        tvName = (TextView) findViewById(R.id.tv_user_name);
        closeBtn = (ImageView) findViewById(R.id.img_close_live);
        ibtnProduct = (ImageView) findViewById(R.id.ibtn_product);
        // The goods button stays hidden until the goods request returns a non-empty list.
        ibtnProduct.setVisibility(View.GONE);
        liveHeadPhoto = (HeadImageView) findViewById(R.id.img_live_photo);
        pauseBtn = (ImageView) findViewById(R.id.iv_pause_play);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        pb = (ProgressBar) findViewById(R.id.progressBar);
        tvAddFocus = (TextView) findViewById(R.id.tv_add_focus);
        tvSendInnerMsg = (TextView) findViewById(R.id.tv_send_inner_msg);
        shareByAudience = (ImageView) findViewById(R.id.btn_share);
        llShowGoods = (LinearLayout) findViewById(R.id.ll_show_goods);
        llShowGoods.setVisibility(View.GONE);
        tvAllGoodsNum = (TextView) findViewById(R.id.tv_all_goods_num);
        lvGoods = (ListView) findViewById(R.id.lv_goods);
    }

    /**
     * Shows or hides the goods panel and repositions the given video container: pinned to the
     * parent top while the panel is open, centred otherwise. Passing 0 to addRule clears the top
     * rule so the centring rule alone places the view.
     */
    private void showGoods(int visible, View view) {
        llShowGoods.setVisibility(visible);
        // The view must be a direct child of a RelativeLayout, otherwise this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (View.VISIBLE == visible) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        view.setLayoutParams(params);
    }

    /**
     * Reads the intent extras and sets up one of the two playback paths, then requests recommended
     * goods for contentId in either case.
     */
    private void initData() {
        path = IntentObjectPool.getStringExtra(getIntent(), PARAM_VIDEO_PATH);
        contentId = IntentObjectPool.getStringExtra(getIntent(), PARAM_CONTENT_ID);
        uid = IntentObjectPool.getStringExtra(getIntent(), PARAM_USER_ID);
        isThird = IntentObjectPool.getBooleanExtra(getIntent(), PARAM_IS_THIRD, false);
        LogUtil.debug("path====" + path);
        // Third-party path: the seek bar and pause button are hidden, the path is opened as a web
        // page with scripts, plugins and file access enabled, and the loading spinner is hidden at
        // once.
        if (isThird) {
            llSeekBar.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.GONE);
            rlWeb.setVisibility(View.VISIBLE);
            wvVideo.setVisibility(View.VISIBLE);
            wvVideo.getSettings().setJavaScriptEnabled(true);//设置WebView属性,运行执行Js脚本
            wvVideo.getSettings().setPluginState(WebSettings.PluginState.ON);//设置WebView属性能够执行Flash
            wvVideo.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
            wvVideo.getSettings().setAllowFileAccess(true);//允许文件存取
            wvVideo.getSettings().setDefaultTextEncodingName("UTF-8");
            wvVideo.getSettings().setLoadWithOverviewMode(true);//页面自适应手机屏幕
            wvVideo.getSettings().setUseWideViewPort(true);
            wvVideo.setVisibility(View.VISIBLE);
            wvVideo.loadUrl(path);
            pb.setVisibility(View.GONE);
        } else {
            llSeekBar.setVisibility(View.VISIBLE);
            pauseBtn.setVisibility(View.VISIBLE);
            wvVideo.setVisibility(View.GONE);
            rlWeb.setVisibility(View.GONE);
            initVideoData();
        }
        LiveBSRequestRecommendGoodsByServer bsRequestRecommendGoodsByServer = new LiveBSRequestRecommendGoodsByServer(context, contentId);
        bsRequestRecommendGoodsByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                recommendGoodsResult = (RecommendGoodsResult) result;
                recommendGoodsList = recommendGoodsResult.getRecommendGoods();
                // The goods button and list appear only for a non-empty result; an empty list
                // keeps the button hidden.
                if (recommendGoodsList.size() > 0) {
                    ibtnProduct.setVisibility(View.VISIBLE);
                    adapter = new LivingRecommendGoodAdapter(context, recommendGoodsList,false);
                    lvGoods.setAdapter(adapter);
                    // Concatenating with an empty string turns the int count into text for
                    // setText.
                    tvAllGoodsNum.setText(recommendGoodsList.size() + "");
                } else {
                    ibtnProduct.setVisibility(View.GONE);
                }
            }
        });
        // Failures are ignored, so the goods button keeps the hidden state set in initComponnet.
        bsRequestRecommendGoodsByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        bsRequestRecommendGoodsByServer.asyncExecute();
    }

    /**
     * Registers the surface callbacks that drive playback: creation starts play, and destruction
     * saves the position and stops the player.
     */
    private void initVideoData() {
        surfaceHolder = videoView.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated, and newer Android sets the type automatically
        // and ignores this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder arg0) {
                // The flag is set before play so that onResume sees a usable surface.
                isSurfaceCreated = true;
                play();
                pauseBtn.setImageResource(R.drawable.live_pause);
                isPlayingVideo = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                                       int arg3) {
                LogUtil.debug("surfaceChanged 2=====" + arg1 + "   width==" + arg2 + "  height==" + arg3);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder arg0) {
                isSurfaceCreated = false;
                // The position is saved before stopping; a stopped player must be reset and
                // prepared again, which play does on the next surfaceCreated.
                currentPosition = mediaPlayer.getCurrentPosition();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
    }

    /**
     * Binds the player to the surface, resets it, loads path and prepares it synchronously. It
     * then scales the surface to the video and resumes at currentPosition, and runs each time the
     * surface is created.
     */
    private void play() {
        // 设置音频流类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 将surfaceview与mediaplayer绑定，用于在视频播放前，确定容器大小
        mediaPlayer.setDisplay(surfaceHolder);
        // Returning false from onError makes MediaPlayer call the completion listener as well.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                return false;
            }
        });
        // At the end the player is paused rather than stopped, so play or a seek restarts it
        // without preparing again, and clearing the flag ends the polling thread.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (null != mediaPlayer) {
                    mediaPlayer.pause();
                    pauseBtn.setImageResource(R.drawable.live_play);
                    isPlayingVideo = false;
                }
            }
        });
        try {
            // reset returns the player to the idle state so setDataSource is allowed, including
            // after a stop from surfaceDestroyed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepare blocks the calling thread until the source is ready; any failure in this
            // block lands in the catch below and is only logged.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(final MediaPlayer mp) {
                    LogUtil.debug("onPrepared=======");
                    vWidth = mp.getVideoWidth();
                    vHeight = mp.getVideoHeight();
                    Log.i("vWidth", "onPrepared:vWidth==== " + vWidth + "/////" + "//vHeight===" + vHeight);
                    // Scales the video so its width matches the display width while height keeps
                    // the aspect. For example, a 640x360 video on a 1280-wide display gives a
                    // proportion of 0.5, so the surface becomes 1280x720.
                    float widthProportion = (float) vWidth / currDisplay.getWidth();
                    vWidth = (int) Math.ceil(vWidth / widthProportion);
                    vHeight = (int) Math.ceil(vHeight / widthProportion);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.height = vHeight;
                    params.width = vWidth;
                    videoView.setLayoutParams(params);
                    // Starts, then seeks to the saved point, so a first play begins at 0 and a
                    // replay after surface loss resumes where it stopped.
                    mediaPlayer.start();
                    mediaPlayer.seekTo(currentPosition);
                    // Posted through videoHandler so the view updates run on the main thread;
                    // setting the seek bar max to the duration makes progress a position in
                    // milliseconds.
                    videoHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pb.setVisibility(View.GONE);
                            duration = mediaPlayer.getDuration();
                            tvTotalTime.setText(Tool.formatData(duration));
                            videoTimeTxt.setText(Tool.formatData(currentPosition));
                            seekBar.setMax(duration);
                            seekBar.setProgress(currentPosition);
                        }
                    });
                }
            });
            // Polling starts right after preparation setup, independent of the prepared callback.
            updateProgress();
        } catch (Exception e) {
            LogUtil.error("不能播放此視頻", e);
        }

    }

    private final int whatType = 100;

    /**
     * Created on the main thread, so messages from the polling thread are handled there; the
     * message's what field carries the position in milliseconds, not a message type.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            videoTimeTxt.setText(Tool.formatData(msg.what));
        }
    };

    /**
     * Starts a background thread that reads the position each second, sets the seek bar and sends
     * the position to videoHandler for the time label. It sets the flag itself, so callers start
     * it only when playback should run, and it exits once the flag is cleared.
     */
    private void updateProgress() {
        new Thread() {
            @Override
            public void run() {
                isPlayingVideo = true;
                while (isPlayingVideo) {
                    // This local shadows the field, so polling does not overwrite the saved resume
                    // position.
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    videoHandler.sendEmptyMessage(currentPosition);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading a blank page stops any web playback before the WebView is destroyed.
        wvVideo.loadUrl("about:blank");
        wvVideo.destroy();
        wvVideo = null;
        // Ends the polling thread before the player is released below.
        isPlayingVideo = false;
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            // The field is nulled after release so later null checks skip the player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through backEvent so the video pauses before the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops polling and pauses before finish; the player itself is released later in onDestroy.
     */
    private void backEvent() {
        isPlayingVideo = false;
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Share and head-photo clicks also reach this listener but have no case, so a tap on them
        // does nothing here.
        switch (v.getId()) {
            case R.id.img_close_live:
                backEvent();
                break;
            case R.id.tv_send_inner_msg:
                isLogin();
                break;
            case R.id.ibtn_product:
                // Moves whichever container is visible: the web container on the third-party path,
                // the surface otherwise.
                if (wvVideo.getVisibility() == View.VISIBLE) {
                    showGoods(View.VISIBLE, rlWeb);
                } else {
                    showGoods(View.VISIBLE, videoView);
                }
                break;
            case R.id.tv_add_focus:
                // Follow actions need an app user and an IM session in the logged-in state;
                // otherwise the tap does nothing.
                if (isLogin()) {
                    // uid must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException.
                    int userId = Integer.parseInt(uid);
                    // Codes outside 0 to 3 match no case and send no request.
                    switch (focusType) {
                        case 0:// 尚未关注这个人
                        case 2:
                            addFocusEvent(userId);
                            break;
                        case 1:// 已经关注这个人
                        case 3:
                            cancelFocusEvent(userId);
                            break;
                    }
                }
                break;
        }
    }
    /**
     * True only when the application has a current user and the IM client status equals LOGINED.
     */
    private boolean isLogin(){
        return NMApplicationContext.getInstance().hasCurrentUser() && NIMClient.getStatus().equals(StatusCode.LOGINED);
    }
    /**
     * Fetches detail for contentId into infoDetail; a null result leaves the field unchanged and
     * failures are only logged.
     */
    private void getInfoDetailFromServer() {
        GetInfoDetailBS bs = new GetInfoDetailBS(context, contentId);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                if (result != null) {
                    infoDetail = (InfoDetail) result;
                }
            }
        });
        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.debug(e.toString());
            }
        });
        bs.asyncExecute();
    }

    /**
     * Shows a loading dialog, fetches the uploader profile, then chains getFocusStatus. On success
     * that follow-up hides the dialog; on a null result or a failure it is hidden here.
     */
    private void getUserInfoFromServer() {
        ((BaseActivity) context).showLoadingNewDataProgresssDialog();
        GetUserInfoBS bs = new GetUserInfoBS(context, uid);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                if (result != null) {
                    userInfo = (UserInfo) result;
                    //填充顶部用户信息
                    setTopViewData();
                    // The dialog stays open until the follow-status request finishes.
                    getFocusStatus();
                } else {
                    ((BaseActivity) context).hideProgressDialog();
                }
            }
        });
        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) context).hideProgressDialog();
                LogUtil.debug("onFault" + e.toString());
            }
        });
        bs.asyncExecute();
    }

    //填充顶部用户信息
    private void setTopViewData() {
        // The image loader fetches the photo asynchronously into the head view.
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(),liveHeadPhoto);
        tvName.setText(userInfo.getNick_name());
    }

    /**
     * Sends a follow request for opUserId and maps the integer return code. 100 marks the user as
     * followed, 201 means already followed and sets code 2, 202 and 203 show limit and
     * missing-user messages, and any other code shows a server-error message.
     */
    private void addFocusEvent(int opUserId) {
        ((BaseActivity) context).showProgressDialog(getString(R.string.submitting_request_tips));
        WeiboBSAddUserFocus task = new WeiboBSAddUserFocus(context, opUserId + "");
        task.setOnSuccessHandler(new Service.OnSuccessHandler() {
            public void onSuccess(Service service, Object result) {
                ((BaseActivity) context).hideProgressDialog();
                if (result != null) {
                    int returnCode = (Integer) result;
                    switch (returnCode) {
                        case 100:// 添加关注操作请求成功
                            focusType = 1;
                            ((BaseActivity) context).showToastMessage(context.getString(R.string.live_add_focus_success));
                            tvAddFocus.setText("已關注");
                            break;
                        case 201:
                            // Code 2 keeps the click handler on the add branch.
                            focusType = 2;
                            ((BaseActivity) context).showToastMessage(context.getString(R.string.has_focused));
                            break;
                        case 202:// 关注人数达到上限
                            ((BaseActivity) context).showToastMessage(context.getString(R.string.follow_upper_limit));
                            break;
                        case 203:// 用户不存在
                            ((BaseActivity) context).showToastMessage(context.getString(R.string.user_fault));
                            break;
                        default:
                            ((BaseActivity) context).showToastMessage(context.getString(R.string.occur_server_data_error));
                            break;
                    }
                }
            }
        });
        task.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) context).hideProgressDialog();
            }
        });
        task.asyncExecute();
    }

    /**
     * Sends an unfollow request; only return code 100 resets focusType to 0 and the label, while
     * any other code keeps the state and shows a failure toast.
     */
    private void cancelFocusEvent(int opUserId) {
        ((BaseActivity) context).showLoadingNewDataProgresssDialog();
        WeiboBSDelUserFocus task = new WeiboBSDelUserFocus(context, opUserId + "");
        task.setOnSuccessHandler(new Service.OnSuccessHandler() {
            public void onSuccess(Service service, Object result) {
                ((BaseActivity) context).hideProgressDialog();
                if (result != null) {
                    int returnCode = (Integer) result;
                    switch (returnCode) {
                        case 100:// 取消关注操作请求成功
                            focusType = 0;
                            tvAddFocus.setText("加關注");
                            ((BaseActivity) context).showToastMessage(R.string.cancel_success_tips);
                            break;
                        default:
                            ((BaseActivity) context).showToastMessage(R.string.cancel_fault_tips);
                            break;
                    }
                }
            }
        });
        task.setOnFaultHandler(new Service.OnFaultHandler() {
            public void onFault(Service service, Exception e) {
                ((BaseActivity) context).hideProgressDialog();
            }
        });
        task.asyncExecute();
    }

    /**
     * 获取关注状态
     */
    private void getFocusStatus() {
        // Fetches the relation to uid, stores its type in focusType and sets the label, and closes
        // the dialog opened by getUserInfoFromServer on success and on failure. Types outside 0 to
        // 3 are stored but leave the label unchanged.
        WeiboBSGetUserInformation bs = new WeiboBSGetUserInformation(context, uid);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                ((BaseActivity) context).hideProgressDialog();
                if (result != null) {
                    WeiboUserInfor userInfo = (WeiboUserInfor) result;
                    focusType = userInfo.getUserRelationType();
                    switch (focusType) {
                        case 0:// 尚未关注这个人
                        case 2:
                            tvAddFocus.setText("加關注");
                            break;
                        case 1:// 已经关注这个人
                        case 3:
                            tvAddFocus.setText("已關注");
                            break;
                    }
                }
            }
        });
        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ((BaseActivity) context).hideProgressDialog();
                LogUtil.debug("onFault" + e.toString());
            }
        });
        bs.asyncExecute();
    }

    private void intoAnchorHomePage(String user_id) {
    }

    private void loginCallBack() {

    }

    /**
     * Closes the goods panel and re-centres the visible container, chosen by WebView visibility in
     * the same way as the open action.
     */
    private void hiddenProduct() {
        if (wvVideo.getVisibility() == View.VISIBLE) {
            showGoods(View.GONE, rlWeb);
        } else {
            showGoods(View.GONE, videoView);
        }
    }

    /**
     * Taps on the goods panel, the surface or the web container close the goods panel; the pause
     * button toggles the player and releasing the seek bar seeks.
     */
    private void initListener() {
        shareByAudience.setOnClickListener(this);
        tvAddFocus.setOnClickListener(this);
        tvSendInnerMsg.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        liveHeadPhoto.setOnClickListener(this);
        ibtnProduct.setOnClickListener(this);
        llShowGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenProduct();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenProduct();
            }
        });
        rlWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenProduct();
            }
        });
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming starts a fresh polling thread, while pausing clears the flag so the
                // current one ends.
                if (null != mediaPlayer) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isPlayingVideo = false;
                        pauseBtn.setImageResource(R.drawable.live_play);
                    } else {
                        mediaPlayer.start();
                        pauseBtn.setImageResource(R.drawable.live_pause);
                        isPlayingVideo = true;
                        updateProgress();
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because the max was set to the duration, so it maps
                // straight to a seek target.
                int seek = seekBar.getProgress();
                if (null != mediaPlayer) {

                    // A paused or completed player is restarted before seeking, so polling resumes
                    // along with playback.
                    if (!mediaPlayer.isPlaying()) {
                        pauseBtn.setImageResource(R.drawable.live_pause);
                        mediaPlayer.start();
                        updateProgress();
                    }
                    mediaPlayer.seekTo(seek);
                    videoTimeTxt.setText(Tool.formatData(seek));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Also fires for programmatic progress updates from the polling thread, so the label
            // follows both drags and playback.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                videoTimeTxt.setText(Tool.formatData(progress));
            }
        });
    }


}
