package com.mivetia.bratania.view.video.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.video.VideoBarrageMode;
import com.mivetia.bratania.core.mode.video.VideoDetailMode;
import com.mivetia.bratania.core.mode.video.VideoSubtitleMode;
import com.mivetia.bratania.view.video.bean.VideoijkBean;
import com.mivetia.bratania.view.video.listener.OnShowThumbnailListener;
import com.mivetia.bratania.view.video.subtitle.HomeControler;
import com.mivetia.bratania.view.video.subtitle.Subtitle;
import com.mivetia.bratania.view.video.subtitle.SubtitleItem;
import com.mivetia.bratania.view.video.subtitle.SubtitleParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The video screen's player: it puts its own views (video, thumbnail, title, subtitle line, centre
 * play button and a bottom bar with seek bar, time and full-screen button) into the screen's
 * player box (R.id.relatnear_width of rootView) and plays the entries of a list by index. The
 * setters return this so the screen can chain them.
 */
public class PlayerView {
    private final Activity mActivity;
    private final ViewGroup box;
    private final View playerRoot;
    private final IjkVideoView videoView;
    private final ImageView thumbnail;
    private final ImageView playButton;
    private final TextView titleView;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final View bottomBox;
    private final SubtitleTextView subtitleView;
    /**
     * The handler takes the looper of the thread that builds the player, so this class must be
     * built on the main thread.
     */
    private final Handler handler = new Handler();
    private final String id;
    private final List<VideoBarrageMode> barrageList;
    /** The second a bullet comment is sent at, as EditPopWindow reads it. */
    private final TextView barrageTime;
    /**
     * Starting at -1 lets the bullet comments of second 0 fly on the first tick while playing.
     */
    private int lastSecond = -1;
    /**
     * This counter only grows; taken modulo the row count in flyBarrage, it picks the row.
     */
    private int barrageRow;
    private List<VideoijkBean> list = new ArrayList<>();
    private List<VideoSubtitleMode> corrections = new ArrayList<>();
    private Subtitle fileSubtitle;
    private int current;
    private int seekPosition;
    /**
     * -1 means nothing was playing at onPause, so onResume does not restart a video the user had
     * paused.
     */
    private int pausedPosition = -1;
    private boolean forbidTouch;
    private boolean hideCenterPlayer;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            int position = videoView.getCurrentPosition();
            // Before the video is prepared the duration is not positive, so the bar and the time
            // keep their old values.
            if (duration > 0) {
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                timeView.setText(formatTime(position) + "/" + formatTime(duration));
            }
            int second = position / 1000;
            // A tick every 500 ms sees each second of playback about twice, and lastSecond lets
            // its comments fly only once. A seek that jumps over a second skips its comments;
            // seeking back to a second flies them again.
            if (second != lastSecond && videoView.isPlaying()) {
                lastSecond = second;
                for (VideoBarrageMode barrage : barrageList) {
                    // The time is compared as text: "12" matches second 12, but "012" or "12.0"
                    // never do.
                    if (String.valueOf(second).equals(barrage.getTime())) {
                        flyBarrage(barrage.getContent());
                    }
                }
            }
            // The loop runs until onDestroy removes it, also while paused.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * id is the video's id, under which new bullet comments are sent; the bullet comments of
     * barrageList fly across the video at their second. A player built again for the same screen
     * replaces the previous one in the box.
     */
    public PlayerView(Activity activity, View rootView, String id, List<VideoBarrageMode> barrageList) {
        this.mActivity = activity;
        this.id = id;
        this.barrageList = barrageList == null ? new ArrayList<>() : barrageList;
        barrageTime = new TextView(activity);
        box = (ViewGroup) rootView.findViewById(R.id.relatnear_width);
        // The old player's root holds its PlayerView as a tag. It is destroyed first, which stops
        // its polling and playback before its views leave the box.
        View old = box.findViewById(R.id.app_video_box);
        if (old != null) {
            ((PlayerView) old.getTag()).onDestroy();
            box.removeView(old);
        }
        // The view is not attached here, because addView below puts it at index 0.
        playerRoot = LayoutInflater.from(activity).inflate(R.layout.simple_player_view, box, false);
        playerRoot.setTag(this);
        // Index 0 keeps the screen's own buttons in the box above the video.
        box.addView(playerRoot, 0);
        videoView = (IjkVideoView) playerRoot.findViewById(R.id.app_video_view);
        thumbnail = (ImageView) playerRoot.findViewById(R.id.app_video_thumbnail);
        playButton = (ImageView) playerRoot.findViewById(R.id.app_video_play);
        titleView = (TextView) playerRoot.findViewById(R.id.app_video_title);
        timeView = (TextView) playerRoot.findViewById(R.id.app_video_time);
        seekBar = (SeekBar) playerRoot.findViewById(R.id.app_video_seekBar);
        bottomBox = playerRoot.findViewById(R.id.app_video_bottom_box);
        subtitleView = (SubtitleTextView) playerRoot.findViewById(R.id.app_video_subtitle);
        subtitleView.setVideoView(videoView);

        // seekPosition is cleared after use, so later entries of the list start from 0.
        videoView.setOnPreparedListener(mp -> {
            thumbnail.setVisibility(View.GONE);
            if (seekPosition > 0) {
                videoView.seekTo(seekPosition);
                seekPosition = 0;
            }
            // VideoView performs a pending start only after this listener returns, so the button
            // is updated on the next turn of the loop, when isPlaying is true.
            handler.post(this::updatePlayButton);
        });
        videoView.setOnCompletionListener(mp -> {
            // The list plays on: the next entry starts when one ends.
            if (current + 1 < list.size()) {
                indexplay(current + 1);
            } else {
                updatePlayButton();
            }
        });
        playButton.setOnClickListener(v -> togglePlay());
        playerRoot.setOnClickListener(v -> {
            // Forbidding touch blocks only the bottom bar toggle; the play button and the seek bar
            // still work.
            if (forbidTouch) {
                return;
            }
            bottomBox.setVisibility(bottomBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        playerRoot.findViewById(R.id.app_video_barrage).setOnClickListener(v -> {
            // Only whole seconds are sent: 12 800 ms gives "12".
            barrageTime.setText(String.valueOf(videoView.getCurrentPosition() / 1000));
            EditPopWindow window = new EditPopWindow(mActivity, this.id, barrageTime);
            window.setOnDismiss(barrage -> {
                // Text of only spaces is not flown.
                if (barrage.trim().length() > 0) {
                    flyBarrage(barrage);
                }
            });
            window.showPopupWindow(playerRoot);
        });
        // This only requests the orientation. The box is resized when the screen passes the new
        // configuration to onConfigurationChanged.
        playerRoot.findViewById(R.id.app_video_fullscreen).setOnClickListener(v -> toggleProcessDurationOrientation());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressRunnable's setProgress also calls this listener, and without the
                // fromUser check playback would seek to itself.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Polling starts at construction, before any source is set.
        handler.post(progressRunnable);
    }

    public PlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 1 is landscape (full screen), 0 portrait.
     */
    public int getScreenOrientation() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /**
     * Turns the screen to landscape (1) or portrait (0) when it is not already so.
     */
    public PlayerView setProcessDurationOrientation(int orientation) {
        if (orientation != getScreenOrientation()) {
            // This fixes the orientation, so after the first toggle the sensor no longer turns the
            // screen.
            mActivity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return this;
    }

    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation() == 1 ? 0 : 1);
    }

    /**
     * With touch forbidden a tap on the video no longer shows or hides the bottom bar.
     */
    public PlayerView forbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
        return this;
    }

    /**
     * The position (ms) the next started entry begins at.
     */
    public PlayerView seekTo(int position) {
        seekPosition = position;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        hideCenterPlayer = hide;
        updatePlayButton();
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView setPlaySource(List<VideoijkBean> list) {
        // The beans are kept, not copied, and indexplay writes their select flags.
        this.list = list == null ? new ArrayList<>() : list;
        return this;
    }

    /**
     * Loads the timed subtitle file the video names (the first translate entry that is a web
     * address, SRT or WebVTT) and shows it under the video.
     */
    public PlayerView loadSubtitle(VideoDetailMode videoItem) {
        if (videoItem == null || videoItem.getTranslate() == null) {
            return this;
        }
        for (VideoDetailMode.TranslateBean translate : videoItem.getTranslate()) {
            String url = translate.getText();
            // Only the first entry starting with "http" is loaded, which covers https too.
            if (url != null && url.startsWith("http")) {
                new HomeControler().loadMiniFile(url, (data, e) -> {
                    // Both this callback and setSubtitle call showSubtitle, so the corrections
                    // apply whichever of the two arrives last.
                    fileSubtitle = SubtitleParser.parse(data, null, SubtitleParser.SUB_TITLE_AUTO);
                    showSubtitle();
                });
                break;
            }
        }
        return this;
    }

    /**
     * Corrected lines of the first language replace the file's lines of the same number (1 is
     * the first cue).
     */
    public PlayerView setSubtitle(List<VideoSubtitleMode> subtitleModeList) {
        // The list is stored even before the file arrives, and showSubtitle applies it once the
        // file is loaded.
        corrections = subtitleModeList == null ? new ArrayList<>() : subtitleModeList;
        showSubtitle();
        return this;
    }

    private void showSubtitle() {
        if (fileSubtitle == null) {
            return;
        }
        Subtitle shown = fileSubtitle;
        // Only the first language's lines are used.
        if (!corrections.isEmpty() && corrections.get(0).getSubtitles() != null) {
            shown = new Subtitle();
            List<SubtitleItem> items = fileSubtitle.getItems();
            for (int i = 0; i < items.size(); i++) {
                SubtitleItem item = items.get(i);
                for (VideoSubtitleMode.SubtitlesBean line : corrections.get(0).getSubtitles()) {
                    // "no" is compared as text with the 1-based index: the cue at index 0 matches
                    // "1". An empty or missing text keeps the file's line.
                    if (String.valueOf(i + 1).equals(line.getNo()) && line.getText() != null && line.getText().length() > 0) {
                        // A new item is built instead of changing the file's item, so fileSubtitle
                        // keeps the original lines for a later setSubtitle.
                        item = new SubtitleItem(item.getStartTime(), item.getEndTime(), line.getText());
                        break;
                    }
                }
                shown.addItem(item);
            }
        }
        subtitleView.setSubtitle(shown);
    }

    public PlayerView startPlay() {
        // current starts at 0, so the first call plays the first entry; later calls restart the
        // current entry.
        if (!list.isEmpty()) {
            indexplay(current);
        }
        return this;
    }

    public void indexplay(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= list.size()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Exactly one bean ends up selected.
            list.get(i).setSelect(i == position);
        }
        current = position;
        VideoijkBean bean = list.get(position);
        videoView.setVideoPath(bean.getUrl());
        videoView.start();
        updatePlayButton();
    }

    /**
     * The id of the entry now playing, or "" before a list is set.
     */
    public String getCurrentid() {
        return list.isEmpty() ? "" : String.valueOf(list.get(current).getId());
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayButton();
    }

    private void updatePlayButton() {
        boolean playing = videoView.isPlaying();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // The centre button is hidden only while playing and hiding is asked; when paused it
        // always shows.
        playButton.setVisibility(hideCenterPlayer && playing ? View.GONE : View.VISIBLE);
    }

    public void onPause() {
        // The position is kept only when the video was playing.
        pausedPosition = videoView.isPlaying() ? videoView.getCurrentPosition() : -1;
        videoView.pause();
        updatePlayButton();
    }

    public void onResume() {
        // Playback resumes only if onPause found the video playing, at the position it had then.
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
        }
        updatePlayButton();
    }

