/*
 * Shows one ad slot whose content comes from an AdQueue. The content can be rotating CMS images in
 * an ImageView, an HTML zip that is downloaded, unpacked and loaded into a WebView, a native ad,
 * or an Ad Manager banner. Callers first pass the queue to setAdQueue, which stops any running
 * rotation and, for zip content, starts the download. They then call play or playcms to show the
 * slot. Rotation is driven by a Handler that keeps reposting a message whose what field holds the
 * interval in seconds, until isStopPlaying is set. Clicks go through handleAdClickDefault, which
 * maps each ad's open type to a screen, and Firebase events are logged when an ad is shown or
 * clicked.
 */
package com.mivetia.bratania.widget;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.FirebaseAnalyticsUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.SizeUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.ZipUtils;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.widget.ImageViewLoadAndSetSizeAndCircle;
import com.mivetia.bratania.view.home.widget.Publicjump;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示一个广告（包含三套广告结构中的任意一套）。
 */
public class AdView3 extends BaseNewsItemWidget {

	/**
	 * Replaced by the queue's list in play and playcms; every read takes index modulo its size, so
	 * index can keep growing.
	 */
	private List<Ad> adList = new ArrayList<Ad>();
	private List<String> imageUrlList = new ArrayList<String>();
	private List<Integer> openTypeList = new ArrayList<Integer>();
	private List<String> targetUrlList = new ArrayList<String>();
	private ImageView firstImage;
	private ImageView secondImage;
	/**
	 * Static and shared by every instance; it is built once, by the first initComponent call, with
	 * the banner stub drawable.
	 */
	protected static DisplayImageOptions normalImageDisplayOptions;
	private RelativeLayout imageParent;
	private RelativeLayout parent;
	private AdManagerAdView googleAd;
	protected WebView webView;

	private ImageLoader imageLoader;
	private Handler mhandler = new MyHandler();
	/**
	 * initComponent replaces this with the rotation handler, whose callback advances index and
	 * reposts itself.
	 */
	private Handler handler = new Handler();
	private ArrayList<View> viewList = new ArrayList<>();
	/**
	 * Starts at -1 so that the first showAd clamps it to 0; each rotation tick adds one.
	 */
	private int index = -1;
	/**
	 * Keyed by image URL and filled only when an image finishes loading, as is wideMap.
	 */
	private Map heightMap = new HashMap<>();
	private Map wideMap = new HashMap<>();
	private ArrayList<String> urlList = new ArrayList<>();
	/**
	 * Read by the rotation callback before it reposts. stopPlaying and detaching set it, and the
	 * image and zip branches of play clear it.
	 */
	private boolean isStopPlaying = false;
	private boolean isPlaying = false;
	private int playMode;//播放方式
	/**
	 * Interval in seconds. It is also used as the message what code, which is why stopPlaying
	 * removes pending messages by this value.
	 */
	private int intervalTime;//轮播间隔时间
	private AdQueue adQueue;
	private LoadAdListenerCallback loadAdListenerCallback;

	private Context mContext;
	private FirebaseAnalytics mFirebaseAnalytics;
	// 图片左右布局
	public static final int TYPE_FULL_WIDTH = 0;	// 图片全宽展示
	public static final int TYPE_WIDTH_WITH_MARGIN = 1;	// 图片带两侧留白展示

	public static final int OPEN_TYPE_LINK = 1;

	public static final int OPEN_TYPE_APP = 2;
	public static final int OPEN_TYPE_PUBLICATION = 3;  //出版品
	public static final int OPEN_TYPE_NEWS = 4;

	public static final int OPEN_TYPE_GALLERY = 5;  //画廊

	public static final int OPEN_TYPE_MOVEMENT = 6; //活动

	public static final int OPEN_TYPE_GOSSIP = 7;  //八卦

	public static final int OPEN_SUBSCRIBE_MESSAGE = 8;

	public static final int OPEN_BY_STATION_URL = 10;

	private AnimatorSet setIn = new AnimatorSet();
	private AnimatorSet setOut = new AnimatorSet();

    /**
     * Target width in pixels for scaling images and banners. initComponent sets it to the screen
     * width minus 100; the width/height constructor and setDisplayWide overwrite it.
     */
    private int displayWide;

	private int showtype = TYPE_FULL_WIDTH;

	/**
	 * setAdQueue resets both paths to this base before appending the zip file name and the unzip
	 * folder.
	 */
	private String zipStoragePath = Config.H5_AD_ZIP_PATH;
	private String adUnZipPath = Config.H5_AD_ZIP_PATH;

