/*
 * Hosts a comment-list page from the app's bundled web assets inside a Cordova web view, and keeps
 * that page in sync with native state. onCreate builds the page address from the "id" extra, loads
 * it, and wires a keyboard-height listener that calls the page's keyboardUp and keyboardDown
 * functions. The audio player callbacks save the current track id and a play/pause code ("1" or
 * "2", also stored in shared preferences) and push them into the page through isListClick. When
 * the page asks for a file, showOptions offers the gallery or the camera. onActivityResult then
 * answers the web view's pending file callback and clears it.
 */
package com.mivetia.bratania.view.web_view;

import android.Manifest.permission;
import android.annotation.TargetApi;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.umeng.socialize.UMShareAPI;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Util;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.utils.InputTool;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.audio.newPlayerEventListener;
import com.mivetia.bratania.view.firststart.FirstStartActivity;
import com.mivetia.bratania.view.firststart.StartupActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.widget.FloatWindowView;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the Cordova file-chooser hook, it also listens to the audio player and to layout
 * changes, which drive the floating player window.
 */
public class CommentWebActivity extends PhoneGapBaseActivity implements SystemWebChromeClient.OpenFileChooserCallBack, newPlayerEventListener, ViewTreeObserver.OnGlobalLayoutListener {

    private String url = "";
    private String id = "";
    private RelativeLayout linear_user;
    private String openRecordUI;
    private String isEnabled = "";
    /**
     * Only broadcasts with this action reach MsgReceiver; a "CommentDialog" payload makes the page
     * reload.
     */
    private String BROADCAST_ACTION = "com.M_xang.broadcast";
    /**
     * showOptions starts the camera with request code 0, so onActivityResult reads the photo back
     * from photoPath under this code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;     //相机
    /**
     * The gallery pick is started with request code 1, so this branch resolves the picked image
     * through a MediaStore query.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;  //相册
    /**
     * Set by the camera branch of showOptions before the capture starts, and read back when
     * request code 0 returns.
     */
    private String photoPath;
    /**
     * Pending chooser callback from the array-based path. It is answered and then nulled by
     * onActivityResult or by ReOnCancelListener.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private String uid;
    /**
     * Pending chooser callback from the single-Uri path, handled the same way as
     * mUploadMessageForAndroid5.
     */
    private ValueCallback<Uri> mUploadMsg;
    private String musicid;//音乐id
    private String musictype;//播放暂停


