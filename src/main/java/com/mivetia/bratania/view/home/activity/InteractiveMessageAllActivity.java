/*
 * Shows one category of interactive messages, chosen by the "type", "title" and "icon" intent
 * extras, as a paged, pull-to-refresh list. Rows can be swiped to delete, bulk-deleted, opened in
 * the in-app web page, or accepted and refused. initData wires up the adapter, the swipe menu and
 * the refresh listeners, then loads page 1 under a loading dialog. GetMessageList appends each
 * page to messageLists and hands that list to the adapter; DelMessage and
 * SocialCircleMessageProcessing change the same list after the server answers. Adapter positions
 * are used directly as indexes into messageLists, so the list and the shown rows must stay in
 * step.
 */
package com.mivetia.bratania.view.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.bar.TitleBar;
import com.lt.namespace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.mivetia.bratania.core.mode.interactiveMessage.MessageListData;
import com.mivetia.bratania.core.mode.interactiveMessage.SocialCircleMessageProcessingData;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSDelMessage;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSGetMessageList;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSSocialCircleMessageProcessing;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.home.adapter.InteractiveMessageAllAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息
 */

public class InteractiveMessageAllActivity extends AppActivity {
    TitleBar title_bar;
    SmartRefreshLayout smartrefreshlayout;
    SwipeRecyclerView recycler;
    InteractiveMessageAllAdapter interactiveMessageAdapter;
    /**
     * Backing list for every row. Refresh and the first load replace it with a new list, and each
     * callback passes the current one to the adapter through replaceData.
     */
    List<MessageListData.MessageList> messageLists;
    /**
     * Message category from the intent, sent with each list request, to the adapter, and as the
     * bulk-delete filter.
     */
    String type = "";
    String title = "";
    String icon = "";
    /**
     * 1-based page number for the next request. Refresh resets it to 1 and load-more adds 1, so
     * after two load-mores it asks for page 3.
     */
    int enditem = 1;
    String pageitem = "20";

    @Override
    protected void initView() {
        // initData reads these three fields, so they have to be bound before it runs.
        smartrefreshlayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        recycler = (SwipeRecyclerView) findViewById(R.id.recycler);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
    }

