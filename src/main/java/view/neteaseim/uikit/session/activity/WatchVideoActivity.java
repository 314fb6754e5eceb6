/*
 * Plays the local file of a video message. start passes the message as a Serializable extra.
 * onCreate checks that the file exists before it sets up the player. When playback ends, the video
 * returns to its start, and onPause pauses it.
 */
package view.neteaseim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Plays the video of a video message, with play controls.
 */
public class WatchVideoActivity extends Activity {

    /**
     * Key shared by start and onCreate.
     */
    private static final String INTENT_EXTRA_DATA = "EXTRA_DATA";

    private VideoView videoView;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(INTENT_EXTRA_DATA, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_video_activity);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
        // Assumes the message carries a video attachment; any other kind fails this cast.
        String path = ((VideoAttachment) message.getAttachment()).getPath();
        videoView = findViewById(R.id.watch_video_view);
        // A missing path or a path that is not a regular file shows a short notice and closes the
        // screen. The return stops the player setup for a screen that is finishing.
        if (path == null || !new File(path).isFile()) {
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        // Seeking to 0 at the end leaves the first frame ready, so pressing play starts from the
        // beginning.
        videoView.setOnCompletionListener(mp -> videoView.seekTo(0));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so leaving the screen stops the sound.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
