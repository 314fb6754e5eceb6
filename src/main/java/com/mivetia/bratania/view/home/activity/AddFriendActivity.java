/*
 * Lets the user find people to follow. The list first shows recommended users. The search key
 * replaces it with keyword results, and picking a contact replaces it with phone-number results.
 * Keyword results page through the load-more gesture, using the last shown uid as the cursor and
 * the saved keywords; phone results and the recommended list never page. friendRecyclerData is
 * both what the adapter shows and what follow taps index into, so every fill path rebuilds it
 * before calling replaceData. The header rows open the QR scanner, the address-book screen, or a
 * popup with the user's own QR code.
 */
package com.mivetia.bratania.view.home.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.addfriend.SearchUsersData;
import com.mivetia.bratania.core.mode.addfriend.biz.BSSearchUsers;
import com.mivetia.bratania.core.mode.home_list.FocusDean;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSCommandmedialist;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.ZXingCode.ScanActivity;
import com.mivetia.bratania.view.home.adapter.FriendRecyclerAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.popuwindow.QrCodePoPuWindow;
import com.mivetia.bratania.view.model.FriendRecyclerData;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName AddFriendActivity
 * @Description   添加好友
 */
public class AddFriendActivity extends AppActivity {
    EditText search_ed;
    LinearLayout circle_add_sao_lin,circle_phone_code_lin,circle_add_code_lin;
    RecyclerView recycler;
    /**
     * friendRecyclerData is the list last handed to the adapter, and follow clicks read and update
     * rows by their position in it.
     */
    FriendRecyclerAdapter friendRecyclerAdapter;
    List<com.mivetia.bratania.view.model.FriendRecyclerData> friendRecyclerData;
    /**
     * Keeps the recommended users so that a blank search can restore them without another request;
     * it stays empty until getCommandMediaList succeeds.
     */
    List<FocusDean.Focus> focusList=new ArrayList<>();
    /**
     * Holds the last keyword page. When it is non-null and has users, load-more is enabled; it is
     * set to null for blank searches and phone results, so the gesture then only closes its
     * animation.
     */
    SearchUsersData searchUsersData;
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Keeps the term of the current keyword search so that load-more pages ask for the same term.
     */
    String keywords;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView() {
        search_ed=findViewById(R.id.search_ed);
        circle_add_sao_lin=findViewById(R.id.circle_add_sao_lin);
        circle_phone_code_lin=findViewById(R.id.circle_phone_code_lin);
        circle_add_code_lin=findViewById(R.id.circle_add_code_lin);
        // Clicks on the three header rows are routed to onClick in this activity.
        circle_add_sao_lin.setOnClickListener(this);
        circle_phone_code_lin.setOnClickListener(this);
        circle_add_code_lin.setOnClickListener(this);
        recycler=findViewById(R.id.recycler);
        smartrefreshlayout=findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initData() {
        // Only the IME search action is handled; returning false leaves the editor's default
        // handling in place.
        search_ed.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是“SEARCH”键
                  ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A fresh list is started here because SearchUsers appends keyword results to
                // friendRecyclerData rather than replacing it.
                friendRecyclerData=new ArrayList<>();
                // A blank or whitespace-only query restores the recommended list from focusList
                // and clears searchUsersData, so load-more stops paging old results.
                if (search_ed.getText().toString().trim().length()<=0){
                    for (FocusDean.Focus focus:focusList){
                        friendRecyclerData.add(new com.mivetia.bratania.view.model.FriendRecyclerData(focus.getUid(),focus.getName(),focus.getPhoto(),focus.getFollow()));
                    }
                    friendRecyclerAdapter.replaceData(friendRecyclerData);
                    searchUsersData=null;
                }else {
                    // This starts a new keyword search: Max is empty because no page has been
                    // shown yet, and the empty phone argument keeps SearchUsers in append mode.
                    SearchUsers(null,"",search_ed.getText().toString().trim(),"");
                }
            }
            return false;
        });
        //绑定数据
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        // The adapter starts with no data. Follow taps toggle the follow state of that row, and
        // item taps open the user's profile page in the web view, passing the uid encoded by
        // DescPassUtils and the page name PersonalCenterHome.
        friendRecyclerAdapter = new FriendRecyclerAdapter(this,null) {
            @Override
            protected void onFollowClick(int position) {
                addSubscription(position);
            }
            @Override
            protected void onItemClick(com.mivetia.bratania.view.model.FriendRecyclerData friendRecyclerData) {
                Intent intent=new Intent(AddFriendActivity.this, H5YPActivity.class);
                intent.putExtra("id",DescPassUtils.encode(friendRecyclerData.getUid()));
                intent.putExtra("url","PersonalCenterHome");
                startActivity(intent);
            }
        };
        recycler.setAdapter(friendRecyclerAdapter);
        // Content is blocked while loading and pull-to-refresh is turned off, so only load-more is
        // active; the refresh listener is empty.
        smartrefreshlayout.setDisableContentWhenRefresh(true);
        smartrefreshlayout.setDisableContentWhenLoading(true);
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
        });
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // Paging continues only after a keyword page that returned users, and the uid of its
            // last user becomes Max for the next request of 20. For example, a first page of 20
            // users sends the 20th user's uid, and the next page is appended, giving 40 rows.
            if (searchUsersData!=null&&searchUsersData.getUsers()!=null&&searchUsersData.getUsers().size()!=0){
                SearchUsers(refreshLayout,searchUsersData.getUsers().get(searchUsersData.getUsers().size()-1).getUid(),keywords,"");
            }else {
                // There is nothing to page, so the load-more animation is simply closed after 300
                // ms.
                refreshLayout.finishLoadMore(300);
            }
        });
        // Recommended users load once, when the screen opens.
        getCommandMediaList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 0 is treated as a contact pick. The picked contact's first number is shown
        // in the search box and searched as a phone query, while a null Intent or a contact
        // without a number skips the search.
        if (requestCode==0){
            String phoneNumber=data!=null?getPhoneContacts(data.getData()):null;
            if (phoneNumber!=null){
                friendRecyclerData=new ArrayList<>();
                search_ed.setText(phoneNumber);
                SearchUsers(null,"","",phoneNumber);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.circle_add_sao_lin:
                startActivity(new Intent(getActivity(), ScanActivity.class));
                break;
            case R.id.circle_phone_code_lin:
                startActivity(new Intent(getActivity(), AddressBookFriendActivity.class));
                break;
            // The QR content is a small JSON text holding type 3, the current user's server id and
            // second name. Nothing is shown when getCurrentUser returns null.
            case R.id.circle_add_code_lin:
                User user=NMApplicationContext.getInstance().getCurrentUser();
                if (user!=null){
                    String inputvalue="{\"type\":\"3\", \"value\":\""+user.getServerId()+"\", \"value1\":\""+user.getSecondName()+"\"}";
                    QrCodePoPuWindow qrCodePoPuWindow=QrCodePoPuWindow.create(getActivity(),inputvalue);
                    qrCodePoPuWindow.apply().showAtLocation(circle_add_code_lin,this);
                }
                break;
        }
    }

    /**
     * @Method_Name:
     * @Description:获取联系人
     * @param uri
     * @return java.lang.String
     */
    private String getPhoneContacts(Uri uri){
        // Reads the first phone number of the picked contact, with spaces removed, e.g. "138 0000
        // 0000" gives "13800000000". Returns null when the contact query yields no cursor or the
        // contact has no phone number.
        ContentResolver resolver=getContentResolver();
        //查询uri路径的联系人数据，并返回到cursor集合对象中
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String numbers=null;
        if (cursor!=null){
            //cursor移动到第一条数据位置
            cursor.moveToFirst();
            //从cursor中获取联系人ID
            String id=cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID));
            //查询电话类型的数据操作,通过上面联系人ID与电话类型的数据表中的联系人ID相同条件查询
            Cursor phones=resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"=?",new String[]{id},null);
            // Only the first phone row of the contact is read, so a contact with several numbers
            // yields just one of them.
            if (phones!=null){
                //cursor移动到第一条数据位置
                if (phones.moveToFirst()){
                    //通过联系人dataID项获取电话，构建电话
                    numbers=phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
            }
            //关闭游标cursor
            phones.close();
            cursor.close();
        }else {
            return null;
        }
        return numbers==null?null:numbers.replace(" ","");
    }
    /*
     * 获取热门用户格式列表
     */
    private void getCommandMediaList() {
        // Fetches the recommended users and shows them, also keeping the result in focusList for
        // blank searches. No fault handler is set here.
        GETBSCommandmedialist bs = new GETBSCommandmedialist(getActivity(),"0");
        bs.setOnSuccessHandler((Service service, Object result)-> {
            if (result!=null){
                // The result is cast to a list of FocusDean.Focus, so the service must deliver
                // that type.
                focusList=(ArrayList<FocusDean.Focus>) result;
                friendRecyclerData=new ArrayList<>();
                for (FocusDean.Focus focus:focusList){
                    friendRecyclerData.add(new com.mivetia.bratania.view.model.FriendRecyclerData(focus.getUid(),focus.getName(),focus.getPhoto(),focus.getFollow()));
                }
                // 获取数据显示数据列表
                friendRecyclerAdapter.replaceData(friendRecyclerData);
            }
        });
        bs.asyncExecute();
    }
    /**
     * @Method_Name: SearchUsers
     * @Description: 搜索用户
     * @param layout  加载动画
     * @param Max   最大ID
     * @param mkeywords 用户名
     * @param phone 手机
     * @return void
     */
    public void SearchUsers(RefreshLayout layout, String Max, String mkeywords, String phone){
        // The term is saved before the request so that the load-more listener pages with the same
        // keywords.
        keywords=mkeywords;
        // Max is the uid paging cursor and 20 is the page size. Callers here pass either keywords
        // or a phone number, with the other one empty.
        BSSearchUsers bsSearchUsers=new BSSearchUsers(getActivity(),Max,"20",keywords,phone);
        bsSearchUsers.setOnSuccessHandler((Service service, Object result) -> {
            // The load-more animation closes on both success and fault; layout is null for
            // first-page searches, which have no animation to close.
            if (layout!=null){
                layout.finishLoadMore(500);
            }
            if (result!=null){
                searchUsersData=(SearchUsersData)result;
                List<SearchUsersData.Users> users=searchUsersData.getUsers();
                // phone must not be null. A phone result replaces the list and clears
                // searchUsersData so it cannot be paged, while keyword results are appended to
                // whatever friendRecyclerData already holds.
                if (phone.length()>0){
                    searchUsersData=null;
                    friendRecyclerData=new ArrayList<>();
                }
                for (SearchUsersData.Users user:users){
                    friendRecyclerData.add(new com.mivetia.bratania.view.model.FriendRecyclerData(user.getUid(),user.getNickname(),user.getFace(),user.getFollow()));
                }
                friendRecyclerAdapter.replaceData(friendRecyclerData);
            }
        });
        // A failure only closes the animation and leaves the list as it was.
        bsSearchUsers.setOnFaultHandler((service, fault)->{
            if (layout!=null){
                layout.finishLoadMore(500);
            }
        });
        bsSearchUsers.asyncExecute();
    }

    /**
     * 加入取消订阅
     *
     */
    private void addSubscription(int postsez) {
        // postsez is the adapter position, so it must index the same friendRecyclerData the
        // adapter was last given.
        com.mivetia.bratania.view.model.FriendRecyclerData eitFriendPoPuWindowLetterData = friendRecyclerData.get(postsez);

        // A follow value of "0" means not followed, so the tap sends a follow request; any other
        // value sends an unfollow.
        if (eitFriendPoPuWindowLetterData.getFollow().equals("0")) {
            WeiboBSAddUserFocus subscriptionDatum = new WeiboBSAddUserFocus(
                    this, eitFriendPoPuWindowLetterData.getUid());
            subscriptionDatum.asyncExecute();
            subscriptionDatum.setOnSuccessHandler((service, result) -> {
                // Only a result of 100 counts as success: the row's follow flag becomes "1" and
                // the list is redrawn. Any other result, or a fault, shows a failure toast.
                if ((int)result==100) {
                    friendRecyclerData.get(postsez).setFollow("1");
                    // 刷新列表
                    friendRecyclerAdapter.replaceData(friendRecyclerData);
                } else {
                    ToastUtils.show(getString(R.string.general_focus_failure));
                }
            });
            subscriptionDatum.setOnFaultHandler((service, fault) -> ToastUtils.show(getString(R.string.general_focus_failure)));
        } else {
            WeiboBSDelUserFocus subscriptionDatum = new WeiboBSDelUserFocus(
                    this, eitFriendPoPuWindowLetterData.getUid());
            subscriptionDatum.setOnSuccessHandler((service, result) -> {
                if ((int)result==100) {
                    // On 100 the row's flag returns to "0" and the list is redrawn; otherwise the
                    // unfollow-failure toast shows.
                    friendRecyclerData.get(postsez).setFollow("0");
                    // 刷新列表
                    friendRecyclerAdapter.replaceData(friendRecyclerData);
                } else {
                    ToastUtils.show(getString(R.string.general_focus_cancel_failure));
                }
            });
            subscriptionDatum.setOnFaultHandler((service, fault) -> ToastUtils.show(getString(R.string.general_focus_cancel_failure)));
            subscriptionDatum.asyncExecute();
        }
    }
}
