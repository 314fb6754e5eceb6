/*
 * Checks the like service against the server that ServerTestBase runs. The test takes the first
 * item of the home feed, likes it as a logged-in account, and reads the like state back through
 * the comment query. A repeated like must return 201 instead of 100 and leave the count at one,
 * and interactive type "6" then brings the count back to zero.
 */
package com.mivetia.bratania.core.mode.collection;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.Live_interact.Interact;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.audio.biz.GetBSComments;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationList;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;

import org.junit.Test;

import java.util.List;

public class LikeServicesTest extends ServerTestBase {

    @Test
    public void likeOnceThenTakeBack() throws Exception {
        List<ContentsBean.DatasBean> feed = new GETBSInformationList(context, "", "1", "", "").syncExecute();
        // The feed is fetched before login, so it must hold at least one item here or get(0)
        // throws.
        String id = feed.get(0).getId();
        loginByCode("0911000002");
        assertEquals(100, (int) new LiveBSAddLike(context, id, "1").syncExecute());
        // a second like changes nothing
        assertEquals(201, (int) new LiveBSAddLike(context, id, "1").syncExecute());
        Interact interact = new GetBSComments(context, id).syncExecute();
        assertEquals("1", interact.getIs_like());
        assertEquals("1", interact.getLike_count());
        // interactive_type "6" takes the like back
        assertEquals(100, (int) new LiveBSAddLike(context, id, "6").syncExecute());
        assertEquals("0", ((Interact) new GetBSComments(context, id).syncExecute()).getLike_count());
    }
}
