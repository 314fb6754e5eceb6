/*
 * Checks the media profile screen against server data. The first test finds the media account's
 * uid through a synchronous user search and opens the profile with it. It waits for the header,
 * tabs and video grid to load, then taps a video. The second test opens an unknown uid and expects
 * a dialog whose OK button closes the screen.
 */
package com.mivetia.bratania.view.subscription.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.addfriend.SearchUsersData;
import com.mivetia.bratania.core.mode.addfriend.biz.BSSearchUsers;
import com.mivetia.bratania.library.PullToRefreshGridView;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.video.VideoActivity;

import org.junit.Test;

/** A media's profile page: its header, its video tab, and a user that does not exist. */
public class SubscriptionActivityTest extends ScreenTestBase {

    @Test
    public void mediaProfileShowsTheHeaderAndPlaysAVideo() throws Exception {
        loginAs("0911000002");
        // Takes the uid of the first user returned by a search for "Bratania TV". If the seeded
        // account is missing, get(0) fails before the screen is opened.
        String tv = ((SearchUsersData) new BSSearchUsers(context, "", "20", "Bratania TV", "").syncExecute()).getUsers().get(0).getUid();
        Activity profile = open(SubscriptionActivity.class, new Intent().putExtra("uid", tv));
        TextView name = profile.findViewById(R.id.sub_name);
        // The name arrives after creation, so it is polled rather than read once.
        assertTrue(waitFor(() -> "Bratania TV".equals(name.getText().toString())));
        assertEquals(2, ((TabLayout) profile.findViewById(R.id.tabLayout)).getTabCount());
        // the labels are the app's setting texts
        assertTrue(((TextView) profile.findViewById(R.id.sub_detail)).getText().toString().startsWith("Fans  "));

        // The pull-to-refresh wrapper holds the real GridView, and children are counted on it. A
        // count of two means both seeded videos were laid out.
        GridView videos = ((PullToRefreshGridView) profile.findViewById(R.id.pullToRefreshView)).getRefreshableView();
        assertTrue("videos listed", waitFor(() -> videos.getChildCount() == 2));
        assertTrue(texts(videos).contains("城市风景"));
        // performItemClick calls the grid's item listener for position 0, which must start the
        // video screen with a non-empty id.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Intent play = shadowOf(profile).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("id").length() > 0);
    }

    @Test
    public void unknownUserIsReportedAndTheScreenCloses() throws Exception {
        Activity profile = open(SubscriptionActivity.class, new Intent().putExtra("uid", "999999"));
        // Polls until an OK button in a dialog can be tapped. After that tap the screen must be
        // finishing.
        assertTrue(waitFor(() -> tapInDialog(R.id.ok)));
        assertTrue(profile.isFinishing());
    }
}
