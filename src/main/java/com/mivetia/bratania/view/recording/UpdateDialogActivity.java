/*
 * Shows an app-update prompt built from an UpdateInfo and a current version passed as intent
 * extras. The prompt shows the version name, the update log, and either a note that the APK is
 * already cached or its size in MB. Of the dialog's buttons, OK opens the store listing for a
 * fixed package and then closes the screen, while cancel and ignore only close it. The class also
 * holds a download-and-install path, through URLResourceBSDownload or the inner AsyncTask, that
 * writes the APK to apkStoragePath. That path drives a notification with id 1 and hands the file
 * to the system installer through FileProvider.
 */
package com.mivetia.bratania.view.recording;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.service.biz.URLResourceBSDownload;
import com.mivetia.bratania.core.mode.updatecode.UpdateInfo;
import com.mivetia.bratania.core.util.NetworkMode;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Activity for the update dialog; it handles clicks on its own buttons itself.
 */
public class UpdateDialogActivity extends BaseActivity implements View.OnClickListener {

    private TextView updateContentTV;
    private TextView updateBtn;
    private TextView cancelBtn;
    private TextView ignoreBtn;
    private TextView version_code;
    /**
     * Read from the intent, defaulting to 0 when the extra is absent.
     */
    private int currentVersion;
    private UpdateInfo updateInfo;
    private ImageView wifiView;
    /**
     * Extra keys that initData reads through IntentObjectPool; callers must put the UpdateInfo
     * under PARAM_UPDATE_INFO.
     */
    public static final String PARAM_UPDATE_INFO="param_update_info";
    public static final String PARAM_CURRENT_VERSION="param_current_version";

    /**
     * Cache path keyed on the version code; for version code 42 it is PATH_SYSTEM_CACHE +
     * "/bratania_42.apk". The cached-file check, the download target and the installer all use
     * this one path.
     */
    private String apkStoragePath;

    @Override
    protected String getScreenName() {
        return getString(R.string.Da_Update_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.umeng_update_dialog);
        setTheme(R.style.translucent);
        // initNotify comes before initData, and initComponent must come before initData, because
        // initData writes into the views found there.
        initNotify();
        initComponent();
        initData();
    }

