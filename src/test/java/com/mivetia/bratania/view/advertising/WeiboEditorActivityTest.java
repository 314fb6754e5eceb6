/*
 * Robolectric screen tests for the template editor and the parts it uses: the picture viewer, the
 * media menu, the multiple-select window and the two-level picker. Each test opens an activity
 * through the ScreenTestBase helpers, drives its views with clicks or dispatched touch events, and
 * polls with waitFor or settle while work finishes. Results are read from views, from private
 * fields by reflection, or from synchronous server requests. The send test signs in first and then
 * finds the published post in the feed. Recordings reach the editor as notifications through the
 * PureMVC facade singleton, and the popup windows come from static getters, so each test dismisses
 * what it shows.
 */
package com.mivetia.bratania.view.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.androidrecording.MediaRes;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationList;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSGetUserInformation;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.core.mode.weibo.species.WeiboBSSendInfor;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.widget.MultipleSelectWindow;
import com.mivetia.bratania.widget.SelectMediaFileWindow;
import com.mivetia.bratania.widget.expandTabView.view.ViewMiddle;

import org.json.JSONObject;
import org.junit.Test;
import org.puremvc.java.patterns.facade.Facade;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** The template editor a page opens (publishVideo with the template id): the user fills it in and sends it. */
public class WeiboEditorActivityTest extends ScreenTestBase {

    /** The first view in the tree that matches; null when none does. */
    private static View find(View view, Predicate<View> match) {
        // The view itself is tested before its children, so the search is depth-first in pre-order
        // and the outermost match wins.
        if (match.test(view)) {
            return view;
        }
        // The instanceof check is part of the loop condition, so a leaf view gets no iterations
        // and falls through to the null return.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static EditText field(View view) {
        // A hidden EditText is skipped, so the result is the first field the user can actually
        // see, or null while the template has not been laid out.
        return (EditText) find(view, v -> v instanceof EditText && v.isShown());
    }

    private int posts(String uid) throws Exception {
        // The user info is fetched synchronously for uid, and its getImageCount is what the send
        // test compares against 1 after publishing.
        return ((WeiboUserInfor) new WeiboBSGetUserInformation(context, uid).syncExecute()).getImageCount();
    }

    /** A recorded clip in the post (the recorder's notification), its file named as the recorder names it. */
    private static void recorded(String name) throws Exception {
        // The file goes inside a fresh temp directory instead of createTempFile so its name is
        // exactly the given one; the send test checks the uploaded URL's ending against that name.
        File clip = new File(Files.createTempDirectory("clip").toFile(), name);
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        MediaRes res = new MediaRes();
        res.setType(1);
        res.setFilePath(clip.getPath());
        // The editor only learns about the clip through this notification, so after two calls the
        // test waits for the media grid to reach three tiles.
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.audio_record_done", res);
    }

    /** The picture viewer as the editor opens it, on the first of the picked pictures (files, by path). */
    private static WeiboImgWatchActivity viewer(int pictures) throws Exception {
        ArrayList<MediaRes> items = new ArrayList<>();
        File dir = Files.createTempDirectory("pictures").toFile();
        for (int i = 0; i < pictures; i++) {
            File picture = new File(dir, i + ".png");
            // The source path is relative, so it only resolves when the tests run from the module
            // directory.
            Files.copy(new File("src/main/res/mipmap/album.png").toPath(), picture.toPath());
            MediaRes res = new MediaRes();
            res.setFilePath(picture.getPath());
            items.add(res);
        }
        Intent intent = new Intent();
        IntentObjectPool.putObjectExtra(intent, WeiboImgWatchActivity.WATCH_IMAGELIST, items);
        // The maximum equals the number of pictures passed, so the viewer is opened on a full
        // selection.
        IntentObjectPool.putIntExtra(intent, "maxImageNum", pictures);
        IntentObjectPool.putIntExtra(intent, "openImage", 1);
        WeiboImgWatchActivity viewer = open(WeiboImgWatchActivity.class, intent);
        // One second of settling lets the pages load their pictures before callers read scale
        // types or matrices.
        settle(1000);
        return viewer;
    }

