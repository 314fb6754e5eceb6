/*
 * Lets the user arrange home menu channels across two grids: a draggable grid of the user's own
 * channels and a grid of the remaining ones. getmenudata fills both adapters from the stored
 * lists, or splits the full menu list when nothing is stored. Tapping a lower-grid item appends it
 * to the user adapter and animates a snapshot of it across the screen, with the static mode and
 * the isMove flag gating edits and taps. saveChannel writes both adapter lists back to storage,
 * and leaving the screen sends a local broadcast. Notifications either move an added channel back
 * or switch into edit mode.
 */
package com.mivetia.bratania.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home.api.HomeMenu;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.home.adapter.DragAdapter;
import com.mivetia.bratania.view.home.adapter.OtherAdapter;
import com.mivetia.bratania.view.home.widget.MyGridView;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.widget.DragGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AllChannelActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * 用户栏目的GRIDVIEW
     */
    private DragGridView userGridView;
    /**
     * 其它栏目的GRIDVIEW
     */
    private MyGridView otherGridView;
    /**
     * 用户栏目对应的适配器，可以拖动
     */
    private DragAdapter userAdapter;
    /**
     * 其它栏目对应的适配器
     */
    private OtherAdapter otherAdapter;
    /**
     * 是否在移动，由于这边是动画结束后才进行的数据更替，设置这个限制为了避免操作太频繁造成的数据错乱。
     */
    private boolean isMove = false;
    /**
     * 编辑按钮
     */
    private TextView editBtn;
    /**
     * 完成按钮
     */
    private TextView finishBtn;

    /**
     * 是否改变了频道
     */
    private boolean isChange;

    private ArrayList<HomeMenu> menus = new ArrayList<>();

    /**
     * 是否处于编辑模式
     */
    public static int mode;
    /**
     * 标识编辑模式
     */
    public final static int MODE_EDIT = 0X02;
    /**
     * 标识非编辑模式
     */
    public final static int MODE_NORMAL = 0X01;
    private ImageView backBtn;
    private LinearLayout otherLayout;

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_AllChannel_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_all_channel);
        // Clears fullscreen so the status bar is shown, then tints it with the common background
        // colour and the light-status-bar flag set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_bg),true);
        // intview has to run after setContentView because it looks up the grids and buttons in
        // that layout.
        intview();
    }

    /**
     * Stored user_list and other_list are used when either holds an item, and when the main_menus
     * flag is false both are emptied first, which forces a rebuild. The rebuild splits the stored
     * menus list by isdefault: "0" goes to the user grid and any other value to the other grid. So
     * menus flagged "0", "1", "0" give the user grid the first and third entries and the other
     * grid the second.
     */
    private void getmenudata() throws JSONException {
        // Fresh lists on each call, so a rebuild never appends to items left from an earlier load.
        mUserList = new ArrayList<>();
        mOtherList = new ArrayList<>();
        UserList = SharedPreferencesUtiled.getListData("user_list", HomeMenu.class);
        other_list = SharedPreferencesUtiled.getListData("other_list", HomeMenu.class);
        if(!SharedPreferencesUtil.getBoolean(this,"main_menus", true)){//重新初始化所有频道
            UserList.clear(); other_list.clear();
        }
        // If only one stored list has items, the other is still used as it is, even when empty.
        if(UserList.size() > 0 || other_list.size() >0){
            userAdapter = new DragAdapter(context, UserList);
            otherAdapter = new OtherAdapter(context, other_list);
        }else {
            List<HomeMenu> list = SharedPreferencesUtiled.getListData("menus", HomeMenu.class);
            if(list.size()>0){
                for (int i = 0; i < list.size(); i ++){
                    HomeMenu menu = list.get(i);
                    if(menu.getIsdefault().equals("0")){
                        mUserList.add(menu);
                    }else {
                        mOtherList.add(menu);
                    }
                }
            }
            userAdapter = new DragAdapter(context, mUserList);
            otherAdapter = new OtherAdapter(context, mOtherList);
        }
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);
    }

    private List<HomeMenu> UserList;
    private List<HomeMenu> other_list;
    private List<HomeMenu> mUserList = new ArrayList<>();
    private List<HomeMenu> mOtherList = new ArrayList<>();

    /**
     * The grids must be found before getmenudata, which sets their adapters. A JSONException there
     * is only printed and the screen carries on.
     */
    private void intview() {
        // mode is static and shared by every instance of this screen, so each creation starts
        // again in normal mode.
        mode = MODE_NORMAL;
        userGridView = (DragGridView) findViewById(R.id.userGridView);
        otherGridView = (MyGridView) findViewById(R.id.otherGridView);
        try {
            getmenudata();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editBtn = (TextView) findViewById(R.id.editBtn);
        finishBtn = (TextView) findViewById(R.id.finishBtn);
        otherLayout = findViewById(R.id.otherLayout);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before broadcasting MENUS so the stored lists are already updated when the
                // broadcast goes out.
                saveChannel();

                Intent intent = new Intent("android.intent.action.MENUS");
                LocalBroadcastManager.getInstance(AllChannelActivity.this).sendBroadcast(intent);

                finish();
            }
        });
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoEditState();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode, shows the other grid again and saves the current arrangement
                // while staying on this screen.
                mode = MODE_NORMAL;
                editBtn.setVisibility(View.VISIBLE);
                finishBtn.setVisibility(View.GONE);
                userAdapter.setMode(MODE_NORMAL);
                otherGridView.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.VISIBLE);

                saveChannel();
            }
        });
    }

    /**
     * Acts only from normal mode, so repeated calls from the edit button, a restored state or a
     * switch notification do nothing while already editing. INVISIBLE rather than GONE keeps the
     * other grid's space in the layout while it is hidden.
     */
    private void gotoEditState() {
        if (mode == MODE_NORMAL) {
            mode = MODE_EDIT;
            userAdapter.setMode(MODE_EDIT);
            editBtn.setVisibility(View.GONE);
            finishBtn.setVisibility(View.VISIBLE);
            otherGridView.setVisibility(View.INVISIBLE);
            otherLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the mode is saved here, not the channel lists.
        outState.putInt("mode", mode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Goes through gotoEditState, which changes anything only when mode is normal.
        if (savedInstanceState.getInt("mode") == MODE_EDIT) {
            gotoEditState();
        }
    }

    /**
     * 获取点击的Item对应View的截图
     */
    private ImageView getView(View view) {
        // Drops any old cache so the snapshot shows the item as it is drawn now, then turns the
        // cache off again. The returned ImageView is not attached to any window yet.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * Adds the view to the overlay and places it with margins from initLocation. For example, {40,
     * 300} puts its top-left corner 40 px right and 300 px down inside the overlay.
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // The full-size LinearLayout goes straight onto the window's decor view, so the moving
        // image is drawn above the activity's own layout.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 点击ITEM移动动画
     */
    private void MoveAnim(View moveView, int[] startLocation,
                          int[] endLocation, final HomeMenu moveChannel,
                          final GridView clickGridView) {
        // Moves the snapshot from startLocation to endLocation over 100 ms inside a fresh overlay.
        // isMove is true from the animation's start to its end, so onItemClick ignores taps
        // meanwhile. At the end the snapshot is removed and the data swap runs, with its direction
        // chosen by which grid was tapped.
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView,
                initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(100L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // 判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGridView) {//点击删除频道项，删除
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {//点击增加频道项，增加
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                // Cleared last, so new taps wait until both adapters have been updated.
                isMove = false;
            }
        });
    }

    /**
     * GRIDVIEW对应的ITEM点击监听接口
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {
        //如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            return;
        }
        // Taps are told apart by grid id. A tap in the user grid opens that channel: the
        // arrangement is saved, the channel's id is stored as menu_id, MENUS_ID is broadcast and
        // the screen closes.
        switch (parent.getId()) {
            case R.id.userGridView:
                saveChannel();
                SharedPreferencesUtil.putString(this,"menu_id", userAdapter.getChannnelLst().get(position).getId());
                Intent intent = new Intent("android.intent.action.MENUS_ID");
                LocalBroadcastManager.getInstance(AllChannelActivity.this).sendBroadcast(intent);
                finish();
                break;
            case R.id.otherGridView:

                // A tap in the other grid moves that channel to the end of the user grid.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    isChange = true;
                    TextView newTextView = (TextView) view
                            .findViewById(R.id.text_item);
                    // The start point is the item's text view in window coordinates and becomes
                    // the animation's from values.
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final HomeMenu channel = ((OtherAdapter) parent.getAdapter())
                            .getItem(position);//获取点击的频道内容
                    // setVisible(false) here pairs with setVisible(true) in MoveAnim's end
                    // handler, so the append is bracketed by the animation.
                    userAdapter.setVisible(false);
                    //添加到最后一个
                    userAdapter.addItem(channel);
                    // The 20 ms delay gives the user grid time to lay out the appended item before
                    // the child at its last visible position is measured as the end point. Any
                    // exception inside is swallowed; if it is thrown before MoveAnim or setRemove
                    // is reached, that call does not happen.
                    Handler android = new Handler();
                    android.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                                // The item is only marked here; otherAdapter.remove runs later in
                                // the animation's end handler.
                                otherAdapter.setRemove(position);
                            } catch (Exception localException) {
                            }
                        }
                    }
                            , 20L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String[] observeNotifications() {
        // Names of the notifications this screen listens for; processNotifications handles each
        // one.
        return new String[]{"com.mivetia.bratania.notification.delete_added_channel"
                , "com.mivetia.bratania.notification.switch_channel"};
    }

    @Override
    protected void processNotifications(String name, Object body) {
        super.processNotifications(name, body);

        if("com.mivetia.bratania.notification.delete_added_channel".equals(name))//删除已增加的频道
        {
            // The body is cast to HomeMenu without a check, so the sender must pass one.
            delAddedEvent((HomeMenu) body);
        }
        if("com.mivetia.bratania.notification.switch_channel".equals(name)){//进入编辑模式
            gotoEditState();
        }
    }

    //点击删除已增加的频道事件
    private void delAddedEvent(HomeMenu channel) {
        // Moves a channel from the user grid back to the other grid at once, without the snapshot
        // animation or the isMove guard, and refreshes both grids.
        Log.i("FacadedelBtn",channel.getName());
        // 设置改变过
        isChange = true;
        userAdapter.removeItem(channel);
        otherAdapter.addItem(channel);
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    //保存频道
    private void saveChannel() {
        // Writes copies of both adapters' lists under user_list and other_list, the keys
        // getmenudata reads first, so the saved order is what loads next time.
        if(userAdapter.getChannnelLst() != null){
            // Empty lists are written too, so a channel moved out keeps no stale entry.
            List<HomeMenu> data = new ArrayList<>(userAdapter.getChannnelLst());
            SharedPreferencesUtiled.putListData("user_list",data);
        }
        if(otherAdapter.getChannnelLst() != null){
            List<HomeMenu> data = new ArrayList<>(otherAdapter.getChannnelLst());
            SharedPreferencesUtiled.putListData("other_list",data);
        }
    }
}
