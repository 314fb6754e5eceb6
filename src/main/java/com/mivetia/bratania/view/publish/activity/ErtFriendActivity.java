/*
 * Shows a pickable list of friends grouped under letter headers, with a letter index beside it and
 * a horizontal strip of the current picks, and returns the picks to the caller. When the state
 * extra is true, it pages through the current user's follow list; otherwise it loads the member
 * list of the circle named by the id extra. Each load or search hands a list to DataProcessing,
 * which sorts and groups it on an io thread and then sets friendAddLists, mTagMap and the adapter
 * together on the main thread. Picks are kept in friendChooseLists as the same objects shown in
 * the list, and Choose copies their flags onto newly fetched rows so picks survive a refresh.
 */
package com.mivetia.bratania.view.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.SocialCircleUserList;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSSocialCircleUserList;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.publish.adapter.EitFriendAdapter;
import com.mivetia.bratania.view.publish.adapter.EitFriendRightAdapter;
import com.mivetia.bratania.view.publish.adapter.EitFriendSelectedAdapter;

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

/**
 *
 * @description 可见好友
 */
public class ErtFriendActivity extends AppActivity {

    EditText search_ed;
    RecyclerView recycler_selected;
    RecyclerView recycler_all;
    RecyclerView recycler_right;
    SmartRefreshLayout smartrefreshlayout;
    EitFriendAdapter eitFriendAdapter;
    EitFriendSelectedAdapter eitFriendSelectedAdapter;
    EitFriendRightAdapter eitFriendRightAdapter;
    /**
     * Result code passed to setResult when the confirm button returns the picks, so the caller
     * must check for this value rather than RESULT_OK.
     */
    private static final int ErtFriend_SELECTOR_RESULT_CODE = 10401;
    private StickyHeadersLinearLayoutManager<EitFriendAdapter> stickyHeadersLinearLayoutManager;

    /**
     * 是否为删除好友
     */
    boolean deleteErt = false;
    /**
     * 号主：是否关注好友
     */
    boolean state = false;
    /**
     * 圈主明细id
     */
    String id;

