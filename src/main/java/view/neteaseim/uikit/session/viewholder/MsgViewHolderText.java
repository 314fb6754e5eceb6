/*
 * Shows a message's text with face expressions rendered as image spans and its links tappable.
 */
package view.neteaseim.uikit.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lt.namespace.R;

import view.neteaseim.uikit.NimUIKit;
import view.neteaseim.uikit.session.emoji.MoonUtil;

/**
 * A text message.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    /**
     * Nothing is kept here: bindContentView looks the body view up on each bind.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        TextView bodyTextView = findViewById(R.id.nim_message_item_text_body);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // refresh sets longClickListener before it calls bindContentView, so the body gets the
        // same listener as the content container.
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    /**
     * Hook for subclasses such as the location row.
     */
    protected String getDisplayText() {
        return message.getContent();
    }
}
