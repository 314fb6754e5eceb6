/*
 * Shows one list that merges the IM SDK's recent chat sessions with server-side interactive
 * message groups, each held as a RecentContactExtension. updateData queries recent contacts and
 * puts pinned sessions, whose ids PlacedTop gathers, at the front. GetMessageList2 fetches server
 * groups sorted newest first. Both end in messageReplaceData, which interleaves the server entries
 * by time among unpinned chats and pushes the result to the adapter. Refreshes come from the SDK
 * recent-contact observer, EventBus MessageWrap events, visibility changes and onResume, and
 * searchShown records whether the adapter shows the filtered list or the full one.
 */
package com.mivetia.bratania.view.home.fragment.homeMessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.mivetia.bratania.core.mode.interactiveMessage.GetMessageListALLData2;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSGetMessageListALL2;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.ZXingCode.ScanActivity;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.home.activity.InteractiveMessageAllActivity;
import com.mivetia.bratania.view.home.adapter.MessageFragmentAdapter;
import com.mivetia.bratania.view.home.model.RecentContactExtension;
import com.mivetia.bratania.view.home.popuwindow.HomeAddPoPuWindow;
import com.mivetia.bratania.view.search.SearchActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.neteaseim.main.ui.ChatActivityUtil;
import view.neteaseim.uikit.uinfo.UserInfoHelper;

public class MessageFragment extends BaseFragment {
    boolean isVisibleToUserOne = true;//是否是第一个页面显示出来机

    EditText search_ed;
    SwipeRecyclerView recycler;
    ImageView image_users;

