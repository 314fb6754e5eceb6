package com.mivetia.bratania.view.home.widget.Audio;

import com.mivetia.bratania.utils.MediaUtil;

import java.io.File;

public class AudioUtils {

    /** bytes of one second of 44.1 kHz, 16 bit, stereo PCM */
    private static final long PCM_BYTES_PER_SECOND = 44100 * 2 * 2;

    /**
     * Length in milliseconds of a recording: a raw .pcm file of {@link AudioRecordControl} is
     * measured by its size, other files by their header.
     */
    public static long getAmrDuration(File file) {
        if (file.getName().endsWith(".pcm")) {
            // Raw PCM has no header, so its length follows from the byte count alone.
            return pcmMillis(file.length());
        }
        return MediaUtil.getDuration(file.getAbsolutePath());
    }

    static long pcmMillis(long bytes) {
        // E.g. 441000 bytes * 1000 / 176400 gives 2500 ms; the division rounds down.
        return bytes * 1000 / PCM_BYTES_PER_SECOND;
    }
}