    private void initComponent() {
        wifiView = (ImageView) findViewById(R.id.umeng_update_wifi_indicator);
        updateContentTV=(TextView)findViewById(R.id.umeng_update_content);
        updateBtn=(TextView)findViewById(R.id.umeng_update_id_ok);
        cancelBtn=(TextView)findViewById(R.id.umeng_update_id_cancel);
        ignoreBtn=(TextView)findViewById(R.id.umeng_update_id_ignore);
        version_code=(TextView)findViewById(R.id.version_code);

        updateBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);
    }
    private void initData() {
        // The default here is null, and the next lines dereference updateInfo, so a missing extra
        // throws a NullPointerException.
        updateInfo = (UpdateInfo) IntentObjectPool.getObjectExtra(getIntent(), PARAM_UPDATE_INFO,null);
        currentVersion = IntentObjectPool.getIntExtra(getIntent(), PARAM_CURRENT_VERSION, 0);
        apkStoragePath = Config.PATH_SYSTEM_CACHE +"/bratania_" + updateInfo.getVersionCode() + ".apk";
        // The indicator is visible on any network other than Wi-Fi, including no network.
        if (NetworkMode.getNetworkMode(this) != NetworkMode.NETWORK_WIFI) {
            wifiView.setVisibility(View.VISIBLE);
        } else {
            wifiView.setVisibility(View.GONE);
        }
        setUpdateInfo();
    }



    private void setUpdateInfo() {
        String versionName = updateInfo.getVersionName();
        String apkSize=byteToMB(updateInfo.getApkSize());
        String updateLog=updateInfo.getUpdateLog();


        version_code.setText(versionName);
        String showContent=updateLog;
        File downloadFile=new File(apkStoragePath);
        // If an APK for this version code is already in the cache, the new-version text replaces
        // the download size.
        if(downloadFile.exists()){
            showContent+="\n" +getString(R.string.UMNewVersion)+ versionName + "\n" + "\n";
        }else{
            showContent+="\n\n" + "   "+getString(R.string.UMTargetSize)  + apkSize + "\n";
        }
        updateContentTV.setText(showContent);

    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.umeng_update_id_ok:
                // Uses the inherited context field and a fixed package string, not
                // getPackageName(), so the listing opened does not follow the running build's
                // package id.
                launchAppDetail(context, "com.lt.namespace");
                finish();
                break;
            case R.id.umeng_update_id_cancel:
                finish();
                break;
            case R.id.umeng_update_id_ignore:
                finish();
                break;
        }
    }

    public static void launchAppDetail(Context context, String appPkg) {
        try {
            // A null or empty package returns without opening anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the intent to the store package means startActivity throws when that app is
            // absent; the catch below turns this into a toast.
            intent.setPackage("com.android.vending");
            // NEW_TASK lets this static helper start the activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);


        } catch (Exception e) {
            ToastUtils.show("跳轉應用商店失敗");
        }

    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        URLResourceBSDownload download = new URLResourceBSDownload(context);
        download.setStoragePath(apkStoragePath);
        download.setHttpMethod(2);
        download.setUrl(updateInfo.getApkUrl());
        // On success the progress notification is removed before the installer is launched.
        download.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                clearNotification();
                installApk();
            }
        });

        // On failure the error is logged, the notification is removed and an interrupted message
        // is shown; the partial file is left in place.
        download.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                LogUtil.error("Download apk fault", ex);
                clearNotification();
                showToastMessage(R.string.umeng_common_info_interrupt);
            }
        });
        download.asyncExecute();
    }

    /**
     * Divides by 1024 twice, then keeps one digit after the decimal point by truncation. For
     * example, 3,500,000 bytes gives 3.3378... and "3.3MB", and 5,242,880 bytes gives "5.0MB".
     */
    private String byteToMB(int data) {
        float apkSize=((float)data)/1024/1024;
        String val=apkSize+"";
        int pointIndex=val.indexOf(".");
        val=val.substring(0,pointIndex+2)+"MB";
        return val;
    }

    /**
     * install apk
     */
    protected void installApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared with getPackageName() +
        // ".fileprovider", or getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(apkStoragePath)), "application/vnd.android.package-archive");
        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Notification id shared by every notify call here; clearNotification cancels the literal 1,
     * which matches it.
     */
    private final int NOTIFICATION_DOWNLOAD_APK=1;
    private NotificationManager manager;
    private NotificationCompat.Builder mBuilder;
    Notification mNotification;
    private void initNotify(){
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // One builder is kept so the notify helpers and onProgressUpdate change the same
        // notification state.
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent(0))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(context.getApplicationInfo().icon);

    }
    /**
     * The flags argument is not used; it always builds a one-shot PendingIntent with request code
     * 1 around an empty Intent.
     */
    public PendingIntent getDefalutIntent(int flags){
        return PendingIntent.getActivity(this, 1, new Intent(), PendingIntent.FLAG_ONE_SHOT);
    }
    private void showUpdateProgressNotify(){
        mBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.umeng_common_start_patch_notification))
                .setTicker(getString(R.string.umeng_common_start_patch_notification));

        // Determinate bar at 0 of 100, whereas showProgressNotify uses an indeterminate bar.
        mBuilder.setProgress(100, 0, false);
        Notification notification = mBuilder.build();
        // Assigning flags replaces any flags the builder set with ONGOING_EVENT, so the user
        // cannot swipe the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        manager.notify(NOTIFICATION_DOWNLOAD_APK, notification);
    }
    private void showProgressNotify(){
        mBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.umeng_common_start_patch_notification))
                .setTicker(getString(R.string.umeng_common_start_patch_notification));
        mBuilder.setProgress(0, 0, true);
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        manager.notify(NOTIFICATION_DOWNLOAD_APK, notification);
    }
    /**
     * Builds with the platform Notification.Builder under the same id, so it replaces any shown
     * progress notification; FLAG_NO_CLEAR keeps it from being cleared with the others.
     */
    private void createNotification() {
        Notification.Builder builder = new Notification.Builder(UpdateDialogActivity.this);
        builder.setSmallIcon(R.mipmap.app_icon).setTicker(getString(R.string.umeng_common_start_patch_notification))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.umeng_common_start_patch_notification));
        Notification notification = builder.getNotification();
        notification.flags = Notification.FLAG_NO_CLEAR;
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_DOWNLOAD_APK, notification);

    }
    private void clearNotification(){
        // Fetches the manager again before cancelling id 1.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(1);
    }
    /**
     * strings[0] is the APK URL; the body streams it to apkStoragePath and publishes whole-percent
     * progress to the UI thread.
     */
    class MyDownloadAnsy extends AsyncTask<String,Integer,Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         *
         * @param strings 第一个元素为下载地址
         * @return 下载结束后总是返回1
         */
        @Override
        protected Integer doInBackground(String... strings) {
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(strings[0]);     //网络文件路径

                conn = (HttpURLConnection) url.openConnection();

                // Only the connect phase has a timeout; reads use the connection's default.
                conn.setConnectTimeout(5 * 1000);  //连接超时5秒

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    // 根据响应获取文件大小
                    int fileSize=conn.getContentLength();

                    // 获取网络文件的输入流 返回网络文件的输入流对象
                    inputStream = conn.getInputStream();
                    // 设置本地文件存放的路径

                    outputStream = new FileOutputStream(apkStoragePath);  //将网络文件转换为本地文件输出流

                    // Each read takes at most 10 MB at a time into this buffer.
                    byte[] buff = new byte[1024 * 1024 * 10]; //定义的存放网络文件的缓冲区

                    int read=0;//本次读取的字节数

                    long downloadSize=0;//已下载的字节数
                    int present=0;
                    int temp=0;
                    while((read = inputStream.read(buff)) != -1){  //循环读取网络输入流
                        downloadSize+=read;
                        // When the server sends no length (-1), present stays 0 and no progress is
                        // published.
                        if (fileSize>0)
                        {
                            // Multiplying as long before dividing avoids int overflow; 2,500,000
                            // bytes of 10,000,000 gives 25.
                            present=(int) ((downloadSize * 100L) / fileSize);
                        }
                        // Progress is published only when the whole percent changes, not on every
                        // chunk.
                        if(present!=temp){
                            publishProgress(present);  //进度变化时更新
                            temp=present;
                        }
                        outputStream.write(buff, 0, read);//将输入流读取的内容写到输出流
                    }

                    // The same 1 is returned after a non-200 response or an exception, so
                    // onPostExecute gets 1 in every case.
                    return 1; //表示从try下载文件完毕！
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                //关闭资源
                try {
                    // Each stream is closed only if it was opened, and the connection is
                    // disconnected after both.
                    if(inputStream != null)
                        inputStream.close();
                    if(outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(conn != null)
                    conn.disconnect();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Neither result value leads to any action.
            switch (integer){
                case 1:
                    break;
                case 0:
                    break;
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.d("===",""+values[0]);
            super.onProgressUpdate(values);
            // Only the shared builder's progress changes here; nothing calls notify in this
            // method.
            mBuilder.setProgress(100,values[0],false);
            // Reaching 100 percent removes the notification and starts the installer on the saved
            // file.
            if(values[0]==100){
                clearNotification();
                installApk();
            }
        }
    }
}
