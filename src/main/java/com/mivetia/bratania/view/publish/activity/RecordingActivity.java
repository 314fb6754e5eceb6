/*
 * Records a voice clip from the microphone or replays an existing one, lets the user pick a cover
 * image and a title, and then hands the saved audio path and image path back to the caller. A
 * non-empty "audio_titles_url" extra opens the screen in playback mode; without it the screen
 * starts in record mode. Recording goes through startRecord, pauseRecord and stopRecord, while
 * mRecordingTime tracks elapsed time and mRefreshRunnable updates the label every 200 ms, stopping
 * the take at five minutes. Playback goes through startPlayer, with a progressThread polling the
 * position. Saving renames or copies the audio under the typed title, and Complete stores the
 * audio and image paths together and finishes with Audio_SELECTOR_RESULT_CODE.
 */
package com.mivetia.bratania.view.publish.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.util.EditTextSensitiveUtil;
import com.mivetia.bratania.core.util.FileUtils;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.widget.RecordingTime;
import com.mivetia.bratania.view.recording.Config;
import com.mivetia.bratania.view.recording.util.FileUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.widget.XCRoundRectImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class RecordingActivity extends AppActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    //从相册获取形象图片
    private static final int PICTURE_SELECTOR_REQUEST_CODE = 10010, PICTURE_SELECTOR_RESULT_CODE = 10011, Audio_SELECTOR_RESULT_CODE = 10501;
    Button btn_right;
    EditText et_title;
    TextView record_type , ok_tv,redo_tv,audio_tv;
    ImageView buttonOk,buttonRedo;
    XCRoundRectImageView xcRoundRectImageView;
    /**
     * Holds the playback polling thread started by the latest play tap. A new tap replaces it, and
     * onDestroy stops it.
     */
    progressThread progressThread;
    ImageButton mRecordView,mRecordView2;
    TextView  mTextViewRecordTime;
    /**
     * audio_img is the cover image path. audio_titles_url is the path of an already saved clip;
     * when it is null or empty, play and save use the fresh recording in mRecordingFile instead.
     */
    String audio_img,audio_titles_url;
    @Override
    protected void initView() {
        mTextViewRecordTime = findViewById(R.id.textRecordTime);
        mRecordView = findViewById(R.id.buttonRecord);
        mRecordView2 = findViewById(R.id.buttonRecord2);
        buttonOk = findViewById(R.id.buttonOk);
        buttonRedo = findViewById(R.id.buttonRedo);
        btn_right = findViewById(R.id.btn_right);
        xcRoundRectImageView = findViewById(R.id.audio_img);
        et_title = findViewById(R.id.et_title);
        audio_tv = findViewById(R.id.audio_tv);
        record_type = findViewById(R.id.record_type);
        redo_tv = findViewById(R.id.redo_tv);
        ok_tv = findViewById(R.id.ok_tv);

    }

    @Override
    protected void initData() {
        // Both extras may be absent, which leaves the screen in record mode with the default cover
        // image.
        audio_titles_url = getIntent().getStringExtra("audio_titles_url");
        audio_img = getIntent().getStringExtra("audio_img");
        if(audio_titles_url != null && audio_titles_url.length() > 0){
            File file = new File(audio_titles_url);
            et_title.setText(FileUtil.eraseSubFix(file.getName()));
            // In playback mode the label reads "0<second>/<duration>", with the duration measured
            // from the existing file.
            mTextViewRecordTime.setText("0"+ getString(R.string.common_second) +"/"+ TimeUtil.msToString2(MediaUtil.getDuration(new File(audio_titles_url).getAbsolutePath())));
            // The save button is enabled only once there is audio to save: here for an existing
            // clip, later in saveRecord for a new take.
            btn_right.setEnabled(true);
            mRecordView.setVisibility(View.GONE);
            mRecordView2.setVisibility(View.VISIBLE);
            buttonRedo.setVisibility(View.VISIBLE);
            redo_tv.setVisibility(View.VISIBLE);
            record_type.setText(R.string.Ac_Recording_audition);
        }else{
            mTextViewRecordTime.setText("0"+ getString(R.string.common_second));
            record_type.setText(R.string.Ac_Recording_click_recording);
            btn_right.setEnabled(false);
            mRecordView.setVisibility(View.VISIBLE);
            mRecordView2.setVisibility(View.GONE);
            buttonRedo.setVisibility(View.INVISIBLE);
            redo_tv.setVisibility(View.INVISIBLE);
        }

        buttonOk.setVisibility(View.INVISIBLE);
        ok_tv.setVisibility(View.INVISIBLE);
       // The hint text stays visible until an image file actually exists at audio_img.
       if(!FileUtils.fileIsExists(audio_img)){
           audio_tv.setVisibility(View.VISIBLE);
       }else{
           audio_tv.setVisibility(View.GONE);
       }
        // A null path or a failed load falls back to the default audio image drawable.
        Glide.with(this).load(audio_img).error(R.drawable.item_audioimage).placeholder(R.drawable.item_audioimage).fallback(R.drawable.item_audioimage).into(xcRoundRectImageView);
        mRecordingTime = new RecordingTime();
        // Redo stops playback and returns to record mode. When an existing clip was loaded,
        // clearing audio_titles_url makes later play and save use the new recording; otherwise
        // resetRecord discards the current take.
        buttonRedo.setOnClickListener(v -> {
            stopPlayer();
            mRecordView2.setSelected(isPlaying());
            mRecordView.setVisibility(View.VISIBLE);
            mRecordView2.setVisibility(View.GONE);
            buttonRedo.setVisibility(View.INVISIBLE);
            redo_tv.setVisibility(View.INVISIBLE);
            buttonOk.setVisibility(View.INVISIBLE);
            ok_tv.setVisibility(View.INVISIBLE);
            if(audio_titles_url != null && audio_titles_url.length() > 0){
                audio_titles_url = "";
                mTextViewRecordTime.setText("0"+ getString(R.string.common_second));
            }else{
                resetRecord();
            }
            record_type.setText(R.string.Ac_Recording_click_recording);
        });
        mRecordView.setOnClickListener(view -> triggerRecord());
        // Saving needs a non-blank trimmed title that also passes EditTextSensitiveUtil; the
        // trimmed text becomes the file name.
        btn_right.setOnClickListener(v -> {
            if(et_title.getText().toString().trim().length() > 0){
                if(EditTextSensitiveUtil.EditTextS(et_title,RecordingActivity.this)){
                    saveRecordFileTo(et_title.getText().toString().trim());
                }
            }else{
                Toast.makeText(RecordingActivity.this,getString(R.string.Ac_Recording_enter_title), Toast.LENGTH_SHORT).show();
            }
        });
        // OK finalizes the current take and switches the screen into playback mode.
        buttonOk.setOnClickListener(view -> saveRecord());
        xcRoundRectImageView.setOnClickListener(v -> {
            Intent intent=new Intent(RecordingActivity.this, PictureSelectorActivity .class);
            intent.putExtra("ChooseType", 0);
            intent.putExtra("ChooseSum", 1);
            startActivityForResult(intent, PICTURE_SELECTOR_REQUEST_CODE);
        });
        mRecordView2.setOnClickListener(v -> triggerPlayer());

    }

    // 获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image list arrives under the "VideoPaths" key; only its first entry's path is used,
        // and an empty list leaves the current cover unchanged.
        if (requestCode == PICTURE_SELECTOR_REQUEST_CODE && resultCode == PICTURE_SELECTOR_RESULT_CODE){
            List<MediaBean> Images= (List<MediaBean>) data.getExtras().getSerializable("VideoPaths");
            if (Images!=null && Images.size()>0){
                audio_img = Images.get(0).getPath();
                audio_tv.setVisibility(View.GONE);
                Glide.with(this).load(audio_img).error(R.drawable.item_audioimage).placeholder(R.drawable.item_audioimage).fallback(R.drawable.item_audioimage).into(xcRoundRectImageView);
            }
        }
    }


    private boolean isRecording() {
        return mRecordingTime.isRecording();
    }

    /**
     * Toggles between pausing and starting or resuming. refreshState runs after either branch so
     * the buttons, the label and the refresh polling match the new recorder state.
     */
    private void triggerRecord() {
        if (isRecording()) {
            pauseRecord();
        } else {
            try {
                startRecord();
            } catch (Exception e) {
                e.printStackTrace();
                // Releasing and nulling the failed recorder makes the next tap build and prepare a
                // new one.
                mMediaRecorder.release();
                mMediaRecorder = null;
                Toast.makeText(RecordingActivity.this, R.string.record_fail, Toast.LENGTH_SHORT).show();
            }
        }
        refreshState();
    }

    /**
     * The redo and OK buttons appear only while recording is paused and a take exists. The refresh
     * runnable is posted while recording and removed otherwise.
     */
    private void refreshState() {
        mRecordView.setSelected(isRecording());
        if(isRecording()){
            record_type.setText(R.string.Ac_Recording_the_record);
        }else{
            record_type.setText(R.string.Ac_Recording_click_continue);
        }
        if (isRecording() || mRecordingFile == null) {
            buttonRedo.setVisibility(View.INVISIBLE);
            redo_tv.setVisibility(View.INVISIBLE);
            buttonOk.setVisibility(View.INVISIBLE);
            ok_tv.setVisibility(View.INVISIBLE);
        } else {
            buttonRedo.setVisibility(View.VISIBLE);
            redo_tv.setVisibility(View.VISIBLE);
            buttonOk.setVisibility(View.VISIBLE);
            ok_tv.setVisibility(View.VISIBLE);
        }
        if (isRecording()) {
            mHandler.post(mRefreshRunnable);
        } else {
            mHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    /**
     * On API 24 (N) and above, an existing recorder is resumed and keeps writing the same file.
     * Below that, pausing has already released the recorder, so it is dropped and the timer reset,
     * and a new file is started.
     */
    private void startRecord() throws IOException {
        if (mMediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaRecorder.resume();
                mRecordingTime.resume();
            } else {
                mMediaRecorder = null;
                mRecordingTime.reset();
            }
        }
        if (mMediaRecorder == null) {
            // MediaRecorder must be given its source, output format and encoder before prepare,
            // and prepare must come before start. The setup is mono AMR-NB in a 3GP container,
            // requested at 44100 Hz and 192000 bps.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//设置输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频编码
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(192000);
            // Each new recorder writes to a new temp file, and mRecordingFile is repointed to it.
            mRecordingFile = genAudioFile();
            mMediaRecorder.setOutputFile(mRecordingFile.getPath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecordingTime.start();
        }
    }

    /**
     * MediaRecorder.pause exists only from API 24. Older platforms end the take instead, so the
     * next start begins a new file.
     */
    private void pauseRecord() {
        if (mMediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaRecorder.pause();
                mRecordingTime.pause();
            } else {
                stopRecord();
            }
        }
    }

    private void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was captured, for example
                // right after start. Catching it lets release still run.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mRecordingTime.stop();
            mMediaRecorder = null;
        }
    }

    /**
     * 重置
     */
    private void resetRecord() {
        // Clearing mRecordingFile before refreshState hides the redo and OK buttons. refresh
        // resets the label to the zeroed timer.
        stopRecord();
        mRecordingFile = null;
        mRecordingTime.reset();
        refresh();
        refreshState();
    }

    /**
     * 保存
     */
    private void saveRecord() {
        // Stopping finalizes the file. The switch to playback mode and the "0<second>/<total>"
        // label happen only when a take exists.
        stopRecord();
        if (mRecordingFile != null) {
            mRecordView.setVisibility(View.GONE);
            mRecordView2.setVisibility(View.VISIBLE);
            buttonRedo.setVisibility(View.VISIBLE);
            redo_tv.setVisibility(View.VISIBLE);
            buttonOk.setVisibility(View.INVISIBLE);
            ok_tv.setVisibility(View.INVISIBLE);
            btn_right.setEnabled(true);
            record_type.setText(R.string.Ac_Recording_audition);
            mTextViewRecordTime.setText("0"+ getString(R.string.common_second)+"/"+ TimeUtil.msToString2(mRecordingTime.getRecordTime()));
        }
    }

    /**
     * For an existing clip, the file is renamed in its own folder to the title plus its old
     * suffix, for example "/dir/a.mp3" with title "b" becomes "/dir/b.mp3". A new take is copied
     * into the Config folder as title plus Config.mSubFix.
     */
    private void saveRecordFileTo(String name) {
        if(audio_titles_url != null && audio_titles_url.length() > 0){
            File file = new File(new File(audio_titles_url).getParent(), name + FileUtil.getSubFix(new File(audio_titles_url).getName()));
            // When a different file already has the target name, or the rename fails, the original
            // path is returned unchanged. The existence check comes first, so renameTo is never
            // reached in that case.
            if ((!file.equals(new File(audio_titles_url)) && file.exists()) || !new File(audio_titles_url).renameTo(file)) {
                Complete(new File(audio_titles_url));
            }else{
                Complete(file);
            }
        }else{
            if (mRecordingFile != null) {
                File file = new File(Config.getInstance(this));
                // Creates the target folder if it is missing so the copy has somewhere to write.
                // If the copy fails, a toast is shown and the screen stays open.
                file.mkdirs();
                String srcPath = name + Config.mSubFix;
                File dstFile = new File(file, srcPath);
                if (FileUtil.copyFile(mRecordingFile.getAbsolutePath(), dstFile.getAbsolutePath())) {
                    Complete(dstFile);
                }else{
                    Toast.makeText(this, R.string.save_record_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Concatenating the File with an empty string yields its path. That path is both stored with
     * the cover image through LitePalManager and returned to the caller.
     */
    public  void  Complete (File dstFile){
        LitePalManager.AudioImgSave(""+dstFile,audio_img);
        Intent intent = new Intent();
        intent.putExtra("audio_titles_url",""+dstFile);
        intent.putExtra("audio_img",audio_img);
        setResult(Audio_SELECTOR_RESULT_CODE, intent);
        finish();
    }

    private File genAudioFile() throws IOException {
        // The take lives in the cache folder under a "record" prefix and is marked for deletion
        // when the VM exits; saveRecordFileTo keeps a lasting copy.
        File file = File.createTempFile("record", ".mp3", getCacheDir());
        file.deleteOnExit();
        return file;
    }

    private void refresh() {
        // 5 * 60 * 1000 = 300000 ms, so a take reaching five minutes is stopped and saved
        // automatically. The label shows elapsed time against "/300" seconds.
        if (mMediaRecorder != null && mRecordingTime.getRecordTime() >= 5 * 60 * 1000) {
                saveRecord();
            mRecordView.setSelected(isRecording());
        }
        mTextViewRecordTime.setText(TimeUtil.msToString2(mRecordingTime.getRecordTime())+"/300"+getString(R.string.common_second));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses an active take so it stops capturing, and releases the player.
        if (isRecording()) {
            pauseRecord();
            refreshState();
        }
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        // resetRecord releases the recorder and removes the pending refresh runnable. Stopping
        // progressThread ends its polling loop.
        resetRecord();
        if (progressThread != null){
            progressThread.stopThread();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_recording;
    }

    private boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Each play tap stops any earlier polling thread and starts a new one. Pause stops the thread
     * currently held in progressThread.
     */
    private void triggerPlayer() {
        if (isPlaying()) {
            // Non-null here, because the player can only be playing after the tap that created
            // this thread.
            progressThread.stopThread();
            pausePlayer();
        } else {
            if (progressThread != null) {
                progressThread.stopThread();
            }
            progressThread = new progressThread();
            progressThread.start();
            startPlayer();
        }
        mRecordView2.setSelected(isPlaying());
    }
    /**
     * MediaPlayer keeps a single completion listener, so this lambda replaces the one set to this
     * in startPlayer. When playback ends, only the play button's selected state is updated.
     */
    public void setOnCompletionListener(){
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mRecordView2.setSelected(isPlaying());
        });

    }

    /**
     * An existing player is resumed. Otherwise a new player reads the existing clip if one is set,
     * or the fresh take. prepare runs synchronously, which is why onPrepared has nothing to do.
     */
    private void startPlayer() {
        if (mMediaPlayer != null) {
            resumePlayer();
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            setOnCompletionListener();
            try {
                FileInputStream fis = null;
                if(audio_titles_url != null && audio_titles_url.length() > 0){
                    fis = new FileInputStream(new File(new File(audio_titles_url).getPath()));
                }else{
                    if (mRecordingFile != null) {
                        fis = new FileInputStream(new File(mRecordingFile.getPath()));

                    }
                }
                // Any failure here, including having no source to open, ends in the catch block
                // and shows the play-failure toast.
                mMediaPlayer.setDataSource(fis.getFD());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.play_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Releasing and nulling the player makes the next startPlayer reopen the current source, so
     * playback after a redo or save picks up the right file.
     */
    private void stopPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void pausePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    private void resumePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Toast.makeText(getContext(), R.string.play_fail, Toast.LENGTH_SHORT).show();
        stopPlayer();
        return true;
    }

    /**
     * Every 200 ms while flag is true, the loop posts the player's position and duration to the
     * label on the UI thread. stopThread only clears flag, so the loop exits after its current
     * sleep.
     */
    class progressThread extends Thread {

        boolean flag = true;

        @Override
        public void run() {
            super.run();
            while(flag){
                try {
                    sleep(200);
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            runOnUiThread(() -> mTextViewRecordTime.setText(TimeUtil.msToString2(mMediaPlayer.getCurrentPosition())+"/"+TimeUtil.msToString2(mMediaPlayer.getDuration())));
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopThread() {
            flag = false;
        }
    }

    private MediaPlayer mMediaPlayer;
    private MediaRecorder mMediaRecorder = null;
    private RecordingTime mRecordingTime;
    private File mRecordingFile = null;
    /**
     * Created while the activity is constructed on the main thread, so the posted refresh runs on
     * the UI thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Removing before re-posting keeps at most one pending copy, so repeated posts from
            // refreshState never start parallel refresh loops.
            mHandler.removeCallbacks(mRefreshRunnable);
            mHandler.postDelayed(mRefreshRunnable, 200);
        }
    };
}
