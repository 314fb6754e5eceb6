package com.mivetia.bratania.view.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lt.namespace.R;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.stubserver.StubServer;
import com.mivetia.bratania.view.activity.Main2Activity;
import com.mivetia.bratania.view.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The start, as a new user meets it: StartupActivity, the privacy screen, the startup ad, the consent
 * gate, then MainActivity with the home channels from the stand-in server. It is also the README's
 * start command: it prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(new File("src/main/res/raw/config"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newUserReachesTheHomeChannels() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrataniaApplication);
        Activity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        while (!(activity instanceof MainActivity)) {
            final Activity current = activity;
            Intent next = waitFor(() -> shadowOf(current).peekNextStartedActivity() != null)
                    ? shadowOf(current).getNextStartedActivity() : null;
            if (next == null && current instanceof FirstStartActivity) {
                dialogButton(R.id.call_btu);
                current.findViewById(R.id.lin_enter).performClick();
                continue;
            }
            if (next == null && current instanceof Main2Activity) {
                dialogButton(R.id.call_btu);
                continue;
            }
            assertTrue("no screen after " + current.getClass().getSimpleName(), next != null);
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }

        TabLayout channels = activity.findViewById(R.id.tableLayout);
        assertTrue("home channels loaded", waitFor(() -> channels.getTabCount() > 0));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < channels.getTabCount(); i++) {
            TextView name = channels.getTabAt(i).getCustomView() == null ? null
                    : channels.getTabAt(i).getCustomView().findViewById(R.id.tab_item_name);
            shown.append(i == 0 ? "" : " | ").append(name != null ? name.getText() : channels.getTabAt(i).getText());
        }
        System.out.println("Main screen, home channels: " + shown);
        waitFor(() -> false);
        printTexts(activity.getWindow().getDecorView(), "");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the stand-in server's four menus, in its order
        assertEquals(4, channels.getTabCount());
        assertTrue(shown.toString(), shown.toString().contains("影音"));
    }

    /** Runs the main looper while the background services answer, until the condition holds (5 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            dialog.findViewById(id).performClick();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