    /** The picture of a page of the viewer. */
    private static ImageView picture(WeiboImgWatchActivity viewer, int position) {
        ViewPager pager = viewer.findViewById(R.id.id_viewpager);
        // The adapter hands back the page's root view, and the ImageView is looked up inside it.
        return ((WeiboImgWatchActivity.PreViewPagerAdapter) pager.getAdapter()).getImageView(position).findViewById(R.id.imageView);
    }

    @Test
    public void pickedPictureIsShownInTheViewer() throws Exception {
        // a loaded picture is laid out by its matrix; a failed one keeps the "failed" image
        assertEquals(ImageView.ScaleType.MATRIX, picture(viewer(1), 0).getScaleType());
    }

    /** One picture zoomed by double tap, a swipe to the next: a double tap there zooms it in too. */
    @Test
    public void doubleTapZoomsEachPictureFromItsOwnSize() throws Exception {
        WeiboImgWatchActivity viewer = viewer(2);
        ViewPager pager = viewer.findViewById(R.id.id_viewpager);
        float[] fitted = new float[9], now = new float[9];
        // Page 1's matrix is captured right after load, before any tap, as the fitted baseline to
        // compare against.
        picture(viewer, 1).getImageMatrix().getValues(fitted);
        doubleTap(pager);
        // The switch to page 1 is not animated (false), so the next double tap reaches that page
        // straight away.
        pager.setCurrentItem(1, false);
        doubleTap(pager);
        picture(viewer, 1).getImageMatrix().getValues(now);
        // Only the X scale is compared; after the second double tap it must be larger than page
        // 1's own fitted scale.
        assertTrue(now[Matrix.MSCALE_X] > fitted[Matrix.MSCALE_X]);
    }

