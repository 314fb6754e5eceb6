/*
 * Bottom-anchored dialog that records microphone audio into a temporary cache file and lets the
 * user copy it to a named file. The record button calls triggerRecord, which starts or pauses a
 * MediaRecorder while RecordingTime tracks elapsed time. refreshState syncs the buttons and starts
 * or stops a 200 ms Handler loop that calls refresh to draw amplitude and the clock. Saving stops
 * the recorder, asks for a name in an EditFileNameDialog, then copies the temp file into the
 * Config directory. Hiding the dialog or pressing redo discards the take through resetRecord.
 */
package com.mivetia.bratania.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.view.recording.Config;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.view.recording.widget.SoundWaveView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordDialog extends Dialog {
    /**
     * Timestamp for default names: two-digit year, month and day, then hours, minutes and seconds
     * run together with no separators.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd-HHmmss");
    private View mRecordView;
    private SoundWaveView mSoundWaveView;
    private TextView mTextViewRecordTime;

    private MediaRecorder mMediaRecorder;
    private RecordingTime mRecordingTime = new RecordingTime();
    /**
     * Temp file the current take is written to. It is null before the first start and after
     * resetRecord, and while it is null buttonOk stays disabled.
     */
    private File mRecordingFile = null;
    private String preFix;
    /**
     * Built lazily in saveRecord and reused for later saves until resetRecord clears it.
     */
    private EditFileNameDialog mSaveRecordDialog;
    private Context context;
    /**
     * Picks the default name prefix in genFileName: new_read when true, new_record otherwise.
     */
    private boolean isaudio = false;

    public RecordDialog(Context context, boolean isaudio) {
        super(context);

        this.context = context;
        this.isaudio = isaudio;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom_layout);

        mRecordView = findViewById(R.id.buttonRecord);
        mSoundWaveView = (SoundWaveView) findViewById(R.id.soundWaveView);
        mTextViewRecordTime = (TextView) findViewById(R.id.textRecordTime);

        findViewById(R.id.buttonRedo).setOnClickListener(mOnClickListener);
        findViewById(R.id.buttonRecord).setOnClickListener(mOnClickListener);
        findViewById(R.id.buttonOk).setOnClickListener(mOnClickListener);

        findViewById(R.id.buttonClose).setOnClickListener(mOnClickListener);
    }

    protected void onStart() {
        super.onStart();
        // Syncs the buttons with the recorder state each time the dialog is shown.
        refreshState();
        updateWindowPragma();
    }

    protected void onStop() {
        super.onStop();
        // Stops and discards any take, so an unsaved recording does not survive the dialog being
        // hidden or dismissed.
        resetRecord();
    }

    private void updateWindowPragma() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);

    }

    private boolean isRecording() {
        return mRecordingTime.isRecording();
    }

    /**
     * Toggles between pausing and starting. If starting throws, the recorder is released and
     * cleared so the next press builds a new one, and a failure toast is shown.
     */
    private void triggerRecord() {
        if (isRecording()) {
            pauseRecord();
        } else {
            try {
                startRecord();
            } catch (Exception e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                Toast.makeText(getContext(), R.string.record_fail, Toast.LENGTH_SHORT).show();
            }
        }
        refreshState();
    }

    private void refreshState() {
        mRecordView.setSelected(isRecording());
        // While recording, back and outside taps cannot cancel it and only the record button stays
        // enabled; buttonOk also needs a recorded file.
        setCancelable(!isRecording());

        findViewById(R.id.buttonRedo).setEnabled(!isRecording());
        findViewById(R.id.buttonClose).setEnabled(!isRecording());
        findViewById(R.id.buttonOk).setEnabled(!isRecording() && mRecordingFile != null);

        // Posting starts the 200 ms refresh loop; removing the callbacks stops it, so the clock
        // stays at the paused time.
        if (isRecording()) {
            mHandler.post(mRefreshRunnable);
        } else {
            mHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    private void startRecord() throws IOException {
        Log.i(TAG, "startRecord");
        // On API 24 (N) and later, an existing recorder is resumed in place and the block below is
        // skipped. Earlier versions cannot resume, so the old recorder is dropped and the timer
        // reset, and a fresh one is built below.
        if (mMediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaRecorder.resume();
                mRecordingTime.resume();
            } else {
                mMediaRecorder = null;
                mRecordingTime.reset();
            }
        }

        // Builds a mono AMR-NB recorder in a 3GP container writing to a new temp file.
        // MediaRecorder needs this order: source, then format, then encoder settings, then output
        // file, then prepare and start.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(192000);
            mRecordingFile = genAudioFile();
            mMediaRecorder.setOutputFile(mRecordingFile.getPath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecordingTime.start();
        }
    }

    private void pauseRecord() {
        Log.i(TAG, "pauseRecord");
        if (mMediaRecorder != null) {
            // Below API 24 there is no pause, so pausing ends the take. The next start creates a
            // new recorder and a new temp file that replaces mRecordingFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaRecorder.pause();
                mRecordingTime.pause();
            } else {
                stopRecord();
            }
        }
    }

    private void stopRecord() {
        Log.i(TAG, "stopRecord");
        if (mMediaRecorder != null) {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start. The exception is logged, and release still runs so the recorder is
            // freed.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop failed", e);
            }
            mMediaRecorder.release();
            mRecordingTime.stop();
            mMediaRecorder = null;
        }
    }

    private void resetRecord() {
        stopRecord();
        mRecordingFile = null;
        mRecordingTime.reset();
        mSaveRecordDialog = null;
        // With the recorder now null, refresh only rewrites the time label, which now shows zero.
        refresh();
        refreshState();
    }

    /**
     * 保存录下来的音频
     */
    private void saveRecord() {
        // Stops the recorder first so the temp file is complete before it is copied.
        stopRecord();
        if (mRecordingFile != null) {
            if (mSaveRecordDialog == null) {
                mSaveRecordDialog = new EditFileNameDialog(getContext(),
                        getContext().getString(R.string.input_title), genFileName()) {

                    // Runs when the name is confirmed: after the base saveFile, the temp file is
                    // copied under the entered name.
                    protected void saveFile(String editTitle) {
                        super.saveFile(editTitle);
                        saveRecordFileTo(editTitle);
                    }

                };
            }
            mSaveRecordDialog.show();
        }
    }

    private String genFileName() {
        if (isaudio == true) {
            preFix = getContext().getString(R.string.new_read);
        } else {
            preFix = getContext().getString(R.string.new_record);
        }
        return String.format("%s_%s", preFix,
                sSimpleDateFormat.format(new Date()));
    }

    private void saveRecordFileTo(String fileName) {
        File sourceFile = mRecordingFile;

        // Config.getInstance yields the target directory path. mkdirs creates it if needed, and
        // its result is not checked.
        File dir = new File(Config.getInstance(context));
        dir.mkdirs();
        fileName = fileName + Config.mSubFix;
        File dst = new File(dir, fileName);

        // On a successful copy the dialog is dismissed, which runs onStop and resets the
        // recording. On failure a toast is shown and the dialog stays open.
        if (FileUtil.copyFile(sourceFile.getAbsolutePath(), dst.getAbsolutePath())) {
            dismiss();
        } else {
            Toast.makeText(getContext(), getContext().getText(R.string.save_record_fail), Toast.LENGTH_SHORT).show();
        }
        // Runs after either outcome, receiving the destination file. It is an empty hook for
        // subclasses.
        onFileListChange(dst);
    }

    protected void onFileListChange(File dst) {

    }

    private File genAudioFile() throws IOException {
        // createTempFile puts a unique part between the record prefix and the suffix, so repeated
        // takes never overwrite each other.
        File file = File.createTempFile("record", ".mp3",
                getContext().getCacheDir());
        file.deleteOnExit();
        return file;
    }

    /**
     * getMaxAmplitude returns the peak sampled since its previous call, so each 200 ms tick pushes
     * the loudest level of that interval to the wave view.
     */
    private void refresh() {
        if (mMediaRecorder != null) {
            final int maxAmp = mMediaRecorder.getMaxAmplitude();
            mSoundWaveView.pushValue(maxAmp);
            // 30 * 60 * 1000 = 1,800,000 ms. At thirty minutes of recorded time the take is
            // stopped and the save prompt opens. refreshState then sees that recording has ended
            // and cancels the loop.
            if (mRecordingTime.getRecordTime() >= 30 * 60 * 1000L) { // 30分钟
                saveRecord();
                refreshState();
            }
        }
        mTextViewRecordTime.setText(TimeUtil.msToString(mRecordingTime.getRecordTime()));
    }

    /**
     * Bound to the looper of the thread that constructs the dialog; the refresh loop runs there.
     */
    private Handler mHandler = new Handler();
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonRedo:
                    resetRecord();
                    break;
                case R.id.buttonRecord:
                    triggerRecord();
                    break;
                case R.id.buttonOk:
                    saveRecord();
                    break;
                case R.id.buttonClose:
                    dismiss();
                    break;
            }
        }
    };

    private static final String TAG = RecordDialog.class.getSimpleName();

    /**
     * Each run removes any pending copy and reposts itself 200 ms later before refreshing. This
     * leaves exactly one copy queued, so the display updates about five times a second until
     * refreshState removes it.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mRefreshRunnable);
            mHandler.postDelayed(mRefreshRunnable, 200);
            refresh();
        }
    };
}
