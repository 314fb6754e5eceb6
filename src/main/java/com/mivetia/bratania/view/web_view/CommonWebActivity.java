/*
 * Hosts a Cordova SystemWebView that loads a page picked by the "url" intent extra, relays audio
 * player state into page JavaScript, and feeds camera or gallery images to web file inputs.
 * onCreate names the screen from the bare key, then turns the key into a full address and loads
 * it. Its WebViewClient sends every page-requested navigation to WebBrowserActivity, and a layout
 * listener on linear_user calls keyboardUp or keyboardDown. The file chooser callbacks park a
 * pending ValueCallback in mUploadMsg or mUploadMessageForAndroid5, and onActivityResult or
 * ReOnCancelListener later answers it and clears it. Player callbacks record musicid and push it
 * to the page through Stateplay and changeDetailslist.
 */
package com.mivetia.bratania.view.web_view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.umeng.socialize.UMShareAPI;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.Util;
import com.mivetia.bratania.utils.CordovaUtil;
import com.mivetia.bratania.utils.InputTool;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.activity.PhoneGapBaseActivity;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.firststart.FirstStartActivity;
import com.mivetia.bratania.view.firststart.StartupActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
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

public class CommonWebActivity extends PhoneGapBaseActivity
        implements SystemWebChromeClient.OpenFileChooserCallBack, OnPlayerEventListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starts as the "url" extra, a bare page key that setfixname compares against, and is replaced
     * by the full address before loading.
     */
    private String url = "";
    private String id = "";
    private String isEnabled = "";
    /**
     * Set only by onChange; until then it is null, so Stateplay(null, "1") sends
     * javascript:isListClick('null','1') to the page.
     */
    private String musicid;/*音频id*/
    /**
     * Whether keyboardUp was the last call sent, so each show or hide of the keyboard triggers one
     * JavaScript call instead of one per layout pass.
     */
    boolean RootView = false;


    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Array callback from the chooser overload that takes FileChooserParams; answered and set back
     * to null in onActivityResult or on dialog cancel.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Single-Uri callback from the acceptType chooser overload; answered and cleared by the same
     * paths as mUploadMessageForAndroid5.
     */
    private ValueCallback<Uri> mUploadMsg;
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * showOptions starts the camera with this code, and onActivityResult answers it with the file
     * at photoPath.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * showOptions starts the gallery ACTION_PICK with this code, and onActivityResult answers it
     * by reading the returned content Uri.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Written by the camera branch of showOptions before the camera starts and read when the
     * result for code 0 comes back, so it must be set before that result arrives.
     */
    private String photoPath;
    private Uri imageUri;

    private String uid;
    private String openRecordUI;
    private RelativeLayout linear_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        this.overridePendingTransition(R.anim.star, R.anim.stop);
        webView = (SystemWebView) findViewById(R.id.webView);
        initShow();
        // Permission prompts start as the screen opens, before any file chooser can need the
        // camera or storage.
        applyWritePermission();
        linear_user = (RelativeLayout) findViewById(R.id.linear_user);
        url = getIntent().getStringExtra("url");
        // Has to run before getUrlByMenu overwrites url, since it matches the bare key; a missing
        // "url" extra makes url null and url.equals throws NullPointerException.
        setfixname();//设置固定标题
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("dataid");
        openRecordUI = SharedPreferencesUtil.getString(context, "openRecordUI", "");
        isEnabled = getIntent().getStringExtra("isEnabled");
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebChromeClient(new SystemWebChromeClient(new SystemWebViewEngine(webView)));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        CordovaUtil.initWebView(this, webView, cordovaInterface);
        // For url "Setting" and id "42" the result is Config.getUrlByMenu("Setting") +
        // "Setting?data=42"; a missing "id" extra gives "?data=null".
        url = getUrlByMenu(url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("onPageFinished", "onPageFinished");
                // Each finished page load re-sends the current track id, so the page's list shows
                // the item that is playing even after navigation or reload.
                changeDetailslist(musicid);/*加载页面后列表播放样式更改*/
                Stateplay(musicid, "1");
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("onPageFinished", "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {/*网页内点击跳转链接*/
                // Every navigation the page requests opens WebBrowserActivity, and returning true
                // keeps this WebView on its current page.
                Intent intent = new Intent(CommonWebActivity.this, WebBrowserActivity.class);
                IntentObjectPool.putStringExtra(intent, "url", url);
                startActivity(intent);
                return true;
            }
        });
        /*
         * 监听键盘弹出隐藏事件
         * */
        linear_user.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //获取根元素在窗体的不可视区域高度(被遮挡的高度)
            int rootInvisibleHeight = linear_user.getRootView().getHeight() - linear_user.getHeight();
            // The gap is the root view height minus linear_user's height; 200 px marks the
            // keyboard as open. With a root of 2000 and linear_user at 1200, 800 at density 2
            // sends keyboardUp(400).
            if (rootInvisibleHeight > 200) {
                if (!RootView) {
                    RootView = true;
                    webView.loadUrl("javascript:keyboardUp(" + rootInvisibleHeight / Util.getScreenDensity(this) + ")");
                }
            } else {
                if (RootView) {
                    RootView = false;
                    webView.loadUrl("javascript:keyboardDown()");
                }
            }
        });

    }

    /*
     * 设置固有名字情况
     * */
    private void setfixname() {
        // The keys are distinct literals, so at most one branch matches; an empty key gets name13
        // and any other key leaves the title as it was.
        if (url.equals("ResetPasswordVerify")) {//重置密码验证
            this.setScreenName(getString(R.string.Ac_CommonWeb_name1));
        }
        if (url.equals("Setting")) {//设置
            this.setScreenName(getString(R.string.Ac_CommonWeb_name2));
        }
        if (url.equals("Registration")) {//注册
            this.setScreenName(getString(R.string.Ac_CommonWeb_name3));
        }
        if (url.equals("PersonalData")) {
            this.setScreenName(getString(R.string.Ac_CommonWeb_name4));
        }
        if (url.equals("audio-comment-list")) {//评论列表
            this.setScreenName(getString(R.string.Ac_CommonWeb_name5));
        }
        if (url.equals("OfficialAccountsHome")) {
            this.setScreenName(getString(R.string.Ac_CommonWeb_name6));
        }
        if (url.equals("PlayList")) {
            this.setScreenName(getString(R.string.Ac_CommonWeb_name7));
        }
        if (url.equals("search-page")) {//搜索页面
            this.setScreenName(getString(R.string.Ac_CommonWeb_name8));
        }
        if (url.equals("MyRelease")) {//我发布的
            this.setScreenName(getString(R.string.Ac_CommonWeb_name9));
        }
        if (url.equals("MyReleasePlayList")) {
            this.setScreenName(getString(R.string.Ac_CommonWeb_name10));
        }
        if (url.equals("MyCollection")) {//我的收藏
            this.setScreenName(getString(R.string.Ac_CommonWeb_name11));
        }
        if (url.equals("HistoryRecords")) {//我的历史记录
            this.setScreenName(getString(R.string.Ac_CommonWeb_name12));
        }
        if (url.equals("")) {
            this.setScreenName(getString(R.string.Ac_CommonWeb_name13));
        }
    }

    /**
     * web中列表点击的摇一摇动画播放
     *
     * @param musics 音乐id
     * @param state  1播放    2暂停
     */
    private void Stateplay(String musics, String state) {
        // Stateplay("7", "2") sends javascript:isListClick('7','2'); the ids go straight into the
        // single-quoted JavaScript string.
        String javascript = "javascript:" + "isListClick(" + "'" + musics + "','" + state + "')";
        Log.i("Stateplay", javascript);
        webView.loadUrl(javascript);
    }

    /*
     * 切换列表的图标变成正在播放用户
     *
     * */
    private void changeDetailslist(String musicid) {
        // The one-argument call to the same page function marks the list row for musicid without
        // passing a play state.
        String javascript = "javascript:" + "isListClick(" + "'" + musicid + "')";
        Log.i("changeDetailslist", javascript);
        webView.loadUrl(javascript);
    }

    /**
     * 用于选择打开显示的页面
     */
    private String getUrlByMenu(String menu) {
        String m = menu;
        // The menu key is used twice: once to pick the base from Config and once as the path,
        // followed by the id as the data query.
        return Config.getUrlByMenu( m ) + m + "?data=" + id;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not read; the only effect is to resend the current track as playing.
        Stateplay(musicid, "1");
        Log.i("Usernumweb", "onNewIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("PhoneGapBaseActivity", "onDestroy");
        InputTool.removeListener();
        // Child views are removed before destroy so the WebView is torn down empty.
        webView.removeAllViews();
        webView.destroy();
    }
    /*
     * 初始化显示
     * */
    protected void initShow() {
        // The floating player view is always created, but it is added to the decor view only when
        // context is none of the listed activity types.
        floatWindowView = new FloatWindowView(this);
        // 视频以及当前活动不用到
        if (context instanceof AudioDetailActivity ||
                context instanceof VideoActivity ||
                context instanceof FirstStartActivity ||
                context instanceof StartupActivity ||
                context instanceof MainActivity ||
                context instanceof LoginActivity ||
                context instanceof WebBrowserActivity) {
        } else {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(floatWindowView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK sees every result first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // On cancel the pending callback gets a one-element answer, a Uri from new File(""), not
        // null; both fields are then cleared so the next chooser starts with no callback left
        // over.
        if (resultCode == RESULT_CANCELED) {
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(""))});
            } else if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(Uri.fromFile(new File("")));
            }
            mUploadMessageForAndroid5 = null;
            mUploadMsg = null;
            return;
        }
        switch (requestCode) {
            // The camera result comes back here: the photo was written to photoPath, so the answer
            // is a file Uri for that path and the returned intent is not read.
            case REQUEST_CODE_PICK_IMAGE: {
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(photoPath))});
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(Uri.fromFile(new File(photoPath)));
                }
                break;
            }
            // The gallery result comes back here: the returned content Uri is queried for its DATA
            // column and the first row's path is sent as a file Uri.
            case REQUEST_CODE_IMAGE_CAPTURE: {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(intent.getData(), proj, null, null, null);
                cursor.moveToFirst();
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(new File(cursor.getString(cursor.getColumnIndexOrThrow(proj[0]))))});
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(Uri.fromFile(new File(cursor.getString(cursor.getColumnIndexOrThrow(proj[0])))));
                }
                break;
            }
        }
        // Cleared after every non-cancel result, even for codes the switch does not handle, so a
        // later result cannot reach an already answered callback.
        mUploadMessageForAndroid5 = null;
        mUploadMsg = null;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The acceptType filter is not read; both overloads open the same two-choice dialog.
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams par) {
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }


    /**
     * Item 0 opens the gallery and any other index opens the camera; dismissing the dialog hands
     * control to ReOnCancelListener.
     */
    public void showOptions() {
        CharSequence[] items = new CharSequence[2];
        items[0] = getString(R.string.picker_image_folder);
        items[1] = getString(R.string.general_taking_pictures);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle(getString(R.string.general_select_picture));
        builder.setItems(items, (dialog, which) -> {
            if (which == 0) {
                // 相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*"); // 选择图片
                startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);

            } else {
                Uri imageUri = null;
                Intent openCameraIntent;
                // 启动相机程序
                String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                photoPath = FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE + File.separator + format + ".jpg";
                // On Android Q and up the Uri comes from FileUtil's MediaStore helper, and
                // photoPath is re-read from that content Uri so the code 0 result still has a file
                // path to send.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imageUri = FileUtil.getImgeUriAboveQ(context,format);
                    photoPath = FileUtil.getFilePathFromContentUri(imageUri,context);
                }else{
                    File outputImage = new File(photoPath);
                    File destDir = new File(FileUtil.getSDPath(context) +  Config.STORE_PATH + Config.IMAGE);
                    // The image folder is created first so the camera app has somewhere to write
                    // outputImage.
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    // The authority is the package name plus ".fileprovider", which must match a
                    // FileProvider declared for this app or getUriForFile throws.
                    imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outputImage);
                }
                openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                openCameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);
                // The camera is started with code 0, which onActivityResult pairs with photoPath.
                System.gc();
                startActivityForResult(openCameraIntent, REQUEST_CODE_PICK_IMAGE);
            }
        });
        builder.show();
    }

    /**
     * When the picker dialog is cancelled, each pending callback gets null and is cleared, so the
     * page's file input is released without a file.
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

    /*
     * 权限申请
     * */
    private void applyWritePermission() {
        // Runtime checks exist only from Android M; below that nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add( Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add( Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission( Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add( Manifest.permission.CAMERA);
            }
            if (checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add( Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add( Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // A request goes out only when at least one permission is missing, always with request
            // code 0.
            if (permissionList.size() > 0) {
                String permissionss[] = new String[permissionList.size()];
                permissionList.toArray(permissionss);
                requestPermissions(permissionss, 0);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denial messages are gathered into one toast. A READ_EXTERNAL_STORAGE denial matches two
        // branches and adds two lines; a CAMERA denial adds one; then the solution text is
        // appended once at the end.
        StringBuilder buffer = new StringBuilder();
        for (int j = 0; j < permissions.length; j++) {
            // A grant adds no message, so a result where everything was granted shows no toast.
            if (grantResults[j] == PackageManager.PERMISSION_GRANTED){
                if (permissions[j].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                }
            } else {
                if (permissions[j].equals(  Manifest.permission.READ_EXTERNAL_STORAGE) ) {
                    buffer.append(getText(R.string.record_no_permission_write_sdcard));
                    buffer.append("\n");
                }
                /* 相机权限 */
                if (permissions[j].equals(Manifest.permission.CAMERA )) {
                    buffer.append(getText(R.string.no_permission_record));
                    buffer.append("\n");
                }
                /* 写入权限 */
                if (permissions[j].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE )) {
                    buffer.append(getText(R.string.no_permission_record));
                    buffer.append("\n");
                }
                /* 读取权限 */
                if (permissions[j].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    buffer.append(getText(R.string.no_permission_record));
                    buffer.append("\n");
                }
            }
        }
        if (buffer.length() > 0) {
            Toast.makeText(this, buffer.append(getText(R.string.no_permission_solution)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletionListener() {
    }

    @Override
    public void onChange(AudioNews music) {
        // A null track is ignored, so musicid keeps the last known id.
        if (music == null) {
            return;
        }
        // Storing the id first means later Stateplay calls from onPlayerStart, onPlayerPause and
        // the lifecycle methods refer to this track.
        musicid = music.getId();
        changeDetailslist(musicid);
    }

    @Override
    public void onPlayerStart() {
        // State "1" tells the page the track is playing; onPlayerPause sends "2".
        Stateplay(musicid, "1");
    }

    @Override
    public void onPlayerPause() {
        Stateplay(musicid, "2");
    }

    @Override
    public void onPublish(int progress) {
        // Playback progress goes only to the floating player view, not to the page.
        floatWindowView.onPublish(progress);
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    public void onGlobalLayout() {
        // Runs on each layout pass of linear_user while the activity is resumed and switches the
        // floating window between its two layouts according to whether a navigation bar is
        // detected.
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
        Log.i("Usernumweb", "onResume");
        // Added here and removed in onPause, so the activity listens only while visible; the
        // keyboard lambda from onCreate stays attached the whole time.
        linear_user.getViewTreeObserver().addOnGlobalLayoutListener(this);
        Stateplay(musicid, "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Usernumweb", "onPause");
        linear_user.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The pause path also sends state "1", the same as onResume.
        Stateplay(musicid, "1");
    }

    @Override
    protected void onCreateMainView() {

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    public void test(View view) {

    }

    /**
     * return 是否存在导航栏
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {

        boolean show;
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        View decorView = window.getDecorView();
        Configuration conf = context.getResources().getConfiguration();
        if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {  //仅横屏时判断
            View contentView = decorView.findViewById(android.R.id.content);
            show = (point.x != contentView.getWidth());
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            show = (rect.bottom != point.y);
        }
        return show;
    }

    /**
     * Built as a field initializer, so it exists before onCreate passes it to
     * CordovaUtil.initWebView. It shows the loading view when a page starts and hides it when the
     * page finishes or fails, and a failure also shows a network error toast.
     */
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {

        @Override
        public Object onMessage(String id, Object data) {

            if ("onPageStarted".equals(id)) {
                showLoadingView();
                return true;
            }
            if ("onReceivedError".equals(id)) {
                showToastMessage(getString(R.string.occur_network_error),true);
                hideDialog();
                return true;
            }
            if ("onPageFinished".equals(id)) {
                hideDialog();
                return true;
            }
            // Message ids it does not handle go to the default Cordova handling.
            return super.onMessage(id, data);
        }
    };

    @Override
    protected String[] observeNotifications() {
        // Only these two notification names reach processNotifications.
        return new String[]{"com.mivetia.bratania.notification.SCAN_CODE_BACK", "com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN"};
    }

    @Override
    protected void processNotifications(String name, Object data) {
        if ("com.mivetia.bratania.notification.SCAN_CODE_BACK".equals(name) && data instanceof String) {
            try {
                // The scan payload is parsed as JSON; a parse failure is printed and does not stop
                // the call from reaching the base class.
                new JSONObject((String) data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN".equals(name)){
            // Closing the screen pauses any video in the page through its videoPauseButton
            // function.
            webView.loadUrl("javascript:videoPauseButton()");
        }
        // Every notification, handled here or not, is also passed to the base activity.
        super.processNotifications(name, data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen with hardware acceleration; portrait clears
        // fullscreen and forces it off; other orientations change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }
}
