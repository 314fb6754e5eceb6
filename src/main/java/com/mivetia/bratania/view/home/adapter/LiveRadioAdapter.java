/*
 * Binds a list of Livemode entries to rows that show the title, live status, start and end time,
 * start date and playback highlight, and opens an action popup from each row's play_flag icon.
 * getView fills each row and stores the row's Livemode as the icon's tag. The icon's click handler
 * reads that tag, copies the item's id, names and image into shared fields, then builds the popup.
 * Opening the popup runs GetBSComments, whose success handler fills the counts, content_id and
 * is_collect/is_like and enables collect and like. Those two actions then call addSubscription or
 * LiveBSAddLike with the fetched content_id. setList swaps the data and redraws, while
 * setCurrentPlayPosition only stores play state for later binds.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.Live_interact.Interact;
import com.mivetia.bratania.core.mode.audio.biz.GetBSComments;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddUserFocus;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSDelUserFocus;
import com.mivetia.bratania.core.mode.live.Livemode;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.utils.Timeconversion;
import com.mivetia.bratania.view.audio.AppCache;
import com.mivetia.bratania.view.audio.widget.LivePopWindow;
import com.mivetia.bratania.view.home.widget.CommonPopWindow;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.share.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list row is a Livemode. Tapping a row's play_flag opens an action popup with comment,
 * write-comment, share, collect and like actions. The per-item fields below are set again from
 * the tapped row when its popup opens.
 */
