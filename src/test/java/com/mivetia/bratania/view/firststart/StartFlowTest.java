package com.mivetia.bratania.view.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lt.namespace.R;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home.api.ConfigurationMode;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.activity.Main2Activity;
import com.mivetia.bratania.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, as a new user meets it: StartupActivity, the privacy screen, the startup ad, the consent gate, then
 * MainActivity with the home channels and feed from the stand-in server. It is also the README's start command: it
 * prints what the main screen shows and writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest extends ScreenTestBase {

    @Test
    public void newUserReachesTheHomeChannels() throws Exception {
        // The app's own Application class runs, so its start-up loading happens as on a device.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrataniaApplication);
        Activity activity = open(StartupActivity.class, null);
        // a fresh install shows the privacy screen first
        assertEquals(FirstStartActivity.class, (activity = openNext(activity)).getClass());
        // Screens are handled whatever their order; the startup ad needs no tap and is simply
        // passed through.
        while (!(activity instanceof MainActivity)) {
            if (activity instanceof FirstStartActivity) {
                // Not asserted: the loop goes on whether or not the consent dialog is up.
                tapInDialog(R.id.call_btu);
                activity.findViewById(R.id.lin_enter).performClick();
            } else if (activity instanceof Main2Activity) {
                tapInDialog(R.id.call_btu);
            }
            activity = openNext(activity);
        }
        // the server's configuration is loaded at start: the shop and exchange pages are on the server
        ConfigurationMode configuration = NMApplicationContext.getInstance().getConfigurationMode();
        assertTrue(configuration.getOrderAddress().startsWith(server.getBase()));
        assertEquals("1", BrataniaApplication.getInstance().load_shop);
        assertTrue(BrataniaApplication.getInstance().exchange_url.startsWith(server.getBase()));

        TabLayout channels = activity.findViewById(R.id.tableLayout);
        assertTrue("home channels loaded", waitFor(() -> channels.getTabCount() > 0));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < channels.getTabCount(); i++) {
            View tab = channels.getTabAt(i).getCustomView();
            // Tabs without a custom view fall back to the tab's own text.
            TextView name = tab == null ? null : tab.findViewById(R.id.tab_item_name);
            shown.append(i == 0 ? "" : " | ").append(name != null ? name.getText() : channels.getTabAt(i).getText());
        }
        // Lets the feed load before the texts are read and the screen drawn.
        settle(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Main screen, home channels: " + shown + "\n" + texts(screen));
        // createBitmap throws on a zero width or height, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the stand-in server's four menus, in its order
        assertEquals(4, channels.getTabCount());
        assertTrue(shown.toString(), shown.toString().contains("影音"));
        // the first channel's feed: the seeded audio programme
        assertTrue(texts(screen).contains("午间音乐"));

        // after agreeing, the next start goes past the privacy screen
        Activity again = open(StartupActivity.class, null);
        // Agreement was saved, so StartupActivity goes straight to Main2Activity.
        assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(Main2Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
