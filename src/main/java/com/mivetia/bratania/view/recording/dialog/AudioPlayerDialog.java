/*
 * Builds its views and listeners in onCreate, creates and starts a fresh MediaPlayer in onStart,
 * and releases it when the dialog is dismissed. refresh moves the seek bar, the time text and the
 * button icon to the player's state, and while playing it posts itself again every 200 ms on the
 * main looper. A pause, a seek or completion calls it once more, which either keeps the loop going
 * or lets it stop. A null player means nothing is loaded, and each handler checks for that first.
 */
package com.mivetia.bratania.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;

import java.io.File;
import java.io.IOException;

/**
 * Plays a recording: its name, a seek bar, the time and a play/pause button. Playing stops when
 * the dialog closes.
 */
public class AudioPlayerDialog extends Dialog {

    private final File file;
    /**
     * A main-looper handler, so the progress loop runs on the thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SeekBar seekBar;
    private TextView textTime;
    private ImageView buttonPlay;

    public AudioPlayerDialog(Context context, File file) {
        super(context);
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_player);
        ((TextView) findViewById(R.id.textTitle)).setText(FileUtil.eraseSubFix(file.getName()));
        seekBar = findViewById(R.id.seekBar);
        textTime = findViewById(R.id.textTime);
        buttonPlay = findViewById(R.id.buttonPlay);
        buttonPlay.setOnClickListener(v -> {
            // Null after a failed start or after release; the button then does nothing.
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            refresh();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Seek bar units are milliseconds because its max is set to the duration. Only
                    // user drags seek, so refresh's own setProgress does not loop back here.
                    player.seekTo(progress);
                    refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Releasing on dismiss also cancels any pending progress tick.
        setOnDismissListener(dialog -> release());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player on each onStart. setDataSource and prepare run synchronously, so the
        // duration is known before the seek bar max is set.
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> refresh());
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            seekBar.setMax(player.getDuration());
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            textTime.setText(R.string.general_audio_no_played);
            release();
            return;
        }
        refresh();
    }

    /**
     * One shared Runnable, so removeCallbacks can cancel the pending tick.
     */
    private final Runnable progressRunnable = this::refresh;

    private void refresh() {
        // Cancels any pending tick first, so calls from the button, the seek bar and completion
        // never stack two loops.
        handler.removeCallbacks(progressRunnable);
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        seekBar.setProgress(position);
        // Position and duration in milliseconds, each formatted by TimeUtil and joined by a slash.
        textTime.setText(TimeUtil.msToString(position) + "/" + TimeUtil.msToString(player.getDuration()));
        boolean playing = player.isPlaying();
        buttonPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // After completion isPlaying is false, so the loop stops and the icon turns back to play.
        if (playing) {
            handler.postDelayed(progressRunnable, 200);
        }
    }

    private void release() {
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            // Cleared so refresh and the handlers see that there is no player.
            player = null;
        }
    }
}