    /**
     * Runs only when the activity is declared to handle orientation changes itself. Landscape
     * switches the window to fullscreen and portrait switches it back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //横屏
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout must be set before findViewById, and initShow needs the
     * window's decor view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.star, R.anim.stop);
        applyWritePermission();

        webView = (SystemWebView) findViewById(R.id.webView);
        initShow();
        // 注册广播接受消息
        MsgReceiver msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        // The receiver is registered dynamically, so it only gets broadcasts while this activity
        // instance exists.
        registerReceiver(msgReceiver, intentFilter);
        linear_user = (RelativeLayout) findViewById(R.id.linear_user);
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("dataid");
        openRecordUI = SharedPreferencesUtil.getString(context, "openRecordUI", "");
        isEnabled = getIntent().getStringExtra("isEnabled");
        webView.setVerticalScrollBarEnabled(true);
        // The Chrome client wraps a SystemWebViewEngine, so the page's file-chooser requests reach
        // the openFileChooserCallBack overloads below.
        WebChromeClient mWrappedClient = new SystemWebChromeClient(new SystemWebViewEngine(webView));
        webView.setWebChromeClient(mWrappedClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        CordovaUtil.initWebView(this, webView, cordovaInterface);
        // Replaces the "url" extra read above: the page always comes from getUrlByMenu.
        url = getUrlByMenu();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // After each load, the page is told the current track id, then the play state saved in
            // preferences: "1" if it is "1", otherwise "2". A musicid that is still null is
            // concatenated as the text null.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("onPageFinished", "onPageFinished");
                changeDetailslist(musicid);
                if (SharedPreferencesUtil.getString(CommentWebActivity.this, "musictype", "").equals("1")) {
                    Stateplay(musicid, "1");
                } else {
                    Stateplay(musicid, "2");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("onPageFinished", "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }
        });

        // The root view's height minus this layout's height estimates the keyboard. The RootView
        // flag makes each up or down change reach the page only once.
        linear_user.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {

                    int heightDiff = linear_user.getRootView().getHeight() - linear_user.getHeight();
                    if (heightDiff > 200) { // if more than 200
                        // pixels, its probably
                        // a keyboard...
                        if (!RootView) {
                            RootView = true;
                            // The pixel gap is divided by the screen density before it goes to the
                            // page. For example, 840 px at density 3 sends keyboardUp(280).
                            webView.loadUrl("javascript:keyboardUp("+ heightDiff / Util.getScreenDensity(this) +")");
                        }
                    } else if(heightDiff <= 200){
                        // keyboard probably just became hidden
                        //没弹起
                        if (RootView) {
                            RootView = false;
                            webView.loadUrl("javascript:keyboardDown()");
                        }
                    }

                });
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    //通过id 和状态更改提示框的状态
    private void Stateplay(String id, String type) {
        String msg = "javascript:isListClick('" + id + "','" + type + "')";
        Log.i("Stateplay", msg);
        webView.loadUrl(msg);
    }

    /**
     * Calls isListClick with only the id, which highlights the current track without a state.
     */
    private void changeDetailslist(String id) {
        String msg = "javascript:isListClick('" + id + "')";
        Log.i("changeDetailslist", msg);
        webView.loadUrl(msg);
    }

