/*
 * Hosts an H5 page in a Cordova-backed WebView and connects it to native features. A menu name is
 * turned into a page URL, and native events reach the page by calling named JavaScript functions
 * such as viewWillAppear, isListClick, changePicture and setLocationUI. Broadcasts, EventBus
 * messages and audio-player callbacks update playback state (musicid and SharedPreferences keys),
 * which is then pushed into the page. The page's file inputs and the avatar flow both go through
 * picker or camera intents, optional cropping and upload through GetBSPortrait. For sharing, a
 * second WebView loads a share variant of the URL and is polled until ready; it is then
 * snapshotted and framed with header and footer asset images in a share dialog.
 */
package com.mivetia.bratania.view.web_view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.umeng.socialize.UMShareAPI;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.GetBSPortrait;
import com.mivetia.bratania.core.mode.user.portrait;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.PixelUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.core.util.Util;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.utils.InputTool;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.activity.MyReceiver1;
import com.mivetia.bratania.view.activity.MyReceiverweb;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.audio.newPlayerEventListener;
import com.mivetia.bratania.view.audio.widget.MoreDialog;
import com.mivetia.bratania.view.firststart.FirstStartActivity;
import com.mivetia.bratania.view.firststart.StartupActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.googlemap.GoogleMapActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.share.ShareDialog2;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.widget.FloatWindowView;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人物H5
 */
