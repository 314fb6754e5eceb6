/*
 * Robolectric tests for the sheets of the audio detail screen: the playlist sheet, the "more"
 * sheet with follow, chat and speed controls, and the offer to record a reading of the playing
 * item. Before each test, the first page of audios is fetched, stored under "audio_listed" and
 * played from its first item through AudioDetailActivity, until the player reports playing and the
 * private audioNews field is loaded. Tests then tap the detail's views or dialog buttons and read
 * the results from AudioPlayer.get(context), from started intents, or from the follow list on the
 * server. Speed tests install SpeedMediaPlayerShadow, which records the speed applied to the
 * player's private MediaPlayer.
 */
package com.mivetia.bratania.view.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSFollow;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.home.widget.Audio_List_Dialog;
import com.mivetia.bratania.view.home.widget.SharedPreferencesUtiled;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.recording.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The audio detail screen's sheets: the playlist, and "more" (follow the author, chat with them). */
public class AudioSheetsTest extends ScreenTestBase {

    /**
     * Holds the page list as fetched in setup, in the order the player and the playlist sheet use.
     */
    private List<AudioNews> audios;
    /**
     * The detail screen opened on the first audio, shared by every test after setup.
     */
    private AudioDetailActivity detail;

    @Before
    public void playingDetail() throws Exception { // as MainActivity.startAudioDetail opens it on the page's list
        // Every source reports one hour (3,600,000 ms), so no item finishes and advances the
        // player while the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        audios = new GetBSMediaAudioList(context, "", "1", "", "0", "").syncExecute();
        for (AudioNews audio : audios) { // the page's items carry their detail link
            // Each item is given a detail link with its own id before the list is stored, so the
            // stored list carries those links.
            audio.setJson_param("detail://20/{\"id\":\"" + audio.getId() + "\"}");
        }
        SharedPreferencesUtiled.putListData("audio_listed", audios);
        Intent intent = new Intent(context, AudioDetailActivity.class).putExtra("type", "6").putExtra("url", "audio-details")
                .putExtra("id", audios.get(0).getId()).putExtra("uid", audios.get(0).getMedia().getUid());
        detail = open(AudioDetailActivity.class, intent);
        // Nine seconds of idle time covers a start sound that plays before the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue("playing", waitFor(AudioPlayer.get(context)::isPlaying));
        // onPlayerStart loads the playing item's detail, which the "more" sheet shows
        assertTrue("detail loaded", waitFor(() -> ReflectionHelpers.getField(detail, "audioNews") != null));
    }

    @Test
    public void playlistSheetListsThePageAudiosAndPausesThePlayer() throws Exception {
        detail.findViewById(R.id.audio_list).performClick();
        Audio_List_Dialog sheet = (Audio_List_Dialog) ShadowDialog.getLatestDialog();
        ListView tracks = sheet.findViewById(R.id.lv_audio_news);
        // The sheet fills its list asynchronously, so the adapter may still be null right after
        // the dialog opens.
        assertTrue(waitFor(() -> tracks.getAdapter() != null));
        assertEquals(audios.size(), tracks.getAdapter().getCount());
        // live_play toggles playback from inside the sheet; the player was playing, so the tap
        // pauses it.
        assertTrue(tapInDialog(R.id.live_play));
        assertTrue("paused", waitFor(AudioPlayer.get(context)::isPausing));
        assertTrue(tapInDialog(R.id.close_list));
        assertFalse(sheet.isShowing());
    }

