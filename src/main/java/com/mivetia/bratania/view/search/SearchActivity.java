/*
 * Searches a list handed over in the launching intent and shows the matches in a RecyclerView.
 * initData reads the "type" extra: "1" puts serialized FriendList items behind a ContactAdapter,
 * and "2" puts RecentContactExtension items behind a MessageFragmentAdapter. The keyboard search
 * action calls Search, which filters the stored originals. Friend matches pass through
 * DataProcessing, which sorts and groups them with header rows on an IO thread and hands the
 * result to the adapter on the main thread. Tapping an item opens a profile web page or a chat,
 * and logs into NIMClient first when the client is not already logged in.
 */
package com.mivetia.bratania.view.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.home.adapter.ContactAdapter;
import com.mivetia.bratania.view.home.adapter.MessageFragmentAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.home.model.RecentContactExtension;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import view.neteaseim.im.DemoCache;
import view.neteaseim.main.ui.ChatActivity;
import view.neteaseim.uikit.uinfo.UserInfoHelper;

public class SearchActivity extends AppActivity {
    RecyclerView recycler;
    EditText search_ed;
    /**
     * Selects which list and adapter the screen uses; it is read once in initData and checked
     * again by the search-action handler and by Search, which do nothing for any value other than
     * "1" or "2".
     */
    String type;

    /**
     * Holds the latest DataProcessing subscription so onStop can dispose it; each search
     * overwrites it, so only the most recent one is disposed there.
     */
    private Disposable msubscribe;

    ContactAdapter contactAdapter;
    MessageFragmentAdapter messageFragmentAdapter;

    /**
     * Unfiltered friends from the intent, the source every friend search filters; friendAddLists
     * holds the last grouped result with its header rows.
     */
    List<FriendList> friendOriginalList = new ArrayList<>();
    List<FriendList> friendAddLists = new ArrayList<>();

    /**
     * Unfiltered recent contacts from the intent, and below them the subset that matched the last
     * search.
     */
    List<RecentContactExtension> recentContactList = new ArrayList<>();
    List<RecentContactExtension> recentContactListSearch = new ArrayList<>();

    /**
     * initData dereferences both views, so they must be bound here first.
     */
    @Override
    protected void initView() {
        search_ed = (EditText) findViewById(R.id.search_ed);
        recycler = (RecyclerView) findViewById(R.id.recycler);

    }

