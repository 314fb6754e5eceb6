/*
 * Shows a strip of tabs over a ViewPager of pull-to-refresh Cordova web views, with one tab and
 * one page per menu item of the current city. setMenuList supplies the city list before
 * createView, setCurrentCity picks that city's menus, and initData builds the tabs and pages from
 * menuList. Page loads are tracked by URL through Cordova messages, which also show and hide the
 * loading tip. Selecting a page recolors the tabs, scrolls the strip and loads the page if it has
 * not finished. Switching city goes through ShoppingSwitchCityActivity with request code 1, and
 * the result destroys and rebuilds every web view.
 */
package com.mivetia.bratania.view.outlink.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.shopping.CityMenu;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshWebView;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.view.activity.BaseFragment;
import com.mivetia.bratania.view.outlink.activity.ShoppingMainActivity;
import com.mivetia.bratania.view.outlink.activity.ShoppingSwitchCityActivity;
import com.mivetia.bratania.widget.expandTabView.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebView;

/**
 * 商城首页：按当前城市的菜单，每个菜单项对应一个网页
 */
public class ShoppingIndexFragment  extends BaseFragment {
    private static final String TAG = ShoppingIndexFragment.class.getSimpleName();

    private HorizontalScrollView horizontalScrollView;
    private LinearLayout menuListLayout;
    private LayoutInflater inflater;
    /**
     * Every city with its menus, filled by setMenuList; it must be set before createView, because
     * setCurrentCity reads it there.
     */
    private List<CityMenu> cityList = new ArrayList<CityMenu>();
    /**
     * Menus of the chosen city; index i here lines up with tab i, page i and webViewList entry i.
     */
    private List<CityMenu> menuList = new ArrayList<CityMenu>();
    private LinearLayout ll_search;

    private MenuAdapter menuAdapter;
    private MyPagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    /**
     * One web view per menu item, in menu order; the pager adapter serves these views directly as
     * its pages.
     */
    private List<PullToRefreshWebView> webViewList = new ArrayList<>();
    /**
     * Keyed by page URL: false while a load is in progress and true once onPageFinished arrives,
     * with no entry if a load never started; two menus sharing a URL share one entry.
     */
    private HashMap<String,Boolean> isLoadingList = new HashMap<>();
    private int currentMenuPosition = 0;
    public void setMenuList(List<CityMenu> menuList) {
        this.cityList = menuList;
    }

    public ShoppingIndexFragment(){
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View contentView = inflater.inflate(R.layout.shopping_index_fragment,null);
        horizontalScrollView = (HorizontalScrollView)contentView.findViewById(R.id.horizontalScrollView);
        menuListLayout = (LinearLayout)contentView.findViewById(R.id.channelListLayout);
        ll_search = (LinearLayout)contentView.findViewById(R.id.ll_search);
        viewPager = (MyViewPager)contentView.findViewById(R.id.viewpager);
        // setCurrentCity must run before initData, because the tabs and pages are built from the
        // menuList it picks.
        setCurrentCity();
        initData();
        return contentView;
    }

