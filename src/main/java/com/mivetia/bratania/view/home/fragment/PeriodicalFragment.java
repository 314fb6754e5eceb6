/*
 * Shows a lazily loaded, paged grid of periodical categories, with an ad banner as the grid's
 * header. lazyLoad reads the menu arguments, sets up the grid and its listeners, adds the ad
 * header, then asks for ad queues and starts a refresh. A pull down sets the page to 1, and a pull
 * up moves to the next page. Either one runs LoadDataAsyncTask, whose request handler stores the
 * page in jsonDatasBeanList and merges it into mDatasBeans. notifyDataSetChanged then copies
 * mDatasBeans into mDatasBeans2, the list the adapter and the click handler read, and refreshes
 * the adapter on the UI thread.
 */
package com.mivetia.bratania.view.home.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll;
import com.mivetia.bratania.core.mode.publication.GetPaperCategorysData.ListData;
import com.mivetia.bratania.core.mode.publication.biz.BSGetPaperCategorys;
import com.mivetia.bratania.library.ILoadingLayout;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshHeadGridView;
import com.mivetia.bratania.view.activity.BaseLazyFragment;
import com.mivetia.bratania.view.home.adapter.PeriodicalAdapter;
import com.mivetia.bratania.view.newspaper.SinglePageActivity;
import com.mivetia.bratania.widget.AdView2;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 期刊
 */
public class PeriodicalFragment extends BaseLazyFragment {

    /**
     * Both values are read from the arguments in lazyLoad.
     */
    String appId;
    String type;
    PullToRefreshHeadGridView refresh_lv;
    PeriodicalAdapter periodicalAdapter;
    /**
     * Page number sent to the server. A value of 1 means the accumulated list is replaced instead
     * of appended to.
     */
    int mEnditem = 0;
    List<ListData> jsonDatasBeanList = new ArrayList<>();
    /**
     * This same list instance is given to the adapter, so its contents are replaced in place
     * rather than the field being reassigned.
     */
    private final ArrayList<ListData> mDatasBeans2 = new ArrayList<>();
    /**
     * Holds every page loaded since the last page-1 request, and becomes the source copied into
     * mDatasBeans2.
     */
    private final ArrayList<ListData> mDatasBeans = new ArrayList<>();
    private AdQueue adQueue;
    private AdView2 adView2;

    /**
     * The keys "menu_id" and "menu_type" must match the ones read back in lazyLoad.
     */
    public static PeriodicalFragment newInstance(String id, String type) {
        Bundle args = new Bundle();
        args.putString("menu_id",id);
        args.putString("menu_type",type);
        PeriodicalFragment fragment = new PeriodicalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment3;
    }

