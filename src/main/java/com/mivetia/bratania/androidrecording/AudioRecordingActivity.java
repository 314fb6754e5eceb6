/*
 * Records one audio take while the record button is held and shows elapsed time against a
 * 30-second limit. A press deletes any previous file, builds a new AudioRecorder on the same path
 * and starts it. A Handler then advances the progress bar every 100 ms, and releasing the button
 * stops the recorder and that ticker. Done packs the path and length into a MediaRes and
 * broadcasts it through the PureMVC facade, and the activity also finishes whenever that
 * notification arrives.
 */
package com.mivetia.bratania.androidrecording;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.androidrecording.video.AudioPlaybackActivity;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.io.File;
import java.io.IOException;

import org.puremvc.java.patterns.facade.Facade;

public class AudioRecordingActivity extends BaseActivity {

    public static final String SAVED_AUDIO_FILE = "savedAudioFile";

    private static final int FRAME_PER_SECONDS = 10;

    private static int MAX_TIME;

    private static final int MAX_PROGRESS = 30;

    private ImageView restartBtn, recordBtn, playBtn, doneBtn;

    private TextView curTime;

    private View helpBg, help_1;

    ProgressBar pb;

    private static float recodeTime = 0.0f;

    private static double voiceValue = 0.0;

    private boolean tag;

    private AudioRecorder audioRecorder;

    private String fileName = null;

    private static final int IDLE = 0;
    private static final int START = 1;
    private static final int PAUSE = 2;
    private static final int STOP = 3;

    private static int MIX_TIME = 1;

    private static int RECODE_STATE;

    private static int RECORD_NO = 0; // 不在录音

    private static int RECORD_ING = 1; // 正在录音

    private static int RECODE_ED = 2; // 完成录音

    /**
     * Ticker driven by messages whose what is 0, the same value as IDLE. Each tick adds one
     * progress step and reposts itself 100 ms later, so 10 ticks make one second. When the bar
     * reaches its max of 300, it shows the time-limit toast and calls stop(). pause() and stop()
     * remove messages with what 0, which cancels the pending tick and ends the loop.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case IDLE:
                if (pb.getProgress() == pb.getMax()) {
                    MyToast.makeTextAndShow(context,
                            NMApplicationContext.getInstance().getSetting().optString("record_time_finish"));
                    stop();
                }
                else {
                    setAudioProgress(pb.getProgress() + 1);
                    handler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            }
        }

    };

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_AudioRecording_name);
    }

    private int recordState = IDLE;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.audio_rec);
        hideToolBar(false);
        showNavigationBar(false);
        navigationBar.setTitle(NMApplicationContext.getInstance().getSetting().optString("record_audio"));
        navigationBar.setBlackMode();
        // Without external storage the dialog finishes the activity, and the return skips
        // initComp, so the view fields stay null on this path. stop(), called from onPause and
        // onDestroy, touches only the state and the handler, so it still runs.
        if (!StorageUtils.checkExternalStorageAvailable()) {
            showAlertDialog(getString(R.string.error_no_sd), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }
        // The path is chosen once here and reused by every recording, restart deletion, playback
        // launch and Done result.
        fileName = StorageUtils.getFileName(true);
        initComp();
        loadHelpConfig();
    }

    void initComp() {
        curTime = (TextView) findViewById(R.id.curTime);
        curTime.setText("00:00");
        restartBtn = (ImageView) findViewById(R.id.restart);
        restartBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In IDLE nothing has been recorded, so there is nothing to clear. After a press
                // is released the state is STOP, and restart() deletes the file and resets the
                // display.
                if (recordState == IDLE) {
                    return;
                }

                restart();
            }
        });

        recordBtn = (ImageView) findViewById(R.id.record_sound);
        recordBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each press builds a fresh recorder and calls restart(), which deletes the
                    // previous file and sets IDLE. The following start() therefore always
                    // proceeds, and a new press replaces the earlier take instead of appending to
                    // it.
                    audioRecorder = new AudioRecorder(fileName);
                    restart();
                    doneBtn.setImageResource(R.drawable.record_done_normal);
                    restartBtn.setImageResource(R.drawable.record_restart_disable);
                    recordBtn.setImageResource(R.mipmap.sound_state);
                    if (recordState == IDLE) {
                        start();
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Done is accepted only after at least one press-and-release that started
                    // recording; restart() clears this flag again.
                    tag = recordState != IDLE;
                    recordBtn.setImageResource(R.mipmap.my_record_start);
                    pause();
                    break;
                }

                default:
                    break;
                }

                // Returning true consumes the gesture, so this view keeps receiving the UP or
                // CANCEL event that stops recording.
                return true;
            }
        });
        pb = (ProgressBar) findViewById(R.id.cursor);
        // 30 seconds at FRAME_PER_SECONDS ticks per second
        pb.setMax(300);
        helpBg = findViewById(R.id.helpBg);
        help_1 = findViewById(R.id.videoHelp);
        // loadHelpConfig shows the help overlay until it is tapped once. The tap hides both views
        // and stores the flag, so later launches skip the overlay.
        helpBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                helpBg.setVisibility(View.GONE);
                help_1.setVisibility(View.GONE);
                saveHelpConfig();
            }
        });

        playBtn = (ImageView) findViewById(R.id.playBtn);
        playBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play();
            }
        });

        doneBtn = (ImageView) findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (!tag) {
                    showToastMessage(getString(R.string.Ac_AudioRecording_onClick_start));
                    return;
                }

                MediaRes res = new MediaRes();
                res.setFilePath(fileName);
                res.setType(1);
                // Length in whole seconds by integer division of ticks. For example, 157 ticks /
                // 10 = 15 seconds.
                res.setTotalTime(pb.getProgress() / FRAME_PER_SECONDS);
                // This notification name is also listed in observeNotifications, so any sender of
                // it closes this activity, as does the finish() right after.
                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.audio_record_done", res);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }

    /**
     * Returns to the state before any recording. Done is disabled and refused (tag false), the
     * time shows 00:00, the state is IDLE so start() may run, and the recorded file is removed.
     */
    private void restart() {
        doneBtn.setImageResource(R.mipmap.record_done_disable);
        tag = false;
        setAudioProgress(0);
        recordState = IDLE;
        // delete old file
        new File(fileName).delete();
    }

