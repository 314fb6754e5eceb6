/*
 * Lets the user search one chat session's message history by keyword and jump to a hit. initView
 * binds the views and initData reads the session id and type from the launching intent. initData
 * also wires the search key, the clear button and the list taps. A search asks the NIM message
 * service for up to 100 matching older messages, keeps them in imMessageList and hands them to the
 * adapter. Tapping a row reopens ChatActivity on the same session with that message as anchor. For
 * team chats, the accounts whose team nick or user name contains the keyword are passed along too.
 */
package view.neteaseim.main.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.mivetia.bratania.view.home.app.AppActivity;

import java.util.ArrayList;
import java.util.List;

import view.neteaseim.EaseConstant;
import view.neteaseim.main.adapter.InformationQueryAdapter;
import view.neteaseim.uikit.cache.NimUserInfoCache;
import view.neteaseim.uikit.cache.TeamDataCache;

// 信息查询
public class ChatInformationQueryActivity extends AppActivity {
    InformationQueryAdapter informationQueryAdapter;
    EditText search_ed;
    ImageView remove_img;
    RecyclerView recycler;
    private String sessionId;
    SessionTypeEnum sessionTypeEnum;
    private List<TeamMember> members;
    /**
     * Null until the first successful search. The click listener reads the tapped message from it
     * by adapter position, which relies on its order matching what was passed to replaceData.
     */
    List<IMMessage> imMessageList;
    @Override
    protected void initView() {
        search_ed = findViewById(R.id.search_ed);
        remove_img = findViewById(R.id.remove_img);
        recycler = findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        sessionId = getIntent().getStringExtra("account");
        // A missing chat-type extra defaults to single and gives P2P. Every other value is treated
        // as a team session.
        if (getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE) == EaseConstant.CHATTYPE_SINGLE) {
            sessionTypeEnum = SessionTypeEnum.P2P;
        } else {
            sessionTypeEnum = SessionTypeEnum.Team;
        }
        search_ed.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // Blank or whitespace-only input does nothing, so the keyboard stays open and no
                // query is sent.
                if (search_ed.getText().toString().trim().length() > 0) {
                    // 先把输入法隐藏
                    InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_ed.getWindowToken(), 0);
                    searchMessageHistory(search_ed.getText().toString().trim());
                }
            }
            // Returning false leaves the editor action unconsumed even after a search was started.
            return false;
        });
        remove_img.setOnClickListener(view -> {
            search_ed.setText("");
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        // Starts with no data. Rows appear only once replaceData is called with a search result.
        informationQueryAdapter = new InformationQueryAdapter(this, null);
        informationQueryAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // Maps the session type back to the chat-type extra, so ChatActivity opens the same
            // kind of chat this screen was launched for.
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
            }
            intent.putExtra("account", sessionId);
            intent.putExtra("anchor", imMessageList.get(i));
            startActivity(intent);
        });
        recycler.setAdapter(informationQueryAdapter);
    }

    // 历史记录查询
    public void searchMessageHistory(String search) {
        // An empty message built for this session acts as the anchor. The query runs toward older
        // messages (QUERY_OLD) and returns at most 100 results.
        NIMClient.getService(MsgService.class).searchMessageHistory(
                search,
                filterAccounts(search),
                MessageBuilder.createEmptyMessage(sessionId, sessionTypeEnum, 0), // 创建一个虚拟的消息实例
                QueryDirectionEnum.QUERY_OLD,
                100).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
               // A new list is built on each success, so results from an earlier search are
               // replaced rather than appended.
               imMessageList = new ArrayList<>();
               imMessageList.addAll(param);
               informationQueryAdapter.replaceData(imMessageList);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    /**
     * Builds the account filter for the search, using the typed keyword as the match text.
     * P2P sessions always get an empty list. A Team gets every member whose team
     * nick or user name contains the keyword.
     */
    private ArrayList<String> filterAccounts(String filter) {
        // filter by team nick or user name
        ArrayList<String> accounts = new ArrayList<>();

        if (sessionTypeEnum == SessionTypeEnum.Team) {
            if (members == null) {
                // The member list is fetched from the team cache only once and then reused for
                // every later search in this screen.
                members = TeamDataCache.getInstance().getTeamMemberList(sessionId);
            }
            if (members != null) {
                for (TeamMember member : members) {
                    if (member == null) {
                        continue;
                    }

                    String account = member.getAccount();
                    // The else-if adds each member's account at most once, even when both the team
                    // nick and the user name match.
                    if (match(member.getTeamNick(), filter)) {
                        accounts.add(account);
                    } else if (match(NimUserInfoCache.getInstance().getUserName(account), filter)) {
                        accounts.add(account);
                    }
                }
            }
        }

        return accounts;
    }

    private boolean match(String name, String filter) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // Only the name is lowercased, not the keyword. A keyword of "tom" matches the name
        // "Tommy", but "Tom" does not.
        return name.toLowerCase().contains(filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nim_chat_information_quer_activity;
    }
}