    @Override
    protected void lazyLoad(View view) {
        appId = getArguments().getString("menu_id");
        type = getArguments().getString("menu_type");
        initUI();
        // The header is added before updateAdQueueCache runs, so adView2 is already assigned when
        // the ad callback calls addAdView.
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.ad_view2, null, false);
        refresh_lv.getRefreshableView().addHeaderView(headview);
        adView2 = (AdView2) headview.findViewById(R.id.adView_hover);
        updateAdQueueCache();
        refresh_lv.setRefreshing(true);
    }

    private void initUI() {
        // 设置刷新模式
        refresh_lv = (PullToRefreshHeadGridView) findViewById(R.id.pullToRefreshView);
        // BOTH enables pulling from the top and from the bottom, which map to onPullDownToRefresh
        // and onPullUpToRefresh below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        refresh_lv.getRefreshableView().setCacheColorHint(0);
        refresh_lv.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // 设置下拉刷新文本
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getString(R.string.general_start_PullLabel));// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(getString(R.string.general_start_RefreshingLabel));// 刷新时
        startLabels.setReleaseLabel(getString(R.string.general_start_ReleaseLabel));// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getString(R.string.general_end_PullLabel));// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel(getString(R.string.general_end_RefreshingLabel));// 刷新时
        endLabels.setReleaseLabel(getString(R.string.general_end_ReleaseLabel));// 上拉达到一定距离时，显示的提示

        // The adapter is created by a task posted to the UI thread. Until that task runs,
        // periodicalAdapter is null and notifyDataSetChanged returns early.
        new Thread() {
            public void run() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        periodicalAdapter = new PeriodicalAdapter(getActivity(), mDatasBeans2);
                        refresh_lv.setAdapter(periodicalAdapter);
                        notifyDataSetChanged();
                    }
                });
            }

            ;
        }.start();

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            // 下拉被触发
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // Restarting at page 1 makes dealWithUpDateContent clear the earlier pages before
                // adding the new one.
                mEnditem = 1;
                new LoadDataAsyncTask(getActivity()).execute();
            }

            // 上拉被触发
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // After pages 1 and 2 have loaded, mEnditem is 2, and a pull up requests page 3.
                mEnditem += 1;
                new LoadDataAsyncTask(getActivity()).execute();
            }
        });


        refresh_lv.setOnItemClickListener((parent, convertView, position, id) -> {

            Intent intent = new Intent(getActivity(), SinglePageActivity.class);
            // The item's pageway value is passed under the key "ishd", along with its app id and
            // name.
            IntentObjectPool.putBooleanExtra(intent, "isImageHD", true);
            IntentObjectPool.putStringExtra(intent, "appId", mDatasBeans2.get(position).getAppid());
            IntentObjectPool.putStringExtra(intent, "appName", mDatasBeans2.get(position).getAppname());
            IntentObjectPool.putStringExtra(intent, "ishd", mDatasBeans2.get(position).getPageway());
            startActivity(intent);
        });
    }


    /**
     * 获取首页期刊
     */
    private void getPaperCategorys() {
        // Asks for page mEnditem, sent as a string, with a page size of 10.
        BSGetPaperCategorys request = new BSGetPaperCategorys(getActivity(), "" + mEnditem, "10");
        request.setOnSuccessHandler((service, result) -> {
            // The result replaces jsonDatasBeanList, so this list holds only the latest page and
            // never the accumulated data.
            jsonDatasBeanList = (List<ListData>) result;
            dealWithUpDateContent();
        });
        request.asyncExecute();
    }

    private void dealWithUpDateContent() {
        if (jsonDatasBeanList.size() == 0) {
            refresh_lv.onRefreshComplete();
            notifyDataSetChanged();
        }

        // Example: two pull ups after the first load give 10 + 10 + 10 = 30 items. A pull down
        // then sets mEnditem to 1, which clears those 30 and leaves only the 10 new ones.
        if (1 == mEnditem) {
            mDatasBeans.clear();
        }
        mDatasBeans.addAll(jsonDatasBeanList);
        refresh_lv.onRefreshComplete();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (periodicalAdapter == null || getActivity() == null) return;
        if (refresh_lv != null) {
            // Sends a synthetic ACTION_CANCEL to the grid to end any touch in progress before its
            // data changes. The event is recycled right after dispatch.
            MotionEvent motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0,
                    0,
                    0);
            refresh_lv.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }

        // The copy runs before the adapter is notified, and both run on the UI thread, so the
        // adapter always reads the updated list.
        getActivity().runOnUiThread(() -> {
            notifyDataSetChanged2(0, "");
            periodicalAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Synchronized so that two copies cannot interleave. Only position 0 refills mDatasBeans2 from
     * mDatasBeans; any other position leaves it unchanged.
     */
    public synchronized void notifyDataSetChanged2(int position, String appCode) {
        if (periodicalAdapter == null || getActivity() == null) {
            return;
        }
        if (position == 0) {
            mDatasBeans2.clear();
            mDatasBeans2.addAll(mDatasBeans);
        }
    }

    private void updateAdQueueCache() {
        final AdBSGetAll adBSGetAll = new AdBSGetAll(getActivity());
        adBSGetAll.setCurrentVersion("0");
        adBSGetAll.setOnSuccessHandler((service, result) -> {
            if (result == null) {
                return;
            }
            final List<AdQueue> adQueueList = ((AdBSGetAll.ServiceResult) result).getQueueList();
            // The first queue whose code contains "1_12" is kept. If no queue matches, adQueue
            // stays null and addAdView does nothing.
            for (int i = 0; i < adQueueList.size(); i++) {
                String code = adQueueList.get(i).getCode();
                if (code.contains("1_12")) {
                    adQueue = adQueueList.get(i);
                    break;
                }
            }
            addAdView();
        });
        adBSGetAll.asyncExecute();
    }

    private void addAdView() {
        if (adQueue == null) return;
        adView2.setAdQueue(adQueue);
        adView2.play();
        adView2.setLoadAdListenerCallback(new AdView2.LoadAdListenerCallback() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFailed() {
                // When the ad fails to load, the header's height is set to 0, so the grid shows no
                // empty banner space.
                adView2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ViewGroup.LayoutParams layoutParams = adView2.getLayoutParams();
                layoutParams.height = 0;
                adView2.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected String[] observeNotifications() {
        // Subscribes to no notifications, so processNotifications has nothing to handle.
        return new String[0];
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {

    }

    // 加载期刊数据
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * The activity argument is accepted but not stored.
         */
        public LoadDataAsyncTask(FragmentActivity activity) {
            super();

        }

        @Override
        protected String doInBackground(Void... params) {
            // getPaperCategorys only starts another asynchronous request, so this returns at once.
            // The data arrives later through that request's success handler, not through
            // onPostExecute.
            getPaperCategorys();
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        /**
         * Starts the task without parameters and logs a stack trace under the tag
         * "HomeMenuFragment" for every load.
         */
        public void execute() {
            super.execute();
            Log.i("HomeMenuFragment", "trace:", new Exception());
        }
    }
}
