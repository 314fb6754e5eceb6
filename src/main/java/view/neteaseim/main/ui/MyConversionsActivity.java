/*
 * Shows the IM SDK's recent conversations in a list: one query fills it, and an observer
 * registered in onCreateMainView keeps it current until onDestroy removes it. The items list is
 * shared by the adapter, the click handlers and the observer, and each change to it is followed by
 * notifyDataSetChanged. Team sessions and all other sessions get different row holders through the
 * TAdapterDelegate methods.
 */
package view.neteaseim.main.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import view.neteaseim.uikit.common.adapter.TAdapter;
import view.neteaseim.uikit.common.adapter.TAdapterDelegate;
import view.neteaseim.uikit.common.adapter.TViewHolder;
import view.neteaseim.uikit.recent.viewholder.CommonRecentViewHolder;
import view.neteaseim.uikit.recent.viewholder.TeamRecentViewHolder;

/**
 * The user's conversations, newest first: a tap opens the chat, a long press deletes the
 * conversation from the list. The list follows new messages while it is open.
 */
public class MyConversionsActivity extends BaseActivity implements TAdapterDelegate {

    /**
     * The adapter's backing list; the handlers index into it by list position, so it must stay in
     * the order the adapter shows.
     */
    private final List<RecentContact> items = new ArrayList<>();

    private TAdapter<RecentContact> adapter;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.nim_conversations_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        hideToolBar(false);
        showNavigationBar(false);
        navigationBar.setTitle(getString(R.string.main_tab_message));

        ListView listView = (ListView) findViewById(R.id.conversations_list_view);
        TextView emptyView = (TextView) findViewById(R.id.conversations_empty_view);
        listView.setEmptyView(emptyView);
        adapter = new TAdapter<>(this, items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RecentContact recent = items.get(position);
            ChatActivityUtil.startActivity(this, recent.getSessionType(), recent.getContactId());
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The conversation is removed from the list and deleted through MsgService; returning
            // true marks the long press as handled, so no click follows.
            NIMClient.getService(MsgService.class).deleteRecentContact(items.remove(position));
            adapter.notifyDataSetChanged();
            return true;
        });

        // The observer is registered before the query, so changes reported first are replaced when
        // the query result arrives and clears the list.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        loadRecentContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with false stops the observer from updating a list whose screen is gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
    }

    @Override
    protected String getScreenName() {
        return "MyConversionsActivity";
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // Any other code or a null result leaves the list as it was.
                        if (code == 200 && result != null) {
                            items.clear();
                            items.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /** A changed conversation moves to the top. */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact recent : changed) {
                // Scans backwards so that removing at i does not shift the entries still to be
                // checked; every entry with the same session type and contact id is removed.
                for (int i = items.size() - 1; i >= 0; i--) {
                    RecentContact old = items.get(i);
                    if (old.getSessionType() == recent.getSessionType()
                            && old.getContactId().equals(recent.getContactId())) {
                        items.remove(i);
                    }
                }
                // E.g. with the list [A, B, C] and a change to C, C is removed and the new C goes
                // first, giving [C, A, B]; a conversation not yet listed is just added on top.
                items.add(0, recent);
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return items.get(position).getSessionType() == SessionTypeEnum.Team
                ? TeamRecentViewHolder.class : CommonRecentViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }
}
