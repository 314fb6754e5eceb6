/*
 * Streams a raw PCM file into an AudioTrack on a worker thread and reports its length once and
 * then its position after each written buffer, through broadcasts limited to this app's package.
 * startAudioTrack sets the shared volatile playing flag and starts play(). stopAudioTrack only
 * clears that flag; the loop in play() sees the change at its next buffer, then stops and releases
 * the track. A second start while the flag is set does nothing.
 */
package com.mivetia.bratania.view.home.widget.Audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.view.home.dialog.AudioRecordEditDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a PCM recording (44.1 kHz, 16 bit, stereo, as {@link AudioRecordControl} writes it) on a
 * thread of its own, and broadcasts the length and the position in milliseconds
 * ({@link AudioRecordEditDialog.Builder#BROADCAST_MUSICSERVICE_PROGRESS}).
 */
public class AudioTrackControl {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = AudioFormat.CHANNEL_OUT_STEREO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final Context context;
    private final String path;
    /**
     * Written on the caller's thread and read on the playback thread, hence volatile; it is also
     * the copy loop's stop condition.
     */
    private volatile boolean playing;

    public AudioTrackControl(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }

    public void startAudioTrack() {
        if (playing) {
            return;
        }
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }).start();
    }

    public void stopAudioTrack() {
        playing = false;
    }

    @SuppressWarnings("deprecation")
    private void play() {
        // Takes at least 4096 bytes, so a negative error code from getMinBufferSize also ends up
        // as 4096; the track and the read buffer share this size.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNELS, ENCODING), 4096);
        AudioTrack track;
        // If the track cannot be created or started, the run ends here with the flag cleared, so a
        // later startAudioTrack can try again.
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNELS, ENCODING, bufferSize,
                    AudioTrack.MODE_STREAM);
            track.play();
        } catch (RuntimeException e) {
            LogUtil.error("Audio track start fault", e);
            playing = false;
            return;
        }
        // For a .pcm name the length comes from the file size; e.g. 1764000 bytes * 1000 / 176400
        // bytes per second = 10000 ms.
        sendProgress(AudioRecordEditDialog.Builder.PROGRESS_DURATION, "duration",
                (int) AudioUtils.getAmrDuration(new File(path)));
        long written = 0;
        byte[] buffer = new byte[bufferSize];
        try (InputStream in = new FileInputStream(path)) {
            int read;
            // A read of 0 or -1 ends the loop, as does a cleared flag; a stream-mode write blocks
            // until the track takes the data, so the loop runs at playback speed.
            while (playing && (read = in.read(buffer)) > 0) {
                track.write(buffer, 0, read);
                written += read;
                // Position is the bytes handed to the track so far, in ms; e.g. ten 8192-byte
                // buffers give 81920 * 1000 / 176400 = 464 ms, slightly ahead of what is heard
                // because of the track's buffer.
                sendProgress(AudioRecordEditDialog.Builder.PROGRESS_UPDATE, "current_progress",
                        (int) AudioUtils.pcmMillis(written));
            }
        } catch (IOException e) {
            LogUtil.error("Audio track read fault", e);
        } finally {
            // Runs at end of file, on a stop and on a read error alike, so in each case the flag
            // is cleared and the track is stopped and released.
            playing = false;
            track.stop();
            track.release();
        }
    }

    /**
     * Each broadcast carries its kind under "content" and one int under the given key; setPackage
     * keeps it inside this app.
     */
    private void sendProgress(int content, String key, int value) {
        Intent intent = new Intent(AudioRecordEditDialog.Builder.BROADCAST_MUSICSERVICE_PROGRESS);
        intent.setPackage(context.getPackageName());
        intent.putExtra("content", content);
        intent.putExtra(key, value);
        context.sendBroadcast(intent);
    }
}