    /**
     * Full list the adapter shows when not searching: pinned chats first, then other chats
     * interleaved with server entries; updateData, login and messageReplaceData replace it
     * wholesale.
     */
    List<RecentContactExtension> recentContactList = new ArrayList<>();
    /**
     * Subset of recentContactList whose display name contains the search text; it is rebuilt on
     * each search and used while searchShown is true.
     */
    List<RecentContactExtension> recentContactListSearch = new ArrayList<>();
    boolean searchShown = false;
    MessageFragmentAdapter messageFragmentAdapter;
    /**
     * Pinned session ids, each followed by '&', so two pinned sessions a and b give "a&b&";
     * membership is tested with String.contains.
     */
    String PlacedTopId = "";
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ActivityView = inflater.inflate(R.layout.fragment_message, container, false);
        // 接著把原本預設 adjustResize的 WindowSoftMode 改成  adjustPan
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registers messageObserver so every recent-contact change in the SDK reruns updateData;
        // onDestroy passes false to unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: views are bound before listeners use them, the adapter exists before
        // updateData's callback (which skips work while it is null), and pinned ids are loaded
        // before updateData splits pinned sessions out.
        initView(ActivityView);
        initOnclick(ActivityView);
        emptySystemData();
        PlacedTop();
        updateData();
        return ActivityView;
    }
    private void initView(View ActivityView) {
        image_users = ActivityView.findViewById(R.id.image_users);
        search_ed = ActivityView.findViewById(R.id.search_ed);
        recycler = ActivityView.findViewById(R.id.recycler);
    }

    private void initOnclick(View ActivityView) {
        ActivityView.findViewById(R.id.img_scan).setOnClickListener(v -> {
            //跳转到二维码页面
            startActivity(new Intent(getActivity(), ScanActivity.class));
        });
        image_users.setOnClickListener(v -> {
            HomeAddPoPuWindow.create(getActivity()).apply().showAtLocation(image_users);
        });
        ActivityView.findViewById(R.id.remove_img).setOnClickListener(v -> {
            // Clearing the text reloads the full list through updateData.
            search_ed.setText("");
            updateData();
        });
        search_ed.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Filters only when there is non-blank text and something to filter; otherwise the
                // search action just reloads the full list.
                if (search_ed.getText().toString().trim().length() > 0 && recentContactList != null && recentContactList.size() > 0) {//表示要查询
                    ((InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search_ed.getWindowToken(), 0);
                    recentContactListSearch = new ArrayList<>();
                    for (RecentContactExtension recentContactExtension : recentContactList) {
                        if (recentContactExtension.getRecentContact() != null) {
                            String titleName = UserInfoHelper.getUserTitleName(recentContactExtension.getRecentContact().getContactId(), recentContactExtension.getRecentContact().getSessionType());
                            // String.contains is case-sensitive, so a match depends on the exact
                            // letter case of the trimmed query.
                            if (titleName.contains(search_ed.getText().toString().trim())) {
                                recentContactListSearch.add(recentContactExtension);
                            }
                        }
                    }
                    messageFragmentAdapter.replaceData(recentContactListSearch);
                    searchShown = true;
                } else {
                    updateData();
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling for the
            // action still runs.
            return false;
        });
        ActivityView.findViewById(R.id.view_main_search).setOnClickListener(v -> {//去搜索好友
            if (recentContactList != null && recentContactList.size() > 0) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The full list, server entries included, is passed as a Serializable extra, and
                // type "2" is handed to SearchActivity as is.
                intent.putExtra("RecentContactExtension", (Serializable) recentContactList);
                intent.putExtra("type", "2");
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), getString(R.string.Fa_Message_not_data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void emptySystemData() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        // Created with null data; rows arrive later through replaceData.
        messageFragmentAdapter = new MessageFragmentAdapter(getActivity(), null) {
            @Override
            protected void onItemClick(RecentContact recent, int position) {
                // A null RecentContact marks a server message group from GetMessageList2, which
                // opens its detail screen with the group's type, title and icon; any other row
                // opens the chat for that session.
                if (recent == null) {
                    Intent intent = new Intent(MessageFragment.this.getActivity(), InteractiveMessageAllActivity.class);
                    intent.putExtra("type", MessageFragment.this.recentContactList.get(position).getType());
                    intent.putExtra("title", MessageFragment.this.recentContactList.get(position).getTitle());
                    intent.putExtra("icon", MessageFragment.this.recentContactList.get(position).getIcon());
                    MessageFragment.this.startActivity(intent);
                } else {
                    ChatActivityUtil.startActivity(MessageFragment.this.getActivity(), recent.getSessionType(), recent.getContactId());
                }
            }
        };

        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
            {
                // Server message groups get no swipe menu, so only real chat sessions can be
                // deleted by swiping.
                if ((searchShown ? recentContactListSearch : recentContactList).get(position).getRecentContact() == null){
                    return;
                }
                int width = getResources().getDimensionPixelSize(R.dimen.dp_90);
                // MATCH_PARENT 自适应高度，保持和Item一样高;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setHeight(height).setWidth(width).setBackground(R.drawable.shape_message_left)
                        .setText(R.string.general_delete).setTextColor(Color.WHITE);
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        };
        // 设置监听器。
        recycler.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            // Position indexes the list the adapter currently shows: search results or the full list.
            List<RecentContactExtension> shown = searchShown ? recentContactListSearch : recentContactList;
            RecentContactExtension contact = shown.get(position);
            // Removes the session from the SDK and clears its stored messages, then drops the row
            // from both local lists so the full and search views stay consistent.
            NIMClient.getService(MsgService.class).deleteRecentContact(contact.getRecentContact());
            NIMClient.getService(MsgService.class).clearChattingHistory(contact.getRecentContact().getContactId(), contact.getRecentContact().getSessionType());
            recentContactList.remove(contact);
            recentContactListSearch.remove(contact);
            messageFragmentAdapter.replaceData(shown);
        });
        recycler.setAdapter(messageFragmentAdapter);
    }

    /**
     * 是否是显示此页面
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the page becomes visible it reloads pins and chats once; each time it
        // becomes visible it also refetches the server message groups.
        if (isVisibleToUser && isVisibleToUserOne) {
            isVisibleToUserOne = false;
            PlacedTop();
            updateData();
        }
        if (isVisibleToUser) {
            GetMessageList2();
        }
    }

    @Override
    public void onResume() {
        // Server groups are refetched on every resume as well as on visibility changes.
        GetMessageList2();
        super.onResume();
    }

    private void PlacedTop() {
        // The string is rebuilt from scratch on each call, so sessions that are no longer pinned
        // drop out.
        List<StickTopSessionInfo> list = NIMClient.getService(MsgService.class).queryStickTopSessionBlock();
        PlacedTopId = "";
        for (StickTopSessionInfo stickTopSessionInfo : list) {
            PlacedTopId = String.format("%s%s&", PlacedTopId, stickTopSessionInfo.getSessionId());
        }
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // The query runs asynchronously, and the callback changes nothing in the list until the
        // adapter exists.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (recents != null && recents.size() > 0 && messageFragmentAdapter != null) {
                    recentContactList = new ArrayList<>();
                    List<RecentContactExtension> recentContacts = new ArrayList<>();
                    // Pinned sessions are collected separately and then inserted at the front, so
                    // both groups keep the SDK's order; recents [x, p, y] with p pinned become [p,
                    // x, y].
                    for (RecentContact recent : recents) {
                        if (PlacedTopId.contains(recent.getContactId())) {
                            recentContacts.add(new RecentContactExtension(recent));
                        } else {
                            recentContactList.add(new RecentContactExtension(recent));
                        }
                    }
                    recentContactList.addAll(0, recentContacts);
                    messageReplaceData();
                } else {
                    // An empty or failed query resets the list only when it is already empty, so
                    // existing rows are otherwise kept; the reset still lets the server groups be
                    // shown.
                    if (messageFragmentAdapter != null && (recentContactList == null || recentContactList.size() == 0)) {
                        recentContactList = new ArrayList<>();
                        messageReplaceData();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Every change batch triggers a full requery instead of applying just the changed contacts.
     */
    Observer<List<RecentContact>> messageObserver = recentContacts -> {
        updateData();
    };

    /**
     * 是否 更新 Message 界面
     *
     * @param messageWrap
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        // Runs on the main thread because it touches the adapter. LOGIN empties the list, leaves
        // search mode and reloads pins and chats; PLACED_TOP reloads pins and chats; BLACKLIST and
        // NOT_DISTURB reload chats; UP_DATA_MESSAGE refetches the server groups.
        if (messageWrap.type == MessageWrap.MessageWrapEnum.LOGIN) {
            recentContactList = new ArrayList<>();
            searchShown = false;
            messageFragmentAdapter.replaceData(recentContactList);
            PlacedTop();
            updateData();
        }
        if (messageWrap.type == MessageWrap.MessageWrapEnum.PLACED_TOP) {
            PlacedTop();
            updateData();
        }
        if (messageWrap.type == MessageWrap.MessageWrapEnum.BLACKLIST) {
            updateData();
        }
        if (messageWrap.type == MessageWrap.MessageWrapEnum.NOT_DISTURB) {
            updateData();
        }
        if (messageWrap.type == MessageWrap.MessageWrapEnum.UP_DATA_MESSAGE) {
            GetMessageList2();
        }
    }

    /**
     * Server message groups from the last non-empty GetMessageList2 response, newest first; each
     * entry's add flag tracks whether messageReplaceData has placed it yet.
     */
    List<RecentContactExtension> recentContactListSystem = new ArrayList<>();

    public void GetMessageList2() {
        // Only a success handler is set, so a failed request leaves the previous server entries in
        // place.
        BSGetMessageListALL2 bsLogin = new BSGetMessageListALL2(getActivity());
        bsLogin.setOnSuccessHandler((iBsModelService, iBsModelResponse) -> {
            GetMessageListALLData2 getMessageListALLData2 = (GetMessageListALLData2) iBsModelResponse;
            if (getMessageListALLData2 != null && getMessageListALLData2.getList() != null && getMessageListALLData2.getList().size() > 0) {
                List<RecentContactExtension> recentContactExtensions = new ArrayList<>();
                for (int i = 0; i < getMessageListALLData2.getList().size(); i++) {
                    // Groups with no data items are skipped. Each kept group is summarised by its
                    // first item: its add_time as the time and the media name followed by the
                    // description as the text, together with the group's count.
                    if (getMessageListALLData2.getList().get(i).getData() != null && getMessageListALLData2.getList().get(i).getData().size() > 0) {
                        recentContactExtensions.add(new RecentContactExtension(
                                getMessageListALLData2.getList().get(i).getCount(),
                                getMessageListALLData2.getList().get(i).getData().get(0).getAdd_time(),
                                getMessageListALLData2.getList().get(i).getData().get(0).getMedia().getName() + getMessageListALLData2.getList().get(i).getData().get(0).getDesc(),
                                getMessageListALLData2.getList().get(i).getType(),
                                getMessageListALLData2.getList().get(i).getIcon(),
                                getMessageListALLData2.getList().get(i).getTitle()));
                    }
                }
                // Sorted newest first by parsing times as yyyy-MM-dd HH:mm:ss; a time that fails
                // to parse makes that pair compare equal.
                if (recentContactExtensions.size() > 1) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Collections.sort(recentContactExtensions, (o1, o2) -> {
                        try {
                            return Long.valueOf(format.parse(o2.getTime()).getTime()).compareTo(Long.valueOf(format.parse(o1.getTime()).getTime()));
                        } catch (ParseException e) {
                            return 0;
                        }
                    });
                }
                // Replaced only on a non-empty response, so an empty list from the server keeps
                // the earlier entries.
                recentContactListSystem  = new ArrayList<>();
                recentContactListSystem.addAll(recentContactExtensions);
                messageReplaceData();
            }
        });
        bsLogin.asyncExecute();
    }

    /**
     * Shared by compareDate and by the formatting of SDK chat timestamps, so both sides are
     * compared in the same text form at one-second precision.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    public void messageReplaceData() {
        if (messageFragmentAdapter != null) {
            // Strips server rows left from a previous merge (rows without a RecentContact) so they
            // are not duplicated when they are inserted again.
            if (recentContactList != null && recentContactList.size() > 0) {
                emptySystemData(recentContactList);
            }else {
                recentContactList = new ArrayList<>();
            }
            // Flags are reset because the same objects are reused across merges.
            for (RecentContactExtension Extension:recentContactListSystem){
                Extension.setAdd(false);
            }
            if (recentContactList.size()<=0){
                recentContactList.addAll(recentContactListSystem);
            } else if (recentContactListSystem.size()>0) {
                for (int i = 0; i < recentContactList.size(); i++) {
                    // Stops once the last server entry has been placed; in newest-first order it
                    // is the oldest and is normally placed after all the others.
                    if (recentContactListSystem.get(recentContactListSystem.size()-1).isAdd()){
                        break;
                    }
                    // Server rows that were just inserted and pinned chats are skipped, so a
                    // server group never lands above a pinned session.
                    if (recentContactList.get(i).getRecentContact()==null||PlacedTopId.contains(recentContactList.get(i).getRecentContact().getContactId())) {

                    }else {
                        for (int j = 0; j < recentContactListSystem.size(); j++) {
                            if (!recentContactListSystem.get(j).isAdd()&&!compareDate(recentContactListSystem.get(j).getTime(), df.format(Long.valueOf(recentContactList.get(i).getRecentContact().getTime())))) {
                                recentContactList.add(i,recentContactListSystem.get(j));
                                recentContactListSystem.get(j).setAdd(true);
                                break;
                            }
                        }
                    }
                }
                // Server groups older than every unpinned chat are appended at the end in their
                // sorted order.
                for (int i = 0; i < recentContactListSystem.size(); i++) {
                    if (!recentContactListSystem.get(i).isAdd()) {
                        recentContactList.add(recentContactListSystem.get(i));
                        recentContactListSystem.get(i).setAdd(true);
                    }
                }
            }
            // A merge always shows the full list and leaves search mode.
            searchShown = false;
            messageFragmentAdapter.replaceData(recentContactList);
        }
    }
    private void emptySystemData(List<RecentContactExtension> newRecentContactExtensions) {
        for (java.util.Iterator<RecentContactExtension> iterator = newRecentContactExtensions.iterator(); iterator.hasNext(); ) {
            // Removes rows through the iterator, which avoids a ConcurrentModificationException
            // during the loop.
            if (iterator.next().getRecentContact()==null) {
                iterator.remove();
            }
        }
    }
    /**
     * Returns true only when DATE1 is strictly earlier than DATE2; equal times or a parse failure
     * return false, which messageReplaceData treats as the server entry being new enough to
     * insert.
     */
    public boolean compareDate(String DATE1, String DATE2) {
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            //是否第一个 时间 小于 第二个 的时间
            if (dt1.before(dt2)) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    protected String[] observeNotifications() {
        // Names no notifications to observe, and processNotifications is left empty to match.
        return new String[0];
    }

    @Override
    protected void processNotifications(String name, Object object) {

    }
}
