/*
 * Chooses the row class for a chat message in two stages. A text message is routed by the
 * card-type value in its remote extension, with the plain text row as the fallback. Any other
 * message looks up its attachment's class in a table filled once in the static block. It then
 * climbs that class's superclasses through getSuperClass until a registered one matches, or until
 * the chain leaves the attachment types and the unknown row is returned.
 */
package view.neteaseim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import view.neteaseim.EaseConstant;
import view.neteaseim.im.session.extension.EaseCustomeMessageAttachment;
import view.neteaseim.im.session.extension.GuessAttachment;
import view.neteaseim.im.session.viewholder.MsgViewHolderEaseCustomeMessage;
import view.neteaseim.im.session.viewholder.MsgViewHolderGuess;

/**
 * The row class of each chat message: text by its card type, other messages by the class of their
 * attachment (or the nearest registered superclass).
 */
public class MsgViewHolderFactory {

    private static final HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    static {
        viewHolders.put(ImageAttachment.class, MsgViewHolderPicture.class);
        viewHolders.put(VideoAttachment.class, MsgViewHolderVideo.class);
        viewHolders.put(LocationAttachment.class, MsgViewHolderLocation.class);
        viewHolders.put(GuessAttachment.class, MsgViewHolderGuess.class);
        viewHolders.put(EaseCustomeMessageAttachment.class, MsgViewHolderEaseCustomeMessage.class);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            // A missing extension gives a null type, and each equals below is called on the
            // constant, so null simply falls through to the plain text row.
            Object type = message.getRemoteExtension() == null ? null
                    : message.getRemoteExtension().get(EaseConstant.MESSAGE_EXTENSION_TYPE);
            if (EaseConstant.EXTENSION_NEWS.equals(type)) {
                return MsgViewHolderTextNews.class;
            } else if (EaseConstant.EXTENSION_WEIBO.equals(type)) {
                return MsgViewHolderTextWeibo.class;
            } else if (EaseConstant.EXTENSION_URL.equals(type)) {
                return MsgViewHolderTextURL.class;
            }
            return MsgViewHolderText.class;
        }
        // With no attachment the loop below never runs and the unknown row is returned.
        Class<? extends MsgAttachment> cls = message.getAttachment() == null ? null : message.getAttachment().getClass();
        // For example, an unregistered subclass of ImageAttachment misses on the first lookup,
        // then matches ImageAttachment and gets the picture row.
        while (cls != null) {
            Class<? extends MsgViewHolderBase> viewHolder = viewHolders.get(cls);
            if (viewHolder != null) {
                return viewHolder;
            }
            cls = getSuperClass(cls);
        }
        return MsgViewHolderUnknown.class;
    }

    /** The superclass of an attachment class if it is an attachment too, else null. */
    @SuppressWarnings("unchecked")
    public static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> derived) {
        Class<?> sup = derived.getSuperclass();
        // Ends the walk at the first superclass that is not an attachment, such as Object, or at
        // null.
        if (sup != null && MsgAttachment.class.isAssignableFrom(sup)) {
            return (Class<? extends MsgAttachment>) sup;
        }
        return null;
    }

    /** Text, news, weibo, url, unknown and the registered attachment rows. */
    public static int getViewTypeCount() {
        // The five fixed rows are never in the table, so with its five entries this gives 10; a
        // new put above raises the count by itself.
        return viewHolders.size() + 5;
    }
}
