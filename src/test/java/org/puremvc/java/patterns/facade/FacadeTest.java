/*
 * Registers a mediator on the PureMVC Facade singleton and sends three notifications. Only the two
 * names from listNotificationInterests may arrive, each with its body and type recorded. No more
 * arrive after the mediator is removed by name.
 */
package org.puremvc.java.patterns.facade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

import java.util.ArrayList;
import java.util.List;

public class FacadeTest {

    /**
     * Records each notification as name:body:type, so a missing body or type shows as null.
     */
    static class RecordingMediator extends Mediator {
        final List<String> received = new ArrayList<String>();

        RecordingMediator(String name) {
            // null is passed as the view component, which this mediator never reads.
            super(name, null);
        }

        @Override
        public String[] listNotificationInterests() {
            return new String[]{"userChange", "publish"};
        }

        @Override
        public void handleNotification(INotification notification) {
            received.add(notification.getName() + ":" + notification.getBody() + ":" + notification.getType());
        }
    }

    @Test
    public void notificationsReachRegisteredMediatorUntilRemoved() {
        RecordingMediator mediator = new RecordingMediator("FacadeTest_mediator");
        Facade.getInstance().registerMediator(mediator);

        Facade.getInstance().sendNotification("userChange");
        Facade.getInstance().sendNotification("publish", 7, "t");
        // "other" is not among the interests, so it must not be recorded.
        Facade.getInstance().sendNotification("other", "x");
        assertEquals("[userChange:null:null, publish:7:t]", mediator.received.toString());

        // The singleton outlives the test, so the mediator is removed by its name. The later
        // "userChange" leaves the count at 2.
        Facade.getInstance().removeMediator("FacadeTest_mediator");
        Facade.getInstance().sendNotification("userChange");
        assertEquals(2, mediator.received.size());
    }
}
