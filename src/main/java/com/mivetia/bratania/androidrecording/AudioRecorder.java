/*
 * Records microphone sound as AAC inside an MPEG-4 file at a fixed path. start() creates missing
 * parent folders and then builds and starts a fresh MediaRecorder. stop() ends that recorder and
 * releases it. The recorder field is non-null only between start() and stop(), so calling stop()
 * without start() does nothing.
 */
package com.mivetia.bratania.androidrecording;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one AAC file.
 */
public class AudioRecorder {

    private final String path;
    private MediaRecorder recorder;

    public AudioRecorder(String path) {
        this.path = path;
    }

    public void start() throws IOException {
        File dir = new File(path).getParentFile();
        // This throws only when the folder is missing and cannot be made; a path with no parent
        // folder skips the check.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare() before start().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    public void stop() throws IOException {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() leaves no valid file
            throw new IOException("Recording too short", e);
        } finally {
            // The recorder is released even when stop() threw, and is cleared so that a later
            // stop() returns at once.
            recorder.release();
            recorder = null;
        }
    }
}
