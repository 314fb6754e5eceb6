/*
 * Shows which phone contacts are registered users, grouped under letter headers, with a side index
 * for jumping between groups. Once contacts permission is granted, contacts are read off the main
 * thread, all their numbers go out in one batch request, and the returned users become
 * friendOriginalList. DataProcessing turns any list of users into a header-plus-row list on an io
 * thread, then publishes it on the main thread to friendAddLists, mTagMap and the adapter.
 * Searching and clearing both run DataProcessing again on a filtered or full list. Follow taps
 * index friendAddLists, so they rely on it matching what the adapter shows.
 */
package com.mivetia.bratania.view.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.core.mode.MyContacts;
import com.mivetia.bratania.core.mode.home_list.BatchUserinfoByphonesData;
import com.mivetia.bratania.core.mode.home_list.biz.BSBatchUserinfoByphones;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.util.ContactUtils;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.home.adapter.AddressBookFriendAdapter;
import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowAdapter;
import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowRightAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName AddressBookFriendActivity
 * @Description
 *  通讯录朋友
 */
public class AddressBookFriendActivity extends AppActivity {
    EditText search_ed;
    ImageView remove_img;
    RecyclerView recycler_all,recycler_right;
    /**
     * Maps an index letter to the adapter position of its header row; it is replaced on the main
     * thread after each DataProcessing run.
     */
    private final HashMap<String, Integer> mTagMap = new HashMap<>();//存放索引值
    private StickyHeadersLinearLayoutManager<EitFriendPoPuWindowAdapter> stickyHeadersLinearLayoutManager;
    AddressBookFriendAdapter addressBookFriendAdapter;
    EitFriendPoPuWindowRightAdapter eitFriendPoPuWindowRightAdapter;
    /**
     * The 26 letters plus "#" shown in the side index, in display order.
     */
    String[] rightStr={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    List<String> rightList=new ArrayList<>(Arrays.asList(rightStr));
    /**
     * friendOriginalList holds every user returned for the contacts, unfiltered, and is the source
     * that search filters from.
     */
    List<FriendList> friendOriginalList=new ArrayList<>();
    /**
     * friendAddLists is the grouped list currently shown, header rows included, so its positions
     * match adapter positions.
     */
    List<FriendList> friendAddLists=new ArrayList<>();
    /**
     * Holds only the most recent Rx subscription, from either the contact load or grouping; onStop
     * disposes it.
     */
    private Disposable msubscribe;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book_friend;
    }

    @Override
    protected void initView() {
        search_ed=findViewById(R.id.search_ed);
        remove_img=findViewById(R.id.remove_img);
        recycler_all=findViewById(R.id.recycler_all);
        recycler_right=findViewById(R.id.recycler_right);
        initOnclick();
    }

