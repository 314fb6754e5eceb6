/*
 * Maps a live room message to the view holder class that draws it. Text messages always go to the
 * live room text holder. Other messages are looked up in a static table keyed by attachment class,
 * walking up the attachment's superclasses until an entry matches. If nothing matches, the unknown
 * holder is used.
 */
package view.neteaseim.im.chatroom.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import view.neteaseim.uikit.session.viewholder.MsgViewHolderBase;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderFactory;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderUnknown;

public class LiveRoomMsgViewHolderFactory {

    /**
     * Keyed by attachment class. A lookup for a subclass falls back to the entries registered for
     * its ancestors.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return LiveRoomViewHolderText.class;
        }

        MsgAttachment attachment = message.getAttachment();
        Class<? extends MsgViewHolderBase> viewHolderType = null;
        if (attachment != null) {
            Class<? extends MsgAttachment> cls = attachment.getClass();

            // walk up the attachment class hierarchy until a registered view holder is found
            do {
                // The loop stops as soon as an earlier pass found a holder. Otherwise it moves to
                // the superclass, and it ends when getSuperClass yields null.
                if (viewHolderType != null) {
                    break;
                }

                viewHolderType = viewHolders.get(cls);

                if (viewHolderType == null) {
                    cls = MsgViewHolderFactory.getSuperClass(cls);
                }
            } while (cls != null);
        }

        // Messages with no attachment, or whose attachment class and all its ancestors have no
        // entry, get the unknown holder.
        return viewHolderType == null ? MsgViewHolderUnknown.class : viewHolderType;
    }

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
    }

    /**
     * Counts one view type per table entry plus two more; for example, three entries give five.
     */
    public static int getViewTypeCount() {
        return viewHolders.size() + 2;
    }
}
