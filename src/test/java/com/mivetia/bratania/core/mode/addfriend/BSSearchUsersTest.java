/*
 * Logs in by SMS code as one seeded account and searches for the other account by phone number.
 */
package com.mivetia.bratania.core.mode.addfriend;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.addfriend.biz.BSSearchUsers;

import org.junit.Test;

public class BSSearchUsersTest extends ServerTestBase {

    @Test
    public void searchByPhone() throws Exception {
        loginByCode("0911000001");
        // the arguments in the order AddFriendActivity passes them
        SearchUsersData data = new BSSearchUsers(context, "", "20", "", "0911000002").syncExecute();
        assertEquals(1, data.getUsers().size());
        assertEquals("Amy", data.getUsers().get(0).getNickname());
        // getFollow is a string, "0" for these two seeded accounts.
        assertEquals("0", data.getUsers().get(0).getFollow());
    }
}
