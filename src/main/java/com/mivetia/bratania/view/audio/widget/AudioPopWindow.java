/*
 * Shows a full-screen bottom popup that lists audio items and keeps that list in step with the
 * player. The constructor reads saved values from preferences, inflates the layout, wires the
 * listeners and loads the first page. Type "5" loads through GetBSAudioList; types "6", "7" and
 * "9" load through GetBSMediaAudioList. Both success paths share one list that is handed to the
 * adapter. Player callbacks redraw the rows, and a change of track fetches that track's detail and
 * splices any new audios in right after it. Header clicks flip the list order or close the popup.
 */
package com.mivetia.bratania.view.audio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDetail;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioList;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.audio.adapter.AudioNewsAdapter;
import com.mivetia.bratania.widget.poowLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioPopWindow extends PopupWindow implements View.OnClickListener, OnPlayerEventListener {
    private Context context;
    private View conentView;
    private ImageView play_order;
    private LinearLayout ll_dissmiss;
    private SwipeRefreshLayout refresh_view;
    private poowLoadListView lv_audio_news;
    /**
     * True while the list is in forward order; new pages are reversed before they are added
     * whenever it is false.
     */
    private boolean isOrder = true;
    /**
     * The caller's list is stored by reference, so every clear, add and reverse here also changes
     * the caller's list. The adapter works on the same list.
     */
    private List<AudioNews> list = new ArrayList<>();
    /**
     * Holds the most recent page returned by either list service, before it is merged into list.
     */
    private List<AudioNews> listNew = new ArrayList<>();
    /**
     * Set by initData to true only for type "5"; it decides which service the pull-to-refresh
     * handler calls.
     */
    private boolean isList = true;
    private AudioNewsAdapter audioNewsAdapter;
    /**
     * Never reassigned, so every request sends "1" as its endItem.
     */
    private String endItem = "1";
    private String url = "";
    private String id = "";
    private String uid = "";
    private String playlist_id = "";
    private String order;
    public String type = "";//来自什么页面的type
    private int positioninx;
    /**
     * Overwritten twice during construction, first by initView from preferences and then by
     * initPlayMode.
     */
    private int model = 1;
    private AudioNews audioNews;
    private List<AudioNews> audiolist = new ArrayList<>();

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }
    public AudioPopWindow(Context context, String type,String uid, List<AudioNews> list) {
        // The calls below must stay in this order: initView finds the views, listener uses them,
        // and initData starts requests whose callbacks touch refresh_view and lv_audio_news.
        this.context = context;
        this.uid = uid;
        this.type = type;
        this.list = list;
        SharedPreferencesUtil.getString(context,"type","");
        url = SharedPreferencesUtil.getString(context,"url","");;
        id = SharedPreferencesUtil.getString(context,"id","");
        SharedPreferencesUtil.getString(context,"uid","");
        playlist_id = SharedPreferencesUtil.getString(context,"playlist_id","");
        order = SharedPreferencesUtil.getString(context,"order","");
        initView();
        listener();
        initData();
        initPlayMode();
    }
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.activity_audio_list, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        refresh_view = (SwipeRefreshLayout) conentView.findViewById(R.id.refresh_view);
        lv_audio_news = (poowLoadListView) conentView.findViewById(R.id.lv_audio_news);
        play_order = (ImageView) conentView.findViewById(R.id.play_order);
        ll_dissmiss = (LinearLayout) conentView.findViewById(R.id.ll_dissmiss);
        // Reads the saved value with a default of 0, but initPlayMode replaces it right after
        // construction.
        model = SharedPreferencesUtil.getInt(context,"model",0);
    }

    private void listener() {
        play_order.setOnClickListener(this);
        ll_dissmiss.setOnClickListener(this);
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any type other than "5", "6", "7" or "9" starts no request here.
                if (isList) {
                    if (type != null && type.equals("5")) {
                        updateBroadcastList(true, "1", "", endItem, order);
                        Log.i("initDate", "555");
                    }
                } else {
                    if (type != null && type.equals("6")) {
                        // Type "6" asks for a user's audios by uid with hasbought "1". Types "7"
                        // and "9" ask by the saved playlist_id with hasbought "0".
                        loderBroadcastList(true, uid, endItem, null, "1",order);
                        Log.i("initDate", "666");
                    }
                    if (type != null && type.equals("7")) {
                        loderBroadcastList(true, null, endItem, playlist_id, "0",order);
                        Log.i("initDate", "777");
                    }
                    if (type != null && type.equals("9")) {
                        // A refresh passes true, so it replaces the list with the first page.
                        loderBroadcastList(true, null, endItem, playlist_id, "0",order);
                        Log.i("initDate", "888");
                    }
                }
            }
        });
        lv_audio_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inside AudioDetailActivity a tap only closes the popup. Anywhere else it opens
                // the detail screen using the id and media uid of the tapped item. The position is
                // used as a direct index into list.
                if (context instanceof AudioDetailActivity) {
                    AudioPopWindow.this.dismiss();
                } else {
                    Intent intent = new Intent(context, AudioDetailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("mainid", list.get(position).getId());
                    intent.putExtra("url", "audio-details");
                    intent.putExtra("uid", list.get(position).getMedia().getUid());
                    context.startActivity(intent);

                }
            }

        });
    }

    private void notifyAdapter() {
        // Does nothing until showList has created the first adapter.
        if (audioNewsAdapter != null) {
            audioNewsAdapter.notifyDataSetChanged();
        }
    }

    private void showList() {
        // The first successful load creates the adapter with the inverse of isOrder. Later loads
        // only pass the same list to setList.
        if (audioNewsAdapter == null) {
            audioNewsAdapter = new AudioNewsAdapter(context, list, !isOrder);
            lv_audio_news.setAdapter(audioNewsAdapter);
        } else {
            audioNewsAdapter.setList(list);
        }
    }

    private void initData() {
        isList = "5".equals(type);
        if (isList) {
            if (type != null && type.equals("5")) {
                updateBroadcastList(false, "1", "", endItem,order);
                Log.i("initDate", "55555");
            }
        } else {
            if (type != null && type.equals("6")) {
                loderBroadcastList(false, uid, endItem, null, "1",order);
                Log.i("initDate", "66666");
            }
            if (type != null && type.equals("7")) {
                loderBroadcastList(false, null, endItem, playlist_id, "0",order);
                Log.i("initDate", "77777");
            }
            // Unlike types "6" and "7", the first load for type "9" passes true. The caller's
            // items are therefore cleared and replaced by the fetched page instead of being
            // appended to.
            if (type != null && type.equals("9")) {
                loderBroadcastList(true, null, endItem, playlist_id, "0",order);
                Log.i("initDate", "88888");
            }
        }
    }

    private void initPlayMode() {
        model = Preferences.getPlayMode();
    }
    /**
     * 用户户主录音列表
     * @param isFresh
     * @param page
     * @param keyword
     * @param endItem
     */
    public  void updateBroadcastList(boolean isFresh,String page,String keyword,String endItem,String order){
        // The service callbacks run later and read this final copy of the flag.
        final  boolean isFreshx = isFresh;
        GetBSAudioList getBsAudioList = new GetBSAudioList(context,page,keyword,endItem,order);
        getBsAudioList.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object serviceResult) {

                // Both the pull-to-refresh spinner and the load-more footer are stopped before the
                // result is checked. A null result still ends the loading state but leaves list
                // untouched.
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                if(serviceResult!=null){
                    listNew = (ArrayList<AudioNews>) serviceResult;
                    // When the list is shown reversed, the page is reversed too so it matches. For
                    // example, list [A,B], page [C,D] and isOrder false give [D,C], and the list
                    // becomes [A,B,D,C].
                    if(isOrder == false){
                        Collections.reverse(listNew);
                    }
                    if(isFreshx){
                        list.clear();
                    }
                    list.addAll(listNew);
                    showList();
                }

            }
        });
        getBsAudioList.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                // A failed refresh empties the list and redraws it. A failed append keeps the
                // current items.
                if (isFreshx) {
                    list.clear();//清空数据
                    if (audioNewsAdapter != null) {
                        audioNewsAdapter.notifyDataSetChanged();
                    }
                }
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();

            }


        });
        getBsAudioList.asyncExecute();
    }

    /**
     * 户主列表和专辑详情
     * @param isFresh
     * @param uid
     * @param endItem
     * @param playlistid
     * @param hasbought
     */
    public  void loderBroadcastList(boolean isFresh,String uid,String endItem,String playlistid,String hasbought,String order){
        // As in updateBroadcastList, the callbacks capture this final copy of the refresh flag.
        final  boolean x = isFresh;
        GetBSMediaAudioList getBsMediaAudioList = new GetBSMediaAudioList(context, uid, endItem, playlistid, hasbought,order);
        getBsMediaAudioList.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object serviceResult) {

                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                if(serviceResult!=null){
                    listNew = (ArrayList<AudioNews>) serviceResult;
                    if(isOrder == false){
                        Collections.reverse(listNew);
                    }
                    if(x){
                        list.clear();
                    }
                    list.addAll(listNew);
                    showList();
                    Log.i("Audiopopwin_list",list.toString());

                }

            }
        });
        getBsMediaAudioList.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                // A failed refresh clears list here but does not call notifyDataSetChanged.
                if(x){
                    list.clear();
                }
            }
        });
        getBsMediaAudioList.asyncExecute();

    }
    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Replaces any dismiss listener set earlier with one that does nothing.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        // 测量popupwindow的View
        conentView.measure(0, 0);
        // Anchors the popup at the bottom of the parent view's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.play_order) {//正逆序的切换
            // The list is reversed in place, and the icon shows the new direction. The new adapter
            // receives isOrder before it is toggled. For example, if isOrder starts true, the list
            // is reversed, the list_daoxu icon is set, the adapter gets true, and isOrder ends
            // false.
            Collections.reverse(list);
            if(isOrder ==true){
                play_order.setImageResource(R.mipmap.list_daoxu);
            }else{
                play_order.setImageResource(R.mipmap.list_zhengxu);
            }
            this.audioNewsAdapter = new AudioNewsAdapter(context, list, isOrder);
            lv_audio_news.setAdapter(audioNewsAdapter);
            isOrder =!isOrder;
        } else if (viewId == R.id.ll_dissmiss) {//退出切换
            this.dismiss();
        }

    }
    /**
     * 音频详情
     *
     * @param id
     */
    private void AudioDetailNean(String id) {
        GetBSAudioDetail audioDetail = new GetBSAudioDetail(context, id);
        audioDetail.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object serviceResult) {
                // A null detail result is ignored, and a failed request does nothing.
                if(serviceResult!=null){
                    if(audiolist!=null){
                        // Empties the previous detail audios before audiolist is pointed at the
                        // new detail's audios.
                        audiolist.clear();
                    }
                    audioNews = (AudioNews) serviceResult;
                    audiolist = audioNews.getAudios();
                    // 把详情里尚未在列表中的音频插到当前音频之后
                    for (int i = 0; i < list.size(); i++) {
                        // Only the entry whose id matches the requested audio triggers an insert.
                        // Detail audios whose id already appears anywhere in list are skipped, so
                        // repeated track changes do not add duplicates.
                        if (list.get(i).getId().equals(id)) {
                            int added = 0;
                            for (int j = 0; j < audiolist.size(); j++) {
                                boolean f = false;
                                for (int x = 0; x < list.size(); x++) {
                                    if (list.get(x).getId().equals(audiolist.get(j).getId())) {
                                        f = true;
                                        break;
                                    }
                                }
                                if (f == false) {
                                    // Worked example: if the current audio is at i = 2, the
                                    // first inserted audio goes to index 3 and the next inserted
                                    // one to index 4. This keeps the detail's own order right
                                    // after the current item.
                                    int inx = i + 1 + added;
                                    added++;
                                    list.add(inx, audiolist.get(j));
                                }
                            }
                        }
                    }
                    Log.i("audio_popwin", "" + list.toString());
                    // A fresh adapter is set after the splice, built with false for the order flag
                    // whatever the current isOrder is.
                    audioNewsAdapter = new AudioNewsAdapter(context, list,false);
                    lv_audio_news.setAdapter(audioNewsAdapter);
                }
            }
        });

        audioDetail.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        audioDetail.asyncExecute();
    }

    @Override
    public void onChange(final AudioNews music) {
        // A null track is ignored, and the stored audioNews stays unchanged.
        if (music == null) {
            return;
        }
        Log.i("AudioDetailNean", "音频：" + music.getId());
        this.audioNews = music;
        // The Handler is bound to the calling thread's Looper, so the delayed check runs on that
        // thread 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check reads the audioNews field, which holds the latest track passed in. The
                // fetch uses this call's music id. Tracks already marked expanded start no detail
                // request.
                if (audioNews.isIsexpand() == false) {
                    AudioDetailNean(music.getId());
                }
            }
        }, 500);

    }

    @Override
    public void onPlayerStart() {
        // Redraws the rows so they can show the new player state. Pause does the same.
        notifyAdapter();
    }

    @Override
    public void onPlayerPause() {
        notifyAdapter();
    }

    @Override
    public void onPublish(int progress) {
        // Progress updates are only logged; the list is not redrawn.
        Log.i("AudioDetailNean", "音频：" + progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {

    }


}
