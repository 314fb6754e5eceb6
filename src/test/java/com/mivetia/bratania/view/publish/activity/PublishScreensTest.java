/*
 * Robolectric tests of the publish flow: the PublishInfoActivity editor for image-text, link,
 * video and photo posts, its validation toasts, and its sub-screens for circles, visibility,
 * topics, pictures, mentions, sign-up forms, recordings and questions. A sub-screen is reached by
 * clicking an editor control, keeping the started intent, opening it with openNext, driving it,
 * and reading its result code and intent, which receiveResult then hands back to the editor. A
 * publish is confirmed by registering a Released subscriber on the default EventBus to capture the
 * new post's id, then fetching the post from the server. Several tests log in as seeded accounts
 * and call synchronous server requests to set up or check state.
 */
package com.mivetia.bratania.view.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.addfriend.SearchUsersData;
import com.mivetia.bratania.core.mode.addfriend.biz.BSSearchUsers;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.biz.GetBScircle_List;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSSocialCircleContentDetail;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.view.ScreenTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publishing a post: the type picker, the editor and its sub-screens. */
public class PublishScreensTest extends ScreenTestBase {

    /** Hears the id of a published post, as the lists that refresh after publishing do. */
    public static class Released {
        /**
         * The id stays null until a RELEASE_SUCCESS message arrives, so a test reads it only after
         * the editor has finished.
         */
        String id;

        @Subscribe
        public void on(MessageWrap wrap) {
            // Messages of any other type are ignored and cannot overwrite a captured id.
            if (wrap.type == MessageWrap.MessageWrapEnum.RELEASE_SUCCESS) {
                id = wrap.message.message;
            }
        }
    }

    private String circleId() throws Exception {
        // Returns the first circle in the logged-in user's list, so the account must already
        // belong to at least one circle; an empty list throws IndexOutOfBoundsException.
        List<Circle_list.Circledata> mine = new GetBScircle_List(context, "", "0").syncExecute();
        return mine.get(0).getId();
    }

    @Test
    public void imageTextPostIsPublishedToTheCircle() throws Exception {
        loginAs("0911000002");
        String circle = circleId();
        // as the type picker opens it for a circle's page
        Activity editor = open(PublishInfoActivity.class, new Intent().putExtra("id", circle).putExtra("name", "Bratania 圈")
                .putExtra("content_scope", "0").putExtra("publish_type", "1").putExtra("topicId", "").putExtra("topicTitle", ""));

        ((EditText) editor.findViewById(R.id.et_title)).setText("周末野餐好去处");
        ((EditText) editor.findViewById(R.id.content_et)).setText("大安森林公园很适合");
        Released released = new Released();
        // The subscriber is registered before the click because the success message can be posted
        // as soon as publishing completes.
        EventBus.getDefault().register(released);
        editor.findViewById(R.id.btn_right).performClick();
        assertTrue("published and closed", waitFor(editor::isFinishing));
        // The subscriber is unregistered once the editor closes, so it is not left on the default
        // bus for later tests.
        EventBus.getDefault().unregister(released);
        // The refresh broadcast must be the first intent the application sent.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.mivetia.oohlaweb", refresh.getAction());

        // The post is read back from the server by the id captured from the event, which proves
        // the title and text were stored.
        SocialCircleContentDetailData post = new BSSocialCircleContentDetail(context, released.id).syncExecute();
        assertEquals("周末野餐好去处", post.getName());
        assertEquals("大安森林公园很适合", post.getDesc());
    }

