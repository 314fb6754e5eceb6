/*
 * Plays one media file, a local path or an http URL, on a SurfaceView with a play/pause button, a
 * seek bar, an elapsed/total time label and an optional delete action. Once the surface exists, a
 * background thread creates and configures the MediaPlayer. The first play tap sets the data
 * source and prepares it asynchronously, and the prepared callback starts playback, sizes the view
 * and fills in the duration. While playing, a polling thread reads the position every 100 ms for
 * the seek bar and the label. onDestroy releases the player under the activity's lock, the same
 * lock the polling thread reads it under.
 */
package com.mivetia.bratania.androidrecording;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.activity.BaseActivity;

import org.puremvc.java.patterns.facade.Facade;

public class VideoPlaybackActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. It is set from the FileNameArg extra only when
     * the start intent carries extras.
     */
    private static String fileName;

    public static final String ARG_SHOW_DELETE_BUTTON = "showDeleteBtn";

    public static final String ARG_SHOW_DONE_BUTTON = "showDoneButton";

    public static String FileNameArg = "arg_filename";

    private SurfaceView videoView;

    private ImageView first_image;

    private ImageView pauseBtn, fist_play;

    private TextView videoTimeTxt;

    /**
     * Loop flag for the polling threads started by updateProgress. Clearing it ends each of them
     * after its current 100 ms sleep.
     */
    private boolean isPlayingVideo;

    private MediaPlayer mediaPlayer;

    private int duration;

    private int currentPosition;

    private SeekBar seekBar;

    private ProgressBar pb;

    private MyThread playThread;

    /**
     * True until the first play tap. That tap must set the data source and prepare the player
     * before the pause/resume toggle applies.
     */
    private boolean isFirstPlay = true;

    private SurfaceHolder surfaceHolder = null;

    RelativeLayout surfaceParent;

    /**
     * Keeps resizeVideoSize from changing the layout more than once.
     */
    boolean resizedVideoView = false;

    /**
     * Each message carries the playback position in milliseconds as its what value, sent from the
     * polling thread. The label is therefore updated on the main thread.
     */
    private Handler videoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            videoTimeTxt
                    .setText(Tool.formatData(msg.what) + "/" + Tool.formatData(duration));
        }
    };

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_VideoPlayback_name);
    }

    @Override
    protected void onCreateMainView() {
        context = this;
        boolean showDeleteButton = false;

        hideToolBar(false);
        showNavigationBar(false);

        navigationBar.setBlackMode();
        Intent startIntent = getIntent();
        Bundle extras;
        if (startIntent != null && (extras = startIntent.getExtras()) != null) {
            showDeleteButton = getIntent().getBooleanExtra(ARG_SHOW_DELETE_BUTTON, false);
            fileName = extras.getString(FileNameArg);
        }
        // The trash icon goes into the navigation bar before setMainView. Tapping it asks for
        // confirmation through delete().
        if (showDeleteButton) {
            ImageView del = new ImageView(context);
            del.setPadding(8, 8, 8, 8);
            del.setImageResource(R.mipmap.bookshelf_item_trash_icon);
            del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    delete();
                }
            });
            navigationBar.addRightView(del);
        }

        setMainView(R.layout.my_video_play_module);

        LogUtil.debug("-------------"+fileName);

        initComponnet();

        initData();
    }

    /**
     * Confirming sends the video_delete notification with the file name as its body and then
     * closes the screen. This method does not remove the file itself.
     */
    private void delete() {
        showAlertDialog(//
                NMApplicationContext.getInstance().getSetting().optString("delvideo_tips"),//
                NMApplicationContext.getInstance().getSetting().optString("ok"), //
                NMApplicationContext.getInstance().getSetting().optString("cancel"), //
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.video_delete",
                                fileName);
                        finish();
                    }
                }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; the player stays prepared until onDestroy releases it, and onResume does
        // not restart playback.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

    }

    private void initComponnet() {
        surfaceParent = (RelativeLayout) findViewById(R.id.surfaceParent);
        videoView = (SurfaceView) findViewById(ResUtil.getViewId(context, "video_view"));
        videoTimeTxt = (TextView) findViewById(ResUtil.getViewId(context, "time_txt"));

        pauseBtn = (ImageView) findViewById(ResUtil.getViewId(context, "pause_btn"));

        fist_play = (ImageView) findViewById(ResUtil.getViewId(context, "playBtn"));

        first_image = (ImageView) findViewById(ResUtil.getViewId(context, "first_image"));
        // ThumbnailUtils returns null when no frame can be read, in which case the layout's own
        // image stays.
        Bitmap newImage = createVideoThumbnail(fileName);
        if (newImage != null) {
            first_image.setImageBitmap(newImage);
        }

        ImageView fullScreenBtn = (ImageView) findViewById(ResUtil.getViewId(context,
                "full_screen_btn"));
        fullScreenBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_small_btn"));
        seekBar = (SeekBar) findViewById(ResUtil.getViewId(context, "seekBar"));
        pb = (ProgressBar) findViewById(ResUtil.getViewId(context, "progressBar"));

        pauseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Before the first play this button behaves like the play overlay. Afterwards it
                // toggles the player and its icon. Resuming calls updateProgress again, because
                // pausing cleared the flag that ended the polling thread.
                if (isFirstPlay) {
                    firstPlay();
                    return;
                }

                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isPlayingVideo = false;

                        pauseBtn.setImageResource(R.mipmap.live_play_home);
                    }
                    else {
                        mediaPlayer.start();
                        pauseBtn.setImageResource(R.mipmap.live_stop_home);

                        isPlayingVideo = true;
                        updateProgress();
                    }
                }

            }
        });

        fullScreenBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar's max is the duration in milliseconds, so its progress is a
                // position passed straight to seekTo. A paused player is started first so that
                // polling resumes.
                int progress = seekBar.getProgress();
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {

                        pauseBtn.setImageResource(R.mipmap.live_stop_home);
                        mediaPlayer.start();
                        updateProgress();
                    }
                    mediaPlayer.seekTo(progress);

                    videoTimeTxt.setText(Tool.formatData(progress) + "/"
                            + Tool.formatData(duration));

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls from the polling thread alike,
                // keeping the label in step with the bar.
                videoTimeTxt.setText(Tool.formatData(progress) + "/" + Tool.formatData(duration));

            }
        });

        fist_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                firstPlay();

            }
        });
    }

    /**
     * Depends on play() having already run on playThread after the surface was created. Any
     * exception thrown while setting the source or preparing goes to the catch, which restores the
     * play icon and shows a toast. An "http" prefix, which also matches "https", selects the Uri
     * overload for network sources; any other string is treated as a file path.
     */
    private void firstPlay() {
        isFirstPlay = false;
        fist_play.setVisibility(View.GONE);

        first_image.setVisibility(View.GONE);
        pauseBtn.setImageResource(R.mipmap.live_stop_home);

        try {
            if (fileName.startsWith("http") || fileName.startsWith("https")) { // 网络
                mediaPlayer.setDataSource(context, Uri.parse(fileName));
            }
            else { // 本地
                mediaPlayer.setDataSource(fileName);
            }

            // prepareAsync returns at once, and playback begins only in onPrepared. That callback
            // starts the player, seeks to currentPosition and sizes the view. It then posts the
            // duration into the label and seek bar on the main thread.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    hideProgressDialog();
                    LogUtil.debug("onPrepared=======");

                    mediaPlayer.start();
                    mediaPlayer.seekTo(currentPosition);

                    // Set the screen size
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    resizeVideoSize(videoWidth, videoHeight);

                    videoHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            pb.setVisibility(View.GONE);

                            duration = mediaPlayer.getDuration();

                            videoTimeTxt.setText(Tool.formatData(currentPosition) + "/"
                                    + Tool.formatData(duration));
                            seekBar.setMax(duration);
                            seekBar.setProgress(currentPosition);
                        }
                    });

                }
            });

            updateProgress();
        }
        catch (Exception e) {
            pauseBtn.setImageResource(R.mipmap.live_play_home);

            LogUtil.error(getString(R.string.Ac_VideoPlayback_no_play_video),
                    e);
            MyToast.makeTextAndShow(context,
                    getString(R.string.Ac_VideoPlayback_no_play_video),
                    0).show();
        }
    }

    private void initData() {

        initVideoData();
    }

    /**
     * 设置视频尺寸，使其按照原始比例全屏显示
     * 
     * @param videoWidth
     * @param videoHeight
     */
    private void resizeVideoSize(int videoWidth, int videoHeight) {
        LogUtil.debug("resizeVideoSize width = " + videoWidth
                + ", height = " + videoHeight + " : " + resizedVideoView);
        // MediaPlayer reports a width and height of 0 when there is no video track or the size is
        // not yet known, so those cases are skipped. The flag blocks any later resize.
        if (videoWidth <= 0 || videoHeight <= 0 || resizedVideoView) {
            return;
        }
        resizedVideoView = true;

        int width = surfaceParent.getMeasuredWidth();
        int height = surfaceParent.getMeasuredHeight();

        // 根据视频的属性调整视频显示的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Scales by the smaller ratio so the video fits inside the parent with its aspect kept.
        // For example, a 1080x1920 parent and a 640x480 video give widthRate 1.6875 and heightRate
        // 4.0. The width becomes 1080 and the height 480 × 1.6875 = 810.
        float widthRate = (float) width / videoWidth;
        float heightRate = (float) height / videoHeight;
        if (heightRate > widthRate) {
            params.width = width;
            params.height = (int) (videoHeight * widthRate);
        }
        else {
            params.height = height;
            params.width = (int) (videoWidth * heightRate);
        }
        LogUtil.debug("resizeVideoSize mWidth = " + width
                + ", mWidth = " + width + " result: "
                + params.width + ", " + params.height);
        videoView.setLayoutParams(params);
    }

    private void initVideoData() {
        surfaceHolder = videoView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        playThread = new MyThread();

        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtil.debug(" playThread : "
                        + playThread.getState());
                // A Thread can be started only once, so this check keeps a recreated surface from
                // starting playThread again.
                if (playThread.getState() == Thread.State.NEW) {
                    playThread.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                    int height) {
                LogUtil.debug("surfaceChanged 2=====" + format
                        + "   width==" + width + "  height==" + height);

            }
        };
        surfaceHolder.addCallback(callback);

    }

    /**
     * Runs on playThread after surfaceCreated, so the surface holder passed to setDisplay already
     * exists. The error listener returns false, and MediaPlayer then also calls the completion
     * listener after an error.
     */
    private void play() {
        mediaPlayer = new MediaPlayer();
        // 设置多媒体流的类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 设置显示视频显示在SurfaceView上
        mediaPlayer.setDisplay(surfaceHolder);

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // Rewinds to the start and pauses, so the next tap on the pause button replays
                // from the beginning.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    pauseBtn.setImageResource(R.mipmap.live_play_home);

                }

            }
        });

    }

    /**
     * Thread whose only task is to call play() once, off the main thread.
     */
    public class MyThread extends Thread {
        @Override
        public void run() {
            play();
        }
    }

    /**
     * 更新进度条
     */
    private void updateProgress() {

        // Each call starts a new thread that sets the flag itself. The thread reads the position
        // inside the lock onDestroy uses for release, and it stops once the player is null or a
        // pause, back press or destroy clears the flag.
        new Thread() {
            @Override
            public void run() {
                isPlayingVideo = true;
                while (isPlayingVideo) {
                    int currentPosition;
                    synchronized (VideoPlaybackActivity.this) {
                        if (mediaPlayer == null) {
                            break;
                        }
                        currentPosition = mediaPlayer.getCurrentPosition();
                    }

                    seekBar.setProgress(currentPosition);
                    videoHandler.sendEmptyMessage(currentPosition);
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception e) {
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {

        // Clearing the flag and releasing the player under the lock ends the polling loops, since
        // a loop that calls a released player would fail.
        super.onDestroy();
        isPlayingVideo = false;

        synchronized (this) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        playThread = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. backEvent ends polling and pauses before finishing, and returning
        // true keeps the default handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void backEvent() {
        isPlayingVideo = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        finish();
    }

    /**
     * 获取视频缩略图
     */
    private Bitmap createVideoThumbnail(String video) {
        return ThumbnailUtils.createVideoThumbnail(video, 2);
    }

}
