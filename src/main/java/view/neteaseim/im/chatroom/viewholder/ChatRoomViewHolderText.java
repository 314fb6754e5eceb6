/*
 * Renders a chat room text message as a colored bubble with emoji support. It reuses the shared
 * text holder but replaces its name row with the chat room helper. Binding sets the body color,
 * picks the bubble side and padding, and then parses emoji from getDisplayText. Subclasses such as
 * the guess holder override getDisplayText to change what is shown.
 */
package view.neteaseim.im.chatroom.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import view.neteaseim.uikit.NimUIKit;
import view.neteaseim.uikit.common.util.sys.ScreenUtil;
import view.neteaseim.uikit.session.emoji.MoonUtil;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderText;

public class ChatRoomViewHolderText extends MsgViewHolderText {

    @Override
    public void setNameTextView() {
        // Adds a 6dp left inset to the name row before the helper fills in the name and role
        // badge.
        nameContainer.setPadding(ScreenUtil.dip2px(6.0f), 0, 0, 0);
        ChatRoomViewHolderHelper.setNameTextView((ChatRoomMessage) message, nameTextView, nameIconView, context);
    }

    @Override
    protected void bindContentView() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setTextColor(Color.BLACK);
        layoutDirection();
        // Emoji in the text are turned into image spans aligned to the line bottom. The movement
        // method set on the next line is what lets clickable spans in this text respond to taps.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance()); // 支持ClickableSpan 点击事件
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    // 气泡
    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // Received messages use the left bubble with 15dp left and 10dp right padding. Sent
        // messages use the right bubble with those horizontal values swapped, and both keep 8dp
        // top and bottom.
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(15.0f), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10.0f), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(10.0f), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15.0f), ScreenUtil.dip2px(8));
        }
    }
}
