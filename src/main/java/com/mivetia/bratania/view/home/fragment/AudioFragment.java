/*
 * Builds the audio home screen: a TabLayout bound to a ViewPager whose pages are child fragments,
 * one per tab built from a channel menu list that is fetched from the server and cached locally
 * under key "0" (menu JSON) and key "3" (its version). createView shows the cached list at once
 * when both keys are present and then refreshes it; getMenuData feeds AudioMenuData, which
 * rebuilds the fragments and adapter and then calls initTabView for tab styling and selection.
 * Local broadcasts for a city change, a channel reorder and a menu refresh all lead back into that
 * same rebuild path, while global receivers registered between onStart and onStop dismiss the
 * loading dialog or show a launch ad of one of several kinds. The hasLoaded flag is shared state:
 * receivers and ad paths set it, and the tab listener skips its selection styling while it is
 * true, clearing it on the next unselect. An app update check runs three seconds after the view is
 * created.
 */
package com.mivetia.bratania.view.home.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home.api.HomeMenu;
import com.mivetia.bratania.core.mode.home.api.HomeMenuv3;
import com.mivetia.bratania.core.mode.home.api.biz.AudioMenuBSGetAll;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationListProxy;
import com.mivetia.bratania.core.mode.live.LivePurview;
import com.mivetia.bratania.core.mode.live.LiveStatus;
import com.mivetia.bratania.core.mode.live.biz.LiveBSGetPurviewByServer;
import com.mivetia.bratania.core.mode.live.biz.LiveBSGetStatusByServer;
import com.mivetia.bratania.core.mode.bratania.AllCityInfo;
import com.mivetia.bratania.core.mode.bratania.CheckCityInfoVersion;
import com.mivetia.bratania.core.mode.bratania.YPLocationInfo;
import com.mivetia.bratania.core.mode.updatecode.UpdateInfo;
import com.mivetia.bratania.core.mode.updatecode.biz.AppVersionBSUpdate;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.MessageBean;
import com.mivetia.bratania.utils.MyAdvertisementView;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.utils.WebAdvertisementView;
import com.mivetia.bratania.utils.ZipUtils;
import com.mivetia.bratania.view.activity.AllChannelActivity;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.activity.MyReceiver;
import com.mivetia.bratania.view.activity.MyReceiverfead;
import com.mivetia.bratania.view.home.adapter.MyFragmentPagerAdapter;
import com.mivetia.bratania.view.home.widget.AnimUtil;
import com.mivetia.bratania.view.home.widget.CountDownDialog;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.recording.UpdateDialogActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 栏目 +
 *
 * 顶部频道切换
 * 内容区域左右滑动
 *
 */
public class AudioFragment extends BaseFragment {

    /**
     * Timing and alpha bounds for toggleBright: the window alpha is animated between 0.7 and 1
     * over 500 ms.
     */
    private static final long DURATION = 500;
    /**
     * bgAlpha holds the alpha last applied by toggleBright; bright records which direction the
     * next animation runs and is flipped when each animation ends.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private LivePurview purview;
    private PopupWindow mPopupWindow;
    protected boolean isCreated = false;
    /**
     * Tabs actually shown: the entries of menus whose isdefault is "0". Index i here matches tab
     * position i and fragments.get(i), so the three lists must be rebuilt together.
     */
    private List<HomeMenuv3.MenusItem> homeMenuArrayList = new ArrayList<>();
    private CountDownDialog countDownDialog;
    /**
     * Version string of the cached menu list, read from cache key "3". getMenuData compares it
     * with the server's version to decide whether a silent refresh needs to rebuild the tabs, and
     * an empty value means nothing has been rendered yet.
     */
    String resultversion = "";
    private ImageView add_image;
    private String site_type;
    private TextView text_channel;
    private TextView mTabItemName;
    private MyReceiverfead myReceiverfead;
    private ZLoadingDialog zLoadingDialog;
    private Button btn_refresh;
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;
    private BroadcastReceiver cityReceiver;
    private BroadcastReceiver menusReceiver;
    private BroadcastReceiver menuIdReceiver;
    /**
     * Actions for the three LocalBroadcastManager receivers registered in createView. Being local,
     * they only receive intents sent through LocalBroadcastManager inside this app process.
     */
    private static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    private static final String BROADCAST = "android.intent.action.MENUS";
    private static final String BROADCAST_ID = "android.intent.action.MENUS_ID";
    /**
     * Reused for whichever tab view was styled last; initTabView and the tab listener overwrite it
     * on every use, so it holds no state between calls.
     */
    private ViewHolder holder;
    private AnimUtil animUtil;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private RelativeLayout real_view;
    private RelativeLayout lin_language;
    private String roomId;
    private String onemenuid;
    private final String time = "";
    private final boolean iscity = false;
    private TabLayout tableLayout;
    /**
     * Every menu item whose name is neither of the two hidden-module strings; AudioMenuData also
     * saves it under the "menus" preference key.
     */
    private ArrayList<HomeMenuv3.MenusItem> menus = new ArrayList<>();
    private String livePersonDisplay = "0";
    private ArrayList<LivePurview> livePurviews = new ArrayList<>();
    /**
     * One child fragment per entry of homeMenuArrayList, in the same order, handed to
     * MyFragmentPagerAdapter.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private View view;
    private ViewPager viewPager;
    private ImageLoader imageLoader;
    /**
     * Collects one JSON string per qualifying audio item fetched by setaudiomend; entries are only
     * appended here.
     */
    private final ArrayList<String> List = new ArrayList<>();
    /**
     * Message codes for mHandler: code 0 dismisses myAdvertisementView and code 1 dismisses
     * webAdvertisementView.
     */
    private static final int MSG_DISMISS_DIALOG = 0;
    private static final int MSG_DISMISS_DIALOG_WEB = 1;

    private final boolean isfind = false;
    /**
     * Set true by the city, menu and ad paths. While it is true, onTabSelected leaves the tab
     * unstyled; onTabUnselected sets it back to false.
     */
    private boolean hasLoaded = false;
    /**
     * Both paths start as the configured ad directory. The adtype 5 launch-ad branch appends the
     * zip file name to the first and a folder name to the second before MyDownloadAnsy uses them.
     */
    private String zipStoragePath = Config.H5_CORVER_AD_ZIP_PATH;
    private String adUnZipPath = Config.H5_CORVER_AD_ZIP_PATH;
    private MyAdvertisementView myAdvertisementView;
    private WebAdvertisementView webAdvertisementView;
    /**
     * Position id and customer id of the zip ad, passed to WebAdvertisementView once the zip has
     * been unpacked.
     */
    private String action = "";
    private String lable = "";
    /**
     * Set to true by a "CountDown" EventBus message in onEvent.
     */
    private boolean isshowCount = false;

