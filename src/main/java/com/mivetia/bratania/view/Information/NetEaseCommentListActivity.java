/*
 * Shows the comments for one news item in a pull-to-refresh list, fetched from a service in pages
 * of twenty. onCreateMainView reads the item id and a state flag from the intent, builds the views
 * and listeners, then starts the first fetch. Each refresh replaces newestCommentList, and
 * refreshDataFinish copies it into commentList, which the adapter reads; pulling up requests the
 * page after the last loaded comment id and appends it to both lists. A rightward horizontal fling
 * closes the screen. The write button opens the write screen, or the login screen when no user
 * with a server id is signed in, and a "send_scoring" notification starts a fresh fetch.
 */
package com.mivetia.bratania.view.Information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.qrcode.biz.NetEaseNewestCommentListBsGet;
import com.mivetia.bratania.core.mode.user.Comment;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟贴列表界面
 */
public class NetEaseCommentListActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_WRITE_COMMENT = 1;
    /**
     * Intent extra key for the news item id, which every service request here is sent as its last
     * argument.
     */
    public static final String PARAMS_NEWS_ID = "param_news_id";
    public static final String ISCAPTION = "iscaption";
    private PullToRefreshListView pullToRefreshView;
    private ListView listView;
    /**
     * Comments from the latest fetch: replaced on each successful refresh and appended to on
     * load-more; its last element's id is the cursor for the next page.
     */
    private List<Comment> newestCommentList = new ArrayList<Comment>();
    /**
     * Set false when a refresh starts and true when it succeeds or fails, so refreshDataFinish
     * acts only after a callback has arrived.
     */
    private boolean isNewestCommentRefreshed;
    /**
     * Backing list the adapter reads directly; it is replaced in onCreateMainView before the
     * adapter is created.
     */
    private List<Comment> commentList = new ArrayList<Comment>();
    private String hotCommentTotal;
    private NetEaseCommentListAdapter netEaseHotCommentListAdapter;
    private ImageView writeCommentBut;
    private String commentId;
    public static final String PARAMS_STATE = "param_state";
    /**
     * "0" shows an active write button, "1" shows the no-comment icon with no click listener, and
     * any other value leaves the layout's default image and no listener.
     */
    private String state = "0";
    private View no_comment_view;
    private boolean isCaption;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_net_ease_comment_list);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        //隐藏toolbar
        hideToolBar(false);
        Intent intent = getIntent();
        commentId = IntentObjectPool.getStringExtra(intent, PARAMS_NEWS_ID);
        state = IntentObjectPool.getStringExtra(intent, PARAMS_STATE);

        // A missing or empty extra falls back to "0", so state is never null when initListener
        // compares it.
        if (TextUtils.isEmpty(state))    //如果传递的值为空
            state = "0";
        isCaption = IntentObjectPool.getBooleanExtra(intent, ISCAPTION, false);
        LogUtil.debug("comment id:" + commentId);
        initComponent();
        commentList = new ArrayList<>();
        netEaseHotCommentListAdapter = new NetEaseCommentListAdapter();
        listView.setAdapter(netEaseHotCommentListAdapter);
        initListener();
        // The fetch is asynchronous, so the dialog shown next stays up until refreshDataFinish
        // hides it from the callback.
        refreshData();
        showLoadingNewDataProgresssDialog();
    }

    /**
     * Created in initComponent; dispatchTouchEvent uses it, which relies on onCreateMainView
     * having run before any touch arrives.
     */
    GestureDetector dector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is delivered to the views first, then also fed to the detector, and the
        // detector's result is what this method returns.
        super.dispatchTouchEvent(ev);
        return dector.onTouchEvent(ev);
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        showNavigationBar(false);
        navigationBar.setTitle(getString(R.string.hot_comment));
        no_comment_view = findViewById(R.id.no_comment_view);
        writeCommentBut = (ImageView) findViewById(R.id.desktop_news_comment_follow_up);
        pullToRefreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
        listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.tabletop_widget_line));
        listView.setDividerHeight(1);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setSelector(android.R.color.transparent);
        dector = new GestureDetector(new GestureDetector.OnGestureListener() {
            /**
             * 滑动时触发事件，向右滑动关闭界面
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                LogUtil.debug(" e1 = " + e1 + ",e2 = " + e2);
                boolean result = false;
                //使用GestureDector事件进行滑动代码处理
                if (Math.abs(e1.getX() - e2.getX()) > 200 && Math.abs(e1.getY() - e2.getY()) < 150)
                    if (e1.getX() < e2.getX()) {
                        NetEaseCommentListActivity.this.finish();
                        result = true;
                    }
                return result;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector keep tracking the gesture so onFling can
                // fire.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
        // Touches on the list container also go to the same detector, and its result decides
        // whether the touch is consumed.
        pullToRefreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return dector.onTouchEvent(ev);
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Starts with pull-down only; refresh and load-more switch to BOTH when a full page comes
        // back.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /** 下拉刷新 */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            /** 加载更多 */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded there is no cursor, so pulling up requests nothing.
                if (newestCommentList != null && newestCommentList.size() > 0) {
                    String lastCommentId = newestCommentList.get(newestCommentList.size() - 1).getCommentId();
                    loadMoreNewestData(lastCommentId);

                }
            }
        });
        if (state.equals("0")) {
            writeCommentBut.setImageResource(R.drawable.news_writer);
            writeCommentBut.setOnClickListener(this);
        } else if (state.equals("1")) {
            writeCommentBut.setImageResource(R.drawable.icon_no_comment);
            writeCommentBut.setOnClickListener(null);
        }
    }


    /**
     * 刷新最新评论列表
     */

    private void refreshData() {
        refreshNewestData();
    }

    /**
     * 刷新数据完成
     */

    private void refreshDataFinish() {
        // Called from both the success and fault handlers of refreshNewestData.
        if (isNewestCommentRefreshed) {
            hideProgressDialog();
            hideTipMessage();
            pullToRefreshView.onRefreshComplete();
            // On a failed or non-100 refresh newestCommentList is unchanged, so the previously
            // loaded comments are copied back and the list keeps them.
            commentList.clear();
            commentList.addAll(newestCommentList);
            // An empty result shows the placeholder view instead of an empty list.
            if (commentList.size() == 0) {
                no_comment_view.setVisibility(View.VISIBLE);
            } else {
                no_comment_view.setVisibility(View.GONE);
            }
            netEaseHotCommentListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void processNotifications(String notificationName, Object notificationData) {
        // Posted by NetEaseWriteCommentActivity after a successful submit, so a new comment
        // triggers a reload.
        if (notificationName.equals("com.mivetia.bratania.notification.send_scoring")) {
            refreshData();
        }
    }

    @Override
    protected String[] observeNotifications() {
        // Names this screen subscribes to; processNotifications receives only these.
        return new String[]{"com.mivetia.bratania.notification.send_scoring"};
    }

    /**
     * Reads the outer commentList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class NetEaseCommentListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater = LayoutInflater.from(context);

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int i) {
            return commentList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // is kept in the view's tag for reuse.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.netease_follow_up_item, null);
                viewHolder = new ViewHolder();
                viewHolder.initView(view);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();
            // Always passes true, so a row shows its date whenever the comment has one.
            viewHolder.setViewData(commentList.get(i), true);

            return view;
        }
    }

    private class ViewHolder {
        private ImageView userImage;
        private TextView nickName;
        private TextView commentContent;
        private TextView commentDate;
        private LinearLayout listLinear;

        private void initView(View view) {
            userImage = (ImageView) view.findViewById(R.id.follow_up_image);
            nickName = (TextView) view.findViewById(R.id.follow_up_name);
            commentContent = (TextView) view.findViewById(R.id.follow_up_content);
            listLinear = (LinearLayout) view.findViewById(org.litepal.R.id.list_item);
            commentDate = (TextView) view.findViewById(R.id.follow_up_date);
        }

        /**
         * A null nickname or image URL hides that view; an empty string still shows it. The date
         * is shown only when it is non-null and isServerReturn is true.
         */
        private void setViewData(Comment comment, boolean isServerReturn) {

            String name = comment.getNickName();
            if (name == null) {
                nickName.setVisibility(View.GONE);
            } else {
                nickName.setVisibility(View.VISIBLE);
                nickName.setText(name);
            }
            commentContent.setText(comment.getCommentContent());
            String userURL = comment.getImageUrl();
            if (userURL == null) {
                userImage.setVisibility(View.GONE);
            } else {
                userImage.setVisibility(View.VISIBLE);

                // Glide loads the avatar asynchronously and crops it to a circle before setting
                // it.
                Glide.with(context).load(userURL).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userImage);
            }
            String date = comment.getDataLine();
            if (date != null && isServerReturn) {
                commentDate.setVisibility(View.VISIBLE);
                commentDate.setText(Tool.formatDateTime(date, context));
            } else {
                commentDate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新最新数据
     */
    private void refreshNewestData() {
        isNewestCommentRefreshed = false;
        // An empty cursor requests the first page, LOAD_SIZE sets the page size, and commentId
        // names the news item.
        NetEaseNewestCommentListBsGet cmd = new NetEaseNewestCommentListBsGet(context, "", LOAD_SIZE, commentId);
        cmd.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                isNewestCommentRefreshed = true;
                NetEaseNewestCommentListBsGet.ServiceResult serviceResult = (NetEaseNewestCommentListBsGet.ServiceResult) result;
                // 100 marks success; any other status shows the server's message and leaves the
                // previous list in place.
                if (serviceResult.getStatus() == 100) {
                    newestCommentList = serviceResult.getCommentList();
                    // Example: 20 comments returned enables pull-up for the next page; 7 returned
                    // means no further page, so pull-up is turned off.
                    if (newestCommentList.size() < LOAD_SIZE) {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else
                    showToastMessage(serviceResult.getStatusMessage());
                refreshDataFinish();
            }
        });

        cmd.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                isNewestCommentRefreshed = true;
                LogUtil.error("newest data load failed", e);
                showExceptionMessage(e);
                refreshDataFinish();
            }
        });

        cmd.asyncExecute();
    }

    /**
     * Page size for every request and the threshold for enabling pull-up; as a final field with a
     * constant initializer it is already 20 wherever used above.
     */
    private final int LOAD_SIZE = 20;

    /**
     * 加载更多最新数据
     */
    private void loadMoreNewestData(String lastCommentId) {
        // The id of the last comment shown is the cursor, so the server returns the comments after
        // it.
        NetEaseNewestCommentListBsGet cmd = new NetEaseNewestCommentListBsGet(context, lastCommentId, LOAD_SIZE, commentId);
        cmd.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                // Stops the pull-up spinner before the result is examined.
                pullToRefreshView.onRefreshComplete();
                NetEaseNewestCommentListBsGet.ServiceResult serviceResult = (NetEaseNewestCommentListBsGet.ServiceResult) result;
                List<Comment> moreList = serviceResult.getCommentList();
                // A null list is treated as failure and shows the status message; an empty list
                // means the end was reached. The status code is not checked here.
                if (moreList != null) {
                    if (moreList.size() > 0) {
                        // Appending to both lists keeps them in step, so the next cursor taken
                        // from newestCommentList matches the last row shown.
                        newestCommentList.addAll(serviceResult.getCommentList());
                        commentList.addAll(serviceResult.getCommentList());
                        netEaseHotCommentListAdapter.notifyDataSetChanged();
                    } else {
                        showToastMessage(R.string.goto_last_data);
                    }
                    // Same rule as refresh: a short page turns pull-up off, a full one keeps it
                    // on.
                    if (moreList.size() < LOAD_SIZE) {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    showToastMessage(serviceResult.getStatusMessage());
                }
            }
        });

        cmd.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                pullToRefreshView.onRefreshComplete();
                LogUtil.error("newest data load failed", e);
                showExceptionMessage(e);
            }
        });

        cmd.asyncExecute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.desktop_news_comment_follow_up:
                writeCommentListener();
                break;
            default:
                break;
        }
    }


    /**
     * 写评论
     */
    private void writeCommentListener() {
        // A missing user or an empty server id counts as signed out and opens the login screen.
        if (NMApplicationContext.getInstance().getCurrentUser() == null ||
                StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        } else {
            // A blurred snapshot of the screen is set as the mask's background through the handler
            // while the write screen is on top; onResume hides the mask and releases the bitmap.
            BitmapUtil.blurViewBitmap(getRootView(), new BitmapUtil.BlurViewListener() {
                @Override
                public void onBlured(final Bitmap bitmap) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            lockMainViewMask.setVisibility(View.VISIBLE);
                            lockMainViewMask.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    });
                }
            });
            Intent intent = new Intent();
            intent.setClass(this, NetEaseWriteCommentActivity.class);
            IntentObjectPool.putStringExtra(intent, NetEaseWriteCommentActivity.PARAMS_NEWS_ID, commentId);
            // Request code 0 is the case onActivityResult handles; the list itself reloads through
            // the notification.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the blurred mask and frees its bitmap when returning from the write screen.
        lockMainViewMask.setVisibility(View.GONE);
        lockMainViewMask.setBackgroundColor(getResources().getColor(R.color.transparent));
        BitmapUtil.releaseViewBlurBitmap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, used by writeCommentListener, is handled.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    ((Integer) SharedPreferencesUtils.get(context, "runAppCount", 0)).intValue();
                }
                break;
        }
    }

    @Override
    protected String getScreenName() {
        return "评论列表-资讯";
    }
}
