/*
 * Checks the messages tab of the main screen, whose rows mix the server's interaction group with
 * IM chats. Messages are sent through the IM SDK from other accounts, with imLogin switching IM
 * accounts and loginAs switching app users, before the receiving user opens the tab. One test
 * opens a chat and the notice group from their rows. The other filters chats with the search box,
 * deletes the found chat through its swipe menu and clears the search. laidOut lays the list out
 * before its texts are read.
 */
package com.mivetia.bratania.view.home.fragment.homeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.home.activity.InteractiveMessageAllActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import view.neteaseim.main.ui.ChatActivity;

/** The main screen's messages tab: the server's interaction groups and the IM chats, newest first. */
public class MessageFragmentTest extends ScreenTestBase {

    /** Amy follows Bratania TV and writes to it; TV's messages tab shows both and opens each. */
    @Test
    public void messagesTabListsNoticesAndChats() throws Exception {
        loginAs("0911000002");
        // Amy's follow of 1001 creates the notice TV will see, and the request must answer 100.
        assertEquals(100, (int) new WeiboBSAddUserFocus(context, "1001").syncExecute());
        imLogin("fm-1002");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("fm-1001", SessionTypeEnum.P2P, "Hi TV"), false);
        settle(100);
        loginAs("0911000001");
        imLogin("fm-1001");

        Activity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_message).performClick();
        RecyclerView rows = main.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        // RecyclerView creates its row views only during layout, so the list is measured and laid
        // out before its texts are read or its view holders looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("互动消息") && shown.contains("fm-1002") && shown.contains("Hi TV"));

        // The chat row is found by its text rather than assumed; after layout from the top, child
        // 0 is adapter position 0, and 1 - chatRow is the other row, e.g. a chat at 1 puts the
        // notice group at 0.
        int chatRow = texts(rows.getChildAt(0)).contains("Hi TV") ? 0 : 1;
        rows.findViewHolderForAdapterPosition(chatRow).itemView.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("fm-1002", chat.getStringExtra("account"));
        rows.findViewHolderForAdapterPosition(1 - chatRow).itemView.performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(InteractiveMessageAllActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("type"));
    }

    /** A chat found by the search is the one its swipe menu deletes; the other chat stays. */
    @Test
    public void deletingASearchResultDeletesThatChat() throws Exception {
        loginAs("0911000001");
        imLogin("fm-1003");
        // fm-1003 and fm-1005 each send fm-1004 one message, so fm-1004 then has two chats.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("fm-1004", SessionTypeEnum.P2P, "Hi"), false);
        settle(100);
        imLogin("fm-1005");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("fm-1004", SessionTypeEnum.P2P, "Hello"), false);
        settle(100);
        imLogin("fm-1004");

        Activity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_tab_message).performClick();
        RecyclerView rows = main.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> laidOut(rows).contains("fm-1003") && texts(rows).contains("fm-1005")));
        EditText search = main.findViewById(R.id.search_ed);
        // Searching 1003 must leave only fm-1003's chat, so position 0 is the search result whose
        // swipe menu is used.
        search.setText("1003");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> !laidOut(rows).contains("fm-1005")));
        ViewGroup menu = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        // The first child of the row's right swipe menu is tapped, and the test then expects that
        // chat to be gone.
        menu.getChildAt(0).performClick();

        // Clearing the search must bring fm-1005 back while fm-1003 stays deleted.
        main.findViewById(R.id.remove_img).performClick();
        assertTrue(waitFor(() -> laidOut(rows).contains("fm-1005")));
        assertFalse(texts(rows), texts(rows).contains("fm-1003"));
    }

    private static String laidOut(RecyclerView rows) {
        // measure(0, 0) passes unspecified specs, as 0 is MeasureSpec.UNSPECIFIED with size 0, so
        // the list sizes itself to its content; the fixed layout box gives the rows room.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return texts(rows);
    }

    /** The IM login of the account (the app logs in at its login and start). */
    private static void imLogin(String account) throws InterruptedException {
        // Logging out first lets each call switch IM accounts; the wait ends only once the status
        // is LOGINED.
        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
        assertTrue(waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
    }
}
