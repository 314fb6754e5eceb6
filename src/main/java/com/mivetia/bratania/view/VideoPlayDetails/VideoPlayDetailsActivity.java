/*
 * Plays one video from the intent's "address" extra in an ExoPlayer and surrounds it with the
 * social post's details and its like, follow, share, comment, report and block actions. initData
 * builds the player, wires the click handlers, then starts the post-detail request and a
 * background metadata read. Most actions stay inert until the detail request fills
 * CircleContentData, and each action that needs a user sends an empty userId to LoginActivity and
 * finishes. A polling thread copies the playback position into the custom progress bar every 300
 * ms, paused while the user drags it. Like and follow change local state before their requests,
 * with follow reverted on failure, and results go out over EventBus, which also brings
 * comment-refresh messages back here.
 */
package com.mivetia.bratania.view.VideoPlayDetails;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.collection.biz.BSDisinclineContent;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddUserFocus;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSDelUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSSocialCircleContentDetail;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSWeiboBSAddUserFocus2;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.PixelUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.VideoPlayDetails.Dialog.DeleteReport2Dialog;
import com.mivetia.bratania.view.VideoPlayDetails.PoPuWindow.VideoCommentsInterface;
import com.mivetia.bratania.view.VideoPlayDetails.PoPuWindow.VideoCommentsPoPuWindow;
import com.mivetia.bratania.view.VideoPlayDetails.View.MyProgressView;
import com.mivetia.bratania.view.VideoPlayDetails.custom.MyPlayerControlView;
import com.mivetia.bratania.view.VideoPlayDetails.custom.MyPlayerView;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.widget.ExpandableTextView;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.share.ShareDialog2;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.ert.UserEitUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData reads the views that initView looks up, so initView has to run first.
 */
public class VideoPlayDetailsActivity extends AppActivity {

    SimpleExoPlayer player;
    View real_view;
    VideoCommentsPoPuWindow videoCommentsPoPuWindow;
    MyPlayerView video_view;
    View status_bar;
    TextView all_tv;
    ExpandableTextView desc_tv;
    View view_vertical;
    View view_vertical_bt;
    ImageView follow_img;
    ImageView video_give_like_img, video_share_img, video_comments_img;
    TextView video_give_like_tv, video_comments_tv;
    TextView time_tv, source_tv;
    CircleImageView user_img;
    MyProgressView progress;
    View view_vertical_bt_h;

