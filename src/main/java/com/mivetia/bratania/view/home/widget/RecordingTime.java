/*
 * Measures total recording time across pauses and resumes, in milliseconds from a monotonic clock.
 * The total is stored at each pause and the running segment is added on demand, so getRecordTime
 * stays current while recording.
 */
package com.mivetia.bratania.view.home.widget;

/**
 * 录音时间
 */

public class RecordingTime {
    private long mRecordTimeMs;
    private long mStartTimeMs;

    private boolean mRecording = false;

    public void start() {
        reset();
        resume();
    }

    public void stop() {
        pause();
    }

    public void pause() {
        // 更新录音的总时间
        mRecordTimeMs = getRecordTime();

        // Pausing when not recording keeps the total unchanged, because getIncTime then returns 0.
        mStartTimeMs = 0;
        mRecording = false;
    }

    public void resume() {
        // 更新开始时间
        mStartTimeMs = getBootTimeMs();
        // 标记开始录音
        mRecording = true;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void reset() {
        mRecordTimeMs = 0;
        mStartTimeMs = 0;
        mRecording = false;
    }

    // 获取整个录音时间
    public long getRecordTime() {
        return mRecordTimeMs + getIncTime();
    }

    // 获取当前录音段自开始以来的增加时间
    public long getIncTime() {
        if (isRecording()) {
            return (getBootTimeMs() - mStartTimeMs);
        } else {
            return 0;
        }
    }

    public static long getBootTimeMs() {
        // nanoTime is unaffected by wall clock changes; dividing by a million gives milliseconds.
        return System.nanoTime() / 1000 / 1000;
    }
}
