/*
 * Publishes posts to a circle through the send services and reads them back through the detail and
 * list services. Each test runs against the StubServer with the seeded account 0911000002 signed
 * in. Each one takes the first circle that GetBScircle_List returns and lists that circle's
 * content. It then checks one kind of content: a vote with a custom topic followed by a comment
 * and a like, a recorded voice clip, or a solitaire block built from JSON. Every list call reads
 * item 0 as the post just sent.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.addcomment.biz.GETAddComment;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.biz.BSGetSocialCircleContentList;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.biz.GetBScircle_List;
import com.mivetia.bratania.core.mode.push.GetContentTopicListData;
import com.mivetia.bratania.core.mode.push.biz.BSGetContentTopicList;
import com.mivetia.bratania.core.mode.social_circle_send_content.biz.BSSocialCircleSendContent;
import com.mivetia.bratania.core.mode.social_circle_send_content.biz.BSSocialCircleSendContent2;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.mode.subscription.api.biz.BSSocialCircleContentDetail;
import com.mivetia.bratania.core.util.GsonUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublishServicesTest extends ServerTestBase {

    @Test
    public void publishVoteToCircle() throws Exception {
        loginByCode("0911000002");
        // Called with two empty arguments. The test relies on at least one circle coming back,
        // since get(0) throws on an empty list.
        List<Circle_list.Circledata> mine = new GetBScircle_List(context, "", "").syncExecute();
        String cid = mine.get(0).getId();

        // The vote's two options go into activity_form_json. The custom topic hiking is what the
        // topic list below counts once.
        PublishData data = new PublishData("1", "vote");
        data.activity_form_json.add("hill");
        data.activity_form_json.add("sea");
        data.getCustomTopic().add("hiking");
        // The title and description given here are the values the detail call below returns as
        // name and desc.
        SocialCircleSendContentData sent = new BSSocialCircleSendContent2(context, data, "where", "where to go",
                "1", cid, "0", "0", "", new ArrayList<>(), "0", "").syncExecute();
        assertEquals(100, sent.getStatus());

        SocialCircleContentDetailData post = new BSSocialCircleContentDetail(context, sent.getId()).syncExecute();
        assertEquals("where", post.getName());
        assertEquals("where to go", post.getDesc());
        assertEquals("Amy", post.getMedia().getName());

        // the circle list parses (hashtags are kept apart from question blocks), then comment and like
        List<ContentsBean.DatasBean> list = new BSGetSocialCircleContentList(context, "1", cid, "0", "3", "").syncExecute();
        ContentsBean.DatasBean item = list.get(0);
        assertEquals(sent.getId(), item.getId());
        assertEquals("hill", item.getActivitys().get(0).getForm_json().get(0).getName());
        // The custom topic is not among the item's topics, yet the topic list for hiking still
        // reports a count of 1.
        assertEquals(0, item.getTopics().size());
        List<GetContentTopicListData.ListData> tags = new BSGetContentTopicList(context, "1", "hiking").syncExecute();
        assertEquals("1", tags.get(0).getCount());
        assertEquals(100, (int) new GETAddComment(context, "count me in", sent.getId(), "", "").syncExecute());
        assertEquals(100, (int) new LiveBSAddLike(context, sent.getId(), "1").syncExecute());
        // The list is fetched again because comment_count, like_count and is_like are fields of
        // each listed item, and they must be read after the comment and the like.
        list = new BSGetSocialCircleContentList(context, "1", cid, "0", "3", "").syncExecute();
        item = list.get(0);
        assertEquals("1", item.getComment_count());
        assertEquals("1", item.getLike_count());
        assertEquals("1", item.getIs_like());
    }

    /** A post's recorded voice clip (.3gp) is kept as audio, with its title. */
    @Test
    public void recordedVoiceClipIsKeptAsAudio() throws Exception {
        loginByCode("0911000002");
        List<Circle_list.Circledata> mine = new GetBScircle_List(context, "", "").syncExecute();
        String cid = mine.get(0).getId();
        // The clip holds three arbitrary bytes. The test checks only the file type and the title
        // that the list reports.
        File clip = File.createTempFile("voice", ".3gp");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        PublishData data = new PublishData("1", "null");
        data.setAudio_titles_url(clip.getPath());
        data.setAudio_titles("my voice");
        SocialCircleSendContentData sent = new BSSocialCircleSendContent2(context, data, "voice", "listen to this",
                "1", cid, "0", "0", "", new ArrayList<>(), "0", "").syncExecute();
        assertEquals(100, sent.getStatus());
        List<ContentsBean.DatasBean> list = new BSGetSocialCircleContentList(context, "1", cid, "0", "3", "").syncExecute();
        ContentsBean.DatasBean item = list.get(0);
        assertEquals(sent.getId(), item.getId());
        // Type 3 is what the list reports for the clip.
        assertEquals("3", item.getFiles().get(0).getType());
        assertEquals("my voice", item.getFiles().get(0).getTitle());
    }

    /** A solitaire block sends its entry limit as the count. */
    @Test
    public void solitaireCountIsTheEntryLimit() throws Exception {
        loginByCode("0911000002");
        List<Circle_list.Circledata> mine = new GetBScircle_List(context, "", "").syncExecute();
        String cid = mine.get(0).getId();
        // The block is written as relaxed JSON with unquoted keys and single quotes. It has an
        // entry limit of 5 and one entry.
        DynamicAddViewData block = GsonUtil.gsonToBean("{type:'solitaire',solitaire_title:'lunch',solitaire_content:'who eats',"
                + "solitaire_count:'5',solitaire:[{solitaire:'me'}]}", DynamicAddViewData.class);
        // This send service takes a list of DynamicAddViewData blocks and returns a status code
        // instead of a SocialCircleSendContentData.
        assertEquals(100, (int) new BSSocialCircleSendContent(context, Collections.singletonList(block), "lunch", "who eats",
                "1", cid, "0", "0", "", new ArrayList<>()).syncExecute());
        List<ContentsBean.DatasBean> list = new BSGetSocialCircleContentList(context, "1", cid, "0", "3", "").syncExecute();
        // The count read back is 5, the entry limit, not 1, the number of entries sent.
        assertEquals("5", list.get(0).getSolitaires().get(0).getCount());
    }
}
