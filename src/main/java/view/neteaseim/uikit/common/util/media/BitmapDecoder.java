package view.neteaseim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes thumbnails of local media files.
 */
public class BitmapDecoder {

    /** Writes a JPEG frame of the video at videoPath to thumbPath; false if none could be made. */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        // Any file already at thumbPath counts as done and is never rewritten, even when it came
        // from another video.
        if (new File(thumbPath).exists()) {
            return true;
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(thumbPath)) {
            // JPEG at quality 80 of 100; false when the frame could not be written.
            return thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs after the write whether it worked or not, to free the frame's pixels.
            thumbnail.recycle();
        }
    }
}
