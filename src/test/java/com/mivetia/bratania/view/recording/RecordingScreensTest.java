/*
 * Robolectric tests that drive the recording, saved-recordings and upload screens through their
 * own views, dialogs, started activities and results, against the stub server held by the base
 * class. Each test opens a screen, clicks or types as a user would, and checks toasts, the next
 * started intent, files on disk or the server's audio list. The private helpers do the fixed parts
 * of that path: writing recording files whose modification time sets their order, finding an
 * editor inside a dialog, building a list row, finishing the title-editor and camera-then-crop
 * round trips, and advancing the main looper so a screen can answer and close. Title and cover
 * must be supplied before the upload tap succeeds.
 */
package com.mivetia.bratania.view.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.androidrecording.VideoRecordingActivity;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.stubserver.StubServer;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.home.dialog.AudioRecordEditDialog;
import com.mivetia.bratania.view.home.widget.TimeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recording: a recorded program uploaded with its title and cover; albums for the programs. */
public class RecordingScreensTest extends ScreenTestBase {

    /** The upload screen as the recorder opens it ("file"): refused without title or cover, then published. */
    @Test
    public void recordedAudioIsUploadedWithTitleAndCover() throws Exception {
        loginAs("0911000002");
        // A three-byte clip is enough, because the upload screen only receives its path through
        // the "file" extra.
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Activity upload = open(UploadingActivity.class, new Intent().putExtra("file", clip.getPath()));
        // With neither title nor cover, the title is checked first; the cover message comes only
        // after a title is set.
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());

        typeTitle(upload, "My program");
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals(upload.getString(R.string.Ac_Uploading_add_cover), ShadowToast.getTextOfLatestToast());
        // The cover is the last requirement; the failed upload that follows shows that validation
        // has passed and the network is what fails.
        takeCover(upload, R.id.image_photo);

        // the server out of reach: the upload fails, and says so
        server.stop();
        upload.findViewById(R.id.btn_upload).performClick();
        assertTrue(waitFor(() -> upload.getString(R.string.general_uploading_failed).equals(ShadowToast.getTextOfLatestToast())));
        // The stub server is started again from the same raw config and the login is repeated so
        // that the retry runs against the new instance.
        server = StubServer.start(new File("src/main/res/raw/config"));
        loginAs("0911000002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap within a second is dropped
        upload.findViewById(R.id.btn_upload).performClick();
        // Each poll of answeredAndClosed advances the clock by 3 s, so the screen's delayed close
        // is reached while waitFor is still polling.
        assertTrue(waitFor(() -> answeredAndClosed(upload)));
        assertEquals(upload.getString(R.string.general_uploaded_successfully), ShadowToast.getTextOfLatestToast());
        // The server's own list is queried, so the check shows the program was stored and not only
        // that the toast appeared.
        assertTrue(audios().stream().anyMatch(a -> "My program".equals(a.getName())));
    }