    /**
     * Maps a group label to the adapter position of its header row; it is replaced only on the
     * main thread when a DataProcessing run is delivered, so index clicks jump within the list
     * last shown.
     */
    private final HashMap<String, Integer> mTagMap = new HashMap<>();
    /**
     * Index labels are the 26 Latin letters plus '#', 27 in all; a label with no matching group
     * has no mTagMap entry, so clicking it does nothing.
     */
    String[] rightStr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S"
        , "T", "U", "V", "W", "X", "Y", "Z", "#"};
    List<String> rightList = new ArrayList<>(Arrays.asList(rightStr));
    /**
     * Rows as fetched, in fetch order and without headers; searches filter from this list, and
     * follow-mode paging reads its first and last userids.
     */
    List<FriendList> friendOriginalList = new ArrayList<>();
    /**
     * Rows currently shown, header rows included, so adapter positions index straight into this
     * list.
     */
    List<FriendList> friendAddLists = new ArrayList<>();
    /**
     * Picked rows, which are the same objects as in the shown list; this is the list the confirm
     * button returns.
     */
    List<FriendList> friendChooseLists = new ArrayList<>();

    @Override
    protected void initView() {
        search_ed = findViewById(R.id.search_ed);
        recycler_selected = findViewById(R.id.recycler_selected);
        recycler_all = findViewById(R.id.recycler_all);
        recycler_right = findViewById(R.id.recycler_right);
        smartrefreshlayout = findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ert_friend;
    }

    @Override
    protected void initData() {
        deleteErt = getIntent().getBooleanExtra("deleteErt", false);
        state = getIntent().getBooleanExtra("state", false);
        id = getIntent().getStringExtra("id");
        // Returns the picks as a Serializable extra, which requires the list and its FriendList
        // items to be serializable, along with deleteErt unchanged from the launch intent.
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("friendChooseLists", (Serializable) friendChooseLists);
            intent.putExtras(bundle);
            intent.putExtra("deleteErt", deleteErt);
            setResult(ErtFriend_SELECTOR_RESULT_CODE, intent);
            finish();
        });
        // A search with text filters the fetched rows, and a search with blank text restores the
        // full grouped list; neither runs before anything has been fetched. Returning false lets
        // the default editor action handling continue.
        search_ed.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (search_ed.getText().toString().trim().length() > 0
                    && (friendOriginalList != null && friendOriginalList.size() > 0)) {
                    hideSoftKeyboard(ErtFriendActivity.this);
                    Search(search_ed.getText().toString().trim());
                } else if (friendOriginalList != null && friendOriginalList.size() > 0) {
                    DataProcessing(friendOriginalList, null);
                }
            }
            return false;
        });
        // Stays hidden until the first pick; setOnClickChoose shows or hides it as picks are added
        // or removed.
        recycler_selected.setVisibility(View.GONE);
        eitFriendSelectedAdapter = new EitFriendSelectedAdapter(ErtFriendActivity.this, null);
        LinearLayoutManager app_layoutManager = new LinearLayoutManager(ErtFriendActivity.this);
        app_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_selected.setLayoutManager(app_layoutManager);
        recycler_selected.setItemAnimator(new DefaultItemAnimator());
        recycler_selected.setHasFixedSize(true);
        recycler_selected.setNestedScrollingEnabled(false);
        recycler_selected.setAdapter(eitFriendSelectedAdapter);

        recycler_all.setLayoutManager(new LinearLayoutManager(this));
        recycler_all.setItemAnimator(new DefaultItemAnimator());
        // Replaces the plain LinearLayoutManager set just above; index clicks scroll through this
        // manager.
        stickyHeadersLinearLayoutManager = new StickyHeadersLinearLayoutManager<>(this);
        recycler_all.setLayoutManager(stickyHeadersLinearLayoutManager);
        recycler_all.setHasFixedSize(true);
        recycler_all.setNestedScrollingEnabled(false);
        eitFriendAdapter = new EitFriendAdapter(ErtFriendActivity.this, null) {
            @Override
            protected void setOnClickChoose(int position) {
                // Toggles the row at this adapter position: an unpicked row is added to
                // friendChooseLists and flagged, while a picked row is removed by matching userid.
                // The loop stops at the first match, so the list is not changed while it is still
                // being iterated.
                if (friendAddLists.get(position).isChoose()) {
                    for (FriendList select : friendChooseLists) {
                        if (select.getUserid().equals(friendAddLists.get(position).getUserid())) {
                            friendChooseLists.remove(select);
                            break;
                        }
                    }
                    friendAddLists.get(position).setChoose(false);
                } else {
                    friendChooseLists.add(friendAddLists.get(position));
                    friendAddLists.get(position).setChoose(true);
                }
                if (friendChooseLists.size() > 0) {
                    recycler_selected.setVisibility(View.VISIBLE);
                } else {
                    recycler_selected.setVisibility(View.GONE);
                }
                // Both adapters are refreshed so the strip and the check marks agree; Choose then
                // copies the flags onto friendOriginalList, which mostly holds the same objects
                // already.
                eitFriendSelectedAdapter.replaceData(friendChooseLists);
                eitFriendAdapter.replaceData(friendAddLists);
                Choose();
            }

            @Override
            public boolean isStickyHeader(int position) {
                return false;
            }
        };
        recycler_all.setAdapter(eitFriendAdapter);
        // With horizontal orientation, a span count of 28 means 28 rows per column, so all 27
        // index labels fit in a single column.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(ErtFriendActivity.this, 28);
        gridLayoutManager1.setOrientation(GridLayoutManager.HORIZONTAL);
        recycler_right.setLayoutManager(gridLayoutManager1);
        eitFriendRightAdapter = new EitFriendRightAdapter(null) {
            @Override
            protected void onItemClick(String tag) {
                // Looks up the header position recorded by the last delivered DataProcessing run
                // and scrolls that header to the top.
                Integer position = mTagMap.get(tag);
                if (position != null) {
                    stickyHeadersLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        };
        recycler_right.setAdapter(eitFriendRightAdapter);
        eitFriendRightAdapter.replaceData(rightList);
        smartrefreshlayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作（默认false）
        smartrefreshlayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的一切手势操作（默认false）
        // In circle mode there is no paging, so pull-to-refresh only closes its indicator after
        // 500 ms. In follow mode, a refresh clears the fetched rows so that getFriendList starts
        // again with empty paging bounds.
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            if (!state) {
                refreshLayout.finishRefresh(500);
            } else {
                friendOriginalList = new ArrayList<>();
                getFriendList(refreshLayout);
            }
        });
        // Load-more keeps the rows fetched so far, so the next follow-mode request pages on from
        // the last userid.
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            if (!state) {
                refreshLayout.finishLoadMore(500);
            } else {
                getFriendList(refreshLayout);
            }
        });
        // Initial load; null means there is no refresh indicator to close.
        getFriendList(null);
    }

    private void getFriendList(RefreshLayout refreshLayout) {
        // Follow mode sends the first and last userids of the rows fetched so far as paging
        // bounds; both stay empty when nothing has been fetched yet.
        if (state) {
            String uid = NMApplicationContext.getInstance().getCurrentUser().getServerId();
            String sMaxId = "";
            String sMinId = "";
            if (friendOriginalList != null && friendOriginalList.size() > 0) {
                sMinId = friendOriginalList.get(0).getUserid();
                sMaxId = friendOriginalList.get(friendOriginalList.size() - 1).getUserid();
            }
            // 粉丝/关注列表
            GETBSFollow getbsFriendList = new GETBSFollow(this, uid, sMinId, sMaxId, "20", "0");
            getbsFriendList.setOnSuccessHandler((service, result) -> {
                if (result != null) {
                    ArrayList<Follow.Users> users = (ArrayList<Follow.Users>) result;

                    // Drops the current user from the results. personId stays empty when there is
                    // no current user id, so then only a row with an empty uid would be dropped.
                    String personId = "";
                    if (NMApplicationContext.getInstance().getCurrentUser() != null
                        && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                        personId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
                    }
                    for (int i = 0; i < users.size(); i++) {
                        if (!personId.equals(users.get(i).getUid())) {
                            FriendList friendList = new FriendList(users.get(i).getUid(), users.get(i).getNickname(), users.get(i).getFace());
                            friendOriginalList.add(friendList);
                        }
                    }
                    // Re-marks fetched rows that are already picked, because each fetch creates
                    // new FriendList objects.
                    Choose();
                }
                // Runs even on a null result so the refresh indicator still closes; the whole
                // accumulated list is regrouped, not just the new page.
                DataProcessing(friendOriginalList, refreshLayout);
            });
            // On failure, only the indicators are closed, and the shown list stays as it was.
            getbsFriendList.setOnFaultHandler((service, exception) -> {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            });
            getbsFriendList.asyncExecute();
        } else {
            // Circle mode: every call starts from an empty list and loads all members of the
            // circle id in one request.
            friendOriginalList = new ArrayList<>();
            GETBSSocialCircleUserList getbsSocialCircleUserList = new GETBSSocialCircleUserList(this, id);
            getbsSocialCircleUserList.setOnSuccessHandler((service, result) -> {
                if (result != null) {
                    ArrayList<SocialCircleUserList.list> users = (ArrayList<SocialCircleUserList.list>) result;
                    for (int i = 0; i < users.size(); i++) {
                        FriendList friendList = new FriendList(users.get(i).getId(), users.get(i).getName(), users.get(i).getPhoto());
                        friendOriginalList.add(friendList);
                    }
                    Choose();
                }
                DataProcessing(friendOriginalList, null);
            });
            getbsSocialCircleUserList.asyncExecute();
        }
    }

    /**
     * Keeps rows whose note contains the filter as a case-sensitive substring; a row with a null
     * note never matches. An empty result is still processed, so the list then shows no rows.
     */
    public void Search(String filter) {
        List<FriendList> stuffElementLinkedList = new ArrayList<>();
        for (FriendList s : friendOriginalList) {
            if (s.getNote() != null && s.getNote().contains(filter)) {
                stuffElementLinkedList.add(s);
            }
        }
        DataProcessing(stuffElementLinkedList, null);
    }

    private Disposable msubscribe;

    public void DataProcessing(List<FriendList> friendLists, RefreshLayout refreshLayout) {
        // Sorting works on a copy so the caller's list keeps its order, but the FriendList objects
        // are shared and have their item type and group set here.
        List<FriendList> copyOfContent = new ArrayList<>(friendLists);
        // Local to this run, and copied into mTagMap only when its rows are delivered.
        HashMap<String, Integer> tagMap = new HashMap<>();
        msubscribe = Observable.create((ObservableOnSubscribe<List<FriendList>>) emitter -> {
            List<FriendList> stringList = new ArrayList<>();
            List<FriendList> stringListNo = new ArrayList<>();
            // Notes are compared with a Chinese-locale Collator, and a null note sorts as an empty
            // string.
            Collections.sort(copyOfContent, (o1, o2) -> {
                Collator instance = Collator.getInstance(Locale.CHINA);
                return instance.compare(o1.getNote() == null ? "" : o1.getNote(), o2.getNote() == null ? "" : o2.getNote());
            });
            if (copyOfContent.size() > 0) {
                for (FriendList l : copyOfContent) {

                    // Every person row gets item type 2; header rows built below are not passed
                    // through this call.
                    l.setItemType(2);
                    // A note whose first character is not a CJK ideograph, Latin letters included,
                    // moves to the '#' group at the end. Notes that start with one, and empty or
                    // null notes, keep the group value getFist already holds.
                    if (l.getNote() != null && l.getNote().length() != 0 && !checkCountName(l.getNote().substring(0, 1))) {
                        l.setFist("#");
                        stringListNo.add(l);
                    } else
                        stringList.add(l);

                }
            }

            // Built as a new local list and published to the field on the main thread, so the
            // click handler sees the grouped list from the most recently delivered run.
            List<FriendList> friendAddLists = new ArrayList<>();
            // 按首字母分组，每组前插入一个字母标题
            for (int i = 0; i < stringList.size(); i++) {
                FriendList l = stringList.get(i);
                // A header is inserted wherever the group changes, and its index is recorded. For
                // example, groups A, A, B give header A at 0, two people, header B at 3, one
                // person, and tagMap {A=0, B=3}. If a group value recurs after another group, a
                // second header is added and tagMap keeps the later index.
                if (i == 0 || !TextUtils.equals(l.getFist(),
                    stringList.get(i - 1).getFist())) {
                    tagMap.put(l.getFist(), friendAddLists.size());
                    friendAddLists.add(new FriendList(l.getFist()));
                }
                friendAddLists.add(l);
            }
            // The '#' group always comes after every lettered group and gets a header only when it
            // has rows.
            if (stringListNo.size() > 0) {
                tagMap.put("#", friendAddLists.size());
                friendAddLists.add(new FriendList("#"));
                friendAddLists.addAll(stringListNo);
            }

            emitter.onNext(friendAddLists);
            emitter.onComplete();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(friendAddLists -> {
                // Refresh indicators close only here, once the new rows are ready to show.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
                // mTagMap, the friendAddLists field and the adapter are updated together on the
                // main thread, so header positions match the rows being shown.
                mTagMap.clear();
                mTagMap.putAll(tagMap);
                ErtFriendActivity.this.friendAddLists = friendAddLists;
                eitFriendAdapter.replaceData(friendAddLists);
            });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the subscription from the latest DataProcessing call is held, so only that run is
        // disposed here; once disposed, it never updates the list.
        if (msubscribe != null)
            msubscribe.dispose();//RXjava在停止时释放断开不需要的对象。
    }


    /**
     * Copies each pick's flag onto every fetched row with the same userid; picks carry true, since
     * they are flagged when added. With no picks, it returns without touching any row.
     */
    public void Choose() {
        if (friendChooseLists == null || friendChooseLists.size() == 0) {
            return;
        }
        for (FriendList s : friendChooseLists) {
            for (FriendList m : friendOriginalList) {
                if (s.getUserid().equals(m.getUserid())) {
                    m.setChoose(s.isChoose());
                }
            }
        }
    }

    /**
     * Returns true if the string contains any character from U+4E00 to U+9FA5, the basic CJK
     * ideograph block. DataProcessing passes only a note's first UTF-16 unit, so this tests the
     * first character.
     */
    public boolean checkCountName(String countName) {
        String cn_str = "[\\u4E00-\\u9FA5]";
        Pattern pattern = Pattern.compile(cn_str);
        return pattern.matcher(countName).find();
    }
}
