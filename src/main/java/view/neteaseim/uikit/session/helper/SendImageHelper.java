package view.neteaseim.uikit.session.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picked picture for sending: a copy scaled down to at most 1280 pixels a side.
 */
public class SendImageHelper {

    private static final int MAX_EDGE = 1280;

    public interface Callback {
        void sendImage(File file);
    }

    /** Scales the picture off the main thread and hands the file to the callback on it. */
    public static void sendImageAfterSelfImagePicker(final Activity activity, final String path, final Callback callback) {
        // Checked on the calling thread so the toast can show at once.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Toast.makeText(activity, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Decoding and writing run on a new thread, and the callback goes back to the UI thread.
        // The activity is held until then.
        new Thread(() -> {
            final File file = scaled(activity, new File(path));
            activity.runOnUiThread(() -> callback.sendImage(file));
        }).start();
    }

    /** The scaled copy in the cache folder, or the file itself when it is small or no picture. */
    private static File scaled(Activity activity, File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        // A file that is not a picture reports -1 bounds, so it is returned unchanged.
        int edge = Math.max(bounds.outWidth, bounds.outHeight);
        if (edge <= MAX_EDGE) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Picks the largest power of two that keeps the long edge at or above MAX_EDGE. For 5000
        // px that is 2 (2500 px), because 4 would give 1250.
        while (edge / (options.inSampleSize * 2) >= MAX_EDGE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(source.getPath(), options);
        if (decoded == null) {
            return source;
        }
        // Brings the long edge down to exactly MAX_EDGE, e.g. 1280 / 2500 = 0.512. The min keeps a
        // small decode from being enlarged.
        float scale = Math.min(1f, (float) MAX_EDGE / Math.max(decoded.getWidth(), decoded.getHeight()));
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale),
                Math.round(decoded.getHeight() * scale), true);
        // createScaledBitmap can return the same bitmap when the size is unchanged; recycling it
        // then would free the result too.
        if (bitmap != decoded) {
            decoded.recycle();
        }
        // Each call gets a new file name from the time in milliseconds.
        File target = new File(activity.getCacheDir(), "send_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return target;
        } catch (IOException e) {
            return source;
        } finally {
            // Freed after the write, whether it worked or not.
            bitmap.recycle();
        }
    }
}
