/*
 * Drives VideoPlayDetailsActivity through the ScreenTestBase helpers (loginAs, open, waitFor,
 * settle), then checks the result on the server with the same business calls the app makes. Each
 * test builds its launching intent from a circle post fetched by post(), so the server must be
 * running when post() is called. The three cases cover a logged-in viewer who likes and follows,
 * taps on a screen whose detail never loaded, and a guest who is sent to log in.
 */
package com.mivetia.bratania.view.VideoPlayDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.biz.BSGetSocialCircleContentList;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSSocialCircleContentDetail;
import com.mivetia.bratania.stubserver.StubServer;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** The detail of a circle post's video: liking it and following its author, or being sent to log in. */
public class VideoPlayDetailsActivityTest extends ScreenTestBase {

    /**
     * Takes the first post from the first page of the circle content list and builds the intent
     * the screen reads: the post's id under "id" and a video URL on the same server under
     * "address". An empty list throws here, at get(0).
     */
    private Intent post() throws Exception {
        List<ContentsBean.DatasBean> posts = new BSGetSocialCircleContentList(context, "1", "", "", "", "").syncExecute();
        return new Intent().putExtra("id", posts.get(0).getId()).putExtra("address", server.getBase() + "files/sample.mp4");
    }

    @Test
    public void viewerLikesThePostAndFollowsItsAuthor() throws Exception {
        loginAs("0911000001");
        Intent intent = post();
        Activity detail = open(VideoPlayDetailsActivity.class, intent);
        TextView likes = detail.findViewById(R.id.video_give_like_tv);
        String praise = detail.getString(R.string.general_praise);
        // Once the detail has loaded, the like counter reads the general praise string, so the
        // click below acts on a loaded post.
        assertTrue("detail loaded", waitFor(() -> praise.equals(likes.getText().toString())));
        detail.findViewById(R.id.video_give_like_img).performClick();
        // The screen shows the new count as soon as the click is handled, without waiting for the
        // server.
        assertEquals("1", likes.getText().toString());
        detail.findViewById(R.id.follow_img).performClick();
        // Gives the like and follow requests time to reach the server before it is queried
        // directly below.
        settle(1000);

        // Reads the same post back by its id: both the like count and this viewer's is_like flag
        // must be "1".
        SocialCircleContentDetailData liked = new BSSocialCircleContentDetail(context, intent.getStringExtra("id")).syncExecute();
        assertEquals("1", liked.getLike_count());
        assertEquals("1", liked.getIs_like());
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        // The follow list fetched for the current user must hold exactly one entry, the author
        // just followed.
        assertEquals(1, ((List<?>) new GETBSFollow(context, me, "", "", "20", "0").syncExecute()).size());
    }

    @Test
    public void tapsWhileTheDetailCannotLoadAreIgnored() throws Exception {
        loginAs("0911000001");
        Intent intent = post();
        server.stop();                                                 // the server out of reach: no detail
        Activity detail = open(VideoPlayDetailsActivity.class, intent);
        settle(500);
        // The server is back before the taps, so any request they send finds it, but the detail
        // stays unloaded: the taps must neither crash nor close the screen.
        server = StubServer.start(new File("src/main/res/raw/config"));
        detail.findViewById(R.id.video_give_like_img).performClick();
        detail.findViewById(R.id.video_comments_img).performClick();
        detail.findViewById(R.id.video_share_img).performClick();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void guestIsSentToLogIn() throws Exception {
        // No loginAs here, so the screen opens as a guest; post() still works because the content
        // list is fetched without a login.
        Activity detail = open(VideoPlayDetailsActivity.class, post());
        settle(500);
        detail.findViewById(R.id.video_give_like_img).performClick();
        // A guest's like tap starts LoginActivity and also finishes the detail screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
