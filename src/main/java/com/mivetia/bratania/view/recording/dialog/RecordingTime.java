/*
 * Stopwatch for a recording that adds up recorded time across pauses. It reads System.nanoTime,
 * converted to milliseconds, so changes to the wall clock do not affect it.
 */
package com.mivetia.bratania.view.recording.dialog;

class RecordingTime {

	private long mRecordTimeMs;
	private long mStartTimeMs;
	private boolean mRecording;

	public RecordingTime() {
		mRecording = false;
	}

	public void start() {
		reset();
		resume();
	}

	public void stop() {
		pause();
	}

	/**
	 * Example: resumed at 1000 and paused at 4000, it stores 3000. Resumed again at 10000 and read
	 * at 12000, it gives 3000 + 2000 = 5000.
	 */
	public void pause() {
		mRecordTimeMs = getRecordTime();
		mStartTimeMs = 0;
		mRecording = false;
	}

	public void resume() {
		mStartTimeMs = getBootTimeMs();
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

	public long getRecordTime() {
		return mRecordTimeMs + getIncTime();
	}

	public long getIncTime() {
		if (isRecording()) {
			return getBootTimeMs() - mStartTimeMs;
		}
		return 0;
	}

	public static long getBootTimeMs() {
		return System.nanoTime() / 1000 / 1000;
	}
}
