package com.mivetia.bratania.core.mode.social_circle_send_content;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.biz.GetBScircle_List;
import com.mivetia.bratania.core.mode.social_circle_send_content.biz.BSSocialCircleSendContent2;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSSocialCircleContentDetail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PublishServicesTest extends ServerTestBase {

    @Test
    public void publishVoteToCircle() throws Exception {
        loginByCode("0911000002");
        List<Circle_list.Circledata> mine = new GetBScircle_List(context, "", "").syncExecute();
        String cid = mine.get(0).getId();

        PublishData data = new PublishData("1", "vote");
        data.activity_form_json.add("hill");
        data.activity_form_json.add("sea");
        SocialCircleSendContentData sent = new BSSocialCircleSendContent2(context, data, "where", "where to go",
                "1", cid, "0", "0", "", new ArrayList<>(), "0", "").syncExecute();
        assertEquals(100, sent.getStatus());

        SocialCircleContentDetailData post = new BSSocialCircleContentDetail(context, sent.getId()).syncExecute();
        assertEquals("where", post.getName());
        assertEquals("where to go", post.getDesc());
        assertEquals("Amy", post.getMedia().getName());
    }
}
