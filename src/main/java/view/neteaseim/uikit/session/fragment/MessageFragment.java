/*
 * Runs one IM conversation. onActivityCreated reads the arguments into a Container, binds items to
 * a TAdapter with this fragment as delegate, builds the panel actions, starts listening for
 * incoming messages, loads history, and shares a card only on first creation. The history loader,
 * the sender and the observer all add to items and then notify the adapter. The order matters:
 * actions receive the container, so it is built first, and the adapter must exist before any
 * callback touches items. The observer registered here is removed in onDestroy.
 */
package view.neteaseim.uikit.session.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.neteaseim.EaseConstant;
import view.neteaseim.uikit.common.adapter.TAdapter;
import view.neteaseim.uikit.common.adapter.TAdapterDelegate;
import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.common.fragment.TFragment;
import view.neteaseim.uikit.session.SessionCustomization;
import view.neteaseim.uikit.session.actions.BaseAction;
import view.neteaseim.uikit.session.actions.CallAction;
import view.neteaseim.uikit.session.actions.ImageAction;
import view.neteaseim.uikit.session.actions.LocationAction;
import view.neteaseim.uikit.session.module.Container;
import view.neteaseim.uikit.session.module.ModuleProxy;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderFactory;

/**
 * The conversation of a chat screen: the session's history and new messages, a text input and the
 * panel actions (picture, location, call and those of the customization). Arguments: "account"
 * (the other side), "type" (SessionTypeEnum), optional "anchor" (a message to scroll to) and
 * "customization".
 */
public class MessageFragment extends TFragment implements ModuleProxy, TAdapterDelegate {

    /**
     * The most messages one history query returns; older ones are not loaded.
     */
    private static final int HISTORY_LIMIT = 100;

    /**
     * Read only by shareIntoConversation, where it takes precedence over shareParam; it must be
     * set before the fragment is created.
     */
    private WeiboInfor infor;

    private Object shareParam;

    /**
     * Built in onActivityCreated from the arguments; every query, every new message and each
     * action use this one instance.
     */
    private Container container;

    /**
     * The adapter's own backing list, oldest first, so each change here must be followed by
     * notifyDataSetChanged.
     */
    private final List<IMMessage> items = new ArrayList<>();

    private TAdapter<IMMessage> adapter;

    private ListView messageListView;

    private EditText messageEditText;

    /**
     * Panel order: index 0 is image, 1 location, 2 call, then the customization's actions. The
     * index also goes into request codes.
     */
    private final List<BaseAction> actions = new ArrayList<>();

    /** A post to share into the conversation when it opens. */
    public void setInfor(WeiboInfor infor) {
        this.infor = infor;
    }

