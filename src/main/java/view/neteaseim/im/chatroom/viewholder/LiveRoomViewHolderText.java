/*
 * Draws a live room text message as a single line, with the speaker's label tinted at the front of
 * the body text and the row set on a white or green background. The label and colors depend on two
 * facts from the app context. The first is whether the current room is the user's own. The second
 * is whether a received message's sender account matches the room's actor id.
 */
package view.neteaseim.im.chatroom.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;

import view.neteaseim.uikit.common.util.sys.ScreenUtil;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderText;

public class LiveRoomViewHolderText extends MsgViewHolderText {

    /**
     * Holds the row's root layout, which is looked up again on every bind.
     */
    private LinearLayout rootView;

    @Override
    protected int getContentResId() {
        return R.layout.live_room_message_item_text;
    }

    @Override
    protected void bindContentView() {

        rootView = (LinearLayout) findView(R.id.rootView);
        TextView nameTextView = (TextView) findViewById(R.id.nim_message_item_text_name);
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        bodyTextView.setPadding(ScreenUtil.dip2px(6f), 0, 0, 0);


        // For received messages in the user's own room, every sender gets a white row and their
        // from-nick. In another room, the actor gets a green row with a fixed label, and everyone
        // else gets a white row with the chat room sender nick.
        if (isReceivedMessage()) {
            ForegroundColorSpan span;
            if (NMApplicationContext.getInstance().isMyRoom()) {
                rootView.setBackgroundResource(R.drawable.live_room_msg_white_bg_shape);
                nameTextView.setTextColor(context.getResources().getColor(R.color.light_orange));
                bodyTextView.setTextColor(context.getResources().getColor(R.color.black));
                nameTextView.setText(message.getFromNick() + ":");
                span = new ForegroundColorSpan(Color.parseColor("#d27a4f"));
            } else {
                String actorId = NMApplicationContext.getInstance().getActorId();
                // The empty check stops an unset actor id from matching. Because equals is called
                // on the sender account, that account must be non-null here.
                if (!StringUtil.isNullOrEmpty(actorId) && message.getFromAccount().equals(actorId)) {
                    rootView.setBackgroundResource(R.drawable.live_room_msg_green_bg_shape);
                    nameTextView.setTextColor(context.getResources().getColor(R.color.city_yellow));
                    bodyTextView.setTextColor(context.getResources().getColor(R.color.white));
                    nameTextView.setText("主播:");
                    span = new ForegroundColorSpan(Color.parseColor("#FFEF3A"));
                } else {
                    rootView.setBackgroundResource(R.drawable.live_room_msg_white_bg_shape);
                    nameTextView.setTextColor(context.getResources().getColor(R.color.light_orange));
                    bodyTextView.setTextColor(context.getResources().getColor(R.color.black));
                    // This branch requires the message to be a ChatRoomMessage that carries a chat
                    // room extension.
                    nameTextView.setText(((ChatRoomMessage) message).getChatRoomMessageExtension().getSenderNick() + ":");
                    span = new ForegroundColorSpan(Color.parseColor("#d27a4f"));
                }
            }
            // The trimmed label is put in front of the message content so both sit in one text
            // view; for example, label "Ann:" and content "hi" give "Ann:hi".
            String content = nameTextView.getText().toString().trim();
            bodyTextView.setText(content + message.getContent());
            // The builder copies the plain string, and the span covers exactly the label's length,
            // so only the prefix is recolored. With "Ann:hi", the span covers indices 0 to 4,
            // which is "Ann:".
            SpannableStringBuilder sb = new SpannableStringBuilder(bodyTextView.getText().toString());
            sb.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bodyTextView.setText(sb);
        } else {
            ForegroundColorSpan span;
            if (NMApplicationContext.getInstance().isMyRoom()) {
                rootView.setBackgroundResource(R.drawable.live_room_msg_green_bg_shape);
                nameTextView.setTextColor(context.getResources().getColor(R.color.shopping_red));
                bodyTextView.setTextColor(context.getResources().getColor(R.color.white));
                nameTextView.setText("主播:");
                span = new ForegroundColorSpan(Color.parseColor("#FFEF3A"));
            } else {
                rootView.setBackgroundResource(R.drawable.live_room_msg_white_bg_shape);
                nameTextView.setTextColor(context.getResources().getColor(R.color.light_orange));
                bodyTextView.setTextColor(context.getResources().getColor(R.color.black));
                nameTextView.setText(message.getFromNick() + ":");
                span = new ForegroundColorSpan(Color.parseColor("#d27a4f"));
            }
            String content = nameTextView.getText().toString().trim();
            bodyTextView.setText(content + message.getContent());
            SpannableStringBuilder sb = new SpannableStringBuilder(bodyTextView.getText().toString());
            sb.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bodyTextView.setText(sb);
        }
    }

    /**
     * With the bubble and head image both turned off, the background chosen in bind is the only
     * framing the row gets.
     */
    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
