/*
 * Shows a guess message in a chat room as plain text: the attachment's description followed by an
 * exclamation mark.
 */
package view.neteaseim.im.chatroom.viewholder;

import view.neteaseim.im.session.extension.GuessAttachment;

public class ChatRoomMsgViewHolderGuess extends ChatRoomViewHolderText {
    @Override
    protected String getDisplayText() {
        return ((GuessAttachment) message.getAttachment()).getValue().getDesc() + "!";
    }
}