    /**
     * @Method_Name: initOnclick
     * @Description:搜索点击事件
     * @return void
     */
    private void initOnclick() {
        // On the search key, a non-blank query filters the loaded users and returns early, and a
        // blank query shows the full list again. Nothing happens before any users have loaded.
        search_ed.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是“SEARCH”键
                if (search_ed.getText().toString().trim().length()>0){
                    if (friendOriginalList!=null&&friendOriginalList.size()>0){
                        ((InputMethodManager)getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search_ed.getWindowToken(), 0);
                        Search(search_ed.getText()
                                .toString().trim());
                        return false;
                    }
                }
                if (friendOriginalList!=null&&friendOriginalList.size()>0){
                    DataProcessing(friendOriginalList);
                }
            }
            return false;
        });

        // The clear icon empties the box and shows every loaded user again.
        remove_img.setOnClickListener(view -> {
            search_ed.setText("");
            if (friendOriginalList!=null&&friendOriginalList.size()>0){
                DataProcessing(friendOriginalList);
            }
        });
    }

    @Override
    protected void initData() {
        recycler_all.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_all.setItemAnimator(new DefaultItemAnimator());
        stickyHeadersLinearLayoutManager = new StickyHeadersLinearLayoutManager<>(getActivity());
        // This sticky-header manager replaces the LinearLayoutManager set just above, and it is
        // the one used to scroll to index letters.
        recycler_all.setLayoutManager(stickyHeadersLinearLayoutManager);
        recycler_all.setHasFixedSize(true);
        recycler_all.setNestedScrollingEnabled(false);
        addressBookFriendAdapter = new AddressBookFriendAdapter(getActivity(),null) {
            @Override
            protected void setOnClickChoose(FriendList friendList) {
                Intent intent=new Intent(getActivity(), H5YPActivity.class);
                intent.putExtra("id",DescPassUtils.encode(friendList.getUserid()));
                intent.putExtra("url","PersonalCenterHome");
                startActivity(intent);
            }

            // No row is reported as a sticky header, so headers scroll away with the list.
            @Override
            public boolean isStickyHeader(int position) {
                return false;
            }

            // Runs the follow toggle for the row at this position in friendAddLists.
            @Override
            protected void setOnClickDirectMessages(int position) {
                addSubscription(position);
            }
        };
        recycler_all.setAdapter(addressBookFriendAdapter);
        // A horizontal grid with 28 spans stacks up to 28 cells per column, so the 27 index
        // letters sit in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 28);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recycler_right.setLayoutManager(gridLayoutManager);
        eitFriendPoPuWindowRightAdapter = new EitFriendPoPuWindowRightAdapter(null) {
            @Override
            protected void onItemClick(String mTag) {
                // Letters with no group in the current list have no map entry and are ignored; any
                // other letter scrolls its header to the top.
                Integer groupPosition = mTagMap.get(mTag);
                if (groupPosition != null) {
                    stickyHeadersLinearLayoutManager.scrollToPositionWithOffset(groupPosition,0);
                }
            }
        };
        recycler_right.setAdapter(eitFriendPoPuWindowRightAdapter);
        eitFriendPoPuWindowRightAdapter.replaceData(rightList);

        // Contacts are read only after READ_CONTACTS and WRITE_CONTACTS are granted. Denial shows
        // a toast and leaves the list empty.
        AndPermission.with(this)
                .permission(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // The loading dialog stays up while contacts are read on an io thread;
                        // getFriendList, which runs on the main thread, dismisses it.
                        ZLoadingDialog(getString(R.string.Ac_AddressBookFriend_get_friend));
                        msubscribe = Observable.create((ObservableEmitter<ArrayList<MyContacts>> e) -> {
                        //获取通讯录
                            e.onNext(ContactUtils.getAllContacts(AddressBookFriendActivity.this));
                            e.onComplete();
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(myContactsBeans -> {
                                    getFriendList(myContactsBeans);
                        });
                    }
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(AddressBookFriendActivity.this, getString(R.string.permissions_read_contacts), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }

    private void getFriendList(ArrayList<MyContacts> myContactsBeans) {
        ZLoadingDismiss();
        String phones="";
        String number= ""+myContactsBeans.size();
        StringBuilder nos = new StringBuilder();
        // Every contact number is joined with a trailing comma, so numbers 111 and 222 give
        // "111,222," with number "2".
        for (MyContacts myContact : myContactsBeans) {
            nos.append(myContact.getPhone()).append(",");
        }
        phones=nos.toString();
        BSBatchUserinfoByphones bsBatchUserinfoByphones=new BSBatchUserinfoByphones(getActivity(),"",number,phones);
        bsBatchUserinfoByphones.setOnSuccessHandler((Service service, Object result)-> {
            // Returned users are appended to friendOriginalList, and grouping runs even when
            // result is null, so the screen still updates.
            if (result!=null){
                ArrayList<BatchUserinfoByphonesData.Users> list = (ArrayList<BatchUserinfoByphonesData.Users>) result;
                for (BatchUserinfoByphonesData.Users users:list){
                    FriendList friendList=new FriendList(users.getUid(),users.getNickname(),users.getFace(),users.getFollow());
                    friendOriginalList.add(friendList);
                }
            }
            DataProcessing(friendOriginalList);
        });
        bsBatchUserinfoByphones.asyncExecute();
    }
    /**
     * @Method_Name: Search
     * @Description: 关键词搜索
     * @param key
     * @return void
     */
    public void Search(String key) {
        // Keeps users whose note contains key as a case-sensitive substring, and users with no
        // note never match. The filtered list is grouped like the full one, so headers and index
        // positions follow the filter.
        List<FriendList> friendLists=new ArrayList<>();
        for (FriendList friendList:friendOriginalList) {
            if(friendList.getNote() != null && friendList.getNote().contains(key)){
                friendLists.add(friendList);
            }
        }
        DataProcessing(friendLists);
    }
    /**
     * @Method_Name: DataProcessing
     * @Description:  对数据进行处理
     * @param  friends
     * @return void
     */
    public void DataProcessing(List<FriendList> friends){
        // The copy keeps sorting from reordering the caller's list, but the FriendList objects are
        // shared, so setItemType and setFist change the originals as well.
        List<FriendList> friendLists=new ArrayList<>(friends);
        // Built off the main thread and copied into mTagMap only on the main thread.
        HashMap<String, Integer> tagMap = new HashMap<>();
        msubscribe = Observable.create((ObservableEmitter<List<FriendList>> e) -> {
            List<FriendList> letterFriends = new ArrayList<>();
            List<FriendList> otherFriends = new ArrayList<>();
            // Sorted by Chinese-locale collation, with null notes compared as empty text, so users
            // without a note come first.
            Collections.sort(friendLists, (l, r) -> Collator.getInstance(Locale.CHINA).compare(l.getNote() == null ? "" : l.getNote(), r.getNote() == null ? "" : r.getNote()));
            if (friendLists.size() > 0) {
                for (FriendList friend : friendLists) {
                    // Every user row gets item type 2; header rows are made with the one-argument
                    // constructor instead.
                    friend.setItemType(2);
                    //如果不是中文而是其它字符，把他添加到“#”放到最后处理
                    if (friend.getNote() == null || friend.getNote().length()==0) {
                        // A null or empty note also stays in the letter groups, keeping whatever
                        // first letter its FriendList carries.
                        letterFriends.add(friend);
                    } else if (checkCountName(friend.getNote().substring(0, 1))) {
                        letterFriends.add(friend);
                    } else {
                        // The group letter is overwritten with "#" so that all such users share
                        // one header.
                        friend.setFist("#");
                        otherFriends.add(friend);
                    }
                }
            }
            // This local list shadows the field of the same name, so the io thread never touches
            // the list that the adapter and follow taps use.
            List<FriendList> friendAddLists = new ArrayList<>();
            for (int i=0 ;i<letterFriends.size();i++) {
                FriendList friend = letterFriends.get(i);
                // A header row goes in whenever the first letter changes from the row before, and
                // tagMap records its position, e.g. header A at 0 followed by 3 friends puts
                // header B at 4.
                if (i == 0 || (!TextUtils.equals(friend.getFist(), letterFriends.get(i - 1).getFist()))) {
                    tagMap.put(friend.getFist(), friendAddLists.size());//添加索引值
                    FriendList friendList = new FriendList(friend.getFist());
                    friendAddLists.add(friendList);
                }
                friendAddLists.add(friend);
            }
            if (otherFriends.size() > 0) {
                // The "#" group always goes last, after every letter group. For example, letter
                // rows A, A, B followed by two other users give header A at 0, B at 3, "#" at 5,
                // and the other users at 6 and 7.
                tagMap.put("#", friendAddLists.size());
                FriendList friendList = new FriendList("#");
                friendAddLists.add(friendList);
                friendAddLists.addAll(otherFriends);
            }
            // The grouped list and its index map are published to the fields on the main thread,
            // so taps look up the list the adapter shows.
            e.onNext(friendAddLists);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friendOriginalLists -> {
                    // The map is replaced rather than merged, so letters missing from this result
                    // stop scrolling.
                    mTagMap.clear();
                    mTagMap.putAll(tagMap);
                    friendAddLists = friendOriginalLists;
                    addressBookFriendAdapter.replaceData(friendOriginalLists);
                });
    }

    /**
     * @Method_Name: checkCountName
     * @Description:判断是否包含汉字
     * @param text
     * @return boolean
     */
    public boolean checkCountName(String text){
        // Returns true when text contains any character from U+4E00 to U+9FA5. It is called with
        // one character, so a Chinese first character gives true and "A" gives false.
        Pattern p=Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m=p.matcher(text);
        return m.find();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes only the subscription last stored in msubscribe, so that its result can no
        // longer update a stopped screen.
        if (null != msubscribe) {
            msubscribe.dispose();
        }
    }

    /**
     * 加入取消订阅
     *
     */
    private void addSubscription(int postsez) {
        // postsez is an adapter position in friendAddLists, which counts header rows, so it must
        // point at a user row.
        FriendList eitFriendPoPuWindowLetterData = friendAddLists.get(postsez);

        // A follow value of "0" means not yet followed and sends a follow request; any other value
        // sends an unfollow.
        if (eitFriendPoPuWindowLetterData.getFollow().equals("0")) {
            WeiboBSAddUserFocus subscriptionDatum = new WeiboBSAddUserFocus(
                    this, eitFriendPoPuWindowLetterData.getUserid());
            subscriptionDatum.asyncExecute();
            subscriptionDatum.setOnSuccessHandler((service, result) -> {
                // Only a result of 100 is success: the row's flag becomes "1" and the grouped list
                // is redrawn. Otherwise a failure toast shows.
                if ((int)result==100) {
                    friendAddLists.get(postsez).setFollow("1");
                    // 刷新列表
                    addressBookFriendAdapter.replaceData(friendAddLists);
                } else {
                    ToastUtils.show(getString(R.string.general_focus_failure));
                }
            });
            subscriptionDatum.setOnFaultHandler((service, fault) -> ToastUtils.show(getString(R.string.general_focus_failure)));
        } else {
            WeiboBSDelUserFocus subscriptionDatum = new WeiboBSDelUserFocus(
                    this, eitFriendPoPuWindowLetterData.getUserid());
            subscriptionDatum.setOnSuccessHandler((service, result) -> {
                // On 100 the row's flag returns to "0" and the list is redrawn; any other result
                // or a fault shows the unfollow-failure toast.
                if ((int)result==100) {
                    friendAddLists.get(postsez).setFollow("0");
                    // 刷新列表
                    addressBookFriendAdapter.replaceData(friendAddLists);
                } else {
                    ToastUtils.show(getString(R.string.general_focus_cancel_failure));
                }
            });
            subscriptionDatum.setOnFaultHandler((service, fault) -> ToastUtils.show(getString(R.string.general_focus_cancel_failure)));
            subscriptionDatum.asyncExecute();
        }
    }
}
