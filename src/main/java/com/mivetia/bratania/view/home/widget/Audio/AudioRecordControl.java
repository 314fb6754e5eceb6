/*
 * Captures microphone audio with AudioRecord and streams the raw bytes to a file on a worker
 * thread. startRecord creates and starts the recorder on the calling thread; the worker then reads
 * buffers until stopRecord clears the volatile recording flag, after which the worker stops and
 * releases the recorder itself. The file path must be set before startRecord. It is read at start,
 * so a later setPcmFile affects only the next recording.
 */
package com.mivetia.bratania.view.home.widget.Audio;

import android.media.AudioRecord;

import com.bratania.android.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records raw PCM from the microphone into a file, on a thread of its own, from
 * {@link #startRecord()} to {@link #stopRecord()}.
 */
public class AudioRecordControl {

    private final int audioSource;
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;
    private String pcmFile;
    private volatile boolean recording;
    private Thread thread;

    public AudioRecordControl(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public void setPcmFile(String pcmFile) {
        this.pcmFile = pcmFile;
    }

    @SuppressWarnings("MissingPermission")
    public void startRecord() {
        // A second start while recording is ignored.
        if (recording) {
            return;
        }
        // getMinBufferSize returns a negative error code for unsupported settings, so the max
        // still yields a positive size: -2 becomes 4096, while a minimum of 7104 is kept.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat), 4096);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            LogUtil.error("Audio record start fault", e);
            return;
        }
        recording = true;
        final String file = pcmFile;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try (OutputStream out = new FileOutputStream(file)) {
                    while (recording) {
                        // A negative result is an error code, so only positive counts are written.
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    LogUtil.error("Audio record write fault", e);
                } finally {
                    // Stop and release run on the worker once the loop ends or writing fails, so
                    // the recorder is freed by the thread that used it.
                    audioRecord.stop();
                    audioRecord.release();
                }
            }
        });
        thread.start();
    }

    public void stopRecord() {
        // Only clears the flag. The worker finishes its current read, then closes the file and
        // releases the recorder.
        recording = false;
    }
}
