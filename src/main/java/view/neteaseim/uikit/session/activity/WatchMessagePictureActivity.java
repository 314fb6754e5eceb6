/*
 * Shows the picture of an image message full screen. start puts the message into the intent as a
 * Serializable extra. onCreate reads it back, loads the attachment's local file with Glide, and
 * finishes when the picture is tapped.
 */
package view.neteaseim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * The picture of a picture message, full screen; a tap closes it.
 */
public class WatchMessagePictureActivity extends Activity {

    /**
     * Key shared by start and onCreate; both must use the same string.
     */
    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    /**
     * The message travels as a Serializable extra, so onCreate gets a deserialized copy.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_picture_activity);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        ImageView image = findViewById(R.id.watch_image_view);
        // Assumes the attachment is a file attachment; any other kind fails this cast.
        String path = ((FileAttachment) message.getAttachment()).getPath();
        // Without a local path the view stays empty, but a tap still closes the screen.
        if (path != null) {
            Glide.with(this).load(new File(path)).into(image);
        }
        image.setOnClickListener(v -> finish());
    }
}
