/*
 * Scans QR codes with the camera, or decodes one from a gallery image, and routes the decoded text
 * to another screen. A camera result that starts with "http" opens in WebBrowserActivity. JSON
 * with type "2" joins an IM team, logging in first when the IM client is not logged in, and then
 * opens the team chat. Type "3" opens H5YPActivity, and any other text goes to the exchange page.
 * The camera is started in onStart, stopped in onStop and released in onDestroy, and scanCallback
 * from the intent receives the raw text for every non-empty result except type "2".
 */
package com.mivetia.bratania.view.ZXingCode;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.FileUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import view.neteaseim.main.ui.ChatActivity;

/**
 * Implements QRCodeView.Delegate to receive camera decode results, and
 * EasyPermissions.PermissionCallbacks so permission answers are forwarded to EasyPermissions.
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate , EasyPermissions.PermissionCallbacks {
    private static final String TAG = ScanActivity.class.getSimpleName();
    private QRCodeView mQRCodeView;
    /**
     * Identifies the image-picker result in onActivityResult; no other request code is handled
     * there.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    private String callbackId;
    /**
     * Read from the intent's object pool and null when the starter passed none; each use checks
     * for null.
     */
    private ScanCallback scanCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // Clears fullscreen so that the status bar, whose colour is set on the next line, is
        // visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        setScreenName(getString(R.string.Ac_Scan_name));
        // The layout's zxingview must be a ZXingView, or this cast throws.
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        this.callbackId = getIntent().getStringExtra("callbackId");
        this.scanCallback = (ScanCallback) IntentObjectPool.getObjectExtra(getIntent(),"callback",null);
    }

    @Override
    protected void onCreateMainView() {

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera calls below run whatever the permission outcome is; when the permissions are
        // already held, this call has started the camera itself.
        requestCodeQRCodePermissions();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot(); // 开始识别
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key-down events are consumed here; only Back does
        // anything, and it finishes the activity.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onStop() {
        // Releases the camera before super so it is free while the activity is stopped.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Recognition is restarted at once, so the camera keeps scanning while the routing below
        // starts the next screen.
        mQRCodeView.startSpot(); // 开始识别
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, getString(R.string.Ac_Scan_not_results), Toast.LENGTH_SHORT).show();
        } else {
            // "https" also starts with "http", so any http or https text goes to the browser, and
            // the activity finishes.
            if ( result.startsWith("https") || result.startsWith("http")) {
                Intent intent = new Intent(context, WebBrowserActivity.class);
                IntentObjectPool.putStringExtra(intent, "xieyi_url", result);
                startActivity(intent);
                finish();
            } else {
                try {
                    // Text that is not a JSON object throws JSONException and ends up on the
                    // exchange page.
                    JSONObject json = new JSONObject(result);
                    // opt returns null for a missing key, so JSON without both "type" and "value"
                    // goes to the exchange page.
                    if(json.opt("type")!=null && json.opt("value")!=null){
                        // Objects.equals matches only the string "2": for {"type":2,"value":"x"}
                        // opt returns an Integer, this test fails, and the code goes to the
                        // exchange page.
                        if(Objects.equals(json.opt("type"), "2")) {
                            // A group's code: joins the group (after the IM login when it is not
                            // logged in), which opens its chat; scanCallback below is not notified
                            // for this type.
                            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                                applyJoinTeam(json.optString("value"));
                            } else {
                                // Without stored login info the user is sent to LoginActivity, and
                                // the team is not joined.
                                LoginInfo login = BrataniaApplication.nimLoginInfo();
                                if (login != null) {
                                    NIMClient.getService(AuthService.class).login(login)
                                            .setCallback(new JoinTeamLoginCallback(this, json));
                                } else {
                                    startActivity(new Intent(context, LoginActivity.class));
                                }
                            }
                            // Returning here skips the scanCallback notification below.
                            return;
                        } else if(Objects.equals(json.opt("type"), "3")){
                            Intent intent = new Intent(context, H5YPActivity.class);
                            intent.putExtra("id",DescPassUtils.encode(json.optString("value")));
                            intent.putExtra("url","PersonalCenterHome");
                            context.startActivity(intent);
                            // finish() does not stop this method, so scanCallback is still
                            // notified after this branch.
                            finish();
                        }else {
                            /**
                             * 进入到兑换
                             * */
                            ShoppingDetailActivity(result);
                        }
                    } else {
                        //兑换api
                        ShoppingDetailActivity(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShoppingDetailActivity(result);
                }
            }
            
            // Reached for web links, type "3" and exchange codes, after finish() has already been
            // requested.
            if (scanCallback != null) {
                this.scanCallback.scanSuccess(result);
            }
        }
    }

    /**
     * Sends a join request with a null postscript. On success it opens ChatActivity with chatType
     * 2 and the team id as "account", then finishes. Failures and exceptions are ignored and the
     * scanner stays open.
     */
    final void applyJoinTeam(final String value){
        NIMClient.getService(TeamService.class).applyJoinTeam(value, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                Intent intent = new Intent(ScanActivity.this, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("account", value);
                startActivity(intent);
                finish();
            }
            @Override
            public void onFailed(int i) {}
            @Override
            public void onException(Throwable throwable) {}
        });
    }

    /**
     * Builds the exchange URL from exchange_url, the encoded result and the current user's server
     * id. For example, the result "A B&C" becomes "?code=A%20B%26C&uid=…", so the code text cannot
     * break the query string. Starts ShoppingDetailActivity and finishes this activity.
     */
    public void ShoppingDetailActivity(String result){
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        IntentObjectPool.putStringExtra(intent, "url", BrataniaApplication.getInstance().exchange_url + "?code=" + Uri.encode(result) + "&uid=" + NMApplicationContext.getInstance().getCurrentUser().getServerId());
        IntentObjectPool.putStringExtra(intent, "title", getString(R.string.Ac_Scan_exchange));
        IntentObjectPool.putStringExtra(intent, "btn_icon", "");
        IntentObjectPool.putStringExtra(intent, "btn_word", "");
        IntentObjectPool.putStringExtra(intent, "need_refresh", "");
        startActivity(intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * Back goes through onBackPressed. The gallery button asks for any image via
     * ACTION_GET_CONTENT, and the result comes back under code 666.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navBackButton:
                onBackPressed();
                break;
            case R.id.choose_qrcde_from_gallery:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a successful gallery pick is decoded; a cancelled pick or any other request is
        // passed straight to super.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // The decoder needs a file path, so the content Uri is resolved to one first.
            final String img_path = FileUtils.getFilePathByUri(this, data.getData());
            mQRCodeView.showScanRect();
            // Decoding runs in doInBackground off the main thread; onPostExecute shows the outcome
            // on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode(img_path);
                }

                @Override
                protected void onPostExecute(String result) {
                    // TextUtils.isEmpty treats both null and "" as no code found.
                    if (TextUtils.isEmpty(result)) {
                        showToastMessage(getString(R.string.no_drcode));
                    } else {
                        vibrate();
                        // Unlike a camera scan, a gallery result always goes to the exchange page,
                        // and scanCallback is not notified.
                        Intent intent = new Intent(context, ShoppingDetailActivity.class);
                        IntentObjectPool.putStringExtra(intent, "url", BrataniaApplication.getInstance().exchange_url + "?code=" + Uri.encode(result) + "&uid=" + NMApplicationContext.getInstance().getCurrentUser().getServerId());
                        IntentObjectPool.putStringExtra(intent, "title", getString(R.string.Ac_Scan_exchange));
                        IntentObjectPool.putStringExtra(intent, "btn_icon", "");
                        IntentObjectPool.putStringExtra(intent, "btn_word", "");
                        IntentObjectPool.putStringExtra(intent, "need_refresh", "");
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();
        }
        // Called for every result, including the handled gallery pick.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions dispatches to onPermissionsGranted/onPermissionsDenied and to the
        // @AfterPermissionGranted method for code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // hasPermissions is true only when both permissions are granted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Shows the rationale string and requests both permissions under code 1; the camera
            // starts later through @AfterPermissionGranted.
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_CAMERA_WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            mQRCodeView.startCamera();
            mQRCodeView.showScanRect();
            mQRCodeView.startSpotAndShowRect();
        }
    }
}
