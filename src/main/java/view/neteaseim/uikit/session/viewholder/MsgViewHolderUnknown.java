/*
 * Placeholder row for messages of an unrecognized type. It shows a fixed layout and binds nothing.
 */
package view.neteaseim.uikit.session.viewholder;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 未知消息类型
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {


    @Override
    protected boolean isShowHeadImage() {
        // The avatar is shown for every session type except ChatRoom.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }
}
