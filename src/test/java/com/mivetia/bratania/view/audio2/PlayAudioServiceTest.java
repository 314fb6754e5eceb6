/*
 * Follows PlayAudioUtil.prepare through to PlayAudioService and its floating window. Without the
 * overlay permission, prepare opens the system overlay-permission screen and starts no service.
 * After the grant, with both the Settings flag and the app-op set, exactly one service start is
 * queued. The test builds the service from that intent, waits for the shared static
 * MediaPlayerUtil to reach STARTED, then pauses and closes it from the window's buttons.
 */
package com.mivetia.bratania.view.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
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
        // Robolectric's media player needs info for each data source it prepares; this gives the
        // sample a length of 60 s, the "01:00" the window shows as its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AudioData audio = new AudioData();
        audio.setUrl(url);
        audio.setTimelong("01:00");
        Application app = RuntimeEnvironment.getApplication();
        // a fresh install may not draw over other apps: the settings screen asks for it first
        ShadowSettings.setCanDrawOverlays(false);
        AudioData earlier = new AudioData();
        earlier.setUrl(server.getBase() + "files/earlier.wav");
        PlayAudioUtil.prepare(app, earlier);
        PlayAudioUtil.prepare(app, audio); // a second tap before the grant: its audio plays
        // Without the permission, the app opens the overlay permission settings and no service is
        // started yet.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app's window over others
        // Both signs of the grant are set: the Settings flag and the SYSTEM_ALERT_WINDOW app-op
        // allowed for this uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Only the grant queues the service start; the two prepares before it still give a single
        // start.
        Intent start = shadowOf(app).getNextStartedService();
        assertNull("started once", shadowOf(app).getNextStartedService());
        // The service is built by hand from the queued intent, because Robolectric records started
        // services without running them.
        PlayAudioService service = Robolectric.buildService(PlayAudioService.class, start).create().startCommand(0, 1).get();

        assertTrue(waitFor(() -> PlayAudioService.mediaPlayerUtil.getStatus() == MediaPlayerUtil.MediaPlayStatus.STARTED));
        View window = service.floatRootView;
        String time = ((TextView) window.findViewById(R.id.material_hour_tv)).getText().toString();
        // The time label reads position/length, for example 00:00/01:00, and only the length part
        // is fixed.
        assertTrue(time, time.matches("\\d\\d:\\d\\d/01:00")); // position / the item's length
        window.findViewById(R.id.service_audio_play).performClick();
        // The play button toggles: a tap while STARTED pauses at once.
        assertEquals(MediaPlayerUtil.MediaPlayStatus.PAUSED, PlayAudioService.mediaPlayerUtil.getStatus());

        window.findViewById(R.id.service_audio_shut_down).performClick();
        // The close button stops the service through the application.
        assertEquals(PlayAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
