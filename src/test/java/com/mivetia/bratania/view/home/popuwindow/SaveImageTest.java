/*
 * Opens ImagePreviewActivity with one picture URL from the test server and checks the outcome of
 * saving it. Saving a picture that exists must add exactly one file to Pictures/bratania, holding
 * the server's bytes, and show the success toast. Saving a missing picture must show the fault
 * toast and add nothing. The save helper builds the same extras a post passes, then taps the save
 * button and the popup's save entry. It returns the screen so the toast texts can be read from its
 * resources. A separate test recreates the preview and expects its caption back.
 */
package com.mivetia.bratania.view.home.popuwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.home.activity.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Saving a picture from the image preview (as a post's pictures open it) into the gallery folder. */
public class SaveImageTest extends ScreenTestBase {

    @Test
    public void previewedPictureIsSavedAndAMissingOneIsNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String cover = server.getBase() + "files/cover.png";
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bratania");
        // The folder may already hold files from earlier runs, so every count is checked against
        // this starting number; a folder that does not exist yet counts as zero.
        int before = folder.exists() ? folder.listFiles().length : 0;
        Activity preview = save(cover);
        // Saving finishes asynchronously, so the test waits for the latest toast to match the
        // success string rather than checking at once.
        assertTrue(waitFor(() -> preview.getString(R.string.save_image_success).equals(ShadowToast.getTextOfLatestToast())));
        // Only .png files are listed for the byte comparison, while the counts before and after
        // take every file in the folder.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(saved, (a, b) -> a.getName().compareTo(b.getName())); // named by the time saved
        assertEquals(before + 1, folder.listFiles().length);
        try (InputStream in = new URL(cover).openStream()) {
            // The newest file, last after the name sort, must match byte for byte what the same
            // URL returns when read directly.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[saved.length - 1].toPath()));
        }

        // The server has nothing at files/none.png, so this save takes the failure path.
        Activity missing = save(server.getBase() + "files/none.png");
        assertTrue(waitFor(() -> missing.getString(R.string.save_fault).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 1, folder.listFiles().length); // nothing kept
    }

    /** The preview recreated (as on a turn of the screen): its page comes back with the picture's caption. */
    @Test
    public void previewKeepsItsPictureWhenRecreated() throws Exception {
        // position 0 selects the first entry of both lists, so the caption expected after
        // recreation is "Cover".
        Intent intent = new Intent().putExtra("position", 0)
                .putStringArrayListExtra("originImages", new ArrayList<>(Arrays.asList(server.getBase() + "files/cover.png")))
                .putStringArrayListExtra("DescList", new ArrayList<>(Arrays.asList("Cover")));
        ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        // recreate rebuilds the activity, and controller.get() then returns the new instance, so
        // the caption is read from the rebuilt views.
        controller.recreate();
        TextView source = controller.get().findViewById(R.id.source_tv);
        assertTrue(waitFor(() -> source != null && "Cover".contentEquals(source.getText())));
    }

    /** The preview of one picture; its save button, then "save" in the popup. */
    private static Activity save(String url) {
        // DescList carries one caption for the one picture; an empty one is enough for saving.
        Intent intent = new Intent().putExtra("position", 0)
                .putStringArrayListExtra("originImages", new ArrayList<>(Arrays.asList(url)))
                .putStringArrayListExtra("DescList", new ArrayList<>(Arrays.asList("")));
        Activity preview = open(ImagePreviewActivity.class, intent);
        preview.findViewById(R.id.btn_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_2).performClick();
        return preview;
    }
}
