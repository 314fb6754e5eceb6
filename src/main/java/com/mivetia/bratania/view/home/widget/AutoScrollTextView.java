/*
 * Rotates a one-line text view through a list of strings using a main-thread handler. startScroll
 * schedules a runnable that, every 3 seconds, shows the next string with a 300 ms slide up from
 * one view height below, then schedules itself again. setList replaces the list and resets the
 * index but does not set the text itself, so the first automatic turn shows the string at index 1.
 */
package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that shows the strings of a list in turn, each sliding in from below; a tap
 * reports the index of the string shown.
 */
public class AutoScrollTextView extends AppCompatTextView {

    public interface TextBannerClickLisener {
        void onclick(int index);
    }

    private static final long INTERVAL = 3000;
    private static final long SLIDE_DURATION = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> list = new ArrayList<>();
    private int index;
    private TextBannerClickLisener clickLisener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one string the runnable neither changes the text nor reschedules, so
            // rotation stays off until startScroll is called again; with 3 strings the index
            // cycles 0, 1, 2, 0.
            if (list.size() > 1) {
                index = (index + 1) % list.size();
                setText(list.get(index));
                // Starts getHeight() pixels down, one full view height, and slides to the normal
                // position.
                TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight(), 0);
                slide.setDuration(SLIDE_DURATION);
                startAnimation(slide);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the index is 0 and 0 < 0 fails, so a tap reports nothing.
                if (clickLisener != null && index < list.size()) {
                    clickLisener.onclick(index);
                }
            }
        });
    }

    /**
     * Copies the strings, so later changes to the caller's list do not show here.
     */
    public void setList(List<String> strings) {
        list.clear();
        list.addAll(strings);
        index = 0;
    }

    public void setClickLisener(TextBannerClickLisener clickLisener) {
        this.clickLisener = clickLisener;
    }

    /**
     * Removing first keeps repeated calls from queueing several runnables, which would make the
     * text turn more often than every interval.
     */
    public void startScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void stopScroll() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the handler stops changing a view that has left the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
