package view.neteaseim.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;

import com.mivetia.bratania.view.ZXingCode.ScanActivity;

import view.neteaseim.im.session.extension.EaseCustomeMessageAttachment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * IM chat on the IM stand-in, as a logged-in user meets it: Amy (IM account fm-1002) chats with Bratania TV
 * (fm-1001); the chat's settings, history search and group chats.
 */
public class ChatScreensTest extends ScreenTestBase {

    /** The chat as ChatActivityUtil opens it (the IM login first), with the text typed and sent. */
    private Activity chatWith(String account, String text) throws Exception {
        NIMClient.getService(AuthService.class).logout(); // an IM session left by another test; the chat logs in again
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivityUtil.startActivity(host, SessionTypeEnum.P2P, account);
        Activity chat = openNext(host);
        send(chat, text);
        return chat;
    }

    /** Types the text in the open chat, sends it and waits until the chat shows it. */
    private static void send(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.message_edit_text)).setText(text);
        chat.findViewById(R.id.message_send_button).performClick();
        assertTrue(waitFor(() -> texts(chat.getWindow().getDecorView()).contains(text)));
    }

    /** Logged out, a chat leads to the login; logged in, a text is sent (a blank one is not) and kept in the history. */
    @Test
    public void chatSendsTextAndShowsItsHistory() throws Exception {
        NIMClient.getService(AuthService.class).logout();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivityUtil.startActivity(host, SessionTypeEnum.P2P, "fm-1001");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        loginAs("0911000002");
        Activity chat = chatWith("fm-1001", "Hello TV");
        assertTrue(chat instanceof ChatActivity);
        assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
        assertEquals("fm-1001", ((TextView) chat.findViewById(R.id.userNickname)).getText().toString());
        ListView messages = chat.findViewById(R.id.message_list_view);
        int count = messages.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.message_edit_text)).setText("   ");
        chat.findViewById(R.id.message_send_button).performClick();
        settle(100);
        assertEquals(count, messages.getAdapter().getCount());

        Activity again = chatWith("fm-1001", "Second");
        assertTrue(texts(again.getWindow().getDecorView()).contains("Hello TV"));
    }

    /** A chat started with another contact while a chat is on top (SINGLE_TOP) shows that contact's conversation. */
    @Test
    public void chatOnTopShowsTheNextContact() throws Exception {
        loginAs("0911000002");
        chatWith("fm-1003", "Hello 1003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.start(host, "fm-1003", null, null, null, null, null, null, false, null, 1);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ChatActivity chat = controller.get();
        assertTrue(waitFor(() -> texts(chat.getWindow().getDecorView()).contains("Hello 1003")));
        ChatActivity.start(host, "fm-1001", null, null, null, null, null, null, false, null, 1);
        controller.newIntent(shadowOf(host).getNextStartedActivity());
        TextView title = chat.findViewById(R.id.userNickname);
        assertTrue(waitFor(() -> "fm-1001".contentEquals(title.getText())
                && !texts(chat.getWindow().getDecorView()).contains("Hello 1003")));
    }

    /** Settings of a P2P chat: pin, mute and block it, clear its history (confirmed), search what was said and open the hit. */
    @Test
    public void chatSettingsPinClearAndSearch() throws Exception {
        loginAs("0911000002");
        Activity chat = chatWith("fm-1001", "Meet at noon");
        chat.findViewById(R.id.more).performClick();
        Activity settings = openNext(chat);
        ((CompoundButton) settings.findViewById(R.id.sb_placed_top)).setChecked(true);
        assertTrue(waitFor(() -> NIMClient.getService(MsgService.class).isStickTopSession("fm-1001", SessionTypeEnum.P2P)));
        ((CompoundButton) settings.findViewById(R.id.sb_not_disturb)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.sb_blacklist)).setChecked(true);
        assertTrue(waitFor(() -> !NIMClient.getService(FriendService.class).isNeedMessageNotify("fm-1001")
                && NIMClient.getService(FriendService.class).isInBlackList("fm-1001")));
        ((CompoundButton) settings.findViewById(R.id.sb_blacklist)).setChecked(false);
        assertTrue(waitFor(() -> !NIMClient.getService(FriendService.class).isInBlackList("fm-1001")));

        settings.findViewById(R.id.line_chat_record).performClick();
        Activity query = openNext(settings);
        EditText search = query.findViewById(R.id.search_ed);
        search.setText("noon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = query.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> hits.getAdapter().getItemCount() == 1));
        hits.measure(0, 0);
        hits.layout(0, 0, 1000, 2000);
        hits.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(query).getNextStartedActivity();
        assertEquals("Meet at noon", ((IMMessage) open.getSerializableExtra("anchor")).getContent());
        assertEquals("fm-1001", open.getStringExtra("account"));

        settings.findViewById(R.id.line_clear_history).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !texts(chat.getWindow().getDecorView()).contains("Meet at noon")));
        Activity reopened = chatWith("fm-1001", "After clearing");
        assertFalse(texts(reopened.getWindow().getDecorView()).contains("Meet at noon"));
    }

    /** A pin or unpin that the IM refuses (its session gone) sets the switch back once and sends nothing more. */
    @Test
    public void refusedPinSetsTheSwitchBack() throws Exception {
        loginAs("0911000002");
        Activity chat = chatWith("fm-1001", "Pin me");
        chat.findViewById(R.id.more).performClick();
        Activity settings = openNext(chat);
        CompoundButton pin = settings.findViewById(R.id.sb_placed_top);
        boolean was = pin.isChecked();
        NIMClient.getService(AuthService.class).logout();
        pin.setChecked(!was);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue(main.isIdle());
        assertEquals(was, pin.isChecked());
    }

    /** The conversation list (the web pages' chat list): the chat with TV, opened by a tap, removed by a long press. */
    @Test
    public void conversationsOpenAndAreRemoved() throws Exception {
        loginAs("0911000002");
        chatWith("fm-1001", "See you");
        Activity list = open(MyConversionsActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.conversations_list_view);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() >= 1));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        String shown = texts(rows.getChildAt(0));
        assertTrue(shown, shown.contains("fm-1001") && shown.contains("See you"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity chat = openNext(list);
        assertEquals("fm-1001", chat.getIntent().getStringExtra("account"));
        int count = rows.getAdapter().getCount();
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        assertEquals(count - 1, rows.getAdapter().getCount());
        Activity again = open(MyConversionsActivity.class, new Intent());
        ListView left = again.findViewById(R.id.conversations_list_view);
        settle(100);
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            assertFalse("fm-1001".equals(((RecentContact) left.getAdapter().getItem(i)).getContactId()));
        }
    }

    /** A news, post, link or custom news card row reused for a card without picture or time shows none of the earlier card's. */
    @Test
    public void reusedCardRowShowsOnlyItsCard() throws Exception {
        loginAs("0911000002");
        chatWith("fm-1001", "Cards");
        for (String type : new String[] {"1", "2", "3", "custom"}) {
            for (String title : new String[] {"Old " + type, "New " + type}) {
                Map<String, Object> card = new HashMap<>();
                card.put("em_extension_type", type);
                card.put("title", title);
                if (title.startsWith("Old")) {
                    card.put("imageUrl", "http://127.0.0.1:18080/old.jpg");
                    card.put("time", "Monday");
                }
                IMMessage message = type.equals("custom") ? new IMMessage("fm-1001", SessionTypeEnum.P2P, null, title,
                        new EaseCustomeMessageAttachment(card), NimCore.now())
                        : MessageBuilder.createTextMessage("fm-1001", SessionTypeEnum.P2P, title);
                message.setRemoteExtension(card);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }
        settle(100);
        Activity chat = chatWith("fm-1001", "Seen");
        ListView messages = chat.findViewById(R.id.message_list_view);
        assertTrue(waitFor(() -> messages.getAdapter().getCount() >= 10));
        int last = messages.getAdapter().getCount() - 1; // "Seen"
        for (int old = last - 8; old < last; old += 2) {
            View row = messages.getAdapter().getView(old, null, messages);
            messages.getAdapter().getView(old + 1, row, messages);
            String shown = texts(row);
            assertTrue(shown, shown.contains("New") && !shown.contains("Monday"));
        }
    }

    /**
     * The chat's location action: the map screen starts at the device's position (refused without one) and the
     * confirmed place is sent as a location message.
     */
    @Test
    public void locationIsPickedOnTheMapAndSent() throws Exception {
        loginAs("0911000002");
        Activity chat = chatWith("fm-1001", "Where are you?");
        ViewGroup actions = chat.findViewById(R.id.message_actions_layout);
        actions.getChildAt(1).performClick(); // the location action
        Activity noFix = openNext(chat);
        assertTrue(waitFor(() -> noFix.getString(R.string.coordinate_error).equals(ShadowToast.getTextOfLatestToast())));
        noFix.findViewById(R.id.google_map_confirm).performClick();
        assertFalse(noFix.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.033);
        fix.setLongitude(121.565);
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        actions.getChildAt(1).performClick();
        Intent ask = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Activity map = openNext(chat);
        RecyclerView places = map.findViewById(R.id.google_map_recycler);
        assertTrue(waitFor(() -> places.getAdapter().getItemCount() > 0));
        map.findViewById(R.id.google_map_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        ListView messages = chat.findViewById(R.id.message_list_view);
        int before = messages.getAdapter().getCount();
        shadowOf(chat).receiveResult(ask, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertTrue(waitFor(() -> messages.getAdapter().getCount() == before + 1));
        LocationAttachment sent = (LocationAttachment) ((IMMessage) messages.getAdapter().getItem(before)).getAttachment();
        assertEquals(25.033, sent.getLatitude(), 1e-9);
        assertEquals(121.565, sent.getLongitude(), 1e-9);
        // the chat shows the place: its address, else its coordinates
        String place = sent.getAddress() != null && sent.getAddress().length() > 0 ? sent.getAddress() : "25.033, 121.565";
        assertTrue(waitFor(() -> texts(messages).contains(place)));
    }

    /**
     * A group from the P2P chat's settings (its add tile): nothing picked is refused; with the followed Bratania TV
     * picked, the team chat opens with its two members.
     */
    private Activity groupWithTv() throws Exception {
        loginAs("0911000002");
        new WeiboBSAddUserFocus(context, "1001").syncExecute(); // 201 when followed already
        Activity chat = chatWith("fm-1001", "Group?");
        chat.findViewById(R.id.more).performClick();
        Activity settings = openNext(chat);
        ViewGroup grid = settings.findViewById(R.id.user_grid);
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        grid.getChildAt(2).performClick(); // the add tile
        Activity contacts = openNext(settings);
        View done = ((TitleBar) contacts.findViewById(R.id.title_bar)).getChildAt(2);
        settle(600); // the done button ignores a tap within 500 ms of the last one
        done.performClick();
        assertEquals(contacts.getString(R.string.Ac_ChatContact_selecting_contact), ShadowToast.getTextOfLatestToast());
        RecyclerView friends = contacts.findViewById(R.id.recycler_all);
        pick(friends, 2, 1); // "#" header and Bratania TV
        settle(600);
        done.performClick();
        Activity team = openNext(contacts);
        assertEquals(2, team.getIntent().getIntExtra("chatType", 0));
        TextView title = team.findViewById(R.id.userNickname);
        assertTrue(waitFor(() -> title.getText().toString().endsWith("(2)")));
        return team;
    }

    /** Taps the row of the picker once it shows its rows. */
    private static void pick(RecyclerView rows, int count, int position) throws Exception {
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == count));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The owner renames the group (a name is required) and dismisses it. */
    @Test
    public void groupIsRenamedAndDismissed() throws Exception {
        Activity team = groupWithTv();
        String teamId = team.getIntent().getStringExtra("account");
        team.findViewById(R.id.more).performClick();
        Activity teamSettings = openNext(team);
        assertTrue(waitFor(() -> teamSettings.findViewById(R.id.line_dissolution_team).isShown()));
        teamSettings.findViewById(R.id.line_group_name).performClick();
        Intent ask = shadowOf(teamSettings).peekNextStartedActivityForResult().intent;
        Activity fill = openNext(teamSettings);
        assertFalse(fill.findViewById(R.id.btn_right).isEnabled());
        ((EditText) fill.findViewById(R.id.ed_fill)).setText("Weekend");
        fill.findViewById(R.id.btn_right).performClick();
        shadowOf(teamSettings).receiveResult(ask, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
        assertTrue(waitFor(() -> "Weekend".contentEquals(((TextView) teamSettings.findViewById(R.id.tv_group_name)).getText())));
        TextView title = team.findViewById(R.id.userNickname);
        assertTrue(waitFor(() -> title.getText().toString().equals("Weekend(2)")));
        // the group's chat opened later shows the new name too
        Activity later = open(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("account", teamId));
        TextView laterTitle = later.findViewById(R.id.userNickname);
        assertTrue(waitFor(() -> laterTitle.getText().toString().startsWith("Weekend")));

        teamSettings.findViewById(R.id.line_dissolution_team).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> NIMClient.getService(TeamService.class).queryTeamBlock(teamId) == null));
    }

    /** The group's QR code scanned by another account (not logged in to the IM yet) joins the group and opens its chat. */
    @Test
    public void groupCodeScannedJoinsTheGroup() throws Exception {
        Activity team = groupWithTv();
        String teamId = team.getIntent().getStringExtra("account");
        loginAs("0911000003");
        settle(100);
        NIMClient.getService(AuthService.class).logout();
        ScanActivity scan = open(ScanActivity.class, new Intent());
        scan.onScanQRCodeSuccess("{\"type\":\"2\", \"value\":\"" + teamId + "\", \"value1\":\"value1\"}");
        assertTrue(waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null));
        Intent chat = shadowOf(scan).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(teamId, chat.getStringExtra("account"));
        assertEquals(3, NIMClient.getService(TeamService.class).queryTeamBlock(teamId).getMemberCount());
    }

    /** A group's settings whose member list the IM refuses (its session gone) stay open. */
    @Test
    public void groupSettingsWithoutMemberList() throws Exception {
        Activity team = groupWithTv();
        NIMClient.getService(AuthService.class).logout();
        team.findViewById(R.id.more).performClick();
        Activity teamSettings = openNext(team);
        settle(200);
        assertFalse(teamSettings.isFinishing());
    }

    /** A group's history search for part of a member's name finds that member's texts. */
    @Test
    public void groupSearchByMemberNameFindsTheirTexts() throws Exception {
        Activity team = groupWithTv();
        send(team, "See you");
        team.findViewById(R.id.more).performClick();
        Activity teamSettings = openNext(team);
        teamSettings.findViewById(R.id.line_chat_record).performClick();
        Activity query = openNext(teamSettings);
        EditText search = query.findViewById(R.id.search_ed);
        search.setText("1002"); // Amy's IM name on the stand-in is her account, fm-1002
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the first search loads the member list
        settle(200);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = query.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> hits.getAdapter().getItemCount() == 1));
        // the group goes again, so Bratania TV's chat list in later tests has no group row
        NIMClient.getService(TeamService.class).dismissTeam(team.getIntent().getStringExtra("account"));
        settle(100);
    }

    /** The owner removes a member through the settings' delete tile; the team chat's count follows. */
    @Test
    public void ownerRemovesAMember() throws Exception {
        Activity team = groupWithTv();
        String teamId = team.getIntent().getStringExtra("account");
        team.findViewById(R.id.more).performClick();
        Activity teamSettings = openNext(team);
        ViewGroup grid = teamSettings.findViewById(R.id.user_grid);
        assertTrue(waitFor(() -> grid.getChildCount() == 6)); // two members with their names, add, delete
        grid.getChildAt(5).performClick();
        Activity contacts = openNext(teamSettings);
        assertEquals("delete", contacts.getIntent().getStringExtra("type"));
        pick(contacts.findViewById(R.id.recycler_all), 2, 1); // "#" header and fm-1001 (not Amy herself)
        settle(600);
        ((TitleBar) contacts.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        assertTrue(waitFor(() -> NIMClient.getService(TeamService.class).queryTeamBlock(teamId).getMemberCount() == 1));
        TextView title = team.findViewById(R.id.userNickname);
        assertTrue(waitFor(() -> title.getText().toString().endsWith("(1)")));
    }
}
