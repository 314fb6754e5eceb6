// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer): no tweet can be composed.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder url(URL url) {
            return this;
        }

        public Builder image(Uri image) {
            return this;
        }

        public Builder text(String text) {
            return this;
        }

        // There is no Twitter composer behind this stand-in; the callers catch this and count no share.
        public void show() {
            throw new UnsupportedOperationException("Sharing to Twitter is not available in this build");
        }
    }
}