    public void onDestroy() {
        // This stops the progress loop and any pending button update. Flying comments are animated
        // on their own views and are not affected.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    /**
     * Landscape gives the box the whole screen height; portrait gives it 16:9 of the width.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = box.getLayoutParams();
        // In portrait, 1080 px of width gives 1080 * 9 / 16 = 607 px, with integer division
        // dropping the half.
        params.height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? dm.heightPixels : dm.widthPixels * 9 / 16;
        box.setLayoutParams(params);
    }

    /**
     * Back leaves full screen first; returns true when it did so.
     */
    public boolean onBackPressed() {
        // In landscape, back turns the screen to portrait and is consumed.
        if (getScreenOrientation() == 1) {
            setProcessDurationOrientation(0);
            return true;
        }
        return false;
    }

    /** Moves the text from the right edge to past the left edge of the video in 6 s. */
    private void flyBarrage(String text) {
        final TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        view.setSingleLine(true);
        // The rows fill the top third of the player, each 1.5 text heights: 600 px high with 40 px
        // text gives 200 / 60 = 3 rows. The max(1, ...) calls keep the count at least 1 and the
        // divisor non-zero before layout.
        int rows = Math.max(1, playerRoot.getHeight() / 3 / Math.max(1, (int) (view.getTextSize() * 1.5f)));
        // Rows start under the title, and successive comments take rows 0, 1, 2, 0 and so on.
        view.setY(titleView.getHeight() + (barrageRow++ % rows) * view.getTextSize() * 1.5f);
        // setX sets the start as a position, and the animation ends at a translation. With the
        // view's left at 0, the text runs from x = width to x = -width: 1080 px wide covers 2160
        // px in 6 s.
        view.setX(playerRoot.getWidth());
        ((ViewGroup) playerRoot).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each view is removed when its flight ends, so comments do not pile up in the player.
        view.animate().translationX(-playerRoot.getWidth()).setDuration(6000).withEndAction(() -> ((ViewGroup) playerRoot).removeView(view)).start();
    }

    private static String formatTime(int ms) {
        int s = ms / 1000;
        // There is no hour field, so minutes keep counting: 3 725 000 gives "62:05", and anything
        // under one second gives "00:00".
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
