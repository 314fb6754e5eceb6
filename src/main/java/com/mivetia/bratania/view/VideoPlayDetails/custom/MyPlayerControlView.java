package com.mivetia.bratania.view.VideoPlayDetails.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;

/**
 * Controls over the short video: a tap pauses or resumes it (a play icon shows while paused). In
 * landscape a top bar (back, author, follow, share) and a lock button show; while locked, taps
 * and the top bar are off until unlocked. The buttons report to CustomEventListener, and the
 * screen answers with updatePlayLockImg / updateData.
 */
public class MyPlayerControlView extends FrameLayout {

    public interface CustomEventListener {
        void onClickLock();

        void onClickUnlock();

        void onClickFinish();

        void onClickShare();

        void onClickFollow();
    }

    private final ImageView playImg;
    private final ImageView lockImg;
    private final View topBar;
    private final TextView titleTv;
    private final TextView followTv;
    private SimpleExoPlayer player;
    private CustomEventListener listener;
    private boolean landscape;
    private boolean unlocked = true;
    private boolean showFollow;

    public MyPlayerControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_player_control_view, this);
        playImg = findViewById(R.id.control_play);
        lockImg = findViewById(R.id.control_lock);
        topBar = findViewById(R.id.control_top_bar);
        titleTv = findViewById(R.id.control_title);
        followTv = findViewById(R.id.control_follow);
        setOnClickListener(v -> {
            if (unlocked && player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
        lockImg.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (unlocked) {
                listener.onClickLock();
            } else {
                listener.onClickUnlock();
            }
        });
        findViewById(R.id.control_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickFinish();
            }
        });
        findViewById(R.id.control_share).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickShare();
            }
        });
        followTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickFollow();
            }
        });
        refresh();
    }

    void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                refresh();
            }
        });
        refresh();
    }

    public void setCustomEventListener(CustomEventListener listener) {
        this.listener = listener;
    }

    /**
     * true for landscape, where the top bar and lock button show.
     */
    public void updateVertical(boolean landscape) {
        this.landscape = landscape;
        if (!landscape) {
            unlocked = true;
        }
        refresh();
    }

    /**
     * false shows the locked state, true the unlocked one.
     */
    public void updatePlayLockImg(boolean unlocked) {
        this.unlocked = unlocked;
        refresh();
    }

    /**
     * Shows the author's name, and the follow button unless the user follows the author already,
     * is the author, or the post hides its author.
     */
    public void updateData(SocialCircleContentDetailData data, String userId) {
        titleTv.setText(data.getMedia().getName());
        showFollow = !"1".equals(data.getMedia().getFollow()) && !"1".equals(data.getHide_name())
                && !userId.equals(data.getMedia().getUid());
        refresh();
    }

    /**
     * Pauses playback (the screen calls it when it stops); a tap resumes it.
     */
    public void dispatchSetPlayWhenReady() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        refresh();
    }

    private void refresh() {
        playImg.setVisibility(player != null && !player.getPlayWhenReady() ? View.VISIBLE : View.GONE);
        lockImg.setVisibility(landscape ? View.VISIBLE : View.GONE);
        lockImg.setImageResource(unlocked ? android.R.drawable.ic_lock_idle_lock : android.R.drawable.ic_lock_lock);
        topBar.setVisibility(landscape && unlocked ? View.VISIBLE : View.GONE);
        followTv.setVisibility(showFollow ? View.VISIBLE : View.GONE);
    }
}
