// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.patterns.observer;

import org.puremvc.java.interfaces.IFunction;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.interfaces.IObserver;

/**
 * Calls its function with each notification; the context identifies the interested object when
 * observers are removed.
 */
public class Observer implements IObserver {

	private final IFunction notify;

	private final Object context;

	public Observer(IFunction notify, Object context) {
		this.notify = notify;
		this.context = context;
	}

	public void notifyObserver(INotification notification) {
		notify.onNotification(notification);
	}

	public boolean compareNotifyContext(Object object) {
		return context == object;
	}
}
