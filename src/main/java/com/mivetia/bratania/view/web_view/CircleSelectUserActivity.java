/*
 * Lists the users the current user follows so they can be invited to a circle, paging through them
 * with pull-to-refresh and load-more. getFriendList takes sinceId and maxId from the first and
 * last entries of usersList, passes them to the follow request, and appends the results without
 * the user's own entry. A refresh first empties the list, so the request starts over. Tapping a
 * user who is not yet invited marks them invited locally and sends the invite request for the
 * circle id.
 */
package com.mivetia.bratania.view.web_view;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.core.mode.uploadAlbum.biz.BSSocialCircleInviteUser;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.web_view.adapter.CircleSelectUserAdapter;

import java.util.ArrayList;
import java.util.List;

//朋友圈邀请好友
public class CircleSelectUserActivity extends AppActivity {
    SmartRefreshLayout smartrefreshlayout;
    CircleSelectUserAdapter contactAdapter;
    RecyclerView recycler;
    String id;

    /**
     * List built up across pages; replaced by a new empty list on refresh and handed whole to the
     * adapter after each change.
     */
    List<Follow.Users> usersList = new ArrayList<>();

    @Override
    protected void initView() {

        smartrefreshlayout = findViewById(R.id.smart_refresh_layout);
        recycler = findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {

        id = getIntent().getStringExtra("id");

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        contactAdapter = new CircleSelectUserAdapter(CircleSelectUserActivity.this, null);
        contactAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Only entries whose invitation flag is not "1" react, so a second tap on the same
            // user sends no further request.
            if (!usersList.get(position).getInvitation().equals("1")) {
                //未邀请才可以点击 进行邀请 否则不进行操作
                //邀请设置为1
                usersList.get(position).setInvitation("1");
                // The flag is set before the request is sent, so the row shows as invited whatever
                // the request's outcome.
                contactAdapter.replaceData(usersList);
                SocialCircleInviteUser(usersList.get(position).getUid());//邀请
            }
        });

        recycler.setAdapter(contactAdapter);

        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setDisableContentWhenLoading(true);
        //下拉刷新
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            // An empty list leaves sinceId and maxId empty, so the request fetches the first page
            // again.
            usersList = new ArrayList<>();
            getFriendList(refreshLayout);
        });
        //加载更多
        smartrefreshlayout.setOnLoadMoreListener(this::getFriendList);

        //关注好友列表，不用窗体加载框一直在旋转
        getFriendList(null);
    }

    /**
     * 朋友圈 邀请用户
     */
    private void SocialCircleInviteUser(String uid) {
        BSSocialCircleInviteUser bsSocialCircleInviteUser = new BSSocialCircleInviteUser(this, id, uid);
        bsSocialCircleInviteUser.setOnSuccessHandler((service, data) -> {
            Integer.parseInt(data.toString());//接口状态码
        });
        bsSocialCircleInviteUser.asyncExecute();
    }

    private void getFriendList(RefreshLayout refreshLayout) {
        User user = NMApplicationContext.getInstance().getCurrentUser();
        // Without a logged-in user nothing is requested.
        if (user == null) {
            return;
        }
        String userId = user.getServerId();

        String sinceId = "";
        String maxId = "";
        // Example: with uids a through z loaded, sinceId is a and maxId is z; with an empty list
        // both stay empty strings.
        if (usersList != null && usersList.size() > 0) {
            sinceId = usersList.get(0).getUid();
            maxId = usersList.get(usersList.size() - 1).getUid();
        }

        GETBSFollow getBSFollow = new GETBSFollow(this.getActivity(), userId, sinceId, maxId, "20", "0");
        getBSFollow.setOnSuccessHandler((service, data) -> {

            // refreshLayout is null for the initial load, so only refresh and load-more calls
            // finish an indicator, each after a 500 ms delay.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);//完成加载
                refreshLayout.finishRefresh(500);//完成刷新
            }

            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<Follow.Users> usersArrayList = (ArrayList<Follow.Users>) data;

                for (Follow.Users users : usersArrayList) {
                    // The current user's own entry is dropped from the results.
                    if (!userId.equals(users.getUid())) {//去除自己
                        usersList.add(users);
                    }
                }
                contactAdapter.replaceData(usersList);
            }
        });
        getBSFollow.setOnFaultHandler((service, ex) -> {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);//完成加载
                refreshLayout.finishRefresh(500);//完成刷新
            }
            // On failure the adapter still gets the current list, so rows already loaded stay
            // shown.
            contactAdapter.replaceData(usersList);
        });
        getBSFollow.asyncExecute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_select_user;
    }
}