public class UserWebActivity extends PhoneGapBaseActivity implements SystemWebChromeClient.OpenFileChooserCallBack, newPlayerEventListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Intent extra key read in onCreate into isAudio, defaulting to false when absent.
	 */
	public static final String USER_WEBISDATA = "isData";
	/**
	 * 从相册获取图片请求码
	 */
	private static final int REQUEST_CODE_PHOTO = 5;
	/**
	 * 拍照获取图片请求码
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;

	/**
	 * Result code for cameraMethod's capture; on RESULT_OK the photo is compressed and sent to
	 * startPhotoZoom.
	 */
	private static final int REQUEST_CODE_CAMERA = 6;

	/**
	 * Launched by the gallery branch of showOptions, despite its name; the chosen image path is
	 * read from the DATA column and handed to the page's file input.
	 */
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * 裁剪
	 */
	public static final int REQUEST_CODE_CROP_IMAGE = 4;
	/**
	 * Result of startPhotoZoom; the cropped image is read back from corpOutUri, written to
	 * imagePath and uploaded.
	 */
	public static final int REQUEST_CODE_CROP_IMAGEED = 14;
	/**
	 * Static, so every instance of this activity shares the same pending image path between
	 * launching an intent and handling its result.
	 */
	private static String imagePath;
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * Output URI given to the crop intent in startPhotoZoom and read back when
	 * REQUEST_CODE_CROP_IMAGEED returns.
	 */
	private Uri corpOutUri;
	/**
	 * Pending file-chooser callbacks from the page. At most one is expected at a time, and each
	 * must be completed and cleared so the page's file input can fire again.
	 */
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;
	private ValueCallback<Uri> mUploadMsg;
	private IntentFilter intentFilter_new;
	private MyReceiver1 myReceiver_new;
	protected SystemWebView webView2;
	/**
	 * url starts as the menu name from the intent and is replaced by the full page URL in
	 * onCreate; url2 holds the share variant loaded into webView2.
	 */
	private String url = "", url2 = "", id = "", countryCode = "", isEnabled = "";
	private String musictype;
	private String photoPath;
	/**
	 * Registered in onCreate for the com.mivetia.oohlaweb action and unregistered in onDestroy.
	 * The message extra picks which page hook to call; other values are ignored.
	 */
	public BroadcastReceiver AudioReceiverWeb = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			String statue = intent.getStringExtra("message");

			if (statue.equals("snsAuthLogin")) {
				changeDetails();
			} else if (statue.equals("refreshPage")) {
				refreshPage();
			}

		}
	};
	private boolean isAudio = false;

	private LinearLayout linear_web;
	private RelativeLayout linear_user;
	private ZLoadingDialog audiodingdialog;
	private portrait portrait = new portrait();
	private LinearLayout line1;
	private MoreDialog myDialog;
	/**
	 * Turns an audioshare broadcast into the bottom MoreDialog. The audio_dialog extra must be
	 * JSON text; parse failures are only printed.
	 */
	private BroadcastReceiver VideoDetailReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("audioshare")) {
				String audio_dialog = intent.getStringExtra("audio_dialog");
				//传一个字符串过去就行了
				try {
					moreshare(new JSONObject(audio_dialog));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};
	/**
	 * Re-sends the stored playback state to the page when the com.mivetia.bratania action arrives.
	 * Its default extension_id differs from the empty default used in onPageFinished.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.mivetia.bratania")) {//这里自己定义一个跟注册时一样的字符串

				String Stateplay = SharedPreferencesUtil.getString(UserWebActivity.this, "Stateplay", "");
				String extension_type = SharedPreferencesUtil.getString(UserWebActivity.this, "extension_type", "");
				String extension_id = SharedPreferencesUtil.getString(UserWebActivity.this, "extension_id", "1517929");
				// extension_type 1 sends the stored extension id, 2 sends an empty one, and any
				// other value sends nothing.
				if (extension_type != null) {
					if (extension_type.equals("1")) {
						Stateplay(musicid, Stateplay, extension_id);
					} else if (extension_type.equals("2")) {
						Stateplay(musicid, Stateplay, "");
					}
				}

			}
		}
	};
	/**
	 * Id of the current audio track, set by onChange. It stays null until the first callback, and
	 * jsString then sends the text null to the page.
	 */
	private String musicid;
	private SwipeRefreshLayout swipeRefresh;

	/**
	 * Maps engine messages to native UI: page start shows the loading view, and an error or finish
	 * hides the dialog. Returning true marks the message as handled; other ids go to the default
	 * handling.
	 */
	private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
		@Override
		public Object onMessage(String id, Object data) {
			if ("onPageStarted".equals(id)) {
				UserWebActivity.this.showLoadingView();
				return true;
			}
			if ("onReceivedError".equals(id)) {
				UserWebActivity.this.showToastMessage(UserWebActivity.this.getString(R.string.occur_network_error), true);
				UserWebActivity.this.hideDialog();
				return true;
			}
			if ("onPageFinished".equals(id)) {
				UserWebActivity.this.hideDialog();
				return true;
			}
			return super.onMessage(id, data);
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Configuration conf = getResources().getConfiguration();
		int ori = conf.orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {

		}
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

		} else {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, and the window flags come after it
		// so the white status bar applies to this content.
		setContentView(R.layout.activity_common_web);
		//获取当前的Window对象
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int colorId = getResources().getColor(R.color.white);
		StatusBarCompat.setStatusBarColor(this, colorId, true);
		applyWritePermission();
		MyReceiverweb myReceiverweb = new MyReceiverweb();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mivetia.oohlaweb");
		// The filter object registered here is reused at 336, where a second action is added to it
		// and it is registered again for mBroadcastReceiver.
		registerReceiver(AudioReceiverWeb, intentFilter);

		IntentFilter AudioIntentFilter = new IntentFilter();
		AudioIntentFilter.addAction("audioshare");
		context.registerReceiver(VideoDetailReceiver, AudioIntentFilter);
		isAudio = IntentObjectPool.getBooleanExtra(getIntent(), USER_WEBISDATA, false);
		EventBus.getDefault().register(this);
		webView = findViewById(R.id.webView);
		webView2 = findViewById(R.id.webView2);
		line1 = findViewById(R.id.line1);
		linear_user = findViewById(R.id.linear_user);
		linear_web = findViewById(R.id.linear_web);
		// setfixname compares url against bare menu names, so it must run before getUrlByMenu
		// turns url into a full address at 289.
		url = getIntent().getStringExtra("url");
		if (url.contains("SearchPage")) {
			linear_web.setVisibility(View.VISIBLE);
		} else {
			linear_web.setVisibility(View.GONE);
		}
		if (!url.equals("") && !url.equals("Setting")) {
			initShow();
		} else {
			removeshow();
		}
		setfixname();
		// id and countryCode must be read before getUrlByMenu, which builds both URLs from them.
		id = getIntent().getStringExtra("id");

		countryCode = getIntent().getStringExtra("countryCode");
		isEnabled = getIntent().getStringExtra("isEnabled");
		webView.setVerticalScrollBarEnabled(true);
		// Both WebViews get the same Cordova setup and share one cordovaInterface, so either
		// page's load events drive the same loading view.
		webView.setWebChromeClient(new SystemWebChromeClient(new SystemWebViewEngine(webView)));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		CordovaUtil.initWebView(this, webView, cordovaInterface);
		webView2.setVerticalScrollBarEnabled(true);
		webView2.setWebChromeClient(new SystemWebChromeClient(new SystemWebViewEngine(webView2)));
		webView2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		CordovaUtil.initWebView(this, webView2, cordovaInterface);
		url = getUrlByMenu(url);
		if (url.contains("Report")) {
			floatWindowView.floatsetVisibility();
		}
		// These two pages draw under a transparent status bar.
		if (url.contains("OfficialAccountsHome") || url.contains("PlayList")) {
			setTranslucentStatus();
		}

		webView.loadUrl(url);
		// Once a page finishes loading, the stored playback state is pushed in through isListClick
		// and viewWillAppear('2') is called.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				String moadid = SharedPreferencesUtil.getString(UserWebActivity.this, "moadid", "");
				String Stateplay = SharedPreferencesUtil.getString(UserWebActivity.this, "Stateplay", "");
				String extension_type = SharedPreferencesUtil.getString(UserWebActivity.this, "extension_type", "");
				String extension_id = SharedPreferencesUtil.getString(UserWebActivity.this, "extension_id", "");
				if (extension_type != null) {
					if (extension_type.equals("1")) {
						Stateplay(musicid, Stateplay, extension_id);
					} else if (extension_type.equals("2")) {
						Stateplay(musicid, Stateplay, "");
					}
				}
				changeDetails();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
				Log.i("onPageFinished", "onPageStarted");
				super.onPageStarted(webView, url, bitmap);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("h5数据", url);
				Intent intent = new Intent(UserWebActivity.this, WebBrowserActivity.class);
				IntentObjectPool.putStringExtra(intent, "url", url);
				startActivity(intent);
				return true;//很关键，如果这里return false，就会用系统默认的方法加载这个Url
			}
		});

		try {

			myReceiver_new = new MyReceiver1();
			intentFilter_new = new IntentFilter();
			// intentFilter_new and myReceiver_new are created but not registered;
			// mBroadcastReceiver is registered with the first filter, now carrying both actions,
			// and acts only on com.mivetia.bratania.
			intentFilter.addAction("com.mivetia.bratania");
			context.registerReceiver(mBroadcastReceiver, intentFilter);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Treats a gap of more than 200 pixels between the root view and linear_user as the soft
		// keyboard being open. The RootView flag makes each open or close send its JavaScript call
		// once. For example, a gap of 840 px at density 3 passes 280 to keyboardUp.
		linear_user.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			int heightDiff = linear_user.getRootView().getHeight() - linear_user.getHeight();
			if (heightDiff > 200 && !RootView) {
				RootView = true;
				webView.loadUrl("javascript:keyboardUp(" + heightDiff / Util.getScreenDensity(this) + ")");//传入键盘高度
			} else if (heightDiff <= 200 && RootView) {
				RootView = false;
				webView.loadUrl("javascript:keyboardDown()");
			}
		});
	}

	/**
	 * Shows MoreDialog docked at the bottom, spanning the full display width, with its height
	 * wrapping its content.
	 */
	private void moreshare(JSONObject strJson) {
		myDialog = new MoreDialog(this, R.style.moredialog, strJson);
		Window dialogWindow = myDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;// 设置宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		myDialog.setCanceledOnTouchOutside(true);
		myDialog.show();
	}

	/**
	 * Builds the loading dialog once and reuses it afterwards. A later call with a null msg keeps
	 * the previous hint text.
	 */
	@Override
	public void AudioLoadingDialog(String msg) {
		if (audiodingdialog == null) {
			audiodingdialog = new ZLoadingDialog(this);
			audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
					.setLoadingColor(getColor(R.color.bright_orange))//颜色
					.setHintText(msg)
					.setHintTextSize(16)
					.setHintTextColor(Color.BLACK)
					.setDurationTime(0.5)
					.show();
			audiodingdialog.setCanceledOnTouchOutside(false);

		}
		if (msg != null) {
			audiodingdialog.setHintText(msg);
		}
		audiodingdialog.setCancelable(false);
		audiodingdialog.create();
		audiodingdialog.show();


	}


	/**
	 * Tracks whether keyboardUp has been sent without a matching keyboardDown.
	 */
	boolean RootView = false;
	/**
	 * Maps the raw menu name to a screen name for tracking; names not listed here leave the screen
	 * name unset.
	 */
	private void setfixname() {
		if (url.equals("ResetPasswordVerify")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name1));
		} else if (url.equals("Setting")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name2));
		} else if (url.equals("Registration")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name3));
		} else if (url.equals("PersonalData")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name4));
		} else if (url.equals("audio-comment-list")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name5));
		} else if (url.equals("OfficialAccountsHome")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name6));
		} else if (url.equals("PlayList")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name7));
		} else if (url.equals("search-page")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name8));
		} else if (url.equals("MyRelease")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name9));
		} else if (url.equals("MyReleasePlayList")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name10));
		} else if (url.equals("MyCollection")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name11));
		} else if (url.equals("HistoryRecords")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name12));
		} else if (url.equals("")) {
			setScreenName(getString(R.string.Ac_CommonWeb_name13));
		}
	}

	/**
	 * 从相册选择图片
	 */
	private void album() {
		// Gallery pick for the avatar flow; its result is cropped by startSmallPhotoZoom.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PHOTO);
	}

	/**
	 * Calls the page's viewWillAppear with '2'. onRestart calls it with no argument, which lets
	 * the page tell a broadcast or resume from a restart.
	 */
	public void changeDetails() {
		Log.i("viewWillAppear_jar", "viewWillAppear");
		webView.loadUrl("javascript:viewWillAppear(" + "'2'" + ")");
	}

	@Override
	protected void onRestart() {
		// Runs before super.onRestart, so the page receives this no-argument call before onResume
		// sends viewWillAppear('2').
		webView.loadUrl("javascript:viewWillAppear()");
		super.onRestart();
	}

	public void refreshPage() {

		// Skipped when Tool reports the event should be blocked, so rapid repeats do not reload
		// the page each time.
		if (Tool.needBlockThisClickEventNotice()) {
			return;
		}
		webView.loadUrl("javascript:refreshPage()");
	}

	protected void setTranslucentStatus() {
		// From Lollipop on, the content is laid out under a fully transparent status bar. KitKat
		// only supports the translucent flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			//清除掉透明状态栏flag
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//View.SYSTEM_UI_FLAG_LAYOUT_STABLE保持不动,View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN全屏显示
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.getDecorView().setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏背景色为透明
			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}


	}

	/**
	 * 打开相机
	 */
	private void cameraMethod() {
		// Captures a photo into a timestamped file under Config.PATH_TEMP and exposes it to the
		// camera app through the app's FileProvider authority.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		String pathName = Config.PATH_TEMP;
		String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File outDir = new File(pathName);
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		File out = new File(pathName, fileName);
		imagePath = pathName + fileName;
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", out);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	//获取当前应用的版本号
	public static String getVerName(Context context) {
		// Returns an empty string when the package lookup fails.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * Tells the page which track is playing and in what state by calling isListClick with three
	 * string literals.
	 */
	private void Stateplay(String musicid, String stateplay, String extension_id) {
		String js = "javascript:isListClick(" + jsString(musicid) + "," + jsString(stateplay) + "," + jsString(extension_id) + ")";
		Log.i("Stateplay", js);
		webView.evaluateJavascript(js, null);
	}

	/**
	 * Quotes and escapes a value as a JSON string so it can be placed in JavaScript, for example
	 * a"b becomes "a\"b". A null becomes the quoted text "null".
	 */
	private static String jsString(String value) {
		return JSONObject.quote(String.valueOf(value));
	}

	/**
	 * Returns the page URL and sets url2 as a side effect. For example, menu MyCollection with id
	 * 42 and no countryCode gives the base for MyCollection plus MyCollection?data=42, and url2
	 * gets the base for menu 1 plus MyCollection?data=42&is_share=123. A non-empty countryCode
	 * adds &countryCode=… to both.
	 */
	private String getUrlByMenu(String menu) {

		if (countryCode != null && countryCode.length() > 0) {
			url2 = Config.getUrlByMenu("1") + menu + "?data=" + id + "&is_share=123&countryCode=" + countryCode;

			return Config.getUrlByMenu(menu) + menu + "?data=" + id + "&countryCode=" + countryCode;
		} else {
			url2 = Config.getUrlByMenu("1") + menu + "?data=" + id + "&is_share=123";
			return Config.getUrlByMenu(menu) + menu + "?data=" + id;
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("Usernumweb", "onNewIntent");
	}

	/**
	 * Undoes the registrations made in onCreate. broadcastReceiver is left out because onPause
	 * already unregisters it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears these preference flags so they do not outlive this page.
		SharedPreferencesUtil.putString(this, "viewurl", "");
		SharedPreferencesUtil.putBoolean(this, "add_focus", false);
		InputTool.removeListener();
		unregisterReceiver(AudioReceiverWeb);
		unregisterReceiver(VideoDetailReceiver);
		unregisterReceiver(mBroadcastReceiver);

	}


	/**
	 * Attaches the floating window to the decor view unless the inherited context is one of the
	 * listed activity types. A view created but not attached is still assigned, so later calls on
	 * floatWindowView do not fail.
	 */
	protected void initShow() {

		floatWindowView = new FloatWindowView(this);
		if (!(context instanceof VideoActivity) && !(context instanceof FirstStartActivity) && !(context instanceof StartupActivity) &&
				!(context instanceof MainActivity) && !(context instanceof LoginActivity) && !(context instanceof WebBrowserActivity)) {
			ViewGroup parent = ((ViewGroup) getWindow().getDecorView());
			parent.addView(floatWindowView);
		}

	}

	/**
	 * Creates the floating window without attaching it and hides it.
	 */
	protected void removeshow() {
		floatWindowView = new FloatWindowView(this);
		floatWindowView.floatsetVisibility();
	}

	/**
	 * Requests a square 300×300 crop returned as a bitmap in the result extras rather than a file;
	 * REQUEST_CODE_CROP_IMAGE handles it in setPicToViewFile.
	 */
	public void startSmallPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("scale", true);
		// 返回裁剪后的数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToViewFile(Intent picdata) {
		// Does nothing when the result has no extras or external storage is not mounted. Otherwise
		// it saves the cropped bitmap as a timestamped JPEG at quality 100 in /smallIcon and
		// uploads it.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// 创建文件夹
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/smallIcon/");
				if (!file.exists()) {
					if (!file.mkdirs()) {
						Log.e("TAG", "文件夹创建失败");
					} else {
						Log.e("TAG", "文件夹创建成功");
					}
				}
				// 保存图片
				File picfile = new File(file, System.currentTimeMillis() + ".jpg");
				try {
					// A .nomedia file in the folder stops the media scanner from listing these
					// avatars in galleries.
					new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/smallIcon/.nomedia").createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				Log.i("onExecutephotoURL", picfile.toString());
				// Kept in imagePath so later steps refer to the saved file.
				imagePath = picfile.toString();
				try {
					FileOutputStream fos = new FileOutputStream(picfile);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Pictureupload(picfile);
			}
		}

	}

	/**
	 * A map-picker result goes straight to the page. Every other result goes to the share SDK
	 * first, then to file-chooser handling and finally to the avatar flow.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked here, so any request that returns
		// GoogleMapActivity.RESULT_CODE is treated as a location.
		if (resultCode == GoogleMapActivity.RESULT_CODE) {
			String latitude = data.getStringExtra("latitude");
			String longitude = data.getStringExtra("longitude");
			String location = data.getStringExtra("address");
			webView.evaluateJavascript("javascript:setLocationUI(" + jsString(location) + "," + jsString(latitude) + "," + jsString(longitude) + ")", null);
		} else {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_CANCELED) {//点击取消时处理特殊情况，避免webview的input file控件无法再次点击
				if (mUploadMessageForAndroid5 != null) {
					mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(""))});
					mUploadMessageForAndroid5 = null;
				} else if (mUploadMsg != null) {
					mUploadMsg.onReceiveValue(Uri.fromFile(new File("")));
					mUploadMsg = null;
				}
				return;
			}

			// Completes a pending page file input. Request 0 comes from the camera branch of
			// showOptions and returns photoPath; request 1 comes from its gallery branch. The
			// Android 5 callback takes priority over the older one.
			switch (requestCode) {
				// 照相机
				case REQUEST_CODE_PICK_IMAGE:
					//  在相机处理那块将结果uri返回js
					if (mUploadMessageForAndroid5 != null) {
						mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(photoPath))});
						mUploadMessageForAndroid5 = null;
					} else if (mUploadMsg != null) {
						mUploadMsg.onReceiveValue(Uri.fromFile(new File(photoPath)));
						mUploadMsg = null;
					}
					break;
				case REQUEST_CODE_IMAGE_CAPTURE:
					// Resolves the picked content URI to a file path through the DATA column.
					String[] proj = new String[]{MediaStore.Audio.Media.DATA};
					Cursor actualimagecursor = this.getContentResolver().query(data.getData(), proj, null, null, null);
					actualimagecursor.moveToFirst();
					if (mUploadMessageForAndroid5 != null) {
						mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(proj[0]))))});
						mUploadMessageForAndroid5 = null;
					} else if (mUploadMsg != null) {
						mUploadMsg.onReceiveValue(Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(proj[0])))));
						mUploadMsg = null;
					}
					break;
				default:
					break;
			}
			// Avatar flow, which runs only on RESULT_OK. The request codes used by the file inputs
			// have no case here, so those results stop after the switch above.
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case REQUEST_CODE_PHOTO:
						try {
							startSmallPhotoZoom(data.getData());

						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;
					case REQUEST_CODE_CAMERA:
						try {
							// Compresses the captured photo in place before cropping it. Both
							// Exception and Error, such as running out of memory while decoding,
							// are logged instead of crashing.
							Tool.changeImageBitmap(imagePath); //压缩图片
							startPhotoZoom(imagePath);//开始裁剪
						} catch (Exception e) {
							LogUtil.error("image Exception ", e);
						} catch (Error e) {
							LogUtil.error("image error ", e);
						}
						break;
					case REQUEST_CODE_CROP_IMAGEED://裁剪后拿到uri
						try {
							// Decodes the crop output and re-encodes it at quality 90 into
							// imagePath, replacing the captured file, then uploads it.
							Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(corpOutUri)); //这里打开的是裁剪后的图片
							File file = new File(imagePath);
							FileOutputStream fileOutputStream = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
							Pictureupload(file);
							bitmap.recycle();
						} catch (Exception e) {
							LogUtil.error("cut image error", e);
						} catch (Error e) {
							LogUtil.error("cut image error", e);
						}
						break;
					case REQUEST_CODE_CROP_IMAGE:
						if (data != null) {
							setPicToViewFile(data);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Sets the same icon URL for the big, middle and small images of a new User.
	 */
	private void saveCurrentUser(String icon_url) {
		User user = new User();
		user.setImagebigUrl(icon_url);
		user.setImagemiddleUrl(icon_url);
		user.setImagesmallUrl(icon_url);


	}

	/**
	 * Shows a non-cancelable progress dialog and uploads the file asynchronously. On success the
	 * result is stored in portrait and checked 3000 ms later; status 100 means success, and the
	 * new photo URL is then passed to the page. On fault a failure toast is shown. Both paths
	 * dismiss loadDialog.
	 */
	private void Pictureupload(File file) {

		showProgressDialog(getString(R.string.are_uploading), false);
		GetBSPortrait getBSPortrait = new GetBSPortrait(this, file);
		getBSPortrait.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				portrait = (com.mivetia.bratania.core.mode.user.portrait) result;
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (getBSPortrait.getStatue() == 100) {
							showToastMessage(getString(R.string.general_uploaded_successfully));
							String photo = portrait.getPhoto();
							changePicture(photo);
							loadDialog.dismiss();
						} else {
							showToastMessage(getString(R.string.general_uploading_failed));
							loadDialog.dismiss();
						}
					}
				};
				handler.postDelayed(runnable, 3000);
			}
		});
		getBSPortrait.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception e) {
				showToastMessage(getString(R.string.general_uploading_failed));
				loadDialog.dismiss();

			}
		});
		getBSPortrait.asyncExecute();
	}

	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
		// The older single-URI chooser callback; showOptions decides where the file comes from.
		mUploadMsg = uploadMsg;
		showOptions();
		String version = getVerName(UserWebActivity.this);
	}

	/**
	 * Android 5+ chooser callback; the result is delivered as an array in onActivityResult.
	 */
	@Override
	public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
		mUploadMessageForAndroid5 = uploadMsg;
		showOptions();
	}

	/**
	 * Logs the id and name extras of the broadcast it receives.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String receiverName = intent.getAction();
			Bundle bundle = intent.getExtras();
			String id = bundle.getString("id");
			String name = bundle.getString("name");
			Log.e(this.getClass().getSimpleName(), "id:" + id + "," + "name：" + name);
		}
	}

	/**
	 * Passes the uploaded avatar URL to the page's changePicture function.
	 */
	public void changePicture(String photo) {

		String js = "javascript:changePicture(" + jsString(photo) + ")";
		Log.i("changePicture", js);
		webView.evaluateJavascript(js, null);
	}

	/**
	 * Lets the user pick gallery (item 0) or camera. Cancelling the dialog completes any pending
	 * chooser callback with null through ReOnCancelListener.
	 */
	public void showOptions() {
		final String[] cameras = new String[]{getString(R.string.picker_image_folder), getString(R.string.general_taking_pictures)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnCancelListener(new ReOnCancelListener());
		builder.setTitle(getString(R.string.general_select_picture));
		builder.setItems(cameras, (dialog, item) -> {
			if (item == 0) {
				Intent i = new Intent(Intent.ACTION_PICK);
				i.setType("image/*");
				startActivityForResult(i, REQUEST_CODE_IMAGE_CAPTURE);
			} else {
				// On Android 10 and later, the capture target is a MediaStore URI and photoPath is
				// resolved back from it. Earlier versions use a file under the app's image folder,
				// shared through FileProvider.
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				photoPath = FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE + File.separator + timeStamp + ".jpg";
				Uri imageUri = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// 适配android 10
					imageUri = FileUtil.getImgeUriAboveQ(context, timeStamp);
					photoPath = FileUtil.getFilePathFromContentUri(imageUri, context);
				} else {
					File fileEnd = new File(photoPath);
					File figsEnd = new File(FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE);
					if (!figsEnd.exists()) {
						figsEnd.mkdirs();
					}
					imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", fileEnd);
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				// Passes 0.1 as the size limit extra; how it is used is up to the camera app.
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);
				System.gc();
				startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
			}
		});
		builder.show();
	}

	/**
	 * Crops a camera photo to a square sized 60 dp on each side, for example 180 px at density 3.
	 * The output goes to a new timestamped JPEG in Config.PATH_TEMP whose URI is kept in
	 * corpOutUri for the result handler.
	 */
	private void startPhotoZoom(String imagePath) {
		Uri intentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(intentUri, "image/*");
		// From Android N, the FileProvider URI needs an explicit read grant for the crop app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", SizeUtil.dip2px(context, 60));
		intent.putExtra("outputY", SizeUtil.dip2px(context, 60));

		String pathName = Config.PATH_TEMP;
		File outDir = new File(pathName);
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File out = new File(pathName, fileName);
		corpOutUri = Uri.fromFile(out);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, corpOutUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGEED);
	}

	/**
	 * On Android M and later, collects each storage and camera permission not yet granted and
	 * requests them together with request code 0. Nothing is requested when all are granted.
	 */
	private void applyWritePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();

			if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (permissions.size() > 0) {
				String[] permissionsStr = new String[permissions.size()];
				permissions.toArray(permissionsStr);
				this.requestPermissions(permissionsStr, 0);
			}


		}
	}

	/**
	 * Builds one toast from the denied permissions, one line per matching message, followed by the
	 * solution text. For example, a denied CAMERA alone gives the no-permission line plus the
	 * solution. Nothing is shown when everything was granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		StringBuilder errorMsg = new StringBuilder();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				}
			} else {
				if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
					errorMsg.append(getText(R.string.record_no_permission_write_sdcard));
					errorMsg.append("\n");
				}

				if (permissions[i].equals(Manifest.permission.CAMERA)) {
					errorMsg.append(getText(R.string.no_permission_record));
					errorMsg.append("\n");
				}
				if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					errorMsg.append(getText(R.string.no_permission_record));
					errorMsg.append("\n");
				}
				if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
					errorMsg.append(getText(R.string.no_permission_record));
					errorMsg.append("\n");
				}
			}
		}
		if (errorMsg.length() > 0) {
			errorMsg.append(getText(R.string.no_permission_solution));
			Toast.makeText(this, errorMsg.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends null to whichever chooser callback is pending and clears it, so the page's file input
	 * can be used again after the dialog is dismissed.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
			if (mUploadMessageForAndroid5 != null) {
				mUploadMessageForAndroid5.onReceiveValue(null);
				mUploadMessageForAndroid5 = null;
			}
		}

	}

	/**
	 * Registered in onResume for Refreshweb_audio and unregistered in onPause. It forwards the
	 * broadcast's track id and state to the page with the same type-1 and type-2 rule as the other
	 * receivers.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle bundle = intent.getExtras();
			String extension_id = bundle.getString("extension_id");
			String extension_type = bundle.getString("extension_type");
			String stateplay = bundle.getString("Stateplay");
			String musicidX = bundle.getString("musicIdX");
			if (extension_type.equals("1")) {
				Stateplay(musicidX, stateplay, extension_id);
			} else if (extension_type.equals("2")) {
				Stateplay(musicidX, stateplay, "");
			}
		}

	}

	/**
	 * Records the current track id for later isListClick calls; a null track leaves the previous
	 * id in place.
	 */
	@Override
	public void onChange(AudioNews music) {
		if (music == null) return;
		musicid = music.getId();
	}

	@Override
	protected void onCreateMainView() {

	}

	/**
	 * Playback state is stored as "1" for playing and "2" for paused, in the field and in the
	 * musictype preference. Progress updates also count as playing.
	 */
	@Override
	public void onPlayerStart() {
		musictype = "1";
		SharedPreferencesUtil.putString(this, "musictype", "1");
	}

	@Override
	public void onPlayerPause() {
		musictype = "2";
		SharedPreferencesUtil.putString(this, "musictype", "2");
	}

	@Override
	public void onPublish(int progress) {
		musictype = "1";
		SharedPreferencesUtil.putString(this, "musictype", "1");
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
	protected String getScreenName() {
		return null;
	}

	/**
	 * The base class delivers these named notifications to processNotifications.
	 */
	@Override
	protected String[] observeNotifications() {
		return new String[]{"com.mivetia.bratania.notification.SCAN_CODE_BACK", "com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN"};
	}

	@Override
	protected void processNotifications(String name, Object data) {
		if ("com.mivetia.bratania.notification.SCAN_CODE_BACK".equals(name) && data instanceof String) {
			String str = (String) data;
			try {
				JSONObject jsonObject = new JSONObject(str);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN".equals(name)) {
			// When the screen is turned off, the page is asked to pause any playing video.
			webView.loadUrl("javascript:videoPauseButton()");
		}
		super.processNotifications(name, data);
	}

	/**
	 * When the page has history, Back ends the activity with RESULT_OK. With no history, the
	 * default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			setResult(RESULT_OK, new Intent());
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onMusicListUpdate() {

	}

	/**
	 * Runs the share-screenshot flow only for the activity currently in front. SCREENSHOT starts a
	 * capture, and LOAD_OK carries the page's readiness report: 1 for loaded, 0 for no data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(MessageWrap message) {

		if (message.type == MessageWrap.MessageWrapEnum.SCREENSHOT && this == BrataniaApplication.getCurrentActivity()) {
			// Once a snapshot has been taken, later requests snapshot webView2 again right away
			// instead of reloading url2.
			if (webViewLoad) {
				shareBitmap();
			} else {
				// Resets the load state, sizes webView2 and its container to one screen height and
				// loads the share URL. The polling timer starts on the first onPageFinished only.
				PageFinishedBoo = false;
				showProgressDialog(getString(R.string.general_generate_data), true);
				LOAD_OK = "-1";
				ViewGroup.LayoutParams layoutParams = line1.getLayoutParams();
				layoutParams.height = screenHeight;
				line1.setLayoutParams(layoutParams);
				ViewGroup.LayoutParams params = webView2.getLayoutParams();
				params.height = screenHeight;
				webView2.setLayoutParams(params);
				webView2.loadUrl(url2);
				webView2.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
						super.onPageStarted(webView, url, bitmap);
					}

					@Override
					public void onPageFinished(WebView webView, String url) {
						// onPageFinished can be called more than once per load; the flag keeps
						// startTime from starting a second timer.
						if (!PageFinishedBoo) {
							PageFinishedBoo = true;
							startTime();
						}
						super.onPageFinished(webView, url);
					}
				});
			}
		}
		if (message.type == MessageWrap.MessageWrapEnum.LOAD_OK && this == BrataniaApplication.getCurrentActivity() && !webViewLoad) {
			// StopTime records whether polling was still running when the report arrived.
			StopTime = timer == null ? false : true;
			// If the page reports success while still waiting and polling, the timer is cancelled
			// but the progress dialog stays up for the capture. In every other case the dialog is
			// hidden as well.
			if ((message.message.message).equals("1") && LOAD_OK.equals("-1") && StopTime) {
				StopTime2();
			} else {
				StopTime();
			}
			if ((message.message.message).equals("1")) {
				webView2.evaluateJavascript("javascript:getPageTrueSize()", s -> {//获取页面高度
					if (s != null && s.length() > 0 && !s.equals("null")) {
						// Takes the text after the first comma and drops the final character, so a
						// result such as [375,2400] gives 2400. That value is taken as dp and
						// converted to px to size webView2.
						int zoomscale = Tool.getInt(s.substring(s.indexOf(",") + 1, s.length() - 1), 0);
						if (zoomscale != 0) {
							int height = PixelUtil.dp2px(context, zoomscale);
							ViewGroup(height);
						}
						// Waits 100 ms, resets the page size, and captures 1000 ms later if
						// polling had been running. If the timeout already marked LOAD_OK as 2,
						// the capture has already happened and this path stops.
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(() -> {
									webView2.loadUrl("javascript:resetPageSize()");
									if (LOAD_OK.equals("2")) {
										return;
									}
									LOAD_OK = "1";
									if (StopTime) {
										StopTime = false;
										new Timer().schedule(new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(() -> {
													shareBitmap();
												});
											}
										}, 1000);
									}

								});
							}
						}, 100);
					} else {
						// An empty or null size ends polling and hides the dialog without
						// capturing.
						StopTime();
					}
				});
			} else if ((message.message.message).equals("0")) {
				LOAD_OK = "0";
				Toast.makeText(this, "截屏失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Load-attempt state shared by the timer thread and the UI thread; LOAD_OK holds the page's
	 * status during a capture.
	 */
	boolean PageFinishedBoo = false;
	boolean StopTime = false;
	String LOAD_OK = "-1";//1当前页面加载完毕  0当前页面没有数据 2：loadingoutTime
	/**
	 * Polling timer; it is null whenever no capture is waiting, which onGetMessage uses to tell
	 * whether polling is active.
	 */
	private Timer timer = null;
	int sum = 0;

	/**
	 * Every 1000 ms, after a first delay of 1000 ms, asks the page to report through
	 * pageViewFinished. On the ninth tick, about 9 seconds in, a page that still has not reported
	 * is marked as timed out (2) and captured anyway.
	 */
	private void startTime() {
		sum = 0;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Any report from the page ends polling at the next tick.
				if (!LOAD_OK.equals("-1")) {
					StopTime();
					return;
				}
				sum++;
				try {
					runOnUiThread(() -> {
						// The tick runs on the Timer thread, so the WebView call and the sum check
						// are posted to the UI thread.
						webView2.loadUrl("javascript:pageViewFinished()");
						if (sum == 9) {
							if (LOAD_OK.equals("-1")) {
								LOAD_OK = "2";
								shareBitmap();
							} else {
								Toast.makeText(UserWebActivity.this, "截屏失败，请稍后重试", Toast.LENGTH_SHORT).show();
								StopTime();
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Cancels polling and hides the progress dialog. StopTime2 cancels without hiding the dialog,
	 * for when a capture is about to follow.
	 */
	private void StopTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		hideDialog();
	}

	private void StopTime2() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Set once a snapshot has been taken, so later screenshot requests reuse the loaded share
	 * page.
	 */
	boolean webViewLoad = false;

	/**
	 * Snapshots the full height of webView2 and frames it with the header and footer images from
	 * assets. The wider side is scaled down to match the narrower one, so nothing is enlarged. For
	 * example, a 1080-wide page with a 750-wide header is scaled to 750.
	 */
	final void shareBitmap() {
		StopTime2();
		if (webView2 == null) {
			return;
		}
		webViewLoad = true;
		Bitmap grab = getFullWebViewSnapshot(webView2);
		Bitmap bitmap1 = getImageFromAssetsFile("share_bitmap1");//头部
		Bitmap bitmap2 = getImageFromAssetsFile("share_bitmap2");//底部
		if (grab.getWidth() > bitmap1.getWidth()) {
			grab = zoomImg(grab, bitmap1.getWidth());
		} else {
			bitmap1 = zoomImg(bitmap1, grab.getWidth());
			bitmap2 = zoomImg(bitmap2, grab.getWidth());
		}
		// The combined width comes from the header, so the three images must already match in
		// width here.
		Bitmap bitmap = newBitmap(bitmap1, grab, bitmap2);
		hideDialog();
		ShareDialog2 dialog = new ShareDialog2(this, R.style.moredialog, bitmap, true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	/**
	 * Loads image/<name>.png from assets; returns null if the asset cannot be opened.
	 */
	public Bitmap getImageFromAssetsFile(String fileName) {
		AssetManager am = getResources().getAssets();
		Bitmap image = null;
		try {
			InputStream is = am.open("image/" + fileName + ".png");
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Stacks three bitmaps vertically. For example, a 750×200 header, 750×3000 body and 750×150
	 * footer give a 750×3350 image, with the body at y=200 and the footer at y=3200.
	 */
	private Bitmap newBitmap(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
		Bitmap bitmap4 = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight() + bitmap2.getHeight() + bitmap3.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap4);
		canvas.drawBitmap(bitmap1, 0, 0, null);
		canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
		canvas.drawBitmap(bitmap3, 0, bitmap1.getHeight() + bitmap2.getHeight(), null);
		return bitmap4;
	}


	public Bitmap drawableToBitamp(int drawable) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		return BitmapFactory.decodeResource(context.getResources(), drawable, options);
	}


	/**
	 * Scales to newWidth keeping the aspect ratio, but returns the bitmap as is when that would
	 * enlarge it. For example, 1080×2000 to 720 gives 720×1333.
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth) {
		// 获得图片的宽高
		double width = bm.getWidth();
		double height = bm.getHeight();
		if (newWidth > width) {
			return bm;
		}
		// newWidth / width divides by a double, so the ratio is not truncated to an integer.
		double newHeight = newWidth / width * height;

		return Bitmap.createScaledBitmap(bm, newWidth, (int) newHeight, false);
	}

	/**
	 * Leaving the screen stops any capture polling and hides its dialog.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		StopTime();
	}

	/**
	 * Sets the share page's height. Heights of at least one screen also resize line1, capped at
	 * three screens. For example, with a 2000 px screen, 7000 becomes 6000 for both views, while
	 * 1500 resizes only webView2.
	 */
	public void ViewGroup(int height) {
		if (line1 != null && webView2 != null) {
			if (height >= screenHeight) {
				if (height > screenHeight * 3) {
					height = screenHeight * 3;
				}
				ViewGroup.LayoutParams layoutParams = line1.getLayoutParams();
				layoutParams.height = height;
				line1.setLayoutParams(layoutParams);
			}
			ViewGroup.LayoutParams params = webView2.getLayoutParams();
			params.height = height;
			webView2.setLayoutParams(params);
		}
	}

	/**
	 * Measuring with UNSPECIFIED lets the WebView report its full content height, and laying it
	 * out at that size lets draw() render the whole page into one bitmap, not just the visible
	 * part.
	 */
	public static Bitmap getFullWebViewSnapshot(WebView webView) {
		// 设置WebView的测量规格
		int specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		webView.measure(specSize, specSize);

		// 设置WebView的展示位置
		webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());

		// 打开DrawingCache，获取DrawingCache进行拼图
		webView.setDrawingCacheEnabled(true);
		webView.buildDrawingCache();

		// 获取整个webView的大小，以此创建一个Bitmap
		Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		int height = webView.getMeasuredHeight();
		canvas.drawBitmap(bitmap, 0, height, paint);
		webView.draw(canvas);
		return bitmap;
	}

	/**
	 * Shows or hides the floating window's bar on each layout pass, depending on whether a
	 * navigation bar is visible.
	 */
	@Override
	public void onGlobalLayout() {
		if (checkNavigationBarShow(this, getWindow())) {
			Log.i("isNavigationBarShow", "显示");
			floatWindowView.showlinrear();
		} else {
			floatWindowView.chowlinrear();
			Log.i("isNavigationBarShow", "隐藏");
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (myDialog != null) {
			myDialog.dismiss();
		}
		changeDetails();
		// Registered here and unregistered in onPause, so playback broadcasts only reach the page
		// while it is in the foreground.
		broadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("Refreshweb_audio");
		registerReceiver(broadcastReceiver, intentfilter);
		// Paired with the removal in onPause, so this listener is never added twice.
		linear_user.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
		linear_user.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * Landscape compares the real display width with the content view's width. Portrait compares
	 * the bottom of the visible frame with the real display height. For example, a 2340 px display
	 * whose visible frame ends at 2214 counts as showing a navigation bar.
	 */
	public static boolean checkNavigationBarShow(Context context, Window window) {
		Display display = window.getWindowManager().getDefaultDisplay();
		Point realSize = new Point();
		display.getRealSize(realSize);
		View rootView = window.getDecorView();
		int orientation = context.getResources().getConfiguration().orientation;
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			View contentView = rootView.findViewById(android.R.id.content);
			if (realSize.x != contentView.getWidth()) {
				return true;
			}
		} else {
			Rect rect = new Rect();
			rootView.getWindowVisibleDisplayFrame(rect);
			if (rect.bottom != realSize.y) {
				return true;
			}
		}
		return false;
	}

}
