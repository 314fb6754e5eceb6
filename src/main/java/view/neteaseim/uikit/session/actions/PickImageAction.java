/*
 * Offers a dialog to take a photo or choose one from the album, then hands the resulting file path
 * to SendImageHelper, whose callback passes a File to the subclass's onPicked. onClick must run
 * before a camera result arrives. It sets photoPath, which is both the place the camera writes to
 * and the path read back on request code 103.
 */
package view.neteaseim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.widget.cameralibrary.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import view.neteaseim.uikit.common.ui.dialog.CustomAlertDialog;
import view.neteaseim.uikit.session.helper.SendImageHelper;

/**
 * 拍照或从相册选择图片
 */

public abstract class PickImageAction extends BaseAction {

    /**
     * Set on each onClick; holds the expected camera output path between launching the camera and
     * handling its result.
     */
    private String photoPath;

    protected PickImageAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {

        Activity context = getActivity();

        // The yyyyMMddHHmmss pattern gives a 14-digit name at one-second resolution, so two clicks
        // within the same second reuse the same file name.
        String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        photoPath = FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE
                + File.separator + photoName + ".jpg";

        Uri imageUri;
        // From Android Q on, the capture target is a MediaStore Uri, and photoPath is resolved from
        // that Uri. Before Q, the target is a plain file given through the FileProvider, and its
        // folder is created first if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = FileUtil.getImgeUriAboveQ(context,photoName);
            photoPath = FileUtil.getFilePathFromContentUri(imageUri,context);
        }else {
            File file = new File(photoPath);
            File pathFile = new File(FileUtil.getSDPath(context) + Config.STORE_PATH + Config.IMAGE);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }

        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle(getTitleId());
        Uri photoPathUri = imageUri;
        dialog.addItem(context.getString(R.string.input_panel_take), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to the prepared Uri instead
                // of returning it in the result Intent, which is why the result handler reads
                // photoPath rather than data.
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoPathUri);
                takeIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 0.1);
                System.gc();
                context.startActivityForResult(takeIntent, makeRequestCode(103));
            }
        });
        dialog.addItem(context.getString(R.string.choose_from_photo_album), () -> {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
            openAlbumIntent.setType("image/*");
            context.startActivityForResult(openAlbumIntent, makeRequestCode(104));
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results carry no path, so the stored photoPath is used; album results are
        // resolved from the returned Uri.
        if (requestCode == 103) {
            sendImageAfterSelfImagePicker(photoPath);
        } else if (requestCode == 104) {
            onPickImageActivityResult(data);
        }
    }

    private void onPickImageActivityResult(Intent data) {
        String proj[] = {MediaStore.Images.Media.DATA};
        // Queries the MediaStore DATA column of the picked Uri to get a file-system path, reading
        // only the first row.
        Cursor cursor = getActivity().getContentResolver().query(data.getData(), proj, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(proj[0]));
        sendImageAfterSelfImagePicker(path);
    }

    private void sendImageAfterSelfImagePicker(final String path) {
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), path, file -> onPicked(file));
    }

    protected abstract void onPicked(File file);
}