public class LiveRadioAdapter extends BaseAdapter implements
		CommonPopWindow.ViewClickListener {
	private Context context;
	private List<Livemode> livemodes = new ArrayList<Livemode>();
	private int currentPlayPosition = -1; 
	/**
	 * Read by getView. Together with the live service's pause state, it decides whether the
	 * matching listened row gets the playing highlight.
	 */
	private boolean isPlaying = false; 
	/**
	 * getView overwrites id, FaceImage, subNickName and subbrand on every bind. Opening a popup
	 * sets them again from the row whose button was tapped.
	 */
	private String id, is_collect, is_like, comment_count, like_count,
			content_id, FaceImage;
	/**
	 * Collection state of the item in the open popup. It is set from is_collect when GetBSComments
	 * succeeds and flipped by addSubscription on result 100, and it picks between the add request
	 * and the delete request.
	 */
	private boolean isSubscription = false;
	private Interact interact;
	private CommonPopWindow commonPopWindow;
	private Activity activity;
	private String subNickName, subbrand;
	/**
	 * Created on first use by showToastMessage and reused for every later message.
	 */
	protected MyToast toast;

	/**
	 * Livemode of the row bound most recently by getView, overwritten on each bind.
	 */
	private Livemode data;

	/**
	 * The list is kept by reference, not copied. context is used for inflating, resources and
	 * service calls, and activity for popups and string lookups.
	 */
	public LiveRadioAdapter(Context context, Activity activity,
			List<Livemode> livemodes) {
		super();
		this.context = context;
		this.livemodes = livemodes;
		this.activity = activity;
	}

	/**
	 * Only stores the values and does not call notifyDataSetChanged, so rows show the new state
	 * only after the list is redrawn.
	 */
	public void setCurrentPlayPosition(int position, boolean isPlaying) {
		this.currentPlayPosition = position;
		this.isPlaying = isPlaying;
	}

	/**
	 * Replaces the backing list by reference and redraws the visible rows.
	 */
	public void setList(List<Livemode> data) {
		this.livemodes = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return livemodes.size();
	}

	@Override
	public Livemode getItem(int position) {
		return livemodes.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes when items before it are added or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById. It is stored as the row
	 * view's tag.
	 */
	class ViewHolder {
		private ImageView iv_logo;
		private TextView title, tv_live_type, tv_time, tv_news_detail,
				tv_into_chatRoom, tv_praise, listening, time_dic, look_back;
		private ImageView play_flag;
		private ProgressBar pb_playing_state;

	}

	/**
	 * The click listener is attached only when a row is first inflated. Recycled rows keep it, so
	 * the listener reads its row from the play_flag tag, which every bind updates.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Only a newly inflated row gets its views looked up and its click listener attached. A
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_menu, null);
			vh = new ViewHolder();
			vh.listening = (TextView) convertView.findViewById(R.id.listening);

			vh.title = (TextView) convertView.findViewById(R.id.tv_news_title);
			vh.tv_live_type = (TextView) convertView
					.findViewById(R.id.tv_live_type);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_news_detail = (TextView) convertView
					.findViewById(R.id.tv_news_detail);
			vh.play_flag = (ImageView) convertView
					.findViewById(R.id.play_flag);
			vh.time_dic = (TextView) convertView.findViewById(R.id.time_dic);
			vh.look_back = (TextView) convertView.findViewById(R.id.look_back);
			// The comment popups anchor to finalVh.play_flag. The holder stays with its view when
			// the view is recycled, so the anchor is always the tapped icon.
			final ViewHolder finalVh = vh;
			vh.play_flag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A signed-in user whose server id is empty is sent to LoginActivity. When
					// getCurrentUser returns null, the popup opens.
					if (NMApplicationContext.getInstance().getCurrentUser() != null
							&& StringUtil.isNullOrEmpty(NMApplicationContext
									.getInstance().getCurrentUser().getServerId())) {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						// The shared fields are set again here because later binds of other rows
						// have overwritten them since this row was drawn.
						Livemode tapped = (Livemode) v.getTag();
						id = tapped.getIdX();
						subNickName = tapped.getMedia().getName();
						subbrand = tapped.getName();
						// The share image is the item's icon, or the media photo when the icon is
						// null or empty.
						FaceImage = !StringUtil.isNullOrEmpty(tapped.getIcon()) ? tapped
								.getIcon() : tapped.getMedia().getPhoto();
						// A new popup is built on every tap. The field keeps the latest one so
						// that the comment actions can dismiss it.
						commonPopWindow = new CommonPopWindow(activity);
						commonPopWindow
								.newBuilder()
								.setView(R.layout.pop_right_or_left)
								.setAnimationStyle(R.style.AnimRightToLeft)
								.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT)
								.setBackgroundDarkEnable(true)
								.setViewOnClickListener(
										new CommonPopWindow.ViewClickListener() {
											@Override
											public void getChildView(
													final PopupWindow popupWindow,
													View view, int layoutResId) {
												// Only the pop_right_or_left layout gets listeners.
												// Any other layout id is ignored.
												if (layoutResId == R.layout.pop_right_or_left) {
													final LinearLayout linear_comments = (LinearLayout) view
															.findViewById(R.id.linear_comments);
													final LinearLayout linear_writecomments = (LinearLayout) view
															.findViewById(R.id.linear_writecomments);
													final LinearLayout linear_share = (LinearLayout) view
															.findViewById(R.id.linear_share);
													final LinearLayout linear_collection = (LinearLayout) view
															.findViewById(R.id.linear_collection);
													final LinearLayout linear_givelike = (LinearLayout) view
															.findViewById(R.id.linear_givelike);
													final TextView text_commout = (TextView) view
															.findViewById(R.id.text_commout);
													final TextView text_givelike = (TextView) view
															.findViewById(R.id.text_givelike);
													final ImageView image_melike = (ImageView) view
															.findViewById(R.id.image_melike);
													final ImageView image_collection = (ImageView) view
															.findViewById(R.id.image_collection);

													// The counts and the flags are fetched each time the
													// popup opens. Until this call succeeds, content_id
													// and the is_* fields still hold values from the
													// previous popup, so collect and like stay disabled.
													linear_collection.setEnabled(false);
													linear_givelike.setEnabled(false);
													GetBSComments getBSComments = new GetBSComments(
															context, id);
													getBSComments
															.setOnSuccessHandler(new Service.OnSuccessHandler() {
																@Override
																public void onSuccess(
																		Service service,
																		Object result) {
																	// The values stored here are what the collect, like
																	// and share handlers read later, so they belong to
																	// whichever popup loaded most recently.
																	interact = (Interact) result;

																	is_collect = interact
																			.getIs_collect();
																	is_like = interact
																			.getIs_like();
																	comment_count = interact
																			.getComment_count();
																	like_count = interact
																			.getLike_count();
																	content_id = interact
																			.getContent_id();
																	linear_collection.setEnabled(true);
																	linear_givelike.setEnabled(true);
																	// A null or empty count shows "0" in the neutral
																	// color. Any other string is shown as it is, in red,
																	// so a server value of "0" appears as "0" in red.
																	if (!StringUtil
																			.isNullOrEmpty(comment_count)) {
																		text_commout
																				.setText(comment_count);
																		text_commout
																				.setTextColor(context
																						.getResources()
																						.getColor(
																								R.color.red));
																	} else {
																		text_commout
																				.setText("0");
																		text_commout
																				.setTextColor(context
																						.getResources()
																						.getColor(
																								R.color.black_505050));
																	}
																	if (!StringUtil
																			.isNullOrEmpty(like_count)) {
																		text_givelike
																				.setText(like_count);
																		text_givelike
																				.setTextColor(context
																						.getResources()
																						.getColor(
																								R.color.red));
																	} else {
																		text_givelike
																				.setText("0");
																		text_givelike
																				.setTextColor(context
																						.getResources()
																						.getColor(
																								R.color.black_505050));
																	}
																	// Only "1" and "0" change the icon and
																	// isSubscription. Any other value leaves the
																	// layout's icon and keeps isSubscription from the
																	// previous popup.
																	if (is_collect
																			.equals("1")) {
																		isSubscription = true;
																		image_collection
																				.setImageResource(R.mipmap.collection_ture);

																	} else if (is_collect
																			.equals("0")) {
																		isSubscription = false;
																		image_collection
																				.setImageResource(R.mipmap.collection);
																	}
																	// The like icon follows the same rule: "1" shows the
																	// filled icon, "0" shows the outline, and any other
																	// value leaves the icon unchanged.
																	if (is_like
																			.equals("1")) {

																		image_melike
																				.setImageResource(R.mipmap.givelike_ture);
																	} else if (is_like
																			.equals("0")) {
																		image_melike
																				.setImageResource(R.mipmap.givelike);
																	}
																}
															});
													getBSComments
															.asyncExecute();

													// Dismisses the action popup and opens LivePopWindow
													// for this item's id, anchored on the row icon.
													// ADJUST_PAN with INPUT_METHOD_NEEDED lets the
													// keyboard show and pans the window instead of
													// resizing it.
													linear_comments
															.setOnClickListener(new View.OnClickListener() {
																public void onClick(
																		View v) {
																	commonPopWindow
																			.dismiss();
																	LivePopWindow livePopWindow = new LivePopWindow(
																			activity,
																			"0",
																			id);
																	livePopWindow
																			.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
																	livePopWindow
																			.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
																	livePopWindow
																			.showPopupWindow(finalVh.play_flag);
																}
															});

													// Same as the comments action, except that it passes
													// "1" instead of "0" to LivePopWindow.
													linear_writecomments
															.setOnClickListener(new View.OnClickListener() {
																public void onClick(
																		View v) {
																	commonPopWindow
																			.dismiss();
																	LivePopWindow livePopWindow = new LivePopWindow(
																			activity,
																			"1",
																			id);
																	livePopWindow
																			.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
																	livePopWindow
																			.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
																	livePopWindow
																			.showPopupWindow(finalVh.play_flag);
																}
															});
													// Shares the names and image captured when this
													// popup opened, with the server URL taken from a
													// string resource.
													linear_share
															.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	ShareDialog shareDialog = new ShareDialog(
																			context,
																			R.style.MyDialog,
																			subNickName,
																			subbrand,
																			FaceImage,
																			context.getString(R.string.audio_share_server_url));
																	shareDialog
																			.setCanceledOnTouchOutside(true);
																	shareDialog
																			.show();
																}

															});
													// addSubscription uses isSubscription to choose
													// between add and delete, with the content_id that
													// GetBSComments returned.
													linear_collection
															.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	addSubscription(
																			content_id,
																			image_collection);
																}
															});
													linear_givelike
															.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	// Sends type "4" with content_id. After success, the
																	// displayed count is derived from like_count as
																	// fetched when the popup opened, not from a fresh
																	// server value.
																	LiveBSAddLike bsAddLike = new LiveBSAddLike(
																			context,
																			content_id,
																			"4");
																	bsAddLike
																			.asyncExecute();

																	bsAddLike
																			.setOnSuccessHandler(new Service.OnSuccessHandler() {

																				@Override
																				public void onSuccess(
																						Service service,
																						Object result) {
																					// 100 means the like was recorded: a toast shows the
																					// configured success text, the count is replaced by
																					// IntegerUtil.getSum(like_count, 1), and the icon is
																					// filled. 201 shows the already-liked message, and
																					// any other code shows the failure message.
																					Integer resultCode = (Integer) result;
																					if (resultCode == 100) {
																						showToastMessage(NMApplicationContext
																								.getInstance()
																								.getSetting()
																								.optString(
																										"point_of_great_success"));
																						text_givelike
																								.setText(IntegerUtil
																										.getSum(
																												like_count,
																												1));
																						image_melike
																								.setImageResource(R.mipmap.givelike_ture);

																					} else if (resultCode == 201) {
																						showToastMessage(activity
																								.getString(R.string.general_give_like_already_ok));

																					} else {
																						showToastMessage(activity
																								.getString(R.string.general_give_like_failure));

																					}
																				}
																			});
																	bsAddLike
																			.setOnFaultHandler(new Service.OnFaultHandler() {

																				@Override
																				public void onFault(
																						Service service,
																						Exception e) {
																					// A failed like request is only logged, and the user
																					// sees no message.
																					LogUtil.error(
																							"add focus error ",
																							e);
																				}
																			});
																}
															});
												}
											}
										}).setBackgroundAlpha(0.7f).build(context)
								.showAsUp(v);

					}
				}
			});
			vh.pb_playing_state = (ProgressBar) convertView
					.findViewById(R.id.pb_playing_state);
			// Stores the holder as the row's tag so that later binds of this view can reuse it.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		data = livemodes.get(position);
		vh.play_flag.setTag(data);
		id = data.getIdX();
		String islive = data.getIslive();
		String nowplay = data.getNowplay();
		String timedesc = data.getTimedesc();
		subNickName = data.getMedia().getName();
		subbrand = data.getName();
		if (!StringUtil.isNullOrEmpty(data.getIcon())) {
			FaceImage = data.getIcon();
		} else {
			FaceImage = data.getMedia().getPhoto();
		}
		// nowplay: "0" means not started, "1" means live and "2" means ended. Any other value
		// shows the replay label and hides the type and the time description. Both views are made
		// visible first, so a recycled row does not stay hidden.
		vh.tv_live_type.setVisibility(View.VISIBLE);
		vh.time_dic.setVisibility(View.VISIBLE);
		// Status labels are set only when islive is "1". For other rows, tv_live_type, time_dic
		// and look_back keep whatever a recycled view last showed, apart from the visibility reset
		// above.
		if (islive.equals("1")) {
			if (nowplay.equals("0")) {
				vh.tv_live_type.setText(NMApplicationContext.getInstance()
						.getSetting().optString("nostart"));
				vh.tv_live_type.setTextColor(context.getResources().getColor(
						R.color.white));
				// An empty timedesc leaves time_dic with the text it already had.
				if (!timedesc.equals("")) {
					vh.time_dic.setText(timedesc);
				}
				vh.look_back.setVisibility(View.GONE);
			} else if (nowplay.equals("1")) {
				vh.tv_live_type.setText(NMApplicationContext.getInstance()
						.getSetting().optString("LIVE"));
				vh.tv_live_type.setTextColor(context.getResources().getColor(
						R.color.white));
				if (!timedesc.equals("")) {
					vh.time_dic.setText(timedesc);
				}
				vh.look_back.setVisibility(View.GONE);
			} else if (nowplay.equals("2")) {
				vh.tv_live_type.setText(NMApplicationContext.getInstance()
						.getSetting().optString("end"));
				vh.tv_live_type.setTextColor(context.getResources().getColor(
						R.color.white));
				if (!timedesc.equals("")) {
					vh.time_dic.setText(timedesc);
				}
				vh.look_back.setVisibility(View.GONE);
			} else {
				vh.look_back.setVisibility(View.VISIBLE);
				vh.tv_live_type.setVisibility(View.GONE);
				vh.time_dic.setVisibility(View.GONE);
				// The replay label is the "replylisten" setting text, a full-width colon, then
				// timedesc.
				vh.look_back.setText(NMApplicationContext.getInstance()
						.getSetting().optString("replylisten")
						+ "："
						+ timedesc);
			}
		}
		String live_start = data.getLive_start();
		String live_end = data.getLive_end();
		// Times are shown only when live_start is non-empty and a configuration mode exists. The
		// timezone string is appended to each raw time before dateTimeStamp converts it, and the
		// results are parsed as long stamps.
		if (!StringUtil.isNullOrEmpty(live_start)
				&& NMApplicationContext.getInstance().getConfigurationMode() != null) {
			String s_time = Timeconversion.dateTimeStamp(live_start
					+ NMApplicationContext.getInstance().getConfigurationMode()
							.getTimezone());
			String e_time = Timeconversion.dateTimeStamp(live_end
					+ NMApplicationContext.getInstance().getConfigurationMode()
							.getTimezone());
			// tv_time gets start and end as "HH:mm-HH:mm", for example 20:00-21:30, and
			// tv_news_detail gets the start's month and day as "MM-dd".
			String hhmm = Timeconversion.timeStamp2Date(Long.parseLong(s_time),
					"HH:mm");
			String live_end_time = Timeconversion.timeStamp2Date(
					Long.parseLong(e_time), "HH:mm");
			String MMdd = Timeconversion.timeStamp2Date(
					Long.parseLong(s_time), "MM-dd");
			vh.tv_time.setText(hhmm + "-" + live_end_time);
			vh.tv_news_detail.setText(MMdd);
		}
		// Rows that have been listened to are gray. The one among them that is playing or paused,
		// matched by id, becomes red and shows the progress bar and the "listening" label. Both
		// branches hide the progress bar first.
		if (Preferences.getIsLinstened(data.getIdX())) { 
			vh.title.setTextColor(context.getResources().getColor(R.color.gray));
			vh.pb_playing_state.setVisibility(View.GONE);
			vh.listening.setVisibility(View.GONE);
			// The playing highlight needs three things: a live service exists, playback is active
			// (isPlaying from the host) or paused in the service, and the service's current live
			// has this row's id.
			if (AppCache.getPlayLiveService() != null
					&& (isPlaying || AppCache.getPlayLiveService().isPausing())
					&& data.getIdX().equals(
							AppCache.getPlayLiveService().getmPlayingLive()
									.getIdX())) {
				vh.title.setTextColor(context.getResources().getColor(
						R.color.red));
				vh.pb_playing_state.setVisibility(View.VISIBLE);
				vh.listening
						.setText(NMApplicationContext.getInstance().getSetting()
								.optString("listening") + " : ");
				vh.listening.setVisibility(View.VISIBLE);
			} 
		} else {
			vh.title.setTextColor(context.getResources().getColor(
					R.color.dark_gray));
			vh.pb_playing_state.setVisibility(View.GONE);
			vh.listening.setVisibility(View.GONE);
		}
		vh.title.setText(data.getName());
		return convertView;
	}

	@Override
	public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
	}

	private void addLike(String content_id, ImageView image_melike) {
	}

	private void toast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toggles collection of content_id with type "8": LiveBSAddUserFocus when isSubscription is
	 * false, otherwise LiveBSDelUserFocus. Only result 100 flips isSubscription and the icon, and
	 * any other code just shows a failure toast. Both handlers are set before asyncExecute.
	 */
	private void addSubscription(final String content_id,
			final ImageView image_collection) {
		if (!isSubscription) {
			final LiveBSAddUserFocus bsAddUserFocus = new LiveBSAddUserFocus(
					context, content_id, "8");

			bsAddUserFocus
					.setOnSuccessHandler(new Service.OnSuccessHandler() {
						@Override
						public void onSuccess(Service service, Object result) {
							Integer resultCode = (Integer) result;
							if (resultCode == 100) {
								showToastMessage(activity
										.getString(R.string.general_collection_successful));
								isSubscription = true;
								image_collection
										.setImageResource(R.mipmap.collection_ture);

							} else {
								showToastMessage(activity
										.getString(R.string.general_collection_failure));

							}
						}
					});

			// A failed add request is only logged, without a toast.
			bsAddUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception e) {
					LogUtil.error("add focus error ", e);
				}
			});

			bsAddUserFocus.asyncExecute();
		} else {
			final LiveBSDelUserFocus bsDelUserFocus = new LiveBSDelUserFocus(
					context, content_id, "8");
			bsDelUserFocus
					.setOnSuccessHandler(new Service.OnSuccessHandler() {
						@Override
						public void onSuccess(Service service, Object result) {
							Integer resultCode = (Integer) result;
							if (resultCode == 100) {
								showToastMessage(activity
										.getString(R.string.general_collection_cancel_successful));
								isSubscription = false;
								image_collection
										.setImageResource(R.mipmap.collection);
							} else {
								showToastMessage(activity
										.getString(R.string.general_collection_cancel_failure));
							}
						}
					});
			// A failed delete request shows the network-error toast as well as logging.
			bsDelUserFocus.setOnFaultHandler(new Service.OnFaultHandler() {
				@Override
				public void onFault(Service service, Exception e) {
					showToastMessage(activity
							.getString(R.string.http_network_error));
					LogUtil.error("remove focus error ", e);
				}
			});
			bsDelUserFocus.asyncExecute();
		}
	}

	/**
	 * Builds one centered MyToast with no text on first use, then reuses it, setting the new
	 * message before each show.
	 */
	public void showToastMessage(String message) {
		if (toast == null) {
			toast = MyToast.makeText(context, null, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.setMessage(message);
		toast.show();
	}
}
