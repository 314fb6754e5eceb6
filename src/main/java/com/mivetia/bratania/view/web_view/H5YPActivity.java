/*
 * Hosts a Cordova-backed WebView page and passes native events into it through javascript: calls.
 * The page address is built from the "url" and "id" intent extras. onCreate wires the WebView, a
 * broadcast receiver for "com.mivetia.oohlaweb" and a layout listener that reports keyboard
 * changes; lifecycle, back-key and notification callbacks then drive the page. File inputs in the
 * page reach the two openFileChooserCallBack overloads, which store the WebView's callback in a
 * field and show a gallery-or-camera dialog; onActivityResult or the dialog's cancel listener
 * later answers that stored callback and nulls both callback fields. Location results from
 * GoogleMapActivity are escaped with escapeJsString and passed to the page's setLocationUI.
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
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.umeng.commonsdk.statistics.common.MLog;
import com.umeng.socialize.UMShareAPI;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.core.util.Util;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.utils.PermissionReq;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.activity.MyReceiverweb;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.firststart.FirstStartActivity;
import com.mivetia.bratania.view.firststart.StartupActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.googlemap.GoogleMapActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.widget.FloatWindowView;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;

/**
 * Implements OpenFileChooserCallBack, whose two overloads receive the page's file requests, and
 * OnGlobalLayoutListener, whose onGlobalLayout shows or hides the float window depending on the
 * navigation bar.
 */
