/*
 * Checks the live radio player service under ShadowMediaPlayer. It covers the server's live list,
 * the times the radio adapter draws, the start of playback and its broadcast, the play-pause and
 * next actions sent through onStartCommand, and the order of items after a live finishes. Each
 * test gives the media player info for its sources, because ShadowMediaPlayer refuses a data
 * source it has no info for.
 */
package com.mivetia.bratania.view.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivetia.bratania.core.mode.live.Livemode;
import com.mivetia.bratania.core.mode.live.biz.GETradioLiveList;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.home.adapter.LiveRadioAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The live radio player: the server's live list, played as the radio tab starts it, driven by the media buttons' actions. */
public class PlayLiveServiceTest extends ScreenTestBase {

    @Test
    public void liveRadioPlaysAndFollowsTheMediaActions() throws Exception {
        List<Livemode> lives = new GETradioLiveList(context, "", "").syncExecute();
        assertFalse(lives.isEmpty());
        // the radio list draws the live's times
        LiveRadioAdapter list = new LiveRadioAdapter(context, null, lives);
        View row = list.getView(0, null, new FrameLayout(context));
        // (?s) lets .* cross the line breaks between the row's texts, so a row showing 20:00-21:00
        // among them matches.
        assertTrue(texts(row), texts(row).matches("(?s).*\\d\\d:\\d\\d-\\d\\d:\\d\\d.*"));
        // The first live's URL gets a 60-second duration and no preparation delay, so play(0) can
        // prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lives.get(0).getAudio_url()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        PlayLiveService service = Robolectric.buildService(PlayLiveService.class).create().get();
        // The list is handed over before play(0), which plays by index into it.
        service.setLiveNews(lives);
        service.play(0);
        assertTrue(waitFor(service::isPlaying));
        assertEquals(lives.get(0), service.getmPlayingLive());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "playaudio".equals(i.getAction())));

        // Each action is sent with its own start id; the first play-pause pauses, and the second
        // resumes.
        service.onStartCommand(new Intent("me.wcy.music.ACTION_MEDIA_PLAY_PAUSE"), 0, 1);
        assertTrue(service.isPausing());
        service.onStartCommand(new Intent("me.wcy.music.ACTION_MEDIA_PLAY_PAUSE"), 0, 2);
        assertTrue(service.isPlaying());
        service.onStartCommand(new Intent("me.wcy.music.ACTION_MEDIA_NEXT"), 0, 3); // one live: next wraps to it
        assertTrue(waitFor(service::isPlaying));
        assertEquals(0, service.getPlayingPosition());
    }

    /** A finished live is followed by the station clip, then by the next live of the list: none is skipped. */
    @Test
    public void aFinishedLiveIsFollowedByTheNextOne() throws Exception {
        // A provider gives every source 60 seconds, which covers the three URLs below and the clip
        // without registering each one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<Livemode> lives = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Livemode live = new Livemode();
            live.setIdX("" + i);
            live.setAudio_url("http://127.0.0.1:18080/live" + i + ".mp3");
            lives.add(live);
        }
        PlayLiveService service = Robolectric.buildService(PlayLiveService.class).create().get();
        service.setLiveNews(lives);
        service.play(0);
        assertTrue(waitFor(service::isPlaying));
        service.onCompletion(null); // the clip
        assertTrue(waitFor(service::isPlaying));
        // Trace: play(0) plays live 0, the first completion plays the clip, and the second moves
        // on to live 1.
        service.onCompletion(null);
        assertTrue(waitFor(service::isPlaying));
        assertEquals(1, service.getPlayingPosition());
        assertEquals(lives.get(1), service.getmPlayingLive());
    }
}
