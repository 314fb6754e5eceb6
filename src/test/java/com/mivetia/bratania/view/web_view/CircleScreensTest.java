/*
 * Exercises the two circle screens opened from web pages. The invite test needs its accounts in a
 * set order. It reads the guest's server id while logged in as the guest, then switches to the
 * circle member. The member follows the guest so the guest appears in the selectable list, and
 * sends the invite. Finally it logs back in as the guest to find the invitation in their messages.
 * The album test uses albumWithPhoto, which grants permissions, checks the picker and empty-submit
 * behaviour, and returns a picked PNG as the picker's result; submitting then succeeds for a
 * member and fails with a toast for an outsider.
 */
package com.mivetia.bratania.view.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.interactiveMessage.MessageListData;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSGetMessageList;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.biz.GetBScircle_List;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.publish.activity.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The circle screens the web pages open: inviting followers and uploading photos to the album. */
public class CircleScreensTest extends ScreenTestBase {

    /** The id of the seeded circle, as the member's circle list gives it. */
    private String circleId() throws Exception {
        // Asks the server for the logged-in user's circles and takes the first. Callers must
        // therefore be logged in as a member of the seeded circle, and an empty list throws
        // IndexOutOfBoundsException.
        List<Circle_list.Circledata> mine = new GetBScircle_List(context, "", "0").syncExecute();
        return mine.get(0).getId();
    }

    @Test
    public void inviteSendsTheFollowedUserAnInvitation() throws Exception {
        loginAs("0911000005");
        // The guest's server id comes from the current user, so it has to be read before switching
        // accounts.
        String guest = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        loginAs("0911000001");
        // 100 is the follow call's success value. Following is what puts the guest into the invite
        // list below.
        assertEquals(100, (int) new WeiboBSAddUserFocus(context, guest).syncExecute());
        Intent intent = new Intent().putExtra("id", circleId());
        Activity screen = open(CircleSelectUserActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue("followed users listed", waitFor(() -> list.getChildCount() == 1));
        String invite = texts(list.getChildAt(0));
        list.getChildAt(0).performClick();
        // The row's text changing is the sign that the invite went through. The extra settle runs
        // before the account switch.
        assertTrue(waitFor(() -> !texts(list.getChildAt(0)).equals(invite)));
        settle(500);

        loginAs("0911000005");
        // Reads the guest's message list, which must hold exactly the one invitation, with the
        // circle named in its title.
        MessageListData messages = new BSGetMessageList(context, "1", "20", "2").syncExecute();
        assertEquals(1, messages.getList().size());
        assertTrue(messages.getList().get(0).getTitle().contains("Bratania 圈"));
    }

    /**
     * Writes a 64 by 48 ARGB PNG into the app's cache dir so the picked path points at a real
     * image file. Each call overwrites the same file.
     */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the album screen, which asks the picker first, and returns the picked photo to it. */
    private Activity albumWithPhoto(String circle) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity album = open(CirclePhotoAlbumActivity.class, new Intent().putExtra("id", circle).putExtra("is_official", "0"));
        // The album starts the picker as soon as it opens, so the picker is the next started
        // activity. Its intent is kept so the result can be answered later.
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Tapping submit before anything is picked only shows the add-picture-or-video toast.
        album.findViewById(R.id.btn_right).performClick();
        assertEquals(album.getString(R.string.Ac_CirclePhotoAlbum_add_picture_or_video), ShadowToast.getTextOfLatestToast());
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(new MediaBean(MediaBean.Type.Image, photo().getPath()));
        // Answers the kept picker intent with result code 10011 and the picked media under the
        // "VideoPaths" extra.
        shadowOf(album).receiveResult(pick, 10011, new Intent().putExtra("VideoPaths", picked));
        return album;
    }

    @Test
    public void albumUploadsThePickedPhotoForMembersOnly() throws Exception {
        loginAs("0911000002");
        String circle = circleId();
        Activity album = albumWithPhoto(circle);
        album.findViewById(R.id.btn_right).performClick();
        // A successful upload shows only as the screen finishing, which is polled through a method
        // reference.
        assertTrue("uploaded and closed", waitFor(album::isFinishing));
        // The upload's broadcast is the first one sent in this test. Its action is
        // com.mivetia.oohlaweb with message "refreshPage".
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.mivetia.oohlaweb", refresh.getAction());
        assertEquals("refreshPage", refresh.getStringExtra("message"));

        // someone outside the circle is refused and stays on the screen
        loginAs("0911000006");
        // The same helper runs again for the outsider, so the picker and empty-submit checks are
        // repeated for them before the real submit.
        Activity refused = albumWithPhoto(circle);
        refused.findViewById(R.id.btn_right).performClick();
        String failure = refused.getString(R.string.Ac_CirclePhotoAlbum_submission_failure);
        assertTrue(waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(refused.isFinishing());
    }
}
