/*
 * Exercises MainActivity and the screens it leads to under Robolectric: the tab bar, the
 * "audiodetail" and "audiolist" broadcasts that start AudioDetailActivity, feed taps that open an
 * article, the player or the live room, single row widgets built by hand, and AllChannelActivity's
 * channel editing. Feed rows are located by feedItem, which searches the decor view tree
 * depth-first for a ListView whose adapter renders a row with the wanted text. tapFeedItem builds
 * on it, scrolling to that row and pressing its play button. Several tests wait 2000 ms after
 * opening MainActivity so the channels and the first feed can load before any assertion. The
 * channel tests start from four channels in the home and read the "menu_id" preference.
 */
package com.mivetia.bratania.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratania.android.common.intent.IntentObjectPool;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll2;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.Information.NetEaseNewsDetailActivity;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;
import com.mivetia.bratania.view.home.delagate.DynamicItem;
import com.mivetia.bratania.view.home.delagate.NoPictureItemDelagate;
import com.mivetia.bratania.view.home.widget.AdaptionSizeTextView;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.neteasecloudlive.activity.LookLiveActivity;

import org.junit.Test;
import org.puremvc.java.patterns.facade.Facade;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen: its tab bar, the web pages' audio broadcasts, a tap on a home feed item and the channel manager. */
public class HomeScreensTest extends ScreenTestBase {

