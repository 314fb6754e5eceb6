package view.neteaseim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

import view.neteaseim.uikit.NimUIKit;
import view.neteaseim.uikit.cache.NimUserInfoCache;
import view.neteaseim.uikit.cache.TeamDataCache;
import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.common.ui.imageview.HeadImageView;

/**
 * One message row: the sender's avatar on its side, the sender's name (in teams and rooms) and the
 * content that the subclass inflates into the row and binds for each message.
 */
public abstract class MsgViewHolderBase extends TViewHolder {

    protected IMMessage message;

    /** The message's remote extension; empty when it has none. */
    protected Map<String, Object> map;

    protected LinearLayout rootView;

    protected HeadImageView avatarLeft;

    protected HeadImageView avatarRight;

    protected LinearLayout nameContainer;

    protected TextView nameTextView;

    protected ImageView nameIconView;

    protected FrameLayout contentContainer;

    protected View.OnLongClickListener longClickListener;

    /** The layout of the content, inflated into the row once. */
    protected abstract int getContentResId();

    /** Looks up the content's views after it is inflated. */
    protected abstract void inflateContentView();

    /** Shows the current message in the content. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** Bubble of received messages; 0 for none. */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    /** Bubble of sent messages; 0 for none. */
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    @Override
    protected final int getResId() {
        return R.layout.nim_message_item;
    }

    @Override
    protected final void inflate() {
        rootView = findViewById(R.id.message_item_root);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        nameContainer = findViewById(R.id.message_item_name_layout);
        nameTextView = findViewById(R.id.message_item_nickname);
        nameIconView = findViewById(R.id.message_item_name_icon);
        contentContainer = findViewById(R.id.message_item_content);
        // Inflated once per holder into the content frame; inflateContentView finds the subclass's
        // views after it.
        View.inflate(context, getContentResId(), contentContainer);
        inflateContentView();
    }

    @Override
    protected final void refresh(Object item) {
        message = (IMMessage) item;
        // Never null, so subclasses can read the map without checking.
        map = message.getRemoteExtension() != null ? message.getRemoteExtension() : new HashMap<String, Object>();
        // Reset on each bind to a listener that returns false. setContent attaches it before
        // bindContentView runs.
        longClickListener = v -> false;
        // The shared frame (avatar, name, side, bubble) is set first; then the subclass binds its
        // content.
        setHeadImageView();
        setNameTextView();
        setContent();
        bindContentView();
    }

    /** Received messages sit on the left, sent ones on the right. */
    protected boolean isReceivedMessage() {
        // Compared with the logged-in account; a null sender counts as sent only when that account
        // is null too.
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    private void setHeadImageView() {
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        HeadImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        // The other side's avatar is hidden on every bind, because rows are recycled.
        hide.setVisibility(View.GONE);
        if (isShowHeadImage()) {
            show.setVisibility(View.VISIBLE);
            NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
            // Without cached user info, the default head shows.
            show.loadAvatar(info == null ? null : info.getAvatar());
        } else {
            show.setVisibility(View.GONE);
        }
    }

    /** Team messages show the sender's team name above received content; others show none. */
    public void setNameTextView() {
        // The name icon is hidden on every bind.
        nameIconView.setVisibility(View.GONE);
        if (message.getSessionType() == SessionTypeEnum.Team && isReceivedMessage()) {
            nameTextView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(),
                    message.getFromAccount()));
            nameTextView.setVisibility(View.VISIBLE);
            nameContainer.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void setContent() {
        boolean received = isReceivedMessage();
        rootView.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        ((LinearLayout.LayoutParams) contentContainer.getLayoutParams()).gravity = received ? Gravity.LEFT : Gravity.RIGHT;
        int background = received ? leftBackground() : rightBackground();
        // A 0 background or isShowBubble false clears any bubble left by an earlier bind.
        if (isShowBubble() && background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        // Set on each bind, so clicks reach this holder's onItemClick.
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(longClickListener);
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Gives each of the views this width and height. */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // A view without params gets new ones. Otherwise its own are changed in place and set
            // again, so the view lays out anew.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            v.setLayoutParams(params);
        }
    }
}
