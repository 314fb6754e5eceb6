/*
 * Shows a recording named by a base name and lets the user play it, save it under a new name and
 * confirm it with its duration. The base name, held in audioTime, maps to a .pcm file in the php
 * folder on external storage, the same layout AudioRecordDialog writes. Renaming copies the file
 * and switches audioTime and audioPath to the copy, so later play and confirm use it. A broadcast
 * receiver registered at construction drives the progress bar from progress intents sent
 * elsewhere.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;
import com.mivetia.bratania.view.home.aop.SingleClick;
import com.mivetia.bratania.view.home.widget.Audio.AudioTrackControl;
import com.mivetia.bratania.view.home.widget.Audio.AudioUtils;
import com.mivetia.bratania.view.home.widget.DealFileClass;
import com.mivetia.bratania.view.home.widget.TimeUtil;

import java.io.File;

/**
 *    desc   : 录音编辑对话框
 */
public final class AudioRecordEditDialog {

    public static final class Builder
            extends BottomCommonDialog.Builder<Builder> {

        private EditText et_audioName;
        /** 上下文 */
        private Context mContext;
        private static String PATH = Environment.getExternalStorageDirectory()+ File.separator+"php"+File.separator+"audio_capture.pcm";

        /** 回调接口 */
        private OnListener mListener;
        private Button btn_audio_edit;
        private Button btn_audio_play;
        private AudioTrackControl audioTrackControl;
        /**
         * Base name of the recording; the file is <external storage>/php/<audioTime>.pcm.
         */
        private String audioTime="";
        /**
         * The recording named by audioTime; after a successful rename it is the renamed copy.
         */
        private String audioPath = "";
        private TextView tv_curAudio_progress;
        private TextView tv_audio_duration;
        /**
         * Values of the content extra that ProgressBarReceiver switches on: 5 sets the bar's
         * maximum, 4 sets its position.
         */
        public static final  int PROGRESS_UPDATE = 4;
        public static final  int PROGRESS_DURATION = 5;
        public static final String BROADCAST_MUSICSERVICE_UPDATE_STATUS = "AudioRecord.ACTTION_UPDATE";
        /**
         * The action the progress receiver is registered for.
         */
        public static final String BROADCAST_MUSICSERVICE_PROGRESS = "AudioRecord.PROGRESS";
        private ProgressBarReceiver progressBarReceiver = null;
        private ProgressBar progressBar_activity_display = null;
        private int current_progress = 0;

        public Builder(Context context,String time) {

            super(context);

            mContext = context;
            audioTime=time;
            // Same folder and naming as AudioRecordDialog, so passing its confirmed time here
            // reaches the file it recorded.
            audioPath=Environment.getExternalStorageDirectory() + "/php/"+time+".pcm";

            setCustomView(R.layout.audio_record_edit_dialog);
            LinearLayout layout = (LinearLayout)findViewById(R.id.gif_Layout);
            btn_audio_edit = (Button)findViewById(R.id.btn_audio_edit);
            btn_audio_play = (Button)findViewById(R.id.btn_audio_play);
            et_audioName = (EditText)findViewById(R.id.et_audioName);
            progressBar_activity_display = (ProgressBar) findViewById(R.id.progressBar_activity_display);
            tv_curAudio_progress = (TextView) findViewById(R.id.tv_curAudio_progress);
            tv_audio_duration = (TextView) findViewById(R.id.tv_audio_duration);

            btn_audio_edit.setOnClickListener(this);
            btn_audio_play.setOnClickListener(this);
            // Registers on the given context once per builder; the receiver updates this builder's
            // progress bar.
            if(progressBarReceiver == null){
                bindBroadcastReceiver(context);
            }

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
                // Playback is stopped on confirm and on cancel, whether or not a listener is set.
                if(audioTrackControl!=null){
                    audioTrackControl.stopAudioTrack();
                }
                if (mListener == null) {
                    return;
                }
                // Checked after the listener test, so with no listener a missing file is not
                // reported.
                if(!new File(audioPath).exists()){
                    Toast.makeText(mContext,"录音文件不存在，请重新录音",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The duration is read from the file at audioPath in milliseconds, formatted as
                // hours, minutes and seconds, and returned with the current base name, which is
                // the new name after a successful rename.
                String audioDur = TimeUtil.millisecondToHHMMSS( AudioUtils.getAmrDuration(new File(audioPath)));
                mListener.onSelected(getDialog(), audioDur,audioTime);
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if(audioTrackControl!=null){
                    audioTrackControl.stopAudioTrack();
                }
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
             else if (id == R.id.btn_audio_edit) {
                String audioName = et_audioName.getText().toString();
                if (TextUtils.isEmpty(audioName)) {
                    Toast.makeText(mContext,"请输入录音名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                //录音文件
                String udidFile = Environment.getExternalStorageDirectory() + "/php/"+audioTime+".pcm";;
                // The source is rebuilt from audioTime, so after one rename a second rename copies
                // from the renamed file. For audioTime rec1 and input meeting, rec1.pcm is copied
                // to meeting.pcm.
                File pcmFile = new File(udidFile);
                String editPath = Environment.getExternalStorageDirectory() + "/php/"+audioName+".pcm";;

                if(!pcmFile.exists()){
                    Toast.makeText(mContext,"录音文件不存在，请重新录音",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DealFileClass.copyFile(udidFile,editPath)) {
                        Toast.makeText(mContext,"编辑成功",Toast.LENGTH_SHORT).show();
                        // Switching both fields keeps play and confirm pointed at the copy.
                        audioTime=audioName;
                        audioPath=editPath;

                }else {
                    Toast.makeText(mContext,"编辑失败",Toast.LENGTH_SHORT).show();
                    // On failure the path falls back to the file named by audioTime, which stays
                    // unchanged.
                    audioPath=udidFile;
                }
            }

            else if (id == R.id.btn_audio_play) {
                //录音文件
                String path= Environment.getExternalStorageDirectory() + "/php/"+audioTime+".pcm";
                // Built from audioTime rather than audioPath; the two agree because each place
                // that changes one also updates the other.
                if(new File(path).exists()){

                    // Stops any earlier track so two never play at once.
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
         * Updates audioTime and audioPath together so the name, the played file and the confirmed
         * file stay in step.
         */
        public void setAudioTime(String time) {
                audioTime=time;
                audioPath=Environment.getExternalStorageDirectory() + "/php/"+time+".pcm";
        }
        private void bindBroadcastReceiver(Context context){
            progressBarReceiver = new ProgressBarReceiver();
            IntentFilter intentFilter = new IntentFilter(BROADCAST_MUSICSERVICE_PROGRESS);
            context.registerReceiver(progressBarReceiver,intentFilter);
        }
        class ProgressBarReceiver extends BroadcastReceiver{
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without content defaults to 0, which matches neither case and is
                // ignored.
                int content = intent.getIntExtra("content",0);
                switch (content){
                    case PROGRESS_DURATION:
                        int duration= intent.getIntExtra("duration",0);
                        progressBar_activity_display.setMax(duration);
                        break;
                    case PROGRESS_UPDATE:
                        // The position is kept in current_progress as well as on the bar;
                        // ProgressBar clamps values above the maximum set by the last duration
                        // message.
                        current_progress =intent.getIntExtra("current_progress",0);
                        progressBar_activity_display.setProgress(current_progress);
                }

            }
        }
    }

    /**
     * onSelected receives the formatted duration and the final base name; onCancel has an empty
     * default.
     */
    public interface OnListener<T>{

        /**
         * 选择完成时回调
         */
        void onSelected(BaseDialog dialog, String duration,String time);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }


}