    /**
     * Runs when the press ends. It stops the recorder and only logs an IOException. It sets STOP,
     * so the next start() needs restart() first. It also cancels the pending tick, which freezes
     * the bar at the recorded length that Done reads.
     */
    private void pause() {
        try {
            audioRecorder.stop();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        voiceValue = 0.0;
        recordState = STOP;
        handler.removeMessages(0);
    }

    void saveHelpConfig() {
        getSharedPreferences("audio", Context.MODE_PRIVATE).edit().putBoolean("hasShowedVideoHelp", true).commit();
    }

    void loadHelpConfig() {
        boolean orig = getSharedPreferences("audio", Context.MODE_PRIVATE).getBoolean("hasShowedVideoHelp", false);
        if (!orig) {
            helpBg.setVisibility(View.VISIBLE);
            help_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text assumes less than a minute, which the 300-tick maximum keeps. For example, progress
     * 125 gives 12 seconds and "00:12"; progress 45 gives 4 and "00:04".
     */
    void setAudioProgress(int progress) {
        pb.setProgress(progress);

        int seconds = progress / FRAME_PER_SECONDS;

        curTime.setText(seconds > 9 ? "00:" + seconds : "00:0" + seconds);
    }

    /**
     * Ignored unless IDLE, so repeated presses cannot start a second ticker; a failed recorder
     * start is logged and leaves the state IDLE without a ticker.
     */
    private void start() {
        if (recordState == IDLE) {
            try {
                audioRecorder.start();
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }
            recordState = START;
            setAudioProgress(0);
            // The first tick runs at once through the handler, which then reschedules itself every
            // 100 ms.
            handler.sendEmptyMessage(IDLE);
        }
    }

    private void stop() {
        recordState = STOP;
        handler.removeMessages(0);
    }

    private void resume() {
        recordState = STOP;
        handler.sendEmptyMessage(IDLE);
    }

    /**
     * Opens the playback screen on the recorded file with its done button enabled, using the extra
     * keys defined by VideoPlaybackActivity.
     */
    private void play() {
        Intent intent = new Intent(this, AudioPlaybackActivity.class);
        intent.putExtra(VideoPlaybackActivity.FileNameArg, fileName);
        intent.putExtra(VideoPlaybackActivity.ARG_SHOW_DONE_BUTTON, true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.audio_record_done"};
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {

        if ("com.mivetia.bratania.notification.audio_record_done".equalsIgnoreCase(notificationName)) {
            finish();
        }
        else {
            super.processNotifications(notificationName, body);
        }
    }

}
