/*
 * Shows a full-screen popup, anchored at the bottom, that lists audio items and lets the user
 * reverse their order or dismiss it. The constructor reads type, url, id, playlist_id and order
 * from shared preferences, builds the views, wires listeners and loads data. Depending on isList
 * and type, items come either from the JSON array string passed in or from paged
 * GetBSMediaAudioList requests. Every load writes into the shared list field that the
 * AudioNewsAdapter was built with, then notifies it. Player start and pause events only redraw
 * that list.
 */
package com.mivetia.bratania.view.audio.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioList;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.adapter.AudioNewsAdapter;
import com.mivetia.bratania.view.enums.PlayModeEnum;
import com.mivetia.bratania.widget.poowLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioDetailPopWindow extends PopupWindow implements View.OnClickListener, OnPlayerEventListener {

    private View conentView;
    private LinearLayout ll_dissmiss;
    private ImageView play_order;
    private SwipeRefreshLayout refresh_view;
    private poowLoadListView lv_audio_news;

    private AudioNewsAdapter audioNewsAdapter;
    /**
     * True while items are shown in received order; when false, each fetched page is reversed
     * before it is appended, so new pages follow the order the user picked.
     */
    private boolean isOrder = true;
    /**
     * The list the adapter is built with; loads and the order button change it in place and then
     * notify the adapter rather than assigning a new list.
     */
    private List<AudioNews> list = new ArrayList<>();
    /**
     * Holds the most recently parsed or fetched batch before it is appended to list.
     */
    private List<AudioNews> listNew = new ArrayList<>();
    /**
     * Chooses the source in initData and on swipe refresh: true uses the arrayList JSON for type
     * "5", false uses network requests keyed by type.
     */
    private boolean isList = true;
    private Context context;
    /**
     * Passed as the cur argument to every network load; it starts at "1" and this class never
     * advances it.
     */
    private String endItem = "1";
    private String url = "";
    private String id = "";
    private String uid = "";
    private String playlist_id = "";
    public String type = "";
    /**
     * JSON array text of items, parsed by showhomelist.
     */
    private String arrayList;
    private String order;

    /**
     * The preferences must be read before initData, which branches on type, playlist_id and order.
     * initView must run before listener and initData, because both use the views it looks up. The
     * uid field keeps the constructor argument, since the uid read from preferences is not
     * assigned.
     */
    public AudioDetailPopWindow(Context context, String unusedArg, String uid, String arrayList) {
        this.context = context;
        this.uid = uid;
        this.arrayList = arrayList;
        this.type = SharedPreferencesUtil.getString(context, "type", "");
        this.url = SharedPreferencesUtil.getString(context, "url", "");
        this.id = SharedPreferencesUtil.getString(context, "id", "");
        SharedPreferencesUtil.getString(context, "uid", "");
        this.playlist_id = SharedPreferencesUtil.getString(context, "playlist_id", "");
        order = SharedPreferencesUtil.getString(context, "order", "");
        initView();
        listener();
        initData();
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);

    }

    /**
     * The popup fills the screen, takes focus and accepts outside touches. It gets a transparent
     * background because, on older Android versions, PopupWindow only dismisses on an outside
     * touch when a background drawable is set.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.activity_audio_list, null);
        this.setContentView(conentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        refresh_view = (SwipeRefreshLayout) conentView.findViewById(R.id.refresh_view);
        lv_audio_news = (poowLoadListView) conentView.findViewById(R.id.lv_audio_news);
        play_order = (ImageView) conentView.findViewById(R.id.play_order);
        ll_dissmiss = (LinearLayout) conentView.findViewById(R.id.ll_dissmiss);
    }

    /**
     * Swipe refresh repeats the initData dispatch. Types "6" and "7" pass refresh=false, so their
     * results are appended to the current list; only type "9" clears it first. Item clicks are
     * registered but do nothing.
     */
    private void listener() {

        play_order.setOnClickListener(this);
        ll_dissmiss.setOnClickListener(this);
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isList) {
                    if (type != null && type.equals("5")) {
                        showhomelist(false);
                    }
                } else {
                    if (type != null && type.equals("6")) {
                        loderBroadcastList(false, uid, endItem, null, "1", order);
                        Log.i("initDate", "666");
                    }
                    if (type != null && type.equals("7")) {
                        loderBroadcastList(false, null, endItem, playlist_id, "0", order);
                        Log.i("initDate", "777");
                    }
                    if (type != null && type.equals("9")) {
                        loderBroadcastList(true, null, endItem, playlist_id, "0", order);
                    }
                }
            }
        });
        lv_audio_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Rebuilds list from arrayList; the refresh parameter is not read, and list is cleared before
     * parsing, so each call replaces the contents. A null or empty string leaves everything
     * untouched. Missing item fields become empty strings through optString. If an item has no
     * "media" object, getJSONObject throws, the loop stops, and list stays empty while the adapter
     * is not notified.
     */
    private void showhomelist(boolean refresh) {
        if (arrayList != null && !arrayList.equals("")) {
            list.clear();
            try {
                // 穿件JsonArray对象 参数是字符串形式的JsonArray先把String转化一下
                JSONArray ja = new JSONArray(arrayList);
                listNew = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jObject = ja.getJSONObject(i);
                    AudioNews audioNews = new AudioNews();
                    audioNews.setId(jObject.optString("id"));
                    audioNews.setName(jObject.optString("name"));
                    audioNews.setTimedesc(jObject.optString("timedesc"));
                    audioNews.setAddtime(jObject.optString("addtime"));
                    audioNews.setAudio_url(jObject.optString("audio_url"));
                    audioNews.setIcon(jObject.optString("icon"));
                    audioNews.setPlaylist_id(jObject.optString("playlist_id"));
                    audioNews.setDesc(jObject.optString("desc"));
                    audioNews.setAudio_commentcount(jObject.optString("audio_commentcount"));

                    AudioNews.MediaBean mediaBean = new AudioNews.MediaBean();
                    JSONObject jsonObject1 = jObject.getJSONObject("media");
                    mediaBean.setUid(jsonObject1.optString("uid"));
                    mediaBean.setName(jsonObject1.optString("name"));
                    mediaBean.setJob(jsonObject1.optString("job"));
                    mediaBean.setPhoto(jsonObject1.optString("photo"));
                    mediaBean.setFollow(jsonObject1.optString("follow"));
                    mediaBean.setIs_media(jsonObject1.optString("is_media"));
                    audioNews.setMedia(mediaBean);
                    listNew.add(audioNews);
                }
                list.clear();
                list.addAll(listNew);
                if (audioNewsAdapter == null) {
                    audioNewsAdapter = new AudioNewsAdapter(context, list, false);
                    lv_audio_news.setAdapter(audioNewsAdapter);
                } else {
                    audioNewsAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Guards against player events that arrive before any data has created the adapter.
     */
    private void notifyAdapter() {
        if (audioNewsAdapter != null) {
            audioNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(AudioNews music) {

    }

    @Override
    public void onPlayerStart() {
        notifyAdapter();
    }

    @Override
    public void onPlayerPause() {
        notifyAdapter();
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onMusicListUpdate() {

    }

    private void initData() {
        if (isList) {
            if (type != null && type.equals("5")) {
                showhomelist(false);
            }
        } else {
            if (type != null && type.equals("6")) {
                loderBroadcastList(false, uid, endItem, null, "1", order);
                Log.i("initDate", "666");
            }
            if (type != null && type.equals("7")) {
                loderBroadcastList(false, null, endItem, playlist_id, "0", order);
                Log.i("initDate", "777");
            }
            if (type != null && type.equals("9")) {
                loderBroadcastList(true, null, endItem, playlist_id, "0", order);
            }
        }
    }

    /**
     * Advances the stored play mode one step: ORDER to CIRCULATION, CIRCULATION to RANDOM, RANDOM
     * to SINGLE, SINGLE back to ORDER. For example, a stored RANDOM is saved as SINGLE.
     */
    private void switchPlayMode() {
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case ORDER:
                mode = PlayModeEnum.CIRCULATION;
                break;
            case CIRCULATION:
                mode = PlayModeEnum.RANDOM;
                break;
            case RANDOM:
                mode = PlayModeEnum.SINGLE;
                break;
            case SINGLE:
                mode = PlayModeEnum.ORDER;
                break;
        }
        Preferences.savePlayMode(mode.value());
    }

    /**
     * On success it stops the refresh spinner and the list's load-more state, reverses the batch
     * when isOrder is false, clears list only when refresh is true, appends, and then creates or
     * notifies the adapter. Example: list [x], isOrder false, refresh false, page [a,b,c] gives
     * [x,c,b,a]. On fault it also stops both indicators, and a refresh clears the list and
     * notifies the adapter.
     */
    public void updateBroadcastList(final boolean refresh, String islive, String cur, String pageSize, String hasprogram) {
        GetBSAudioList getBSAudioList = new GetBSAudioList(context, islive, cur, pageSize, hasprogram);
        getBSAudioList.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                if (data != null) {
                    listNew = (ArrayList<AudioNews>) data;
                    if (!isOrder) {
                        Collections.reverse(listNew);
                    }
                    if (refresh) list.clear();
                    list.addAll(listNew);
                    if (audioNewsAdapter == null) {
                        audioNewsAdapter = new AudioNewsAdapter(context, list, false);
                        lv_audio_news.setAdapter(audioNewsAdapter);
                    } else {
                        audioNewsAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
        getBSAudioList.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                if (refresh) {
                    list.clear();
                    if (audioNewsAdapter != null) {
                        audioNewsAdapter.notifyDataSetChanged();
                    }
                }
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
            }
        });

        // The request runs asynchronously, so list changes only inside the handlers above.
        getBSAudioList.asyncExecute();
    }

    /**
     * Turns the spinner on, then fetches through GetBSMediaAudioList with the arguments in the
     * order given. Callers pass endItem as cur and either null or playlist_id in the pagesize
     * position. The success path matches updateBroadcastList: reverse when not in order, clear on
     * refresh, append, create or notify the adapter.
     */
    public void loderBroadcastList(final boolean refresh, String uid, String cur, String pagesize, String islive, String order) {
        refresh_view.setRefreshing(true);
        GetBSMediaAudioList getBSMediaAudioList = new GetBSMediaAudioList(context, uid, cur, pagesize, islive, order);
        getBSMediaAudioList.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                if (data != null) {
                    listNew = (ArrayList<AudioNews>) data;
                    if (!isOrder) {
                        Collections.reverse(listNew);
                    }
                    if (refresh) list.clear();
                    list.addAll(listNew);
                    if (audioNewsAdapter == null) {
                        audioNewsAdapter = new AudioNewsAdapter(context, list, false);
                        lv_audio_news.setAdapter(audioNewsAdapter);
                    } else {
                        audioNewsAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
        getBSMediaAudioList.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // On fault only the loading indicators are reset, and a refresh empties list
                // without notifying the adapter.
                refresh_view.setRefreshing(false);
                lv_audio_news.onLoadComplete();
                if (refresh) {
                    list.clear();
                }
            }
        });

        getBSMediaAudioList.asyncExecute();
    }

    /**
     * Replaces any earlier dismiss listener with an empty one. Measuring with zero specs, which
     * means unspecified, sizes the content before the popup is shown at the bottom of the view's
     * window.
     */
    public void showPopupWindow(View view) {
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        conentView.measure(0, 0);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The dismiss area closes the popup. The order button reverses list in place, sets the icon
     * from the old isOrder value and then flips the flag. Example: isOrder true and [a,b,c] become
     * [c,b,a] with the list_daoxu icon and isOrder false, so later pages are also appended
     * reversed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dissmiss:
                dismiss();
                break;
            case R.id.play_order:
                Collections.reverse(this.list);
                if (isOrder){
                    play_order.setImageResource(R.mipmap.list_daoxu);
                }else {
                    play_order.setImageResource(R.mipmap.list_zhengxu);
                }
                // setList hands the reversed list back to the adapter so it redraws.
                if (this.list!=null && audioNewsAdapter != null) audioNewsAdapter.setList(this.list);
                isOrder = !isOrder;
                break;
        }

    }

}
