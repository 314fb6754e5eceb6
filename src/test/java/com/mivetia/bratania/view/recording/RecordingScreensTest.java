package com.mivetia.bratania.view.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.view.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Recording: a recorded program uploaded with its title and cover. */
public class RecordingScreensTest extends ScreenTestBase {

    /** The upload screen as the recorder opens it ("file"): refused without title or cover, then published. */
    @Test
    public void recordedAudioIsUploadedWithTitleAndCover() throws Exception {
        loginAs("0911000002");
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Activity upload = open(UploadingActivity.class, new Intent().putExtra("file", clip.getPath()));
        ShadowActivity shadow = shadowOf(upload);
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals(upload.getString(R.string.Ac_Uploading_replace_add_album), ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.linear_title).performClick();
        Intent ask = shadow.peekNextStartedActivityForResult().intent;
        Activity editor = openNext(upload);
        ((EditText) editor.findViewById(R.id.edit_title)).setText("My program");
        editor.findViewById(R.id.editor_save).performClick();
        shadow.receiveResult(ask, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals(upload.getString(R.string.Ac_Uploading_add_cover), ShadowToast.getTextOfLatestToast());

        // the cover: a photo from the camera, then cropped
        upload.findViewById(R.id.image_photo).performClick();
        assertTrue(tapInDialog(R.id.linear_pictures));
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1});
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{2});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        upload.findViewById(R.id.btn_upload).performClick();
        assertTrue(waitFor(() -> audios().stream().anyMatch(a -> "My program".equals(a.getName()))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(upload.getString(R.string.general_uploaded_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
    }

    private List<AudioNews> audios() {
        try {
            return new GetBSMediaAudioList(context, "", "1", "", "", "").syncExecute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
