// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.patterns.facade;

import org.puremvc.java.core.View;
import org.puremvc.java.interfaces.IMediator;
import org.puremvc.java.patterns.observer.Notification;

/**
 * Singleton entry point: registers mediators with the View and sends notifications to them.
 */
public class Facade {

	protected static Facade instance;

	protected View view;

	protected Facade() {
		instance = this;
		// Only the View is made; PureMVC also builds Model and Controller.
		view = View.getInstance();
	}

	public synchronized static Facade getInstance() {
		if (instance == null)
			instance = new Facade();
		return instance;
	}

	public void sendNotification(String notificationName, Object body, String type) {
		view.notifyObservers(new Notification(notificationName, body, type));
	}

	public void sendNotification(String notificationName, Object body) {
		sendNotification(notificationName, body, null);
	}

	public void sendNotification(String notificationName) {
		sendNotification(notificationName, null, null);
	}

	public void registerMediator(IMediator mediator) {
		view.registerMediator(mediator);
	}

	public IMediator removeMediator(String mediatorName) {
		return view.removeMediator(mediatorName);
	}
}
