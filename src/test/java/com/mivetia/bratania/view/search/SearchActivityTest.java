/*
 * Drives the search screen through its text box in each case. The screen is opened with an intent
 * whose "type" extra picks the data handed in: "1" for a friend list, "2" for recent contacts. A
 * query is typed and submitted with the keyboard's search action, and the resulting list is
 * checked and clicked. The search helper returns the RecyclerView only after the screen has
 * settled, so each assertion reads the adapter as the query left it. After a click, the next
 * started activity is read from the Robolectric shadow to check where that kind of result leads.
 */
package com.mivetia.bratania.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.home.model.FriendList;
import com.mivetia.bratania.view.home.model.RecentContactExtension;
import view.neteaseim.main.ui.ChatActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Section 13 of the jobs: searching the friends list and the recent chats handed in by the message tabs. */
public class SearchActivityTest extends ScreenTestBase {

    /**
     * Sets the query and fires the same editor action as a keyboard's search key. It then waits
     * 300 ms so the filtered adapter is in place before the list is returned. A later call
     * replaces the previous query rather than adding to it.
     */
    private static RecyclerView search(SearchActivity screen, String query) throws Exception {
        EditText box = screen.findViewById(R.id.search_ed);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
        return screen.findViewById(R.id.recycler);
    }

    @Test
    public void friendsAreFoundByNameAndOpenTheirProfile() throws Exception {
        loginAs("0911000002");
        // Type "1" makes the screen search the friend list. "Amy" is a friend that the query
        // "Brat" must leave out.
        Intent intent = new Intent().putExtra("type", "1").putExtra("FriendList", new ArrayList<>(Arrays.asList(
                new FriendList("1", "Bratania TV", ""), new FriendList("5", "Amy", ""))));
        SearchActivity screen = open(SearchActivity.class, intent);
        // A query that matches no friend leaves the adapter empty, with no header row either.
        assertEquals(0, search(screen, "Nobody").getAdapter().getItemCount());
        RecyclerView list = search(screen, "Brat");
        // One match gives two rows because a "#" section header comes before the friend. The
        // friend therefore sits at child index 1, which the click below targets.
        assertEquals("the # header and one friend", 2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Bratania TV"));
        list.getChildAt(1).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5YPActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is the H5 page named by its url extra. The friend's id "1" is passed through
        // DescPassUtils.encode, not as plain text.
        assertEquals("PersonalCenterHome", profile.getStringExtra("url"));
        assertEquals(DescPassUtils.encode("1"), profile.getStringExtra("id"));
        // A query of only spaces gives no rows, so blank input does not match everyone.
        assertEquals(0, search(screen, "  ").getAdapter().getItemCount());
    }

    /** A friend with neither remark nor nickname (no note) is passed over by the search. */
    @Test
    public void friendWithoutNoteDoesNotStopTheSearch() throws Exception {
        loginAs("0911000002");
        // The friend with a null name comes first, so the search must get past it to reach
        // "Bratania TV". A count of two shows it was skipped without ending the search.
        Intent intent = new Intent().putExtra("type", "1").putExtra("FriendList", new ArrayList<>(Arrays.asList(
                new FriendList("6", null, ""), new FriendList("1", "Bratania TV", ""))));
        SearchActivity screen = open(SearchActivity.class, intent);
        RecyclerView list = search(screen, "Brat");
        assertEquals("the # header and one friend", 2, list.getAdapter().getItemCount());
    }

    @Test
    public void recentChatsAreFoundAndOpenTheChat() throws Exception {
        loginAs("0911000002");
        // One P2P contact ("fm-5") and one team contact ("t-9"), so the query "t-9" must match by
        // contact id and keep only the team.
        RecentContact amy = new RecentContact(MessageBuilder.createTextMessage("fm-5", SessionTypeEnum.P2P, "hi"), 0);
        RecentContact team = new RecentContact(MessageBuilder.createTextMessage("t-9", SessionTypeEnum.Team, "yo"), 0);
        Intent intent = new Intent().putExtra("type", "2").putExtra("RecentContactExtension",
                new ArrayList<>(Arrays.asList(new RecentContactExtension(amy), new RecentContactExtension(team))));
        SearchActivity screen = open(SearchActivity.class, intent);
        RecyclerView list = search(screen, "t-9");
        // A recent-chat result has no header, unlike the friend search, so it is a single row at
        // index 0.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The chat may be started after the click returns, so the test polls until an activity is
        // queued instead of reading it at once.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t-9", chat.getStringExtra("account"));
        // chatType 2 goes with the team session of the clicked contact.
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }
}