    /**
     * The raw video URL from the "address" extra; it drives playback and the metadata read, and
     * picks which file's description goes into source_tv.
     */
    String VideoPaths;
    /**
     * Post id from the "id" extra, sent with the detail, like and block requests.
     */
    String id = "";
    /**
     * Server id of the signed-in user, or empty when there is none; the login checks in the
     * handlers all test only its length.
     */
    String userId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_details;
    }

    /**
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets content draw under the status bar, so the status_bar
     * spacer sized by statusBar() keeps the layout clear of it.
     */
    public void setStatusBar(int resId){
        getWindow().setStatusBarColor(getResources().getColor(resId));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it onGetMessage never receives
        // COMMENTS_REFRESH.
        EventBus.getDefault().register(this);
        setStatusBar(R.color.black);
        real_view = findViewById(R.id.real_view);
        video_view = findViewById(R.id.video_view);
        desc_tv = findViewById(R.id.desc_tv);
        all_tv = findViewById(R.id.all_tv);
        view_vertical = findViewById(R.id.view_vertical);
        video_give_like_img = findViewById(R.id.video_give_like_img);
        video_comments_img = findViewById(R.id.video_comments_img);
        video_share_img = findViewById(R.id.video_share_img);
        progress = findViewById(R.id.progress);
        // Stays invisible until the player reports STATE_READY in initEvent, and the polling
        // thread skips updates while it is hidden.
        progress.setVisibility(View.INVISIBLE);
        time_tv = findViewById(R.id.time_tv);
        source_tv = findViewById(R.id.source_tv);
        video_give_like_tv = findViewById(R.id.video_give_like_tv);
        video_comments_tv = findViewById(R.id.video_comments_tv);
        user_img = findViewById(R.id.user_img2);
        follow_img = findViewById(R.id.follow_img);
        // Hidden until the detail response decides whether the follow button applies.
        follow_img.setVisibility(View.GONE);
        status_bar = findViewById(R.id.status_bar);
        view_vertical_bt = findViewById(R.id.view_vertical_bt);
        view_vertical_bt_h = findViewById(R.id.view_vertical_bt_h);
        // Hidden until DataProcessing finds the video wide enough to offer the landscape button.
        view_vertical_bt.setVisibility(View.GONE);
    }

    /**
     * Sets the player view's height in pixels, where 0 means MATCH_PARENT; OpenComments shrinks it
     * to 200 dp and the popup's dismissUI restores it with 0.
     */
    public void ViewGroup(int height) {
        ViewGroup.LayoutParams layoutParams = video_view.getLayoutParams();
        if (height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = height;
        }
        video_view.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the spacer view to the system status bar height, and is called again after each
     * configuration change.
     */
    public void statusBar() {
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        status_bar.setLayoutParams(layoutParams);
    }


    @Override
    protected void initData() {
        statusBar();
        // The polling thread starts before the address check, so it is running even when the
        // activity finishes at once; onDestroy stops it either way.
        progressThread = new progressThread();
        progressThread.start();
        VideoPaths = getIntent().getStringExtra("address");
        // A missing or empty address ends the activity before the player is built, which leaves
        // player null for onDestroy.
        if (VideoPaths == null || VideoPaths.length() <= 0) {
            finish();
            return;
        }
        id = getIntent().getStringExtra("id");
        // A missing user or an empty server id both give an empty userId, which the handlers treat
        // as signed out.
        if (NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            userId = "";
        } else {
            userId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        }
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        video_view.setPlayer(player);
        player.setPlayWhenReady(true);
        MediaSource mediaSource = buildMediaSource(Uri.parse(VideoPaths));
        // The arguments resetPosition=false and resetState=true; with setPlayWhenReady(true) set
        // above, playback starts as soon as the source is ready.
        player.prepare(mediaSource, false, true);
        initEvent();
        //打開评论列表
        findViewById(R.id.view_video_comments_bg).setOnClickListener(v -> {
            OpenComments();
        });
        video_comments_img.setOnClickListener(v -> {
            OpenComments();
        });
        all_tv.setOnClickListener(v -> {
            OpenComments();
        });
        // The controller starts in its portrait mode and is switched below if the window is
        // already wider than tall, the same rule onConfigurationChanged applies.
        video_view.getController().updateVertical(false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.heightPixels < dm.widthPixels) {
            if (videoCommentsPoPuWindow != null) {
                videoCommentsPoPuWindow.dismiss();
            }
            view_vertical.setVisibility(View.GONE);
            video_view.getController().updateVertical(true);
        }
        ViewGroup(0);
        //视频事件
        video_view.getController().setCustomEventListener(new MyPlayerControlView.CustomEventListener() {
            @Override
            public void onClickLock() {
                // Only the lock icon state changes here; the controller receives false on lock and
                // true on unlock.
                video_view.getController().updatePlayLockImg(false);
            }

            @Override
            public void onClickUnlock() {
                video_view.getController().updatePlayLockImg(true);
            }

            @Override
            public void onClickFinish() {
                // Leaving full screen forces portrait, which in turn runs onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onClickShare() {
                // Signed-out users go to the login screen and this activity closes instead of
                // sharing.
                if (userId.length() <= 0) {
                    startActivity(new Intent(VideoPlayDetailsActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                // Returns early whenever Tool.needBlockThisClickEvent() reports true.
                if (Tool.needBlockThisClickEvent()) {
                    return;
                }
                share();
            }

            @Override
            public void onClickFollow() {
                if (userId.length() <= 0) {
                    startActivity(new Intent(VideoPlayDetailsActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if (Tool.needBlockThisClickEvent()) {
                    return;
                }
                // CircleContentData stays null until the detail request succeeds. This handler and
                // the follow button's click handler dereference it without a check, as both follow
                // buttons show only once it is set.
                if (CircleContentData.getMedia().getFollow().equals("1")) {
                    return;
                }
                // The follow flag is set and the button hidden before the request; AddUserFocus
                // puts both back if the request fails.
                CircleContentData.getMedia().setFollow("1");
                follow_img.setVisibility(View.GONE);
                video_view.getController().updateData(CircleContentData, userId);
                AddUserFocus();
            }
        });
        // The range 0 to 100 is temporary; once the player is ready the maximum becomes the
        // duration in milliseconds, so progress values are positions in ms.
        progress.setProgress(0);
        progress.setMax(100);
        progress.setSeekBarProgressClickListener(new MyProgressView.ISeekBarProgressClickListener() {
            @Override
            public void onSeekBarStart(MyProgressView seekBar, int progress) {
                // Clearing the flag stops the polling thread from overwriting the thumb while the
                // user drags it.
                progressBoolean = false;
            }

            @Override
            public void onSeekBarStop(MyProgressView seekBar, int progress) {
                progressBoolean = true;
                // Since the maximum is the duration in ms, the thumb value is used directly as the
                // seek position.
                player.seekTo(progress);
            }

            @Override
            public void onSeekBarChanged(MyProgressView seekBar, int progress) {

            }
        });
        // Unlike the controller path, this handler leaves follow_img visible, so after a
        // successful request the followed drawable shows for the two seconds before AddUserFocus
        // hides it.
        follow_img.setOnClickListener(v -> {
            if (CircleContentData.getMedia().getFollow().equals("1")) {
                return;
            }
            if (userId.length() <= 0) {
                startActivity(new Intent(VideoPlayDetailsActivity.this, LoginActivity.class));
                finish();
                return;
            }
            CircleContentData.getMedia().setFollow("1");
            video_view.getController().updateData(CircleContentData, userId);
            AddUserFocus();
        });
        video_give_like_img.setOnClickListener(v -> {
            // The login check comes before the null check, so a signed-out user is sent to login
            // even before details load.
            if (userId.length() <= 0) {
                startActivity(new Intent(VideoPlayDetailsActivity.this, LoginActivity.class));
                finish();
                return;
            }
            if (CircleContentData == null) {
                return;
            }
            // The like state flips locally before the request: when is_like is "1" it sends type
            // "6" and adds -1 through IntegerUtil.getSum, otherwise it sends type "4" and adds 1;
            // giveLike itself only broadcasts GIVE_LIKE on result code 100.
            if (CircleContentData.getIs_like().equals("1")) {
                giveLike("6");
                CircleContentData.setIs_like("0");
                CircleContentData.setLike_count(IntegerUtil.getSum(CircleContentData.getLike_count(), -1));
                video_give_like_img.setImageResource(R.drawable.video_give_like);
            } else {
                CircleContentData.setIs_like("1");
                CircleContentData.setLike_count(IntegerUtil.getSum(CircleContentData.getLike_count(), 1));
                giveLike("4");
                video_give_like_img.setImageResource(R.drawable.video_give_like2);
            }
            // A count of exactly "0" shows the general praise label instead of a number, the same
            // rule used when details load and in the popup callback.
            if (CircleContentData.getLike_count().equals("0")) {
                video_give_like_tv.setText(R.string.general_praise);
            } else {
                video_give_like_tv.setText(CircleContentData.getLike_count());
            }
        });
        video_share_img.setOnClickListener(v -> {
            if (userId.length() <= 0) {
                startActivity(new Intent(VideoPlayDetailsActivity.this, LoginActivity.class));
                finish();
                return;
            }
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            share();
        });
        findViewById(R.id.back_image).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.setup_img).setOnClickListener(v -> {
            // The builder is kept in the dialog field so onConfigurationChanged can dismiss it on
            // rotation.
            dialog = new DeleteReport2Dialog.Builder(VideoPlayDetailsActivity.this)
                    .setConfirmVisible(true)
                    .setline1(false)
                    .setListener(new DeleteReport2Dialog.OnListener() {
                        @Override
                        public void Report() {
                            if (CircleContentData == null) {
                                return;
                            }
                            Intent intent = new Intent(VideoPlayDetailsActivity.this, H5YPActivity.class);
                            // The report page receives a JSON object with the post id and type
                            // "3", encoded by DescPassUtils, plus the page key "Report".
                            intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + CircleContentData.getId() + "\", \"type\":\"3\"} "));
                            intent.putExtra("url", "Report");
                            startActivity(intent);
                        }

                        @Override
                        public void Shielding() {
                            if (CircleContentData == null) {
                                return;
                            }
                            disinclineContent();
                        }

                        @Override
                        public void Home() {
                            // Calls BrataniaApplication.finishActivity(0); this activity does not
                            // finish itself here.
                            BrataniaApplication.finishActivity(0);
                        }
                    });
            dialog.show();
        });
        view_vertical_bt.setOnClickListener(v -> {
            // The landscape button only requests landscape; onConfigurationChanged then hides the
            // vertical panel and switches the controller.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        });
        // Both requests are asynchronous, and handlers that check CircleContentData do nothing
        // until the detail response arrives.
        GetSocialCircleContentDetail();
        DataProcessing();
    }

    /**
     * Opens the comments popup for the loaded post, after the same login and loaded-details checks
     * the other actions use.
     */
    private void OpenComments() {
        if (userId.length() <= 0) {
            startActivity(new Intent(VideoPlayDetailsActivity.this, LoginActivity.class));
            finish();
            return;
        }
        if (CircleContentData == null) {
            return;
        }
        // The vertical panel is hidden and the player shrunk to 200 dp so the video stays visible
        // above the popup anchored at the bottom.
        view_vertical.setVisibility(View.GONE);
        if (videoCommentsPoPuWindow != null) {
            // Any open popup is dismissed first so only one instance exists and
            // videoCommentsPoPuWindow always refers to the shown one.
            videoCommentsPoPuWindow.dismiss();
        }
        ViewGroup(PixelUtil.dp2px(VideoPlayDetailsActivity.this, 200));

        videoCommentsPoPuWindow = VideoCommentsPoPuWindow.create(VideoPlayDetailsActivity.this, CircleContentData, new VideoCommentsInterface() {
            @Override
            public void dismissUI() {
                // Puts the full-height player and the vertical panel back, and clears the
                // reference so later checks see no open popup.
                ViewGroup(0);
                view_vertical.setVisibility(View.VISIBLE);
                videoCommentsPoPuWindow = null;
            }

            @Override
            public void Follow() {
                // Same optimistic follow as the controller path, without its login and click
                // checks.
                CircleContentData.getMedia().setFollow("1");
                follow_img.setVisibility(View.GONE);
                video_view.getController().updateData(CircleContentData, userId);
                AddUserFocus();
            }

            @Override
            public void Share() {
                share();
            }

            @Override
            public void GiveLike() {
                // The popup does not change is_like or like_count here; this method only reads
                // them, sending type "4" with the filled icon when is_like is "1" and type "6"
                // otherwise.
                if (CircleContentData.getIs_like().equals("1")) {
                    giveLike("4");
                    video_give_like_img.setImageResource(R.drawable.video_give_like2);
                } else {
                    giveLike("6");
                    video_give_like_img.setImageResource(R.drawable.video_give_like);
                }
                if (CircleContentData.getLike_count().equals("0")) {
                    video_give_like_tv.setText(R.string.general_praise);
                } else {
                    video_give_like_tv.setText(CircleContentData.getLike_count());
                }
            }

            @Override
            public void Collection() {
                // Both branches send the post id with type "9": LiveBSAddUserFocus when is_collect
                // is "1", LiveBSDelUserFocus otherwise.
                if (CircleContentData.getIs_collect().equals("1")) {
                    new LiveBSAddUserFocus(VideoPlayDetailsActivity.this, CircleContentData.getId(), "9").asyncExecute();
                } else {
                    new LiveBSDelUserFocus(VideoPlayDetailsActivity.this, CircleContentData.getId(), "9").asyncExecute();
                }
            }

            @Override
            public void CommentCount(String count) {
                // Stores the popup's new count so later reads of CircleContentData match the
                // label.
                CircleContentData.setComment_count(count);
                if (CircleContentData.getComment_count().equals("0")) {
                    video_comments_tv.setText(R.string.general_comments);
                } else {
                    video_comments_tv.setText(CircleContentData.getComment_count());
                }
            }
        });
        videoCommentsPoPuWindow.showAtLocation(real_view, Gravity.BOTTOM, 0, 0);
    }

    private void initEvent() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // State 3 is Player.STATE_READY; only then is the duration known, so the bar is
                // shown and its maximum set to the duration in ms, for example 95000 for a
                // 95-second clip.
                if (playbackState == 3) {
                    progress.setVisibility(View.VISIBLE);
                    progress.setMax((int) player.getDuration());
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
            }
        });
    }

    /**
     * Background loop that mirrors the playback position into the progress bar; stopThread only
     * clears the flag, so the loop exits after its current 300 ms sleep.
     */
    class progressThread extends Thread {
        boolean flag = true;

        @Override
        public void run() {
            super.run();
            while (flag) {
                try {
                    Thread.sleep(300);
                    if(player != null) {
                        // Updates need a position above 0, a duration above 0, a visible bar and
                        // no drag in progress; otherwise the loop just sleeps again.
                        if (player.getContentPosition() > 0) {
                            if (player.getDuration() > 0) {
                                if (progress != null) {
                                    if (progress.getVisibility() == View.VISIBLE) {
                                        if(progressBoolean) {
                                            progress.setProgress((int) player.getContentPosition());
                                        }

                                    }
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps going until stopThread clears
                    // the flag.
                    e.printStackTrace();
                }
            }
        }

        public void stopThread() {
            flag = false;
        }
    }

    /**
     * onStop stops and nulls this thread, and onRestart creates a new one only when it is null.
     */
    progressThread progressThread = null;
    /**
     * True while the user is not dragging the progress bar; the seek listener clears it on start
     * and sets it on stop.
     */
    boolean progressBoolean = true;

    /**
     * Reads the video's width, height and rotation on an io thread and uses them on the main
     * thread to decide whether to show and position the landscape button.
     */
    public void DataProcessing() {
        msubscribe = Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(VideoPaths);
                // extractMetadata can return null for a missing key, and parseInt then throws,
                // which the catch below turns into a plain completion.
                int videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // 取得视频的旋转角度
                String videoRotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Index 0 holds the width, 1 the height and 2 the rotation string, which may be
                // null.
                List<String> ls = new ArrayList<>();
                ls.add("" + videoWidth);
                ls.add("" + videoHeight);
                ls.add(videoRotation);
                emitter.onNext(ls);
                emitter.onComplete();
            } catch (Exception e) {
                // On failure the stream completes without a value, so the subscriber never runs
                // and the landscape button stays hidden.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ls -> {
                    int videoWidth = Integer.parseInt(ls.get(0));
                    int videoHeight = Integer.parseInt(ls.get(1));
                    String videoRotation = ls.get(2);
                    runOnUiThread(() -> {
                        view_vertical_bt.setVisibility(View.GONE);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // For 90 or 270 degrees width and height swap roles in the test below; a
                        // null rotation matches neither and takes the else branch.
                        if ("90".equals(videoRotation) || "270".equals(videoRotation)) {
                            // Integer division applies the four-fifths test: a height of 1920
                            // gives 1920 / 5 * 4 = 1536, so a width of 1080 passes.
                            if (videoWidth <= (videoHeight / 5 * 4)) {
                                view_vertical_bt.setVisibility(View.VISIBLE);
                                float width = 0;
                                if (dm.heightPixels < dm.widthPixels) {
                                    // The scaled video edge sits centred on the longer screen
                                    // axis, and its far edge plus 30 px becomes the spacer height
                                    // that places the button just past the video.
                                    float f = (float) dm.heightPixels / videoHeight;
                                    float v = videoWidth * f;
                                    width = (dm.widthPixels - v) / 2 + v;
                                } else {
                                    float f = (float) dm.widthPixels / videoHeight;
                                    float v = videoWidth * f;
                                    width = (dm.heightPixels - v) / 2 + v;
                                }
                                width = width + 30;
                                ViewGroup.LayoutParams layoutParams = view_vertical_bt_h.getLayoutParams();
                                layoutParams.height = (int) width;
                                view_vertical_bt_h.setLayoutParams(layoutParams);
                            }
                        } else {
                            // Example: a 1920x1080 video on a 1080x2340 portrait screen passes
                            // because 1080 <= 1536; f = 1080 / 1920 = 0.5625, v = 607.5, width =
                            // (2340 - 607.5) / 2 + 607.5 = 1473.75, plus 30 gives 1503 px after
                            // the cast.
                            if (videoHeight <= (videoWidth / 5 * 4)) {
                                view_vertical_bt.setVisibility(View.VISIBLE);
                                float width = 0;
                                if (dm.heightPixels < dm.widthPixels) {
                                    float f = (float) dm.heightPixels / videoWidth;
                                    float v = videoHeight * f;
                                    width = (dm.widthPixels - v) / 2 + v;
                                } else {
                                    float f = (float) dm.widthPixels / videoWidth;
                                    float v = videoHeight * f;
                                    width = (dm.heightPixels - v) / 2 + v;
                                }
                                width = width + 30;
                                ViewGroup.LayoutParams layoutParams = view_vertical_bt_h.getLayoutParams();
                                layoutParams.height = (int) width;
                                view_vertical_bt_h.setLayoutParams(layoutParams);
                            }
                        }
                    });
                });
    }

    /**
     * Subscription from DataProcessing, disposed in onDestroy so the callback cannot touch views
     * after teardown.
     */
    private Disposable msubscribe;

    /**
     * Streams the URI progressively over HTTP with the literal user agent "user-agent", wrapped in
     * a ConcatenatingMediaSource holding that one source.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("user-agent");
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);
        return new ConcatenatingMediaSource(videoSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null when initData finished early on a missing address, hence the check.
        if (player != null) {
            player.release();
        }
        if (progressThread != null) {
            progressThread.stopThread();
        }
        if (msubscribe != null) {
            msubscribe.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (video_view != null) {
            // Playback state goes through the controller's dispatchSetPlayWhenReady; the player
            // itself is released only in onDestroy.
            video_view.getController().dispatchSetPlayWhenReady();
        }
        if (progressThread != null) {
            progressThread.stopThread();
            // Nulling the field is what lets onRestart start a fresh thread, as a finished Thread
            // cannot be started again.
            progressThread = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (progressThread == null) {
            progressThread = new progressThread();
            progressThread.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open dialogs and the comments popup are closed on rotation, and the status bar spacer is
        // resized.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (videoCommentsPoPuWindow != null) {
            videoCommentsPoPuWindow.dismiss();
        }
        statusBar();
        // Landscape hides the vertical panel and passes true to the controller; portrait passes
        // false and shows the panel again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view_vertical.setVisibility(View.GONE);
            video_view.getController().updateVertical(true);
        } else {
            video_view.getController().updateVertical(false);
            view_vertical.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the share dialog from the loaded post and does nothing before details arrive.
     */
    public void share() {
        if (CircleContentData == null) {
            return;
        }
        String head = getString(R.string.general_share_head);
        // The title defaults to the general share heading unless the post has a non-empty name.
        if (!TextUtil.isEmpty(CircleContentData.getName())) {
            head = CircleContentData.getName();
        }
        String name = "";
        // The author name is used unless hide_name is exactly "1", in which case the anonymous
        // label replaces it.
        if (TextUtil.isEmpty(CircleContentData.getHide_name()) || !CircleContentData.getHide_name().equals("1")) {
            name = CircleContentData.getMedia().getName();
        } else {
            name = getString(R.string.Ad_DynamicItem_anonymous_uesr);
        }
        // The share link is Config.URL_SHARE followed by "#ShareActiveDetails?data=" and the
        // DescPassUtils-encoded post id.
        ShareDialog2 dialog2 = new ShareDialog2(this, R.style.MyDialog, head, name, null
                , Config.URL_SHARE + "#ShareActiveDetails?data=" + DescPassUtils.encode(CircleContentData.getId()), CircleContentData.getId());
        Window window = dialog2.getWindow();
        // Anchors the dialog full width at the bottom with no decor padding, closable by touching
        // outside.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.show();
    }

    //视频点赞
    private void giveLike(String type) {
        // Sends a like request for this post with the given type, "4" to like or "6" to unlike,
        // and broadcasts GIVE_LIKE with the post id only when the result code is 100.
        LiveBSAddLike liveBSAddLike = new LiveBSAddLike(VideoPlayDetailsActivity.this, id, type);
        liveBSAddLike.setOnSuccessHandler((service, result) -> {
            if (((Integer) result).intValue() == 100) {
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(id), MessageWrap.MessageWrapEnum.GIVE_LIKE));
            }
        });
        liveBSAddLike.asyncExecute();
    }

    //关注
    private void AddUserFocus() {
        // Follows the post's author; a result of 100 confirms the optimistic change, while any
        // other code or a fault resets follow to "0", shows the button again and refreshes the
        // controller.
        BSWeiboBSAddUserFocus2 bsAddUserFocus = new BSWeiboBSAddUserFocus2(VideoPlayDetailsActivity.this, CircleContentData.getMedia().getUid());
        bsAddUserFocus.setOnSuccessHandler((service, result) -> {
            if(follow_img == null){
                return;
            }
            if (((Integer) result).intValue() == 100) {
                follow_img.setImageResource(R.drawable.video_detail_followed);
                // After a confirmed follow the followed drawable stays two seconds, then a Timer
                // thread hides it through runOnUiThread; the null check covers a cleared view.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(()->{
                            if(follow_img != null) {
                                follow_img.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 2000);
                // Broadcasts FOCUS with the author's uid so other screens can update their follow
                // state.
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(CircleContentData.getMedia().getUid()), MessageWrap.MessageWrapEnum.FOCUS));
            } else {
                Toast.makeText(this, getString(R.string.general_focus_failure), Toast.LENGTH_SHORT).show();
                CircleContentData.getMedia().setFollow("0");
                follow_img.setVisibility(View.VISIBLE);
                video_view.getController().updateData(CircleContentData, userId);
            }
        });
        bsAddUserFocus.setOnFaultHandler((service, exception) -> {
            Toast.makeText(this, getString(R.string.general_focus_failure), Toast.LENGTH_SHORT).show();
            CircleContentData.getMedia().setFollow("0");
            follow_img.setVisibility(View.VISIBLE);
            video_view.getController().updateData(CircleContentData, userId);
        });
        bsAddUserFocus.asyncExecute();
    }

    //获取视频详情
    SocialCircleContentDetailData CircleContentData = null;

    /**
     * Loads the post details, stores them in CircleContentData and fills labels, icons, avatar,
     * follow button and description; most actions depend on this having succeeded.
     */
    private void GetSocialCircleContentDetail() {
        BSSocialCircleContentDetail socialCircleContentDetail = new BSSocialCircleContentDetail(VideoPlayDetailsActivity.this, id);
        socialCircleContentDetail.setOnSuccessHandler((service, result) -> {
            // Results arriving after the activity is finishing or destroyed are dropped before any
            // view is touched.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            CircleContentData = (SocialCircleContentDetailData) result;
            if (CircleContentData == null) {
                return;
            }
            time_tv.setText(CircleContentData.getTime());

            List<SocialCircleContentDetailData.Files> files = CircleContentData.getFiles();
            // Takes the description of the first file whose URL equals the played address; with no
            // match source_tv is left unchanged.
            for (SocialCircleContentDetailData.Files file : files) {
                if (file.getUrl().equals(VideoPaths)) {
                    source_tv.setText(file.getDesc());
                    break;
                }
            }
            if (CircleContentData.getLike_count().equals("0")) {
                video_give_like_tv.setText(R.string.general_praise);
            } else {
                video_give_like_tv.setText(CircleContentData.getLike_count());
            }
            if (CircleContentData.getComment_count().equals("0")) {
                video_comments_tv.setText(R.string.general_comments);
            } else {
                video_comments_tv.setText(CircleContentData.getComment_count());
            }
            if (CircleContentData.getIs_like().equals("1")) {
                video_give_like_img.setImageResource(R.drawable.video_give_like2);
            } else {
                video_give_like_img.setImageResource(R.drawable.video_give_like);
            }

            // Avatar order: an anonymous post ("1") shows the circle logo, otherwise scope "0"
            // shows the author's photo, and any other scope shows the default image.
            if (CircleContentData.getHide_name().equals("1")) {
                Glide.with(this).load(CircleContentData.getCircle().getLogo()).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(user_img);
            } else if (CircleContentData.getContent_scope().equals("0")) {
                Glide.with(this).load(CircleContentData.getMedia().getPhoto()).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(user_img);
            } else {
                Glide.with(this).load(R.mipmap.usercenter).into(user_img);
            }

            // The follow button shows only for a public, non-anonymous post by someone other than
            // the user who is not already followed.
            if (CircleContentData.getContent_scope().equals("1") || CircleContentData.getHide_name().equals("1")) {
                follow_img.setVisibility(View.GONE);
            } else {
                if (userId.equals(CircleContentData.getMedia().getUid())) {
                    follow_img.setVisibility(View.GONE);
                } else {
                    follow_img.setVisibility(View.VISIBLE);
                    if (CircleContentData.getMedia().getFollow().equals("1")) {
                        follow_img.setVisibility(View.GONE);
                    }
                }
            }
            // The description box is 96 dp narrower than the display and starts collapsed to three
            // lines, with all_tv as its expand control.
            int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
            int appPadding = PixelUtil.dp2px(this, 96.0f);
            int width = displayWidth - appPadding;
            desc_tv.initWidth(width);
            desc_tv.setMaxLines(3);
            List<EitUser> eitUsers = UserEitUtils.GetUserEit2(CircleContentData.getDesc());
            String desc = CircleContentData.getDesc();
            // When UserEitUtils finds mention entries, the last entry's desc replaces the raw
            // description text.
            if (eitUsers != null && eitUsers.size() > 0) {
                EitUser eitUser = eitUsers.get(eitUsers.size() - 1);
                desc = eitUser.getDesc();
            }
            desc_tv.setOriginalText(this, desc, all_tv, null);
            // The controller gets the same data and user id, so its own follow and share controls
            // match the panel.
            video_view.getController().updateData(CircleContentData, userId);
        });
        socialCircleContentDetail.asyncExecute();
    }

    //刷新评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        // Only COMMENTS_REFRESH is handled, and only while the comments popup is open.
        if (messageWrap.type == MessageWrap.MessageWrapEnum.COMMENTS_REFRESH) {
            if (videoCommentsPoPuWindow != null) {
                videoCommentsPoPuWindow.AudioComments(null, true);
            }
        }
    }

    final private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; if it is missing the id is 0 and
        // the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Holds the builder of the last report menu so rotation can dismiss it.
     */
    DeleteReport2Dialog.Builder dialog;

    /**
     * Sends a block request for this post with a loading dialog shown; both outcomes close the
     * loading dialog.
     */
    final void disinclineContent() {
        ZLoadingDialog(getString(R.string.general_loading_up));
        String inclineType = "0";
        // Content type "7" maps to block type "1"; "9" and every other type keep "0".
        if (CircleContentData.getContent_type().equals("9")) {

        } else if (CircleContentData.getContent_type().equals("7")) {
            inclineType = "1";
        }
        BSDisinclineContent bsDisinclineContent = new BSDisinclineContent(this, id, inclineType);
        bsDisinclineContent.setOnSuccessHandler((service, result) -> {
            ZLoadingDismiss();
            // Result code 100 broadcasts SHIELDING with the post id, shows a confirmation and
            // closes the screen; other codes only close the loading dialog.
            if (((Integer) result).intValue() == 100) {
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(id), MessageWrap.MessageWrapEnum.SHIELDING));
                ToastUtils.show(getString(R.string.general_shielding_settings));
                finish();
            }
        });
        bsDisinclineContent.setOnFaultHandler((service, exception) -> {
            ZLoadingDismiss();
        });
        bsDisinclineContent.asyncExecute();
    }

}
