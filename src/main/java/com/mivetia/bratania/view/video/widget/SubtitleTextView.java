/*
 * Shows the subtitle line that matches the current playback position of an attached video view. It
 * polls every 100 ms through a handler created with the view. Setting the video view, the subtitle
 * or the visibility restarts the poll through refresh(). The loop stops itself once the view is
 * not shown, and an unset video view or subtitle blanks the text.
 */
package com.mivetia.bratania.view.video.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivetia.bratania.view.video.subtitle.Subtitle;
import com.mivetia.bratania.view.video.subtitle.SubtitleItem;

public class SubtitleTextView extends TextView {
    protected final static String TAG = "SubtitleTextView";

    private IjkVideoView mVideoView = null;
    private Subtitle mSubtitle = null;

    private Handler mHandler = new Handler();
    /**
     * The runnable reposts itself, so one refresh() keeps it updating every 100 ms until isShown()
     * turns false. It then ends without reposting, and another refresh() is needed to restart it.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isShown()) {
                return;
            }
            refreshReal();
            mHandler.postDelayed(mRefreshRunnable, 100);
        }
    };

    public SubtitleTextView(Context context) {
        super(context);
    }

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refresh();
    }

    public void setVideoView(IjkVideoView vv) {
        mVideoView = vv;
        refresh();
    }

    public void setSubtitle(Subtitle subtitle) {
        mSubtitle = subtitle;
        refresh();
    }

    public void refresh() {
        // Removing any queued copy first keeps at most one loop pending, so repeated calls do not
        // stack several loops that would each update the text every 100 ms.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.post(mRefreshRunnable);
    }

    private void refreshReal() {
        if (mVideoView == null || mSubtitle == null) {
            setText("");
            return;
        }

        // The current playback position selects the item; a null item means no line at this
        // moment, so the text is cleared.
        SubtitleItem subtitleItem = mSubtitle.getCurItem(mVideoView.getCurrentPosition());
        if (subtitleItem != null) {
            setText(subtitleItem.getText());
        } else {
            setText("");
        }
    }
}