    /**
     * Wraps the id in a JSON object, encodes it with DescPassUtils, and appends it as the data
     * query of the CommentList route. If the JSON step throws, the result is an empty string.
     */
    private String getUrlByMenu() {
        String menuUrl = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            Log.i("menuUrl", jsonObject.toString());
            menuUrl = "file:///android_asset/VideoPage/index.html#CommentList?data=" + DescPassUtils.encode(jsonObject.toString());
            Log.i("recommend", menuUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuUrl;
    }


    /**
     * When the activity is brought back through a new intent, the page is given the last known
     * track id and play state again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Stateplay(musicid, musictype);

        Log.i("Usernumweb", "onNewIntent");
    }

    /**
     * The web view is emptied and destroyed after super.onDestroy, and the InputTool listener is
     * dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputTool.removeListener();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Creates the floating player view and attaches it to the decor view unless context is one of
     * the listed activity types.
     */
    protected void initShow() {
        floatWindowView = new FloatWindowView(this);
        if (!(context instanceof VideoActivity)
                && !(context instanceof FirstStartActivity)
                && !(context instanceof StartupActivity)
                && !(context instanceof MainActivity)
                && !(context instanceof LoginActivity)
                && !(context instanceof com.mivetia.bratania.view.firststart.WebBrowserActivity)) {
            ViewGroup rootView = (ViewGroup) (getWindow().getDecorView());
            rootView.addView(floatWindowView);
        }
    }


    /**
     * Names the notifications processNotifications receives: a scan result and a system
     * screen-close.
     */
    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.bratania.notification.SCAN_CODE_BACK",
                "com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN",};

    }

    @Override
    protected void processNotifications(String notificationName, Object body) {
        if ("com.mivetia.bratania.notification.SCAN_CODE_BACK"
                .equals(notificationName)
                && body instanceof String) {
            String jsonStr = (String) body;
            try {
                JSONObject msgJsonObj = new JSONObject(jsonStr);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN".equals(notificationName)){
            webView.loadUrl("javascript:videoPauseButton()");
        }
        // Every notification is also passed to the base class after local handling.
        super.processNotifications(notificationName,body);

    }

    @Override
    protected void onCreateMainView() {

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * The result is first forwarded to the share SDK. Then whichever chooser callback is pending
     * is answered, for a cancel as well as for a result.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_CANCELED) {
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(""))});
            } else if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(Uri.fromFile(new File("")));
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(photoPath))});
                    } else if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(Uri.fromFile(new File(photoPath)));
                    }
                    break;
                case REQUEST_CODE_IMAGE_CAPTURE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Looks up the DATA column of the URI returned by the gallery and turns the
                    // first row's file path into a file URI.
                    Cursor actualimagecursor = getContentResolver().query(intent.getData(), proj,
                            null, null, null);
                    actualimagecursor.moveToFirst();
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor
                                .getColumnIndexOrThrow(proj[0]))))});
                    } else if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor
                                .getColumnIndexOrThrow(proj[0])))));
                    }
                    break;

            }
        }
        // Both callbacks are cleared on every result, so a later chooser request starts with a
        // fresh callback.
        mUploadMessageForAndroid5 = null;
        mUploadMsg = null;

    }

    /**
     * Single-Uri chooser path: stores the callback and shows the source dialog.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();

        getVerName(this);
    }

    /**
     * Array chooser path: stores the callback and shows the same dialog as the single-Uri path.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = filePathCallback;
        showOptions();
    }

    /**
     * Item 0 opens the gallery with request code 1. Item 1 opens the camera with request code 0,
     * writing to a file named from a 14-digit timestamp.
     */
    public void showOptions() {
        String[] mSystems = {

                getString(R.string.picker_image_folder),
                getString(R.string.general_taking_pictures)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle(getString(R.string.general_select_picture));
        builder.setItems(mSystems, (dialog, which) -> {
            if (which == 0) {
                // 手机相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            } else if (which == 1) {
                // 相机拍摄
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                photoPath = FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE + File.separator + timeStamp + ".jpg";
                Uri imgeUri;
                // From Android Q on, the output URI comes from FileUtil and photoPath is
                // re-derived from it. Older versions create the directory and expose the file
                // through a FileProvider with the authority package name plus ".fileprovider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imgeUri = FileUtil.getImgeUriAboveQ(context, timeStamp);
                    photoPath = FileUtil.getFilePathFromContentUri(imgeUri, context);
                } else {
                    File file = new File(photoPath);
                    File destDir = new File(FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    imgeUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgeUri);
                double dSize = 0.1;
                // The size limit is passed as a double of 0.1.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, dSize);
                System.gc();
                startActivityForResult(intent, 0);
            }
        });
        builder.show();
    }

    /**
     * Dismissing the dialog without choosing answers each pending callback with null and clears
     * it, so the page's chooser is not left waiting.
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
     * Collects each storage and camera permission not yet granted and requests all of them in a
     * single call with request code 0. Nothing is requested if all are granted or below Android M.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void applyWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> perList = new ArrayList<>();
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                perList.add(permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                perList.add(permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                perList.add(permission.CAMERA);
            }
            if (checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                perList.add(permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                perList.add(permission.WRITE_EXTERNAL_STORAGE);
            }
            if (perList.size() > 0) {
                String[] per = new String[perList.size()];
                perList.toArray(per);
                requestPermissions(per, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder tipStr = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(permission.WRITE_EXTERNAL_STORAGE)) {

                }
            } else {
                if (permissions[i].equals(permission.READ_EXTERNAL_STORAGE)) {
                    tipStr.append(getText(R.string.record_no_permission_write_sdcard));
                    tipStr.append("\n");
                }
                if (permissions[i].equals(permission.CAMERA)) {
                    tipStr.append(getText(R.string.no_permission_record));
                    tipStr.append("\n");
                }
                if (permissions[i].equals(permission.WRITE_EXTERNAL_STORAGE)) {
                    tipStr.append(getText(R.string.no_permission_record));
                    tipStr.append("\n");
                }
                if (permissions[i].equals(permission.READ_EXTERNAL_STORAGE)) {
                    tipStr.append(getText(R.string.no_permission_record));
                    tipStr.append("\n");
                }
            }
        }
        if(tipStr.length()>0){
            Toast.makeText(this, tipStr.append(getText(R.string.no_permission_solution)).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //音乐数据
    @Override
    public void onChange(AudioNews audio) {
        if (audio == null) {
            return;
        }
        musicid = audio.getId();
        changeDetailslist(musicid);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletionListener() {

    }

    /**
     * Saves play state "1" both in the field and in preferences, so onResume and onPageFinished
     * can restore it, then tells the page.
     */
    @Override
    public void onPlayerStart() {
        musictype = "1";
        SharedPreferencesUtil.putString(CommentWebActivity.this, "musictype", "1");
        Stateplay(musicid, musictype);
    }

    /**
     * Same as onPlayerStart but with pause state "2".
     */
    @Override
    public void onPlayerPause() {
        musictype = "2";
        SharedPreferencesUtil.putString(CommentWebActivity.this, "musictype", "2");
        Stateplay(musicid, musictype);
    }


    /**
     * Inner class, so it can reach webView. A missing action would make getAction() null here.
     */
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_ACTION)) {
                String state = intent.getStringExtra("DATA");
                Log.i("BROADCAST_ACTION", String.valueOf(state));

                // "DATA" may be missing, in which case it is null here and the page is not
                // reloaded.
                if ("CommentDialog".equals(state)) {
                    webView.reload();
                }
            }
        }
    }

    @Override
    public void onTimer(long time) {

    }

    @Override
    public void onMusicListUpdate() {

    }

    public void test(View view) {

    }

    /**
     * Progress updates mark the track as playing with "1" and also forward the progress to the
     * floating window.
     */
    @Override
    public void onPublish(int progress) {
        musictype = "1";
        SharedPreferencesUtil.putString(CommentWebActivity.this, "musictype", "1");
        Stateplay(musicid, musictype);
        floatWindowView.onPublish(progress);
    }

    /**
     * True while the keyboard is considered up; toggled only by the keyboard listener in onCreate.
     */
    boolean RootView = false;

    /**
     * Registered in onResume and removed in onPause, so the floating window follows the navigation
     * bar only while this screen is in front.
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
        // A "reload" value in preferences forces a page reload each time the screen resumes.
        if (SharedPreferencesUtil.getString(CommentWebActivity.this, "reload", "").equals("reload")) {
            webView.reload();
        }
        Log.i("Usernumweb", "onResume");
        // Reads the stored play state back, because the player may have changed it while another
        // screen was active.
        musictype = SharedPreferencesUtil.getString(CommentWebActivity.this, "musictype", "");
        Stateplay(musicid, musictype);
        linear_user.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Usernumweb", "onPause");
        linear_user.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Stateplay(musicid, musictype);
    }

    /**
     * In landscape, the bar counts as shown when the content width differs from the real display
     * width. In portrait, it counts as shown when the visible frame's bottom differs from the real
     * height: a bottom of 2214 against a real height of 2340 gives true.
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        // 比较屏幕实际尺寸与可见区域，判断导航栏是否显示
        Display display = window.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        boolean result = false;
        View decorView = window.getDecorView();
        int orientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            result = realSize.x != contentView.getWidth();

        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            result = rect.bottom != realSize.y;
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web view has history, Back steps back and then closes the screen with RESULT_OK
        // and a "commweb" extra for the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("commweb", "commweb");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            // Without web history, or for other keys, the default handling applies.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Created with the activity, so it exists before onCreate passes it to
     * CordovaUtil.initWebView. It maps page-load messages to the loading view, an error toast, or
     * hiding the dialog, and passes any other id to the base implementation.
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
}