    /** A card (a map of EaseConstant card keys) to share into the conversation when it opens. */
    public void setShareParam(Object shareParam) {
        this.shareParam = shareParam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        String account = arguments.getString("account");
        SessionTypeEnum sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        // A missing "type" argument falls back to a one-to-one session.
        container = new Container(getActivity(), account, sessionType == null ? SessionTypeEnum.P2P : sessionType, this);

        messageListView = findView(R.id.message_list_view);
        adapter = new TAdapter<>(getActivity(), items, this);
        messageListView.setAdapter(adapter);
        // Returning false hides the keyboard but leaves the touch to the list, so scrolling still
        // works.
        messageListView.setOnTouchListener((v, event) -> {
            shouldCollapseInputPanel();
            return false;
        });
        messageEditText = findView(R.id.message_edit_text);
        // Gaining focus scrolls to the newest message, as the keyboard shrinks the list.
        messageEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onInputPanelExpand();
            }
        });
        findView(R.id.message_send_button).setOnClickListener(v -> onSendClicked());
        // Comes after the container is built, because initActions hands it to each action.
        initActions((SessionCustomization) arguments.getSerializable("customization"));

        // Registered before the history query, so messages that arrive while it runs are still
        // added.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        loadHistory((IMMessage) arguments.getSerializable("anchor"));
        // savedInstanceState is null only on first creation, so a recreated screen does not send
        // the card again.
        if (savedInstanceState == null) {
            shareIntoConversation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the registration in onActivityCreated; false stops delivery to this fragment once
        // it is destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    /** Sends a goods card that the chat screen built. */
    public void sendGoodsInfoMsg(IMMessage message) {
        // Takes the same path as typed text, so the card shows in the list at once.
        sendMessage(message);
    }

    /** Empties the list after the history was cleared. */
    public void clearHistory() {
        // Only the list on screen is emptied; the adapter is null before onActivityCreated, hence
        // the check.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands a result to the action that asked for it: codes made by makeRequestCode carry the
     * action's index; a plain code belongs to the location action, which asks for it directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores any result that is not RESULT_OK. A null intent is let through only when the low
        // byte of the code is 103.
        if (resultCode != Activity.RESULT_OK || data == null && (requestCode & 0xff) != 103) {
            return;
        }
        // Example: the action at index 2 with its own code 5 sends (3 << 8) + 5 = 773. Here 773 >>
        // 8 gives 3, so actions.get(2) receives code 773 & 0xff = 5.
        int index = (requestCode >> 8) & 0xff;
        if (index != 0) {
            // An index past the end of the list is dropped; index - 1 undoes the + 1 that
            // makeRequestCode adds.
            if (index <= actions.size()) {
                actions.get(index - 1).onActivityResult(requestCode & 0xff, resultCode, data);
            }
            return;
        }
        // A code with bits 8-15 at zero did not come from makeRequestCode; it goes, whole, to each
        // location action.
        for (BaseAction action : actions) {
            if (action instanceof LocationAction) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initActions(SessionCustomization customization) {
        // The three standard actions always come first, so their indexes are fixed at 0, 1 and 2.
        actions.add(new ImageAction());
        actions.add(new LocationAction());
        actions.add(new CallAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        LinearLayout actionsLayout = findView(R.id.message_actions_layout);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            // Index and container must be set before the first click, since onClick and
            // makeRequestCode use them.
            action.setIndex(i);
            action.setContainer(container);
            // Inflated without attaching so the button can be set up first, then added by addView.
            ImageView button = (ImageView) inflater.inflate(R.layout.nim_message_action_item, actionsLayout, false);
            button.setImageResource(action.getIconResId());
            // The title becomes the content description only; the button shows just its icon.
            button.setContentDescription(getString(action.getTitleId()));
            button.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(button);
        }
    }

    /** The last messages of the session; with an anchor, the list opens at it. */
    private void loadHistory(final IMMessage anchor) {
        // An empty message of this session is the starting point of the query, which walks toward
        // older messages.
        IMMessage now = MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(now, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The answer can come after the fragment is detached; then its views and
                        // adapter are no longer used.
                        if (code != 200 || result == null || !isAdded()) {
                            return;
                        }
                        // Inserted at the front so that messages sent or received before the
                        // answer stay after the history.
                        items.addAll(0, result);
                        adapter.notifyDataSetChanged();
                        // By default the last row, the newest message, is selected.
                        int position = items.size() - 1;
                        if (anchor != null) {
                            for (int i = 0; i < items.size(); i++) {
                                // The anchor is matched by time and sender, not by id; the first
                                // match wins, and with no match the last row stays selected.
                                if (items.get(i).getTime() == anchor.getTime()
                                        && TextUtils.equals(items.get(i).getFromAccount(), anchor.getFromAccount())) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                        messageListView.setSelection(position);
                    }
                });
    }

    private void shareIntoConversation() {
        // infor wins over shareParam; with neither set, no message is sent.
        Map<String, Object> card = null;
        if (infor != null) {
            card = new HashMap<>();
            card.put(EaseConstant.MESSAGE_EXTENSION_TYPE, EaseConstant.EXTENSION_WEIBO);
            card.put(EaseConstant.EXTRA_TITLE, infor.getTitle());
            card.put(EaseConstant.EXTRA_SUMMARY, infor.getContent());
            card.put(EaseConstant.EXTRA_TIME, infor.getPubTime());
            card.put(EaseConstant.EXTRA_TARGET_URL, infor.getWeiBoUrl());
            // Counts are stored as strings in the extension.
            card.put(EaseConstant.EXTRA_RECOMMEND_COUNT, String.valueOf(infor.getLikeCount()));
            card.put(EaseConstant.EXTRA_COMMENT_COUNT, String.valueOf(infor.getReplayCount()));
        } else if (shareParam instanceof Map) {
            card = new HashMap<>();
            // Keys are converted with String.valueOf, so a null key becomes "null"; values are
            // copied as they are.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) shareParam).entrySet()) {
                card.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        if (card != null) {
            Object title = card.get(EaseConstant.EXTRA_TITLE);
            // The visible text is the card's title, or an empty string; the whole card travels in
            // the remote extension.
            IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType,
                    title == null ? "" : title.toString());
            message.setRemoteExtension(card);
            sendMessage(message);
        }
    }

    private void onSendClicked() {
        String text = messageEditText.getText().toString();
        // Whitespace-only input is not sent; other text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // sendMessage returns true at once, so the box is cleared before the SDK answers.
        if (sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text))) {
            messageEditText.setText("");
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // getActivity is null once the fragment is detached, and then no notice is shown.
                Context context = getActivity();
                if (context != null) {
                    Toast.makeText(context, "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Context context = getActivity();
                if (context != null) {
                    Toast.makeText(context, "消息发送失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The message joins the list before the server confirms it; a failed send stays in the
        // list, and the only sign of failure is the notice.
        items.add(message);
        adapter.notifyDataSetChanged();
        onInputPanelExpand();
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Posted so the selection is applied after the list has laid out the new rows.
        messageListView.post(() -> messageListView.setSelection(adapter.getCount() - 1));
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Hides the keyboard through the edit text's window token; the flags are 0.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // The delegate announces the factory's count; TAdapter clamps any extra holder classes to
        // the last type.
        return MsgViewHolderFactory.getViewTypeCount();
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return MsgViewHolderFactory.getViewHolderByType(items.get(position));
    }

    @Override
    public boolean enabled(int position) {
        // No message row is clickable or selectable through the list.
        return false;
    }

    /** New messages of this session; a message sent to oneself comes back here once. */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // added makes the adapter refresh and scroll once per batch, and only when a message
            // belongs here.
            boolean added = false;
            for (IMMessage message : messages) {
                // Keeps only messages of this session type and this peer or team; contains skips a
                // message the list already holds, using IMMessage equality.
                if (message.getSessionType() == container.sessionType
                        && TextUtils.equals(message.getSessionId(), container.account) && !items.contains(message)) {
                    items.add(message);
                    added = true;
                }
            }
            if (added) {
                adapter.notifyDataSetChanged();
                onInputPanelExpand();
            }
        }
    };
}
