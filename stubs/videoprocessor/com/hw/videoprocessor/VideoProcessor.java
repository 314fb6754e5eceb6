// Stand-in for VideoProcessor (com.hw.videoprocessor): there is no transcoder, so process() fails and callers keep the original video.
package com.hw.videoprocessor;

import android.content.Context;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        /**
         * Ignored here; the real library writes its transcoded video to this path.
         */
        public Processor output(String output) {
            return this;
        }

        public Processor outWidth(int outWidth) {
            return this;
        }

        public Processor outHeight(int outHeight) {
            return this;
        }

        public void process() throws Exception {
            throw new UnsupportedOperationException("Video transcoding is not available in this build: " + input);
        }
    }
}
