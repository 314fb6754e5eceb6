/*
 * Shows one video advertisement row in a news list, using only the first ad of an AdQueue.
 * setAdQueue resets the row, loads the cover image and either starts loading the video at once on
 * Wi-Fi or waits for a tap on the play icon. videoState is the shared gate. setActive and
 * deactivate switch it, and the load, progress and playback callbacks read it to decide whether a
 * ready file should start playing. The cover fades out when playback begins and is restored
 * whenever playback stops. A tap on the playing video sends the user to the ad's target through
 * handleAdClickDefault.
 */
package com.mivetia.bratania.view.advertising;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lt.namespace.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.util.NetworkMode;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;
import com.mivetia.bratania.widget.BaseNewsItemWidget;
import com.mivetia.bratania.widget.SizeUtil;

/**
 * Serves as its own load, download and animation listener, so the views it updates in those
 * callbacks are the ones found in initComponent.
 */
public class AdVideo extends BaseNewsItemWidget implements VideoLoadMvpView,
		ViewPropertyAnimatorListener, VideoDownloadMvpView {

	private RelativeLayout rootView;

	private TextureVideoView videoView;
	
	private ImageView videoCover;

	private VideoLoadTarget videoTarget;

	private VideoProgressTarget progressTarget;

	// 0 空闲状态 1播放状态 2停止状态
	private static final int STATE_IDLE = 0;
	/**
	 * Only this state lets a tap on the video open the ad and lets a newly ready file start at
	 * once.
	 */
	private static final int STATE_ACTIVED = 1;
	private static final int STATE_DEACTIVED = 2;
	private int videoState = STATE_IDLE;

	private AdQueue adQueueData;

	// 任意窗口 控件
	private ImageView ivPlay;
	private CircularProgressBar progressBar;
	private MediaPlayer mediaPlayer;

	private ImageView ivVolume;
	/**
	 * True means sound is on. setActive and deactivate both reset it to false, so each activation
	 * starts muted.
	 */
	private boolean isVolume = false;

	private ImageLoader imageLoader;

	private Context mContext;

	// 本地视频文件路径
	private String videoLocalPath;

	/**
	 * Built once in initComponent, only when still null.
	 */
	protected DisplayImageOptions normalImageDisplayOptions;

	/**
	 * Values compared with Ad.getOpenType() in handleAdClickDefault.
	 */
	public static final int OPEN_TYPE_LINK = 1;
	public static final int OPEN_TYPE_APP = 2;
	public static final int OPEN_TYPE_PUBLICATION = 3;
	public static final int OPEN_TYPE_NEWS = 4;
	public static final int OPEN_TYPE_GALLERY = 5;
	public static final int OPEN_TYPE_MOVEMENT = 6;
	public static final int OPEN_TYPE_GOSSIP = 7;
	public static final int OPEN_SUBSCRIBE_MESSAGE = 8;
	public static final int OPEN_BY_STATION_URL = 10;

	public AdVideo(Context context) {
		super(context);
		initComponent(context);
	}

	public AdVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComponent(context);
	}

	@Override
	public void setNewsInfo(Object newsInfo, ImageLoader imageLoader) {
		// do nothing
	}

	/**
	 * Needs at least one ad, since get(0) throws on an empty list. Later ads in the queue are
	 * ignored.
	 */
	public void setAdQueue(AdQueue adQueue) {
		// Stops any earlier video and clears its path before the new ad's fields are stored.
		reset();

		adQueueData = adQueue;
		final String videoUrl = adQueue.getAds().get(0).getV_url();
		final String videoCoverUrl = adQueue.getAds().get(0).getV_path();
		final Ad ad = adQueue.getAds().get(0);
		// Row height must be set before the cover is drawn into it.
		resizeImage(adQueue.getAds().get(0).getWidth(), adQueue.getAds().get(0).getHeight());

		Glide.with(mContext)
				.load(videoCoverUrl)
				.error(R.drawable.book_banner_default)
				.placeholder(new ColorDrawable(0xffdcdcdc))
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.into(videoCover);

		// 判断网络类型
		if (NetworkMode.getNetworkMode(context) == NetworkMode.NETWORK_WIFI) {
			// Only Wi-Fi loads automatically. Every other network type shows the play icon and
			// waits for a tap.
			loadingData(videoUrl, videoCoverUrl);
		} else if (NetworkMode.getNetworkMode(context) == NetworkMode.NETWORK_3G) {
			ivPlay.setVisibility(View.VISIBLE);
		} else {
			ivPlay.setVisibility(View.VISIBLE);
		}

		// 点击视频 跳转
		videoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on an idle or stopped video are ignored.
				if (videoState == STATE_ACTIVED) {
					handleAdClickDefault(mContext, ad);
				}
			}
		});

		// 播放键
		ivPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 获取网络类型
				if (NetworkMode.getNetworkMode(context) == NetworkMode.NO_NETWORK) {
					ivPlay.setVisibility(View.GONE);
					((BaseActivity) context).showToastMessage(context
							.getString(R.string.common_network_error));

					loadingData(videoUrl, videoCoverUrl);
				} else {
					ivPlay.setVisibility(View.GONE);
					loadingData(videoUrl, videoCoverUrl);
				}

			}
		});

		// 消除 还是开启 声音
		ivVolume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips between open and closed volume and keeps the icon and isVolume in step.
				if (!isVolume) {
					videoView.openVolume();
					ivVolume.setImageResource(R.drawable.icon_volume_open);
					isVolume = true;
				} else {
					videoView.closeVolume();
					ivVolume.setImageResource(R.drawable.icon_volume_close);
					isVolume = false;
				}
			}
		});

	}
	
	/**
	 * Loads nothing when either URL is null or empty, so the play icon just hides.
	 */
	private void loadingData(final String videoUrl, final String videoCoverUrl){
		if(!TextUtils.isEmpty(videoUrl)&&!TextUtils.isEmpty(videoCoverUrl)){
			progressTarget.setModel(videoUrl);
		}
	}

	/**
	 * Sizes the row to the ad's aspect ratio across the screen width minus 20dp, plus 34dp. For
	 * example, with a 640x360 ad, a 1080px screen and a density where 20dp is 60px and 34dp is
	 * 102px: ratio 1.778, 1020 / 1.778 = 573.75, plus 102 gives 675px. A zero or negative height
	 * returns before the division.
	 */
	void resizeImage(int width, int height) {
		if (height <= 0)
			return;
		float a = ((float) width) / height;
		float b = metrics.widthPixels - SizeUtil.dip2px(context, 20);
		float newHeight = b / a + SizeUtil.dip2px(context, 34);
		LinearLayout.LayoutParams para;
		para = (LinearLayout.LayoutParams) rootView.getLayoutParams();
		para.height = (int) newHeight;
		rootView.setLayoutParams(para);
	}

	/**
	 * Must run before any other method, because every later call uses the views looked up here.
	 * The context is cast to Activity, so it must be one.
	 */
	private void initComponent(Context context) {

		mContext = context;
		
		metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		layoutInflater.inflate(R.layout.ad_video_list_item, this);
		imageLoader = ImageLoaderFactory.getImageLoader();

		if (normalImageDisplayOptions == null) {
			normalImageDisplayOptions = ImageLoaderFactory
					.generateDefaultDisplayImageOptionsWithStubImage(R.drawable.book_banner_default);
		}

		rootView = (RelativeLayout) findViewById(com.hjq.shape.R.id.parent);
		videoView = (TextureVideoView) findViewById(R.id.video_view);
		ivPlay = (ImageView) findViewById(R.id.iv_play_icon);
		ivVolume = (ImageView) findViewById(R.id.iv_change_volume);
		videoCover = (ImageView) findViewById(R.id.video_cover);
		progressBar = (CircularProgressBar) findViewById(R.id.video_progress);

		// The progress target wraps the load target and the progress bar. loadingData talks only
		// to the progress target.
		videoTarget = new VideoLoadTarget(this);
		progressTarget = new VideoProgressTarget(this, videoTarget, progressBar);

	}

	/**
	 * Calling videoStopped restores the cover and the play icon, so a reused row never shows the
	 * previous ad's last frame.
	 */
	private void reset() {
		videoState = STATE_IDLE;
		videoView.stop();
		videoLocalPath = null;
		videoStopped();
	}

	@Override
	protected void onCreateView() {
		// do nothing
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops playback and restores the cover once the view leaves its window.
		deactivate();
	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		super.dispatchWindowFocusChanged(hasFocus);
		// stop playback when the window loses focus
		if (hasFocus == false)
			deactivate();
	}

	/**
	 * Returns true for every listed open type, including those that start nothing, and false for a
	 * null ad, a blank link URL or an unknown type.
	 */
	public boolean handleAdClickDefault(final Context context, final Ad ad) {
		if (ad == null)
			return false;

		Intent intent = new Intent();

		LogUtil.debug("handleAdClickDefault: " + ad.getOpenType());
		switch (ad.getOpenType()) {
		case OPEN_TYPE_LINK:
			String target_url = ad.getTargetUrl();
			if (target_url == null || TextUtils.isEmpty(target_url.trim())) {
				return false;
			}
			// The extra parameters come from Ad.getURLAppendParam and are computed from the
			// untrimmed URL.
			target_url = target_url + Ad.getURLAppendParam(context, target_url);
			intent.setClass(context, WebBrowserActivity.class);
			IntentObjectPool.putStringExtra(intent, "url", target_url);
			context.startActivity(intent);
			break;
		case OPEN_TYPE_APP:
			// TODO open app
			break;
		case OPEN_TYPE_PUBLICATION:
			// TODO open magazine
			break;
		case OPEN_BY_STATION_URL:
			break;
		case OPEN_TYPE_NEWS:
			openNews(context, ad);
			break;
		case OPEN_TYPE_GALLERY:
			openImageGallery(context, ad);
			break;
		case OPEN_TYPE_MOVEMENT:
			openMovement(context, ad);
			break;
		case OPEN_TYPE_GOSSIP:
			openGossip(context, ad);
			break;
		case OPEN_SUBSCRIBE_MESSAGE:
			openOffical(context, ad);
			break;
		case 9:
			openWeiboDetail(context, ad);
			break;
		default:
			return false;
		}

		return true;
	}

	@Override
	public TextureVideoView getVideoView() {
		return videoView;
	}

	/**
	 * The video is made visible first and the cover then fades to alpha 0. onAnimationEnd then
	 * sets the cover GONE.
	 */
	@Override
	public void videoBeginning() {
		videoView.setAlpha(1);
		cancelAlphaAnimate(videoCover);
		startAlphaAnimate(videoCover);

	}

	@Override
	public void videoStopped() {
		// Cancels a running fade first. Otherwise the fade could still end after the cover is
		// restored and hide it again.
		cancelAlphaAnimate(videoCover);
		videoView.setAlpha(0);
		videoCover.setAlpha(1);
		ivPlay.setVisibility(View.VISIBLE);
		videoCover.setVisibility(View.VISIBLE);
	}

	@Override
	public void videoPrepared(MediaPlayer mp) {
		// MediaPlayer.isPlaying throws IllegalStateException when the player is in an invalid
		// state. That case is handled as a stop.
		try {
			mediaPlayer = mp;
			if (mp != null && mp.isPlaying()) {
				ivPlay.setVisibility(View.GONE);
			}
		} catch (IllegalStateException e) {
			deactivate();
		}
	}

	@Override
	public void videoCompletion(MediaPlayer mp) {
		mediaPlayer = mp;
		if (mp != null && !mp.isPlaying()) {
			ivPlay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void videoResourceReady(String path) {
		// A file that arrives while the row is not active is only stored. setActive starts it
		// later, so whichever of the two comes second starts playback.
		this.videoLocalPath = path;
		if (path != null) {
			videoView.setVideoPath(videoLocalPath);
			if (videoState == STATE_ACTIVED) {
				videoView.start();
			}
		}

	}

	@Override
	public void setActive() {

		videoView.closeVolume();
		ivVolume.setImageResource(R.drawable.icon_volume_close);
		isVolume = false;
		videoState = STATE_ACTIVED;
		// Before the file is ready this only marks the row active, and videoResourceReady starts
		// playback.
		if (videoLocalPath != null) {
			videoView.setVideoPath(videoLocalPath);
			videoView.start();
		}
	}

	@Override
	public void deactivate() {
		videoView.closeVolume();
		ivVolume.setImageResource(R.drawable.icon_volume_close);
		isVolume = false;
		videoState = STATE_DEACTIVED;
		videoView.stop();
		videoStopped();

	}

	private void openWeiboDetail(Context ctx, final Ad ad) {
		ad.getTargetUrl();
	}

	private void openImageGallery(Context ctx, final Ad ad) {

	}

	/**
	 * openNews, openMovement and openGossip send the same id and url extras. Movement adds
	 * "movement" and gossip adds "isGossip".
	 */
	private void openNews(final Context ctx, final Ad ad) {
		Intent intent = new Intent(ctx, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
		IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
		ctx.startActivity(intent);
	}

	private void openMovement(final Context ctx, final Ad ad) {
		Intent intent = new Intent(ctx, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
		IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
		IntentObjectPool.putBooleanExtra(intent, "movement", true);
		ctx.startActivity(intent);
	}

	private void openGossip(final Context ctx, final Ad ad) {
		Intent intent = new Intent(ctx, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
		IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
		IntentObjectPool.putBooleanExtra(intent, "isGossip", true);
		ctx.startActivity(intent);
	}

	private void openOffical(final Context ctx, final Ad ad) {
	}

	private void cancelAlphaAnimate(View view) {
		ViewCompat.animate(view).cancel();
	}

	private void startAlphaAnimate(View view) {
		// Registers this view as listener, so onAnimationEnd receives the cover.
		ViewCompat.animate(view).setListener(this).alpha(0);
	}

	@Override
	public void onAnimationStart(View view) {
	}

	@Override
	public void onAnimationEnd(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(View view) {
	}

	/**
	 * The play icon stays hidden while connecting and downloading, and comes back once the
	 * download ends.
	 */
	@Override
	public void onConnecting() {
		ivPlay.setVisibility(View.GONE);
	}

	@Override
	public void onDownloading(int progress) {
		ivPlay.setVisibility(View.GONE);
	}

	@Override
	public void onDownloaded() {
		ivPlay.setVisibility(View.VISIBLE);
	}

}