public class H5YPActivity extends PhoneGapBaseActivity implements SystemWebChromeClient.OpenFileChooserCallBack, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Callback for file requests that expect a Uri array; set by the FileChooserParams overload
     * and answered, then nulled, in onActivityResult or ReOnCancelListener. When both callback
     * fields are set, results go to this one.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private String url;
    private String id = "";
    private String type;
    private String pageName = "";
    /**
     * Single-Uri counterpart of mUploadMessageForAndroid5, set by the acceptType overload and
     * cleared at the same points.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Absolute path of the camera output file; showOptions sets it before launching the capture
     * intent, and onActivityResult reads it when request code 0 returns.
     */
    private String photoPath;
    /**
     * 添加活动页面状态监听广播
     */
    public BroadcastReceiver AudioReceiverWeb = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String messageStatus = intent.getStringExtra("message");
            if (messageStatus.equals("snsAuthLogin")) {
                changeDetails();
            } else if (messageStatus.equals("refreshPage")) {
                refreshPage();
            }
        }
    };
    /**
     * showOptions starts the camera with REQUEST_CODE_PICK_IMAGE (0) and the gallery picker with
     * REQUEST_CODE_IMAGE_CAPTURE (1), and the switch in onActivityResult relies on that same
     * pairing, so change both places together.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Permission set asked for by requestPermission.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Facebook 回调
     */
    private FacebookCallback facebookCallback = new FacebookCallback() {
        @Override
        public void onSuccess(Object o) {
            MLog.e("onSuccess");
        }

        @Override
        public void onCancel() {
            MLog.e("onCancel");
        }

        @Override
        public void onError(FacebookException e) {
            MLog.e("onError");
        }
    };
    /**
     * True while the keyboard is treated as open, so keyboardUp and keyboardDown each fire once
     * per transition instead of on every layout pass.
     */
    boolean RootView = false;

    @Override
    protected String getScreenName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5_yp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white),true);
        MyReceiverweb messagereceiver = new MyReceiverweb();
        IntentFilter filter = new IntentFilter();
        // Must match the action the broadcasts are sent with, or AudioReceiverWeb never fires.
        filter.addAction("com.mivetia.oohlaweb");
        registerReceiver(AudioReceiverWeb, filter);

        // Logs the status bar height converted to dp by px2dip; a missing resource logs 0.
        Log.i("H5YPActivity高度:===",String.valueOf(px2dip(context,getStatusBarHeight(context))));
        pageName = IntentObjectPool.getStringExtra(getIntent(), "pageName");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Log.i("H5YPActivity", "H5YPActivityurl" + url);

        // Runs before getUrlByMenu rewrites url, because it compares against the raw page names;
        // url must be non-null here, since equals is called on it.
        setfixname();


        webView = (SystemWebView) findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // cordovaInterface is a field initializer, so it is already built when onCreate passes it
        // here; the WebView is set up before the first loadUrl.
        CordovaUtil.initWebView(this, webView, cordovaInterface);
        // Turns the bare page name into a full address, for example "Setting" with id "12" becomes
        // Config's prefix plus "Setting?data=12".
        url = getUrlByMenu(url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内跳转交给 WebBrowserActivity 打开
                Intent intent = new Intent(H5YPActivity.this, WebBrowserActivity.class);
                IntentObjectPool.putStringExtra(intent, "url", url);
                startActivity(intent);
                return true;
            }
        });
        View rootView = findViewById(R.id.activityRoot);
        // Fires on every layout pass of the activity root and compares its height with the
        // window's root view to detect the soft keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    // 计算根布局和可视区域的高度差
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    // 高度差大于200像素视为软键盘弹出
                    if (heightDiff > 200 && !RootView) {
                        // Example: a 2340 px root view and a 1500 px activity root give heightDiff
                        // 840; at density 3 the page receives keyboardUp(280).
                        RootView = true;
                        // 调用webView的javascript方法
                        webView.loadUrl("javascript:keyboardUp(" + heightDiff / Util.getScreenDensity(this) + ")");
                    } else if (heightDiff <= 200 && RootView) {
                        // 与上面情况相反处理
                        RootView = false;
                        // Clearing the flag lets the next rise above 200 px fire keyboardUp again.
                        webView.loadUrl("javascript:keyboardDown()");
                    }
                }
        );
    }

    /**
     * 处理 Cordova 页面加载消息
     */
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object data) {
            if ("onPageStarted".equals(id)) {
                showLoadingView();
                return true;
            } else if ("onReceivedError".equals(id)) {
                showToastMessage(getString(R.string.occur_network_error), true);
                hideDialog();
                return true;
            } else if ("onPageFinished".equals(id)) {
                hideDialog();
                return true;
            }
            return super.onMessage(id, data);
        }
    };
    boolean isPermission = false;

    /**
     * Attaches a FloatWindowView to the decor view unless context is one of the listed start,
     * login, video, main or browser activities; floatWindowView is created in every case, so
     * onGlobalLayout can still use it.
     */
    protected void initShow() {
        floatWindowView = new FloatWindowView(this);
        if (!(context instanceof VideoActivity) && !(context instanceof FirstStartActivity) && !(context instanceof StartupActivity) && !(context instanceof MainActivity)
                && !(context instanceof LoginActivity) && !(context instanceof WebBrowserActivity)) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(floatWindowView);
        }

    }

    /**
     * Joins Config's prefix for the page, the page name and "?data=" plus id; a null id appends
     * the text "null".
     */
    private String getUrlByMenu(String url) {
        String urlStr = Config.getUrlByMenu(url) + url;
        urlStr += "?data=" + id;
        return urlStr;
    }

    @Override
    protected void onCreateMainView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // GoogleMapActivity.RESULT_CODE marks a location result and is checked before any request
        // code. It returns early so the file-chooser handling below never sees it.
        if (resultCode == GoogleMapActivity.RESULT_CODE) {
            // data must be non-null here. The three extras are escaped and passed to setLocationUI
            // as double-quoted JS string arguments, in the order address, latitude, longitude.
            String latitude = data.getStringExtra("latitude");
            String longitude = data.getStringExtra("longitude");
            String address = data.getStringExtra("address");
            webView.loadUrl("javascript:setLocationUI(\"" + escapeJsString(address) + "\",\"" + escapeJsString(latitude) + "\",\"" + escapeJsString(longitude) + "\")");
            return;
        }

        if (resultCode == RESULT_CANCELED) {

            // A cancel from either picker answers the pending callback with a file Uri rather than
            // null, then clears both fields so the next request starts fresh.
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(""))});
            } else if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(Uri.fromFile(new File("")));
            }
            mUploadMessageForAndroid5 = null;
            mUploadMsg = null;
            return;
        }
        // 拍照以请求码 0 启动，相册选择以请求码 1 启动
        switch (requestCode) {
            // Camera result: the photo was written to photoPath, set in showOptions, so no data
            // from the intent is read.
            case REQUEST_CODE_PICK_IMAGE:
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(photoPath))});
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(Uri.fromFile(new File(photoPath)));
                }
                break;
            // Gallery result: the returned content Uri is queried for its MediaStore DATA column,
            // and the first row's value is used as the file path.
            case REQUEST_CODE_IMAGE_CAPTURE:
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);
                actualimagecursor.moveToFirst();
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(proj[0])))),});
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(proj[0])))));
                }
                break;
        }
        // Clearing after delivery ensures a later result or cancel cannot answer an
        // already-completed request.
        mUploadMessageForAndroid5 = null;
        mUploadMsg = null;
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating; 63 px at density 2.75 is 22.9,
     * plus 0.5 is 23.4, so the result is 23.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void processNotifications(String name, Object data) {
        if (name.equals("com.mivetia.bratania.notification.BUSINESS_PIC_UPDATE")) {
            webView.reload();
        }
    }

    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.BUSINESS_PIC_UPDATE"};
    }

    /**
     * Runs when the chooser dialog is dismissed without a choice, answering any pending callback
     * with null and clearing it so the page's file request is not left open.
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
     * Shows a two-item dialog: item 0 opens the gallery picker and item 1 launches the camera.
     * Both answer through onActivityResult.
     */
    public void showOptions() {
        CharSequence[] choices = {getString(R.string.picker_image_folder),
                getString(R.string.general_taking_pictures)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle(getString(R.string.general_select_picture));
        builder.setItems(choices, (dialog, which) -> {
            if (which == 0) {
                Intent intentPick = new Intent(Intent.ACTION_PICK);
                intentPick.setType("image/*");
                startActivityForResult(intentPick, REQUEST_CODE_IMAGE_CAPTURE);
            } else {
                // 拍照图片文件名的时间戳
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                // Built as SD path, STORE_PATH, IMAGE, separator, then a yyyyMMddHHmmss timestamp
                // plus ".jpg"; two captures in the same second get the same name.
                photoPath = FileUtil.getSDPath(context)
                        + Config.STORE_PATH
                        + Config.IMAGE
                        + File.separator
                        + timeStamp + ".jpg";
                Uri imageUri;
                // On Android 10 and above the Uri comes from MediaStore, and photoPath is replaced
                // by the path resolved from that Uri, so the camera result reads the file actually
                // written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 及以上通过 MediaStore 获取图片 Uri
                    imageUri = FileUtil.getImgeUriAboveQ(context, timeStamp);
                    photoPath = FileUtil.getFilePathFromContentUri(imageUri, context);
                } else {
                    File path = new File(photoPath);
                    File permitions = new File(FileUtil.getSDPath(context)
                            + Config.STORE_PATH
                            + Config.IMAGE);
                    if (!permitions.exists()) {
                        permitions.mkdirs();
                    }
                    // Below Android 10 the folder is created first if needed, and the file is
                    // exposed through this app's "<package>.fileprovider" authority so the camera
                    // app can write to it.
                    imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", path);
                }
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to imageUri instead of
                // returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);
                System.gc();
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

            }
        });
        builder.show();
    }

    /**
     * Requests the camera and audio permissions and records the outcome in isPermission; a denial
     * also shows a toast.
     */
    private void requestPermission() {
        //请求权限
        PermissionReq.with(this)
                .permissions(BASIC_PERMISSIONS)
                .result(new PermissionReq.Result() {
                    @Override
                    public void onGranted() {
                        //获取权限成功后的回调
                        isPermission = true;
                    }

                    @Override
                    public void onDenied() {
                        //用户拒绝权限回调，需要提示用户授权才能使用
                        ToastUtils.show("請允許打開相機權限！");
                        isPermission = false;
                    }
                })
                .request();
    }

    /**
     * Sets the screen name from the raw page name, and for OfficialAccountsHome and PlayList also
     * switches the status bar to black. An empty url maps to the "我的" screen, and unknown names
     * leave the name unchanged.
     */
    private void setfixname() {
        if (url.equals("ResetPasswordVerify")) {
            setScreenName("忘记密码");
        } else if (url.equals("Setting")) {
            setScreenName("设置");
        } else if (url.equals("Registration")) {
            setScreenName("注册");
        } else if (url.equals("PersonalData")) {
            setScreenName("编辑资料");
        } else if (url.equals("audio-comment-list")) {
            setScreenName("评论列表");
        } else if (url.equals("OfficialAccountsHome")) {
            setScreenName("公众号主页");
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black),false);
        } else if (url.equals("PlayList")) {
            setScreenName("播放列表");
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black),false);
        } else if (url.equals("search-page")) {
            setScreenName("搜索");
        } else if (url.equals("MyRelease")) {
            setScreenName("我的发布");
        } else if (url.equals("MyReleasePlayList")) {
            setScreenName("我的发布-播放列表");
        } else if (url.equals("MyCollection")) {
            setScreenName("我的收藏");
        } else if (url.equals("HistoryRecords")) {
            setScreenName("收听历史");
        } else if (url.equals("")) {
            setScreenName("我的");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder permissionText = new StringBuilder();
        // 匹配授权返回的数据
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionText.append(getText(R.string.record_no_permission_write_sdcards)).append("\n");
                }
            } else {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // 读取无权限
                    permissionText.append(getText(R.string.record_no_permission_write_sdcard)).append("\n");

                }
            }
        }
        // 提示语不为空时弹出提示
        if (permissionText.length() > 0) {
            permissionText.append(getText(R.string.no_permission_solution));
            Toast.makeText(this, permissionText.toString(), Toast.LENGTH_SHORT).show();
        }
    }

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

    /**
     * 检查是否显示虚拟导航栏
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        View decorView = window.getDecorView();
        int orientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            return realSize.x != contentView.getWidth();
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            return rect.bottom != realSize.y;
        }
    }

    @Override
    public void onPause() {
        // Forwards pause and resume to the WebView so it follows the activity lifecycle.
        super.onPause();
        webView.onPause();
    }

    /**
     * Triggered by the "snsAuthLogin" broadcast; calls the page's viewWillAppear hook with '2',
     * while onRestart calls it with no argument.
     */
    public void changeDetails() {
        Log.i("viewWillAppear_jar", "viewWillAppear");
        webView.loadUrl("javascript:viewWillAppear('2')");
    }

    @Override
    protected void onRestart() {
        // Tells the page it is visible again before the base class restarts.
        webView.loadUrl("javascript:viewWillAppear()");
        super.onRestart();
    }

    public void refreshPage() {
        // Returns without notifying the page when Tool reports that this event should be blocked.
        if (Tool.needBlockThisClickEventNotice())
            return;
        webView.loadUrl("javascript:refreshPage()");
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(AudioReceiverWeb);
    }

}
