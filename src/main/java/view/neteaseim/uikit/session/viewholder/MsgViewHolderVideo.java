/*
 * Shows a video message as a thumbnail row through the thumbnail base class, and a tap opens
 * WatchVideoActivity for the message. thumbFromSourceFile extracts a thumbnail from the source
 * video into the attachment's save path, then returns that path.
 */
package view.neteaseim.uikit.session.viewholder;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import view.neteaseim.uikit.common.util.media.BitmapDecoder;
import view.neteaseim.uikit.session.activity.WatchVideoActivity;

/**
 * 视频消息
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void onItemClick() {
        WatchVideoActivity.start(context, message);
    }

    @Override
    protected String thumbFromSourceFile(String srcPath) {
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        String thumb = attachment.getThumbPathForSave();
        // If extraction reports failure, null is returned instead of a path to a file that may not
        // have been written.
        if (!BitmapDecoder.extractThumbnail(srcPath, thumb)) {
            return null;
        }

        return thumb;
    }
}
