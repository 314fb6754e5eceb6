/*
 * Exercises two home-screen reads against the test server: the paged content feed and the tab menu
 * list. The paging case requires every item on page 1 to carry a content type and a media uid, and
 * page 2 to come back empty, so the seeded feed fits on one page. The menu case also reads the
 * result version that the request object keeps after syncExecute returns.
 */
package com.mivetia.bratania.core.mode.home_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home.api.HomeMenuv3;
import com.mivetia.bratania.core.mode.home.api.biz.AudioMenuBSGetAll;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeListServicesTest extends ServerTestBase {

    @Test
    public void homeListPaging() throws Exception {
        // HomeMenuFragment sends page 1 with an empty content id
        List<ContentsBean.DatasBean> page1 = new GETBSInformationList(context, "", "1", "", "").syncExecute();
        assertFalse(page1.isEmpty());
        for (ContentsBean.DatasBean item : page1) {
            assertNotNull(item.getContent_type());
            assertNotNull(item.getMedia().getUid());
        }
        List<ContentsBean.DatasBean> page2 = new GETBSInformationList(context, "", "2", "", "").syncExecute();
        assertTrue(page2.isEmpty());
    }

    @Test
    public void tabMenus() throws Exception {
        AudioMenuBSGetAll all = new AudioMenuBSGetAll(context);
        ArrayList<HomeMenuv3.MenusItem> menus = all.syncExecute();
        // Four tabs are seeded, and the type check on index 3 depends on their order in the reply.
        assertEquals(4, menus.size());
        assertEquals("13", menus.get(3).getType());
        assertEquals("1", all.getResultversion());
    }
}
