/*
 * Shows a subscription's videos in a pull-to-refresh grid, loading them page by page through
 * VideoListBSGetAll and opening VideoActivity for a tapped cell. Pulling down resets the page
 * counter enditem to 1 and replaces the grid contents; pulling up raises it and appends. Each
 * response arrives asynchronously in onSuccess, which updates the videoList that the adapter holds
 * by reference and then notifies the adapter. It also switches the pull mode so that pulling up is
 * offered only while a page returns entries.
 */
package com.mivetia.bratania.view.subscription.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.esotericsoftware.minlog.Log;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.subscription.api.VideoListMode;
import com.mivetia.bratania.core.mode.subscription.api.biz.VideoListBSGetAll;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshGridView;
import com.mivetia.bratania.view.activity.PhoneGapBaseFragment;
import com.mivetia.bratania.view.subscription.activity.SubscriptionActivity;
import com.mivetia.bratania.view.subscription.adapter.SubListAdapter;
import com.mivetia.bratania.view.video.VideoActivity;

import java.util.ArrayList;

public class videoFragment extends PhoneGapBaseFragment {
    private PullToRefreshGridView pullToRefreshView;
    private SubListAdapter subListAdapter;
    /**
     * Backing list for the adapter; a refresh clears it, and every other success only appends to
     * it.
     */
    private  ArrayList<VideoListMode> videoList=new ArrayList<>();
    private int  enditem = 1;
    private String uid;
    /**
     * Holds the most recent response page and is replaced on each success.
     */
    private ArrayList<VideoListMode> list=new ArrayList<>();//全局的list


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.video_farment,container,false);
        // uid comes from SubscriptionActivity and is passed as one of the request arguments.
        uid= SubscriptionActivity.newInstance();
        initView(view);
        setListener();
        initVideoDate(true);
        return view;
    }

    private void initView(View view) {
        pullToRefreshView=(PullToRefreshGridView)view.findViewById(R.id.pullToRefreshView);
        // Only pulling down is allowed until the first non-empty response switches the mode to
        // BOTH.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.getRefreshableView().setSelector(R.color.transparent);
        subListAdapter=new SubListAdapter(getActivity(),videoList);
        pullToRefreshView.setAdapter(subListAdapter);
    }

    private void setListener() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                enditem=1;
                initVideoDate(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                enditem++;
                initVideoDate( false);
            }
        });
        pullToRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent playintent=new Intent(getActivity(),VideoActivity.class);
                // The tapped entry's getIdX value goes to VideoActivity as the id extra.
                playintent.putExtra("id",subListAdapter.getItem(i).getIdX());
                getActivity().startActivity(playintent);
            }
        });

    }


    private void initVideoDate(final boolean isRefresh ) {
           // enditem is sent as text among otherwise fixed arguments, so each call asks for the
           // page the counter points to.
           VideoListBSGetAll getall=new VideoListBSGetAll(getActivity(),"1",uid,"","0","1",enditem+"","1","10");
           getall.setOnSuccessHandler(new Service.OnSuccessHandler() {
               @Override
               public void onSuccess(Service source, Object result) {
                   // The indicator stops before the result is checked, so it also stops when
                   // result is null, and a null result leaves the grid unchanged.
                   pullToRefreshView.onRefreshComplete();//请求完成时将刷新和加载都完成
                   if (result!=null){
                       // The result must be an ArrayList of VideoListMode entries; any other
                       // object type makes this cast throw ClassCastException.
                       list= (ArrayList<VideoListMode>) result;
                       if (isRefresh){
                           videoList.clear();
                           // An empty first page sets a no-data background and keeps pulling up
                           // disabled.
                           if (list.isEmpty()){
                               pullToRefreshView.getRefreshableView().setBackgroundResource(R.drawable.no_data_img);
                               pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                           }else {
                               pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                           }
                       }else {
                           // On a load-more, an empty page shows a short toast and turns pulling
                           // up off until a refresh returns entries again.
                           if(list.size() >0){
                               pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                           }else{
                               Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                               pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                           }
                       }
                       videoList.addAll(list);
                       // The adapter is normally already set by initView; this branch builds one
                       // only if the field is null.
                       if (subListAdapter==null){
                           subListAdapter=new SubListAdapter(getActivity(),videoList);
                           pullToRefreshView.setAdapter(subListAdapter);
                       }else {
                           subListAdapter.notifyDataSetChanged();
                       }
                   }
               }
           });
           getall.setOnFaultHandler(new Service.OnFaultHandler() {
               @Override
               public void onFault(Service source, Exception e) {
                   Log.info("user infor get error",e);
                   // On failure the spinner stops and shown data is kept, and enditem steps
                   // back after a failed load-more, so the next pull asks for the same page.
                   if (!isRefresh && enditem > 1) {
                       enditem--;
                   }
                   pullToRefreshView.onRefreshComplete();
               }
           });
           getall.asyncExecute();
    }

    @Override
    protected String[] observeNotifications() {
        return new String[0];
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {

    }
}
