/*
 * Shows a guess message as plain text: the attachment value's description followed by an
 * exclamation mark.
 */
package view.neteaseim.im.session.viewholder;

import view.neteaseim.im.session.extension.GuessAttachment;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderText;

public class MsgViewHolderGuess extends MsgViewHolderText {

    @Override
    protected String getDisplayText() {
        GuessAttachment attachment = (GuessAttachment) message.getAttachment();
        return attachment.getValue().getDesc() + "!";
    }
}
