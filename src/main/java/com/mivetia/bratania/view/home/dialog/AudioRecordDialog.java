/*
 * Records a voice clip while the user holds a touch area, then lets them replay or delete it
 * before confirming. Pressing builds a timestamped .pcm path in a php folder on external storage,
 * stores it in the static PATH and starts a fresh AudioRecordControl; lifting or cancelling the
 * gesture stops and releases it. Play and delete both act on whatever file PATH names, stopping
 * any running AudioTrackControl first. Confirm returns curTime, the file's base name, which
 * AudioRecordEditDialog turns back into the same path.
 */
package com.mivetia.bratania.view.home.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;
import com.mivetia.bratania.view.home.aop.SingleClick;
import com.mivetia.bratania.view.home.widget.Audio.AudioRecordControl;
import com.mivetia.bratania.view.home.widget.Audio.AudioTrackControl;
import com.mivetia.bratania.view.home.widget.DealFileClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *    desc   : 语音录制对话框
 */
public final class AudioRecordDialog {

    public static final class Builder
            extends BottomCommonDialog.Builder<Builder> {

        /** 上下文 */
        private Context mContext;
        /** 回调接口 */
        private OnListener mListener;
        /**
         * Base name of the current recording; replaced on each press with the current time, and
         * the value handed out on confirm.
         */
        private String curTime="20210519";
        private boolean isRecordSaved = false;
        private boolean isHasRecord = false;
        /**
         * Static, so it is shared by every builder instance, and the last press in any of them
         * decides which file play and delete use.
         */
        private static String PATH = Environment.getExternalStorageDirectory()+ File.separator+"php"+File.separator+"audio_capture.pcm";
        private AudioRecordControl audioRecordControl;
        private ImageView tts_speak_left;
        private ImageView tts_speak_cancel;
        private ImageView tts_speak_play;//播放音频
        private ImageView imageView;
        private AudioTrackControl audioTrackControl;
        private boolean isRecording =false;
        private boolean isPlaying = false;
        public Builder(Context context) {
            super(context);

            mContext = context;

            setCustomView(R.layout.audio_record_dialog);
            LinearLayout layout = (LinearLayout)findViewById(R.id.gif_Layout);
                // The image is added to the touch area at runtime; it shows tts_speak while a
                // recording runs and tts_voice otherwise.
                imageView= new ImageView(context);
                layout.addView(imageView);
            // Shown only while the finger is down, as a recording indicator.
            tts_speak_left = (ImageView) findViewById(R.id.tts_speak_left);
            tts_speak_left.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.tts_voice);
            tts_speak_cancel = (ImageView) findViewById(R.id.tts_speak_cancel);
            tts_speak_play = (ImageView) findViewById(R.id.tts_speak_play);
            tts_speak_cancel.setOnClickListener(this);
            tts_speak_play.setOnClickListener(this);
            // Returning true consumes the whole gesture so that ACTION_UP reaches this listener.
            // A cancelled gesture is handled like ACTION_UP, so recording stops either way.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    switch (action)
                    {
                        case MotionEvent.ACTION_DOWN:
                        {

                            //录音时设置文件名称
                            curTime=getCurrentTimeStrByFormat();
                            //设置录音保存路径
                            String dir = Environment.getExternalStorageDirectory() + File.separator+"php"+File.separator;

                            //设置文件名称
                            PATH =dir+curTime+".pcm";

                            // The yyyy-MM-dd HH:mm:ss pattern gives one file name per second, so
                            // two presses within the same second reuse the same path.
                            File file = new File(dir);
                            // The folder is created before recording so the recorder has a place
                            // to write.
                            if (!file.exists()){
                                file.mkdirs();
                            }


                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                                // Without RECORD_AUDIO granted, only a toast is shown and no
                                // recorder is started for this press; below Android M the
                                // permission is not checked at runtime.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtils.show("请开启录音权限");
                                } else {
                                    imageView.setImageResource(R.drawable.tts_speak);
                                    tts_speak_left.setVisibility(View.VISIBLE);
                                    start();
                                }
                            } else {
                                imageView.setImageResource(R.drawable.tts_speak);
                                tts_speak_left.setVisibility(View.VISIBLE);
                                start();
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                        {
                            imageView.setImageResource(R.drawable.tts_voice);
                            tts_speak_left.setVisibility(View.GONE);
                            // stop releases the recorder and clears the field, so a second stop
                            // for the same gesture does nothing.
                            stop();
                            break;
                        }
                    }

                    return true;
                }
            });
            // Runs after the touch listener is attached, pointing an initial recorder at the file
            // for the starting curTime; the first press replaces it in start.
            initAudio();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                // Passes the base name, not the full path; a receiver rebuilds the path from the
                // same folder.
                mListener.onSelected(getDialog(),curTime);
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
            else if (id == R.id.tts_speak_cancel) {
                // Playback is stopped and dropped before deletion so the track no longer reads the
                // file being removed.
                if(new File(PATH).exists()){
                    if(audioTrackControl!=null){
                        audioTrackControl.stopAudioTrack();
                        audioTrackControl = null;
                    }
                    DealFileClass.deleteFile(PATH);

                    Toast.makeText(mContext,"录音文件已删除，请重新录音",Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(mContext,"录音文件不存在，请重新录音",Toast.LENGTH_SHORT).show();

                }

            }else if (id == R.id.tts_speak_play) {

                String path=PATH;
                if(new File(path).exists()){

                        // Any earlier track is stopped first, so pressing play again does not run
                        // two tracks at once.
                        if(audioTrackControl!=null){
                            audioTrackControl.stopAudioTrack();
                            audioTrackControl = null;
                        }

                        audioTrackControl =new AudioTrackControl(mContext,path);
                        audioTrackControl.startAudioTrack();

                }else{
                    Toast.makeText(mContext,"录音文件不存在",Toast.LENGTH_SHORT).show();
                }

            }
        }
        /**
         * Builds the same folder and path as a press does, but with curTime's initial value, then
         * prepares a recorder on that file without starting it.
         */
        private void initAudio() {

            //设置录音保存路径
            String dir = Environment.getExternalStorageDirectory() + File.separator+"php"+File.separator;

            //设置文件名称
            PATH =dir+curTime+".pcm";

            File file = new File(dir);
            if (!file.exists()){
                file.mkdirs();
            }


            audioRecordControl = new AudioRecordControl(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
            );
            audioRecordControl.setPcmFile(PATH);

        }
        /**
         * A new recorder is built for every press because stop discards the previous one; it takes
         * the microphone at 44100 Hz with 16-bit PCM samples and writes to the current PATH.
         */
        private void start() {

            isRecordSaved = false;
            isHasRecord = true;

            //设置录制参数
            audioRecordControl = new AudioRecordControl(MediaRecorder.AudioSource.MIC,  //声音源
                    44100,  //采样率
                    AudioFormat.CHANNEL_OUT_STEREO,//声道数，立体声
                    AudioFormat.ENCODING_PCM_16BIT //量化精度
            );
            audioRecordControl.setPcmFile(PATH);
            //开始录制
            audioRecordControl.startRecord();

        }

        private void stop() {

            // Null when no recording is running, for example on a release after the recorder was
            // already stopped and cleared.
            if (audioRecordControl == null) {
                return;
            }
            audioRecordControl.stopRecord();
            audioRecordControl = null;

        }

        /**
         * Also used for the recording file name, so those names contain a space and colons.
         */
        public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

        public static  String getCurrentTimeStrByFormat() {
            return getCurrentTimeStrByFormat(DATE_FORMAT);
        }
        public static  String getCurrentTimeStrByFormat(String format) {
            // A new formatter per call uses the default locale and time zone and avoids sharing
            // one SimpleDateFormat between threads.
            SimpleDateFormat df = new SimpleDateFormat(format);
            //获取当前系统时间
            return df.format(new Date());
        }

    }

    /**
     * onSelected gets the recording's base name in time; onCancel has an empty default.
     */
    public interface OnListener<T>{

        /**
         * 选择完成时回调
         */
        void onSelected(BaseDialog dialog, String time);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }


}
