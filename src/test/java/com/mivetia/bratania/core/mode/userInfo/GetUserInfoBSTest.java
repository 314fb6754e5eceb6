/*
 * Logs in the first seeded account, fetches its user info by the server id that the login returns,
 * and checks the returned id and nick name.
 */
package com.mivetia.bratania.core.mode.userInfo;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.userInfo.biz.GetUserInfoBS;

import org.junit.Test;

public class GetUserInfoBSTest extends ServerTestBase {

    @Test
    public void anchorInfo() throws Exception {
        String id = loginByCode("0911000001").getServerId();
        UserInfo info = new GetUserInfoBS(context, id).syncExecute();
        assertEquals(id, info.getUserId());
        assertEquals("Bratania TV", info.getNick_name());
    }
}
