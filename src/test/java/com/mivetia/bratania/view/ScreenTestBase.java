package com.mivetia.bratania.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Screens under test: the stand-in server runs for the class (see {@link ServerTestBase}); the helpers run the main
 * looper while the app's background services answer, follow the screens an activity starts, and read what a screen
 * shows.
 */
public abstract class ScreenTestBase extends ServerTestBase {

    /** Runs the main looper until the condition holds (5 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock time, not the looper's: idle runs only tasks due now. The sleep gives
        // background threads time to post their answers. After 5000 ms it gives false, and callers
        // assert it.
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

    /** Lets the running services answer: the main looper runs for the given time, its clock with it. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idleFor also moves the looper's clock by 20 ms, so delayed posts fire. settle(300)
            // is about 15 such steps.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity starts next (waiting for it), opened with its intent. */
    protected static Activity openNext(Activity from) throws Exception {
        // The result becomes "" or null so that assertNotNull fails with the message when no
        // screen starts within 5 s.
        assertNotNull("no screen started by " + from.getClass().getSimpleName(),
                waitFor(() -> shadowOf(from).peekNextStartedActivity() != null) ? "" : null);
        // peek left the intent queued. This call takes it off.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The screen class is loaded by name from the intent's component. asSubclass throws if it
        // is not an Activity.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Taps the view of the dialog shown last; false when no shown dialog has it. */
    protected static boolean tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning false lets the caller assert it. A latest dialog that was already dismissed
        // counts as none.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(id) == null) {
            return false;
        }
        dialog.findViewById(id).performClick();
        return true;
    }

    /** The texts a view shows, one a line, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so no blank lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown row of a list that holds the text; null when none does. */
    protected static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so rows scrolled off are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Logs a seeded account in as the login screen does; it becomes the app's current user. */
    protected void loginAs(String phone) throws Exception {
        loginByCode(phone);
        // The login must leave a current user, or the test stops here.
        assertNotNull(NMApplicationContext.getInstance().getCurrentUser());
    }
}
