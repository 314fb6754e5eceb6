/*
 * Drives the interest-picking screen and checks what the server records. In the first test the
 * user picks an interest while logged out and is sent to the login screen. After logging in, the
 * same screen instance is brought back, finishes, and the server's follow list for the new user
 * holds that interest. The second test shows a user who is already logged in keeps the screen open
 * once it has loaded. The follows helper reads the follow list straight from the server, so the
 * check does not depend on the screen's own views.
 */
package com.mivetia.bratania.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Section 2 of the jobs: choosing interests, which a new user saves once logged in (the server follows them). */
public class ChoosingActivityTest extends ScreenTestBase {

    @Test
    public void interestsPickedBeforeLoggingInAreFollowedAfterwards() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept, not just the activity, so this same instance can later be
        // stopped and restarted around the login.
        ActivityController<ChoosingActivity> screen = Robolectric.buildActivity(ChoosingActivity.class, new Intent()).setup();
        ChoosingActivity choosing = screen.get();
        RecyclerView grid = choosing.findViewById(R.id.recycler_view);
        // The grid is expected to hold exactly one interest, which is why position 0 below is the
        // only choice.
        assertTrue("interests loaded", waitFor(() -> grid.getChildCount() == 1));
        assertTrue(texts(grid).contains("Bratania TV"));
        // Tapping the interest, then start, then the dialog's positive button is the order the
        // screen needs before it acts on a logged-out user.
        grid.getChildAt(0).performClick();
        choosing.findViewById(R.id.btn_start).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shadowOf(choosing).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(choosing).getNextStartedActivity().getComponent().getClassName());

        // The login happens while the screen is stopped; restarting it afterwards is what makes it
        // finish and send the picked interest to the server.
        screen.pause().stop();
        loginAs("0911000002");
        screen.restart().start().resume();
        assertTrue(choosing.isFinishing());
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        // Exactly one follow is expected, matching the single interest picked.
        assertTrue("followed", waitFor(() -> follows(me).size() == 1));
        assertEquals("Bratania TV", follows(me).get(0).getNickname());
    }

    @Test
    public void signedInUserCanChooseInterests() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        loginAs("0911000002");
        ChoosingActivity choosing = Robolectric.buildActivity(ChoosingActivity.class, new Intent()).setup().get();
        RecyclerView grid = choosing.findViewById(R.id.recycler_view);
        assertTrue("interests loaded", waitFor(() -> grid.getChildCount() == 1));
        // Logged in before the screen opens, it loads its interests and stays open instead of
        // finishing.
        assertFalse(choosing.isFinishing());
    }

    /**
     * Any failure of the request is rethrown as an AssertionError, so lambdas passed to waitFor
     * can call this without declaring checked exceptions.
     */
    private List<Follow.Users> follows(String uid) {
        try {
            return (List<Follow.Users>) new GETBSFollow(context, uid, "", "", "20", "0").syncExecute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
