/*
 * Turns an image file handed back by the picking flow in PickImageAction into an image message and
 * sends it to the current session.
 */
package view.neteaseim.uikit.session.actions;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.drawable.bk_media_picture_normal, R.string.input_panel_photo);
    }

    @Override
    protected void onPicked(File file) {

        IMMessage message;
        // Chat rooms use the chat-room builder, which takes no session type; single and team chats
        // share the ordinary builder, with the file name as display name.
        if (getSessionType().equals(SessionTypeEnum.ChatRoom)) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(),// 聊天对象帐号
                    file,                                       // 图片
                    file.getName());                           // 文件名
        } else {
            message = MessageBuilder.createImageMessage(
                    getAccount(),                   // 聊天对象
                    getSessionType(),               // 聊天类型：单聊、群聊
                    file,                           // 内置图片文件对象
                    file.getName()           // 显示名字
            );
        }
        sendMessage(message);

    }

}