    @Test
    public void editorRefusesAShortTitleAnEmptyPostAndSensitiveWords() throws Exception {
        loginAs("0911000002");
        Activity editor = newPost();
        EditText title = editor.findViewById(R.id.et_title);
        EditText content = editor.findViewById(R.id.content_et);
        // A three-character title breaks the title rule before any other check is made.
        title.setText("短標題");
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(editor.getString(R.string.Ac_PublishInf_input_title_rules), ShadowToast.getTextOfLatestToast());
        // With both the title and the content empty, the general rule toast is shown instead.
        title.setText("");
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(editor.getString(R.string.Ac_PublishInf_rules), ShadowToast.getTextOfLatestToast());
        // a word of the server's list (answers come in the user's simplified script), in a field the user typed into
        settle(500);
        // The content field takes focus before its text is set and gives it up afterwards, so it
        // counts as a field the user typed into.
        content.requestFocus();
        content.setText("小心诈骗");
        title.requestFocus();
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(editor.getString(R.string.Ac_PublishInf_sensitive), ShadowToast.getTextOfLatestToast());
        settle(500);
        // The sensitive word blocks publishing, so the editor is still open after the toast.
        assertFalse(editor.isFinishing());
    }

    /** A link post with no link: the editor asks for one. */
    @Test
    public void linkPostWithoutALinkAsksForOne() throws Exception {
        loginAs("0911000002");
        // A link post has publish_type 3; the content is filled in so that only the missing link
        // fails.
        Activity editor = open(PublishInfoActivity.class, new Intent().putExtra("id", "").putExtra("name", "")
                .putExtra("content_scope", "0").putExtra("publish_type", "3"));
        ((EditText) editor.findViewById(R.id.content_et)).setText("a link to share");
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(editor.getString(R.string.Ac_PublishInf_link_rules), ShadowToast.getTextOfLatestToast());
    }

    /** A video deleted in its preview is gone from the post: publishing asks for a video. */
    @Test
    public void videoDeletedInThePreviewIsNotPublished() throws Exception {
        loginAs("0911000002");
        // A video post has publish_type 2.
        PublishInfoActivity editor = open(PublishInfoActivity.class, new Intent().putExtra("id", "").putExtra("name", "")
                .putExtra("content_scope", "0").putExtra("publish_type", "2"));
        String video = File.createTempFile("clip", ".mp4").getPath();
        // notifyData is called directly with a real temporary file path, and the editor's video
        // view becomes visible.
        editor.notifyData(video); // as the video picker's result sets it
        assertEquals(View.VISIBLE, editor.findViewById(R.id.publish_video_view).getVisibility());
        // The preview is opened on its own with the same path rather than from the editor.
        Activity preview = open(VideoShowActivity.class, new Intent().putExtra("VideoPaths", video));
        preview.findViewById(R.id.delete_tv).performClick();
        // The check runs straight after the delete without waitFor, so the editor must hide its
        // video view synchronously.
        assertEquals(View.GONE, editor.findViewById(R.id.publish_video_view).getVisibility());
        ((EditText) editor.findViewById(R.id.content_et)).setText("my video");
        // With content present, only the missing video stops publishing and gives the video rule
        // toast.
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(editor.getString(R.string.Ac_PublishInf_video_rules2), ShadowToast.getTextOfLatestToast());
    }

    private Activity newPost() {
        // The post is image-text (publish_type 1) with no circle chosen, the starting point for
        // most tests.
        return open(PublishInfoActivity.class, new Intent().putExtra("id", "").putExtra("name", "").putExtra("content_scope", "0").putExtra("publish_type", "1"));
    }