    @Test
    public void tabsSwitchPagesAndPageBroadcastsOpenThePlayer() throws Exception {
        // A null intent opens the main screen as a plain launch would.
        MainActivity main = open(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        main.findViewById(R.id.main_tab_me).performClick();
        // The "me" tab maps to page index 3 of the main pager.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_me).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());

        // AppPlugin openAudioDetail: the item's id, and the author from its media
        main.sendBroadcast(new Intent("audiodetail").putExtra("type", "detail")
                .putExtra("audio", "{\"id\":\"7\",\"media\":{\"uid\":\"42\"}}"));
        // The broadcast is handled asynchronously; peekNextStartedActivity waits without
        // consuming, so getNextStartedActivity below still returns the intent.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The JSON's "id" becomes the "id" extra and media.uid becomes the "uid" extra.
        assertEquals("7", detail.getStringExtra("id"));
        assertEquals("42", detail.getStringExtra("uid"));

        // openWebFrameUI type 4: nothing when the page kept no list, else the list's first item
        SharedPreferencesUtiled.putListData("audio_listed", new ArrayList<AudioNews>());
        // With an empty saved list the broadcast starts nothing, which the 200 ms settle and the
        // null check confirm.
        main.sendBroadcast(new Intent("audiolist"));
        settle(200);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A real first page of audio is fetched synchronously and saved under the same key the
        // page uses.
        List<AudioNews> audios = new GetBSMediaAudioList(context, "", "1", "", "0", "").syncExecute();
        SharedPreferencesUtiled.putListData("audio_listed", audios);
        main.sendBroadcast(new Intent("audiolist"));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The started player gets the id of the saved list's first item.
        assertEquals(audios.get(0).getId(), shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void tappingAHomeFeedArticleOpensIt() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        settle(2000); // the channels load, then the first channel's feed
        assertTrue("feed loaded", waitFor(() -> main.findViewById(R.id.main_pull_refresh_lv) != null
                && texts(main.findViewById(R.id.main_pull_refresh_lv)).contains("晴朗")));
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.main_pull_refresh_lv)).getRefreshableView();
        // Only laid-out children are searched, so the adapter position passed to performItemClick
        // is the first visible position plus the child index.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (texts(feed.getChildAt(i)).contains("晴朗")) {
                feed.performItemClick(feed.getChildAt(i), feed.getFirstVisiblePosition() + i, 0);
            }
        }
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NetEaseNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The default is true, so reading false proves the extra was set to false.
        assertFalse(IntentObjectPool.getBooleanExtra(article, "params_is_news_object", true));
        assertTrue(IntentObjectPool.getStringExtra(article, "id").length() > 0);
    }

    /**
     * A feed row's play button opens the player as the row's tap does, on the row's own item: a feed video plays in the
     * player with its picture shown, with a list ad in the feed and after another page loaded last.
     */
    @Test
    public void feedAudioOrVideoAndItsPlayButtonOpenThePlayer() throws Exception {
        LitePalManager.HomePageCacheFind(new AdBSGetAll2(context).syncExecute(), "2"); // the ad answer cached, as after a first start
        MainActivity main = open(MainActivity.class, null);
        settle(2000);
        Intent detail = tapFeedItem(main, WordsTypeUtil.chang("早安新聞"));
        assertTrue(detail.getStringExtra("id").length() > 0);

        // Every media source is given a 3,600,000 ms duration and a preparation delay of 0, so
        // playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ViewPager pages = main.findViewById(R.id.viewpager);
        // Page 1 of the channel pager holds the video feed.
        pages.setCurrentItem(1);
        assertTrue("feed loaded", waitFor(() -> feedItem(main.getWindow().getDecorView(), WordsTypeUtil.chang("城市風景")) != null));
        ListView feed = (ListView) feedItem(main.getWindow().getDecorView(), WordsTypeUtil.chang("城市風景"))[0];
        // The first item after the list's headers must be the list ad, with content type
        // "advertising8".
        assertEquals("advertising8", ((ContentsBean.DatasBean) feed.getItemAtPosition(feed.getHeaderViewsCount())).getContent_type()); // 1_11_1
        pages.setCurrentItem(2); // 圈子 loads last
        assertTrue("circles loaded", waitFor(() -> feedItem(main.getWindow().getDecorView(), WordsTypeUtil.chang("週末去哪玩")) != null));
        // Back on the video channel, the tap below checks that loading another channel last does
        // not change which item the row's play button opens.
        pages.setCurrentItem(1);
        Intent video = tapFeedItem(main, WordsTypeUtil.chang("城市風景"));
        // The intent is opened by hand, because Robolectric only records started activities.
        AudioDetailActivity player = open(AudioDetailActivity.class, video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // a first run's start sound
        assertTrue("playing", waitFor(AudioPlayer.get(context)::isPlaying));
        // The playing item must be the one the row passed to the player.
        assertEquals(video.getStringExtra("id"), AudioPlayer.get(context).getPlayingMusic().getId());
        assertTrue("the video shown", waitFor(() -> player.findViewById(R.id.surfaceView).getVisibility() == View.VISIBLE));
    }

    /** Taps the play button of the shown feed row that shows the text: it opens the player on the row's item, whose intent is returned. */
    private static Intent tapFeedItem(MainActivity main, String text) throws Exception {
        // feedItem returns the list and the adapter position of the first row showing the text.
        assertTrue("feed loaded", waitFor(() -> feedItem(main.getWindow().getDecorView(), text) != null));
        Object[] item = feedItem(main.getWindow().getDecorView(), text);
        ListView feed = (ListView) item[0];
        // Selecting the position scrolls the row into view, so after the settle it is a laid-out
        // child at index position minus first visible position.
        feed.setSelection((int) item[1]);
        settle(100);
        View shown = feed.getChildAt((int) item[1] - feed.getFirstVisiblePosition());
        shown.findViewById(R.id.img_play).performClick();
        Intent played = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), played.getComponent().getClassName());
        // The player's "id" extra must equal the id of the adapter item at that position.
        assertEquals(((ContentsBean.DatasBean) feed.getItemAtPosition((int) item[1])).getId(), played.getStringExtra("id"));
        return played;
    }

    /** A no-picture audio row placed past the end of the saved audio list: its play button leaves the feed running. */
    @Test
    public void noPictureRowPlayButtonPastTheSavedAudioList() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // An empty saved audio list puts index 3, passed to setNewsInfo below, past its end.
        SharedPreferencesUtiled.putListData("audio_listed", new ArrayList<AudioNews>());
        NoPictureItemDelagate row = new NoPictureItemDelagate(main);
        row.setNewsInfo("", false, 3, new Gson().fromJson("{\"name\":\"Morning audio\",\"content_type\":\"1\","
                + "\"media\":{\"uid\":\"42\"},\"subscript\":\"\",\"subscript_color\":\"\"}", ContentsBean.DatasBean.class), null);
        row.findViewById(R.id.img_play).performClick();
        // The play button starts no activity in this case.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A work collection with a description shows it beside the article count at the body text size, 14sp. */
    @Test
    public void workCollectionRowShowsItsDescriptionAtBodyTextSize() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        DynamicItem row = new DynamicItem(main);
        // A content type "10" item with a desc and a count of 3 is bound directly to the row.
        row.setNewsInfo("", false, 0, new Gson().fromJson("{\"name\":\"Works\",\"desc\":\"Short stories\",\"content_type\":\"10\","
                + "\"count\":\"3\",\"media\":{\"uid\":\"42\"}}", ContentsBean.DatasBean.class), null);
        TextView line = row.findViewById(R.id.collection_tv);
        assertEquals("Short stories", line.getText().toString());
        // The expected size is 14sp converted to pixels with the screen's display metrics,
        // compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, main.getResources().getDisplayMetrics()),
                line.getTextSize(), 0.01f);
    }

    /** A self-shrinking text whose two lines each fit keeps its size when laid out. */
    @Test
    public void selfShrinkingTextWithALineBreakKeepsItsSize() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        AdaptionSizeTextView text = new AdaptionSizeTextView(main);
        text.setText("Today\nTomorrow");
        // The size is read before layout, so a shrink would show as a smaller value afterwards.
        float size = text.getTextSize();
        // An exact width of 300 px with no height limit lets both lines lay out.
        text.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, 300, text.getMeasuredHeight());
        assertEquals(2, text.getLineCount());
        // onGlobalLayout is the hook where the view can shrink its text; it is called directly
        // here.
        text.onGlobalLayout();
        assertEquals(size, text.getTextSize(), 0.01f);
    }

    /** The video channel's live row shows its audience; a tap takes a signed-in viewer into the live room. */
    @Test
    public void liveRowShowsItsAudienceAndOpensTheLiveRoom() throws Exception {
        loginAs("0911000002");
        MainActivity main = open(MainActivity.class, null);
        settle(2000);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        String live = WordsTypeUtil.chang("晚間直播");
        assertTrue("feed loaded", waitFor(() -> feedItem(main.getWindow().getDecorView(), live) != null));
        Object[] item = feedItem(main.getWindow().getDecorView(), live);
        ListView feed = (ListView) item[0];
        // The row is built fresh through getView rather than taken from the screen.
        View row = feed.getAdapter().getView((int) item[1], null, feed);
        assertTrue(texts(row), texts(row).contains("0人參與"));
        // the viewer may follow the anchor, and share the live
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_add_attention).getVisibility());
        assertTrue(row.findViewById(R.id.tv_share).hasOnClickListeners());
        // The viewer is signed in, so the tap goes to LookLiveActivity.
        feed.performItemClick(row, (int) item[1], 0);
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LookLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A channel moved out of the home and back: the home rebuilds its channels, and the channel shows in one grid. */
    @Test
    public void channelMovedOutAndBackShowsOnce() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        settle(2000);
        TabLayout channels = main.findViewById(R.id.tableLayout);
        // The home starts with four channel tabs.
        assertTrue(waitFor(() -> channels.getTabCount() == 4));
        main.findViewById(R.id.add_image).performClick();
        AllChannelActivity manager = (AllChannelActivity) openNext(main);
        GridView mine = manager.findViewById(R.id.userGridView);
        // what the channel's delete button sends in edit mode
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.delete_added_channel", mine.getAdapter().getItem(3));
        settle(100);
        manager.findViewById(R.id.backBtn).performClick();
        // Leaving the manager makes the home rebuild its tabs, three after the removal.
        assertTrue("home rebuilt", waitFor(() -> channels.getTabCount() == 3));

        AllChannelActivity again = open(AllChannelActivity.class, null);
        GridView others = again.findViewById(R.id.otherGridView);
        // A fresh manager lists the removed channel as the single entry among the other channels.
        assertEquals(1, others.getAdapter().getCount());
        // Tapping that entry adds it back to the user's channels.
        others.performItemClick(others.getChildAt(0), 0, 0);
        settle(1000);
        again.findViewById(R.id.backBtn).performClick();
        AllChannelActivity third = open(AllChannelActivity.class, null);
        // After the return the channel appears once: four in the user's grid and none left in the
        // other grid.
        assertEquals(4, ((GridView) third.findViewById(R.id.userGridView)).getAdapter().getCount());
        assertEquals(0, ((GridView) third.findViewById(R.id.otherGridView)).getAdapter().getCount());
    }

    /** The feed list and the position of its item that shows the text, in whichever channel has it; null when none does. */
    private static Object[] feedItem(View view, String text) {
        // A list is checked row by row before its children are searched, and positions are adapter
        // positions that count header rows.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    return new Object[]{list, i};
                }
            }
        }
        // Children are searched depth-first, and the first match found ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Object[] found = feedItem(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        // Tapping the second channel closes the manager and stores "2" as the chosen menu id, and
        // the home then shows page 1.
        mine.performItemClick(mine.getChildAt(1), 1, 1); // 影音
        assertTrue(manager.isFinishing());
        assertEquals("2", SharedPreferencesUtil.getString(context, "menu_id", ""));
        ViewPager pages = main.findViewById(R.id.viewpager);
        assertTrue("the chosen channel is shown", waitFor(() -> pages.getCurrentItem() == 1));
    }

    /** A channel drag in edit mode that the system cancels: the floating copy goes and the channel shows again. */
    @Test
    public void channelDragCancelledShowsTheChannelAgain() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        settle(2000);
        assertTrue(waitFor(() -> ((TabLayout) main.findViewById(R.id.tableLayout)).getTabCount() == 4));
        AllChannelActivity manager = open(AllChannelActivity.class, null);
        // Only in edit mode does a press in the user's grid start a drag.
        manager.findViewById(R.id.editBtn).performClick();
        GridView mine = manager.findViewById(R.id.userGridView);
        // Idling the looper lays out the grid so its cells have real bounds.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(manager.getWindowManager());
        // The window count is taken before the drag, since the floating copy adds a window of its
        // own.
        int shown = windows.getViews().size();
        View cell = mine.getChildAt(2);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // A press at the centre of the third cell starts the drag and hides that cell.
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.INVISIBLE, cell.getVisibility()); // dragged
        // A cancel from the system must remove the floating window and show the cell again.
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, windows.getViews().size());
        assertEquals(View.VISIBLE, mine.getChildAt(2).getVisibility());
    }
}
