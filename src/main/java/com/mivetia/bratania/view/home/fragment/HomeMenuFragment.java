/*
 * Shows one home tab as a pull-to-refresh list whose header holds a slide banner, a scrolling text
 * banner, quick search and, for type "9", a circle strip. lazyLoad reads the arguments, builds the
 * views, registers a broadcast receiver and EventBus, requests the ad configuration and, 200 ms
 * later, replays cached ad and page JSON. Each pull runs LoadDataAsyncTask; its service request
 * passes the page to dealWithUpDateContent, which splits slides from rows, inserts ads into
 * mDatasBeans and has notifyDataSetChanged copy that list into mDatasBeans2, the list the adapter
 * shows. mEnditem, contentid and adList carry paging and ad state between loads.
 */
package com.mivetia.bratania.view.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lt.namespace.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.xw.banner.listener.OnBannerListener;
import com.xw.banner.loader.ImageLoaderInterface;
import com.xw.banner.view.RoundAngleImageView;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.AdQueueCacheHashMap;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll2;
import com.mivetia.bratania.core.mode.ad.service.biz.AdQueueCacheBSSave;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.Commend;
import com.mivetia.bratania.core.mode.home_list.FocusDean;
import com.mivetia.bratania.core.mode.home_list.biz.BSGetSocialCircleContentList;
import com.mivetia.bratania.core.mode.home_list.biz.BSQueryCircleCommandDatas;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSHomeCommend;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationList;
import com.mivetia.bratania.core.mode.location.Count;
import com.mivetia.bratania.core.mode.location.biz.GetBSScoial_CircleList;
import com.mivetia.bratania.core.mode.location.biz.GetBScircle_List;
import com.mivetia.bratania.core.mode.location.biz.UnBSread_Count;
import com.mivetia.bratania.core.mode.rule.RulePool;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.FirebaseAnalyticsUtil;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.library.ILoadingLayout;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.video.ParseContentsBeanUtils;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.activity.BaseLazyFragment;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.activity.MyReceiverfead;
import com.mivetia.bratania.view.home.adapter.NeteaseNewsAdapter;
import com.mivetia.bratania.view.home.adapter.SocialCircleViewAdapter;
import com.mivetia.bratania.view.home.widget.AutoScrollTextView;
import com.mivetia.bratania.view.home.widget.CountDownDialog;
import com.mivetia.bratania.view.home.widget.Publicjump;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.home.widget.XBanner;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.outlink.activity.ShoppingMainActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.AdView2;
import com.mivetia.bratania.widget.AdView3;
import com.mivetia.bratania.widget.PageControlView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMenuFragment extends BaseLazyFragment
        implements View.OnClickListener, OnBannerListener {

    private String uid;

    private PageControlView pageControlView;
    XBanner bannerView;
    private LinearLayout layout_slide;
    private RelativeLayout round_layout;

    /**
     * Rows that go to the slide banner instead of the list; cleared on a first-page load, and
     * slide ads (Location "0" in addAdQueue) are inserted into it at their 1-based position.
     */
    private List<ContentsBean.DatasBean> slideDatasBeanListed = new ArrayList<>();
    private NeteaseNewsAdapter mHomeontentsAdapter;
    private PullToRefreshListView refresh_lv;

    /**
     * Working list of list rows, ads included; only its copy mDatasBeans2 is bound to the adapter,
     * so changes here appear once notifyDataSetChanged runs.
     */
    private ArrayList<ContentsBean.DatasBean> mDatasBeans = new ArrayList<>();
    /**
     * Non-slide rows of the latest response only; a fresh list is made on every
     * dealWithUpDateContent call before the pairing pass reads it.
     */
    private ArrayList<ContentsBean.DatasBean> temp_datas = new ArrayList<>();
    private ArrayList<FocusDean.Focus> mfocus = new ArrayList<>();

    /**
     * Rebuilt from scratch by showhomelist and showhomelisted and saved under "audio_listed" when
     * it is non-empty.
     */
    private List<AudioNews> audiolist = new ArrayList<>();

    /**
     * Page number: 1 on pull-down, +1 on pull-up. Only when it is 1 does dealWithUpDateContent
     * clear the lists and drop cycle ads; a later page is appended.
     */
    private Integer mEnditem = 1;// 判断分页关键字
    private View view_count;
    /**
     * Ad queues whose codes match this tab (filled by adBSGetAll2) plus the repeating entries
     * appended by addCycleAdQueue, which carry no code.
     */
    private ArrayList<AdQueue> adList = new ArrayList<>();
    private AdQueue adQueue;

    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * Despite the name, onScroll stores the first visible position here.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private MyHandler myHandler = new MyHandler();
    private String mMenuId;
    public String menuid;
    public String site_type;
    private String type;
    private String circle_type;
    private MyReceiverfead myReceiverfead;
    // 自定义广播接收器fedback
    private MyReceiver1 myReceiver;
    // 意图过滤器
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Static, so every instance of this fragment shares the last values set by the broadcast
     * receiver.
     */
    private static String muiclistid = "";
    private static String sIsPlay = "";
    /**
     * The latest page, either from a service success handler or parsed from the cache in
     * startAutoPlay; dealWithUpDateContent reads it and must not find it null.
     */
    private List<ContentsBean.DatasBean> jsonDatasBeanList;
    /**
     * Id of the last row appended by dealWithUpDateContent; pages after the first send it as the
     * cursor. Ads inserted later do not change it.
     */
    private String contentid;
    RelativeLayout quickSearch;
    private ZLoadingDialog audiodingdialog;

    /**
     * Cached ad JSON read by the delayed task in startAutoPlay; updateAdQueueCache only acts on a
     * network result when this is non-null and differs from it.
     */
    String resultString;
    private RecyclerView circle_head_recycler_view;
    private LinearLayout shop_down;

    private SocialCircleViewAdapter socialCircleViewAdapter;
    private AutoScrollTextView text_banner;
    /**
     * Built again from the list_google_phone_* preferences on every dealWithUpDateContent call and
     * then spread through the list by addCycleAdQueue.
     */
    private AdQueue listGooglePhoneAdQueue;
    private AdView2 adView;
    private CountDownDialog countDownDialog;
    MaterialSearchView searchView;
    /**
     * Set once lazyLoad has run, which is where the receiver is registered; onDestroy unregisters
     * only then, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    boolean lazyLoad = false;

    /**
     * 自定义广播接收器fedback
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "com.mivetia.bratania" action is handled. Stateplay "1" or "2" refreshes
            // the list; "3" flips the follow flag of matching rows, and only on the "6" tab.
            String action = intent.getAction();
            if (action.equals("com.mivetia.bratania")) {
                sIsPlay = intent.getStringExtra("Stateplay");
                muiclistid = intent.getStringExtra("muiclistid");
                String mtype = intent.getStringExtra("mtype");
                if (sIsPlay.equals("2")) {
                    refresh_lv.onRefreshComplete();
                    notifyDataSetChanged();
                    if (site_type != null) {
                        if (site_type.equals("4")) {
                            if (BrataniaApplication.getInstance().load_shop.equals("1")) {
                                shop_down.setVisibility(View.VISIBLE);
                            } else {
                                shop_down.setVisibility(View.GONE);
                            }
                        } else {
                            shop_down.setVisibility(View.GONE);
                        }
                    }

                    // This runs after the site_type branch, so shop_down ends up GONE here
                    // whichever branch ran.
                    shop_down.setVisibility(View.GONE);
                } else if (sIsPlay.equals("1")) {
                    refresh_lv.onRefreshComplete();
                    notifyDataSetChanged();
                    if (site_type != null) {
                        if (site_type.equals("4")) {
                            if (BrataniaApplication.getInstance().load_shop.equals("1")) {
                                shop_down.setVisibility(View.VISIBLE);
                            } else {
                                shop_down.setVisibility(View.GONE);
                            }
                        } else {
                            shop_down.setVisibility(View.GONE);
                        }
                    }
                    shop_down.setVisibility(View.GONE);
                } else if (sIsPlay.equals("3")) {
                    // Every row is checked, so each row of content type "1" or "2" whose media uid
                    // equals muiclistid is updated, not just the first.
                    for (int i = 0; i < mDatasBeans.size(); i++) {
                        if (type.equals("6")) {
                            if ((mDatasBeans.get(i).getContent_type().equals("1") || mDatasBeans.get(i).getContent_type().equals("2"))) {
                                if (mDatasBeans.get(i).getMedia().getUid().equals(muiclistid)) {
                                    // mtype "1" marks the author as followed ("1"); "2" marks it
                                    // unfollowed ("0"); any other value leaves the flag but still
                                    // refreshes the list.
                                    if (mtype.equals("1")) {
                                        mDatasBeans.get(i).getMedia().setFollow("1");
                                    } else if (mtype.equals("2")) {
                                        mDatasBeans.get(i).getMedia().setFollow("0");
                                    }
                                    refresh_lv.onRefreshComplete();
                                    notifyDataSetChanged();
                                    if (site_type != null) {
                                        if (site_type.equals("4")) {
                                            if (BrataniaApplication.getInstance().load_shop.equals("1")) {
                                                shop_down.setVisibility(View.VISIBLE);
                                            } else {
                                                shop_down.setVisibility(View.GONE);
                                            }
                                        } else {
                                            shop_down.setVisibility(View.GONE);
                                        }
                                    }
                                    shop_down.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    private String param;
    private int form;
    private List<Commend.Recommend> commendDatas;

    @Override
    protected int setContentView() {
        // Layout resource id handed to the base class for this fragment.
        return R.layout.fragment;
    }


    /**
     * The argument keys written here are the ones lazyLoad reads back; with this overload
     * "circle_type" is absent, so circle_type stays null and the circle tab shows all circles.
     */
    public static HomeMenuFragment newInstance(String menuId, String menu_site_type, String type) {
        Bundle arguments = new Bundle();
        arguments.putString("menu_id", menuId);
        arguments.putString("menu_site_type", menu_site_type);
        arguments.putString("menu_type", type);
        HomeMenuFragment fragment = new HomeMenuFragment();
        fragment.setArguments(arguments);
        return (fragment);
    }

    /**
     * Same as the three-argument form plus circle_type; the value "MyCircle" switches the circle
     * tab to the user's own circles, its content request and its ad code.
     */
    public static HomeMenuFragment newInstance(String menuId, String menu_site_type, String type, String circle_type) {
        Bundle arguments = new Bundle();
        arguments.putString("menu_id", menuId);
        arguments.putString("menu_site_type", menu_site_type);
        arguments.putString("menu_type", type);
        arguments.putString("circle_type", circle_type);
        HomeMenuFragment fragment = new HomeMenuFragment();
        fragment.setArguments(arguments);
        return (fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {

    }

    /**
     * Order matters: the arguments must be read before initUI, because the header, click handlers
     * and offsets all depend on type and site_type, and startAutoPlay must run after initUI
     * because it uses refresh_lv and view_count.
     */
    @Override
    protected void lazyLoad(View inflate) {
        this.lazyLoad = true;
        mMenuId = getArguments().getString("menu_id");
        site_type = getArguments().getString("menu_site_type");
        type = getArguments().getString("menu_type");
        circle_type = getArguments().getString("circle_type");
        initUI(inflate);

        myReceiver = new MyReceiver1();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivetia.bratania");

        // Registered on the host activity, so the receiver lives until onDestroy unregisters it
        // there.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // EventBus throws if the same subscriber registers twice, so a repeated lazyLoad only
        // registers once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Asynchronous; its result is compared with resultString, which the delayed task in
        // startAutoPlay sets, so a response handled before that task runs is dropped.
        updateAdQueueCache();

        startAutoPlay();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    private void initUI(@NonNull View inflate) {


        // refresh_lv must be found before initHeadView, which adds the header to its inner list
        // view.
        refresh_lv = findViewById(R.id.main_pull_refresh_lv);

        initHeadView();

        // Only the circle tab ("9") gets a second header view; the item click handler accounts for
        // it with an offset of 3 instead of 2.
        if (!TextUtil.isEmpty(type) && type.equals("9")) {
            View circle_head = LayoutInflater.from(getActivity()).inflate(R.layout.circle_head, null, false);
            refresh_lv.getRefreshableView().addHeaderView(circle_head);
            addCircleHeaderView(circle_head);
        }

        // BOTH allows pull-down (reload page 1) and pull-up (next page); both listeners below
        // start a LoadDataAsyncTask.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        refresh_lv.getRefreshableView().setCacheColorHint(0);
        refresh_lv.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The (true, false) proxy sets labels for the top pull only, and the (false, true) proxy
        // below sets those for the bottom pull only.
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getString(R.string.general_start_PullLabel));
        startLabels.setRefreshingLabel(getString(R.string.general_start_RefreshingLabel));
        startLabels.setReleaseLabel(getString(R.string.general_start_ReleaseLabel));

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel(getString(R.string.general_end_PullLabel));
        endLabels.setRefreshingLabel(getString(R.string.general_end_RefreshingLabel));
        endLabels.setReleaseLabel(getString(R.string.general_end_ReleaseLabel));

        // The worker thread only posts back to the UI thread, so the adapter is created shortly
        // after initUI returns; until then mHomeontentsAdapter is null and notifyDataSetChanged
        // and onGetMessage return early.
        Thread thread = new Thread() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is bound to mDatasBeans2, not mDatasBeans; it only sees new
                        // rows after notifyDataSetChanged2(0, ...) copies them over.
                        mHomeontentsAdapter = new NeteaseNewsAdapter(getActivity(), mDatasBeans2, type, true);
                        refresh_lv.setAdapter(mHomeontentsAdapter);
                        notifyDataSetChanged();
                    }
                });

            }
        };
        thread.start();


        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Resetting to 1 makes updatecontent send an empty cursor and
                // dealWithUpDateContent replace rather than append the rows.
                mEnditem = 1;

                // On the "4" tab the view_count marker is hidden when no user with a server id is
                // signed in; the check runs on a worker thread and the visibility change is posted
                // back to the view.
                if (site_type.equals("4")) {
                    new Thread(() -> {
                        if (NMApplicationContext.getInstance().getCurrentUser() == null
                                || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                            view_count.post(() -> view_count.setVisibility(View.GONE));
                        }
                    }).start();

                }

                LoadDataAsyncTask loadDataTask = new LoadDataAsyncTask(getActivity());
                loadDataTask.execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested with contentid, the id of the last appended row, as
                // its cursor.
                mEnditem = mEnditem + 1;

                LoadDataAsyncTask loadDataTask = new LoadDataAsyncTask(getActivity());
                loadDataTask.execute();
            }
        });

        refresh_lv.setOnItemClickListener((parent, view, position, id) -> {
            try {

                AdQueue adQueue = null;

                // The list position counts header rows: 2 are subtracted normally and 3 on the
                // circle tab, which has the extra circle header. A tap on a header gives a
                // negative index, which throws into the catch below.
                if (type.equals("9")) {
                    param = mDatasBeans.get(position - 3).getJson_param();
                    adQueue = mDatasBeans.get(position - 3).getAdQueue();
                } else {
                    param = mDatasBeans.get(position - 2).getJson_param();
                    adQueue = mDatasBeans.get(position - 2).getAdQueue();
                }

                // Only content source 0 ads log a click event to Firebase Analytics; navigation
                // below happens for every row type.
                if (adQueue != null) {
                    if (adQueue.getContentSource() == 0) {
                        FirebaseAnalytics mFirebaseAnalytics;
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        FirebaseAnalyticsUtil.AdQueue(mFirebaseAnalytics, adQueue, "广告点击", getActivity());
                    }
                }

                // Saves the audio and home lists from the current rows before navigating, so the
                // opened page can read them from preferences.
                showhomelist(mDatasBeans, mMenuId);

                //判断跳转类型
                if (param.startsWith("channel://")) {
                    param = param.substring(10);
                    //跳转类型 1为频道类型 2为列表类型 3为详情类型
                    form = 1;
                } else if (param.startsWith("list://")) {
                    param = param.substring(7);
                    form = 2;
                } else if (param.startsWith("detail://")) {
                    param = param.substring(9);
                    form = 3;
                }
                //判断参数格式是否正式
                int indexOf = param.indexOf("/");
                if (indexOf > 0) {
                    //类型名
                    int typeid = Tool.getInt(param.substring(0, indexOf));
                    if (typeid > 0) {
                        String substring = param.substring(indexOf+1);
                        //数据
                        JSONObject jsonObject = new JSONObject(substring);
                        if (type.equals("9")) {
                            // Publicjump receives the type id, the parsed data, the form and the
                            // tapped row; the same offset as above picks the row.
                            new Publicjump(getActivity(), typeid,jsonObject, form,mDatasBeans.get(position - 3));
                        } else {
                            new Publicjump(getActivity(), typeid,jsonObject, form,mDatasBeans.get(position - 2));
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // While the list is pulled down, tabs "0" and "6" show quick search, and tab "6" also
        // posts a FOCUS_NEW_DATA event with message "1".
        refresh_lv.setOnPullEventListener((refreshView, state, direction) -> {
            if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                if (type.equals("0") || type.equals("6")) {
                    quickSearch.setVisibility(View.VISIBLE);
                }
            }

            if (state == PullToRefreshBase.State.PULL_TO_REFRESH && type.equals("6")) {
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("1"), MessageWrap.MessageWrapEnum.FOCUS_NEW_DATA));
            }
        });


        refresh_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When scrolling stops, quick search is hidden again for tabs "0" and "6", and if
                // the last item is on screen setRefreshing2(true) is called on the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (type.equals("0") || type.equals("6")) {
                        quickSearch.setVisibility(View.GONE);
                    }
                    if (absListView.getLastVisiblePosition() == (absListView
                            .getCount() - 1)) {

                        refresh_lv.setRefreshing2(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleItemPosition = firstVisibleItem;
            }
        });


        // If the "iscity" preference is set, a refresh is started programmatically 200 ms after
        // the listeners are in place.
        if (SharedPreferencesUtil
                .getBoolean(getActivity(), "iscity", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh_lv.setRefreshing(true);
                }
            }, 200);
        }


    }

    private void addCircleHeaderView(View circleHead) {
        // Kept in a field so dealWithUpDateContent can make the circle header visible after the
        // first load of the circle tab.
        constraint_circle = circleHead.findViewById(R.id.constraint_circle);

        circle_head_recycler_view = circleHead.findViewById(R.id.circle_head_recycler_view);
        // The strip stays INVISIBLE until a circle request returns a non-empty list;
        // setUserVisibleHint uses that visibility to decide whether to fetch again.
        circle_head_recycler_view.setVisibility(View.INVISIBLE);

        socialCircleViewAdapter = new SocialCircleViewAdapter(getActivity(), null) {
            @Override
            protected void onItemClick(String id) {
                Intent intent = new Intent(getActivity(), H5YPActivity.class);
                // The circle id is embedded in a small JSON object, encoded with DescPassUtils and
                // passed as the "id" extra, with "CircleHome" as the page name in "url".
                String param = "{\"id\":\"" + id + "\", \"type\":\"1\"} ";
                param = DescPassUtils.encode(param);
                intent.putExtra("id", param);
                intent.putExtra("url", "CircleHome");
                startActivity(intent);
            }

        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circle_head_recycler_view.setLayoutManager(layoutManager);
        circle_head_recycler_view.setItemAnimator(new DefaultItemAnimator());
        circle_head_recycler_view.setHasFixedSize(true);
        circle_head_recycler_view.setNestedScrollingEnabled(false);
        circle_head_recycler_view.setAdapter(socialCircleViewAdapter);

        circleHead.findViewById(R.id.more_more_circle_tv).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), H5YPActivity.class);
            String param = "{\"type\":\"0\"}";
            param = DescPassUtils.encode(param);
            intent.putExtra("id", param);
            intent.putExtra("url", "CircleSearch");
            startActivity(intent);
        });

        TextView recommended_circle_tv = circleHead.findViewById(R.id.recommended_circle_tv);

        // The header's circle source and title follow circle_type: "MyCircle" loads the user's
        // circles, anything else loads all circles.
        if (circle_type != null && circle_type.length() > 0 && circle_type.equals("MyCircle")) {
            getcircle();
            recommended_circle_tv.setText(R.string.Fa_HomeCircle_my_circle);
        } else {
            getSocialCircleList();
            recommended_circle_tv.setText(R.string.Fa_HomeCircle_all_circle);
        }
    }

    View constraint_circle;

    private void initHeadView() {

        // The header is added before the adapter is set, and it is the first header of the inner
        // list view, which the click offsets rely on.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header, null);
        refresh_lv.getRefreshableView().addHeaderView(headerView);

        // The host activity must be a BaseActivity; the cast throws otherwise.
        int screenWidth = ((BaseActivity) getActivity()).getScreenWidth();
        bannerView = headerView.findViewById(R.id.banner);
        pageControlView = headerView.findViewById(R.id.pageView);
        pageControlView.setCircleMode();
        text_banner = headerView.findViewById(R.id.text_banner);
        view_count = headerView.findViewById(R.id.view_count);
        shop_down = headerView.findViewById(R.id.shop_down);

        // shop_down is hidden at once for any tab other than "4"; with a null site_type it is left
        // as the layout defines it.
        if (site_type != null && !site_type.equals("4")) {
            shop_down.setVisibility(View.GONE);
        }

        // The text-banner request starts here, while the header is being built, independent of the
        // page load.
        getCommerList();

        round_layout = headerView.findViewById(R.id.round_layout);
        ViewGroup.LayoutParams params = round_layout.getLayoutParams();
        // The slide area keeps a 640:333 ratio to the screen width: a width of 1080 gives 1080 /
        // 640.0 * 333.0 = 561.94, cast to 561.
        params.height = (int) (screenWidth / 640.0 * 333.0);
        round_layout.setLayoutParams(params);
        layout_slide = headerView.findViewById(R.id.layout_slide);

        RelativeLayout linear_order = headerView.findViewById(R.id.linear_order);
        linear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterOrderList();
            }

        });

        LinearLayout linear_commend = headerView.findViewById(R.id.linear_commend);

        linear_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a city id the shop page gets a fixed default id; the url comes from the
                // application's shop_config_url.
                String app_id = NMApplicationContext.getInstance().getCityId();
                if (StringUtil.isNullOrEmpty(app_id)) {
                    app_id = "398";
                }
                Intent intent = new Intent(getActivity(), ShoppingMainActivity.class);
                IntentObjectPool.putStringExtra(intent, "app_id", app_id);
                IntentObjectPool.putStringExtra(intent, "url", BrataniaApplication.getInstance().shop_config_url);
                startActivity(intent);
            }

        });

        // Index is the position in commendDatas, the list getCommerList also used for the banner
        // texts; links are parsed as in the item click handler but without a row.
        text_banner.setClickLisener(new AutoScrollTextView.TextBannerClickLisener() {
            @Override
            public void onclick(int index) {
                String param = commendDatas.get(index).getJson_param();
                if (param.startsWith("channel://")) {
                    param = param.substring(10);
                    // 跳转类型 1为频道类型 2为列表类型 3为详情类型
                    form = 1;
                } else if (param.startsWith("list://")) {
                    param = param.substring(7);
                    form = 2;
                } else if (param.startsWith("detail://")) {
                    param = param.substring(9);
                    form = 3;
                }

                int indexOf = param.indexOf("/");
                if (indexOf > 0) {
                    int typeid = Tool.getInt(param.substring(0, indexOf));
                    if (typeid > 0) {
                        String substring = param.substring(indexOf+1);
                        try {
                            JSONObject jsonObject = new JSONObject(substring);
                            Log.i("Openinformation",jsonObject.toString());
                            new Publicjump(getActivity(), typeid,jsonObject, form,null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });



        quickSearch = headerView.findViewById(R.id.real_view);
        // Hidden until a pull starts; the pull listener shows it for tabs "0" and "6".
        quickSearch.setVisibility(View.GONE);

        quickSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), H5YPActivity.class);
            String param = null;
            // Each tab gets its own search parameter JSON; for any other type no "id" extra is
            // added and SearchPage opens without one.
            switch (type) {
                case "9":
                    if (circle_type != null && circle_type.length() > 0 && circle_type.equals("MyCircle")) {
                        param = "{\"type\":\"5\"}";
                    } else {
                        param = "{\"type\":\"2\"}";
                    }
                    break;
                case "6":
                    // The "6" tab search is scoped to this menu by embedding mMenuId.
                    param = "{\"id\":\"" + mMenuId + "\", \"type\":\"4\"} ";
                    break;
                case "0":
                    param = "{\"type\":\"1\"}";

                    break;
                default:
                    break;
            }
            if (param != null) {
                param = DescPassUtils.encode(param);
                intent.putExtra("id", param);
            }
            intent.putExtra("url", "SearchPage");
            getActivity().startActivity(intent);

        });

        bannerView.setPageTransformer(Transformer.Default);

        bannerView.setIsClipChildrenMode(true);
        // Slides advance every 6000 ms; onResume and onStop start and stop the autoplay.
        bannerView.setAutoPalyTime(6000);

    }

    private void getSocialCircleList() {
        GetBSScoial_CircleList serviceRequest = new GetBSScoial_CircleList(getActivity(), "1", "0", "1", "");
        serviceRequest.setOnSuccessHandler((Service service, Object result) -> {
            // A null or empty result leaves the strip invisible, so the next visible hint fetches
            // again.
            if (result == null) return;

            List circle_list = (ArrayList) result;
            if (circle_list.size() > 0) {
                circle_head_recycler_view.setVisibility(View.VISIBLE);
                socialCircleViewAdapter.replaceData(circle_list);
            }
        });
        serviceRequest.asyncExecute();
    }

    private void getcircle() {
        // Used for the "MyCircle" tab; handles the result the same way as getSocialCircleList.
        GetBScircle_List serviceRequest = new GetBScircle_List(this.getActivity(), "", "0");
        serviceRequest.setOnSuccessHandler((Service service, Object result) -> {
            if (result == null) return;
            List circle_list = (ArrayList) result;
            if (circle_list.size() > 0) {
                circle_head_recycler_view.setVisibility(View.VISIBLE);
                socialCircleViewAdapter.replaceData(circle_list);
            }
        });
        serviceRequest.asyncExecute();
    }


    @Override
    public void OnBannerClick(int position) {
        // The link for the slide is read from mSlideParams by position and then parsed like the
        // list links.
        String param = this.mSlideParams.get(position);

        //判断跳转类型
        if (param.startsWith("channel://")) {
            param = param.substring(10);
            //跳转类型 1为频道类型 2为列表类型 3为详情类型
            form = 1;
        } else if (param.startsWith("list://")) {
            param = param.substring(7);
            form = 2;
        } else if (param.startsWith("detail://")) {
            param = param.substring(9);
            form = 3;
        }
        //判断参数格式是否正式
        int indexOf = param.indexOf("/");
        if (indexOf > 0) {
            //类型名
            int typeid = Tool.getInt(param.substring(0, indexOf));
            if (typeid > 0) {
                String substring = param.substring(indexOf+1);
                //数据
                try {
                    JSONObject jsonObject = new JSONObject(substring);
                    new Publicjump(getActivity(), typeid,jsonObject, form,null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        super.onCreateContextMenu(menu, v, menuInfo);
    }


    private List<String> mSlideParams = new ArrayList<>();


    /**
     * 设置幻灯数据源
     *
     * @param datalist
     */
    private void setSlide(List<ContentsBean.DatasBean> datalist) {

        // Only shows the slide containers; an empty list leaves them as they were. On tabs other
        // than "4" dealWithUpDateContent hides them instead of calling this.
        if (datalist.size() > 0) {
            layout_slide.setVisibility(View.VISIBLE);
            round_layout.setVisibility(View.VISIBLE);
            pageControlView.setVisibility(View.VISIBLE);
        }

        bindBannerView(datalist);
    }


    /**
     * 绑定幻灯数据
     *
     * @param datalist
     */
    private void bindBannerView(List<ContentsBean.DatasBean> datalist) {
        // With an empty list nothing is bound and the banner keeps its earlier pages.
        if (bannerView == null) return;
        if (datalist.size() != 0) {
            bannerView.setBannerData(R.layout.bannerad, datalist);
            // Called per page. Ad pages of type advertising8 and advertising11 are drawn by
            // AdView3 with the title bar hidden; other pages show their icon, else the cover of
            // their first file, plus their name.
            bannerView.loadImage((banner, imgList, view, position) -> {
                if (datalist.size() > position) {

                    ImageView imageView = view.findViewById(R.id.image_ad);
                    TextView textView = view.findViewById(R.id.adview_title);
                    LinearLayout linearLayout = view.findViewById(com.hjq.shape.R.id.line);
                    AdView3 adView = view.findViewById(R.id.adView_hover);
                    // Keeps the number of indicator pages equal to the number of slides before
                    // marking the current one.
                    if (pageControlView.getChildCount() != datalist.size())
                        pageControlView.addPage(datalist.size());
                    pageControlView.selectPageAt(position);

                    if (datalist.get(position).getContent_type().equals("advertising8") || datalist.get(position).getContent_type().equals("advertising11")) {
                        // target "1" is set by addAdQueue on slide ads (Location "0"), so those
                        // are shown with show type 1.
                        if (datalist.get(position).getTarget().equals("1")) {
                            adView.setShowtype(1);
                        }
                        adView.setAdQueue(datalist.get(position).getAdQueue());
                        adView.play();

                        linearLayout.setVisibility(View.GONE);
                    } else {
                        if (datalist.get(position).getIcon() != null && datalist.get(position).getIcon().length() > 0) {
                            Glide.with(getActivity()).load(datalist.get(position).getIcon()).into(imageView);
                        } else if (datalist.get(position).getFiles() != null && datalist.get(position).getFiles().size() > 0) {
                            Glide.with(getActivity()).load(datalist.get(position).getFiles().get(0).getCover()).into(imageView);
                        }
                        textView.setText(datalist.get(position).getName());
                    }
                }
            });

            // Taps on advertising8 and advertising11 pages are ignored here; other pages parse
            // json_param as the list does, and any exception is swallowed.
            bannerView.setOnItemClickListener((banner, model, view, position) -> {

                try {
                    if (!datalist.get(position).getContent_type().equals("advertising8") && !datalist.get(position).getContent_type().equals("advertising11")) {

                        String param = datalist.get(position).getJson_param();
                        //判断跳转类型
                        if (param.startsWith("channel://")) {
                            param = param.substring(10);
                            //跳转类型 1为频道类型 2为列表类型 3为详情类型
                            form = 1;
                        } else if (param.startsWith("list://")) {
                            param = param.substring(7);
                            form = 2;
                        } else if (param.startsWith("detail://")) {
                            param = param.substring(9);
                            form = 3;
                        }
                        // Saves the audio list built from jsonDatasBeanList, the latest page
                        // response, not from the slides.
                        showhomelisted(jsonDatasBeanList);
                        //判断参数格式是否正式
                        int indexOf = param.indexOf("/");
                        if (indexOf > 0) {
                            //类型名
                            int typeid = Tool.getInt(param.substring(0, indexOf));
                            if (typeid > 0) {
                                String substring = param.substring(indexOf+1);
                                //数据
                                try {
                                    JSONObject jsonObject = new JSONObject(substring);
                                    new Publicjump(getActivity(), typeid,jsonObject, form,null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } catch (Exception e) {

                }


            });
        }
    }

    /**
     * Created as a field, so the no-argument Handler binds to the looper of the thread that builds
     * the fragment; message UPDATE_AD refreshes the list.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_AD) {
                notifyDataSetChanged();
            }
        }
    }

    private static final int UPDATE_AD = 10;


    /**
     * doInBackground only starts the service request; the requests run asynchronously, and their
     * handlers, not onPostExecute, process the results.
     */
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {
        public LoadDataAsyncTask(FragmentActivity activity) {

        }

        @Override
        protected String doInBackground(Void... params) {

            // Pages after the first send contentid as the cursor; the first page sends an empty
            // cursor.
            if (mEnditem > 1) updatecontent(mMenuId, mEnditem, contentid);
            else updatecontent(mMenuId, mEnditem, "");

            return "success";
        }

        public void execute() {
            // Starts the task with no parameters and logs the calling stack under the tag
            // HomeMenuFragment.
            super.execute();
            Log.i("HomeMenuFragment", "trace:", new Exception());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }


    }

    /**
     * Final, so the adapter keeps the same list object; notifyDataSetChanged2(0, ...) refills it
     * from mDatasBeans.
     */
    private final ArrayList<ContentsBean.DatasBean> mDatasBeans2 = new ArrayList<>();


    /**
     * Picks the request by tab: circle tab with "MyCircle", other circle tabs with the cursor, and
     * every other tab by menu id and cursor. A non-null result goes to dealWithUpDateContent; a
     * null result or a fault only ends the refresh indicator.
     */
    private void updatecontent(String menuid, Integer pagenum, String dataid) {

        if (type != null && type.length() > 0 && type.equals("9")) {
            // 圈子
            if (circle_type != null && circle_type.length() > 0 && circle_type.equals("MyCircle")) {

                // This request gets only the page number, not the cursor in dataid.
                BSGetSocialCircleContentList serviceRequest = new BSGetSocialCircleContentList(getActivity(), pagenum + "", "", "0", "3", "");
                serviceRequest.setOnSuccessHandler((Service service, Object result) -> {
                    if (result != null) {
                        jsonDatasBeanList = (ArrayList<ContentsBean.DatasBean>) result;
                        dealWithUpDateContent();
                    } else {
                        refresh_lv.onRefreshComplete();
                    }
                });
                serviceRequest.setOnFaultHandler((service, e) -> refresh_lv.onRefreshComplete());
                serviceRequest.asyncExecute();
            } else {
                BSQueryCircleCommandDatas serviceRequest = new BSQueryCircleCommandDatas(getActivity(), pagenum + "", dataid, "");
                serviceRequest.setOnSuccessHandler((Service service, Object result) -> {
                    if (result != null) {
                        jsonDatasBeanList = (ArrayList<ContentsBean.DatasBean>) result;
                        dealWithUpDateContent();
                    } else {
                        refresh_lv.onRefreshComplete();
                    }
                });
                serviceRequest.setOnFaultHandler((service, e) -> {
                    refresh_lv.onRefreshComplete();
                });
                serviceRequest.asyncExecute();
            }

        } else {

            GETBSInformationList GETBSInformationList = new GETBSInformationList(getActivity(), "0", pagenum + "", menuid, dataid);
            GETBSInformationList.setOnSuccessHandler((Service service, Object result) -> {
                if (result != null) {

                    jsonDatasBeanList = (List<ContentsBean.DatasBean>) result;
                    // On the "4" tab the first page is stored as JSON with key "1"; startAutoPlay
                    // reads key "1" back and replays it on the next start.
                    if (site_type.equals("4") && pagenum == 1) {
                        LitePalManager.HomePageCacheFind(new Gson().toJson(jsonDatasBeanList), "1");
                    }
                    // On the "6" tab the first page's newest time is saved: the first non-empty
                    // time is taken, then replaced whenever Tool.compareDate(latestdata, time) is
                    // true.
                    if (jsonDatasBeanList.size() > 0 && type.equals("6") && pagenum == 1) {
                        String latestdata = "";
                        for (int i = 0; i < jsonDatasBeanList.size(); i++) {
                            if (!TextUtil.isEmpty(jsonDatasBeanList.get(i).getTime()) && (latestdata.length() <= 0 ||
                                    Tool.compareDate(latestdata, jsonDatasBeanList.get(i).getTime())))
                                latestdata = jsonDatasBeanList.get(i).getTime();

                        }

                        if (latestdata.length() > 0) {
                            LitePalManager.LatestDataTimeSave(latestdata);
                        }
                    }

                    dealWithUpDateContent();

                } else {
                    refresh_lv.onRefreshComplete();
                }
            });
            GETBSInformationList.setOnFaultHandler((Service service, Exception e) -> refresh_lv.onRefreshComplete());
            GETBSInformationList.asyncExecute();
        }
    }

    /**
     * Merges jsonDatasBeanList into the shown lists, places ads and refreshes the views; it must
     * run on the UI thread because it changes views directly.
     */
    private void dealWithUpDateContent() {
        // An empty page ends the indicator early but the method goes on, so a first-page load
        // still clears the old rows.
        if (jsonDatasBeanList.size() == 0) {
            refresh_lv.onRefreshComplete();
            notifyDataSetChanged();
        }
        if (site_type != null) {
            if (site_type.equals("4")) {
                if (BrataniaApplication.getInstance().load_shop.equals("1")) {
                    shop_down.setVisibility(View.VISIBLE);
                } else {
                    shop_down.setVisibility(View.GONE);
                }
            } else {
                shop_down.setVisibility(View.GONE);
            }
        }
        shop_down.setVisibility(View.GONE);
        // Only a first page replaces rows and slides; later pages append to both.
        if (1 == mEnditem) {
            mDatasBeans.clear();
            slideDatasBeanListed.clear();
        }

        temp_datas = new ArrayList<>();

        for (int i = 0; i < jsonDatasBeanList.size(); i++) {
            ContentsBean.DatasBean datasBean = jsonDatasBeanList.get(i);

            // ParseContentsBeanUtils decides whether a row belongs to the slide banner or to the
            // list.
            if (ParseContentsBeanUtils.isSlideItemDelagate(datasBean)) slideDatasBeanListed.add(datasBean);

            else {
                temp_datas.add(datasBean);
            }
        }

        // Two consecutive content type "13" rows with showtype "4" are merged: the second is
        // attached to the first and skipped. Example: [13/4, 13/4, 13/4, 5] gives three rows: the
        // first carrying the second, the third alone, and the 5.
        for (int i = 0; i < temp_datas.size(); i++) {
            ContentsBean.DatasBean datasBean = temp_datas.get(i);
            if (datasBean.getContent_type() != null) {
                if (datasBean.getContent_json() != null) {
                    if (datasBean.getContent_type().equals("13") && datasBean.getContent_json().getShowtype().equals("4") && i + 1 < temp_datas.size()) {
                        ContentsBean.DatasBean datasBean2 = temp_datas.get(i + 1);
                        if (datasBean2.getContent_type().equals("13") && datasBean2.getContent_json().getShowtype().equals("4")) {
                            datasBean.setDatasBean2(datasBean2);
                            i++;
                        }
                    }
                }
            }

            mDatasBeans.add(datasBean);
            // Updated for each appended row, so after the loop it holds the id of the page's last
            // row, used as the next cursor.
            contentid = mDatasBeans.get(mDatasBeans.size() - 1).getId();
        }

        // On a first-page load, the cycle entries (the ones without a code) of earlier loads are
        // taken out of adList before a new one is built; a later page goes on after the last one.
        for (int i = adList.size() - 1; i >= 0 && 1 == mEnditem; i--) {
            // Walking from the end keeps remove(i) from shifting any index still to be visited.
            if (adList.get(i).getCode() == null) adList.remove(i);
        }
        listGooglePhoneAdQueue = new AdQueue();

        String list_google_phone_position = SharedPreferencesUtil.getString(getActivity(), "list_google_phone_position", "");
        String list_google_phone_code = SharedPreferencesUtil.getString(getActivity(), "list_google_phone_code", "");
        // Missing keys default to 300 by 250, and an empty stored width or height also falls back
        // to both defaults.
        String list_google_phone_width = SharedPreferencesUtil.getString(getActivity(), "list_google_phone_width", "300");
        String list_google_phone_height = SharedPreferencesUtil.getString(getActivity(), "list_google_phone_height", "250");

        if (list_google_phone_width.equals("") || list_google_phone_height.equals("")) {
            list_google_phone_width = "300";
            list_google_phone_height = "250";
        }

        listGooglePhoneAdQueue.setContentSource(1);


        // The stored values must be integer strings; Integer.parseInt runs outside the try block
        // below.
        listGooglePhoneAdQueue.setGoogleAdCode(list_google_phone_code);
        listGooglePhoneAdQueue.setGoogleAdWidth(Integer.parseInt(list_google_phone_width));
        listGooglePhoneAdQueue.setGoogleAdHeight(Integer.parseInt(list_google_phone_height));

        try {

            for (int i = 0; i < adList.size(); i++) {
                AdQueue ad = adList.get(i);
                // Codes are split on "_": four parts on the "4" tab make a slide ad (Location
                // "0"), three parts make a list ad (Location "1"); other counts are not placed.
                String[] values = ad.getCode().split("_");
                boolean alreadyPlaced = false;
                // showAtPosition is 1-based: position 3 checks index 2. An ad whose code already
                // sits there is not placed again; a position beyond the rows throws, and the catch
                // ends the loop for all remaining ads.
                if (mDatasBeans.get(adList.get(i).getShowAtPosition() - 1).getAdQueue() != null)
                    if (ad.getCode().equals(mDatasBeans.get(adList.get(i).getShowAtPosition() - 1).getAdQueue().getCode()))
                        alreadyPlaced = true;
                if (!alreadyPlaced) {
                    if (values.length == 4 && site_type.equals("4"))
                        addAdQueue(ad, "0");
                    else if (values.length == 3)
                        addAdQueue(ad, "1");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Exception", e.getMessage());
        }


        // The repeating ad is only spread when both a position and a code are stored; the interval
        // is the stored position plus one.
        if (list_google_phone_position != null && list_google_phone_position.length() > 0) {
            if (list_google_phone_code != null && list_google_phone_code.length() > 0)
                addCycleAdQueue(listGooglePhoneAdQueue, Integer.parseInt(list_google_phone_position) + 1);
        }


        if (type.equals("9") || type.equals("6") || type.equals("0")) {
            quickSearch.setVisibility(View.GONE);
        }
        // The circle header is made visible once the first load of the circle tab has been
        // processed.
        if (type.equals("9")) {
            if (constraint_circle != null)
                constraint_circle.setVisibility(View.VISIBLE);
        }

        // Only the "4" tab shows slides; other tabs hide the slide containers and indicator.
        if (bannerView != null) {
            if (site_type != null) {
                if (site_type.equals("4")) {
                    setSlide(slideDatasBeanListed);
                } else {
                    layout_slide.setVisibility(View.GONE);
                    round_layout.setVisibility(View.GONE);
                    pageControlView.setVisibility(View.GONE);
                }
            }
        }

        // The order matters: the saved lists are built from the final rows, ads included, before
        // the adapter copy is refreshed.
        showhomelist(mDatasBeans, mMenuId);
        refresh_lv.onRefreshComplete();

        notifyDataSetChanged();
    }

    /**
     * Places adQueue every position rows after the last adList entry while the result is inside
     * the list. Example: last entry at 5, position 4, 20 rows: it goes to 9, 13, 17 and 21 (each
     * insert adds a row), then 25 is not below 24 and it stops.
     */
    public void addCycleAdQueue(AdQueue adQueue, int position) {
        try {

            // With an empty adList, get(-1) throws and the catch leaves the list without repeating
            // ads.
            int total = adList.get(adList.size()-1).getShowAtPosition() + position;
            if (total < mDatasBeans.size()) {
                adQueue.setShowAtPosition(total);
                addAdQueue(adQueue, "1");
                // The same AdQueue object is appended each time, so the next round reads its new
                // position from the end of adList; every inserted row refers to this one object.
                adList.add(adQueue);

                addCycleAdQueue(adQueue, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps adQueue in a row and inserts it at showAtPosition - 1, into the slides for Location
     * "0" or into mDatasBeans for "1"; other Location values insert nothing.
     */
    public void addAdQueue(AdQueue adQueue, String Location) {
        ContentsBean.DatasBean datasBean = new ContentsBean.DatasBean();
        datasBean.setAdQueue(adQueue);
        // Content source picks the row type: 0 → advertising11, 1 → advertising8 (advertising9
        // when the first ad's source type is "1"), 9 → advertising10, 2 → advertising12; other
        // sources leave the type unset.
        if (adQueue.getContentSource() == 0) {
            datasBean.setContent_type("advertising11");
        } else if (adQueue.getContentSource() == 1) {
            datasBean.setContent_type("advertising8");
            if (adQueue.getAds().size() > 0 && (adQueue.getAds().get(0).getSource_type()).equals("1"))
                datasBean.setContent_type("advertising9");
        } else if (adQueue.getContentSource() == 9) {
            datasBean.setContent_type("advertising10");
        } else if (adQueue.getContentSource() == 2) {
            datasBean.setContent_type("advertising12");
        }

        if (Location.equals("0")) {
            datasBean.setTarget("1");
            // The index may equal the list size, which appends; anything larger is dropped. A
            // slide ad whose code is already among the slides is not added twice.
            if (adQueue.getShowAtPosition() - 1 > slideDatasBeanListed.size()) return;
            boolean alreadyPlaced = false;
            for (int i = 0; i < slideDatasBeanListed.size(); i++) {
                if (slideDatasBeanListed.get(i).getAdQueue() != null)

                    if (adQueue.getCode().equals(slideDatasBeanListed.get(i).getAdQueue().getCode()))
                        alreadyPlaced = true;

            }
            if (!alreadyPlaced) {
                slideDatasBeanListed.add(adQueue.getShowAtPosition() - 1, datasBean);
            }
        } else if (Location.equals("1")) {
            // showAtPosition must be at least 1 here; index -1 throws to the caller.
            if (adQueue.getShowAtPosition() - 1 > mDatasBeans.size()) return;
            mDatasBeans.add(adQueue.getShowAtPosition() - 1, datasBean);

        }
    }


    private void getCommerList() {
        GETBSHomeCommend serviceRequest = new GETBSHomeCommend(getActivity());
        serviceRequest.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                if (result != null) {
                    try {
                        Commend commend = (Commend) result;
                        // Kept in a field because the text-banner click reads its json_param by
                        // index.
                        commendDatas = commend.getDatas();
                        List<String> stringList = new ArrayList();
                        for (int i = 0; i < commendDatas.size(); i++) {
                            stringList.add(commendDatas.get(i).getName());
                        }

                        // With no items the banner is hidden and get(0) below throws into the
                        // catch, so scrolling never starts.
                        if (stringList.size() > 0) {
                            text_banner.setVisibility(View.VISIBLE);
                        } else {
                            text_banner.setVisibility(View.GONE);
                        }
                        text_banner.setText(stringList.get(0));
                        text_banner.setList(stringList);
                        text_banner.startScroll();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        });
        // A failed request leaves the text banner as the layout defines it.
        serviceRequest.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }

        });
        serviceRequest.asyncExecute();

    }

    private void updateAdQueueCache() {
        AdBSGetAll2 serviceRequest = new AdBSGetAll2(getActivity());
        // Asks with version "0", so the full ad configuration is returned as a JSON string.
        serviceRequest.setCurrentVersion("0");
        serviceRequest.setOnSuccessHandler((service, result) -> {
            if (result == null) return;
            if (resultString != null) {
                // The same JSON as the cache means nothing changed; a different one is stored with
                // key "2" and parsed into adList.
                if (resultString.equals((String) result)) {
                    return;
                } else {
                    LitePalManager.HomePageCacheFind((String) result, "2");
                    adBSGetAll2((String) result);
                }
            }
        });
        serviceRequest.asyncExecute();
    }

    /**
     * Parses the ad JSON array into AdQueue and Ad objects, saves them by type, then keeps in
     * adList only the queues whose code suits this tab.
     */
    private void adBSGetAll2(String result) {
        List<AdQueue> queueList1 = new ArrayList<>();

        try {
            JSONArray adListArray = new JSONArray(result);
            HashMap<String, AdQueueCache> adQueueCache = new HashMap<>();
            for (int i = 0; i < adListArray.length(); i++) {
                JSONObject adQueueObject = adListArray.optJSONObject(i);
                RulePool RulePool = com.mivetia.bratania.core.mode.rule.RulePool.getInstance();
                AdQueue adQueue = new AdQueue();
                List<Ad> ads = new ArrayList<>();
                adQueue.setPlayMode(adQueueObject.optInt("playmodel"));
//                        广告位版本
                adQueue.setVersion(adQueueObject.optInt("version"));
//                    横屏宽
                adQueue.setScreen_width(adQueueObject.optInt("screen_width"));
                adQueue.setIs_hover(adQueueObject.optInt("is_hover"));
                String code = adQueueObject.optString("code");
                // This local type shadows the field type only inside the loop; the tab check
                // further down uses the field.
                String type = AdBSGetAll.getAdQueueTypeByCodeString(code);
                adQueue.setType(type);
                adQueue.setCode(code);
                adQueue.setVideo_show_time(adQueueObject.optString("video_show_time"));
                adQueue.setVideo_show_long(adQueueObject.optInt("video_show_long"));
                adQueue.setVideo_rule_type(adQueueObject.optInt("video_rule_type"));
                adQueue.setIntervalTime(adQueueObject.optInt("interval_time"));
                adQueue.setContentSource(adQueueObject.optInt("ad_type"));
//                        google广告
                adQueue.setGoogleAdCode(adQueueObject.optString("google_code"));
                adQueue.setGoogleAdHeight(adQueueObject.optInt("google_height"));
                adQueue.setGoogleAdWidth(adQueueObject.optInt("google_width"));
                adQueue.setHeight(adQueueObject.optInt("v_height"));
                adQueue.setWidth(adQueueObject.optInt("v_width"));
                adQueue.setShowAtPosition(adQueueObject.optInt("position"));
                adQueue.setPositionid(adQueueObject.optString("positionid"));
                adQueue.setVideoImg(adQueueObject.optString("video_image"));
                adQueue.setShowrule(adQueueObject.optString("showrule"));
                adQueue.setShowlong(adQueueObject.optString("showlong"));

                JSONArray adsDataArray = adQueueObject.optJSONArray("ad");
                // If an entry has no "ad" array, optJSONArray gives null and the exception ends
                // the whole parse in the catch below.
                for (int j = 0; j < adsDataArray.length(); j++) {
                    JSONObject adsDataObject = adsDataArray.optJSONObject(j);
                    Ad ad = new Ad();
                    ad.setCustomer_id(adsDataObject.optString("customer_id"));
                    ad.setVerticalImageURL(adsDataObject.optString("v_path"));
                    ad.setV_path(adsDataObject.optString("v_path"));
                    // Only content sources 2 and 5 carry a v_url.
                    if (adQueue.getContentSource() == 2 || adQueue.getContentSource() == 5)
                        ad.setV_url(adsDataObject.optString("v_url"));
                    ad.setSource_type(adsDataObject.optString("source_type"));
                    ad.setHorizontalImageURL(adsDataObject.optString("h_path"));
                    ad.setTargetUrl(adsDataObject.optString("url"));
//                    打开模式
                    ad.setOpenType(adsDataObject.optInt("open_type"));
                    ad.setTitle(adsDataObject.optString("words"));
                    ad.setContentId(adsDataObject.optString("content_id"));
                    ad.setWeight(adsDataObject.optInt("weights"));
//                    豆腐块的高宽
                    ad.setWidth(adsDataObject.optInt("v_width"));
                    ad.setHeight(adsDataObject.optInt("v_height"));
                    ad.setId(adsDataObject.optInt("picture_id"));

                    JSONObject appTypeObject = adsDataObject.optJSONObject("app");
                    ads.add(ad);
                }
                adQueue.setAds(ads);

                AdQueueCache adQueueCache1 = new AdQueueCache();
                adQueueCache1.setAdQueue(adQueue);
                queueList1.add(adQueue);
                // Keyed by the type derived from the code, so a later queue with the same type
                // replaces the earlier one in the map, while queueList1 keeps both.
                adQueueCache.put(type, adQueueCache1);
            }
            AdQueueCacheBSSave AdQueueCacheBSSave = new AdQueueCacheBSSave(getActivity());
            AdQueueCacheBSSave.setAdQueueCacheHashMap(adQueueCache);
            AdQueueCacheHashMap.dataCache = adQueueCache;
            // Saved synchronously on the calling thread, after the static dataCache is replaced.
            AdQueueCacheBSSave.syncExecute();
            AdBSGetAll.ServiceResult ServiceResult = new AdBSGetAll.ServiceResult(queueList1);
            ServiceResult.setStatus(100);
            ServiceResult.setResultVersion("0");
            List<AdQueue> queueList = ServiceResult.getQueueList();

            // adList is cleared only when no queues came back; otherwise matches are appended to
            // what it already holds.
            if (queueList.size() <= 0) {
                adList.clear();
            }

            for (int i = 0; i < queueList.size(); i++) {
                // The loop-local adQueue is out of scope here, so this assigns the field, which
                // ends as the last queue.
                adQueue = queueList.get(i);
                // Tab rules are checked in this order: site "4" first, then type "6", then type
                // "9" split by circle_type, then all other tabs; each keeps codes containing its
                // own fixed substring.
                if (site_type.equals("4")) {
                    if (queueList.get(i).getCode().contains("1_22")) {
                        adList.add(adQueue);
                    }
                } else if (type.equals("6")) {
                    if (queueList.get(i).getCode().contains("1_11")) {
                        adList.add(adQueue);
                    }
                } else if (type.equals("9")) {
                    if (circle_type != null && circle_type.length() > 0 && circle_type.equals("MyCircle")) {
                        if (queueList.get(i).getCode().contains("1_14")) {
                            adList.add(adQueue);
                        }
                    } else {
                        if (queueList.get(i).getCode().contains("1_13")) {
                            adList.add(adQueue);
                        }
                    }


                } else {
                    if (queueList.get(i).getCode().contains("1_81")) {
                        adList.add(adQueue);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is only set after lazyLoad, so a resume before that does nothing.
        if (bannerView != null)
            bannerView.startAutoPlay();
    }

    /**
     * Runs once from lazyLoad. After 200 ms it starts the refresh indicator, replays cached ad
     * JSON (key "2") and, on the "4" tab, the cached first page (key "1"), so content shows before
     * the network returns.
     */
    public void startAutoPlay() {
        new Handler()
                .postDelayed(() -> {
                    refresh_lv.setRefreshing(true);
                    // HomePageCacheFind must return a non-null string here; this value is also
                    // what updateAdQueueCache compares against.
                    resultString = LitePalManager.HomePageCacheFind("2");
                    if (resultString.length() > 0) {
                        adBSGetAll2(resultString);
                    }

                    if (site_type.equals("4")) {
                        String contentCache = LitePalManager.HomePageCacheFind("1");
                        // The cached page goes through dealWithUpDateContent with mEnditem still
                        // 1, so it replaces the rows.
                        if (contentCache.length() > 0) {
                            jsonDatasBeanList = new Gson().fromJson(contentCache, new TypeToken<List<ContentsBean.DatasBean>>() {
                            }.getType());
                            dealWithUpDateContent();
                        }
                    }
                }, 200);

        // Same signed-in check as the pull-down listener, run once at start.
        if (site_type.equals("4")) {
            new Thread(() -> {
                if (NMApplicationContext.getInstance().getCurrentUser() == null
                        || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    view_count.post(() -> view_count.setVisibility(View.GONE));
                }
            }).start();

        }
    }

    @Override
    public void onStart() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the slide timer while the fragment is not started; onResume starts it again.
        if (bannerView != null)
            bannerView.stopAutoPlay();

    }


    /**
     * Requests the unread order count; a count above zero shows the view_count marker. The count
     * must be an integer string for parseInt.
     */
    private void getunorders() {
        UnBSread_Count serviceRequest = new UnBSread_Count(getActivity());
        serviceRequest.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                Count count = (Count) result;
                if (Integer.parseInt(count.getCount()) > 0
                ) {
                    view_count.setVisibility(View.VISIBLE);
                } else {
                    view_count.setVisibility(View.GONE);
                }

            }
        });
        serviceRequest.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.error("Get all ads fault", e);
            }
        });
        serviceRequest.asyncExecute();
    }

    /**
     * True only for content type "1"; a null or empty type is false.
     */
    public static boolean SlideItemDelagate(ContentsBean.DatasBean datasBean) {
        if (TextUtil.isEmpty(datasBean.getContent_type())) {
            return false;
        } else {
            if ("1".equals(datasBean.getContent_type()))
                return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus delivering to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //停止滚动
        if (text_banner != null) {
            text_banner.stopScroll();
        }

        // Only unregisters when lazyLoad ran, since only it registers mBroadcastReceiver.
        if (lazyLoad) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }


    }

    /**
     * The dialog is created and shown once; later calls reuse it, replace the hint when content is
     * non-null and show it again. It cannot be cancelled by the user.
     */
    public void AudioLoadingDialog(String content) {

        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(getActivity());
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(getActivity().getColor(R.color.pac_blue))//颜色
                    .setHintText(content)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (content != null) {
            audiodingdialog.setHintText(content);
        }
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();

        audiodingdialog.show();
    }


    /**
     * A user with a server id opens the order page from the configured address, or sees a toast
     * when none is set; anyone else is sent to the login screen.
     */
    private void enterOrderList() {
        if (NMApplicationContext.getInstance()
                .getCurrentUser() != null
                && !StringUtil.isNullOrEmpty(NMApplicationContext
                .getInstance().getCurrentUser().getServerId())) {
            String url = NMApplicationContext.getInstance()
                    .getConfigurationMode().getOrderAddress();

            if (StringUtil.isNullOrEmpty(url)) {
                ToastUtils.show(
                        getString(R.string.general_address_order_failure));
            } else {
                Intent intent = new Intent(getActivity(),
                        ShoppingDetailActivity.class);

                String token = NMApplicationContext.getInstance()
                        .getCurrentUser().getToken();
                String imei = NMApplicationContext.getInstance().getIMEI();

                IntentObjectPool.putStringExtra(intent,
                        "url", url);
                IntentObjectPool.putStringExtra(intent, "title",
                        getString(R.string.general_my_order));
                getActivity().startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(),
                    LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Divides by the display density and rounds half up: 300 px at density 2.625 is 114.29 + 0.5 =
     * 114.79, cast to 114.
     */
    public static int px2dip(Context context,
                             float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    // 图片加载类
    private class CustomRoundedImageLoader
            implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // The view handed in must be an ImageView, as createImageView below supplies.
            Glide.with(context).load(path).into((ImageView) imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new RoundAngleImageView(context);
        }
    }

    /**
     * type is null until lazyLoad reads the arguments, so earlier calls do nothing. On the circle
     * tab a strip that is still not visible is fetched again each time the tab becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (type != null && type.length() > 0 && type.equals("9")) {

                if (circle_type != null && circle_type.length() > 0 && circle_type.equals("MyCircle")) {
                    if (circle_head_recycler_view.getVisibility() != View.VISIBLE)
                        getcircle();
                } else {
                    if (circle_head_recycler_view.getVisibility() != View.VISIBLE)
                        getSocialCircleList();
                }
            }

        }
    }


    /**
     * 自动播放相关音乐
     *
     * @param homeotsbean_List
     * @param menuId
     */
    private void showhomelist(ArrayList<ContentsBean.DatasBean> homeotsbean_List, String menuId) {


        List<ContentsBean.DatasBean> alldata = new ArrayList<>();
        for (int i = 0; i < homeotsbean_List.size(); i++) {
            ContentsBean.DatasBean bean = homeotsbean_List.get(i);
            if (homeotsbean_List.get(i).getContent_type() != null)
                if ((homeotsbean_List.get(i).getContent_type().equals("1") || homeotsbean_List.get(i).getContent_type().equals("9"))) {
                    if (homeotsbean_List.get(i).getAudio_url().length() > 0) {
                        alldata.add(bean);
                    }

                }
        }


        audiolist.clear();
        for (int i = 0; i < alldata.size(); i++) {

            AudioNews audioNews = new AudioNews();
            audioNews.setId(alldata.get(i).getId());
            audioNews.setName(alldata.get(i).getName());
            audioNews.setDesc(alldata.get(i).getDesc());
            audioNews.setIcon(alldata.get(i).getIcon());
            audioNews.setAddtime(alldata.get(i).getTime());
            audioNews.setAudio_url(alldata.get(i).getAudio_url());
            audioNews.setContent_type("1");
            audioNews.setPlaylist_id(alldata.get(i).getPlaylist_id());
            audioNews.setTimedesc(alldata.get(i).getTimedesc());
            audioNews.setJson_param(alldata.get(i).getJson_param());
            audioNews.setAudio_commentcount(alldata.get(i).getAudio_commentcount());

            AudioNews.MediaBean media = new AudioNews.MediaBean();
            media.setUid(alldata.get(i).getMedia().getUid());
            media.setJob(alldata.get(i).getMedia().getJob());
            media.setPhoto(alldata.get(i).getMedia().getPhoto());
            media.setFollow(alldata.get(i).getMedia().getFollow());
            media.setIs_media(alldata.get(i).getMedia().getIs_media());

            // A local remark saved for the author replaces the author's name; an empty remark
            // keeps the server name.
            if (LitePalManager.UserRemarksFind(alldata.get(i).getMedia().getUid()).length() > 0) {
                media.setName(LitePalManager.UserRemarksFind(alldata.get(i).getMedia().getUid()));
            } else {
                media.setName(alldata.get(i).getMedia().getName());
            }

            audioNews.setMedia(media);

            audiolist.add(audioNews);

        }


        // An empty audio list is not saved, so the previous "audio_listed" stays; "home_list"
        // below is always overwritten, even with an empty list.
        if (audiolist.size() > 0) {
            SharedPreferencesUtiled.putListData("audio_listed", audiolist);
        }
        List<ContentsBean.DatasBean> homelist = new ArrayList<>();
        for (ContentsBean.DatasBean bean : homeotsbean_List) {
            if ("1".equals(bean.getContent_type()) || "2".equals(bean.getContent_type()))
                homelist.add(bean);
        }
        SharedPreferencesUtiled.putListData("home_list", homelist);

    }


    /**
     * 自动播放相关音乐评论点击回来播放历
     *
     * @param homeotsbean_List
     */
    private void showhomelisted(List<ContentsBean.DatasBean> homeotsbean_List) {


        List<ContentsBean.DatasBean> alldata = new ArrayList<>();
        for (int i = 0; i < homeotsbean_List.size(); i++) {
            ContentsBean.DatasBean datas = homeotsbean_List.get(i);
            if (homeotsbean_List.get(i).getContent_type() != null)
                if ((datas.getContent_type().equals("1") || datas.getContent_type().equals("2"))) {
                    alldata.add(datas);
                }
        }

        // The HashSet drops rows that DatasBean's equals and hashCode treat as equal, and the list
        // follows the set's iteration order, not the input order.
        List<ContentsBean.DatasBean> newList = new ArrayList<>(new HashSet(alldata));

        audiolist.clear();
        for (int i = 0; i < newList.size(); i++) {

            AudioNews audioNews = new AudioNews();
            audioNews.setId(newList.get(i).getId());
            audioNews.setName(newList.get(i).getName());
            audioNews.setDesc(newList.get(i).getDesc());
            audioNews.setIcon(newList.get(i).getIcon());
            audioNews.setAddtime(newList.get(i).getTime());
            audioNews.setJson_param(newList.get(i).getJson_param());
            audioNews.setAudio_url(newList.get(i).getAudio_url());
            audioNews.setPlaylist_id(newList.get(i).getPlaylist_id());
            audioNews.setTimedesc(newList.get(i).getTimedesc());
            audioNews.setAudio_commentcount(newList.get(i).getAudio_commentcount());

            AudioNews.MediaBean media = new AudioNews.MediaBean();
            media.setUid(newList.get(i).getMedia().getUid());
            media.setJob(newList.get(i).getMedia().getJob());
            media.setPhoto(newList.get(i).getMedia().getPhoto());
            media.setFollow(newList.get(i).getMedia().getFollow());
            media.setIs_media(newList.get(i).getMedia().getIs_media());

            if (LitePalManager.UserRemarksFind(newList.get(i).getMedia().getUid()).length() > 0) {
                media.setName(LitePalManager.UserRemarksFind(newList.get(i).getMedia().getUid()));
            } else {
                media.setName(newList.get(i).getMedia().getName());
            }

            audioNews.setMedia(media);

            audiolist.add(audioNews);

        }


        if (audiolist.size() > 0) {
            SharedPreferencesUtiled.putListData("audio_listed", audiolist);
        }

    }


    /**
     * Delivered on the main thread. Nothing happens until the adapter exists and rows are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        if (mHomeontentsAdapter == null) return;
        if (mDatasBeans == null || mDatasBeans.size() <= 0) return;
        if (messageWrap.type == null) return;
        switch (messageWrap.type) {
            // The comment and follow cases edit mDatasBeans2 in place; since addAll copied
            // references, the same bean objects in mDatasBeans change too. The adapter is not
            // notified here.
            case COMMENTS:
                // 添加评论。
                notifyDataSetChanged2(1, messageWrap.message.message);
                break;
            case FOCUS:
                // 新增关注。
                notifyDataSetChanged2(2, messageWrap.message.message);
                break;
            case CANCEL_FOCUS:
                // 取消关注。
                notifyDataSetChanged2(3, messageWrap.message.message);
                break;
            case GIVE_LIKE:
                // 点赞
                for (int i = 0; i < mDatasBeans.size(); i++) {
                    if (mDatasBeans.get(i).getId().equals(messageWrap.message.message)) {
                        String count;
                        if (!TextUtil.isEmpty(mDatasBeans.get(i).getIs_like()) &&
                                mDatasBeans.get(i).getIs_like().equals("1")) {
                            mDatasBeans.get(i).setIs_like("0");
                            if (TextUtil.isEmpty(mDatasBeans.get(i).getLike_count()) || mDatasBeans.get(i).getLike_count().equals("0")) {
                                count = "0";
                            } else {
                                count = IntegerUtil.getSum(mDatasBeans.get(i).getLike_count(), -1);
                            }
                        } else {
                            mDatasBeans.get(i).setIs_like("1");
                            if (TextUtil.isEmpty(mDatasBeans.get(i).getLike_count()) || mDatasBeans.get(i).getLike_count().equals("0")) {
                                count = "1";
                            } else {
                                count = IntegerUtil.getSum(mDatasBeans.get(i).getLike_count(), 1);
                            }
                        }

                        mDatasBeans.get(i).setLike_count(count);
                        notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case SHIELDING:
                // 屏蔽
                for (int i = 0; i < mDatasBeans.size(); i++) {
                    if (mDatasBeans.get(i).getId().equals(messageWrap.message.message)) {
                        mDatasBeans.remove(i);
                        notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case LOGIN:
                // 登入或者登出。
                notifyDataSetChanged();
                break;
            case UPDATE_NOTE:
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns while the adapter is missing or the fragment is detached; otherwise copies
     * mDatasBeans into the adapter list and notifies it on the UI thread.
     */
    public void notifyDataSetChanged() {
        if (null == mHomeontentsAdapter || getActivity() == null) {
            return;
        }
        if (null != refresh_lv) {
            // A synthetic ACTION_CANCEL ends any touch the list is tracking before its rows
            // change; the event is recycled after dispatch.
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            refresh_lv.dispatchTouchEvent(e);
            e.recycle();
        }

        getActivity().runOnUiThread(() -> {
            notifyDataSetChanged2(0, "");
            mHomeontentsAdapter.notifyDataSetChanged();
        });
    }


    /**
     * Synchronized on the fragment. The type parameter shadows the field: 0 copies mDatasBeans, 1
     * adds one comment to the first row with this id, 2 and 3 set follow to "1" or "0" on every
     * row whose media uid matches.
     */
    public synchronized void notifyDataSetChanged2(int type, String id) {


        if (null == mHomeontentsAdapter || getActivity() == null) {
            return;
        }


        switch (type) {
            case 0:
                mDatasBeans2.clear();
                mDatasBeans2.addAll(mDatasBeans);
                break;
            case 1:
                for (int i = 0; i < mDatasBeans2.size(); i++) {
                    if (mDatasBeans2.get(i).getId().equals(id)) {
                        // An empty or "0" comment count becomes "1"; any other count goes through
                        // IntegerUtil.getSum with 1, and the method returns after the first match.
                        if (TextUtil.isEmpty(mDatasBeans2.get(i).getComment_count()) || mDatasBeans2.get(i).getComment_count().equals("0")) {
                            mDatasBeans2.get(i).setComment_count("1");
                        } else {
                            String count = IntegerUtil.getSum(mDatasBeans2.get(i).getComment_count(), 1);
                            mDatasBeans2.get(i).setComment_count(count);
                        }
                        return;
                    }

                }
                break;
            case 2:
                for (int i = 0; i < mDatasBeans2.size(); i++) {
                    // Every row in the list needs non-null media here, since each one is checked.
                    if (mDatasBeans2.get(i).getMedia().getUid().equals(id)) {
                        mDatasBeans2.get(i).getMedia().setFollow("1");
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mDatasBeans2.size(); i++) {
                    if (mDatasBeans2.get(i).getMedia().getUid().equals(id)) {
                        mDatasBeans2.get(i).getMedia().setFollow("0");
                    }
                }
                break;

        }

    }

}
