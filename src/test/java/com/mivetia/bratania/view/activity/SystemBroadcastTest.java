/*
 * Registers a PureMVC mediator on the global Facade that records each SYSTEM_CLOSE_SCREEN
 * notification, opens a screen, then sends system broadcasts and counts what the screens announce.
 * A close-system-dialogs broadcast counts only when its reason is "homekey", and screen off and
 * screen on add one each. The settle(50) after each batch lets the receivers run before the count
 * is read.
 */
package com.mivetia.bratania.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.recording.EditorActivity;

import org.junit.Test;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

import java.util.ArrayList;
import java.util.List;

/** Every screen's system receiver: the home key and the screen going off or on tell the screens (SYSTEM_CLOSE_SCREEN). */
public class SystemBroadcastTest extends ScreenTestBase {

    /**
     * Has to match the name the screens send; the mediator lists it as its only interest.
     */
    private static final String CLOSE_SCREEN = "com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN";

    @Test
    public void homeKeyAndScreenChangesAreAnnounced() throws Exception {
        List<String> heard = new ArrayList<>();
        Facade.getInstance().registerMediator(new Mediator("SystemBroadcastTest", null) {
            @Override
            public String[] listNotificationInterests() {
                return new String[]{CLOSE_SCREEN};
            }

            @Override
            public void handleNotification(INotification notification) {
                heard.add(notification.getName());
            }
        });
        // EditorActivity is opened only to have a screen whose receiver is registered, and an
        // empty title extra is enough to open it.
        open(EditorActivity.class, new Intent().putExtra("editortit", "")); // any screen
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle(50);
        assertEquals(1, heard.size());
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        settle(50);
        assertEquals(1, heard.size()); // only the home key closes
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle(50);
        assertEquals(3, heard.size());
    }
}
