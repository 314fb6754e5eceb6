package com.mivetia.bratania.view.video.subtitle;

/**
 * One cue: its text shows from startTime up to, but not including, endTime (both in ms).
 */
public class SubtitleItem {
    private int startTime;
    private int endTime;
    private String text;

    public SubtitleItem(int startTime, int endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    public boolean isTimeIn(int time) {
        // The range is half-open: cues 1000-2000 and 2000-3000 never both match at 2000, and a cue
        // whose start equals its end never shows.
        return time >= startTime && time < endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return startTime + "-->" + endTime + " " + text;
    }
}
