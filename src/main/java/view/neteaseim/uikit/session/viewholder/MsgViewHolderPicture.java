/*
 * Row for picture chat messages: it inflates the picture item layout, opens
 * WatchMessagePictureActivity for the message on tap, and hands back the source path as the
 * thumbnail.
 */
package view.neteaseim.uikit.session.viewholder;

import com.lt.namespace.R;

import view.neteaseim.uikit.session.activity.WatchMessagePictureActivity;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(context, message);
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // Returning the path unchanged makes the source image file serve as its own thumbnail.
        return path;
    }

}
