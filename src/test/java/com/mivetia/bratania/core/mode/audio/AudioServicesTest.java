/*
 * Takes one audio item through the services: the first audio entry in the information feed is
 * found, its detail is loaded, and then a logged-in user comments on it and reads the comment
 * back. The login comes after the detail load, so the detail is read with no current user.
 */
package com.mivetia.bratania.core.mode.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.addcomment.biz.GETAddComment;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDetail;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSCommentsAudio;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationList;

import org.junit.Test;

import java.util.List;

public class AudioServicesTest extends ServerTestBase {

    @Test
    public void detailAndComments() throws Exception {
        String id = null;
        List<ContentsBean.DatasBean> feed = new GETBSInformationList(context, "", "1", "", "").syncExecute();
        for (ContentsBean.DatasBean item : feed) {
            // Content type "1" is the kind this test treats as audio, and id == null keeps the
            // first match. If nothing matches, id stays null and the detail call gets null.
            if ("1".equals(item.getContent_type()) && id == null) {
                id = item.getId();
            }
        }
        AudioNews news = new GetBSAudioDetail(context, id).syncExecute();
        assertEquals(id, news.getId());
        assertEquals(2, news.getAudios().size());
        assertTrue(news.getAudios().get(1).isIsexpand());

        loginByCode("0911000002");
        // The result is cast to int to compare it with status 100.
        assertEquals(100, (int) new GETAddComment(context, "nice", id, "", "").syncExecute());
        AudioComment comments = new GETBSCommentsAudio(context, id, "", "", "20").syncExecute();
        // The total is a string, "1", for the one comment just posted.
        assertEquals("1", comments.getTotal());
        assertEquals("nice", comments.getComments().get(0).getContent());
        assertEquals("Amy", comments.getComments().get(0).getNickname());
    }
}