    /**
     * 获取版本号
     */
    public static int VersionCode(Context ctx) {
        // Reads the installed package's integer versionCode; a NameNotFoundException is logged and
        // 0 is returned, which makes any server version above 0 count as newer in forceUpdateApp.
        int versionCode = 0;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Builds the tab screen, registers its listeners and starts loading the menu, either from the
     * cache plus a silent refresh or from the server behind a loading dialog.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_audio, container, false);
        // Keeps the soft keyboard hidden when this window gains focus and pans rather than resizes
        // the layout if the keyboard does open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // EventBus registration is undone only in onDestroy, while createView can run again for
        // the same fragment instance after onDestroyView, so the check stops a second register
        // call on an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The three local receivers are unregistered in onDestroyView, so each view creation
        // registers a fresh set.
        registerMessageReceiver();
        registerMessageReceiver1();//排序
        registerMessageReceivermenu();//增加添加
        initView(view);

        imageLoader = ImageLoaderFactory.getImageLoader();

        // Cache key "0" holds the menu list as JSON and key "3" its version; both must be
        // non-empty before the cache is trusted.
        String menuCache = LitePalManager.HomePageCacheFind("0");
        resultversion = LitePalManager.HomePageCacheFind("3");
        // With a usable cache the tabs are built immediately, and getMenuData(true) then refreshes
        // without a dialog and rebuilds only if the server version differs. Without a cache,
        // getMenuData(false) shows the dialog and always rebuilds.
        if (menuCache.length() > 0 && resultversion.length() > 0) {
            List<HomeMenuv3.MenusItem> home = new Gson().fromJson(menuCache, new TypeToken<List<HomeMenuv3.MenusItem>>() {
            }.getType());
            AudioMenuData(home);
            getMenuData(true);
        } else {
            getMenuData(false);
        }

        /*-------------------------------------更新------------------------------------*/
        new Handler().postDelayed(() -> {
            forceUpdateApp();
        }, 3000);

