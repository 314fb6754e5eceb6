package view.neteaseim.uikit.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

import view.neteaseim.uikit.common.util.sys.ScreenUtil;

/**
 * A picture or video message, shown as a thumbnail of its file.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    /** The longest side of a thumbnail: about half the screen width. */
    public static int getImageMaxEdge() {
        // For a screen 1080 wide this is 165 / 320 * 1080 = 556.875, truncated to 556. It bounds
        // both width and height.
        return (int) (165.0 / 320.0 * ScreenUtil.screenWidth);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // Assumes this row is only used for file attachments.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        String thumbPath = attachment.getThumbPathForSave();
        // A saved thumbnail is preferred, then one made from the source. With neither file on disk
        // the image is cleared, so a reused row does not keep the previous message's picture.
        if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
            load(thumbPath);
        } else if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            load(thumbFromSourceFile(path));
        } else {
            thumbnail.setImageDrawable(null);
        }
    }

    private void load(String path) {
        // thumbFromSourceFile may return null when no thumbnail can be made.
        if (path == null) {
            thumbnail.setImageDrawable(null);
            return;
        }
        int edge = getImageMaxEdge();
        Glide.with(context).load(new File(path)).override(edge, edge).into(thumbnail);
    }

    /** A thumbnail file made from the source file, or null if none can be made. */
    protected abstract String thumbFromSourceFile(String path);
}
