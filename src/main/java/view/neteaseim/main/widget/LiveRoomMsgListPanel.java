package view.neteaseim.main.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import view.neteaseim.im.chatroom.viewholder.LiveRoomMsgViewHolderFactory;
import view.neteaseim.uikit.common.adapter.TAdapter;
import view.neteaseim.uikit.common.adapter.TAdapterDelegate;
import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.session.module.Container;

/**
 * The message list of a live room screen: a list in the screen's message area (R.id.rl_msg) that
 * shows the messages of the container's session type and of the room, oldest first.
 */
public class LiveRoomMsgListPanel implements TAdapterDelegate {

    private final Container container;

    private final List<IMMessage> items = new ArrayList<>();

    private final ListView messageListView;

    private final TAdapter<IMMessage> adapter;

    public LiveRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        // The list is built here and fills the screen's message area.
        messageListView = new ListView(container.activity);
        messageListView.setDivider(null);
        // Rows start at the bottom. ALWAYS_SCROLL makes the list follow new rows even when the
        // user has scrolled up.
        messageListView.setStackFromBottom(true);
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        RelativeLayout messageArea = rootView.findViewById(R.id.rl_msg);
        messageArea.addView(messageListView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter shows this same list, so changes must be followed by refreshMessageList.
        adapter = new TAdapter<>(container.activity, items, this);
        messageListView.setAdapter(adapter);
    }

    public void onResume() {
        refreshMessageList();
    }

    /** Nothing runs while the screen is hidden: messages keep arriving through the screen. */
    public void onPause() {
    }

    public void onDestroy() {
        // Only the list is emptied; the adapter is not told here.
        items.clear();
    }

    /** Adds the messages of the container's session type: the comments of every viewer reach the anchor. */
    public void onIncomingMessages(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            // Messages of any other session type are dropped.
            if (message.getSessionType() == container.sessionType) {
                items.add(message);
                added = true;
            }
        }
        // Refreshing and scrolling happen only when at least one message was added.
        if (added) {
            refreshMessageList();
            scrollToBottom();
        }
    }

    /** Adds the room's messages that the screen hands over. */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        boolean added = false;
        for (ChatRoomMessage message : messages) {
            // Only chat room messages are kept.
            if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            refreshMessageList();
            scrollToBottom();
        }
    }

    /** Shows a message the screen has just sent. */
    public void onMsgSend(IMMessage message) {
        // A sent message is added without the session type check.
        items.add(message);
        refreshMessageList();
        scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        // Posted so that the selection runs after the list has taken the new count.
        messageListView.post(() -> messageListView.setSelection(adapter.getCount() - 1));
    }

    @Override
    public int getViewTypeCount() {
        // The count must cover every class the factory can return; TAdapter gives any extra
        // classes the last type.
        return LiveRoomMsgViewHolderFactory.getViewTypeCount();
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        // The factory picks the holder class from the message itself.
        return LiveRoomMsgViewHolderFactory.getViewHolderByType(items.get(position));
    }

    @Override
    public boolean enabled(int position) {
        // No row reacts to taps.
        return false;
    }
}