    /** A tapped row plays; the speed tapped in the sheet applies at once (1, the default, is normal; 2 is 1.5 times). */
    @Test
    @Config(shadows = SpeedMediaPlayerShadow.class)
    public void playlistRowPlaysAtTheSavedSpeed() throws Exception {
        detail.findViewById(R.id.audio_list).performClick();
        Audio_List_Dialog sheet = (Audio_List_Dialog) ShadowDialog.getLatestDialog();
        ListView tracks = sheet.findViewById(R.id.lv_audio_news);
        assertTrue(waitFor(() -> tracks.getAdapter() != null));
        AudioNews second = (AudioNews) tracks.getAdapter().getItem(1);
        // The click is sent with position 1 and id 1, so the second row plays, matching the item
        // read from the adapter.
        tracks.performItemClick(tracks.getAdapter().getView(1, null, tracks), 1, 1);
        assertEquals(second.getId(), AudioPlayer.get(context).getPlayingMusic().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("playing", waitFor(AudioPlayer.get(context)::isPlaying));
        MediaPlayer player = ReflectionHelpers.getField(AudioPlayer.get(context), "mPlayer");
        SpeedMediaPlayerShadow shadow = Shadow.extract(player);
        // The speed is read from the shadow of the player's private mPlayer, and before any tap it
        // is normal (1).
        assertEquals(1f, shadow.speed, 0f);
        assertTrue(tapInDialog(R.id.image_model));
        assertEquals(1.5f, shadow.speed, 0f);
        // the sheet keeps its rows, and the player each item once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(audios.size(), tracks.getAdapter().getCount());
        assertEquals(audios.size(), AudioPlayer.get(context).getMusicList().stream().map(AudioNews::getId).distinct().count());
        // Distinct ids and list size both equal the page size, so the row tap did not add the item
        // to the player's list a second time.
        assertEquals(audios.size(), AudioPlayer.get(context).getMusicList().size());
    }

    /** A reading of the playing item, offered to a signed-in user: the recorder gets the item's id. */
    @Test
    public void readingOfTheItemIsRecordedForIt() throws Exception {
        loginAs("0911000002");
        // Signing in before going to the next item makes that item's detail load for a signed-in
        // user, which is when the reading entry can appear.
        detail.findViewById(R.id.listen_next_img).performClick(); // the next item's detail loads for the user
        assertTrue("reading offered", waitFor(() -> audios.get(1).getId().equals(AudioPlayer.get(context).getPlayingMusic().getId())
                && detail.findViewById(R.id.linear_exten).getVisibility() == View.VISIBLE));
        detail.findViewById(R.id.linear_exten).performClick();
        // The recorder is started for a result, so only getNextStartedActivityForResult sees it.
        Intent record = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(audios.get(1).getId(), record.getStringExtra("id"));
    }

    @Test
    public void moreSheetFollowsTheAuthorAndOpensTheChat() throws Exception {
        String author = audios.get(0).getMedia().getUid();
        detail.findViewById(R.id.image_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        // With no one signed in, the chat entry opens the login screen and not the chat.
        more.findViewById(R.id.text_messages).performClick(); // a guest is sent to log in
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        loginAs("0911000002");
        String amy = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        assertTrue(tapInDialog(R.id.btn_pubilc));
        // Following is checked against the server's follow list, and a failing request counts as
        // "not yet" so waitFor keeps polling.
        assertTrue("followed", waitFor(() -> {
            try {
                List<Follow.Users> users = new GETBSFollow(context, amy, "", "", "20", "0").syncExecute();
                return users.stream().anyMatch(u -> author.equals(u.getUid()));
            } catch (Exception e) {
                return false;
            }
        }));
        more.findViewById(R.id.text_messages).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat is addressed by the author's uid with an "fm-" prefix, and opened with chatType
        // 1.
        assertEquals("fm-" + author, chat.getStringExtra("account"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    /** The "more" sheet's speed steps from normal to 1.5 and 2 times, then back to normal. */
    @Test
    @Config(shadows = SpeedMediaPlayerShadow.class)
    public void moreSheetSpeedCyclesBackToNormal() throws Exception {
        detail.findViewById(R.id.image_more).performClick();
        SpeedMediaPlayerShadow shadow = Shadow.extract(ReflectionHelpers.getField(AudioPlayer.get(context), "mPlayer"));
        // Each tap moves one step through the cycle: from 1 to 1.5, then 2, then back to 1.
        for (float speed : new float[]{1.5f, 2f, 1f}) {
            assertTrue(tapInDialog(R.id.linear_speed));
            assertEquals(speed, shadow.speed, 0f);
        }
        // Back at normal speed, the speed label is empty.
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textaudio_speed)).getText().toString());
    }
}