    @Test
    public void circlePickerJoinsTheChosenCircleForTheEditor() throws Exception {
        // This account is not yet a member of any circle.
        loginAs("0911000007");
        Activity editor = newPost();
        editor.findViewById(R.id.linear_circle).performClick();
        // peekNextStartedActivity leaves the intent queued so openNext can start it, and keeps it
        // as the request to answer with receiveResult.
        Intent pick = shadowOf(editor).peekNextStartedActivity();
        Activity picker = openNext(editor);
        assertTrue(picker instanceof CircleSelectActivity);
        RecyclerView list = picker.findViewById(R.id.recycler);
        // Exactly one circle is listed while the user is not yet a member.
        assertTrue("all circles listed", waitFor(() -> list.getChildCount() == 1));
        // not a member yet: the join prompt comes first
        list.getChildAt(0).performClick();
        // The join prompt is a PopupWindow, and its btLogin button confirms the join.
        PopupWindow join = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        join.getContentView().findViewById(R.id.btLogin).performClick();
        // After the join, the row's choose_img indicator is hidden and the prompt is closed.
        assertTrue("joined and chosen", waitFor(() -> picker.findViewById(R.id.choose_img).getVisibility() == View.GONE));
        assertFalse(join.isShowing());
        // The server now lists one circle for the user, which is the one just joined.
        assertEquals(1, ((List<?>) new GetBScircle_List(context, "", "0").syncExecute()).size());

        picker.findViewById(R.id.confirm_tv).performClick();
        // The circle picker answers with result code 10201, and its id extra must be the user's
        // first circle.
        assertEquals(10201, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(circleId(), chosen.getStringExtra("id"));
        // The picker's result is handed back to the editor, which shows the chosen circle's name.
        shadowOf(editor).receiveResult(pick, 10201, chosen);
        assertEquals(chosen.getStringExtra("name"), ((TextView) editor.findViewById(R.id.tv_circle)).getText().toString());
    }

    @Test
    public void visibilityOffersFourRangesOutsideACircleAndTwoInside() throws Exception {
        loginAs("0911000002");
        Activity editor = newPost();
        editor.findViewById(R.id.ll_visible_range).performClick();
        Intent ask = shadowOf(editor).peekNextStartedActivity();
        Activity ranges = openNext(editor);
        RecyclerView list = ranges.findViewById(R.id.recycler);
        // Outside a circle four ranges are listed, and the third row is Friends.
        assertTrue(waitFor(() -> list.getChildCount() == 4));
        list.getChildAt(2).performClick();
        ((CompoundButton) ranges.findViewById(R.id.sb_hindName_publish_switch)).setChecked(true);
        ranges.findViewById(R.id.confirm_tv).performClick();
        // The range screen answers with result code 10101, carrying the range name and the
        // anonymous flag.
        assertEquals(10101, shadowOf(ranges).getResultCode());
        Intent range = shadowOf(ranges).getResultIntent();
        assertEquals("Friends", range.getStringExtra("range"));
        assertTrue(range.getBooleanExtra("anonymousState", false));
        shadowOf(editor).receiveResult(ask, 10101, range);
        assertEquals("Friends", ((TextView) editor.findViewById(R.id.tv_range)).getText().toString());

        // Opened directly with state false and range Public, the screen lists two ranges, one of
        // which is Only me.
        Activity inCircle = open(VisibleStateActivity.class, new Intent().putExtra("state", false).putExtra("range", "Public"));
        RecyclerView two = inCircle.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> two.getChildCount() == 2));
        assertTrue(texts(two).contains("Only me"));
    }

    @Test
    public void topicPickerPutsTheChosenTopicIntoTheText() throws Exception {
        loginAs("0911000002");
        Activity editor = newPost();
        // image1 opens the topic picker.
        editor.findViewById(R.id.image1).performClick();
        Intent ask = shadowOf(editor).peekNextStartedActivity();
        Activity topics = openNext(editor);
        RecyclerView list = topics.findViewById(R.id.recycler);
        // The rows come from the server, so the test waits until a row shows 周末.
        assertTrue("server topics listed", waitFor(() -> texts(list).contains("周末")));
        list.getChildAt(0).performClick();
        topics.findViewById(R.id.confirm_tv).performClick();
        // The topic picker answers with result code 10301, and the editor inserts the topic into
        // its text.
        assertEquals(10301, shadowOf(topics).getResultCode());
        shadowOf(editor).receiveResult(ask, 10301, shadowOf(topics).getResultIntent());
        assertTrue(((EditText) editor.findViewById(R.id.content_et)).getText().toString().contains("周末"));
    }

    /** The device's media: two pictures. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor uses whatever columns the caller asks for, and MatrixCursor.addRow throws
            // IllegalArgumentException if a row's length differs from that count. Each row holds
            // three values: a path, the image media type and 0. The same two rows are returned for
            // every uri and filter.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded. The write methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void pictureSelectorReturnsThePicksUpToItsLimit() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the selector's MediaStore queries to
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // ChooseSum 1 limits the selection to a single picture.
        Activity selector = open(PictureSelectorActivity.class, new Intent().putExtra("ChooseSum", 1).putExtra("ChooseType", 0));
        RecyclerView grid = selector.findViewById(R.id.rv_image);
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        grid.getChildAt(1).performClick();
        // The second row, b.jpg, is picked first.
        assertTrue(grid.getChildAt(1).findViewById(R.id.iv_select).isSelected());
        // one at most
        grid.getChildAt(0).performClick();
        // A second pick over the limit is refused, and the toast names the limit of 1.
        assertFalse(grid.getChildAt(0).findViewById(R.id.iv_select).isSelected());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1"));

        selector.findViewById(R.id.tv_confirm).performClick();
        // The selector answers with result code 10011. The picks come back as a MediaBean list
        // under the VideoPaths extra, even for pictures.
        assertEquals(10011, shadowOf(selector).getResultCode());
        List<MediaBean> picked = (List<MediaBean>) shadowOf(selector).getResultIntent().getSerializableExtra("VideoPaths");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).getPath());
    }

    @Test
    public void mentionPickerOffersFollowedUsersOrCircleMembers() throws Exception {
        loginAs("0911000002");
        // The first user found by searching for Bratania TV is followed, and the follow request
        // must return 100.
        String tv = ((SearchUsersData) new BSSearchUsers(context, "", "20", "Bratania TV", "").syncExecute()).getUsers().get(0).getUid();
        assertEquals(100, (int) new WeiboBSAddUserFocus(context, tv).syncExecute());
        Activity editor = newPost();
        // image2 opens the mention picker.
        editor.findViewById(R.id.image2).performClick();
        Intent ask = shadowOf(editor).peekNextStartedActivity();
        Activity friends = openNext(editor);
        RecyclerView list = friends.findViewById(R.id.recycler_all);
        // row returns the list row showing that name, or null, so the test waits until the
        // followed user appears.
        assertTrue("followed users listed", waitFor(() -> row(list, "Bratania TV") != null));
        row(list, "Bratania TV").performClick();
        friends.findViewById(R.id.confirm_tv).performClick();
        // The mention picker answers with result code 10401, and the editor inserts @ followed by
        // the name.
        assertEquals(10401, shadowOf(friends).getResultCode());
        shadowOf(editor).receiveResult(ask, 10401, shadowOf(friends).getResultIntent());
        assertTrue(((EditText) editor.findViewById(R.id.content_et)).getText().toString().contains("@Bratania TV"));

        // in a circle: its members
        Intent inCircle = new Intent().putExtra("state", false).putExtra("id", circleId());
        RecyclerView members = open(ErtFriendActivity.class, inCircle).findViewById(R.id.recycler_all);
        assertTrue(waitFor(() -> row(members, "Amy") != null && row(members, "Bratania TV") != null));
    }

    @Test
    public void signupEditorReturnsTheTitledFormFields() throws Exception {
        // A null SignupTitle starts the form without a title.
        Activity signup = open(SignupEditorActivity.class, new Intent().putExtra("SignupTitle", (String) null));
        RecyclerView fields = signup.findViewById(R.id.recycler);
        // The form starts with two default fields.
        assertTrue("name and phone by default", waitFor(() -> fields.getChildCount() == 2));
        // Clicking choose_img marks the first field as required, which later shows as require "1".
        fields.getChildAt(0).findViewById(R.id.choose_img).performClick();
        settle(200);
        // The second field is deleted, leaving one.
        fields.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertTrue(waitFor(() -> fields.getChildCount() == 1));
        // Without a title the form is refused with the input_title toast.
        signup.findViewById(R.id.btn_right).performClick();
        assertEquals(signup.getString(R.string.input_title), ShadowToast.getTextOfLatestToast());

        ((EditText) signup.findViewById(R.id.signup_title)).setText("Picnic sign-up");
        signup.findViewById(R.id.btn_right).performClick();
        // The sign-up editor answers with result code 10701, returning the title and the one
        // remaining field.
        assertEquals(10701, shadowOf(signup).getResultCode());
        Intent form = shadowOf(signup).getResultIntent();
        assertEquals("Picnic sign-up", form.getStringExtra("SignupTitle"));
        List<PublishData.SignsData> signs = (List<PublishData.SignsData>) form.getSerializableExtra("SignsData");
        assertEquals(1, signs.size());
        assertEquals("1", signs.get(0).getRequire());
    }

    private static String photo(String name) throws Exception {
        // Writes a real 64×48 PNG into the cache directory and returns its path, so an upload has
        // image data. A file of the same name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void photoPostUploadsThePicturesLeftAfterAPreviewDelete() throws Exception {
        loginAs("0911000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity editor = newPost();
        editor.findViewById(R.id.image5).performClick();
        // getNextStartedActivity removes the intent from the queue, because the selector is never
        // opened; its result is faked with the selector's code 10011.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaBean> picked = new ArrayList<>(Arrays.asList(new MediaBean(MediaBean.Type.Image, photo("a.png")),
                new MediaBean(MediaBean.Type.Image, photo("b.png"))));
        shadowOf(editor).receiveResult(pick, 10011, new Intent().putExtra("VideoPaths", picked));
        GridView grid = editor.findViewById(R.id.grid_gallery);
        // The grid shows one tile per picture plus an add tile.
        assertTrue("two pictures and the add tile", waitFor(() -> grid.getChildCount() == 3));

        // Tapping the first picture opens its preview.
        grid.getChildAt(0).findViewById(R.id.sdv).performClick();
        Activity preview = openNext(editor);
        assertTrue(preview instanceof PicturePreviewActivity);
        ViewGroup bar = preview.findViewById(R.id.title_bar);
        // texts ends each text with a newline, so a title-bar child that shows only the delete
        // label matches exactly and is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).equals(preview.getString(R.string.delete) + "\n")) {
                bar.getChildAt(i).performClick();
            }
        }
        // The delete in the preview reaches the editor's grid, leaving one picture.
        assertTrue("one picture and the add tile", waitFor(() -> grid.getChildCount() == 2));

        ((EditText) editor.findViewById(R.id.content_et)).setText("photo of the day");
        Released released = new Released();
        EventBus.getDefault().register(released);
        editor.findViewById(R.id.btn_right).performClick();
        assertTrue("published and closed", waitFor(editor::isFinishing));
        EventBus.getDefault().unregister(released);
        SocialCircleContentDetailData post = new BSSocialCircleContentDetail(context, released.id).syncExecute();
        // Only the picture left after the delete is uploaded.
        assertEquals(1, post.getFiles().size());
    }

    @Test
    public void savedRecordingIsChosenNewestFirstOrDeleted() throws Exception {
        // The recordings directory path comes from the recording Config and is created if it is
        // missing.
        File dir = new File(com.mivetia.bratania.view.recording.Config.getInstance(context));
        dir.mkdirs();
        File older = new File(dir, "older.3gp");
        File newer = new File(dir, "newer.3gp");
        Files.write(older.toPath(), new byte[16]);
        Files.write(newer.toPath(), new byte[16]);
        // older is set 60 seconds before newer, so the newest-first order is certain.
        older.setLastModified(newer.lastModified() - 60000);
        Activity choose = open(AudioDataChooseActivity.class, null);
        RecyclerView list = choose.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertTrue(texts(list.getChildAt(0)).startsWith("newer"));

        // The second row is the older file.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        // In this dialog button2 confirms the delete; the next test uses button1 to cancel.
        assertTrue(tapInDialog(android.R.id.button2));
        // The confirmed delete removes the file from disk and its row from the list.
        assertTrue(waitFor(() -> !older.exists() && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.release).performClick();
        // 0x2905 is 10501 in decimal. The chosen recording's path returns under audio_titles_url.
        assertEquals(0x2905, shadowOf(choose).getResultCode());
        assertEquals(newer.getPath(), shadowOf(choose).getResultIntent().getStringExtra("audio_titles_url"));
    }

    @Test
    public void cancelledDeleteKeepsTheRecordingsCover() throws Exception {
        File dir = new File(com.mivetia.bratania.view.recording.Config.getInstance(context));
        dir.mkdirs();
        File clip = new File(dir, "clip.3gp");
        Files.write(clip.toPath(), new byte[16]);
        // A cover path is stored in LitePal under the recording's path.
        LitePalManager.AudioImgSave(clip.toString(), "/covers/clip.jpg");
        Activity choose = open(AudioDataChooseActivity.class, null);
        RecyclerView list = choose.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Cancelling keeps both the file and its stored cover.
        assertTrue(tapInDialog(android.R.id.button1)); // its cancel
        list.getChildAt(0).findViewById(R.id.editor).performClick();
        // The editor button returns the stored cover under audio_img.
        assertEquals("/covers/clip.jpg", shadowOf(choose).getResultIntent().getStringExtra("audio_img"));
    }

    @Test
    public void questionEditorNeedsTwoNamedOptionsForAChoice() throws Exception {
        // Starts the editor on question position 0 with an empty QuestionData.
        Activity editor = open(QuestionnaireEditorActivity.class, new Intent().putExtra("position", "0")
                .putExtra("QuestionData", new PublishData.QuestionData()));
        ((EditText) editor.findViewById(R.id.name_tv)).setText("Favourite fruit");
        RecyclerView options = editor.findViewById(R.id.recycler);
        // A new choice question starts with two empty options.
        assertTrue("two empty options to start", waitFor(() -> options.getChildCount() == 2));
        editor.findViewById(R.id.btn_right).performClick();
        // The refusal names 1, the first option without a name.
        assertEquals(String.format(editor.getString(R.string.Ac_QuestionnaireEditor_not_options_title), 1), ShadowToast.getTextOfLatestToast());
        options.getChildAt(1).findViewById(R.id.iv_delete_event).performClick();
        assertTrue(waitFor(() -> options.getChildCount() == 1));
        ((EditText) options.getChildAt(0).findViewById(R.id.name_tv)).setText("Apple");
        editor.findViewById(R.id.btn_right).performClick();
        // A single named option is refused because a choice needs at least two.
        assertEquals(editor.getString(R.string.Ac_QuestionnaireEditor_least_two), ShadowToast.getTextOfLatestToast());

        // lin_add_view_bt appends an empty option.
        editor.findViewById(R.id.lin_add_view_bt).performClick();
        assertTrue(waitFor(() -> options.getChildCount() == 2));
        ((EditText) options.getChildAt(1).findViewById(R.id.name_tv)).setText("Pear");
        editor.findViewById(R.id.btn_right).performClick();
        // The question editor answers with result code 10601, returning the question with its
        // options in order.
        assertEquals(10601, shadowOf(editor).getResultCode());
        PublishData.QuestionData question = (PublishData.QuestionData) shadowOf(editor).getResultIntent().getSerializableExtra("QuestionData");
        assertEquals("Favourite fruit", question.getQuestion_name());
        assertEquals("Apple", question.getQuestion_options_answer().get(0).getName());
        assertEquals("Pear", question.getQuestion_options_answer().get(1).getName());
    }
}
