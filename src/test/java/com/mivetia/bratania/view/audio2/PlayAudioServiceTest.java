package com.mivetia.bratania.view.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.audio2.util.AudioData;
import com.mivetia.bratania.view.audio2.util.MediaPlayerUtil;
import com.mivetia.bratania.view.audio2.util.PlayAudioUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/** The floating single-audio player: started as a post's audio item starts it, then paused and closed from its window. */
public class PlayAudioServiceTest extends ScreenTestBase {

    @Test
    public void audioPlaysInTheFloatingWindowUntilClosed() throws Exception {
        String url = server.getBase() + "files/sample.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app's window over others
        AudioData audio = new AudioData();
        audio.setUrl(url);
        audio.setTimelong("01:00");
        Application app = RuntimeEnvironment.getApplication();
        PlayAudioUtil.prepare(app, audio);
        Intent start = shadowOf(app).getNextStartedService();
        PlayAudioService service = Robolectric.buildService(PlayAudioService.class, start).create().startCommand(0, 1).get();

        assertTrue(waitFor(() -> PlayAudioService.mediaPlayerUtil.getStatus() == MediaPlayerUtil.MediaPlayStatus.STARTED));
        View window = service.floatRootView;
        String time = ((TextView) window.findViewById(R.id.material_hour_tv)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d/01:00")); // position / the item's length
        window.findViewById(R.id.service_audio_play).performClick();
        assertEquals(MediaPlayerUtil.MediaPlayStatus.PAUSED, PlayAudioService.mediaPlayerUtil.getStatus());

        window.findViewById(R.id.service_audio_shut_down).performClick();
        assertEquals(PlayAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
