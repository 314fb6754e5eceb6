/*
 * Shows one chat room member as a round avatar, loading the picture from the member's avatar
 * address.
 */
package view.neteaseim.im.chatroom.viewholder;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.common.ui.imageview.CircleImageView;

/**
 * One member of a chat room in the audience list: his avatar.
 */
public class OnlinePeopleViewHolder extends TViewHolder {

    private CircleImageView avatar;

    @Override
    protected int getResId() {
        return R.layout.view_aduience_photo;
    }

    @Override
    protected void inflate() {
        avatar = findView(R.id.img_aduience_photo);
    }

    @Override
    protected void refresh(Object item) {
        // Items must be ChatRoomMember; any other item fails this cast.
        ChatRoomMember member = (ChatRoomMember) item;
        // A null or empty address skips Glide and shows the default picture at once.
        if (TextUtils.isEmpty(member.getAvatar())) {
            avatar.setImageResource(R.drawable.avatar_def);
        } else {
            // Glide shows the same default picture while loading and when the load fails.
            Glide.with(context).load(member.getAvatar()).placeholder(R.drawable.avatar_def)
                    .error(R.drawable.avatar_def).into(avatar);
        }
    }
}
