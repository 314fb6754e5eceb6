// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer): no tweet can be composed.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;
        private Uri image;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        // There is no Twitter composer behind this stand-in; the callers catch this and count no share.
        public void show() {
            throw new UnsupportedOperationException("Sharing to Twitter is not available in this build");
        }
    }
}
