/*
 * Shows the signed-in user's follow list as rows grouped under letter headers, with a letter index
 * along the side that scrolls to a group. getFriendList asks GETBSFollow for follows, passing the
 * first and last user ids already held as cursors, and collects results in friendOriginalList.
 * DataProcessing then sorts and groups a copy on an io thread, publishing the grouped rows and
 * each header's position on the main thread. Pull-to-refresh and a LOGIN event empty the list and
 * reload, load-more appends, and Search regroups a filtered subset without changing
 * friendOriginalList.
 */
package com.mivetia.bratania.view.home.fragment.homeMessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.bratania.android.utils.StringUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.home.adapter.ContactAdapter;
import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowAdapter;
import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowRightAdapter;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.search.SearchActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.neteaseim.main.ui.ChatActivityUtil;

/**
 * 消息Fragment 列表
 *
 */

public class ContactFragment extends BaseFragment {


    /**
     * Maps a section letter to the index of its header row in the grouped list; index taps look
     * letters up here, so letters with no group have no entry and do nothing.
     */
    private final HashMap<String, Integer> mTagMap = new HashMap<>();
    /**
     * Index letters shown in the side column; "#" is the bucket for notes that start with a
     * non-Chinese character.
     */
    String[] rightStr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    List<String> rightList = new ArrayList<>(Arrays.asList(rightStr));
    boolean isVisibleToUser = false;
    /**
     * Holds only the most recent grouping subscription, which onStop disposes.
     */
    private Disposable msubscribe;
    /*声明通讯录*/
    RecyclerView recycler_all;
    RecyclerView recycler_right;
    EitFriendPoPuWindowRightAdapter eitFriendPoPuWindowRightAdapter;
    ContactAdapter contactAdapter;
    private StickyHeadersLinearLayoutManager<EitFriendPoPuWindowAdapter> stickyHeadersLinearLayoutManager;
    /**
     * Raw, ungrouped friends in fetch order; its first and last user ids are the cursors for the
     * next request, and replacing it with an empty list makes the next fetch start over.
     */
    List<FriendList> friendOriginalList = new ArrayList<>();
    /**
     * Last grouped list, header rows included, as given to the adapter; UPDATE_NOTE events
     * resubmit it.
     */
    List<FriendList> friendAddLists = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView can run again for the same instance while the registration lasts until
        // onDestroy, so registering twice is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView(view);
        initData(view);
        return view;
    }

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {
    }

    private void initView(View view) {
        recycler_all = view.findViewById(R.id.recycler_all);
        recycler_right = view.findViewById(R.id.recycler_right);
    }

    private void initData(View view) {

        recycler_all.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_all.setItemAnimator(new DefaultItemAnimator());


        // Index taps use this manager's scrollToPositionWithOffset to put a group's header at the
        // top.
        stickyHeadersLinearLayoutManager = new StickyHeadersLinearLayoutManager<EitFriendPoPuWindowAdapter>(getActivity());
        recycler_all.setLayoutManager(stickyHeadersLinearLayoutManager);//布局管理器
        recycler_all.setHasFixedSize(true);//每个Item高度统一，设置true，来提高效率


        recycler_all.setNestedScrollingEnabled(false);//父View代替RecycleView滚动

        // Starts with no data; grouped rows arrive later through replaceData. Every position
        // reports as not sticky.
        contactAdapter = new ContactAdapter(getActivity(), null) {

            @Override
            protected void setOnClickChoose(FriendList friend) {
                Intent search_intent = new Intent(getActivity(), H5YPActivity.class);
                // Opens the friend's profile page with the user id encoded.
                search_intent.putExtra("id", DescPassUtils.encode(friend.getUserid()));
                search_intent.putExtra("url", "PersonalCenterHome");
                startActivity(search_intent);
            }

            @Override
            protected void setOnClickDirectMessages(FriendList friend) {
                // The chat account is the user id with an "fm-" prefix.
                ChatActivityUtil.startActivity(getActivity(), SessionTypeEnum.P2P, "fm-" + friend.getUserid());
            }

            @Override
            public boolean isStickyHeader(int position) {
                return false;
            }
        };
        View head_view = getLayoutInflater().inflate(R.layout.contact_fragment_head, null);
        contactAdapter.addHeaderView(head_view);
        addHeaderView(head_view);
        recycler_all.setAdapter(contactAdapter);


        // With horizontal orientation the span count is the number of rows, so 28 rows fit the 27
        // index letters in one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 28);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_right.setLayoutManager(gridLayoutManager);
        eitFriendPoPuWindowRightAdapter = new EitFriendPoPuWindowRightAdapter(null) {
            @Override
            protected void onItemClick(String name) {
                //右侧滑动展示
                Integer groupPosition = mTagMap.get(name);
                if (groupPosition != null) {
                    //精确定位
                    stickyHeadersLinearLayoutManager.scrollToPositionWithOffset(groupPosition, 0);
                }
            }
        };
        recycler_right.setAdapter(eitFriendPoPuWindowRightAdapter);

        eitFriendPoPuWindowRightAdapter.replaceData(rightList);

        //下拉刷新，上拉加载
        SmartRefreshLayout smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        // Content ignores touches while refreshing or loading, so rows cannot be tapped while the
        // list is about to be replaced.
        smart_refresh_layout.setDisableContentWhenRefresh(true);
        smart_refresh_layout.setDisableContentWhenLoading(true);
        smart_refresh_layout.setOnRefreshListener(refreshLayout -> {
            // Dropping the list empties both cursors, so the success handler clears and refills
            // instead of appending.
            friendOriginalList = new ArrayList<>();
            getFriendList(refreshLayout);
        });
        // Load-more keeps the list, so the request carries its current first and last ids.
        smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> getFriendList(refreshLayout));
        getFriendList(null);
    }

    private void addHeaderView(View header_view) {
        header_view.findViewById(R.id.view2).setOnClickListener(v -> {
            Intent search_intent = new Intent(getActivity(), H5YPActivity.class);
            search_intent.putExtra("url", "CircleList");
            getActivity().startActivity(search_intent);
        });

        header_view.findViewById(R.id.view_main_search).setOnClickListener(view -> {

            // Search opens only with raw friends loaded; it receives the ungrouped list, not the
            // one with header rows.
            if (friendOriginalList == null || friendOriginalList.size() <= 0) {
                Toast.makeText(getActivity(), getString(R.string.Fa_Contact_not_data), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("FriendList", (Serializable) friendOriginalList);
            intent.putExtra("type", "1");
            startActivity(intent);
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            // getFriendList touches contactAdapter, so reloading on visibility waits until the
            // view has been built.
            if (contactAdapter != null) {
                getFriendList(null);
            }
        }
    }


    //好友列表
    private void getFriendList(RefreshLayout refreshLayout) {
        User user = NMApplicationContext.getInstance().getCurrentUser();
        // With no user signed in, the list is emptied and any spinners stop instead of sending a
        // request.
        if (user == null) {
            friendAddLists = new ArrayList<>();
            contactAdapter.replaceData((ArrayList<FriendList>) friendAddLists);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            return;
        }
        String userId = user.getServerId();
        String first_id = "";
        String last_id = "";
        // With an empty list both cursors stay "", which the success handler reads as a fresh
        // load.
        if (friendOriginalList != null && friendOriginalList.size() > 0) {
            first_id = friendOriginalList.get(0).getUserid();
            last_id = friendOriginalList.get(friendOriginalList.size() - 1).getUserid();
        }
        GETBSFollow getBSFollow = new GETBSFollow(getActivity(), userId, first_id, last_id, "20", "0");
        String finalFirst_id = first_id;
        getBSFollow.setOnSuccessHandler((service, result) ->
        {

            if (result != null) {
                ArrayList<Follow.Users> listAll = (ArrayList<Follow.Users>) result;

                String myuserId = NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId()) ? NMApplicationContext.getInstance().getCurrentUser().getServerId() : "";
                // An empty first cursor means a fresh load, so old entries are cleared before the
                // results are added; otherwise results are appended.
                if (finalFirst_id.length() <= 0)
                    friendOriginalList.clear();
                for (Follow.Users users : listAll) {
                    // Skips the user's own account; with no user the id is "" and no row is
                    // skipped.
                    if (myuserId.equals(users.getUid()))//过滤掉自己
                        continue;
                    FriendList friend = new FriendList(users.getUid(), users.getNickname(), users.getFace());
                    friendOriginalList.add(friend);
                }
            }
            // Runs even when the result is null, so the current list is regrouped and spinners
            // still stop.
            DataProcessing(friendOriginalList, refreshLayout);
        });
        // On failure only the spinners stop; the shown list stays as it was.
        getBSFollow.setOnFaultHandler((service, fault) ->
        {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
        });
        getBSFollow.asyncExecute();
    }

    //查找
    public void  Search(String name) {
        // Case-sensitive substring match on the note; friends with a null note never match, and an
        // empty name matches every friend with a non-null note.
        List<FriendList> new_friendOriginalList = new ArrayList<>();
        for (FriendList friend : friendOriginalList) {
            if (friend.getNote() != null && friend.getNote().contains(name)) {
                new_friendOriginalList.add(friend);
            }
        }
        DataProcessing(new_friendOriginalList, null);
    }

    //数据处理
    public void DataProcessing(List<FriendList> friends, RefreshLayout refreshLayout) {
        // Sorting a copy leaves the caller's list order unchanged; tagMap is filled on the io
        // thread and copied into mTagMap only on the main thread.
        List<FriendList> new_list = new ArrayList<>(friends);
        HashMap<String, Integer> tagMap = new HashMap<>();
        msubscribe = Observable.create((ObservableOnSubscribe<List<FriendList>>) emitter ->
        {
            List<FriendList> dataList = new ArrayList<>();
            List<FriendList> dataList_Entity = new ArrayList<>();
            // Sorts by note with a Chinese-locale Collator, treating a null note as "".
            Collections.sort(new_list, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.getNote() == null ? "" : o1.getNote(), o2.getNote() == null ? "" : o2.getNote()));
            if (new_list.size() > 0) {
                for (final FriendList entity : new_list) {
                    // Type 2 marks a friend row; header rows come from the one-argument FriendList
                    // constructor.
                    entity.setItemType(2);
                    // A note whose first character is not a Chinese ideograph, such as a letter,
                    // digit or emoji, goes to the "#" bucket. Null or empty notes stay in dataList
                    // with their existing letter.
                    if (entity.getNote() != null && entity.getNote().length() != 0 && !checkCountName(entity.getNote().substring(0, 1))) {//表情，字母，数字
                        entity.setFist("#");
                        dataList_Entity.add(entity);
                        continue;
                    }
                    dataList.add(entity);
                }
            }

            // Local list that shadows the field; the field is set only in the main-thread
            // callback.
            List<FriendList> friendAddLists = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                final FriendList entity = dataList.get(i);
                // A header is added whenever the letter differs from the previous entry's.
                // Example: letters A, A, B give [A header, A, A, B header, B] and tagMap {A=0,
                // B=3}. A letter that shows up again later points at its later header.
                if (i == 0 || !TextUtils.equals(entity.getFist(), dataList.get(i - 1).getFist())) {
                    tagMap.put(entity.getFist(), friendAddLists.size());
                    friendAddLists.add(new FriendList(entity.getFist()));
                }
                friendAddLists.add(entity);
            }

            // The "#" group always comes last; continuing the example, it would start at index 5.
            if (dataList_Entity.size() > 0) {
                tagMap.put("#", friendAddLists.size());
                friendAddLists.add(new FriendList("#"));
                friendAddLists.addAll(dataList_Entity);
            }

            emitter.onNext(friendAddLists);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listEntityList ->
                {
                    // Spinners are closed after a 500 ms delay.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(500);
                        refreshLayout.finishRefresh(500);
                    }
                    // The grouped list and its index map are published here, on the main thread.
                    mTagMap.clear();
                    // mTagMap is cleared first so letters missing from the new grouping cannot
                    // scroll to old positions.
                    mTagMap.putAll(tagMap);
                    friendAddLists = listEntityList;
                    contactAdapter.replaceData(listEntityList);
                });
    }


    /**
     * True when the string contains any character in U+4E00..U+9FA5, the common CJK ideograph
     * range; called with a note's first character.
     */
    public boolean checkCountName(String string) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        java.util.regex.Matcher m = p.matcher(string);
        return m.find();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing keeps a pending grouping from reaching the adapter after stop, so that result
        // is lost until the next fetch.
        if (msubscribe != null) {
            msubscribe.dispose();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap msg) {
        if (msg.type == MessageWrap.MessageWrapEnum.LOGIN) {
            // Emptying the list makes the fetch for the new account start from empty cursors.
            friendOriginalList = new ArrayList<>();
            getFriendList(null);
        }
        if (msg.type == MessageWrap.MessageWrapEnum.UPDATE_NOTE) {
            // Increments the item type sum on the first grouped row and passes the same list back
            // to the adapter; notes are not refetched or regrouped.
            if (friendAddLists != null && friendAddLists.size() > 0) {
                friendAddLists.get(0).setItemTypeSum(friendAddLists.get(0).getItemTypeSum() + 1);
                contactAdapter.replaceData(friendAddLists);
            }
        }
    }
}