    /** Albums: created from the upload screen's album dialog, then listed there and picked for the upload. */
    @Test
    public void albumIsCreatedThenPickedForTheUpload() throws Exception {
        loginAs("0911000002");
        // No "file" extra is given: album creation does not need a recording.
        Activity upload = open(UploadingActivity.class, new Intent());
        upload.findViewById(R.id.text_album).performClick();
        assertTrue(tapInDialog(R.id.create_album));
        // The screen started from the dialog's create entry is opened as the album editor.
        Activity album = openNext(upload);
        // Saving with no title is refused before any cover is checked.
        album.findViewById(R.id.btn_save).performClick();
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
        typeTitle(album, "Morning shows");
        takeCover(album, R.id.image_cover);
        album.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(() -> answeredAndClosed(album)));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.text_album).performClick();
        // Opening the album dialog again reloads the list asynchronously, so the count is polled
        // until the new album is there.
        ListView albums = ShadowDialog.getLatestDialog().findViewById(R.id.listupload);
        assertTrue(waitFor(() -> albums.getCount() == 1));
        // Choosing row 0 with a null view and id 0 is enough for the screen to copy the album name
        // into its album field.
        albums.performItemClick(null, 0, 0);
        assertEquals("Morning shows", ((TextView) upload.findViewById(R.id.text_album)).getText().toString());
    }

    /** The upload screen opened without a recording: tapping play does nothing. */
    @Test
    public void playWithoutRecordingDoesNothing() throws Exception {
        // Neither a login nor a "file" extra is given.
        Activity upload = open(UploadingActivity.class, new Intent());
        upload.findViewById(R.id.btn_mucsend).performClick();
        // The screen staying open, with no exception, is the whole expectation.
        assertFalse(upload.isFinishing());
    }

    /** A program recorded, paused, saved under a typed name, then chosen for the upload screen. */
    @Test
    public void programIsRecordedSavedAndChosenForUpload() throws Exception {
        // On the recording screen, the record button opens a dialog that has its own record button
        // (first tap starts, second pauses) and an OK button that asks for a name.
        Activity recording = open(RecordingActivity.class, new Intent());
        recording.findViewById(R.id.buttonRecord).performClick();
        assertTrue(tapInDialog(R.id.buttonRecord)); // start
        assertTrue(tapInDialog(R.id.buttonRecord)); // pause
        assertTrue(tapInDialog(R.id.buttonOk));
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // editIn finds the name field by searching the dialog's view tree, so no id of the
        // dialog's custom layout is needed.
        editIn(name.getWindow().getDecorView()).setText("News at six");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = recording.findViewById(R.id.listRecords);
        // The list refreshes after the save, so its count is polled.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // The adapter's items are File objects named with the typed name plus Config.mSubFix in
        // the Config directory.
        File saved = new File(Config.getInstance(context), "News at six" + Config.mSubFix);
        assertEquals(saved, list.getAdapter().getItem(0));

        // buttonSelected hands the file on through the same "file" extra that the first test sets
        // by hand.
        tapRow(list, 0, R.id.buttonSelected);
        Intent upload = shadowOf(recording).getNextStartedActivity();
        assertEquals(UploadingActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), upload.getStringExtra("file"));
    }

    /** The saved recordings, newest first: one renamed, one deleted (confirmed), one handed to the upload screen. */
    @Test
    public void savedRecordingsAreRenamedDeletedAndUploaded() throws Exception {
        File dir = new File(Config.getInstance(context));
        // morning is dated 120,000 ms (two minutes) back and evening is dated now, so evening is
        // the newer file.
        File morning = recording(dir, "morning", 120_000);
        File evening = recording(dir, "evening", 0);
        Activity record = open(RecordActivity.class, new Intent());
        ListView list = record.findViewById(R.id.listRecords);
        // The list is newest first: evening at 0, morning at 1.
        assertEquals(Arrays.asList(evening, morning), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));

        // Row 0 is evening; its more button opens the actions dialog whose entries are rename,
        // delete and upload.
        tapRow(list, 0, R.id.buttonMore);
        assertTrue(tapInDialog(R.id.layoutRename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editIn(rename.getWindow().getDecorView()).setText("night");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File night = new File(dir, "night" + Config.mSubFix);
        // The rename moves the file on disk, so the old file must be gone and the new one present.
        assertTrue(waitFor(() -> night.exists() && !evening.exists()));
        // A freshly built row 0 shows the name without the Config.mSubFix suffix.
        assertEquals("night", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textTitle)).getText().toString());

        // After the rename, row 1 is still morning.
        tapRow(list, 1, R.id.buttonMore);
        assertTrue(tapInDialog(R.id.layoutDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // its OK
        // The delete removes the file and the row, so one row remains.
        assertTrue(waitFor(() -> !morning.exists() && list.getAdapter().getCount() == 1));

        tapRow(list, 0, R.id.buttonMore);
        assertTrue(tapInDialog(R.id.layoutUpload));
        Intent upload = shadowOf(record).getNextStartedActivity();
        assertEquals(UploadingActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(night.getAbsolutePath(), upload.getStringExtra("file"));
        // Handing a recording to the upload screen also finishes the list screen.
        assertTrue(record.isFinishing());
    }

    /** A recording renamed to the name of another is refused on both lists; the other recording stays. */
    @Test
    public void renameToAnotherRecordingsNameKeepsThatRecording() throws Exception {
        File dir = new File(Config.getInstance(context));
        File morning = recording(dir, "morning", 120_000);
        File evening = recording(dir, "evening", 0);
        // Both screens read the same directory, so the two files written above serve both passes
        // of the loop.
        for (Class<? extends Activity> screen : Arrays.asList(RecordingActivity.class, RecordActivity.class)) {
            ListView list = open(screen, new Intent()).findViewById(R.id.listRecords);
            // Row 0 is evening on both screens because it is the newer file; it is renamed to the
            // name morning already has.
            tapRow(list, 0, R.id.buttonMore);
            assertTrue(tapInDialog(R.id.layoutRename));
            AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
            editIn(rename.getWindow().getDecorView()).setText("morning");
            rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs whatever the rename posted before the files are checked.
            shadowOf(Looper.getMainLooper()).idle();
            // The screen's simple name is the failure message, so a failure shows which list let
            // the overwrite through.
            assertTrue(screen.getSimpleName(), evening.exists() && morning.exists());
        }
    }

    /** A recording sent as the extended reading of an item ("id", pooled AUDIO_DETAILS), as the web pages open it. */
    @Test
    public void recordingIsSentAsReadingOfAnItem() throws Exception {
        loginAs("0911000002");
        recording(new File(Config.getInstance(context)), "reading", 0);
        // The "id" extra names the item that the recording is sent for.
        Intent intent = new Intent().putExtra("id", "1005"); // the seeded audio 早安新聞
        // The flag goes through IntentObjectPool rather than a plain extra, as the screen reads it
        // from there.
        IntentObjectPool.putBooleanExtra(intent, RecordActivity.AUDIO_DETAILS, true);
        Activity record = open(RecordActivity.class, intent);
        // With this intent, choosing a row uploads the recording directly instead of opening the
        // upload screen.
        tapRow(record.findViewById(R.id.listRecords), 0, R.id.buttonSelected);
        assertTrue(waitFor(() -> answeredAndClosed(record)));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(audios().stream().anyMatch(a -> "reading".equals(a.getName())));
    }

    /** A new recording confirmed in the edit dialog without a rename: the listener gets its time and length. */
    @Test
    public void recordingConfirmedWithoutRenameIsHandedOn() throws Exception {
        // The file is named by the same string passed to the Builder below, so the dialog finds
        // the recording through that name.
        File pcm = new File(Environment.getExternalStorageDirectory(), "php/20240102.pcm");
        pcm.getParentFile().mkdirs();
        // 44100 × 2 × 2 = 176,400 bytes, which the dialog must count as 1000 ms for the assertion
        // below to hold.
        Files.write(pcm.toPath(), new byte[44100 * 2 * 2]); // one second
        List<String> chosen = new ArrayList<>();
        AudioRecordEditDialog.Builder dialog = new AudioRecordEditDialog.Builder(open(RecordActivity.class, new Intent()), "20240102")
                .setListener((d, duration, time) -> chosen.add(time + " " + duration));
        dialog.show();
        // Confirming without editing the name hands on the original time string.
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        // The expected duration comes from the same TimeUtil formatter, so the test does not
        // depend on the text layout of 1000 ms.
        assertEquals(Arrays.asList("20240102 " + TimeUtil.millisecondToHHMMSS(1000)), chosen);
    }

    /** The video recorder opened without external storage: it tells so, and its OK closes it. */
    @Test
    public void videoRecorderWithoutStorageShowsItsAlert() {
        // With external storage unmounted, the recorder shows an alert whose OK is the only way
        // forward.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity recorder = open(VideoRecordingActivity.class, new Intent());
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(recorder.isFinishing());
    }

    /**
     * Writes a two-byte recording and backdates it by age milliseconds; the lists sort on that
     * time. The assert catches a file system that refuses to set the time.
     */
    private static File recording(File dir, String name, long age) throws Exception {
        File file = new File(dir, name + Config.mSubFix);
        dir.mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2});
        assertTrue(file.setLastModified(System.currentTimeMillis() - age));
        return file;
    }

    /**
     * Depth-first search for the first EditText under view, or null when there is none; a leaf
     * that is not a ViewGroup ends the loop at once.
     */
    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = editIn(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    /**
     * Builds a fresh row view with no convert view and clicks one of its children; this works
     * because the adapter sets the listeners in getView, without the row being attached to the
     * list.
     */
    private static void tapRow(ListView list, int position, int viewId) {
        list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
    }

    /** The screens show the server's answer 3 s after it comes, then close. */
    private static boolean answeredAndClosed(Activity screen) {
        // Every call moves the main looper 3 s forward, so when it is used as a waitFor condition
        // each poll also passes the screen's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen.isFinishing();
    }

    /** The title, typed in the title editor that the screen opens for a result. */
    private static void typeTitle(Activity screen, String title) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.linear_title).performClick();
        // Peeking leaves the intent queued for openNext while keeping it for the result sent back
        // below.
        Intent ask = shadow.peekNextStartedActivityForResult().intent;
        Activity editor = openNext(screen);
        ((EditText) editor.findViewById(R.id.edit_title)).setText(title);
        editor.findViewById(R.id.editor_save).performClick();
        // The editor's own result code and data are delivered to the screen as the answer to the
        // peeked request.
        shadow.receiveResult(ask, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The cover: a photo from the camera (its permission granted), then cropped (each app writes the file the screen names). */
    private static void takeCover(Activity screen, int coverId) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // Without the camera permission, the pictures entry would not start the camera.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(coverId).performClick();
        assertTrue(tapInDialog(R.id.linear_pictures));
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // the camera gets the photo's file from the app's file provider, whose "external" root is external storage
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replaceFirst("^/external/", "");
        Files.write(new File(Environment.getExternalStorageDirectory(), photo).toPath(), new byte[]{1});
        // RESULT_OK with no data is enough because the photo is already at the path the screen
        // chose.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop output Uri carries a plain file path, so it is written directly.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{2});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private List<AudioNews> audios() {
        try {
            // Checked exceptions become an AssertionError, so the method needs no throws clause
            // and a server error fails the test.
            return new GetBSMediaAudioList(context, "", "1", "", "", "").syncExecute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
