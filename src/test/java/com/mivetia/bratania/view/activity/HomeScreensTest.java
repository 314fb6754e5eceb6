package com.mivetia.bratania.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.bratania.android.common.intent.IntentObjectPool;
import com.google.android.material.tabs.TabLayout;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The main screen: its tab bar, the web pages' audio broadcasts, a tap on a home feed item and the channel manager. */
public class HomeScreensTest extends ScreenTestBase {

    @Test
    public void tabsSwitchPagesAndPageBroadcastsOpenThePlayer() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        main.findViewById(R.id.main_tab_me).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_me).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());

        // AppPlugin openAudioDetail: the item's id, and the author from its media
        main.sendBroadcast(new Intent("audiodetail").putExtra("type", "detail")
                .putExtra("audio", "{\"id\":\"7\",\"media\":{\"uid\":\"42\"}}"));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
        assertEquals("42", detail.getStringExtra("uid"));

        // openWebFrameUI type 4: nothing when the page kept no list, else the list's first item
        SharedPreferencesUtiled.putListData("audio_listed", new ArrayList<AudioNews>());
        main.sendBroadcast(new Intent("audiolist"));
        settle(200);
        assertNull(shadowOf(main).getNextStartedActivity());
        List<AudioNews> audios = new GetBSMediaAudioList(context, "", "1", "", "0", "").syncExecute();
        SharedPreferencesUtiled.putListData("audio_listed", audios);
        main.sendBroadcast(new Intent("audiolist"));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(audios.get(0).getId(), shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void tappingAHomeFeedArticleOpensIt() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        settle(2000); // the channels load, then the first channel's feed
        assertTrue("feed loaded", waitFor(() -> main.findViewById(R.id.main_pull_refresh_lv) != null
                && texts(main.findViewById(R.id.main_pull_refresh_lv)).contains("晴朗")));
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.main_pull_refresh_lv)).getRefreshableView();
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (texts(feed.getChildAt(i)).contains("晴朗")) {
                feed.performItemClick(feed.getChildAt(i), feed.getFirstVisiblePosition() + i, 0);
            }
        }
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NetEaseNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertFalse(IntentObjectPool.getBooleanExtra(article, "params_is_news_object", true));
        assertTrue(IntentObjectPool.getStringExtra(article, "id").length() > 0);
    }

    @Test
    public void channelManagerSelectsTheChannelTheHomeShows() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        settle(2000);
        TabLayout channels = main.findViewById(R.id.tableLayout);
        assertTrue(waitFor(() -> channels.getTabCount() == 4));
        main.findViewById(R.id.add_image).performClick();
        AllChannelActivity manager = (AllChannelActivity) openNext(main);
        GridView mine = manager.findViewById(R.id.userGridView);
        assertEquals(4, mine.getAdapter().getCount());
        mine.performItemClick(mine.getChildAt(1), 1, 1); // 影音
        assertTrue(manager.isFinishing());
        assertEquals("2", SharedPreferencesUtil.getString(context, "menu_id", ""));
        ViewPager pages = main.findViewById(R.id.viewpager);
        assertTrue("the chosen channel is shown", waitFor(() -> pages.getCurrentItem() == 1));
    }
}
