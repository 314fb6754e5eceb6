/*
 * Shows a subscription's audio list with a total count, a play-all control, a sort toggle,
 * pull-to-refresh and auto-load, and opens the audio detail screen for a chosen item. createView
 * reads uid and the item count from SubscriptionActivity, then looks up views, registers listeners
 * and attaches a SubAudioAdapter built on the fragment's list field. That list instance is shared
 * with the adapter, so reversing it in place and then notifying redraws the rows in the new order.
 * Player events from newPlayerEventListener only trigger an adapter redraw.
 */
package com.mivetia.bratania.view.subscription.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.view.activity.PhoneGapBaseFragment;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.audio.newPlayerEventListener;
import com.mivetia.bratania.view.subscription.activity.SubscriptionActivity;
import com.mivetia.bratania.view.subscription.adapter.SubAudioAdapter;
import com.mivetia.bratania.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class audioFragment extends PhoneGapBaseFragment implements newPlayerEventListener {
    private View view;

    private List<AudioNews> listTen = new ArrayList<>();
    private List<AudioNews> list = new ArrayList<>();
    private TextView audio_count;
    private ImageView iv_sort;
    private TextView listen_to_all;
    private AutoLoadListView lv_audio_news;
    private SwipeRefreshLayout refresh_view;
    private LinearLayout layout_play;

    private SubAudioAdapter subAudioAdapter;

    private String audioitem;

    private String uid = "";
    /**
     * Page counter: refresh sets it back to 1 and each auto-load request raises it by one.
     */
    private int  endTime = 1;
    /**
     * True while the list is in its original order; it is flipped after each sort click.
     */
    private boolean isOrder = true;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.audio_fragment, container, false);
        uid = SubscriptionActivity.newInstance();
        audioitem = SubscriptionActivity.audioitem();
        // intview must run first because listener and initData use the fields it fills; listeners
        // are set before the adapter exists, which works because clicks arrive only after
        // createView returns.
        intview();
        listener();
        initData();
        return view;
    }

    private void intview() {
        layout_play = (LinearLayout) view.findViewById(R.id.layout_play);
        refresh_view = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        lv_audio_news = (AutoLoadListView) view.findViewById(R.id.lv_audio_news);
        audio_count = (TextView) view.findViewById(R.id.audio_count);
        iv_sort = (ImageView) view.findViewById(R.id.iv_sort);
        listen_to_all = (TextView) view.findViewById(R.id.listen_to_all);
        listen_to_all.setText(NMApplicationContext.getInstance().getSetting().optString("listen_to_all"));
        // Without a count from the activity, the label keeps its layout text; otherwise it shows
        // total, the count and the item word, separated by two spaces.
        if (audioitem!=null){
            audio_count.setText(NMApplicationContext.getInstance().getSetting().optString("total")+"  "+audioitem+"  "+NMApplicationContext.getInstance().getSetting().optString("item"));
        }

    }

    private void initData() {
        subAudioAdapter = new SubAudioAdapter(getActivity(), list);
        lv_audio_news.setAdapter(subAudioAdapter);
    }

    private void listener() {
        layout_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list the click does nothing; otherwise it opens the detail screen
                // for the first entry as a play-all action.
                if (list!=null&&list.size()>0){
                    Intent detail = new Intent(getContext(), AudioDetailActivity.class);
                    detail.putExtra("type", "6");
                    detail.putExtra("id", list.get(0).getId());
                    detail.putExtra("url", "audio-details");
                    detail.putExtra("uid", list.get(0).getMedia().getUid());
                    startActivity(detail);
                    // Finishing the host activity after the launch removes it from the back stack,
                    // so going back from the detail screen does not return here.
                    getActivity().finish();
                }

            }
        });
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                endTime = 1;
                // The spinner stops at once; the only other effect of a refresh is the endTime
                // reset.
                refresh_view.setRefreshing(false);
            }
        });
        lv_audio_news.setOnLoadListener(new AutoLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                endTime++;
            }
        });
        lv_audio_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent detail = new Intent(getActivity(), AudioDetailActivity.class);
                detail.putExtra("type", "6");
                // position indexes list directly, so row positions are assumed to match list
                // indices.
                detail.putExtra("id", list.get(position).getId());
                detail.putExtra("url", "audio-details");
                detail.putExtra("uid", list.get(position).getMedia().getUid());
                startActivity(detail);
                getActivity().finish();
            }
        });
        iv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reversed in place, and isOrder is read before it is flipped, so the
                // first click from the original order shows list_zhengxu.
                Collections.reverse(list);
                if (isOrder){
                    iv_sort.setImageResource(R.mipmap.list_zhengxu);
                }else {
                    iv_sort.setImageResource(R.mipmap.list_daoxu);
                }
                if(list!=null){
                    subAudioAdapter.setList(list);
                }
                isOrder = !isOrder;
            }
        });
    }
    /**
     * Guards against player callbacks that arrive before initData has built the adapter.
     */
    private void notifyAdapter() {
        if (subAudioAdapter == null) {
            return;
        }
        subAudioAdapter.notifyDataSetChanged();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        // Back finishes the activity and is reported as handled; any other key goes to the
        // activity's own onKeyDown.
        return super.getActivity().onKeyDown(keyCode, event);
    }
    private void backEvent() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(AudioNews newsModel) {
        // A null item is ignored; any other change redraws the rows.
        if (newsModel == null) {
            return;
        }
        notifyAdapter();
    }

    @Override
    public void onPlayerPause() {
        notifyAdapter();
    }

    @Override
    public void onPlayerStart() {
        notifyAdapter();
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletionListener() {

    }

    protected String getScreenName() {
        return null;
    }

    @Override
    protected String[] observeNotifications() {
        // An empty array means no notifications are observed, so processNotifications has nothing
        // to handle.
        return new String[0];
    }

    @Override
    protected void processNotifications(String notificationName, Object body) {

    }

    @Override
    public void onTimer(long remain) {

    }

    /**
     * 音频列表更新回调
     */
    @Override
    public void onMusicListUpdate() {
    }
}
