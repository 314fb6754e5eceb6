/*
 * Shows a bottom-anchored list of the given audio entries whose json_param contains one of two
 * detail prefixes, and drives playback through the shared AudioPlayer. onCreate reads the stored
 * speed, binds and wires the views, then registers the dialog as a play-event listener, which is
 * removed again on dismiss. Player callbacks update the play icon, the seek bar and a progress
 * mark that the 15-second skip buttons and seek-bar drags move from. On each track change, a
 * detail request splices that track's series entries into the full list and rebuilds the filtered
 * list on screen.
 */
package com.mivetia.bratania.view.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDetail;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.SystemUtils;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.audio.adapter.AudioNewsAdapter;
import com.mivetia.bratania.view.audio.newPlayerEventListener;
import com.mivetia.bratania.view.audio.widget.BubbleSeekBar;
import com.mivetia.bratania.view.audio.widget.ListViewWithNavigation;
import com.mivetia.bratania.view.audio.widget.MoreDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.puremvc.java.patterns.facade.Facade;

/**
 * 底部弹出的音频列表对话框。
 *
 */
public class Audio_List_Dialog extends Dialog implements View.OnClickListener, newPlayerEventListener, BubbleSeekBar.OnProgressChangedListener {
	private Activity activity;
	private ListViewWithNavigation lv_audio_news;
	private ImageView play_order;
	private boolean isOrder = true;
	private List<AudioNews> audiolist = new ArrayList<>();//所有数据
	private List<AudioNews> maudiolist = new ArrayList<>();//音频数据
	private AudioNewsAdapter audioNewsAdapter;
	private AudioNews audioNews;
	private List<AudioNews> exten_list = new ArrayList<>();// 系列节目数据
	private ImageView close_list;//关闭dialog
	private LinearLayout ll_dissmiss;
	private ImageView live_play;//播放或暂停
	private int speed = 1;//播放倍速
	private int Publishprogres;
	private boolean isplay = false;//判断是否有音频播放
	private BubbleSeekBar seekBar;
	private ImageView image_houtui;
	private ImageView image_kj;
	private ImageView image_model;
	private ImageView image_share;

	public Audio_List_Dialog(Activity context, List<AudioNews> audiolist) {
		super(context);
		this.activity = context;
		// The dialog works on its own copy of the list, so the reversals and insertions below
		// leave the caller's list as it was.
		this.audiolist = new ArrayList<>(audiolist);

	}

	private void setplayservice() {
		AudioPlayer.get(activity).addOnPlayEventListener(this);
		// The listener stays registered only while the dialog is showing; without this removal the
		// player would keep calling into a dismissed dialog.
		setOnDismissListener(dialog -> AudioPlayer.get(activity).removeOnPlayEventListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_list);
		// Falls back to 1 when nothing is stored under "audio_speed"; image_model clicks cycle
		// this value and store it again.
		speed = SharedPreferencesUtil.getInt(activity, "audio_speed", 1);
		intview();
		Listening();
		// Registration comes last because player callbacks write to live_play and seekBar, which
		// intview binds first.
		setplayservice();
	}


