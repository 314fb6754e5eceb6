package com.mivetia.bratania.widget.cameralibrary.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the camera and the photo pickers keep their files.
 */
public class FileUtil {

    /**
     * The app's storage root: its folder on external storage, or its internal files folder when
     * there is no external storage.
     */
    public static String getSDPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // This can still be null when the storage is not usable, and the internal folder below
            // covers that.
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Android 10 and later: a new entry in the shared pictures collection, named name.jpg, for the
     * camera app to write into.
     */
    public static Uri getImgeUriAboveQ(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // RELATIVE_PATH exists only from Android 10. The insert gives null when the resolver
        // refuses the row.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The file path behind a media content uri, or null when the provider does not tell it.
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks this
        // column, which is caught below.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            // the provider has no file path column
        }
        return null;
    }

    /**
     * Writes the bitmap as a JPEG named after the current time into dir; returns its path, or null
     * when it could not be written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap, Context context) {
        File folder = new File(dir);
        // A folder that is missing and cannot be made gives null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // Named from the millisecond clock; bitmap must not be null.
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