        return view;
    }

    /**
     * Listens for the city-change action: it refreshes the city label, announces the current city
     * from CheckCityInfoVersion, sets the "iscity" flag and reloads the menu behind a loading
     * dialog.
     */
    private void registerMessageReceiver() {

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_BROADCAST);
        broadcastManager.registerReceiver(cityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //处理发送过来的消息
                if (text_channel != null) {
                    text_channel.setText(SharedPreferencesUtil.getString(getActivity(), "city_name", ""));
                }
                // Set before the reload so that the next onTabSelected call leaves the tab styling
                // alone.
                hasLoaded = true;

                CheckCityInfoVersion checkCityInfo = new CheckCityInfoVersion(getActivity());
                AllCityInfo mAllCityInfo = checkCityInfo.loadCities();
                // loadCities or getCurrentCityInfo may return null; in that case no toast is shown
                // and "iscity" is left unchanged, but the menu is still reloaded.
                if (null != mAllCityInfo) {
                    YPLocationInfo currentCityInfo = mAllCityInfo.getCurrentCityInfo();
                    if (null != currentCityInfo) {
                        showToastMessage(getString(R.string.send_out_city) + currentCityInfo.getZhName());
                        SharedPreferencesUtil.putBoolean(getActivity(), "iscity", true);
                    }
                }
                getMenuData(false);
            }
        }, filter);
    }

    /**
     * Listens for the channel-order action. It compares the tab list saved by initTabView
     * ("menu_list") with the user's edited list ("user_list") and rebuilds the tabs only when they
     * differ.
     */
    private void registerMessageReceiver1() {

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST);
        broadcastManager.registerReceiver(menusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                //处理发送过来的消息
                hasLoaded = true;
                List<HomeMenu> check_list = SharedPreferencesUtiled.getListData("menu_list", HomeMenu.class);
                //增加和删除的栏目的总数据
                List<HomeMenu> user_list = SharedPreferencesUtiled.getListData("user_list", HomeMenu.class);

                // A reorder counts as a change as well: ids 5,7 against 7,5 have equal sizes, but
                // "57" differs from "75", so the result is true.
                boolean check = channelListChanged(check_list,user_list);
                if (check == true) {
                    // The argument is the user list itself, and AudioMenuData reads "user_list"
                    // again first, so the tabs follow the user's saved order.
                    AudioMenuData(SharedPreferencesUtiled.getListData("user_list", HomeMenuv3.MenusItem.class));
                }
            }

        }, filter);
    }

    /**
     * Listens for the menu-id action and reloads the menu from the server behind a loading dialog.
     */
    private void registerMessageReceivermenu() {

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ID);
        broadcastManager.registerReceiver(menuIdReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //处理发送过来的消息
                hasLoaded = true;

                SharedPreferencesUtiled.getListData("menu_list", HomeMenu.class);
                SharedPreferencesUtiled.getListData("user_list", HomeMenu.class);
                // The reload rebuilds the tabs, and initTabView then selects the tab whose id is
                // stored under "menu_id", if any.
                getMenuData(false);
            }
        }, filter);
    }

    /**
     * Subscribes this fragment to the single HOME_SAULE notification name handled by BaseFragment.
     */
    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.HOME_SAULE"};
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {
        notificationName.equals("com.mivetia.bratania.notification.HOME_SAULE");
    }

    /**
     * Looks up the views, fills the city label and wires the click handlers; it must run before
     * getMenuData or AudioMenuData, which use viewPager, tableLayout and btn_refresh.
     */
    private void initView(View view) {
        // Clears "isAudio_open", the flag showCountDown reads to decide whether its dialog is
        // shown.
        SharedPreferencesUtil.putBoolean(getActivity(), "isAudio_open", false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        lin_language = (RelativeLayout) view.findViewById(R.id.lin_language);
        text_channel = (TextView) view.findViewById(R.id.text_channel);

        // With no stored city name the label falls back to the Fa_Audio_channel string resource.
        if (SharedPreferencesUtil.getString(getActivity(), "city_name", "").length() <= 0) {
            text_channel.setText(R.string.Fa_Audio_channel);
        } else {
            text_channel.setText(SharedPreferencesUtil.getString(getActivity(), "city_name", ""));
        }

        real_view = (RelativeLayout) view.findViewById(R.id.real_view);

        tableLayout = (TabLayout) view.findViewById(R.id.tableLayout);
        add_image = (ImageView) view.findViewById(R.id.add_image);
        mPopupWindow = new PopupWindow(getActivity());
        animUtil = new AnimUtil();

        // The add icon opens the AllChannelActivity imported from the activity package, while the
        // language row opens the one in the audio package; the two are different classes.
        add_image.setOnClickListener(view1 -> {
                startActivity(new Intent(getActivity(), AllChannelActivity.class));
        });

        lin_language.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), com.mivetia.bratania.view.audio.activity.AllChannelActivity.class));
        });

        btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
        // Retry only when NetCheckUtil reports a network; otherwise the button stays visible so
        // the user can try again.
        btn_refresh.setOnClickListener(view1 -> {
            if (NetCheckUtil.checkNet(getActivity()))
            {
                getMenuData(false);
                btn_refresh.setVisibility(View.GONE);
            }

            else
            {
                btn_refresh.setVisibility(View.VISIBLE);
            }

        });

        //tab点击的水波纹颜色设为白色
        tableLayout.setTabRippleColor(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.white)));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Reports whether the shown tab list and the user's list differ, first by size and then by
     * comparing the concatenation of their ids in order. Equal sizes with the same ids in the same
     * order give false.
     */
    boolean channelListChanged(List<HomeMenu> check_list,List<HomeMenu>  user_list)
    {
        if (check_list.size() != user_list.size()) {
            return true;
        }
        String userId = "";
        String checkId = "";
        for (int i = 0 ; i < check_list.size() ; i ++) {
            checkId += (check_list.get(i).getId());
        }
        for (int i = 0 ; i < user_list.size() ; i ++) {
            userId += (user_list.get(i).getId());
         }
        if (!checkId.equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Linear search using HomeMenu.equals; it returns true on the first match and false for an
     * empty list.
     */
    private static boolean contain(HomeMenu targetHome, List<HomeMenu> subHome) {
        for (int i = 0 ; i < subHome.size() ; i ++) {
            if (subHome.get(i).equals(targetHome)) {
                return true;
            }
        }
        return false;
    }

    //获得所有栏目列表
    private void getMenuData(boolean isHasData) {

       // The loading dialog is shown only for a foreground load; silent refreshes with isHasData
       // true show nothing.
       if(isHasData==false)
            ZLoadingDialog(getString(R.string.general_loading_up));

        AudioMenuBSGetAll all = new AudioMenuBSGetAll(getActivity());
        all.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {

                if (zLoadingDialog != null)
                    zLoadingDialog.dismiss();

                // A null result leaves the current tabs and cache untouched; only the dialog is
                // dismissed.
                if (object != null) {

                    ArrayList<HomeMenuv3.MenusItem> home = (ArrayList<HomeMenuv3.MenusItem>) object;

                    String value = new Gson().toJson(home);
                    // The cache is rewritten on every successful response, so the next createView
                    // starts from the newest list and version even when no rebuild happens here.
                    LitePalManager.HomePageCacheFind(value, "0");
                    LitePalManager.HomePageCacheFind(all.getResultversion(), "3");

                    // Rebuild when the server version differs from the one rendered, or whenever
                    // the caller asked for a foreground load. Example: cached "7" and server "7"
                    // on a silent refresh means no rebuild; server "8" means a rebuild.
                    if (!resultversion.equals(all.getResultversion()) || isHasData == false) {

                        // Written before AudioMenuData because that method prefers "user_list"
                        // over its argument; saving first makes the new server list the one that
                        // is rendered, replacing the user's earlier edits.
                        SharedPreferencesUtiled.putListData("user_list", home);

                        resultversion = all.getResultversion();

                        AudioMenuData(home);
                    }
                }
            }
        });
        all.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                if (zLoadingDialog != null)
                    zLoadingDialog.dismiss();
                // The refresh button appears only when no version has ever been stored, which
                // means no tabs have been rendered yet; otherwise the cached tabs stay on screen.
                if (resultversion.length() <= 0) {
                    btn_refresh.setVisibility(View.VISIBLE);

                }
            }
        });
        all.asyncExecute();
    }

    /**
     * Rebuilds every tab from a menu list. A non-empty saved "user_list" wins over the argument
     * and is passed through WordsTypeUtil.chang as JSON. Items are filtered, tabs are chosen by
     * isdefault "0", a fragment is created per tab, and the pager and tabs are rebound.
     */
    public void AudioMenuData(List<HomeMenuv3.MenusItem> home) {
        List<HomeMenuv3.MenusItem> savedMenus = SharedPreferencesUtiled.getListData("user_list", HomeMenuv3.MenusItem.class);
        List<HomeMenuv3.MenusItem> HomeMenuArrayList;

        // An empty saved list falls back to the caller's list without the WordsTypeUtil.chang
        // pass.
        if(savedMenus.size()>0){
            HomeMenuArrayList    = new Gson().fromJson(WordsTypeUtil.chang(new Gson().toJson(savedMenus)), new TypeToken<List<HomeMenuv3.MenusItem>>() {
            }.getType());
        }else {
            HomeMenuArrayList = home ;
        }

        // Hides the retry button because the menu is being rendered.
        btn_refresh.setVisibility(View.GONE);
        menus.clear();
        for (HomeMenuv3.MenusItem item : HomeMenuArrayList) {
            // Items with a null name, or with either hidden-module string as the name, are
            // dropped.
            if (item.getName() != null && !item.getName().equals(getActivity().getString(R.string.general_hidden_module))
                    && item.getName() != null && !item.getName().equals(getActivity().getString(R.string.general_hidden_module1)) ) {
                menus.add(item);
            }
        }
        // Saved under its own key, separate from "menu_list", which holds the shown tabs.
        SharedPreferencesUtiled.putListData("menus", menus);

        homeMenuArrayList.clear();
        for (int i = 0; i < menus.size(); i++) {
            // Only isdefault "0" items become tabs; other visible items stay in menus but get no
            // page.
            if (menus.get(i).getIsdefault().equals("0")) {

                homeMenuArrayList.add(menus.get(i));
            }
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Old child fragments are removed in one transaction, committed once with
        // commitNowAllowingStateLoss. Removing them before clearing the list keeps the new adapter
        // from finding stale fragments in the child manager.
        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransaction.remove(fragments.get(i));
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
        fragments.clear();
        for (int i = 0; i < homeMenuArrayList.size(); i++) {

            // Type "13" tabs get a PeriodicalFragment built from id and type; every other tab gets
            // a HomeMenuFragment that also receives site_type.
            if (homeMenuArrayList.get(i).getType().equals("13")) {

                fragments.add(PeriodicalFragment.newInstance(homeMenuArrayList.get(i).getId() + "", homeMenuArrayList.get(i).getType()));
            } else{
                fragments.add(HomeMenuFragment.newInstance(homeMenuArrayList.get(i).getId() + "", homeMenuArrayList.get(i).getSite_type(),homeMenuArrayList.get(i).getType()));

                // Each site_type "4" tab also starts an audio-list fetch with ad type 1 through
                // setaudiomend, one request per such tab.
                if (homeMenuArrayList.get(i).getSite_type().equals("4")) {
                    setaudiomend(homeMenuArrayList.get(i).getId() + "", 1);

                }
            }
        }

        // The adapter takes the tab list for titles and the fragments for pages; both are the same
        // size, built in the loop above.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), homeMenuArrayList, fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);

        // Keeps every page alive instead of the default single neighbour, so switching tabs does
        // not recreate child fragments. Example: 6 tabs gives a limit of 6.
        viewPager.setOffscreenPageLimit(homeMenuArrayList.size());
        // setupWithViewPager creates one tab per adapter page, and initTabView depends on those
        // tabs existing, so the order matters.
        tableLayout.setupWithViewPager(viewPager);
        initTabView();
    }

    /**
     * Fetches an information list for one menu position and turns each item whose content_type is
     * "1" and whose target is not "1" into a JSON string appended to List. The fault handler does
     * nothing.
     */
    private void setaudiomend(String positionid, Integer adtype) {
        // Arguments in order: "0", the ad type as a string ("1" from AudioMenuData), the menu id
        // as position id, and an empty string.
        GETBSInformationListProxy getBSCommentNewListProxy = new GETBSInformationListProxy(getActivity(), "0", "" + adtype, positionid, "");
        getBSCommentNewListProxy.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    ArrayList<ContentsBean.DatasBean> dataList = (ArrayList<ContentsBean.DatasBean>) object;
                    for (int i = 0; i < dataList.size(); i++) {

                        ContentsBean.DatasBean datasBean = dataList.get(i);
                        if (SlideItemDelagate(datasBean)) {

                            if (!datasBean.getTarget().equals("1")) {
                                // Builds a flat data object plus a nested "media" object, for
                                // example
                                // {"id":..,"name":..,"audio_url":..,"media":{"uid":..,"name":..}},
                                // and stores it as a string.
                                JsonObject mediaJson = new JsonObject();

                                JsonObject dataJson = new JsonObject();
                                dataJson.addProperty("id", datasBean.getId());
                                dataJson.addProperty("name", datasBean.getName());
                                dataJson.addProperty("desc", datasBean.getDesc());
                                dataJson.addProperty("icon", datasBean.getIcon());
                                dataJson.addProperty("addtime", datasBean.getTime());

                                dataJson.addProperty("audio_url", datasBean.getAudio_url());

                                dataJson.addProperty("view_count", datasBean.getVideocount());

                                dataJson.addProperty("playlist_id", datasBean.getPlaylist_id());
                                dataJson.addProperty("timedesc", datasBean.getTimedesc());
                                dataJson.addProperty("audio_commentcount", datasBean.getAudio_commentcount());

                                mediaJson.addProperty("uid", datasBean.getMedia().getUid());
                                mediaJson.addProperty("job", datasBean.getMedia().getJob());
                                mediaJson.addProperty("photo", datasBean.getMedia().getPhoto());
                                mediaJson.addProperty("follow", datasBean.getMedia().getFollow());
                                mediaJson.addProperty("is_media", datasBean.getMedia().getIs_media());

                                // A locally stored remark for the author's uid replaces the server
                                // name in "name"; an empty remark keeps the server value.
                                if (LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()).length() > 0) {
                                    mediaJson.addProperty("name", LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()));
                                } else {
                                    mediaJson.addProperty("name", datasBean.getMedia().getName());
                                }

                                dataJson.add("media", mediaJson);
                                List.add(dataJson.toString());
                            }
                        }
                    }
                }
            }

        });
        getBSCommentNewListProxy.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        getBSCommentNewListProxy.asyncExecute();
    }

    /**
     * 显示倒计时
     */
    private void showCountDown(Context context, ArrayList<String> List) {
        // The dialog is built on every call but shown only while "isAudio_open" is false, the
        // value initView stores.
        boolean audio_open = SharedPreferencesUtil.getBoolean(getActivity(), "isAudio_open", false);
        countDownDialog = new CountDownDialog(context, R.style.MyDialog, List);
        countDownDialog.setCanceledOnTouchOutside(false);
        if (!audio_open)
            countDownDialog.show();
    }

    /**
     * content_type 为 "1" 时返回 true
     */
    public static boolean SlideItemDelagate(ContentsBean.DatasBean item) {
        if (TextUtil.isEmpty(item.getContent_type())) {
            return false;
        }
        if ("1".equals(item.getContent_type())) {
            return true;
        }
        return false;
    }

    /**
     * Styles each tab's custom view, picks the selected tab, and replaces the tab listener. It
     * also saves the shown tabs under "menu_list", the list the reorder receiver compares against.
     */
    private void initTabView() {

        SharedPreferencesUtiled.putListData("menu_list", homeMenuArrayList);

        // A non-empty "menu_id" selects the tab with that id; with none stored, site_type "4" tabs
        // are selected instead.
        String mId = SharedPreferencesUtil.getString(getActivity(), "menu_id", "");

        // tableLayout.getTabAt(i) relies on setupWithViewPager having created one tab for each
        // entry of homeMenuArrayList.
        for (int i = 0; i < homeMenuArrayList.size(); i++) {
            TabLayout.Tab tabAt = tableLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.item_home_tabview);
            holder = new ViewHolder(tabAt.getCustomView());
            holder.mTabItemName.setText(homeMenuArrayList.get(i).getName());

            // image_dot is the dot of the last type "6" tab. Only type "6" passes set that dot's
            // visibility.
            if (homeMenuArrayList.get(i).getType().equals("6")) {
                image_dot = holder.image_dot;
            }
            if (image_dot != null && homeMenuArrayList.get(i).getType().equals("6")) {
                image_dot.setVisibility(View.INVISIBLE);
                // FOCUS_NEW_DATA "2" shows the dot; any other value leaves it invisible.
                // onGetMessage updates both the value and the dot later.
                if (FOCUS_NEW_DATA.equals("2") && homeMenuArrayList.get(i).getType().equals("6"))
                    image_dot.setVisibility(View.VISIBLE);
            }

            if (!mId.equals("")) {
                if (homeMenuArrayList.get(i).getId().equals(mId)) {//选中
                    SharedPreferencesUtil.putString(getActivity(), "homeMenuArrayID", homeMenuArrayList.get(i).getId());
                    holder.mTabItemName.setSelected(true);
                    holder.iv_line.setVisibility(View.VISIBLE);
                    // Every match calls setCurrentItem, so with several site_type "4" tabs and no
                    // "menu_id" each is styled as selected and the pager ends on the last one.
                    // Example: tabs at 1 and 3 end on page 3.
                    viewPager.setCurrentItem(tabAt.getPosition());
                }
            } else {
                if (homeMenuArrayList.get(i).getSite_type().equals("4")) {  //选中
                    SharedPreferencesUtil.putString(getActivity(), "homeMenuArrayID", homeMenuArrayList.get(i).getId());
                    holder.mTabItemName.setSelected(true);
                    holder.iv_line.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(tabAt.getPosition());

                }
                // The main-colour title for type "13" tabs is applied only when no "menu_id" is
                // stored.
                if (homeMenuArrayList.get(i).getType().equals("13")) {
                    holder.mTabItemName.setTextColor(getResources().getColor(R.color.main));

                }
            }
        }

        // Removing the listener from the previous build stops listeners piling up, since
        // initTabView runs on every rebuild.
        if (tabSelectedListener != null) {
            tableLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Styling is skipped while hasLoaded is true or the tab has no custom view; it
                // saves the selected tab's id under "homeMenuArrayID" and clears "iscity".
                if (!hasLoaded && tabs.getCustomView() != null) {
                    // image_dot is the dot of the last type "6" tab found in initTabView and is
                    // hidden when a type "6" tab is selected.
                    if (homeMenuArrayList.get(tabs.getPosition()).getType().equals("6")) {
                        image_dot.setVisibility(View.INVISIBLE);
                    }
                    SharedPreferencesUtil.putString(getActivity(), "homeMenuArrayID", homeMenuArrayList.get(tabs.getPosition()).getId());
                    holder = new ViewHolder(tabs.getCustomView());
                    holder.mTabItemName.setSelected(true);
                    SharedPreferencesUtil.putBoolean(getActivity(), "iscity", false);
                    holder.iv_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselect removes the tab's selected state and underline and clears hasLoaded, so
                // the next selection is styled again.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.iv_line.setVisibility(View.INVISIBLE);
                hasLoaded = false;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tableLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    //获取随机颜色。

    public static int getRandColor() {
        // Picks each channel in 0..255, writes it as uppercase hex and pads single digits with
        // "0", then parses "#RRGGBB". Example: 10, 255 and 0 give "0A", "FF" and "00", so
        // "#0AFF00".
        Random random = new Random();
        String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return Color.parseColor("#" + r + g + b);
    }

    /**
     * Kept as the single entry point used by the launch-ad receiver for interstitial codes.
     */
    private void initInterstitialAd(String adUnitId) {
        showAdmobInterstititalAd(adUnitId);
    }

    /**
     * Loads an interstitial for the given unit id with a default AdRequest and shows it on the
     * current activity as soon as it loads; a failed load is only logged.
     */
    private void showAdmobInterstititalAd(String adUnitId) {
        Log.e("onAdLoaded 插屏广告",adUnitId);
        InterstitialAd.load(getActivity(),adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(getActivity());

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("onAdLoaded 插屏广告","onAdFailedToLoad"+loadAdError);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers the two global receivers each time the fragment starts; onStop unregisters the
     * same two objects, so the registrations match the started state.
     */
    @Override
    public void onStart() {
        super.onStart();
        myReceiver = new MyReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("onPageFinished");
        // The AudioReceiver field is registered, not the MyReceiver instance created above it; the
        // same holds for mBroadcastReceiverfead below.
        getActivity().registerReceiver(AudioReceiver, intentFilter);


        myReceiverfead = new MyReceiverfead();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivetia.oohlafead");
        getActivity().registerReceiver(mBroadcastReceiverfead, intentFilter);

    }

    /**
     * Handles "onPageFinished": the loading dialog is dismissed after 3000 ms, and the
     * "onPageStarted" extra path dismisses it at once, shows a retry toast and reveals the refresh
     * button. Any exception there is caught and logged.
     */
    private final BroadcastReceiver AudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("onPageFinished")) {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (zLoadingDialog != null)
                            zLoadingDialog.dismiss();

                    }
                }, 3000);

                try {
                    String url = intent.getStringExtra("onPageStarted");
                    if (url.equals(url)) {
                        zLoadingDialog.dismiss();
                        ToastUtils.show("请稍后再试");
                        btn_refresh.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    };

    /**
     * Downloads the zip launch ad to zipStoragePath in the background, then unpacks it and shows
     * it as a web ad on the main thread. Returns 1 on success and 0 otherwise.
     */
    class MyDownloadAnsy extends AsyncTask<String, Integer, Integer> {

        /**
         * Stays 0 until the whole body has been written, so every early exit returns failure.
         */
        int isDownloadSuccess = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... urls) {
            InputStream is = null;
            HttpURLConnection conn = null;
            OutputStream out = null;
            try {

                //获得url对象
                URL url = new URL(urls[0]);
                //开启连接
                conn = (HttpURLConnection) url.openConnection();
                //设置连接超时时间
                conn.setConnectTimeout(20 * 1000);
                // Any status other than 200 returns 0 without writing a file.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    long currentSize = 0;
                    int totalSize = conn.getContentLength();
                    int per = 0;
                    int lastPer = 0;
                    is = conn.getInputStream();
                    out = new FileOutputStream(zipStoragePath);
                    // Read buffer of 1024 * 10240 = 10,485,760 bytes, allocated once per download.
                    byte[] bytes = new byte[1024 * 10240];
                    int len = -1;
                    while ((len = is.read(bytes)) != -1) {
                        currentSize += len;
                        // Content-Length is -1 when unknown; then per stays 0 and no progress is
                        // published. Example: 500,000 of 2,000,000 bytes gives 25.
                        if (totalSize > 0)
                            per = (int) (currentSize * 100 / totalSize);
                        // Progress is published only when the whole percentage changes, not on
                        // every read.
                        if (per != lastPer) {
                            publishProgress(per);
                            lastPer = per;
                        }
                        out.write(bytes, 0, len);
                    }
                    isDownloadSuccess = 1;
                    return 1;
                } else {
                    return isDownloadSuccess;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return isDownloadSuccess;
            } catch (IOException e) {
                e.printStackTrace();
                return isDownloadSuccess;
            } finally {
                // Both streams are closed and the connection is dropped on every path, including
                // the early returns.
                try {
                    if (is != null)
                        is.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null)
                    conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Unzip and display only follow a complete download.
            if (result == 1) {
                hasLoaded = true;
                try {

                    // checkZipEntries runs first inside the same try, so if it throws, UnZipFolder
                    // is skipped and the exception is only logged, though the web ad view is still
                    // built afterwards.
                    checkZipEntries(zipStoragePath, adUnZipPath);
                    ZipUtils.UnZipFolder(zipStoragePath, adUnZipPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // WebAdvertisementView loads the unpacked index.html from adUnZipPath, which ends
                // with "/" as built in the adtype 5 branch.
                String path = "file:///" + adUnZipPath + "index.html";
                webAdvertisementView = new WebAdvertisementView(getActivity(), path, action, lable);
                if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") > 0) {
                    webAdvertisementView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, (Integer.parseInt("") + 3) * 1000);
                } else  if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") == 0){

                } else {
                    // The fallback branch shows the dialog and posts MSG_DISMISS_DIALOG_WEB to
                    // close it 8000 ms later.
                    webAdvertisementView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, 8000);
                }
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Logs each published percentage.
            Log.d("===", "" + values[0]);
            super.onProgressUpdate(values);
        }
    }

    /**
     * Walks every entry of the zip and throws IOException if any entry resolves outside destPath.
     * Both paths are canonical and end with a separator, so a sibling folder sharing a prefix is
     * rejected: base "/d/ad/" and an entry resolving to "/d/adx/f/" do not match.
     */
    private static void checkZipEntries(String zipPath, String destPath) throws IOException {
        String base = new File(destPath).getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String target = new File(destPath, entry.getName()).getCanonicalPath() + File.separator;
                if (!target.startsWith(base)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
            }
        }
    }

    /**
     * Unregisters the two receivers added in onStart; calling it without a matching onStart would
     * throw IllegalArgumentException.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.i("audioonStop", "onStop");
        getActivity().unregisterReceiver(mBroadcastReceiverfead);
        getActivity().unregisterReceiver(AudioReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Drops the three local receivers registered in createView; the null checks cover a view that
     * was never fully created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        if (cityReceiver != null)
            broadcastManager.unregisterReceiver(cityReceiver);
        if (menusReceiver != null)
            broadcastManager.unregisterReceiver(menusReceiver);
        if (menuIdReceiver != null)
            broadcastManager.unregisterReceiver(menuIdReceiver);
    }

    /**
     * EventBus is released only here, matching the guarded register in createView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Creates the loading dialog once with its spinner style and shows it. Later calls reuse it,
     * update the hint text, make it non-cancelable, and show it again.
     */
    public void ZLoadingDialog(String msg) {

        if (null == zLoadingDialog) {

            zLoadingDialog = new ZLoadingDialog(getActivity());
            zLoadingDialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置旋转的小球类型
                    .setLoadingColor(getActivity().getColor(R.color.pac_blue))
                    .setHintText(msg)
                    .setHintTextSize(20)  // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            // Applied only on first creation; setCancelable(false) below runs on every call.
            zLoadingDialog.setCanceledOnTouchOutside(true);

        }
        if (msg != null)
            zLoadingDialog.setHintText(msg);
        zLoadingDialog.setCancelable(false);
        zLoadingDialog.create();
        zLoadingDialog.show();
    }

    /**
     * Holds the child views of one tab's custom view; it expects the item_home_tabview ids, and
     * lookups for missing ids give null fields.
     */
    public class ViewHolder {
        TextView mTabItemName;
        ImageView image_dot;
        View linear_tab;
        View iv_line;

        ViewHolder(View tabView) {
            mTabItemName = (TextView) tabView.findViewById(R.id.tab_item_name);
            linear_tab = tabView.findViewById(R.id.linear_tab);
            image_dot = (ImageView) tabView.findViewById(R.id.image_dot);
            iv_line = tabView.findViewById(R.id.iv_line);
        }
    }


    /**
     * Asks the server for update info and opens UpdateDialogActivity when the installed
     * versionCode is lower. Example: installed 12 and server 13 launches it, while 13 and 13 does
     * nothing.
     */
    private void forceUpdateApp() {
        AppVersionBSUpdate appVersionBSUpdate = new AppVersionBSUpdate(getActivity());
        appVersionBSUpdate.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    UpdateInfo updateInfo = (UpdateInfo) object;
                    LogUtil.debug("updateInfo==" + updateInfo);
                    // The response can arrive after the fragment has left its activity; returning
                    // then avoids using a null context.
                    if (getActivity() == null)
                        return;
                    Log.i("forceUpdateApp", VersionCode(getActivity()) + "===" + updateInfo.getVersionCode());
                    int currentVersionCode = AudioFragment.VersionCode(getActivity());
                    if (currentVersionCode < updateInfo.getVersionCode()) {
                        Intent intent = new Intent(getActivity(), UpdateDialogActivity.class);
                        // The update info and current version travel through IntentObjectPool
                        // rather than plain intent extras.
                        IntentObjectPool.putObjectExtra(intent, "param_update_info", updateInfo);
                        IntentObjectPool.putIntExtra(intent, "param_current_version", VersionCode(getActivity()));
                        startActivity(intent);
                    }
                }
            }
        });
        appVersionBSUpdate.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.error("版本更新异常,", e);
            }
        });
        appVersionBSUpdate.asyncExecute();
    }

    /**
     * Only the text "CountDown" sets isshowCount; other texts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBean event) {
        String msg = event.text;
        if (msg.equals("CountDown")) {
            isshowCount = true;
        }
    }

    /**
     * Closes the launch-ad views when the delayed messages posted by the ad branches arrive; a
     * view that was never created is skipped.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    if (myAdvertisementView != null) {
                        myAdvertisementView.dismiss();
                    }

                    break;
                case MSG_DISMISS_DIALOG_WEB:
                    if (webAdvertisementView != null) {
                        webAdvertisementView.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * Receives the reward callback passed to ad.show in createAndLoadRewardedAd. The three extra
     * methods are not part of OnUserEarnedRewardListener and are not called through it.
     */
    OnUserEarnedRewardListener adCallback = new OnUserEarnedRewardListener() {


        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // 用户获得奖励
        }

        public void onRewardedAdClosed() {

        }

        public void onRewardedAdFailedToShow(int errorCode) {
            // 广告内容显示失败
        }

        public void onRewardedAdOpened() {
            // 广告已经打开，播放广告内容
        }
    };
    private RewardedAd gameOverRewardedAd;

    /**
     * Starts a rewarded-ad load for the unit id and shows the ad with adCallback once it loads.
     * The returned object is a local anonymous RewardedAd whose getters return null, not the ad
     * delivered to onAdLoaded.
     */
    public RewardedAd createAndLoadRewardedAd(String adUnitId) {

        RewardedAd rewardedAd = new RewardedAd() {
            @NonNull
            @Override
            public String getAdUnitId() {
                return null;
            }

            @NonNull
            @Override
            public ResponseInfo getResponseInfo() {
                return null;
            }

            @Override
            public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {

            }

            @Nullable
            @Override
            public FullScreenContentCallback getFullScreenContentCallback() {
                return null;
            }

            @Override
            public void setOnAdMetadataChangedListener(@Nullable OnAdMetadataChangedListener onAdMetadataChangedListener) {

            }

            @Nullable
            @Override
            public OnAdMetadataChangedListener getOnAdMetadataChangedListener() {
                return null;
            }

            @Override
            public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener) {

            }

            @NonNull
            @Override
            public Bundle getAdMetadata() {
                return null;
            }

            @Override
            public void setImmersiveMode(boolean b) {

            }

            @Override
            public void setServerSideVerificationOptions(@NonNull ServerSideVerificationOptions serverSideVerificationOptions) {

            }

            @NonNull
            @Override
            public RewardItem getRewardItem() {
                return null;
            }

            @Override
            public void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener) {

            }

            @Nullable
            @Override
            public OnPaidEventListener getOnPaidEventListener() {
                return null;
            }
        };

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // 广告加载成功
                ad.show(getActivity(),adCallback);
                Log.i("createAndLoadRewardedAd","onRewardedAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // 广告加载失败
                Log.i("createAndLoadRewardedAd","onRewardedAdFailedToLoad");
            }
        };

        // Loading is asynchronous; the method returns before onAdLoaded or onAdFailedToLoad runs.
        RewardedAd.load(getActivity(), adUnitId, new AdRequest.Builder().build(), adLoadCallback);

        return rewardedAd;
    }

    /**
     * Fetches the live permissions, keeps the whole list, and checks the live status of the first
     * entry only.
     */
    private void getLivePurviewFromServer() {
        LiveBSGetPurviewByServer livePurviewByServer = new LiveBSGetPurviewByServer(getActivity());
        livePurviewByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    livePurviews = (ArrayList<LivePurview>) object;
                    purview = livePurviews.get(0);
                    checkLiveStatus(purview);
                }
            }
        });
        livePurviewByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {

            }
        });
        livePurviewByServer.asyncExecute();
    }

    /**
     * Shows a progress dialog, queries the live status for the entry's cid and content_id, and
     * hides the dialog on either outcome.
     */
    private void checkLiveStatus(final LivePurview purview) {
        String cid = purview.getCid();
        String content_id = purview.getContent_id();
        showProgressDialog(getString(R.string.entering), true);
        LiveBSGetStatusByServer liveBSGetStatusByServer = new LiveBSGetStatusByServer(getActivity(), cid, content_id);
        liveBSGetStatusByServer.asyncExecute();
        liveBSGetStatusByServer.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                hideDialog();
                LiveStatus liveStatus = (LiveStatus) object;
                livePersonDisplay = liveStatus.getLive_person_display();
                // Status "0" stores the room id from the permission entry; any other status shows
                // the "current_living" string.
                if (liveStatus.getStatus().equals("0")) {
                    roomId = purview.getRoomid();
                    if (NMApplicationContext.getInstance().hasCurrentUser()) {
                        NIMClient.getStatus().equals(StatusCode.LOGINED);
                    }
                } else {
                    showToastMessage(ResUtil.getString(getActivity(), "current_living"));
                }
            }
        });
        liveBSGetStatusByServer.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                hideDialog();
            }
        });
    }

    /**
     * Animates the window alpha between 0.7 and 1 over 500 ms. When bright is true, alpha follows
     * progress upward; otherwise it is 1.7 minus progress, so it falls from 1 to 0.7. Example:
     * progress 0.8 gives 0.8 or 0.9.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA) - progress;
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animation) {
                // Flipping at the end makes the next call run in the opposite direction.
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * @des 此方法用于改变背景的透明度，从而实现“变暗”的效果
     **/
    private void backgroundAlpha(float alpha) {
        // The alpha applies to the whole activity window, not just this fragment; FLAG_DIM_BEHIND
        // is added on every call.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showPopwindow(String title, String content) {
    }

    /**
     * Shows a launch ad when the "com.mivetia.oohlafead" broadcast carries isFirstRun "isFirstRun"
     * and the "fundAd" preference is "1". The "ContentSource" preference, default 1, picks the
     * kind: 1 interstitial or custom view, 3 web page, 5 downloaded zip page, 7 rewarded, 0 image
     * page.
     */
    private final  BroadcastReceiver mBroadcastReceiverfead = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mivetia.oohlafead")) {
                String test = intent.getStringExtra("isFirstRun");
                if (test.equals("isFirstRun")) {
                    Log.i("ad_time", new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis())));
                    String check = SharedPreferencesUtil.getString(getActivity(), "fundAd", "2");
                    if (check.equals("1")) {

                        Integer adtype = SharedPreferencesUtil.getInt(getActivity(), "ContentSource", 1);
                        // The ad queue comes from preferences under "Ad_code"/"adQueueCache";
                        // every branch below reads from it.
                        adQueueCache = SharedPreferencesUtil.getBeanByFastJson(getActivity(), "Ad_code", "adQueueCache", AdQueueCache.class);
                        if (adtype == 1) {

                            String googleAdCode = adQueueCache.getAdQueue().getGoogleAdCode().trim();

                            // Codes containing "ca-app-pub" go to the interstitial loader;
                            // anything else is shown through MyAdvertisementView with its full
                            // queue.
                            if (googleAdCode.contains("ca-app-pub")) {
                                initInterstitialAd(googleAdCode);
                            } else {
                                myAdvertisementView = new MyAdvertisementView(getActivity(), adQueueCache.getAdQueue());
                                if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") > 0) {
                                    myAdvertisementView.showDialog();
                                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, (Integer.parseInt("") + 3) * 1000);
                                } else if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") == 0) {
                                    return;
                                } else {
                                    myAdvertisementView.showDialog();
                                    // Fallback: show the custom ad view and close it through
                                    // MSG_DISMISS_DIALOG 8000 ms later.
                                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 8000);
                                }
                                hasLoaded = true;
                            }
                        } else if (adtype == 3) {

                            //开机广告不加时间
                            SharedPreferencesUtil.putInt(getActivity(),"adtype",adQueueCache.getAdQueue().getContentSource());
                            // For type 3 the ad code itself is used as the page to load in
                            // WebAdvertisementView.
                            String path = adQueueCache.getAdQueue().getGoogleAdCode();
                            webAdvertisementView = new WebAdvertisementView(getActivity(), path);
                            if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") > 0) {
                                webAdvertisementView.showDialog();
                                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, (Integer.parseInt("") + 3) * 1000);
                            } else if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") == 0) {
                                return;
                            } else {
                                webAdvertisementView.showDialog();
                                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, 8000);
                            }
                            hasLoaded = true;
                        } else if (adtype == 5) {

                            //开机广告不加时间
                            SharedPreferencesUtil.putInt(getActivity(),"adtype",adQueueCache.getAdQueue().getContentSource());
                            String zipPath = adQueueCache.getAdQueue().getAds().get(0).getV_url();
                            // The zip name is the text after the last "/", and the folder is the
                            // part before its first dot. Example: a v_url ending in /banner.v2.zip
                            // gives "banner.v2.zip" and folder "banner".
                            String zipName = zipPath.substring(zipPath.lastIndexOf("/") + 1);
                            zipStoragePath = zipStoragePath + zipName;
                            action = adQueueCache.getAdQueue().getPositionid();
                            if (adQueueCache.getAdQueue().getAds().size() > 0)
                                lable = adQueueCache.getAdQueue().getAds().get(0).getCustomer_id();
                            String[] folder = zipName.split("\\.");
                            adUnZipPath = adUnZipPath + "/" + folder[0] + "/";
                            File file = new File(adUnZipPath);
                            // Creates the unpack folder before the download so UnZipFolder has a
                            // destination.
                            file.mkdirs();

                            MyDownloadAnsy mDownloadTask = new MyDownloadAnsy();
                            // The download runs on AsyncTask's background executor; display
                            // happens in onPostExecute.
                            mDownloadTask.execute(zipPath);
                        } else if (adtype == 7) {
                            SharedPreferencesUtil.putInt(getActivity(),"adtype",adQueueCache.getAdQueue().getContentSource());
                            String googleAdCode = adQueueCache.getAdQueue().getGoogleAdCode().trim();
                            // Keeps the returned placeholder, while the real ad is shown from its
                            // load callback.
                            gameOverRewardedAd = createAndLoadRewardedAd(googleAdCode);

                        }else if (adtype == 0) {


                            SharedPreferencesUtil.putInt(getActivity(),"adtype",adQueueCache.getAdQueue().getContentSource());
                            String path = adQueueCache.getAdQueue().getAds().get(0).getVerticalImageURL();
                            // The click target is the ad's target URL with Ad.getURLAppendParam's
                            // parameters appended to it.
                            String url = adQueueCache.getAdQueue().getAds().get(0).getTargetUrl() + Ad.getURLAppendParam(getActivity(), adQueueCache.getAdQueue().getAds().get(0).getTargetUrl());
                            webAdvertisementView = new WebAdvertisementView(getActivity(), path, url, adQueueCache.getAdQueue().getAds().get(0));
                            if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") > 0) {
                                webAdvertisementView.showDialog();
                                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, (Integer.parseInt("") + 3) * 1000);
                            } else if (!StringUtil.isNullOrEmpty("") && Integer.parseInt("") == 0) {
                                return;
                            } else {
                                webAdvertisementView.showDialog();
                                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, 8000);
                            }
                            hasLoaded = true;

                        }
                    }

                }
            }
        }
    };

    /**
     * "2" means the type "6" tab shows its dot; onGetMessage updates it and initTabView reads it.
     */
    String FOCUS_NEW_DATA = "1";
    /**
     * Set by initTabView to the dot of the last type "6" tab; it stays null when no such tab
     * exists, and then the dot updates are skipped.
     */
    ImageView image_dot = null;
    /**
     * Filled from preferences each time the launch-ad receiver passes its checks.
     */
    private AdQueueCache adQueueCache;

    /**
     * FOCUS_NEW_DATA messages store the new value and show the dot for "2" or hide it otherwise;
     * MENU_DATA starts a silent menu refresh that rebuilds only when the server version changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWarp) {

        if (messageWarp.type == MessageWrap.MessageWrapEnum.FOCUS_NEW_DATA) {
            FOCUS_NEW_DATA = messageWarp.message.message;
            if (image_dot != null) {
                if (messageWarp.message.message.equals("2"))
                    image_dot.setVisibility(View.VISIBLE);
                else
                    image_dot.setVisibility(View.INVISIBLE);
            }
        }
        if (messageWarp.type == MessageWrap.MessageWrapEnum.MENU_DATA) {
            getMenuData(true);

        }

    }
}
