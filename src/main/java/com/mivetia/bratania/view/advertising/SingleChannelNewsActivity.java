/*
 * Opens a news screen for one app channel whose AppItem arrives in the "app" intent extra. When
 * the extra is missing, a dialog offers only to close the screen. Otherwise it reads the launch
 * extras, builds the list header with its gallery and quick search area, and attaches that header
 * to a pull-to-refresh list. The extras decide whether the list is shown, whether quick search
 * appears and whether key presses are passed on.
 */
package com.mivetia.bratania.view.advertising;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.widget.tabletop.SingleGallery;

/**
 * 类名简介： 单频道新闻
 */

public class SingleChannelNewsActivity extends BaseActivity {

    /**
     * Made visible only when the singleChannel extra is true.
     */
    private PullToRefreshListView refreshScrollView;
    private ListView listView;

    private SingleGallery singleGallery;

    private TextView descTextView;

    private LinearLayout quickSearch;

    private String mFromAppId;
    private String mFromAppExpend;

    public boolean singleChannel;

    static final String PREF_HAS_SHOWED_HELP = "has_showed_help_pic";

    public static final String PARAM_APP_ID = "appId";

    public static final String PARAM_APP_EXPEND = "appExpendParam";

    public static final String PARAM_APP_SEARCH_TYPE = "appSearchType";

    public SharedPreferences sharePre = null;
    public SharedPreferences.Editor edit = null;

    public static final String PARAM_HIDE_NAVIGATION = "hide_navigation";

    public static final String SINGLECHANNEL = "singleChannel";
    /**
     * From PARAM_HIDE_NAVIGATION. When true, onKeyDown passes no key to the base activity.
     */
    boolean openOnHome = false;
    private String screenName = "";

    /**
     * "2" shows the quick search bar. Any other value hides it.
     */
    private String search_type = "1";

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.single_channel_news_activity);
        openOnHome = IntentObjectPool.getBooleanExtra(getIntent(), PARAM_HIDE_NAVIGATION, false);

        AppItem data = (AppItem) IntentObjectPool.getObjectExtra(getIntent(), "app", null);
        // Returns before any view is set up, so the component fields stay null and screenName
        // stays "".
        if(data == null){
            showAlertDialog(R.string.loading_fault, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }

        // Used as the value of getScreenName.
        screenName = getString(R.string.Ac_SingleChannelNews_name) + data.getAppName();

        mFromAppId = IntentObjectPool.getStringExtra(getIntent(), PARAM_APP_ID);
        mFromAppExpend = IntentObjectPool.getStringExtra(getIntent(), PARAM_APP_EXPEND);
        search_type = IntentObjectPool.getStringExtra(getIntent(), PARAM_APP_SEARCH_TYPE);
        // A null or empty extra falls back to "1", so isShowSearch never calls equals on null.
        if(TextUtils.isEmpty(search_type)){
            search_type = "1";
        }

        singleChannel = IntentObjectPool.getBooleanExtra(getIntent(), SINGLECHANNEL, false);

        // Must come after search_type is read, because it ends by calling isShowSearch.
        initChannelComponent();

        if (singleChannel) {
            refreshScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.SWITCH_TO_APP_CHANNEL"};
    }

    @Override
    protected void processNotifications(String name, Object object) {
    }

    private void isShowSearch(){
        if(search_type.equals("2")){
            quickSearch.setVisibility(View.VISIBLE);
        }else{
            quickSearch.setVisibility(View.GONE);
        }
    }

    private void initChannelComponent() {

        // Inflated without a parent, so the header's views are found through head and not through
        // the activity.
        View head = layoutInflater.inflate(R.layout.netease_table_top_list_head, null);
        quickSearch = (LinearLayout) head.findViewById(R.id.quickSearch);

        refreshScrollView = (PullToRefreshListView) findViewById(R.id.pullToRefreshScrollView);
        // Lets the list be pulled from both the top and the bottom.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        singleGallery = (SingleGallery) head.findViewById(R.id.singleGallery);
        RelativeLayout galleryBar = (RelativeLayout) head.findViewById(R.id.galleryTitle);
        descTextView = (TextView) head.findViewById(R.id.descText);
        // resize singleGallery
        RelativeLayout.LayoutParams galleryLayoutParams = (RelativeLayout.LayoutParams) singleGallery.getLayoutParams();
        // Height follows the screen width. For example, a 1080px wide screen gives 1080 × 0.44375
        // = 479.25, stored as 479px.
        galleryLayoutParams.height = (int) (screenWidth * 0.44375F);
        singleGallery.setLayoutParams(galleryLayoutParams);

        listView = refreshScrollView.getRefreshableView();
        listView.setDivider(null);
        // The header becomes the list's first row and scrolls with it.
        listView.addHeaderView(head);

        head.setFocusableInTouchMode(true);
        head.requestLayout();
        // Makes the header focusable and gives it focus inside the list.
        refreshScrollView.getRefreshableView().requestChildFocus(head, null);

        isShowSearch();
    }

    // 返回首页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports every key as unhandled here, Back included, so the activity does
        // not act on it.
        if (openOnHome) {
             return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getScreenName() {
        return screenName;
    }
}
