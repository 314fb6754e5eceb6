/*
 * Binds one recent contact to a row of the conversation list. Its views are looked up once in
 * inflate. refresh then fills them for each contact and picks an avatar by session type.
 * getContent and descOfMsg turn the last message into one line of text, and subclasses can
 * override them.
 */
package view.neteaseim.uikit.recent.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.uinfo.UserInfoHelper;

/**
 * One conversation of the conversation list: avatar, title, last message, time and unread count.
 */
public class CommonRecentViewHolder extends TViewHolder {

    /**
     * The contact last shown; descOfMsg and subclasses read it after refresh has set it.
     */
    protected RecentContact recent;

    private ImageView avatar;

    private TextView nameView;

    private TextView messageView;

    private TextView timeView;

    private TextView unreadView;

    /**
     * Shows month-day and 24-hour time, with no year, in the device's default locale; each holder
     * has its own formatter.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    @Override
    protected int getResId() {
        return R.layout.item_message_list;
    }

    @Override
    protected void inflate() {
        // findView needs the inflated layout, and TViewHolder.getView inflates it before calling
        // inflate.
        avatar = findView(R.id.img_head_portrait);
        nameView = findView(R.id.tv_user_name);
        messageView = findView(R.id.tv_message);
        timeView = findView(R.id.tv_time);
        unreadView = findView(R.id.tv_message_sum);
    }

    @Override
    protected void refresh(Object item) {
        // The adapter passes the item as an Object, so a non-RecentContact item fails this cast.
        recent = (RecentContact) item;
        nameView.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        messageView.setText(getContent());
        timeView.setText(timeFormat.format(new Date(recent.getTime())));
        // The count text is set even when it is hidden, so it is current once it shows.
        unreadView.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(recent.getUnreadCount()));
        String contactId = recent.getContactId();
        // For the account "fm-1234", substring(3) gives "1234", which is appended to the photo
        // address.
        if (recent.getSessionType() == SessionTypeEnum.P2P && contactId != null && contactId.startsWith("fm-")) {
            // IM accounts are "fm-" + the user id; the avatar is served by user id.
            Glide.with(context).load(Config.GET_USER_PHOTO_BY_USERID + contactId.substring(3))
                    .error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).into(avatar);
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            // Team sessions always show the fixed team icon and no remote picture.
            avatar.setImageResource(R.drawable.circle_teamicon);
        } else {
            // Covers other session types and peer accounts without the "fm-" prefix.
            avatar.setImageResource(R.mipmap.usercenter);
        }
    }

    /**
     * An override point for subclasses; here it is just descOfMsg.
     */
    protected String getContent() {
        return descOfMsg();
    }

    /** The last message as the list shows it: its text, or the kind of its attachment. */
    protected String descOfMsg() {
        // Any attachment, even one that is not a video, image or location, replaces the text with
        // a fixed tag.
        MsgAttachment attachment = recent.getAttachment();
        if (attachment instanceof VideoAttachment) {
            return "[视频]";
        } else if (attachment instanceof ImageAttachment) {
            return "[图片]";
        } else if (attachment instanceof LocationAttachment) {
            return "[位置]";
        } else if (attachment != null) {
            return "[消息]";
        }
        // A message with no attachment and no content shows as an empty line.
        return recent.getContent() == null ? "" : recent.getContent();
    }
}
