/*
 * Shows a dialog listing audio items, filled either by parsing a JSON array string passed to the
 * constructor or by asynchronous GetBSMediaAudioList requests, and lets the user flip the play
 * order or close it. onCreate looks up the views, attaches listeners and then loads data. The
 * loading path is chosen from the public type field and isList, and pull-to-refresh repeats that
 * same choice. The item list is shared by the loaders, the order toggle and one lazily created
 * AudioNewsAdapter. Player start and pause events only redraw the rows.
 */
package com.mivetia.bratania.view.audio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.adapter.AudioNewsAdapter;
import com.mivetia.bratania.widget.poowLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown over an Activity, whose window manager supplies the display density used by setGridView.
 */
public class AudioDetailDialog extends Dialog implements View.OnClickListener, OnPlayerEventListener {

	private ImageView play_order;
	private LinearLayout ll_dissmiss;
	private poowLoadListView lv_audio_news;
	private SwipeRefreshLayout refresh_view;
	private AblGridView gridview;
	/**
	 * True while the list is in its loaded order; when false, each newly loaded page is reversed
	 * before it is appended so it matches the flipped list.
	 */
	private boolean isOrder = true;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * its reference to it.
	 */
	private List<AudioNews> list = new ArrayList<AudioNews>();
	private Activity activity;
	/**
	 * Holds the latest parsed or fetched page before it is copied into list.
	 */
	private List<AudioNews> listNew = new ArrayList<AudioNews>();
	private boolean isList = true;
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
	private AudioNewsAdapter audioNewsAdapter;
	private String order;
	
	/**
	 * The constructor stores the given uid in the field before the uid read from preferences is
	 * assigned, so that read replaces only the parameter. The preference read for "type" is not
	 * stored, so type keeps whatever value a caller assigns to it.
	 */
	public AudioDetailDialog(Activity context, int themeResId, String item, String uid, String arrayList) {
		super(context, themeResId);
		this.activity = context;
		this.uid=uid;
		this.arrayList=arrayList;
		SharedPreferencesUtil.getString(activity, "type","");
		url=SharedPreferencesUtil.getString(activity, "url","");
		id=SharedPreferencesUtil.getString(activity, "id","");
		uid=SharedPreferencesUtil.getString(activity, "uid","");
		playlist_id=SharedPreferencesUtil.getString(activity, "playlist_id","");
		order=SharedPreferencesUtil.getString(activity, "order","");
	}

