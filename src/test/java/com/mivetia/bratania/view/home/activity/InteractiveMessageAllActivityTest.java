package com.mivetia.bratania.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivetia.bratania.core.mode.interactiveMessage.MessageListData;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSDelMessage;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSGetMessageList;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.ScreenTestBase;

import org.junit.Test;

/** The interaction messages of one group, as the messages tab opens them ("type", "title", "icon"). */
public class InteractiveMessageAllActivityTest extends ScreenTestBase {

    /** Amy follows Bratania TV; TV reads the notice, opens Amy's page from it, then deletes the group's messages. */
    @Test
    public void followNoticeOpensTheFollowerAndIsDeleted() throws Exception {
        Activity screen = followNoticeScreen("0911000002", "1001", "0911000001");
        RecyclerView list = screen.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(texts(list), texts(list).contains("Amy 关注了你"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("PersonalCenterHome", page.getStringExtra("url"));
        assertEquals(DescPassUtils.encode("1002"), page.getStringExtra("id"));

        screen.findViewById(R.id.message_delete).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        MessageListData left = new BSGetMessageList(context, "1", "20", "1").syncExecute();
        assertTrue(left == null || left.getList() == null || left.getList().isEmpty());
    }

    /** TV follows Amy; Amy's notice is deleted elsewhere, and her pull-to-refresh leaves no row behind. */
    @Test
    public void refreshThatFindsNoMessagesLeavesNoRows() throws Exception {
        Activity screen = followNoticeScreen("0911000001", "1002", "0911000002");
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertEquals(100, (int) new BSDelMessage(context, "", "1").syncExecute());
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    /** The follower follows the followed user, who then opens the group and sees the one notice. */
    private Activity followNoticeScreen(String followerPhone, String followedId, String followedPhone) throws Exception {
        loginAs(followerPhone);
        assertEquals(100, (int) new WeiboBSAddUserFocus(context, followedId).syncExecute());
        loginAs(followedPhone);
        Activity screen = open(InteractiveMessageAllActivity.class,
                new Intent().putExtra("type", "1").putExtra("title", "互动消息").putExtra("icon", ""));
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        return screen;
    }
}