    @Override
    protected void initData() {
        // A missing or empty type closes the activity and returns before any view or adapter is
        // set up.
        type = getIntent().getStringExtra("type");
        if (type == null || type.length() <= 0) {
            finish();
            return;
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        //固定大小
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);


        switch (type) {
            case "1":
                // Unchecked cast of the serialized extra. The adapter is built with null and gets
                // rows only through replaceData, so the list stays empty until a search runs.
                friendOriginalList = (List<FriendList>) getIntent().getSerializableExtra("FriendList");
                if (friendOriginalList == null || friendOriginalList.size() <= 0) {
                    finish();
                }
                contactAdapter = new ContactAdapter(getActivity(), null) {
                    @Override
                    public boolean isStickyHeader(int position) {
                        return false;
                    }

                    @Override
                    protected void setOnClickChoose(FriendList item) {  //查看资料
                        Intent intent = new Intent(getActivity(), H5YPActivity.class);
                        intent.putExtra("id", DescPassUtils.encode(item.getUserid()));
                        intent.putExtra("url", "PersonalCenterHome");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void setOnClickDirectMessages(FriendList item) {//点击私信
                        if (NIMClient.getStatus() == StatusCode.LOGINED) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatType", 1);
                            intent.putExtra("account", "fm-" + item.getUserid());
                            intent.putExtra("should_show_welcome", false);
                            startActivity(intent);
                            finish();
                        } else {
                            User currentUser = NMApplicationContext.getInstance().getCurrentUser();
                            if (currentUser != null) {
                                String serverId = "fm-" + currentUser.getServerId();
                                // The cached account is the lowercased id, while LoginInfo
                                // receives the id exactly as built.
                                DemoCache.setAccount(serverId.toLowerCase());
                                LoginInfo info = new LoginInfo(serverId, currentUser.getIMPassword());
                                RequestCallback<LoginInfo> callback =
                                        new RequestCallback<LoginInfo>() {
                                            @Override
                                            public void onSuccess(LoginInfo param) {
                                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                                intent.putExtra("chatType", 1);
                                                intent.putExtra("account", "fm-" + item.getUserid());
                                                intent.putExtra("should_show_welcome", false);
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                // On failure only a short toast appears; no chat
                                                // opens and the search screen stays.
                                                Toast.makeText(getActivity(), "code", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onException(Throwable exception) {

                                            }
                                        };
                                // The login is asynchronous, so the chat opens only from the
                                // callback once login completes.
                                NIMClient.getService(AuthService.class).login(info)
                                        .setCallback(callback);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                };
                recycler.setAdapter(contactAdapter);
                break;
            case "2":
                recentContactList = (List<RecentContactExtension>) getIntent().getSerializableExtra("RecentContactExtension");
                if (recentContactList == null || recentContactList.size() <= 0) {
                    finish();
                }
                messageFragmentAdapter = new MessageFragmentAdapter(getActivity(), null) {
                    @Override
                    protected void onItemClick(RecentContact recent, final int position) {
                        if (NIMClient.getStatus() == StatusCode.LOGINED) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                                intent.putExtra("chatType", 1);
                            } else if (recent.getSessionType() == SessionTypeEnum.Team) {
                                intent.putExtra("chatType", 2);
                            }
                            intent.putExtra("account", recent.getContactId());
                            startActivity(intent);
                            finish();
                        } else {
                            User currentUser = NMApplicationContext.getInstance().getCurrentUser();
                            if (currentUser != null) {
                                String serverId = "fm-" + currentUser.getServerId();
                                DemoCache.setAccount(serverId.toLowerCase());
                                LoginInfo info = new LoginInfo(serverId, currentUser.getIMPassword());
                                RequestCallback<LoginInfo> callback =
                                        new RequestCallback<LoginInfo>() {
                                            @Override
                                            public void onSuccess(LoginInfo param) {
                                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                                                    intent.putExtra("chatType", 1);
                                                } else if (recent.getSessionType() == SessionTypeEnum.Team) {
                                                    intent.putExtra("chatType", 2);
                                                }
                                                intent.putExtra("account", recent.getContactId());
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                Toast.makeText(getActivity(), "code", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onException(Throwable exception) {

                                            }
                                        };
                                NIMClient.getService(AuthService.class).login(info)
                                        .setCallback(callback);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                    }
                };
                recycler.setAdapter(messageFragmentAdapter);
                break;
        }

        findViewById(R.id.back_image).setOnClickListener(v -> {
            finish();
        });

        // Non-blank trimmed text hides the keyboard and runs Search. Blank text clears the current
        // results by giving the adapter a fresh empty list. Returning false leaves the editor
        // action unconsumed, so default handling still runs.
        search_ed.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (search_ed.getText().toString().trim().length() > 0) {
                    ((InputMethodManager) (Objects.requireNonNull(getActivity()).getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)))
                            .hideSoftInputFromWindow(search_ed.getWindowToken(), 0);
                    Search(search_ed.getText().toString().trim());
                } else {
                    switch (type) {
                        case "1":
                            friendAddLists = new ArrayList<>();
                            contactAdapter.replaceData(friendAddLists);
                            break;
                        case "2":
                            recentContactListSearch = new ArrayList<>();
                            messageFragmentAdapter.replaceData(recentContactListSearch);
                            break;
                    }
                }
            }
            return false;
        });

    }

    /**
     * Friend results are grouped asynchronously through DataProcessing. Recent-contact results
     * replace the adapter data at once on the calling thread. Both paths rebuild from the
     * unfiltered originals, so each search is independent of the previous one.
     */
    public void Search(String text) {
        switch (type) {
            case "1":
                // Example: text "an" against notes "Anna", "Dan" and null keeps only "Dan".
                List<FriendList> friendLists = new ArrayList<>();
                for (FriendList friendList : friendOriginalList) {
                    // This is a plain case-sensitive substring match on the note. A friend with a
                    // null note is skipped.
                    if (friendList.getNote() != null && friendList.getNote().contains(text)) {
                        friendLists.add(friendList);
                    }
                }
                DataProcessing(friendLists, null);
                break;
            case "2":

                recentContactListSearch = new ArrayList<>();
                for (RecentContactExtension recentContactExtension : recentContactList) {
                    if (recentContactExtension.getRecentContact() != null) {
                        // Entries without a RecentContact are skipped; the others match when the
                        // display name that UserInfoHelper gives for the contact id and session
                        // type contains the text.
                        if (UserInfoHelper.getUserTitleName(recentContactExtension.getRecentContact().getContactId(), recentContactExtension.getRecentContact().getSessionType()).contains(text)) {
                            recentContactListSearch.add(recentContactExtension);
                        }
                    }
                }
                messageFragmentAdapter.replaceData(recentContactListSearch);
                break;
        }

    }

    /*数据处理*/
    @SuppressLint("CheckResult")
    public void DataProcessing(List<FriendList> list, RefreshLayout refreshLayout) {
        // Copies the input so that sorting never reorders the caller's list; the input must be
        // non-null, because the ArrayList copy constructor throws on null.
        List<FriendList> friendOriginalLists = new ArrayList<>(list);
        // The body runs on the IO scheduler and the result reaches the adapter on the main thread.
        // The body sets item types and first-letter values on the shared FriendList objects and
        // assigns the friendAddLists field from that IO thread.
        msubscribe = Observable.create((ObservableOnSubscribe<List<FriendList>>) emitter -> {
            // This local shadows the field of the same name, so the unfiltered originals are left
            // untouched.
            List<FriendList> friendOriginalList = new ArrayList<>();
            List<FriendList> friend_noList = new ArrayList<>();
            //集合排序
            Collections.sort(friendOriginalLists, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.getNote() == null ? "" : o1.getNote(), o2.getNote() == null ? "" : o2.getNote()));
            if (friendOriginalLists.size() > 0) {
                for (FriendList friend : friendOriginalLists) {
                    friend.setItemType(2);
                    if (friend.getNote() != null && friend.getNote().length() != 0) {
                        // Notes that start with a character in the CJK range go to the main list
                        // and keep their existing first-letter value. Other non-empty notes get
                        // "#" and go to friend_noList, and null or empty notes stay in the main
                        // list. Example: "张三", "Bob" and "" give main ["张三", ""] and "#" list
                        // ["Bob"].
                        if (checkCountName(friend.getNote().substring(0, 1))) {
                            friendOriginalList.add(friend);
                        } else {
                            friend.setFist("#");
                            friend_noList.add(friend);
                        }
                    } else {
                        friendOriginalList.add(friend);
                    }
                }
            }

            friendAddLists = new ArrayList<>();

            // Inserts a header row before the first item and wherever the first-letter value
            // changes from the previous item; TextUtils.equals treats two nulls as equal. Example:
            // values A, A, B give [A header, a1, a2, B header, b]. Equal values that are not
            // adjacent would each get their own header.
            for (int i = 0; i < friendOriginalList.size(); i++) {
                FriendList name = friendOriginalList.get(i);
                if (i == 0) {
                    friendAddLists.add(new FriendList(name.getFist()));
                    friendAddLists.add(name);
                } else {
                    if (!TextUtils.equals(name.getFist(), friendOriginalList.get(i - 1).getFist())) {
                        friendAddLists.add(new FriendList(name.getFist()));
                    }
                    friendAddLists.add(name);
                }
            }
            // Every note that does not start with a CJK character lands after one "#" header at
            // the end of the list.
            if (friend_noList.size() > 0) {
                friendAddLists.add(new FriendList("#"));
                friendAddLists.addAll(friend_noList);
            }
            emitter.onNext(friendAddLists);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactLists -> {
                    // Search passes null here. When a RefreshLayout is given, both load-more and
                    // refresh are finished with a 500 ms delay before the adapter is updated.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(500);
                        refreshLayout.finishRefresh(500);
                    }
                    contactAdapter.replaceData(contactLists);
                });
    }

    //判断是否中文  true是中文
    public boolean checkCountName(String str) {
        // find() succeeds if any character lies in U+4E00 to U+9FA5; DataProcessing passes only
        // the first character, so it tests just that one. An empty string returns false, and the
        // pattern is recompiled on every call.
        String regEx = "[\\u4E00-\\u9FA5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        return mat.find();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing drops a grouping result still in flight, so the adapter is not updated after
        // the activity stops.
        if (msubscribe != null) {
            msubscribe.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; it must contain search_ed, recycler and back_image,
        // which initView and initData look up.
        return R.layout.activity_search;
    }
}
