/*
 * Follows and then unfollows the first seeded account as the second one, checking each step
 * through the server. Both server ids are read just after their logins, so the second account
 * stays logged in for the follow calls. A repeated follow must return 201 rather than 100, and the
 * follow list of the second account must hold only the followed user. The follow state switches
 * from "1" to "0" after WeiboBSDelUserFocus.
 */
package com.mivetia.bratania.core.mode.subscription;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.follow.biz.GETBS_follow;
import com.mivetia.bratania.core.mode.follow.follow_mode;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSAddUserFocus;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSDelUserFocus;

import org.junit.Test;

import java.util.List;

public class FollowServicesTest extends ServerTestBase {

    @Test
    public void followAndUnfollow() throws Exception {
        loginByCode("0911000001");
        String tv = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        loginByCode("0911000002");
        String amy = NMApplicationContext.getInstance().getCurrentUser().getServerId();

        assertEquals(100, (int) new WeiboBSAddUserFocus(context, tv).syncExecute());
        assertEquals(201, (int) new WeiboBSAddUserFocus(context, tv).syncExecute());
        List<Follow.Users> users = new GETBSFollow(context, amy, "", "", "20", "0").syncExecute();
        assertEquals(1, users.size());
        assertEquals(tv, users.get(0).getUid());
        assertEquals("1", ((follow_mode) new GETBS_follow(context, tv).syncExecute()).getIs_follow());

        assertEquals(100, (int) new WeiboBSDelUserFocus(context, tv).syncExecute());
        assertEquals("0", ((follow_mode) new GETBS_follow(context, tv).syncExecute()).getIs_follow());
    }
}
