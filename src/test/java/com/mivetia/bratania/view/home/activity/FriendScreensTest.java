/*
 * Robolectric tests for adding friends. On the add-friend screen a user follows and unfollows a
 * recommended media account, searches users, and opens the scanner and the address book. On the
 * address book screen a user follows a contact matched from the rows served by the Contacts
 * provider, and the home "+" popup is used first as a guest and then logged in. Each test logs in
 * with its own phone number and checks stored state through follows(). Started screens are read
 * through openNextName, which consumes one intent per call, so each tap is checked on its own.
 */
package com.mivetia.bratania.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.ZXingCode.ScanActivity;
import com.mivetia.bratania.view.home.popuwindow.HomeAddPoPuWindow;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Adding friends: the add-friend screen, the address book screen and the home "+" menu. */
public class FriendScreensTest extends ScreenTestBase {

    /**
     * Counts the logged-in user's follows with a direct server request, so a test checks what was
     * stored and not only the label; a null reply counts as zero, and only what this one request
     * returns is counted.
     */
    private int follows() throws Exception {
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        List<?> users = new GETBSFollow(context, me, "", "", "20", "0").syncExecute();
        return users == null ? 0 : users.size();
    }

    @Test
    public void addFriendFollowsAndUnfollowsARecommendedMedia() throws Exception {
        loginAs("0911000002");
        Activity screen = open(AddFriendActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue("recommended media shown", waitFor(() -> row(list, "Bratania TV") != null));
        TextView follow = row(list, "Bratania TV").findViewById(R.id.follow_tv);
        assertEquals("Follow", follow.getText().toString());

        // After following, the label must read Following and the server must report exactly one
        // follow for this user.
        follow.performClick();
        assertTrue(waitFor(() -> texts(row(list, "Bratania TV")).contains("Following")));
        assertEquals(1, follows());

        // The row is looked up again instead of reusing follow, so the click goes to the view the
        // list holds for that name now.
        row(list, "Bratania TV").findViewById(R.id.follow_tv).performClick();
        // The trailing line break keeps Following from matching, since Following contains Follow
        // but not Follow followed by a line break.
        assertTrue(waitFor(() -> texts(row(list, "Bratania TV")).contains("Follow\n")));
        assertEquals(0, follows());
    }

    @Test
    public void addFriendSearchesUsersAndOpensTheScanner() throws Exception {
        loginAs("0911000003");
        Activity screen = open(AddFriendActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler);
        EditText search = screen.findViewById(R.id.search_ed);
        assertTrue("recommended media shown", waitFor(() -> row(list, "Bratania TV") != null));
        // the user is in the box (Robolectric keeps the focus it reports apart)
        shadowOf(screen).setCurrentFocus(search);
        // A search by name must show Amy and drop the recommended media, so the list then holds
        // search results only.
        search.setText("Amy");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("found by name", waitFor(() -> row(list, "Amy") != null && row(list, "Bratania TV") == null));
        // a name nobody has gives an empty list
        search.setText("Nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> list.getChildCount() == 0));
        // the empty box shows the recommended media again
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> row(list, "Bratania TV") != null && row(list, "Amy") == null));

        // Each button must start its screen; openNextName removes one intent per call, so the
        // second check sees only the second tap.
        screen.findViewById(R.id.circle_add_sao_lin).performClick();
        assertEquals(ScanActivity.class.getName(), openNextName(screen));
        screen.findViewById(R.id.circle_phone_code_lin).performClick();
        assertEquals(AddressBookFriendActivity.class.getName(), openNextName(screen));
    }

    /** The address book holds one number of a user (Amy) and one of nobody. */
    public static class Contacts extends ContentProvider {
        /**
         * Ignores the uri, selection and order and returns the same two rows under the caller's
         * column names; the caller must ask for exactly two columns, because MatrixCursor.addRow
         * throws IllegalArgumentException when the value count differs from the column count.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Amy's number has a dash and spaces while her login is 0911000002, yet the test
            // expects her row, so the matching must look past those separators.
            cursor.addRow(new Object[]{"Amy", "0911-000 002"});
            cursor.addRow(new Object[]{"Bob", "0999 999 999"});
            return cursor;
        }

        /**
         * Writes change nothing and report zero rows touched; onCreate returns true so the
         * provider counts as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void addressBookFollowsTheUsersAmongTheContacts() throws Exception {
        loginAs("0911000004");
        // Permissions are granted and the provider is registered under the contacts authority
        // before the screen opens, so the screen's first contact query reaches Contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity screen = open(AddressBookFriendActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler_all);
        assertTrue("matched contact shown", waitFor(() -> row(list, "Amy") != null));
        // Bob's number belongs to no user, so he gets no row.
        assertEquals(null, row(list, "Bob"));
        row(list, "Amy").findViewById(R.id.follow_tv).performClick();
        assertTrue(waitFor(() -> texts(row(list, "Amy")).contains("Following")));
        assertEquals(1, follows());
    }

    @Test
    public void homeAddMenuAsksForLoginExceptToScan() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        View anchor = host.getWindow().getDecorView();
        // A new popup is built and shown for every choice, because tapInPopup requires the popup
        // to close after one tap.
        HomeAddPoPuWindow.create(host).apply().showAtLocation(anchor);
        // As a guest, adding a friend leads to login, while scanning opens the scanner with no
        // login.
        tapInPopup(R.id.tv_1);
        assertEquals(LoginActivity.class.getName(), openNextName(host));
        HomeAddPoPuWindow.create(host).apply().showAtLocation(anchor);
        tapInPopup(R.id.tv_4);
        assertEquals(ScanActivity.class.getName(), openNextName(host));

        // After login the same entries open the add-friend screen and the circle-creation web
        // page.
        loginAs("0911000002");
        HomeAddPoPuWindow.create(host).apply().showAtLocation(anchor);
        tapInPopup(R.id.tv_1);
        assertEquals(AddFriendActivity.class.getName(), openNextName(host));
        HomeAddPoPuWindow.create(host).apply().showAtLocation(anchor);
        tapInPopup(R.id.tv_3);
        Intent create = shadowOf(host).getNextStartedActivity();
        assertEquals(H5YPActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("CircleCreation", create.getStringExtra("url"));
    }

    /**
     * Taps a view in the most recently shown popup window, so it must run right after a popup is
     * shown; it fails if that popup was not showing or stays open after the tap.
     */
    private static void tapInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse("closed after the choice", popup.isShowing());
    }

    /**
     * Removes and returns the class name of the next activity started from the given screen,
     * failing with an assertion when no start is pending.
     */
    static String openNextName(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }
}
