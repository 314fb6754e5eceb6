/*
 * Shows the activity_audioclip layout; onCreate only defers to the superclass and getScreenName
 * returns null.
 */
package com.mivetia.bratania.view.audio.activity;

import android.os.Bundle;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseActivity;

public class AudioclipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_audioclip);
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