    private void initData(){
        // Removes the old tabs so that rebuilding after a city switch does not append new tabs
        // after the previous ones.
        menuListLayout.removeAllViews();
        menuAdapter = new MenuAdapter();
        // On a fresh adapter itemViews is empty, so each position inflates and adds a new tab
        // view.
        menuAdapter.notifyDataSetChanged();
        // The web views must exist before the pager adapter is set, because getCount returns
        // webViewList's size.
        initWebViewList();
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        pagerAdapter.notifyDataSetChanged();
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShoppingMainActivity)getActivity()).setStart();
            }
        });
    }

    private void setCurrentCity(){
        // With cities "1" and "2" and current id "2", the menus of the second city are chosen;
        // with no match the first city is used, and with an empty cityList menuList keeps its
        // previous value.
        boolean isFind = false;
        String currentCityId = NMApplicationContext.getInstance().getCityId();
        for(CityMenu cityMenu : cityList){
            if(cityMenu.getId().equals(currentCityId)){
                menuList = cityMenu.getMenuList();
                isFind = true;
                break;
            }
        }
        if(!isFind && cityList.size()>0){
            menuList = cityList.get(0).getMenuList();
        }
    }

    private void initWebViewList(){
        for (int i=0;i<menuList.size();i++){
            final PullToRefreshWebView refreshWebView = new PullToRefreshWebView(getActivity());
            refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            SystemWebView webView = refreshWebView.getRefreshableView();
            // Copied to a final local so the Cordova callback can look up this page's URL when a
            // message arrives.
            final int position = i;
            CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(getActivity()) {
                @Override
                public Object onMessage(String id, Object data) {
                    LogUtil.debug("onMessage index id="+id+"  ,data="+data);
                    // onPageStarted marks the URL as loading and shows the tip, and onPageFinished
                    // ends the pull animation, marks the URL as loaded and hides the tip; any
                    // other message gets the default handling.
                    if("onPageStarted".equals(id)){
                        isLoadingList.put(menuList.get(position).getUrl(),false);
                        showLoadingNewDataTipMessage();
                        return true;
                    }else if("onPageFinished".equals(id)){
                        refreshWebView.onRefreshComplete();
                        isLoadingList.put(menuList.get(position).getUrl(),true);
                        hideTipMessage();
                        return true;
                    }
                    return super.onMessage(id, data);
                }
            };
            CordovaUtil.initWebView(getActivity(),webView,cordova);
            // Each page starts loading as soon as it is built, not when its tab is first shown.
            webView.loadUrl(menuList.get(position).getUrl());
            webView.getSettings().setDomStorageEnabled(false);
            LogUtil.debug("loadUrl==="+menuList.get(position).getUrl());
            // Only pull-from-start is enabled, so the pull-up handler stays empty; a pull-down
            // reloads the page, and the later onPageFinished message calls onRefreshComplete.
            refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SystemWebView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<SystemWebView> refreshView) {
                    refreshView.getRefreshableView().reload();
                    LogUtil.debug("refresh:::loadUrl==="+refreshView.getRefreshableView().getOriginalUrl());
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<SystemWebView> refreshView) {
                }
            });
            webViewList.add(refreshWebView);
        }
    }
    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    /**
     * The int is forwarded unchanged, and ShoppingSwitchCityActivity highlights the city whose id
     * text equals it; request code 1 matches the case handled in onActivityResult.
     */
    public void swichCity(int currentPos) {
        Intent intent = new Intent(getActivity(), ShoppingSwitchCityActivity.class);
        IntentObjectPool.putObjectExtra(intent,
                ShoppingSwitchCityActivity.PARAM_CITY_LIST, cityList);
        Log.i("cityid",currentPos + "");
        IntentObjectPool.putIntExtra(intent, ShoppingSwitchCityActivity.PARAM_CURRENT_CITY_POS,  currentPos);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    String cityId = IntentObjectPool.getStringExtra(data,
                            "cityId");
                    // Acts only when the returned id matches a city in cityList; otherwise the
                    // tabs and pages stay as they are.
                    for (CityMenu info : cityList) {
                        if (info.getId().equals(cityId)) {
                            menuList = info.getMenuList();
                            // The old web views are destroyed and the list emptied before
                            // initData, because initWebViewList appends to webViewList.
                            for (PullToRefreshWebView refreshWebView : webViewList) {
                                refreshWebView.getRefreshableView().getCordovaWebView().handleDestroy();
                            }
                            webViewList.clear();
                            initData();
                            // getActivity can be null once the fragment is detached; the cast
                            // assumes the host is ShoppingMainActivity, as the search click
                            // listener does.
                            if(getActivity()!=null) {
                                ((ShoppingMainActivity) getActivity()).setCurrentCity(cityId);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }


    @Override
    protected void processNotifications(String name, Object object) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume","onResume");
        // Each web view's Cordova instance is resumed, paused and destroyed in step with the
        // fragment's own lifecycle.
        for(PullToRefreshWebView refreshWebView : webViewList) {
            SystemWebView webView = refreshWebView.getRefreshableView();
            CordovaWebView cordovaWebView = webView.getCordovaWebView();
                cordovaWebView.handleResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for(PullToRefreshWebView refreshWebView : webViewList){
            SystemWebView webView = refreshWebView.getRefreshableView();
            CordovaWebView cordovaWebView = webView.getCordovaWebView();
            cordovaWebView.handlePause(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for(PullToRefreshWebView refreshWebView : webViewList){
            SystemWebView webView = refreshWebView.getRefreshableView();
            CordovaWebView cordovaWebView = webView.getCordovaWebView();
            cordovaWebView.handleDestroy();
        }
    }

    /**
     * Each tab's tag holds its index, set in setView, so a tap moves the pager to the matching
     * page; the page change then recolors the tabs through onPageSelected.
     */
    public View.OnClickListener menuBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int index = (int)v.getTag();
            viewPager.setCurrentItem(index,true);
        }
    };

    /**
     * viewpager页面变化监听
     *
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.debug("onPageSelected=="+position);
            currentMenuPosition = position;
            menuAdapter.setSelectPosition(position);
            menuAdapter.notifyDataSetChanged();
            menuAdapter.scroll(position);
            String url = menuList.get(position).getUrl();
            LogUtil.debug("onPageSelected:::loadUrl==="+url);
            // A URL counts as loaded only when its entry is true; a missing or false entry shows
            // the tip and calls loadUrl again, so returning to a page that is still loading
            // restarts its load.
            if(isLoadingList.containsKey(url) && isLoadingList.get(url)){
                hideTipMessage();
            }else {
                showLoadingNewDataTipMessage();
                final SystemWebView webView =  webViewList.get(position).getRefreshableView();
                    webView.loadUrl(url);
            }
        }
    }

    private class MenuAdapter {
        public class ViewHolder {
            public View itemLayout;
            public TextView name;
        }

        private List<ViewHolder> itemViews = new ArrayList<>();
        private int selectPosition;

        /**
         * Walks every menu position in order; new tabs are inflated while itemViews is shorter
         * than menuList, and existing holders are otherwise reused and only relabeled and
         * recolored.
         */
        public void notifyDataSetChanged() {
            int size = menuList.size();
            for (int i = 0; i < size; i++) {
                setView(i);
            }
        }

        public void setView(int position) {
            ViewHolder holder;
            // Compares sizes rather than using the position: holders are appended in order, so
            // while positions are visited from 0 upward, each new holder lands at index position.
            if (menuList.size() > itemViews.size()) {
                holder = new ViewHolder();
                holder.itemLayout = inflater.inflate(
                        R.layout.shopping_city_menu_item, null);
                holder.name = (TextView) holder.itemLayout.findViewById(R.id.name);
                holder.itemLayout.setTag(position);
                holder.itemLayout
                        .setOnClickListener(menuBtnClickListener);
                itemViews.add(holder);
                menuListLayout.addView(holder.itemLayout);
            } else {
                holder = itemViews.get(position);
            }

            final CityMenu categoryInfo = menuList.get(position);
            // The first tab always shows a fixed label instead of its menu's name.
            if(position ==0) {
                holder.name.setText("首頁");
            }else{
                holder.name.setText(categoryInfo.getName());
            }
            // Only the selected tab is red; selectPosition starts at 0, so the first tab is red
            // before any page change.
            if (selectPosition == position) {
                holder.name.setTextColor(getResources().getColor(
                        R.color.red));

            } else {
                holder.name.setTextColor(getResources().getColor(
                        R.color.gray));
            }
        }

        private void setSelectPosition(int p) {
            selectPosition = p;
        }

        public void scroll(int position) {
            if (position >= itemViews.size() || position < 0) {
                return;
            }
            View view = itemViews.get(position).itemLayout;
            // For the first two pages the strip is also scrolled smoothly back to its start.
            if(viewPager.getCurrentItem() <= 1) {
                horizontalScrollView.smoothScrollTo(0, 0);
            }
            // distance is how far the tab's right edge lies past the visible right edge, and
            // distance2 is how far its left edge lies before the visible left edge; with scrollX
            // 100, width 300 and a tab spanning 380 to 460, distance = 460 - 100 - 300 = 60, so
            // the strip scrolls 60 right, while distance2 = 280 causes no left scroll.
            float distance = view.getRight() - horizontalScrollView.getScrollX()
                    - horizontalScrollView.getMeasuredWidth();
            float distance2 = view.getLeft() - horizontalScrollView.getScrollX();
            if (distance > 0) {
                horizontalScrollView.scrollBy((int) distance, 0);
            }

            if (distance2 < 0) {
                horizontalScrollView.scrollBy((int) distance2, 0);
            }
        }
    }

    /**
     * Pages are the web views already built in webViewList; this adapter only adds and removes
     * them.
     */
    private class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            return webViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, so the identity check in isViewFromObject
            // matches it.
            container.addView(webViewList.get(position),0);
            return webViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips positions beyond the current list, which can be asked for after webViewList
            // shrinks on a city switch.
            if(position<webViewList.size()) {
                container.removeView(webViewList.get(position));
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
