// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.patterns.mediator;

import org.puremvc.java.interfaces.IMediator;
import org.puremvc.java.interfaces.INotification;

/**
 * Base mediator: subclasses list the notification names they want and handle them.
 */
public class Mediator implements IMediator {

	protected String mediatorName;

	/**
	 * viewComponent is dropped; PureMVC keeps it.
	 */
	public Mediator(String mediatorName, Object viewComponent) {
		this.mediatorName = mediatorName;
	}

	public String getMediatorName() {
		return mediatorName;
	}

	public String[] listNotificationInterests() {
		return new String[0];
	}

	public void handleNotification(INotification notification) {
	}
}
