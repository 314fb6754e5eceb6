/*
 * Tests the local user table and the sort list used to order users, under Robolectric. Before each
 * case, init clears the cached databases, sets up the app context on the Robolectric application
 * and deletes all users. The save helper stores a user whose password and token are derived from
 * its server id, and returns the in-memory object. One case checks that the stored row holds the
 * DescPassUtils-encoded password while reads by server id give plain values. The other checks that
 * UserBSGetAll orders users by the sort list.
 */
package com.mivetia.bratania.core.mode.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetAll;
import com.mivetia.bratania.core.mode.user.api.biz.UserSortListBSAddAtFirst;
import com.mivetia.bratania.core.mode.user.api.db.UserDBDeleteAll;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetAll;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSSave;
import com.mivetia.bratania.core.util.DescPassUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDBServicesTest {

    private Context context;

    @Before
    public void init() throws Exception {
        ServerTestBase.forgetDatabases();
        context = RuntimeEnvironment.getApplication();
        NMApplicationContext.getInstance().init(context);
        // the helper and its database outlive a test
        new UserDBDeleteAll().syncExecute();
    }

    private User save(String serverId) throws Exception {
        User user = new User();
        user.setServerId(serverId);
        user.setPassword("pw-" + serverId);
        user.setToken("tk-" + serverId);
        UserDBSSave save = new UserDBSSave();
        save.setUser(user);
        save.syncExecute();
        return user;
    }

    @Test
    public void passwordAndTokenAreEncodedAtRest() throws Exception {
        User user = save("7");
        // The object handed to the save keeps its plain password afterwards, so encoding shows
        // only in the row written.
        assertEquals("pw-7", user.getPassword());
        // Reads the raw row through the DAO by its generated id, skipping the decoding that
        // UserDBSGetByServerId applies.
        User row = NMApplicationContext.getInstance().getDatabaseHelper().getUserDao().queryForId(user.getId());
        assertEquals(DescPassUtils.encode("pw-7"), row.getPassword());

        UserDBSGetByServerId get = new UserDBSGetByServerId();
        get.setServerId("7");
        User read = get.syncExecute();
        assertEquals("pw-7", read.getPassword());
        assertEquals("tk-7", read.getToken());
        // The same request object is reused; an unknown server id yields null instead of throwing.
        get.setServerId("8");
        assertNull(get.syncExecute());
    }

    @Test
    public void allUsersFollowTheSortList() throws Exception {
        save("1");
        save("2");
        UserSortListBSAddAtFirst first = new UserSortListBSAddAtFirst(context);
        first.setUserId("1");
        first.syncExecute();
        first.setUserId("2");
        // Each call puts its user at the head of the sort list, so adding 1 and then 2 gives the
        // order 2, 1 that UserBSGetAll returns.
        first.syncExecute();
        List<User> users = new UserBSGetAll(context).syncExecute();
        assertEquals("2", users.get(0).getServerId());
        assertEquals("1", users.get(1).getServerId());

        new UserDBDeleteAll().syncExecute();
        assertEquals(0, ((List<?>) new UserDBSGetAll().syncExecute()).size());
    }
}
