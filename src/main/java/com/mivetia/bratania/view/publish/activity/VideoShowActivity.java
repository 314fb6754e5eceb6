/*
 * Plays, full screen and on a loop, a video whose path arrives in the VideoPaths extra, with a
 * back button and an optional delete button. Delete posts a DELETE_PICTURE_VIDEO message carrying
 * the same path on the default EventBus and closes, leaving removal to its subscribers; the
 * VideoPathsDelete extra hides the delete button.
 */
package com.mivetia.bratania.view.publish.activity;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.home.app.AppActivity;

import org.greenrobot.eventbus.EventBus;

public class VideoShowActivity extends AppActivity {

    VideoView videoView;
    String VideoPaths;
    /**
     * 为true时隐藏删除按钮
     */
    boolean VideoPathsDelete=false;
    @Override
    protected void initView() {
        videoView=findViewById(R.id.video_view);
    }

    @Override
    protected void initData() {
        VideoPaths=getIntent().getStringExtra("VideoPaths");
        VideoPathsDelete=getIntent().getBooleanExtra("VideoPathsDelete",false);
        if (VideoPathsDelete==true){
            findViewById(R.id.delete_tv).setVisibility(View.GONE);
        }
        // Looping is set once the player is prepared, so playback restarts at the end until the
        // screen closes.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));//循环播放
        Uri uri=Uri.parse(VideoPaths);
        final MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear.
        mediaController.setVisibility(View.GONE);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);//uri为要播放的视频地址
        videoView.requestFocus();
        videoView.start();
        //返回按钮
        findViewById(R.id.back_image).setOnClickListener(view -> {
            finish();
        });
        //删除按钮
        findViewById(R.id.delete_tv).setOnClickListener(view -> {
            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(VideoPaths),MessageWrap.MessageWrapEnum.DELETE_PICTURE_VIDEO));
            finish();
        });
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (videoView != null) {
            // Playback is stopped before the view reference is dropped.
            videoView.stopPlayback();
            videoView = null;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_show ;
    }
}
