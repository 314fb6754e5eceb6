/*
 * Checks that following a user produces an interaction message for the followed account, and that
 * deleting that message empties the list. The order of logins matters. The first account's server
 * id is read first. The second account then logs in and follows it. Only after switching back to
 * the first account are its message groups and message page read. Each getServerId call comes
 * right after its own login, while that user is current.
 */
package com.mivetia.bratania.core.mode.interactiveMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSDelMessage;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSGetMessageList;
import com.mivetia.bratania.core.mode.interactiveMessage.biz.BSGetMessageListALL2;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;

import org.junit.Test;

public class MessageServicesTest extends ServerTestBase {

    @Test
    public void followMessageIsListedAndDeleted() throws Exception {
        loginByCode("0911000001");
        String tv = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        loginByCode("0911000002");
        String amy = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        // Runs while the second account is current, so that account is the follower.
        new WeiboBSAddUserFocus(context, tv).syncExecute();

        loginByCode("0911000001");
        GetMessageListALLData2 groups = new BSGetMessageListALL2(context).syncExecute();
        assertEquals("1", groups.getList().get(0).getType());
        assertEquals("1", groups.getList().get(0).getCount());
        assertEquals("Amy", groups.getList().get(0).getData().get(0).getMedia().getName());

        // Reads one page of the first account's messages; exactly one is expected, the follow
        // created above.
        MessageListData page = new BSGetMessageList(context, "1", "20", "1").syncExecute();
        assertEquals(1, page.getList().size());
        MessageListData.MessageList message = page.getList().get(0);
        assertEquals("2", message.getType());
        // a follow message refers to the follower
        assertEquals(amy, message.getRefid());

        // Deleting by the message's id must return 100, after which the same page request comes
        // back empty.
        assertEquals(100, (int) new BSDelMessage(context, message.getId(), "").syncExecute());
        assertTrue(((MessageListData) new BSGetMessageList(context, "1", "20", "1").syncExecute()).getList().isEmpty());
    }
}