	private void intview() {
		updateWindowPragma();
		lv_audio_news = findViewById(R.id.lv_audio_news);
		play_order = findViewById(R.id.play_order);
		close_list = findViewById(R.id.close_list);
		ll_dissmiss = findViewById(R.id.ll_dissmiss);
		live_play = findViewById(R.id.live_play);
		seekBar = findViewById(R.id.seekBar);
		seekBar.updateThumbText("00:00 / 00:00");
		image_houtui = findViewById(R.id.image_houtui);
		image_kj = findViewById(R.id.image_kj);
		image_model = findViewById(R.id.image_model);
		image_share = findViewById(R.id.image_share);
		seekBar.setOnProgressChangedListener(this);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only entries whose json_param contains one of the two detail prefixes are
				// listed; entries with a null json_param are dropped. The adapter takes the
				// isOrder value in effect at this point.
				for (int i = 0; i < audiolist.size(); i++) {
					AudioNews audioNews = audiolist.get(i);
					if (audioNews.getJson_param() != null && (audioNews.getJson_param().contains("detail://20/") || audioNews.getJson_param().contains("detail://21/"))) {
						maudiolist.add(audioNews);
					}
				}
				audioNewsAdapter = new AudioNewsAdapter(activity, maudiolist, isOrder);
				lv_audio_news.setAdapter(audioNewsAdapter);
				notifyAdapter();
			}
		});
		lv_audio_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The played item is taken from the adapter's position, so it follows whatever
				// order maudiolist currently has.
				AudioPlayer.get(activity).play((AudioNews) adapterView.getItemAtPosition(i));
			}
		});
	}

	private void notifyAdapter() {
		if (audioNewsAdapter != null) {
			audioNewsAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * 时间转成字符串
	 *
	 * @param time
	 * @return
	 */
	private String formatTime(long time) {
		return SystemUtils.formatTime("mm:ss", time);
	}

	public static void setEditTextHintSize(EditText edittext, String string, int textSize) {
		SpannableString ss = new SpannableString(string);//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);//设置字体大小 true表示单位是dp
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		edittext.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
	}

	private void Listening() {
		ll_dissmiss.setOnClickListener(this);
		close_list.setOnClickListener(this);
		play_order.setOnClickListener(this);
		live_play.setOnClickListener(this);
		image_houtui.setOnClickListener(this);
		image_kj.setOnClickListener(this);
		image_model.setOnClickListener(this);
		image_share.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.live_play:
				AudioPlayer.get(activity).playPause();
				break;
			case R.id.image_houtui:
				// The skip is measured from mLastProgress, not from the live position, so it can
				// land up to about one second off, because onPublish moves that mark only in steps
				// of at least 1000.
				seekAmount(-15 * 1000);
				break;
			case R.id.image_kj:
				seekAmount(15 * 1000);
				break;
			case R.id.image_model:
				// Speed steps 1 (normal), 2 (1.5x), 3 (2x) and back to 1. The new value is stored
				// and then the listen service is notified to pick it up.
				speed = speed % 3 + 1;
				SharedPreferencesUtil.putInt(activity, "audio_speed", speed);
				Facade.getInstance().sendNotification("com.mivetia.bratania.notification.LISTEN_SERVICE_STATE");
				break;
			case R.id.image_share:
				// Sharing needs audioNews, which onChange sets together with isplay. Until the
				// first track change, the click does nothing.
				if (isplay) {
					moreshare();
				}
				break;
			case R.id.ll_dissmiss:
				dismiss();
				break;
			case R.id.close_list:
				dismiss();
				break;
			case R.id.play_order:
				// Reverses audiolist and the shown maudiolist, and rebuilds the adapter.
				Collections.reverse(audiolist);
				Collections.reverse(maudiolist);
				// The icon and the new adapter both use isOrder before it is flipped below.
				// Starting from ascending order, the first click shows the list_daoxu icon.
				if (isOrder) {
					play_order.setImageResource(R.mipmap.list_daoxu);
				} else {
					play_order.setImageResource(R.mipmap.list_zhengxu);
				}
				audioNewsAdapter = new AudioNewsAdapter(activity, maudiolist, isOrder);
				lv_audio_news.setAdapter(audioNewsAdapter);
				isOrder = !isOrder;
				break;
		}
	}

	/**
	 * This is the progress mark the skip buttons start from. onChange resets it to 0, onPublish
	 * advances it and a finished seek-bar drag sets it.
	 */
	private int mLastProgress;
	/**
	 * Holds the last value the user dragged to, until onStopTrackingTouch applies it.
	 */
	private int mSeekProgress;

	/**
	 * Moves the last progress mark by the given amount, in milliseconds: ±15 000 is 15 seconds,
	 * and seeks the player there. Nothing clamps it at 0 or at the track length.
	 */
	private void seekAmount(int amount) {
		mLastProgress += amount;
		AudioPlayer.get(activity).seekTo(mLastProgress);
	}

	private void updateWindowPragma() {
		WindowManager.LayoutParams pragma = getWindow().getAttributes();
		pragma.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		pragma.width = ViewGroup.LayoutParams.MATCH_PARENT;
		pragma.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(pragma);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);
	}

	@Override
	public void onCompletionListener() {

	}

	@Override
	public void onBufferingUpdate(int percent) {

	}

	@Override
	public void onChange(AudioNews music) {
		if (music == null) {
			return;
		}
		music.setH_type("0");
		audioNews = music;
		this.mLastProgress = 0;
		this.isplay = true;
		live_play.setImageResource(R.mipmap.detail_play);
		// The bar's maximum is the track duration, and onPublish writes player progress into the
		// bar directly.
		seekBar.setMax((int) audioNews.getDuration());

		// The Handler is bound to the looper of the thread that delivers onChange. The detail
		// fetch and adapter refresh run 500 ms after the change.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AudioDetailNean(music.getId());
				notifyAdapter();
			}
		}, 500);
	}

	@Override
	public void onPlayerStart() {
		live_play.setImageResource(R.mipmap.detail_pause);
	}

	@Override
	public void onPlayerPause() {
		live_play.setImageResource(R.mipmap.detail_play);
	}

	@Override
	public void onPublish(int progress) {
		int currentPosition = progress;
		seekBar.setProgress(progress);
		// Example: with the mark at 3000, a progress of 3800 leaves it unchanged and 4000 moves it
		// to 4000. A progress below the mark never lowers it.
		if (currentPosition - mLastProgress >= 1000) {
			mLastProgress = currentPosition;
		}
	}


	@Override
	public void onTimer(long remain) {
	}

	@Override
	public void onMusicListUpdate() {

	}

	@Override
	public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
		// Only user drags are kept, so the setProgress calls from onPublish don't overwrite the
		// pending seek target.
		if (fromUser) {
			mSeekProgress = (int) progress;
		}
	}

	@Override
	public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {

	}

	@Override
	public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
		// The mark jumps to the dragged value, so a following 15-second skip starts from there.
		mLastProgress = mSeekProgress;
		AudioPlayer.get(activity).seekTo(mSeekProgress);
	}

	// 获取音频详情，并把系列节目插入到当前音频之后
	private void AudioDetailNean(final String id) {
		// The request runs asynchronously. A success rebuilds the on-screen list, and a fault
		// leaves the list as it was.
		GetBSAudioDetail audioDetail = new GetBSAudioDetail(activity, id);
		audioDetail.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				if (result != null) {
					if (exten_list != null) {
						exten_list.clear();
					}
					audioNews = (AudioNews) result;
					// The fetched detail replaces audioNews, so a later share uses the detail
					// object rather than the item passed to onChange.
					exten_list = audioNews.getAudios();
					if (exten_list != null) {
						// For the entry with the requested id, each series item whose id is not
						// yet in audiolist goes right after it. Example: with [A,B], current A and
						// series [X,B,Y], B is skipped and A takes the detail's comment count,
						// giving [A,X,Y,B]. The k loop also scans items inserted earlier, so an id
						// repeated within the series is added only once.
						for (int i = 0; i < audiolist.size(); i++) {
							if (audiolist.get(i).getId().equals(id)) {
								int inserted = 0;
								for (int j = 0; j < exten_list.size(); j++) {
									boolean alreadyListed = false;
									for (int k = 0; k < audiolist.size(); k++) {
										if (audiolist.get(k).getId().equals(exten_list.get(j).getId())) {
											alreadyListed = true;
											audiolist.get(i).setAudio_commentcount(audioNews.getAudio_commentcount());
											break;
										}

									}
									if (!alreadyListed) {
										// New entries follow the current item one after another;
										// a skipped duplicate leaves no gap.
										audiolist.add(i + 1 + inserted++, exten_list.get(j));
										// The full list is saved after each single insertion.
										SharedPreferencesUtiled.putListData("audiolist_data", audiolist);
									}
								}
							}
						}
					}

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Re-filters the whole list with the same prefixes as intview, so
							// inserted series items show up only when they match.
							maudiolist.clear();
							for (AudioNews item : audiolist) {
								if (item.getJson_param() != null && (item.getJson_param().contains("detail://20/") || item.getJson_param().contains("detail://21/"))) {
									maudiolist.add(item);
								}
							}
							audioNewsAdapter.setList(maudiolist);
						}
					});
				}
			}
		});
		audioDetail.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, final Exception exception) {
				// Faults are only logged.
				Log.i("onFault", String.valueOf(exception.getMessage()));
			}
		});
		audioDetail.asyncExecute();
	}

	/**
	 * 动态设置ListView的高度
	 */
	public void setListViewHeightBasedOnChildren(ListView listview) {
		// The cast requires the list's adapter to be a BaseAdapter.
		BaseAdapter listAdapter = (BaseAdapter) listview.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		int totalHeight = 0;

		// Rows are measured up to the screen width. The height spec 0 is UNSPECIFIED, so each row
		// takes its natural height.
		int newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				activity.getWindowManager().getDefaultDisplay().getWidth(), View.MeasureSpec.AT_MOST);

		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listview);
			listItem.measure(newWidthMeasureSpec, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Divider height is counted once more than the row count. Example: 3 rows of 100 px with 2
		// px dividers give 300 + 2 × 4 = 308.
		params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() + 1));

		listview.setLayoutParams(params);
	}

	private void moreshare() {
		MoreDialog cd = new MoreDialog(activity, R.style.moredialog,
				audioNews.getName(), audioNews.getDesc(), audioNews.getIcon(),
				audioNews.getAudio_url(), audioNews.getId(), audioNews);
		Window dialogWindow = cd.getWindow();
		// The share dialog slides up from the bottom, spans the screen width and wraps its content
		// height.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lp.width = d.widthPixels; // 宽度为屏幕宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应
		dialogWindow.setAttributes(lp);
		cd.setCanceledOnTouchOutside(true);
		cd.show();
	}
}