    private static void doubleTap(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs at the same point make the double tap.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events are spaced 50 ms apart (0, 50, 100 and 150 ms after t) and share the down
            // time t, all at (100, 100) with no meta state.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, 100, 0));
        }
        settle(500);
    }

    @Test
    public void templatePostIsSentWithoutAPicture() throws Exception {
        loginAs("0911000002");
        // The camera, recorder and storage permissions are granted up front so the editor's media
        // paths do not stop at permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // Every media source reports a 1000 ms duration, so the recorded clips can be prepared for
        // playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, "id", "1");
        Activity editor = open(WeiboEditorActivity.class, intent);
        assertTrue("the server's template shown", waitFor(() -> field(editor.getWindow().getDecorView()) != null));
        // the add tile offers the camera and the album, not the single album entry
        GridView media = editor.findViewById(R.id.mediaGridView);
        // With no media yet the add tile is the only tile, at position 0; later it sits after the
        // recordings.
        media.getAdapter().getView(0, null, media).performClick();
        View menu = SelectMediaFileWindow.getComphotoIntence(editor).getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.getAlbumPicLayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.singleLayout).getVisibility());
        // The window is dismissed so it does not cover the recording player opened next.
        SelectMediaFileWindow.getComphotoIntence(editor).dismiss();
        // two recordings; the first is removed from its player's trash
        recorded("1audio.mp3");
        recorded("2audio.mp3");
        // Three tiles means two recordings plus the add tile.
        assertTrue(waitFor(() -> media.getAdapter().getCount() == 3));
        media.getAdapter().getView(0, null, media).performClick();
        Activity player = openNext(editor);
        // The trash icon is recognised by the resource its drawable was created from, read through
        // the Robolectric shadow, because it is matched by what it shows.
        View trash = find(player.findViewById(R.id.navigationBar), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.mipmap.bookshelf_item_trash_icon);
        assertTrue("the trash shown", trash != null && trash.isShown());
        trash.performClick();
        // Deleting asks for confirmation, and tapping ok in that dialog removes the recording.
        assertTrue(tapInDialog(R.id.ok));
        assertTrue("the second recording and the add tile", waitFor(() -> media.getAdapter().getCount() == 2));

        field(editor.getWindow().getDecorView()).setText("Road works on the main street");
        // the field takes text up to the length the template gives
        assertEquals("Road works on the main street", field(editor.getWindow().getDecorView()).getText().toString());
        editor.findViewById(R.id.wea_send_weibo).performClick();
        // no picture: "post anyway?" (ignore), then "submit this post?"
        assertTrue(waitFor(() -> tapInDialog(R.id.ok)));
        assertTrue(waitFor(() -> tapInDialog(R.id.cancle)));
        assertTrue("published", waitFor(() -> tapInDialog(R.id.cancel)));
        assertTrue(editor.isFinishing());
        // This expects the user to have had no posts before this test.
        assertEquals(1, posts(me));
        // The private send request is read by reflection because only it holds the id of the post
        // just published.
        String wid = ((WeiboBSSendInfor) ReflectionHelpers.getField(editor, "send")).getWid();
        List<ContentsBean.DatasBean> feed = new GETBSInformationList(context, "", "1", "", "").syncExecute();
        // get() throws when the post is missing from the first feed page, which fails the test.
        ContentsBean.DatasBean post = feed.stream().filter(item -> wid.equals(item.getId())).findFirst().get();
        assertEquals(1, post.getFiles().size());
        assertTrue(post.getFiles().get(0).getUrl().endsWith("2audio.mp3"));
        assertEquals("3", post.getFiles().get(0).getType()); // kept as audio
    }

    @Test
    public void multipleSelectWritesOnlyTheColumnsOfItsField() throws Exception {
        // An empty intent is enough here, because the activity only serves as the host for the
        // window and buttons.
        Activity editor = open(WeiboEditorActivity.class, new Intent());
        // a field of three columns picked, then one of two
        TemplateMultipleSelectField date = new TemplateMultipleSelectField();
        // The expected button text shows how the value is split: "2024@5@1" is split at each @,
        // and the three columns are joined with commas.
        date.getFieldFromJson(new JSONObject().put("propvalue", "2024@5@1"));
        TemplateMultipleSelectField time = new TemplateMultipleSelectField();
        time.getFieldFromJson(new JSONObject().put("propvalue", "9@30"));
        Button dateValue = new Button(editor);
        Button timeValue = new Button(editor);
        // The same window instance is shown twice, so a third column left over from the date field
        // would show up in the time field's text.
        MultipleSelectWindow window = MultipleSelectWindow.getInstence(editor);
        window.showWindow(editor, date, dateValue);
        window.getContentView().findViewById(R.id.okBtn).performClick();
        assertEquals("2024,5,1", dateValue.getText().toString());
        window.showWindow(editor, time, timeValue);
        window.getContentView().findViewById(R.id.okBtn).performClick();
        assertEquals("9,30", timeValue.getText().toString());
    }

    @Test
    public void anOrdinaryShowAfterAnAskShowFollowsTheTemplateAgain() throws Exception {
        Activity editor = open(WeiboEditorActivity.class, new Intent());
        // This is a static flag, so its value carries over into tests that run later in the same
        // process.
        WeiboEditorActivity.videoable = false;
        SelectMediaFileWindow window = SelectMediaFileWindow.getComphotoIntence(editor);
        // The trailing true asks for the video entry despite videoable being false; the overload
        // without it must hide that entry again.
        window.showSelectPhotoPopWindow(editor, R.id.addMediaText, 1, 2, "p.jpg", false, true);
        assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.getVideoLayout).getVisibility());
        window.dismiss();
        window.showSelectPhotoPopWindow(editor, R.id.addMediaText, 1, 2, "p.jpg", false);
        assertEquals(View.GONE, window.getContentView().findViewById(R.id.getVideoLayout).getVisibility());
        window.dismiss();
    }

    @Test
    public void pickerJoinsTheTappedGroupWithItsOwnFirstChild() throws Exception {
        Activity editor = open(WeiboEditorActivity.class, new Intent());
        ViewMiddle picker = new ViewMiddle(editor, new ArrayList<>(Arrays.asList("Food", "Cars")), new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList("Bakery")), new ArrayList<>(Arrays.asList("Used")))), "Kind");
        ListView groups = picker.findViewById(R.id.listView);
        // Tapping the second group ("Cars") should pair it with its own first child ("Used") and
        // not with the first group's child ("Bakery").
        groups.getAdapter().getView(1, null, groups).performClick();
        assertEquals("CarsUsed", picker.getShowText()); // what the confirm button reports
    }
}