	protected AudioDetailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups in initView need this layout, and listener must run after them because
		// it calls methods on those views.
		setContentView(R.layout.activity_audio_list);
		initView();
		listener();
		// Data loading comes after listener so the refresh view and list exist when a loader
		// switches the spinner on.
		initData();
		setGridView();
	}

	private void initView() {
		refresh_view = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		lv_audio_news = (poowLoadListView) findViewById(R.id.lv_audio_news);
		play_order = (ImageView) findViewById(R.id.play_order);
		ll_dissmiss = (LinearLayout) findViewById(R.id.ll_dissmiss);
	}

	private void listener() {
		play_order.setOnClickListener(this);
		ll_dissmiss.setOnClickListener(this);
		// Pull-to-refresh runs the same type dispatch as initData: with isList true only type "5"
		// loads from the JSON string, otherwise types "6", "7" and "9" each request a page from
		// the server.
		refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(isList) {
					if(type != null && type.equals("5")){
						showhomelist(false);
					}
				} else {
					if(type != null && type.equals("6")){
						loderBroadcastList(false, uid, endItem, null, "1",order);
						Log.i("initDate","666");
					}
					if(type != null && type.equals("7")){
						loderBroadcastList(false, null, endItem, playlist_id, "0", order);
						Log.i("initDate","777");
					}
					if(type != null && type.equals("9")){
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

	private int[] imgs = {R.mipmap.weixin, R.mipmap.share_wechat_timeline, R.mipmap.share_qq, R.mipmap.share_qzone,
			R.mipmap.share_facebook, R.mipmap.share_sina, R.mipmap.share_twitter, R.mipmap.share_line, R.mipmap.share_email,
			R.mipmap.share_sms};

	/**
	 * Sizes a single-row grid wide enough for every share icon: 85 dp per icon times density. For
	 * example, 10 icons at density 2 gives 10 × 85 × 2 = 1700 px, with columns of 80 × 2 = 160 px.
	 * It returns before applying anything when gridview is null.
	 */
	private void setGridView() {
		int size = imgs.length;
		int length = 85;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length) * density);
		int itemWidth = (int) (80 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		if (gridview == null) {
			return;
		}
		gridview.setLayoutParams(params);
		gridview.setColumnWidth(itemWidth);
		gridview.setHorizontalSpacing(4);
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(imgs.length);

	}

	/**
	 * Redraws the rows without changing the data, and only once an adapter exists.
	 */
	private void notifyAdapter() {
		if (this.audioNewsAdapter != null) {
			this.audioNewsAdapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		if(isList) {
			if(type != null && type.equals("5")){
				showhomelist(false);
			}
		} else {
			if(type != null && type.equals("6")){
				loderBroadcastList(false, uid, endItem, null, "1",order);
				Log.i("initDate","666");
			}
			if(type != null && type.equals("7")){
				loderBroadcastList(false, null, endItem, playlist_id, "0", order);
				Log.i("initDate","777");
			}
			if(type != null && type.equals("9")){
				loderBroadcastList(true, null, endItem, playlist_id, "0", order);
			}
		}
	}

	/**
	 * Starts a request and shows the refresh spinner until either handler runs. When isFresh is
	 * true the previous items are dropped before the new page is added; otherwise the page is
	 * appended.
	 */
	public void loderBroadcastList(final boolean isFresh, String uid, String item, String playlist_id, String is_playlist, String order) {
		refresh_view.setRefreshing(true);
		GetBSMediaAudioList list = new GetBSMediaAudioList(activity, uid, item, playlist_id, is_playlist, order);
		list.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				refresh_view.setRefreshing(false);
				lv_audio_news.onLoadComplete();
				if (result != null) {
					// The result is cast directly, so the request must deliver an ArrayList of
					// AudioNews.
					listNew = (ArrayList<AudioNews>) result;
					if(!isOrder)
						Collections.reverse(listNew);
					if(isFresh)
						AudioDetailDialog.this.list.clear();
					AudioDetailDialog.this.list.addAll(listNew);
					// The adapter is created on the first successful load and only notified on
					// later loads.
					if(audioNewsAdapter == null){
						audioNewsAdapter = new AudioNewsAdapter(activity, AudioDetailDialog.this.list, false);
						lv_audio_news.setAdapter(audioNewsAdapter);
					} else {
						audioNewsAdapter.notifyDataSetChanged();
					}

				}
			}
		});
		list.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				refresh_view.setRefreshing(false);
				lv_audio_news.onLoadComplete();
				// On failure with isFresh the list is emptied, but the adapter is not notified
				// here.
				if(isFresh)
					AudioDetailDialog.this.list.clear();
			}
		});
		list.asyncExecute();
	}
	
	/**
	 * Rebuilds the whole list from the arrayList string, and does nothing when that string is null
	 * or empty.
	 */
	private void showhomelist(boolean isFresh){
		if(arrayList != null && !arrayList.equals("")){
			list.clear();
			listNew.clear();
			try {
				JSONArray array=new JSONArray(arrayList);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject=array.getJSONObject(i);
					AudioNews audioNews=new AudioNews();
					audioNews.setId(jsonObject.optString("id"));
					audioNews.setName(jsonObject.optString("name"));
					audioNews.setTimedesc(jsonObject.optString("timedesc"));
					audioNews.setAddtime(jsonObject.optString("addtime"));
					audioNews.setAudio_url(jsonObject.optString("audio_url"));
					audioNews.setIcon(jsonObject.optString("icon"));
					audioNews.setPlaylist_id(jsonObject.optString("playlist_id"));
					audioNews.setDesc(jsonObject.optString("desc"));
					audioNews.setAudio_commentcount(jsonObject.optString("audio_commentcount"));
					
					// getJSONObject throws when an item has no "media" object, so parsing stops
					// and goes to the catch. The already cleared list then stays empty because
					// items move into it only after the loop.
					JSONObject meObject=jsonObject.getJSONObject("media");
					AudioNews.MediaBean mediaBean=new AudioNews.MediaBean();
					mediaBean.setUid(meObject.optString("uid"));
					mediaBean.setName(meObject.optString("name"));
					mediaBean.setJob(meObject.optString("job"));
					mediaBean.setPhoto(meObject.optString("photo"));
					mediaBean.setFollow(meObject.optString("follow"));
					mediaBean.setIs_media(meObject.optString("is_media"));
					audioNews.setMedia(mediaBean);
					listNew.add(audioNews);
				}
				list.clear();
				list.addAll(listNew);
				// Shares the adapter with loderBroadcastList, so whichever loader runs first
				// creates it.
				if(audioNewsAdapter == null){
					audioNewsAdapter = new AudioNewsAdapter(activity, list, false);
					lv_audio_news.setAdapter(audioNewsAdapter);
				} else {
					audioNewsAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.play_order:
				// Reverses the loaded items in place. The icon is chosen from the state before
				// isOrder flips: ascending shows the descending icon and then becomes descending.
				Collections.reverse(list);
				if(isOrder){
					play_order.setImageResource(R.mipmap.list_daoxu);
				} else {
					play_order.setImageResource(R.mipmap.list_zhengxu);
				}
				if(list != null && audioNewsAdapter != null){
					// Passing the same reversed list lets the adapter show the new order.
					audioNewsAdapter.setList(list);
				}
				isOrder = !isOrder;
				break;
			case R.id.ll_dissmiss:	
				dismiss();
				break;
			default:
				break;
		}

	}

	@Override
	public void onChange(AudioNews name) {
		
	}

	/**
	 * Rows are redrawn on start and pause, presumably so playing state shown in a row is
	 * refreshed.
	 */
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
	public void onCompletionListener() {
	
	}

	@Override
	public void onBufferingUpdate(int percent) {
		
	}

	@Override
	public void onPublish(int progress) {
		
	}

	@Override
	public void onMusicListUpdate() {
		
	}
}
