/*
 * Checks the circles tab of the main screen. A guest sees the server's circles and is sent to
 * login by both "my circles" and the create button. Once logged in, the create button opens the
 * circle-creation web page.
 */
package com.mivetia.bratania.view.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lt.namespace.R;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import org.junit.Test;

/** The main screen's circles tab: its sub-tabs and the create-circle button. */
public class HomeCircleFragmentTest extends ScreenTestBase {

    /**
     * Finds the circles tab among the main screen's attached fragments and returns its root view.
     * It must run after the tab has been selected, and it throws an AssertionError when no such
     * fragment is attached.
     */
    private static View circlesTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeCircleFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no circles tab");
    }

    @Test
    public void circlesTabShowsTheCirclesAndSendsGuestsToLogIn() throws Exception {
        Activity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_circle).performClick();
        View tab = circlesTab(main);
        assertTrue("the server's circles on the first page", waitFor(() -> texts(tab).contains("Bratania 圈")));
        // a guest's "my circles" and "create" ask for a login; the tab stays on the first page
        tab.findViewById(R.id.line2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The pager staying at index 0 shows that the guest's tap did not switch to the second
        // page.
        assertEquals(0, ((ViewPager) tab.findViewById(R.id.viewpager_review)).getCurrentItem());
        tab.findViewById(R.id.add_circle_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same tab view is reused after login, so the create button decides at click time
        // whether a login is needed.
        loginAs("0911000002");
        tab.findViewById(R.id.add_circle_img).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(H5YPActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("CircleCreation", create.getStringExtra("url"));
    }
}
