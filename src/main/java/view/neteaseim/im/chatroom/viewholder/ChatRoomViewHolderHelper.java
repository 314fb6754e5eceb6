/*
 * Fills in the sender name and role badge for a chat room message row, and does nothing for
 * notification messages. The public method picks the name, styles the title view, and then runs
 * the private badge step. The badge step reads the sender's role from the message's remote
 * extension map.
 */
package view.neteaseim.im.chatroom.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

import view.neteaseim.uikit.cache.NimUserInfoCache;

public class ChatRoomViewHolderHelper {
    public static void setNameTextView(ChatRoomMessage message, TextView titleView, ImageView adminView,
            Context context) {
        // For notification messages, the title and badge views keep whatever text and visibility
        // they already had.
        if (message.getMsgType() != MsgTypeEnum.notification) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            // The chat room extension's sender nick takes priority. Only when no extension is
            // attached does the name come from the user info cache, keyed by the sender account.
            if (extension != null) {
                titleView.setText(extension.getSenderNick());
            } else {
                titleView.setText(NimUserInfoCache.getInstance().getUserName(message.getFromAccount()));
            }
            titleView.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
            titleView.setVisibility(View.VISIBLE);
            setNameIconView(message, adminView);
        }
    }

    private static void setNameIconView(ChatRoomMessage message, ImageView adminView) {
        Map<String, Object> ext = message.getRemoteExtension();
        // The "type" entry is read as an Integer member-type value. Only ADMIN and CREATOR show a
        // badge; any other role, a null map or a missing key hides the badge with GONE.
        if (ext != null && ext.containsKey("type")) {
            MemberType type = MemberType.typeOfValue((Integer) ext.get("type"));
            if (type == MemberType.ADMIN) {
                adminView.setImageResource(R.drawable.admin_icon);
                adminView.setVisibility(View.VISIBLE);
            } else if (type == MemberType.CREATOR) {
                adminView.setImageResource(R.drawable.master_icon);
                adminView.setVisibility(View.VISIBLE);
            } else {
                adminView.setVisibility(View.GONE);
            }
        } else {
            adminView.setVisibility(View.GONE);
        }
    }
}
