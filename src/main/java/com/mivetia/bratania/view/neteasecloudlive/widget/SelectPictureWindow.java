/*
 * Popup shown at the bottom of the activity's window with three rows: camera, album and cancel.
 * Every click dismisses it first. The camera row creates the photo's parent folders and starts the
 * capture app with a FileProvider address for photoPath. The album row starts the photo list, and
 * both results come back through the host activity's onActivityResult.
 */
package com.mivetia.bratania.view.neteasecloudlive.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.mivetia.bratania.widget.selectphoto.PhotoListActivity;

import java.io.File;

/**
 * Bottom popup to take a photo or pick one from the album. The camera writes to photoPath and
 * answers the activity under cameraRequestCode; the album (PhotoListActivity) answers under
 * photoRequestCode with the chosen paths in "PhotoListselectPic".
 */
public class SelectPictureWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final int cameraRequestCode;
    private final int photoRequestCode;
    private final String photoPath;

    public SelectPictureWindow(Context context, int cameraRequestCode, int photoRequestCode, String photoPath) {
        super(View.inflate(context, R.layout.dialog_photo_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // needed for startActivityForResult and for its decor view.
        this.activity = (Activity) context;
        this.cameraRequestCode = cameraRequestCode;
        this.photoRequestCode = photoRequestCode;
        this.photoPath = photoPath;
        View view = getContentView();
        view.findViewById(R.id.linear_pictures).setOnClickListener(this);
        view.findViewById(R.id.linear_album).setOnClickListener(this);
        view.findViewById(R.id.linear_dismiss).setOnClickListener(this);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void showPopWdByLocation() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the cancel row needs no branch of its own.
        dismiss();
        int id = v.getId();
        if (id == R.id.linear_pictures) {
            File photo = new File(photoPath);
            // mkdirs makes the folders for photoPath so the camera app has somewhere to write; a
            // path with no parent skips this step.
            if (photo.getParentFile() != null) {
                photo.getParentFile().mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
            activity.startActivityForResult(intent, cameraRequestCode);
        } else if (id == R.id.linear_album) {
            activity.startActivityForResult(new Intent(activity, PhotoListActivity.class), photoRequestCode);
        }
    }
}
