/*
 * Plays back one audio file whose path arrives as an intent extra, with a play/pause button, a
 * seek bar and an elapsed/total time label. onCreateMainView reads the path, can add a delete
 * button, wires the views, and starts a background thread that creates and asynchronously prepares
 * the MediaPlayer. When the player is prepared, playback starts and a runnable posted to
 * videoHandler sets the duration and the seek bar range. Each updateProgress call starts a thread
 * that polls the position once a second while isPlayingVideo is true. The poll and onDestroy lock
 * on the activity, so the player is never read after it is released.
 */
package com.mivetia.bratania.androidrecording.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.io.IOException;

import org.puremvc.java.patterns.facade.Facade;

/**
 * 录音回放
 */
public class AudioPlaybackActivity extends BaseActivity {
    public static final String ARG_SHOW_DONE_BUTTON = "showDoneButton";
    public static final String ARG_SHOW_DELETE_BUTTON = "showDeleteBtn";
    /**
     * Key of the intent extra that holds the audio path; it is not final, unlike the two keys
     * above.
     */
    public static String FileNameArg = "arg_filename";

    /**
     * 音频地址
     */
    private static String fileName;

    /**
     * Null until the background thread in play() assigns it, and set back to null in onDestroy
     * under the activity lock.
     */
    private MediaPlayer mediaPlayer;
    private MyThread playThread;
    private ImageView pauseBtn;
    private ImageView fist_play;
    private TextView videoTimeTxt;
    private SeekBar seekBar;
    /**
     * Total length in milliseconds; it is also the seek bar maximum, so seek bar progress is a
     * position in milliseconds.
     */
    private int duration;
    private int currentPosition;
    /**
     * Loop condition for every polling thread; clearing it ends all of them at their next check.
     */
    private boolean isPlayingVideo;
    private boolean isFirstPlay = true;

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_AudioPlayback_name);
    }

    @Override
    protected void onCreateMainView() {
        context = this;
        hideToolBar(false);
        showNavigationBar(false);
        navigationBar.setBlackMode();

        Intent intent = getIntent();
        boolean showDeleteBtn = false;
        // Without extras, fileName keeps whatever value it already had and no delete button is
        // shown.
        if (intent != null && intent.getExtras() != null) {
            fileName = intent.getExtras().getString(FileNameArg);
            showDeleteBtn = getIntent().getBooleanExtra(ARG_SHOW_DELETE_BUTTON, false);
        }
        LogUtil.debug("=======================" + fileName);

        // 删除按钮
        if (showDeleteBtn) {
            ImageView button = new ImageView(context);
            button.setPadding(8, 8, 8, 8);
            button.setImageResource(R.mipmap.bookshelf_item_trash_icon);
            button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    delete();
                }
            });
            navigationBar.addRightView(button);
        }

        setMainView(R.layout.my_audio_play_module);
        initComponnet();
        initData();
    }

    /**
     * 删除
     */
    private void delete() {
        // The dialog texts are looked up by key in the app settings. On confirm, the audio_delete
        // notification carrying the file path is sent and the screen closes.
        showAlertDialog(NMApplicationContext.getInstance().getSetting().optString("are_you_sure_you_want_to_delete_it"),
                NMApplicationContext.getInstance().getSetting().optString("ok"),
                NMApplicationContext.getInstance().getSetting().optString("cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.audio_delete", AudioPlaybackActivity.fileName);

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
        // Only pauses; isPlayingVideo stays true, so polling goes on reporting the same position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 把元素实例化各个成员变量
     */
    private void initComponnet() {

        // 音频播放时间
        videoTimeTxt = (TextView) findViewById(ResUtil.getViewId(context, "time_txt"));
        // 播放按钮
        pauseBtn = (ImageView) findViewById(ResUtil.getViewId(context, "pause_btn"));

        // 暂时隐藏大的播放按钮
        fist_play = (ImageView) findViewById(ResUtil.getViewId(context, "playBtn"));
        fist_play.setVisibility(View.GONE);

        seekBar = (SeekBar) findViewById(ResUtil.getViewId(context, "seekBar"));

        /*
         * 底下播放按钮的点击事件
         */
        pauseBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps before the background thread has created the player do nothing.
                if (mediaPlayer != null) {
                    /*
                     * 判断视频播放状态 若正在播放改为暂停的图片并暂停视频
                     * 若停止则改为播放图片并开始视频
                     */
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isPlayingVideo = false;
                        pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_play_btn"));
                    } else {
                        mediaPlayer.start();
                        pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_pause_btn"));
                        isPlayingVideo = true;
                        // Starts another polling thread, which sets isPlayingVideo back to true
                        // after the pause cleared it.
                        updateProgress();
                    }
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, so dropping the thumb at 30000 seeks to 30 s. A
                // paused player is restarted first so the seek lands in running playback.
                int progress = seekBar.getProgress();
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_pause_btn"));
                        mediaPlayer.start();
                        updateProgress();
                    }
                    mediaPlayer.seekTo(progress);
                    videoTimeTxt.setText(Tool.formatData(progress) + "/" + Tool.formatData(duration));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for the polling thread's setProgress calls alike, so
                // the label tracks both.
                videoTimeTxt.setText(Tool.formatData(progress) + "/" + Tool.formatData(duration));
            }
        });
    }

    /**
     * 第一次播放
     */
    private void firstPlay() {
        isFirstPlay = false;
        fist_play.setVisibility(View.GONE);
        pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_pause_btn"));

        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.debug("onPrepared=======");
                    hideProgressDialog();
                    mediaPlayer.start();
                    mediaPlayer.seekTo(currentPosition);
                    videoHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            duration = mediaPlayer.getDuration();
                            videoTimeTxt.setText(Tool.formatData(currentPosition) + "/" + Tool.formatData(duration));
                            seekBar.setMax(duration);
                            seekBar.setProgress(currentPosition);
                        }
                    });
                }
            });
            updateProgress();

        } catch (Exception e1) {
            pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_play_btn"));
            LogUtil.error(getString(R.string.Ac_AudioPlayback_no_play_audio), e1);
            MyToast.makeTextAndShow(context, getString(R.string.Ac_AudioPlayback_no_play_audio), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Runs play() off the UI thread so that creating the player and setting its data source do not
     * block the screen.
     */
    public class MyThread extends Thread {

        @Override
        public void run() {
            play();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initVideoData();
    }

    /**
     * 在后台线程中开始播放
     */
    private void initVideoData() {
        playThread = new MyThread();
        playThread.start();
    }

    /**
     * 播放音频
     */
    private void play() {
        try {
            // Other methods check this field for null, since it only becomes non-null here.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which rewinds and shows the play icon.
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    hideProgressDialog();
                    mediaPlayer.start();
                    mediaPlayer.seekTo(currentPosition);
                    pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_pause_btn"));
                    // The handler was created with the activity, so this runnable runs on the main
                    // thread, where the duration, label and seek bar range are set together.
                    videoHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            duration = mediaPlayer.getDuration();
                            videoTimeTxt.setText(Tool.formatData(currentPosition) + "/" + Tool.formatData(duration));
                            seekBar.setMax(duration);
                            seekBar.setProgress(currentPosition);
                        }
                    });
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        // Rewinds to 0 and shows the play icon instead of stopping, so the play
                        // button can restart at once. isPlayingVideo stays true, so polling keeps
                        // reporting position 0.
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(0);
                        pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_play_btn"));
                    }
                }
            });

            // Polling starts right after prepareAsync returns, without waiting for onPrepared.
            updateProgress();
        } catch (IOException e) {
            // Runs on the background thread, so the view updates are posted through the handler
            // like the other view updates.
            videoHandler.post(new Runnable() {

                @Override
                public void run() {
                    pauseBtn.setImageResource(ResUtil.getDrawableId(context, "video_dialog_play_btn"));
                    MyToast.makeTextAndShow(context, getString(R.string.Ac_AudioPlayback_no_play_audio), Toast.LENGTH_SHORT).show();
                }
            });
            LogUtil.error(getString(R.string.Ac_AudioPlayback_no_play_audio), e);
            e.printStackTrace();
        }

    }

    /**
     * msg.what carries the position in milliseconds. A message of 12000 sets the label to
     * formatData(12000) + "/" + formatData(duration), on the main thread.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            videoTimeTxt.setText(Tool.formatData(msg.what) + "/" + Tool.formatData(duration));
        }
    };

    /**
     * 更新进度条
     */
    private void updateProgress() {
        // Each call starts a new thread. It sets the flag and then, once a second, reads the
        // position and pushes it to the seek bar and the handler until the flag is cleared or the
        // player is null.
        new Thread() {
            @Override
            public void run() {
                isPlayingVideo = true;
                while (isPlayingVideo) {
                    int mCurrentPosition;
                    // Locks on the same object as onDestroy, so the null check and the position
                    // read cannot interleave with release().
                    synchronized (AudioPlaybackActivity.this) {
                        if (mediaPlayer == null) {
                            break;
                        }
                        mCurrentPosition = mediaPlayer.getCurrentPosition();
                    }
                    seekBar.setProgress(mCurrentPosition);
                    videoHandler.sendEmptyMessage(mCurrentPosition);
                    try {
                        // Sets the polling interval of one second; an interruption is ignored and
                        // the loop simply goes on.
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
        // Stops progress loops first; the player is released under the lock, so a loop never
        // reads it after it is released.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that playback is paused before the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回事件
     */
    private void backEvent() {
        // Ends the polling loops and pauses playback; the player is released later in onDestroy.
        isPlayingVideo = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        finish();
    }
}