    @Override
    protected void initData() {

        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        icon = getIntent().getStringExtra("icon");
        this.title_bar.setTitle(title);
        messageLists = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        interactiveMessageAdapter = new InteractiveMessageAllAdapter(getActivity(), messageLists, type, icon);
        // Only these three child views are handled. Agree sends action "0", refuse sends "1", and
        // the user name opens the same page as a tap on the row.
        interactiveMessageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.agree_tv_type2) {
                SocialCircleMessageProcessing("0", position);
            } else if (view.getId() == R.id.refused_tv_type2) {
                SocialCircleMessageProcessing("1", position);
            } else if (view.getId() == R.id.tv_user_name_type2) {
                OnItemClick(position);
            }
        });

        // 设置监听器。
        recycler.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_90))
                    .setBackground(R.drawable.shape_message_left)
                    .setText(R.string.general_delete)
                    .setTextColor(Color.WHITE);
            swipeRightMenu.addMenuItem(deleteItem);
        });
        recycler.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // The menu is closed before the delete starts, and the adapter position doubles as the
            // index into messageLists.
            menuBridge.closeMenu();
            DelMessage(adapterPosition, "");
        });
        recycler.setAdapter(interactiveMessageAdapter);

        interactiveMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            OnItemClick(position);
        });


        // The list ignores touches while a refresh or load-more runs, so rows can't be tapped
        // while messageLists is being swapped or extended.
        this.smartrefreshlayout.setDisableContentWhenRefresh(true);
        this.smartrefreshlayout.setDisableContentWhenLoading(true);
        this.smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            enditem = 1;
            // Page 1 starts from a new empty list so the fetched rows aren't appended to the old
            // ones.
            messageLists = new ArrayList<>();
            GetMessageList(refreshLayout);
        });
        this.smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more keeps messageLists and appends the next page to it.
            enditem++;
            GetMessageList(refreshLayout);
        });
        enditem = 1;
        messageLists = new ArrayList<>();
        // The first load passes null, so its callbacks only dismiss this dialog and have no
        // refresh layout to finish.
        ZLoadingDialog(getString(R.string.general_obtaining_data));
        GetMessageList(null);

        findViewById(R.id.message_delete)
                .setOnClickListener(v -> DelMessage(-1, type));
    }


    /**
     * 删除消息
     */
    public void DelMessage(int position, String type) {
        ZLoadingDialog(getString(R.string.general_delete_data));
        BSDelMessage bsapp = null;
        if (position >= 0 && position < messageLists.size()) {
            bsapp = new BSDelMessage(getActivity(), messageLists.get(position).getId(), "");
        } else {
            bsapp = new BSDelMessage(getActivity(), "", type);
        }
        bsapp.setOnSuccessHandler((s, o) -> {
            ZLoadingDismiss();
            // Only a result of 100 changes the list, and the same range check chooses between
            // dropping one row and clearing them all. Any other result leaves the list alone and
            // shows a toast.
            if ((int) o == 100) {
                if (position >= 0 && position < messageLists.size()) {
                    messageLists.remove(position);
                } else {
                    messageLists.clear();
                }
                interactiveMessageAdapter.replaceData(messageLists);
            } else {
                String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_submit_no);
                Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
        // A failed request only closes the dialog and leaves the list as it was.
        bsapp.setOnFaultHandler((s, e) -> {
            ZLoadingDismiss();
        });
        bsapp.asyncExecute();
    }

    /**
     * 互动消息
     */
    public void GetMessageList(RefreshLayout refreshLayout) {
        BSGetMessageList bsapp = new BSGetMessageList(this, enditem + "", pageitem, type);
        bsapp.setOnSuccessHandler((s, o) -> {
            ZLoadingDismiss();
            if (refreshLayout != null) {
                // Both finishes are called because this one callback serves either gesture; each
                // ends its animation after 500 ms.
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            MessageListData messageList = (MessageListData) o;
            if (messageList != null && messageList.getList() != null &&
                    messageList.getList().size() > 0) {
                messageLists.addAll(messageList.getList());
            }
            // Shown even when nothing came back, so the rows stay in step with messageLists after
            // a refresh emptied it.
            interactiveMessageAdapter.replaceData(messageLists);
        });
        bsapp.setOnFaultHandler((s, e) -> {
            ZLoadingDismiss();
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            // On failure the list is shown as it stands, so a failed refresh leaves it empty.
            interactiveMessageAdapter.replaceData(messageLists);
        });
        bsapp.asyncExecute();
    }

    /**
     * 跳转
     */
    public void OnItemClick(int position) {
        Intent intent = new Intent(this, H5YPActivity.class);
        int type = Integer.parseInt(messageLists.get(position).getType());
        if (type == 2) {
            intent.putExtra("id", DescPassUtils.encode(messageLists.get(position).getMedia().getUid()));
            intent.putExtra("url", "PersonalCenterHome");
            startActivity(intent);
        } else if (type == 3) {
            intent.putExtra("id", DescPassUtils.encode(messageLists.get(position).getRefid()));
            intent.putExtra("url", "ActiveDetails");
            startActivity(intent);
        } else if (type == 4 || type == 6 || type == 7) {
            intent.putExtra("id", DescPassUtils.encode(messageLists.get(position).getRefid()));
            intent.putExtra("url", "ActiveDetails");
            startActivity(intent);
        } else if (type == 5) {
        } else if (type == 8) {
            intent.putExtra("id", DescPassUtils.encode(messageLists.get(position).getRefid()));
            intent.putExtra("url", "CircleJoinApplication");
            startActivity(intent);
        } else if (type >= 9 && type <= 19) {
            // The refid is wrapped in a small JSON text before encoding: refid 42 gives
            // {"id":"42", "type":"1"} followed by a space.
            intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + messageLists.get(position).getRefid() + "\", \"type\":\"1\"} "));
            intent.putExtra("url", "CircleHome");
            startActivity(intent);
        }
    }

    /**
     * 同意拒绝圈子
     */
    public void SocialCircleMessageProcessing(String type, int position) {
        BSSocialCircleMessageProcessing bsapp = new BSSocialCircleMessageProcessing(getActivity(),
                type, messageLists.get(position).getId());
        bsapp.setOnSuccessHandler((s, o) -> {
            SocialCircleMessageProcessingData data = (SocialCircleMessageProcessingData) o;
            if (data != null && data.getResultStatus() != -1) {
                if (data.getResultStatus() == 100) {
                    // Accept marks the row status "1" and refuse marks it "2", then the adapter is
                    // refreshed so the row reflects the change.
                    if (type.equals("0")) {
                        messageLists.get(position).setStatus("1");
                    } else {
                        messageLists.get(position).setStatus("2");
                    }
                    interactiveMessageAdapter.replaceData(messageLists);
                } else if (data.getResultStatus() == 201) {
                    // For statuses 201 and 202 the toast depends on the message mtype, checked in
                    // this order: "11", then "14" or "17", then everything else.
                    if (data.getMtype().equals("11")) {
                        String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_set_problem);
                        Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                        // Besides the toast, status 201 with mtype "11" also opens the profile
                        // page for the message's media uid.
                        Intent intent = new Intent(this, H5YPActivity.class);
                        intent.putExtra("id", DescPassUtils.encode(messageLists.get(position).getMedia().getUid()));
                        intent.putExtra("url", "PersonalCenterHome");
                        startActivity(intent);
                    } else if (data.getMtype().equals("14") ||
                            data.getMtype().equals("17")) {
                        String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_not_transfer);
                        Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                    } else {
                        String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_dealt_with);
                        Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                } else if (data.getResultStatus() == 202) {
                    if (data.getMtype().equals("11")) {
                        String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_submit_audit);
                        Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                    } else if (data.getMtype().equals("14") ||
                            data.getMtype().equals("17")) {
                        String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_no_permissions);
                        Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                    } else {
                        String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_dealt_with);
                        Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                } else if (data.getResultStatus() == 101) {
                    String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_uesr_no_circle);
                    Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            } else {
                String text = InteractiveMessageAllActivity.this.getString(R.string.interactive_message_submit_no);
                Toast.makeText(InteractiveMessageAllActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
        bsapp.asyncExecute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interactive_message;
    }
}
