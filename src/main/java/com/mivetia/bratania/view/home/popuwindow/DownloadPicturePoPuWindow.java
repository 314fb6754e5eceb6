/*
 * Shows a full-width bottom menu for one image URL. Its download row first dismisses the window,
 * then asks for external storage read and write permission through AndPermission. It downloads the
 * image with DonwloadSaveImg only once permission is granted, and otherwise shows a toast. The
 * cancel row only dismisses.
 */
package com.mivetia.bratania.view.home.popuwindow;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.lt.namespace.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.mivetia.bratania.core.util.DownloadUtil.DonwloadSaveImg;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

import java.util.List;

/**
 * 图片下载
 */

public class DownloadPicturePoPuWindow extends BasePoPuWindow<DownloadPicturePoPuWindow> {

    final String imageUrl;
    final Activity activity;

    public static DownloadPicturePoPuWindow create(Activity activity,String imageUrl){
        return new DownloadPicturePoPuWindow(activity,imageUrl);
    }

    private DownloadPicturePoPuWindow(Activity activity,String imageUrl) {
        this.imageUrl = imageUrl;
        this.activity= activity;
        setContext(activity);
    }

    @Override
    protected void initAttributes() {
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the window spans the width
        // and wraps its height; outside taps close it and the background dims by half.
        setContentView(R.layout.popuwindow_download_picture, -1, -2);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, DownloadPicturePoPuWindow popuWindow) {
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            dismiss();
            // The window is already dismissed here, so the permission callbacks rely only on the
            // stored activity and imageUrl.
            AndPermission.with(activity)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .requestCode(0)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            DonwloadSaveImg.donwloadImg(activity, imageUrl);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            Toast.makeText(activity,activity.getString(R.string.permissions_storage),Toast.LENGTH_SHORT).show();
                        }
                    })
                    .start();
        });
        findViewById(R.id.title_type_cancel).setOnClickListener(v -> dismiss());
    }

}
