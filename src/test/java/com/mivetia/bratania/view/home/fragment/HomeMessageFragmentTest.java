/*
 * Checks the contacts page of the messages tab. A user follows Bratania TV through direct
 * requests, then the fragment is opened in a bare host activity. The test expects the followed
 * account to be listed, its profile to open in the web screen with the encoded id, and the search
 * button to open user search.
 */
package com.mivetia.bratania.view.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.addfriend.SearchUsersData;
import com.mivetia.bratania.core.mode.addfriend.biz.BSSearchUsers;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.search.SearchActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The contacts page of the messages tab: the users one follows, their profiles and the search among them. */
public class HomeMessageFragmentTest extends ScreenTestBase {

    @Test
    public void contactsListTheFollowedUsers() throws Exception {
        loginAs("0911000002");
        // The account's uid is the first result of a user search by name, and the follow request
        // must answer 100.
        String tv = ((SearchUsersData) new BSSearchUsers(context, "", "20", "Bratania TV", "").syncExecute()).getUsers().get(0).getUid();
        assertEquals(100, (int) new WeiboBSAddUserFocus(context, tv).syncExecute());
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its views exist for the clicks that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMessageFragment()).commitNow();
        host.findViewById(R.id.contact_lin).performClick();
        assertTrue(waitFor(() -> host.findViewById(R.id.recycler_all) != null));
        RecyclerView contacts = host.findViewById(R.id.recycler_all);
        assertTrue("followed users listed", waitFor(() -> texts(contacts).contains("Bratania TV")));

        // Only the laid-out children are scanned, and a row is clicked only when it has a tv_name
        // view as well as the name.
        for (int i = 0; i < contacts.getChildCount(); i++) {
            View row = contacts.getChildAt(i);
            if (texts(row).contains("Bratania TV") && row.findViewById(R.id.tv_name) != null) {
                row.performClick();
            }
        }
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(H5YPActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the uid encoded with DescPassUtils, not the raw one.
        assertEquals(DescPassUtils.encode(tv), profile.getStringExtra("id"));
        host.findViewById(R.id.view_main_search).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("type"));
    }
}
