/*
 * Shows the audio clip layout and nothing else: it has no listeners or data, and getScreenName
 * returns null instead of a screen title.
 */
package com.mivetia.bratania.view.recording;

import android.os.Bundle;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseActivity;

/**
 * 音频剪辑
 */

public class AudioClipsActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_audio_clips);
    }

    @Override
    protected String getScreenName() {
        return null;
    }


}
