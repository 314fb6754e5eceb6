/*
 * A search screen with a text box, search, clear and back buttons, and a pull-to-refresh list.
 * onCreateMainView sets the layout, reads the "categoryId" and "mFromAppId" intent extras, then
 * runs initView, initListener and initListData in that order. One shared click listener handles
 * all three buttons by checking the view id. setHeadRefreshFinish ends a refresh and uses
 * canLoadMore to choose which pull directions the list allows next.
 */
package com.mivetia.bratania.widget.tabletop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.weibo.BaseDataNews;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.utils.InputTool;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.ArrayList;

public class SingleChannelNewsSerachActivity extends BaseActivity {

    private static final String TAG = "SingleChannelNewsSerach";

    private ListView listView;

    private PullToRefreshListView refreshScrollView;

    ImageView defaultImage;

    EditText inputBox;

    Button searchBtn;
    
    ImageView clearEditBtn;
    
    ImageView backBtn;

    public String mFromAppId;

    private ArrayList<BaseDataNews> newsList = new ArrayList<BaseDataNews>();

    private String keyWords = "";

    /**
     * Set from the "categoryId" intent extra, which is read as 0 when the extra is absent.
     */
    private int categoryId = 0;

    private boolean isRefresh = false;

    /**
     * Read by setHeadRefreshFinish to decide whether pulling up from the end of the list is
     * allowed.
     */
    boolean canLoadMore = false;

    private final int pageitem = 20;

    @Override
    protected String getScreenName() {
        return getString(R.string.Ac_SingleChannelNewsSerach_name);
    }

    /**
     * initView must run before initListener, because initListener uses the button fields that
     * initView assigns; with the order swapped it would throw a NullPointerException.
     */
    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.single_channel_news_search_activity);

        Intent intent = getIntent();
        categoryId = intent.getIntExtra("categoryId", 0);
        // getStringExtra returns null when the extra is absent, so mFromAppId may be null.
        mFromAppId = intent.getStringExtra("mFromAppId");

        initView();
        initListener();
        initListData();
    }

    private void initListener() {
        searchBtn.setOnClickListener(onClickListener);
        clearEditBtn.setOnClickListener(onClickListener);
        backBtn.setOnClickListener(onClickListener);
    }

    private void initView() {
    	searchBtn = (Button) this.findViewById(R.id.search_butoon);
    	inputBox = (EditText) this.findViewById(R.id.search_edit_text);
    	clearEditBtn = (ImageView) this.findViewById(R.id.clear_edit);
    	backBtn = (ImageView) this.findViewById(R.id.back_button);
        refreshScrollView = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshScrollView);
        // The ListView is the inner view wrapped by the pull-to-refresh container; a null divider
        // removes the separator lines between rows.
        listView = refreshScrollView.getRefreshableView();
        listView.setDivider(null);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

    }

    /**
     * Stops the refresh indicator first, then resets the mode: BOTH when canLoadMore is true,
     * allowing a pull-up for more, otherwise PULL_FROM_START, allowing only a pull-down.
     */
    public void setHeadRefreshFinish() {
        refreshScrollView.onRefreshComplete();
        if (canLoadMore) {
            refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    private void initListData() {
    }

    /**
     * One listener serves the back, clear and search buttons and picks the action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back_button:
            	finish();
				break;
            case R.id.clear_edit:
            	// Only empties the text box; keyWords keeps whatever the last search stored.
            	inputBox.setText("");
				break;
            case R.id.search_butoon:
            	// Trimming turns whitespace-only input such as "   " into an empty string. The
            	// check below then shows a toast and returns before the keyboard toggle.
            	keyWords = inputBox.getText().toString().trim();
            	if (TextUtils.isEmpty(keyWords)) {
            		ToastUtils.show(getString(R.string.edittext_interested));
            		return;
            	}
            	InputTool.toggleSoftInput(context);
				break;
            default:
                break;
            }
        }
    };
    
}
