/*
 * Hosts a Cordova web view that loads a bundled HTML page listing all replies for one comment,
 * chosen by the cid and tid intent extras, and keeps that page in step with native state. Audio
 * player callbacks, page loads and onResume/onPause push the current track id and play state into
 * the page through javascript: URLs, and the play state is stored under the musictype preference
 * key so later reads pick it up. A layout listener compares root and content heights to tell the
 * page when the soft keyboard opens or closes. File uploads requested by the page open a
 * gallery-or-camera dialog whose result goes back through whichever ValueCallback the chrome
 * client supplied. A broadcast receiver reloads the page when a broadcast with DATA equal to
 * CommentDialog arrives.
 */
package com.mivetia.bratania.view.web_view;

import android.Manifest;
import android.app.Activity;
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
 * Acts as the chrome client's file-chooser callback, the audio player's event listener, and,
 * between onResume and onPause, a layout listener on linear_user that switches the float window's
 * layout with the navigation bar.
 */
public class CommentDetailsWebActivity extends PhoneGapBaseActivity implements SystemWebChromeClient.OpenFileChooserCallBack, newPlayerEventListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Pending callback from the single-Uri chooser path; cleared once it has been answered or the
     * dialog is cancelled.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending callback from the Uri[] chooser path; when both fields are set, onActivityResult
     * answers this one and clears both.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * The camera intent is launched with this code (0) and the gallery intent with
     * REQUEST_CODE_IMAGE_CAPTURE (1); onActivityResult branches on these values, not on the names.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private String url;
    /**
     * cid and tid are overwritten in onCreate by the intent extras, so they become null when an
     * extra is absent, before getUrlByMenu packs them into the URL.
     */
    private String cid = "";
    private String tid = "";
    private String isEnabled = "";
    /**
     * Path of the camera output file, set when the camera item is chosen and read back in
     * onActivityResult for request code 0.
     */
    private String photoPath;
    private RelativeLayout linear_user;
    /**
     * Id of the current track, set only in onChange; until then it is null and reaches the page as
     * the text null through string concatenation.
     */
    private String musicid;
    /**
     * Play state sent to the page: "1" while playing, "2" when paused, or whatever is stored under
     * the musictype key when the activity resumes.
     */
    private String musictype;
    private String openRecordUI;
    /**
     * The same value builds the receiver's IntentFilter and is checked again inside MsgReceiver.
     */
    private String BROADCAST_ACTION = "com.M_xang.broadcast";

    /**
     * Registered in onCreate; reloads the web view only when the DATA extra equals CommentDialog,
     * and any other broadcast with this action is just logged.
     */
    public class MsgReceiver extends BroadcastReceiver {
        //重写onRecive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_ACTION)) {
                String data = intent.getStringExtra("DATA");
                // DATA may be missing, in which case it is null here and the page is not reloaded.
                Log.i("BROADCAST_ACTION", String.valueOf(data));
                //刷新评论列表
                if ("CommentDialog".equals(data)) {
                    // A reload fires onPageFinished again, which re-sends the track id and play
                    // state to the fresh page.
                    webView.reload();
                }
            }
        }
    }

    /**
     * True while the keyboard counts as open; it makes the layout lambda send keyboardUp and
     * keyboardDown once per transition instead of on every layout pass.
     */
    boolean RootView = false;
    /**
     * Handed to CordovaUtil.initWebView; the three page lifecycle ids drive the loading view here
     * and return true, while every other message id goes to the base implementation.
     */
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object data) {
            // 界面开始
            if ("onPageStarted".equals(id)) {
                showLoadingView();
                return true;
            }
            // 无法连接
            if ("onReceivedError".equals(id)) {
                // 无法加载网页，出现网络异常
                showToastMessage(getString(R.string.occur_network_error), true);
                hideDialog();
                return true;
            }
            // 界面加载完成
            if ("onPageFinished".equals(id)) {
                hideDialog();
                return true;
            }
            return super.onMessage(id, data);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it has to be cleared
                // before full screen can take effect.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.star, R.anim.stop);
        // Permissions are requested up front so storage and camera access can already be granted
        // when the page opens the camera option.
        applyWritePermission();

        // webView is an inherited field; every later step in this method calls into it, so it must
        // be assigned here first.
        webView = (SystemWebView) findViewById(R.id.webView);
        initShow();
        // 接受广播
        MsgReceiver msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        registerReceiver(msgReceiver, filter);

        linear_user = (RelativeLayout) findViewById(R.id.linear_user);
        // Read before getUrlByMenu below, which packs both values into the page URL.
        cid = getIntent().getStringExtra("cid");
        tid = getIntent().getStringExtra("tid");


        openRecordUI = SharedPreferencesUtil.getString(context,"openRecordUI","");

        isEnabled = getIntent().getStringExtra("isEnabled");

        // 滚动条
        webView.setVerticalScrollBarEnabled(true);
        // 设置WebChrome（缺少有关，非法上传也无法打开文件上传选择框）
        webView.setWebChromeClient(new SystemWebChromeClient(new SystemWebViewEngine(webView)));
        // 滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The Cordova wiring must be in place before the URL is built and loaded on the next
        // lines.
        CordovaUtil.initWebView(this,webView,cordovaInterface);
        url = getUrlByMenu();
        webView.loadUrl(url);

        // Replaces any WebViewClient set earlier on this view, including one installed by
        // CordovaUtil.initWebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("onPageFinished","onPageFinished");
                // After each load the page gets the track id, then its play state: "1" when the
                // stored musictype is 1, otherwise "2", so an empty or missing preference is sent
                // as paused.
                changeDetailslist(musicid);
                if(SharedPreferencesUtil.getString(CommentDetailsWebActivity.this,"musictype","")
                        .equals("1")){
                    Stateplay(musicid,"1");
                }else{
                    Stateplay(musicid,"2");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("onPageFinished","onPageStarted");
                super.onPageStarted(view, url, favicon);
            }
        });

        // A gap above 200 px between the root view height and linear_user's height counts as the
        // keyboard being open. Example: root 2200 and linear_user 1400 give 800, and with a
        // density of 2 the page receives keyboardUp with about 400, the height in dp. This lambda
        // stays attached for the activity's life, unlike the listener added in onResume.
        linear_user.getViewTreeObserver().addOnGlobalLayoutListener(()->{

            int heightDiff = linear_user.getRootView().getHeight() - linear_user.getHeight();
            if ((heightDiff > 200)  && RootView == false) {
                RootView = true;
                // js访问
                webView.loadUrl("javascript:keyboardUp(" + ((heightDiff) / Util.getScreenDensity(this)) + ")");
            }else if(heightDiff <= 200 && RootView == true){
                RootView = false;
                webView.loadUrl("javascript:keyboardDown()");
            }
        }) ;
    }
    /**
     * 获取应用版本名
     */
    public static String getVerName(Context context){
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 通知网页当前音频及其播放状态
     */
    private void Stateplay(String musicid,String isClick) {

        String tempstr = "javascript:isListClick('" + musicid + "','"+isClick+"')";
        Log.i("Stateplay",tempstr);
        webView.loadUrl(tempstr);
    }

    /**
     * Calls the same page function as Stateplay with only the id, so the second argument is
     * undefined on the JavaScript side.
     */
    private void changeDetailslist(String Id) {

        String tempstr = "javascript:isListClick('" + Id + "')";
        Log.i("changeDetailslist",tempstr);
        webView.loadUrl(tempstr);
    }

    /**
     * 根据参数加载指定菜单
     */
    private String getUrlByMenu() {

        String recommend = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("cid", cid);
            obj.put("tid", tid);
            Log.i("menuUrl", obj.toString());
            recommend = "file:///android_asset/VideoPage/index.html#ViewAllReplies?data="
                    + DescPassUtils.encode(obj.toString());
            Log.i("recommend", recommend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommend;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Stateplay(musicid,musictype);
        Log.i("Usernumweb","onNewIntent");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("PhoneGapBaseActivity","onDestroy");
        InputTool.removeListener();
        webView.removeAllViews();
        webView.destroy();

    }

    //展示控件，浮窗--------开始-----
    @Override
    protected void onCreateMainView() {
    }

    /**
     * Builds a new FloatWindowView on each call and adds it to the decor view unless the inherited
     * context field is one of the listed activity types, in which case the view is created but not
     * attached.
     */
    protected void initShow() {
        floatWindowView = new FloatWindowView(this);
        if (context instanceof VideoActivity ||
                context instanceof FirstStartActivity ||
                context instanceof StartupActivity ||
                context instanceof MainActivity ||
                context instanceof LoginActivity ||
                context instanceof com.mivetia.bratania.view.firststart.WebBrowserActivity) {
        } else {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(floatWindowView);
        }
    }

    @Override
    public void onChange(AudioNews audio) {
        if (audio == null) {
            return;
        }
        // Each audio change calls initShow again, which replaces the FloatWindowView in the
        // decor view with a new one.
        musicid = audio.getId();
        // The page is told about the new track before the float window is rebuilt.
        changeDetailslist(musicid);
        if (floatWindowView != null && floatWindowView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatWindowView.getParent()).removeView(floatWindowView);
        }
        initShow();
    }

    /**
     * No action is taken for these player events.
     */
    @Override
    public void onCompletionListener() {

    }

    public void test(View view) {

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    public void onBufferingUpdate(int msg) {

    }

    @Override
    public void onTimer(long value) {

    }


    /**
     * Start, pause and progress each store the new state under the musictype key before sending
     * it, so onPageFinished and onResume read back the latest value.
     */
    @Override
    public void onPlayerStart() {
        musictype = "1";
        SharedPreferencesUtil.putString(CommentDetailsWebActivity.this,"musictype",musictype);
        Stateplay(musicid,musictype);
    }

    @Override
    public void onPlayerPause() {
        musictype = "2";
        SharedPreferencesUtil.putString(CommentDetailsWebActivity.this,"musictype",musictype);
        Stateplay(musicid,musictype);
    }

    /**
     * Progress also marks the track as playing and forwards the value to the float window, which
     * initShow has already created in onCreate.
     */
    @Override
    public void onPublish(int progress) {
        musictype = "1";
        SharedPreferencesUtil.putString(CommentDetailsWebActivity.this,"musictype",musictype);
        Stateplay(musicid,musictype);
        floatWindowView.onPublish(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        UMShareAPI.get(CommentDetailsWebActivity.this).onActivityResult(requestCode, resultCode, intent);

        // Unlike the dialog cancel in ReOnCancelListener, a cancelled activity answers the
        // callback with a Uri built from new File rather than with null.
        if (resultCode == Activity.RESULT_CANCELED) {
            // Only one of the two callbacks is answered: the array form takes priority when both
            // are set, and both fields are then cleared.
            if (mUploadMessageForAndroid5 != null) {
                Uri[] uris = new Uri[1];
                uris[0] = Uri.fromFile(new File(""));
                mUploadMessageForAndroid5.onReceiveValue(uris);
            } else if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(Uri.fromFile(new File("")));
            }
            mUploadMessageForAndroid5 = null;
            mUploadMsg = null;
            return;
        }
        switch (requestCode) {
            // Code 0 comes from the camera launch: the photo was written to the output Uri, so the
            // result is built from photoPath, not from the returned intent.
            case REQUEST_CODE_PICK_IMAGE:
                if (mUploadMessageForAndroid5 != null) {
                    Uri[] uris = new Uri[1];
                    uris[0] = Uri.fromFile(new File(photoPath));
                    mUploadMessageForAndroid5.onReceiveValue(uris);
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(Uri.fromFile(new File(photoPath)));
                }
                mUploadMessageForAndroid5 = null;
                mUploadMsg = null;
                break;

            // Code 1 comes from the gallery pick: the chosen content Uri is resolved through
            // MediaStore's DATA column to a file path and returned as a file Uri. This needs
            // intent.getData() to be non-null and the query to return a row.
            case REQUEST_CODE_IMAGE_CAPTURE:
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getContentResolver().query(intent.getData(), proj, null, null, null);
                actualimagecursor.moveToFirst();
                if (mUploadMessageForAndroid5 != null) {
                    Uri[] uris = new Uri[1];
                    uris[0] = Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(proj[0]))));
                    mUploadMessageForAndroid5.onReceiveValue(uris);
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(Uri.fromFile(new File(actualimagecursor.getString(actualimagecursor.getColumnIndexOrThrow(proj[0])))));
                }
                mUploadMessageForAndroid5 = null;
                mUploadMsg = null;
                break;

            default:
                break;
        }

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

        mUploadMsg = uploadMsg;
        showOptions();
        getVerName(this);
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = filePathCallback;
        showOptions();
    }


    /**
     * Item 0 launches the gallery with code 1 and item 1 the camera with code 0, matching the
     * branches in onActivityResult; cancelling the dialog answers the callback with null through
     * ReOnCancelListener.
     */
    public void showOptions() {

        CharSequence[] items = {getString(R.string.picker_image_folder), getString(R.string.general_taking_pictures)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle(getString(R.string.general_select_picture));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                        intentFromGallery.setType("image/*");
                        startActivityForResult(intentFromGallery, REQUEST_CODE_IMAGE_CAPTURE);
                        break;

                    case 1:
                        // The file name is the local time to the second, so a photo taken at
                        // 14:05:09 has 140509 as the last six digits before .jpg.
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = new Date();
                        String timestamp = timeStampFormat.format(date);
                        photoPath = FileUtil.getSDPath(context)
                                + Config.STORE_PATH
                                + Config.IMAGE
                                + File.separator + timestamp + ".jpg";
                        Uri imageUri;
                        // 兼容android 10
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imageUri = FileUtil.getImgeUriAboveQ(context,timestamp);
                            photoPath = FileUtil.getFilePathFromContentUri(imageUri, context);
                        } else {
                            File file = new File(photoPath);
                            File photoDir = new File(FileUtil.getSDPath(context)
                                    + Config.STORE_PATH
                                    + Config.IMAGE);
                            // Before API 29 the directory must exist before the camera app writes
                            // to the file.
                            if (!photoDir.exists()) {
                                photoDir.mkdirs();
                            }
                            // Earlier versions share the file through the authority packageName +
                            // .fileprovider, which must be declared in the manifest with a
                            // matching path for getUriForFile to succeed.
                            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);;
                        }
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intentFromCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);

                        System.gc();

                        // photoPath is already set at this point; onActivityResult reads it when
                        // code 0 returns.
                        startActivityForResult(intentFromCapture, REQUEST_CODE_PICK_IMAGE);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Answers each pending callback with null and clears it, so a dismissed dialog still resolves
     * the page's file request.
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

    /********************照相功能权限检测*************************/
    private void applyWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            //进行权限请求
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (list.size() > 0) {
                String[] permissions = new String[list.size()];
                list.toArray(permissions);
                requestPermissions(permissions, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                }
            } else {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    builder.append(getText(R.string.record_no_permission_write_sdcard));
                    builder.append("\n");
                }
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    builder.append(getText(R.string.no_permission_record));
                    builder.append("\n");
                }
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    builder.append(getText(R.string.no_permission_record));
                    builder.append("\n");
                }
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    builder.append(getText(R.string.no_permission_record));
                    builder.append("\n");
                }
            }

        }
        if (builder.length() > 0) {
            builder.append(getText(R.string.no_permission_solution));
            Toast.makeText(this, builder.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(SharedPreferencesUtil.getString(CommentDetailsWebActivity.this,"reload","").equals("reload")){
            webView.reload();
        }
        Log.i("Usernumweb","onResume");
        musictype = SharedPreferencesUtil.getString(this,"musictype","");
        Stateplay(musicid,musictype);
        linear_user.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Usernumweb","onPause");

        linear_user.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Stateplay(musicid,musictype);
    }

    @Override
    public void onGlobalLayout() {
        boolean showNav = checkNavigationBarShow(this, getWindow());
        if (showNav) {
            Log.i("isNavigationBarShow", "显示");
            floatWindowView.showlinrear();
        } else {
            floatWindowView.chowlinrear();
            Log.i("isNavigationBarShow", "隐藏");
        }
    }

    /**
     * 检测底部虚拟按键栏是否显示
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        View decorView = window.getDecorView();
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View content = decorView.findViewById(android.R.id.content);
            return realSize.x != content.getWidth();
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            return rect.bottom != realSize.y;
        }
    }
    //展示控件，浮窗--------结束-----

    @Override
    protected String[] observeNotifications() {
        // These names are the ones handled in processNotifications below.
        return new String[]{
                "com.mivetia.bratania.notification.SCAN_CODE_BACK",
                "com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN"
        };
    }

    @Override
    protected void processNotifications(String name, Object data) {
        if ("com.mivetia.bratania.notification.SCAN_CODE_BACK".equals(name) && data instanceof String) {
            String res = (String) data;
            try {
                JSONObject object = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN".equals(name)){
            webView.loadUrl("javascript:videoPauseButton()");
        }
        super.processNotifications(name, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            bundle.putString("commweb", "commweb");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
