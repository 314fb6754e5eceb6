/*
 * Declares a popup window that acts as both a click listener and a player event listener, with
 * every callback body empty, so clicks and player events delivered to it change nothing. With no
 * constructor declared, it relies on PopupWindow's no-argument constructor.
 */
package com.mivetia.bratania.view.audio.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;

/**
 * 更多的弹窗
 */

public class MorePopWindow extends PopupWindow implements View.OnClickListener,OnPlayerEventListener {
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChange(AudioNews music) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    public void onCompletionListener() {

    }
}