	public AdView3(final Context context) {
		super(context);
		initComponent(context);
	}

	// 设置外左右边距
	public AdView3(final Context context, int margin) {
		super(context);
		initComponent(context);
		setMargin(margin);
	}

	/**
	 * displayWide is assigned after initComponent so that the given width replaces the
	 * screen-based default.
	 */
	public AdView3(final Context context, int wide, int hight) {
		super(context);
		initComponent(context);
        setLayoutParams(new AbsListView.LayoutParams(wide, hight));
        displayWide = wide;
    }

	public AdView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComponent(context);
	}

	private Activity mactivity;
    /**
     * This is the only constructor that stores mactivity.
     */
    public AdView3(Activity context) {
        super(context);
		mactivity=context;
		initComponent(context);
    }

	/**
	 * Static, so it is shared by all instances: parseUrl sets it from the content id prefix and
	 * passes it to Publicjump.
	 */
	public static int form; // 1 是频道，2 是列表，3 是详情

	/**
	 * Inflates the layout, looks up the image, parent and web views, and sets up the web view and
	 * the rotation handler. showAd calls it again when firstImage is null.
	 */
	void initComponent(Context context) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.ad_view3, this);

		imageLoader = ImageLoaderFactory.getImageLoader();
		if (normalImageDisplayOptions == null) {
			normalImageDisplayOptions = ImageLoaderFactory
					.generateDefaultDisplayImageOptionsWithStubImage(R.drawable.book_banner_default);
		}
		firstImage = (ImageView) findViewById(R.id.firstImage);
		secondImage = (ImageView) findViewById(R.id.secondImage);

		parent = (RelativeLayout) findViewById(com.hjq.shape.R.id.parent);
		imageParent = (RelativeLayout) findViewById(R.id.imageParent);
		// Created without a parent; it is attached to parent only after a banner loads
		// successfully.
		googleAd = new AdManagerAdView(context);
		googleAd.setAppEventListener(new AppEventListener() {
			@Override
			public void onAppEvent(String s, String s1) {
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		// Because the tag is set to "AdView2" below, links tapped inside the ad open in
		// WebBrowserActivity instead of navigating the ad view.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (view.getTag() != null && view.getTag().equals("AdView2")) {
					Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
					intent.putExtra("url", url);
					view.getContext().startActivity(intent);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(0);
		webView.setTag("AdView2");
		setIn.setDuration(500);
		setOut.setDuration(500);

		// Single-ad lists stop here and never repost. Otherwise index advances, the next image is
		// shown, and a copy with the same what is posted what*1000 ms later; for example, an
		// interval of 3 gives a tick every 3000 ms. A new Message is built because the Looper
		// recycles the delivered one after handling.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (adList.size() == 1) {
					return false;
				}
				index++;
				showAd();
				Message message = new Message();
				message.what = msg.what;
				if (!isStopPlaying ) {
					handler.sendMessageDelayed(message, message.what * 1000);
				}
				return false;
			}
		});

		// Requires the context to be a BaseActivity; any other Context makes this cast throw
		// ClassCastException.
		displayWide = ((BaseActivity)context).getScreenWidth() - 100;
	}

    @Override
	protected void onCreateView() {
	}

	@Override
	protected void onDetachedFromWindow() {
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDetachedFromWindow();
		isStopPlaying = true;
		isPlaying = false;
	}

	public boolean isAdPlaying() {
		return isPlaying;
	}


	// 设置图片左右展示类型
	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	/**
	 * Stores the queue and stops any playback. Only zip content does more work here; every other
	 * source waits for play.
	 */
	public void setAdQueue(final AdQueue adQueue) {
		this.adQueue = adQueue;
		stopPlaying();
		if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
			if (webView == null) {
				return;
			}
			zipStoragePath = Config.H5_AD_ZIP_PATH;
			adUnZipPath = Config.H5_AD_ZIP_PATH;
			// With no ads the download is skipped, but the touch listener below is still attached.
			if (adQueue.getAds() != null && adQueue.getAds().size() > 0) {
				isHTMLZIP = true;
				String url = adQueue.getAds().get(0).getV_url();
				// For example, a URL ending in "/abc.zip" gives the file name "abc.zip": the zip
				// is saved to the base path plus "abc.zip" and unpacked into the base path plus
				// "/abc/".
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				zipStoragePath += fileName;
				// split takes a regex, so the dot is escaped; zipName[0] is the text before the
				// first dot.
				String zipName[] = fileName.split("\\.");
				adUnZipPath += "/" + zipName[0] + "/";
				File unZipDirectory = new File(adUnZipPath);
				unZipDirectory.mkdirs();
				// The download runs off the UI thread; unzipping and loading index.html happen
				// afterwards in onPostExecute.
				new MyDownloadAnsy().execute(new String[]{url});
			}


			// Returning false lets the WebView still handle the touch; only ACTION_DOWN logs an
			// Ad_Click event, tagged with the queue's position id and the first ad's customer id.
			webView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (mFirebaseAnalytics != null) {
							String city_name = SharedPreferencesUtil.getString(context, "Adcity_name", "");
							String title = adQueue.getPositionId();
							String catrgory = adQueue.getAds().get(0).getCustomer_id();
							Log.i("mFirebaseAnalytics", title + "");
							if (TextUtils.isEmpty(title)) {
								title = "";
							}
							if (TextUtils.isEmpty(catrgory)) {
								catrgory = "";
							}
							Bundle bundle = new Bundle();
							bundle.putString("title", title);
							bundle.putString("city", city_name);
							bundle.putString("catrgory", catrgory);
							mFirebaseAnalytics.logEvent("Ad_Click", bundle);
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * Scales the image height to displayWide while keeping its aspect ratio. For example, a
	 * 490x200 image with displayWide 980 gives a scale of 2 and a height of 400. A zero dimension
	 * leaves the layout as it is, which avoids dividing by zero.
	 */
	public void setDiasplayAdHeight(int AdHight,int AdWide){
		if (AdHight!=0&&AdWide!=0) {
			float scale =(float) displayWide / (float) AdWide;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
			lp.height = (int) (AdHight * scale);
			firstImage.setLayoutParams(lp);
		}
	}

	public AdManagerAdView getAdView() {
		return googleAd;
	}
	/**
	 * Shows the queue according to its content source; a null queue hides the whole view. The CMS
	 * branch also logs a display event and installs the click listener.
	 */
	public void play() {
		handler.removeMessages(1);
		if (adQueue != null) {
			this.setVisibility(VISIBLE);
			isPlaying = true;
			if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_CMS) {
				if (adQueue.getAds().size() > 0 ) {
					if ( mFirebaseAnalytics==null){
						mFirebaseAnalytics= FirebaseAnalytics.getInstance(context);
					}
					FirebaseAnalyticsUtil.AdQueue(mFirebaseAnalytics, adQueue, "广告展示", context);
					imageParent.setVisibility(VISIBLE);
					googleAd.setVisibility(GONE);
					// Looked up again because detaching may have set the field to null.
					webView = (WebView) findViewById(R.id.webView);
					webView.setVisibility(GONE);
					isStopPlaying = false;
					// Reads the queue's interval, mode and ads on the calling thread's looper 100
					// ms later, then shows the first ad.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							intervalTime = adQueue.getIntervalTime();
							playMode = adQueue.getPlayMode();
							adList = adQueue.getAds();
							openTypeList.clear();
							targetUrlList.clear();
							imageUrlList.clear();
							urlList.clear();
							showAd();
							// Rotation is scheduled only when there is more than one ad.
							if (adList.size() > 1) {
								adPlayType(playMode);
							}
							initOnClickListener();
						}
					}, 100);
				}
			} else if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
				isStopPlaying = false;
				if (webView != null) {
					webView.setVisibility(VISIBLE);
				}
				imageParent.setVisibility(VISIBLE);
				googleAd.setVisibility(GONE);
				showAd();
			}else if(adQueue.getContentSource() == 9){
				new Handler().postDelayed(new Runnable() {
					public void run() {
						refreshAd((BaseActivity) context,adQueue.getGoogleAdCode());
					}
				}, 1000);
			} else {
				int height = adQueue.getGoogleAdHeight();
				int weight = adQueue.getGoogleAdWidth();
				int screenwidth = ((BaseActivity)context).getScreenWidth();
				// Sizes are set only while the banner is not attached. stopPlaying replaces
				// googleAd with a new, unattached view, so each new queue gets sizes again.
				if (googleAd.getParent() == null) {
					if (imageParent != null) {
						imageParent.setVisibility(GONE);
					}
					if (webView != null) {
						webView.setVisibility(GONE);
					}
					// An explicit width and height from the queue take priority. SMART_BANNER is
					// used only when displayWide is exactly half the screen width; otherwise the
					// standard BANNER size is used.
					if (height > 0 && weight > 0) {
						googleAd.setAdSizes(new AdSize(weight, height));
					} else if (displayWide == screenwidth/2) {
						googleAd.setAdSizes(AdSize.SMART_BANNER);
					} else {
						googleAd.setAdSizes(AdSize.BANNER);
					}
				}
				googleAd.setAdUnitId(adQueue.getGoogleAdCode());
				AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
				googleAd.loadAd(adRequest);
				googleAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						LogUtil.debug("onAdLoaded code==" + adQueue.getGoogleAdCode() + "  w=" + adQueue.getGoogleAdWidth() + "  h=" + adQueue.getGoogleAdHeight());
						// The parent check means the banner is added to parent at most once, even
						// if the SDK reports another load.
						if (googleAd.getParent() == null) {
							if (loadAdListenerCallback != null) {
								loadAdListenerCallback.loadSuccess();
							}
							// Measures the banner within displayWide by 50 dp (or the queue's
							// height in dp), then scales it up to fill displayWide. For example,
							// displayWide 980 and a measured width of 320 give a scale of about
							// 3.06, which is applied to both axes and to the measured height.
							int adViewWidth = displayWide;
							if (adQueue.getGoogleAdHeight() <= 0) {
								googleAd.measure(MeasureSpec.makeMeasureSpec(adViewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context, 50), MeasureSpec.AT_MOST));
							} else {
								googleAd.measure(MeasureSpec.makeMeasureSpec(adViewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context, adQueue.getGoogleAdHeight()), MeasureSpec.AT_MOST));
							}
							float scale = adViewWidth / (float) googleAd.getMeasuredWidth();
							googleAd.setScaleX(scale);
							googleAd.setScaleY(scale);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adViewWidth, (int) (googleAd.getMeasuredHeight() * scale));
							lp.addRule(RelativeLayout.CENTER_IN_PARENT);
							parent.addView(googleAd, lp);

						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError errorCode) {
						super.onAdFailedToLoad(errorCode);
						if (loadAdListenerCallback != null) {
							loadAdListenerCallback.loadFailed();
						}
						LogUtil.debug("onAdFailedToLoad errorCode==" + errorCode);
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}
				});
			}
		} else {
			isPlaying = false;
			this.setVisibility(GONE);
		}
	}

	/**
	 * Requests one native ad for the given unit id. When it loads, ad_unified is inflated, filled
	 * by populateUnifiedNativeAdView and put in place of whatever fl_adplaceholder held. The extra
	 * thread only posts that work back to the UI thread. Failures are only logged.
	 */
	public void refreshAd(final Activity activity, String id) {
		AdLoader.Builder builder = new AdLoader.Builder(activity,id);
		AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd nativeAds) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						((BaseActivity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
								NativeAdView adView;
								LayoutInflater layoutInflater = activity.getLayoutInflater();
								adView = (NativeAdView) layoutInflater.inflate(R.layout.ad_unified, null);
								populateUnifiedNativeAdView(nativeAds, adView);
								frameLayout.removeAllViews();
								frameLayout.addView(adView);
							}
						});
					}
				}).start();
			}
		}).withAdListener(new AdListener(){
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i("refreshAd","onAdFailedToLoad"+loadAdError);
			}
		})
				.withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
		adLoader.loadAds(new AdRequest.Builder().build(), 1);

	}

	/**
	 * Registers each asset view with the NativeAdView, sizes the media area from displayWide, and
	 * fills text and icon. Missing body or call-to-action text hides that view but keeps its
	 * space, a missing icon removes the icon view, and the advertiser view always stays visible.
	 */
	private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
		adView.setMediaView((MediaView)adView.findViewById(R.id.ad_media));
		MediaView mediaView = (MediaView)adView.findViewById(R.id.ad_media);
		RelativeLayout media_rela = (RelativeLayout) adView.findViewById(R.id.media_rela);
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		// The media height is displayWide in dp divided by 2.6. For example, 1000 px at density
		// 2.5 gives 400 dp and then 153 dp, so the media view is 383 px high and media_rela is 73
		// dp, or 183 px.
		double i = px2dip(context,displayWide)/2.6;
		mediaView.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
		mediaView.getLayoutParams().height=dip2px(context,(int)i);
		media_rela.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
		media_rela.getLayoutParams().height=dip2px(context,(int)i-80);
		adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}
		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(" "+nativeAd.getCallToAction()+" ");
		}
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
			((TextView) adView.getAdvertiserView()).setText("");
		} else {
			Log.i("getAdvertiser",nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
		}
		// Called after every asset view is assigned so that the ad is bound to the completed view.
		adView.setNativeAd(nativeAd);
		MediaContent mediaContent = nativeAd.getMediaContent();
		VideoController vc = mediaContent.getVideoController();
	}
	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest whole number; for
	 * example, 301 px at density 2 gives 151.
	 */
	public static int px2dip( Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * For example, 50 dp at density 3 gives (int)(150.5), which is 150 px.
	 */
	public static int dip2px(Context context, float dipValue){
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}


	/**
	 * Same flow as play, except that the CMS branch logs no display event and installs no click
	 * listener, there is no native branch, and the banner is measured against 150 dp and centred
	 * only horizontally.
	 */
	public void playcms() {
		handler.removeMessages(1);
		if (adQueue != null) {
			this.setVisibility(VISIBLE);
			isPlaying = true;
			if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_CMS) {
				Log.i("adviewplay",adQueue.getContentSource()+"===0");
				if (adQueue.getAds().size() > 0) {
					imageParent.setVisibility(VISIBLE);
					googleAd.setVisibility(GONE);
					webView = (WebView) findViewById(R.id.webView);
					webView.setVisibility(GONE);
					isStopPlaying = false;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							intervalTime = adQueue.getIntervalTime();
							playMode = adQueue.getPlayMode();
							LogUtil.debug("init ad = " + adQueue.getAds().size());
							adList = adQueue.getAds();
							openTypeList.clear();
							targetUrlList.clear();
							imageUrlList.clear();
							urlList.clear();
							showAd();
							if (adList.size() > 1) {
								adPlayType(playMode);
							}
						}
					}, 100);
				}
			} else if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
				isStopPlaying = false;
				webView.setVisibility(VISIBLE);
				imageParent.setVisibility(VISIBLE);
				googleAd.setVisibility(GONE);
				showAd();
			} else {
				int height = adQueue.getGoogleAdHeight();
				int weight = adQueue.getGoogleAdWidth();
				int screenwidth = ((BaseActivity)context).getScreenWidth();
				if (googleAd.getParent() == null) {
					if (imageParent != null) {
						imageParent.setVisibility(GONE);
					}
					if (webView != null) {
						webView.setVisibility(GONE);
					}
					if (height > 0 && weight > 0) {
						googleAd.setAdSizes(new AdSize(weight, height));
					} else if (displayWide == screenwidth/2) {
						googleAd.setAdSizes(AdSize.SMART_BANNER);
					} else {
						googleAd.setAdSizes(AdSize.BANNER);
					}
				}
				googleAd.setAdUnitId(adQueue.getGoogleAdCode());
				AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
				googleAd.loadAd(adRequest);
				googleAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						LogUtil.debug("onAdLoaded code==" + adQueue.getGoogleAdCode() + "  w=" + adQueue.getGoogleAdWidth() + "  h=" + adQueue.getGoogleAdHeight());
						if (googleAd.getParent() == null) {
							if (loadAdListenerCallback != null) {
								loadAdListenerCallback.loadSuccess();
							}
							int adViewWidth = displayWide;
							if (adQueue.getGoogleAdHeight() <= 0) {
								googleAd.measure(MeasureSpec.makeMeasureSpec(adViewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context, 150), MeasureSpec.AT_MOST));
							} else {
								googleAd.measure(MeasureSpec.makeMeasureSpec(adViewWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(SizeUtil.dip2px(context, adQueue.getGoogleAdHeight()), MeasureSpec.AT_MOST));
							}
							float scale = adViewWidth / (float) googleAd.getMeasuredWidth();

							googleAd.setScaleX(scale);
							googleAd.setScaleY(scale);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adViewWidth, (int) (googleAd.getMeasuredHeight() * scale));
							lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
							parent.addView(googleAd, lp);
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError errorCode) {
						super.onAdFailedToLoad(errorCode);
						if (loadAdListenerCallback != null) {
							loadAdListenerCallback.loadFailed();
						}
						LogUtil.debug("onAdFailedToLoad errorCode==" + errorCode);
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}
				});
			}
		} else {
			isPlaying = false;
			this.setVisibility(GONE);
		}
	}

	/**
	 * Clamps index to at least 0, returns on an empty list, loads the current ad's vertical image,
	 * and logs Ad_Display with the queue's show position and the first ad's customer id.
	 */
	private void showAd() {
		if (firstImage == null) initComponent(context);
		if (index < 0) index = 0;
		if (adList.size() <= 0) return;
		showAdImage(currAd().getVerticalImageURL(), false);

		if ( mFirebaseAnalytics!=null) {
			String city_name=SharedPreferencesUtil.getString(context,"Adcity_name","");
			String title= adQueue.getShowAtPosition()+"";
			String catrgory= adQueue.getAds().get(0).getCustomer_id();
			Log.i("mFirebaseAnalytics",title+"222");
			if(TextUtils.isEmpty(title)){
				title= "";
			}
			if(TextUtils.isEmpty(catrgory)){
				catrgory= "";
			}
			Bundle bundle = new Bundle();
			bundle.putString("title",title);
			bundle.putString("city",city_name);
			bundle.putString("catrgory",catrgory);
			mFirebaseAnalytics.logEvent("Ad_Display",bundle);
		}

	}

	/**
	 * For example, with index 5 and three ads, this returns the ad at position 2.
	 */
	private Ad currAd() {
		return adList.get(index % adList.size());
	}

	private Ad nextAd() {
		return adList.get((index + 1) % adList.size());
	}

	/**
	 * Loads the image into firstImage. When loading completes, the bitmap's size is recorded under
	 * its URL and the view's height is rescaled through setDiasplayAdHeight; failures and
	 * cancellations are only logged.
	 */
	private void showAdImage(final String imageUrl, final boolean appendFile) {
		imageLoader.displayImage(imageUrl, firstImage, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("imageLoader", "onLoadingStarted");
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Log.i("imageLoader", "onLoadingFailed");
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				if (loadedImage != null) {
					Log.i("imageLoader", "onLoadingComplete"+imageUrl);
					heightMap.put(imageUrl, loadedImage.getHeight());
					wideMap.put(imageUrl, loadedImage.getWidth());
					new ImageViewLoadAndSetSizeAndCircle().setImage(firstImage, imageUrl, loadedImage.getWidth(), loadedImage.getHeight(), 0);
					setDiasplayAdHeight(loadedImage.getHeight(),loadedImage.getWidth());
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("imageLoader", "onLoadingCancelled");
			}
		});
	}

	// 下载H5广告压缩包
	class MyDownloadAnsy extends AsyncTask<String, Integer, Integer> {
		int isDownloadSuccess =0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream os = null;

			try {
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				// Only a connect timeout is set; reads have no timeout.
				conn.setConnectTimeout(5000);

				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

					int fileSize = conn.getContentLength();
					is = conn.getInputStream();
					os = new FileOutputStream(zipStoragePath);
					// Each read can fill up to 10 MB, which is written out before the next read.
					byte[] buffer = new byte[1024 * 1024 * 10];
					int length = -1;
					long total = 0; //总的字节数
					int progress = 0;
					int lastProgress = 0;
					while ((length = is.read(buffer)) != -1) {
						total += length;
						// When the length is unknown (-1), progress stays 0 and nothing is
						// published. Otherwise, for example, 2,500,000 of 10,000,000 bytes gives
						// 25; the multiply uses long so that large files cannot overflow.
						if (fileSize > 0) {
							progress = (int) ((total * 100L) / fileSize);
						}
						if (progress != lastProgress) {
							publishProgress(progress);
							lastProgress = progress;
						}
						os.write(buffer, 0, length);
					}
					isDownloadSuccess = 1;
					return 1;
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Streams and the connection are closed whether the copy succeeded, failed or
				// threw.
				try {
					if (is != null)
						is.close();
					if (os != null)
						os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (conn != null)
					conn.disconnect();
			}
			return isDownloadSuccess;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (webView != null) {
				if (result == 1) {
					webView.setVisibility(VISIBLE);
					try {
						ZipUtils.UnZipFolder(zipStoragePath, adUnZipPath);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String url = adUnZipPath + "index.html";
					webView.loadUrl("file:///" + url);

				} else {
					webView.setVisibility(GONE);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			//显示进度.
			Log.d("===", values[0] + "");
			super.onProgressUpdate(values);
		}
	}
	private boolean isHTMLZIP=false;
	String path="";

	/**
	 * Every known mode schedules the same first tick 5000 ms later, with what set to intervalTime;
	 * the rotation callback then uses the interval for the ticks after it. Unknown modes schedule
	 * nothing.
	 */
	private void adPlayType(int type) {
		switch (type) {
			case AdQueue.PLAY_MODE_SINGLE:
				LogUtil.debug("ad play mode here is PLAY_MODE_SINGLE");
				Message message0 = new Message();
				message0.arg1 = 1;
				message0.what = intervalTime;
				handler.sendMessageDelayed(message0, 5000);
				break;
			case AdQueue.PLAY_MODE_ORDER:
				LogUtil.debug("ad play mode here is PLAY_MODE_ORDER");
				Message message1 = new Message();
				message1.arg1 = 1;
				message1.what = intervalTime;
				handler.sendMessageDelayed(message1, 5000);
				break;
			case AdQueue.PLAY_MODE_RANDOM:
				LogUtil.debug("ad play mode here is PLAY_MODE_RANDOM");
				Message message2 = new Message();
				message2.arg1 = 1;
				message2.what = intervalTime;
				handler.sendMessageDelayed(message2, 5000);
				break;
			case AdQueue.PLAY_MODE_WEIGHT:
				LogUtil.debug("ad play mode here is PLAY_MODE_WEIGHT");
				Message message3 = new Message();
				message3.arg1 = 1;
				message3.what = intervalTime;
				handler.sendMessageDelayed(message3, 5000);
				break;
		}
	}



	/**
	 * Destroys the banner and creates a fresh, unattached one, so the next banner load sets sizes
	 * and attaches again. It also cancels pending rotation ticks that are keyed by the current
	 * interval.
	 */
	public void stopPlaying() {
		isStopPlaying = true;
		googleAd.destroy();
		googleAd = new AdManagerAdView(context);
		isPlaying = false;
		handler.removeMessages(intervalTime);
	}

	/**
	 * Opens the screen for the ad's open type and returns true when the type is handled. Returns
	 * false for a null ad, for a blank or null link, and for any type without a case, such as app,
	 * gallery or subscribe. The publication type returns true without doing anything.
	 */
	public static boolean handleAdClickDefault(final Context context, final Ad ad, AdQueue adQueue) {
		Log.i("handleAdClickDefault","handleAdClickDefault");
		if (ad == null) {
			return false;
		}
		Intent intent = new Intent();
		LogUtil.debug("handleAdClickDefault: " + ad.getOpenType());
		switch (ad.getOpenType()) {
			case OPEN_TYPE_LINK:
				String url = ad.getTargetUrl();
				if (url==null||TextUtils.isEmpty(url.trim())) {
					return false;
				}
				// The extra parameters are worked out from the URL by Ad.getURLAppendParam and
				// added to its end before the browser is started.
				url+= Ad.getURLAppendParam(context, url);
				Log.i("targetUrl",url);
				intent.setClass(context, WebBrowserActivity.class);
				IntentObjectPool.putStringExtra(intent, "url", url);
				context.startActivity(intent);
				break;
			case OPEN_TYPE_PUBLICATION:
				// 出版品
				break;
			case OPEN_TYPE_NEWS:
				openNews(context, ad);
				break;
			case OPEN_TYPE_GOSSIP:
				openGossip(context, ad);
				break;
			case OPEN_BY_STATION_URL:
				parseUrl(context, ad, adQueue);
				break;
			case OPEN_TYPE_MOVEMENT:
				openMovement(context, ad);
				break;
			default:
				return false;
		}

		return true;
	}

	/**
	 * On each click, the ad currently shown (index modulo the list size) is logged as Ad_Click and
	 * then passed to handleAdClickDefault.
	 */
	private void initOnClickListener() {
		parent.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.i("initOnClickListener","initOnClickListener");
				Ad adClick =adList.get(index % adList.size());
				if (adClick != null) {
					if ( mFirebaseAnalytics!=null){
						String city_name=SharedPreferencesUtil.getString(context,"Adcity_name","");
						String title= adQueue.getPositionId();
						String catrgory= adQueue.getAds().get(0).getCustomer_id();
						Log.i("mFirebaseAnalytics",title+"333");
						if(TextUtils.isEmpty(title)){
							title= "";
						}
						if(TextUtils.isEmpty(catrgory)){
							catrgory= "";
						}
						Bundle bundle = new Bundle();
						bundle.putString("title",title);
						bundle.putString("city",city_name);
						bundle.putString("catrgory",catrgory);
						mFirebaseAnalytics.logEvent("Ad_Click",bundle);
					}
				}
				handleAdClickDefault(mContext, adList.get(index % adList.size()), adQueue);
			}
		});
	}

	static void openNews(Context context, Ad ad) {
		Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
		IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
		context.startActivity(intent);
	}


	static void parseUrl(Context mContext, Ad ad, AdQueue adQueue) {
		if ( adQueue.getContentSource() == AdQueue.CONTENT_FROM_CMS){
			FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(mContext);
			FirebaseAnalyticsUtil.AdQueue(mFirebaseAnalytics, adQueue, "广告点击", mContext);
		}
		String go_to_url = ad.getContentId();
		if (go_to_url.startsWith("channel://")) {
			go_to_url = go_to_url.substring(10);
			form=1;
		} else if (go_to_url.startsWith("list://")) {
			go_to_url = go_to_url.substring(7);
			form=2;
		} else if (go_to_url.startsWith("detail://")) {
			go_to_url = go_to_url.substring(9);
			form=3;
		}
		String json = go_to_url;
		int index = json.indexOf("/");

		if (index > 0) {
			int type = Tool.getInt(json.substring(0, index));
			json = json.substring(index + 1);

			if (type <= 0) {
				return;
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
				new Publicjump(mContext, type, jsonObject, form,null);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * optString returns an empty string for missing keys, so the activity always receives all
	 * three extras.
	 */
	public static void OpenVideo(Context context, JSONObject jsonObject) {
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra("id", jsonObject.optString("id"));
		intent.putExtra("type", jsonObject.optString("type"));
		intent.putExtra("url", jsonObject.optString("url"));
		context.startActivity(intent);
	}

	/**
	 * Same extras as openNews, plus the movement flag.
	 */
	static void openMovement(Context context, Ad ad) {
		Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
		IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
		IntentObjectPool.putBooleanExtra(intent, "movement", true);
		context.startActivity(intent);
	}


	private static void Openoutside(Context mContext, JSONObject json) {
		Intent intent = new Intent(mContext, WebBrowserActivity.class);
		IntentObjectPool.putStringExtra(intent, "url", json.optString("url"));
		mContext.startActivity(intent);
	}


	private static void OpenAudioList(Context mContext, JSONObject json) {
		try {
			Intent intent = new Intent(mContext, UserWebActivity.class);
			JSONObject content = new JSONObject();
			content.put("uid", json.optString("id"));
			String result = DescPassUtils.encode(content.toString());
			String url = "PlayList";
			intent.putExtra("url", url);
			SharedPreferencesUtil.putString(mContext, "viewurl", url);
			intent.putExtra("id", result);
			mContext.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Same extras as openNews, plus the isGossip flag.
	 */
	static void openGossip(Context context, Ad ad) {
		Intent intent = new Intent(context, NetEaseNewsDetailActivity.class);
		IntentObjectPool.putBooleanExtra(intent, "params_is_news_object", false);
		IntentObjectPool.putStringExtra(intent, "id", ad.getContentId());
		IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl());
		IntentObjectPool.putBooleanExtra(intent, "isGossip", true);
		context.startActivity(intent);
	}

	@Override
	public void setNewsInfo(Object newsInfo, ImageLoader imageLoader) {

	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Only TYPE_WIDTH_WITH_MARGIN changes anything: it gives imageParent 12 dp side margins and 5
	 * dp top and bottom margins. Any other value leaves the layout unchanged.
	 */
	public void setMargin(int margin) {
		if (margin == TYPE_WIDTH_WITH_MARGIN) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageParent.getLayoutParams();
			lp.setMargins(SizeUtil.dip2px(context, 12), SizeUtil.dip2px(context, 5),
					SizeUtil.dip2px(context, 12), SizeUtil.dip2px(context, 5));
			imageParent.setLayoutParams(lp);
		}
	}

    //设置宽度
    public void setDisplayWide(int wide) {
        // Affects only later scaling; views that are already sized keep their current size.
        displayWide=wide;
    }

	/**
	 * Called only from the banner branches of play and playcms, when a banner loads or fails.
	 */
	public interface LoadAdListenerCallback {
		void loadFailed();

		void loadSuccess();
	}

	public void setLoadAdListenerCallback(LoadAdListenerCallback loadAdListenerCallback) {
		this.loadAdListenerCallback = loadAdListenerCallback;
	}

	private void setDefaultZoom() {
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	/**
	 * Same rounding as px2dip, but as an instance method.
	 */
	public int Px2Dp(Context cxt, float px) {
		final float scale = cxt.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = mactivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float scale = outMetrics.density;

		float adWidthPixels = parent.getWidth();

		// If the ad hasn't been laid out, default to the full screen width
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / scale);
		googleAd.setScaleX(adWidth);
		googleAd.setScaleY(adWidth);
		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
	}
}
