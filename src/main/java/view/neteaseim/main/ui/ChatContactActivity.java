/*
 * Lets the user tick contacts and then create a team, add members to a team, or remove members,
 * through the NetEase IM TeamService. When the "type" extra is "add", contacts come page by page
 * from GETBSFollow; otherwise they come from the UrlListData list passed in the intent, without
 * the current user. Each time the list changes, DataProcessing sorts and groups it on an io
 * thread. On the main thread it publishes the grouped rows to friendAddLists and the adapter, and
 * the letter positions to mTagMap, which the right-hand index bar uses to scroll. Taps on rows
 * fill accounts (and Name in add mode), and the title bar's right button sends them to the
 * matching TeamService call.
 */
package view.neteaseim.main.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.bratania.android.utils.StringUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowAdapter;
import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowRightAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.model.FriendList;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import view.neteaseim.EaseConstant;
import view.neteaseim.main.adapter.ChatContactAdapter;
import view.neteaseim.main.domain.UrlListData;

public class ChatContactActivity extends AppActivity {

    TitleBar title_bar;
    RecyclerView recycler_all, recycler_right;
    EitFriendPoPuWindowRightAdapter eitFriendPoPuWindowRightAdapter;
    ChatContactAdapter chatContactAdapter;
    private Disposable msubscribe;
    private StickyHeadersLinearLayoutManager<EitFriendPoPuWindowAdapter> stickyHeadersLinearLayoutManager;
    /**
     * Maps each group letter to the adapter position of its header row; it is replaced wholesale
     * after each DataProcessing pass.
     */
    private final HashMap<String, Integer> mTagMap = new HashMap<>();
    String[] rightStr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    List<String> rightList = new ArrayList<>(Arrays.asList(rightStr));
    String uid;
    String Type, TeamName;
    String teamId;
    /**
     * Holds the team's session ids joined as "#~id1#~id2", used to mark followed users who are
     * already members.
     */
    String sessionIdList = "";
    User user;
    /**
     * Contacts in arrival order, before sorting or grouping; load-more appends to it and refresh
     * empties it.
     */
    List<FriendList> friendOriginalList = new ArrayList<>();
    /**
     * The grouped list that is on screen, header rows included, so an index here is the same as an
     * adapter position.
     */
    List<FriendList> friendAddLists = new ArrayList<>();
    List<UrlListData> mUrlList;
    /**
     * Selected ids sent to TeamService; in add mode each carries the "fm-" prefix, in remove mode
     * it is the raw session id.
     */
    List<String> accounts = new ArrayList<>();
    /**
     * Notes of the users selected in add mode, appended to the team name when a team is created.
     */
    List<String> Name = new ArrayList<>();

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        recycler_all = findViewById(R.id.recycler_all);
        recycler_right = findViewById(R.id.recycler_right);

    }

    @Override
    protected void initData() {

        mUrlList = (List<UrlListData>) getIntent().getSerializableExtra("UrlListData");
        Type = getIntent().getStringExtra("type");
        teamId = getIntent().getStringExtra("teamId");
        user = NMApplicationContext.getInstance().getCurrentUser();
        if (null != user) {
            uid = user.getServerId();
        }
        // Built only when an existing team is being edited; for example session ids fm-7 and fm-9
        // give "#~fm-7#~fm-9".
        if (null != mUrlList && mUrlList.size() > 0 && null != teamId && teamId.length() > 0) {
            for (UrlListData member : mUrlList) {
                sessionIdList = String.format("%s#~%s", sessionIdList, member.getSessionId());
            }
        }

        // Any type other than "add" is treated as member removal throughout this class.
        if (Type.equals("add")) {
            title_bar.setTitle(R.string.Ac_ChatContact_name);
        } else {
            title_bar.setTitle(R.string.Ac_ChatContact_name1);
        }
        title_bar.setRightTitle(R.string.common_step_complete);

        recycler_all.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_all.setItemAnimator(new DefaultItemAnimator());
        // The sticky manager replaces the plain one set just above, and the index bar scrolls
        // through it.
        stickyHeadersLinearLayoutManager = new StickyHeadersLinearLayoutManager<>(getActivity());
        recycler_all.setLayoutManager(stickyHeadersLinearLayoutManager);
        recycler_all.setHasFixedSize(true);
        recycler_all.setNestedScrollingEnabled(false);// 是否可以滑动
        // No row is pinned as a sticky header, because isStickyHeader always returns false.
        chatContactAdapter = new ChatContactAdapter(getActivity(), null) {

            @Override
            public boolean isStickyHeader(int position) {
                return false;
            }
            @Override
            protected void setOnClickChoose(int position) {
                // The position indexes friendAddLists, which holds the same grouped list the
                // adapter shows, header rows included.
                if (Type.equals("add")) {
                    if (friendAddLists.get(position).isChoose()) {
                        accounts.remove("fm-" + friendAddLists.get(position).getUserid());
                        Name.remove(friendAddLists.get(position).getNote());
                    } else {
                        accounts.add("fm-" + friendAddLists.get(position).getUserid());
                        Name.add(friendAddLists.get(position).getNote());
                    }
                } else {
                    if (friendAddLists.get(position).isChoose()) {
                        accounts.remove(friendAddLists.get(position).getUserid());
                    } else {
                        accounts.add(friendAddLists.get(position).getUserid());
                    }
                }
                // The flip comes after the account update, so the checks above read the state from
                // before the tap and then add or remove to match it.
                friendAddLists.get(position).setChoose(!friendAddLists.get(position).isChoose());
                chatContactAdapter.replaceData(friendAddLists);
            }

        };
        recycler_all.setAdapter(chatContactAdapter);

        // The orientation is horizontal, so the 28 spans are rows, and the 27 index entries (A to
        // Z plus "#") fit in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 28);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_right.setLayoutManager(gridLayoutManager);
        eitFriendPoPuWindowRightAdapter = new EitFriendPoPuWindowRightAdapter(null) {
            @Override
            protected void onItemClick(String name) {
                // Letters with no group in the current list have no entry, so tapping them does
                // nothing.
                Integer pos = mTagMap.get(name);
                if (pos != null) {
                    stickyHeadersLinearLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        };
        recycler_right.setAdapter(eitFriendPoPuWindowRightAdapter);
        eitFriendPoPuWindowRightAdapter.replaceData(rightList);
        final SmartRefreshLayout refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        if (Type.equals("add")) {
            // Clearing the list before the refresh makes getFriendList send empty first and last
            // ids and start over. Load-more keeps the list, so it sends the ids of what is already
            // loaded.
            refreshLayout.setOnRefreshListener(refreshLayout1 -> {

                friendOriginalList = new ArrayList<>();
                getFriendList(refreshLayout1);

            });
            refreshLayout.setOnLoadMoreListener(this::getFriendList);
            // The first load passes no layout, so there is no refresh animation to finish.
            getFriendList(null);
        } else {
            // In removal mode there is no remote source, so refresh and load-more only end their
            // animation after 500 ms.
            refreshLayout.setOnRefreshListener(refreshLayout1 -> refreshLayout1.finishRefresh(500));
            refreshLayout.setOnLoadMoreListener(refreshLayout1 -> refreshLayout1.finishLoadMore(500));

            friendOriginalList = new ArrayList<>();
            // Entries with an empty name are skipped, and so is any entry whose session id
            // contains the current user's uid, so the user cannot remove themselves.
            for (UrlListData member : mUrlList) {
                if (null != member.getName() && member.getName().length() > 0) {
                    if (!member.getSessionId().contains(uid)) {
                        friendOriginalList.add(new FriendList(member.getSessionId(), member.getName(), member.getAvatar()));
                    }
                }
            }
            // With no candidates, nothing is processed and the adapter keeps the null data it was
            // built with.
            if (friendOriginalList.size() > 0) {
                DataProcessing(friendOriginalList, null);
            }
        }
        title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // Nothing happens when Tool.needBlockThisClickEvent returns true.
                if (Tool.needBlockThisClickEvent()) {
                    return;
                }
                if (null == accounts || accounts.size() == 0) {
                    Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_selecting_contact), Toast.LENGTH_SHORT).show();
                } else {
                    // Add mode with no teamId creates a new team; add mode with a teamId invites
                    // into that team.
                    if (Type.equals("add")) {
                        if (null == teamId || teamId.length() <= 0) {// 创建群
                            createTeam();
                        } else {// 添加成员
                            addMembersEx();
                        }
                    } else {// 移除成员
                        removeMembers();
                    }
                }
            }
        });
    }

    private void getFriendList(RefreshLayout refreshLayout) {
        // With no signed-in user, the list is emptied and any running refresh or load-more is
        // ended, so the spinner does not hang.
        if (user == null) {
            friendAddLists = new ArrayList<>();
            chatContactAdapter.replaceData(friendAddLists);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            return;
        }
        // Seeds the team name with the user's second name; createTeam later appends the selected
        // notes to it.
        TeamName = user.getSecondName();
        String maxId = "", minId = "";
        // The first and last user ids loaded so far go to GETBSFollow with "20" and "0"; after a
        // refresh has cleared the list, both ids are empty strings.
        if (friendOriginalList != null && friendOriginalList.size() > 0) {
            maxId = friendOriginalList.get(0).getUserid();
            minId = friendOriginalList.get(friendOriginalList.size() - 1).getUserid();
        }
        GETBSFollow bsFollow = new GETBSFollow(getActivity(), uid, maxId, minId, "20", "0");
        bsFollow.setOnSuccessHandler((service, response) -> {
            if (response != null) {
                ArrayList<Follow.Users> data = (ArrayList<Follow.Users>) response;
                // Falls back to "" when there is no user or server id, so the self-exclusion below
                // skips nobody.
                String currentUserId = NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId()) ? NMApplicationContext.getInstance().getCurrentUser().getServerId() : "";
                for (Follow.Users user : data) {
                    FriendList fri;
                    // The uid is matched against whole joined ids with the "fm-" prefix that team
                    // members' accounts carry. Matching users get the extra true argument,
                    // which marks them as already in the team.
                    if ((sessionIdList + "#~").contains("#~fm-" + user.getUid() + "#~"))
                        fri = new FriendList(user.getUid(), user.getNickname(), user.getFace(), true);
                    else fri = new FriendList(user.getUid(), user.getNickname(), user.getFace());
                    if (!currentUserId.equals(user.getUid())) {
                        friendOriginalList.add(fri);
                    }
                }
            }
            // Runs even when the response is null, so the refresh animation is still finished
            // through DataProcessing.
            DataProcessing(friendOriginalList, refreshLayout);
        });
        // On failure only the animations are ended; the list already shown stays as it was.
        bsFollow.setOnFaultHandler((service, error) -> {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
        });
        bsFollow.asyncExecute();
    }

    /**
     * Sorts and groups a copy of the contacts off the main thread, then swaps the result into the
     * adapter. Grouped rows are ordered as the lettered groups in sort order, followed by a single
     * "#" group if any entries need it.
     */
    public void DataProcessing(List<FriendList> friendListsAll, RefreshLayout refreshLayout) {
        // Copying keeps the sort from reordering friendOriginalList, which getFriendList reads for
        // its first and last ids.
        List<FriendList> list = new ArrayList<>(friendListsAll);
        HashMap<String, Integer> tagMap = new HashMap<>();
        // Each call overwrites msubscribe, so only the latest pass can be disposed in onStop.
        msubscribe = Observable.create((ObservableOnSubscribe<List<FriendList>>) emitter -> {
            //处理请求, 这里是异步线程
            List<FriendList> letteredFriends = new ArrayList<>();
            List<FriendList> hashFriends = new ArrayList<>();
            // Notes are compared with a Chinese-locale Collator, and a null note sorts as an empty
            // string.
            Collections.sort(list, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.getNote() == null ? "" : o1.getNote(), o2.getNote() == null ? "" : o2.getNote()));
            if (list.size() > 0) {
                for (int x = 0; x < list.size(); x++) {
                    list.get(x).setItemType(2);
                    // An entry whose note starts with a CJK character stays in the lettered groups
                    // under its own getFist(). Any other first character is forced into "#". An
                    // empty or null note also stays in letteredFriends.
                    if (list.get(x).getNote() != null && list.get(x).getNote().length() != 0) {
                        if (checkCountName(list.get(x).getNote().substring(0, 1))) {
                            letteredFriends.add(list.get(x));
                        } else {
                            list.get(x).setFist("#");
                            hashFriends.add(list.get(x));
                        }
                    } else letteredFriends.add(list.get(x));
                }
            }

            List<FriendList> addLists = new ArrayList<>();
            for (int i = 0; i < letteredFriends.size(); i++) {
                FriendList entity = letteredFriends.get(i);
                // A header row is added whenever the initial changes, and tagMap records the
                // adapter position of that header. For example, initials A, A, B give header A at
                // 0, items at 1 and 2, and header B at 3.
                if (i == 0 || !TextUtils.equals(entity.getFist(), letteredFriends.get(i - 1).getFist())) {
                    tagMap.put(entity.getFist(), addLists.size());
                    addLists.add(new FriendList(entity.getFist()));
                }
                addLists.add(entity);
            }
            // The "#" group always comes after every lettered group, whatever its sort position.
            if (hashFriends.size() > 0) {
                tagMap.put("#", addLists.size());
                addLists.add(new FriendList("#"));
                addLists.addAll(hashFriends);
            }

            emitter.onNext(addLists);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(groupedFriends -> {//主线程, 处理结果
            // The animations end here rather than in the network callback, so they stop only once
            // the grouped list is ready.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            // The index map and the list the taps read are swapped in here, on the main thread.
            // The map is rebuilt from scratch on every pass, so letters from an earlier list
            // never keep stale positions.
            mTagMap.clear();
            mTagMap.putAll(tagMap);
            friendAddLists = groupedFriends;
            chatContactAdapter.replaceData(groupedFriends);
        });
    }

    /**
     * Returns true when the string contains any character in the range U+4E00 to U+9FA5.
     * DataProcessing passes only the first character of a note.
     */
    public boolean checkCountName(String str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        return mat.find();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing the running pass keeps its result from reaching the adapter after the activity
        // has stopped.
        if (null != msubscribe) {
            msubscribe.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nim_chat_contact_activity;
    }

    /**
     * 添加群成员
     */
    public void addMembersEx() {
        ZLoadingDialog(getString(R.string.general_loading_up));
        // Sends the selected "fm-" accounts with a localized invitation message and an empty extra
        // string.
        NIMClient.getService(TeamService.class).addMembersEx(teamId, accounts, getString(R.string.Ac_ChatContact_invitation_add), "").setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                ZLoadingDismiss();
                accounts.clear();
                accounts = new ArrayList<>();
                // On success the selection is emptied before BrataniaApplication.finishActivity(2)
                // is called.
                BrataniaApplication.finishActivity(2);
            }

            @Override
            public void onFailed(int code) {
                ZLoadingDismiss();
                Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_invitation_add_failure), Toast.LENGTH_SHORT).show();
                // Both failure paths show the same toast and close the screen, so a retry means
                // opening the screen again.
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                ZLoadingDismiss();
                Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_invitation_add_failure), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 创建群
     */
    public void createTeam() {
        ZLoadingDialog(getString(R.string.general_loading_up));
        // Notes are appended to the second name, comma separated; for example a second name "S"
        // with notes "a" and "b" gives "S,a,b".
        for (String note : Name) {
            TeamName = String.format("%s,%s", TeamName, note);
        }
        // An advanced team is created with free verification and open update rights; invitees join
        // without approval and every member may invite.
        TeamTypeEnum type = TeamTypeEnum.Advanced;  // 群类型：高级群
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();    // 创建高级群时设置的属性
        fields.put(TeamFieldEnum.Name, TeamName); // 群名称
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);  // 群验证方式
        fields.put(TeamFieldEnum.TeamUpdateMode, TeamUpdateModeEnum.All);
        fields.put(TeamFieldEnum.TeamExtensionUpdateMode, TeamExtensionUpdateModeEnum.All);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", accounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult createTeamResult) {
                ZLoadingDismiss();
                // After BrataniaApplication.finishActivity(3), a group ChatActivity is opened on
                // the new team's id.
                BrataniaApplication.finishActivity(3);
                Intent intent = new Intent(ChatContactActivity.this, ChatActivity.class);
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("account", createTeamResult.getTeam().getId());
                startActivity(intent);
            }

            @Override
            public void onFailed(int code) {
                ZLoadingDismiss();
                Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_create_failure), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                ZLoadingDismiss();
                Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_create_failure), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 移除群成员
     */
    public void removeMembers() {
        ZLoadingDialog(getString(R.string.general_loading_up));
        // In removal mode, accounts holds the session ids taken from UrlListData, not "fm-"
        // prefixed ids.
        NIMClient.getService(TeamService.class).removeMembers(teamId, accounts).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ZLoadingDismiss();
                accounts.clear();
                accounts = new ArrayList<>();
                // The success path mirrors addMembersEx: it clears the selection, then calls
                // BrataniaApplication.finishActivity(2).
                BrataniaApplication.finishActivity(2);
            }

            @Override
            public void onFailed(int code) {
                ZLoadingDismiss();
                Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_delete_failure), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                ZLoadingDismiss();
                Toast.makeText(ChatContactActivity.this, getString(R.string.Ac_ChatContact_delete_failure), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
