package com.mivetia.bratania.view.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDelete;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.audioadd.GetBSAudioAdd;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSInformationList;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.widget.FloatWindowView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The audio player: the detail screen plays the page's list from the item it opens, and is driven from it. */
public class AudioPlayerTest extends ScreenTestBase {

    private List<AudioNews> audios;
    private AudioPlayer player;

    @Before
    public void pageList() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0)); // an hour each
        audios = new GetBSMediaAudioList(context, "", "1", "", "0", "").syncExecute();
        SharedPreferencesUtiled.putListData("audio_listed", audios); // as AppPlugin openWebFrameUI keeps the page's list
        player = AudioPlayer.get(context);
    }

    private AudioDetailActivity openDetail() throws Exception { // as MainActivity.startAudioDetail
        Intent intent = new Intent(context, AudioDetailActivity.class).putExtra("type", "6").putExtra("url", "audio-details")
                .putExtra("id", audios.get(0).getId()).putExtra("uid", audios.get(0).getMedia().getUid());
        AudioDetailActivity detail = open(AudioDetailActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // a first run's start sound, then the list plays
        assertTrue("playing", waitFor(player::isPlaying));
        return detail;
    }

    @Test
    public void detailPlaysPausesSeeksAndGoesToTheNext() throws Exception {
        AudioDetailActivity detail = openDetail();
        assertEquals(audios.get(0).getId(), player.getPlayingMusic().getId());
        TextView author = detail.findViewById(R.id.text_accountname);
        assertTrue(waitFor(() -> "Bratania TV".contentEquals(author.getText()))); // detail loaded on onPlayerStart
        detail.findViewById(R.id.listen_pause1_img).performClick();
        assertTrue("paused", waitFor(player::isPausing));
        detail.findViewById(R.id.listen_pause1_img).performClick();
        assertTrue("playing again", waitFor(player::isPlaying));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        long at = player.getCurrentPosition();
        detail.findViewById(R.id.image_houtui).performClick();
        assertTrue("15 s back", waitFor(() -> player.getCurrentPosition() < at - 10_000));
        detail.findViewById(R.id.listen_next_img).performClick();
        assertTrue(waitFor(() -> player.isPlaying() && audios.get(1).getId().equals(player.getPlayingMusic().getId())));
    }

    /** The playing item's detail puts its playlist's other audios after it in the home list, also when it is the last row. */
    @Test
    public void detailAddsThePlaylistAfterTheLastHomeRow() throws Exception {
        List<ContentsBean.DatasBean> feed = new GETBSInformationList(context, "", "1", "", "").syncExecute();
        SharedPreferencesUtiled.putListData("home_list", feed.stream() // the home page kept only the playing item
                .filter(item -> audios.get(0).getId().equals(item.getId())).collect(Collectors.toList()));
        AudioDetailActivity detail = openDetail(); // its detail lists the playing item first, then the other one
        assertTrue(waitFor(() -> detail.getList().size() == 2));
        assertEquals(audios.get(1).getId(), detail.getList().get(1).getId());
    }

    /** An item whose detail HTML has its text before a style block: the detail shows that text. */
    @Test
    public void detailShowsTheTextBeforeAStyleBlock() throws Exception {
        loginAs("0911000002");
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        assertEquals(100, (int) new GetBSAudioAdd(context, "clip", "", "", "00:03", "", clip, clip, "", new ArrayList<>(),
                new ArrayList<>(), "", "<p>This episode</p><style>p{font-size:18px}</style>").syncExecute());
        audios = new GetBSMediaAudioList(context, "", "1", "", "0", "").syncExecute(); // the new one first
        SharedPreferencesUtiled.putListData("audio_listed", audios);
        TextView text = openDetail().findViewById(R.id.web_xieyis);
        boolean shown = waitFor(() -> text.getText().toString().contains("This episode"));
        new GetBSAudioDelete(context, audios.get(0).getId()).syncExecute(); // the other cases' page list as seeded
        assertTrue(shown);
    }

    @Test
    public void sleepTimerPausesAndTheFloatingPanelResumes() throws Exception {
        openDetail();
        WhenInvertedDeviceActivity timer = open(WhenInvertedDeviceActivity.class, null); // from MoreDialog
        timer.findViewById(R.id.linear_fifteen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue("paused by the timer", waitFor(player::isPausing));
        FloatWindowView panel = new FloatWindowView(timer); // as the web activities' initShow adds it
        ((ViewGroup) timer.getWindow().getDecorView()).addView(panel);
        panel.findViewById(R.id.image_audiostate).performClick();
        assertTrue("resumed", waitFor(player::isPlaying));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's detail fetch runs: no crash
    }

    @Test
    public void sleepTimerTurnedOffLeavesThePlayerPlaying() throws Exception {
        openDetail();
        WhenInvertedDeviceActivity timer = open(WhenInvertedDeviceActivity.class, null);
        timer.findViewById(R.id.linear_fifteen).performClick();
        timer.findViewById(R.id.linear_temp).performClick(); // "off"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue("still playing", player.isPlaying());
    }

    /** The audio screen lists the recommendations for its item under the player's header. */
    @Test
    public void audioScreenListsTheRecommendations() throws Exception {
        AudioActivity screen = open(AudioActivity.class, new Intent().putExtra("id", audios.get(0).getId()));
        ListView list = screen.findViewById(R.id.lv_audio_news);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()));
    }
}
