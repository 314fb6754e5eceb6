// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.puremvc.java.interfaces.IFunction;
import org.puremvc.java.interfaces.IMediator;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.interfaces.IObserver;
import org.puremvc.java.patterns.observer.Observer;

/**
 * Singleton that keeps the observers of each notification name and the registered mediators.
 * Notifications may be sent from any thread; each goes to the observers registered when it is
 * sent.
 */
public class View {

	protected static View instance;

	protected final Map<String, List<IObserver>> observerMap = new HashMap<String, List<IObserver>>();

	protected final Map<String, IMediator> mediatorMap = new HashMap<String, IMediator>();

	protected View() {
		instance = this;
	}

	public synchronized static View getInstance() {
		if (instance == null)
			instance = new View();
		return instance;
	}

	public void registerObserver(String notificationName, IObserver observer) {
		synchronized (observerMap) {
			List<IObserver> observers = observerMap.get(notificationName);
			if (observers == null) {
				observers = new ArrayList<IObserver>();
				observerMap.put(notificationName, observers);
			}
			observers.add(observer);
		}
	}

	/** Removes the observers of this name whose context is notifyContext. */
	public void removeObserver(String notificationName, Object notifyContext) {
		synchronized (observerMap) {
			List<IObserver> observers = observerMap.get(notificationName);
			if (observers == null)
				return;
			for (int i = observers.size() - 1; i >= 0; i--) {
				if (observers.get(i).compareNotifyContext(notifyContext))
					observers.remove(i);
			}
			if (observers.isEmpty())
				observerMap.remove(notificationName);
		}
	}

	public void notifyObservers(INotification notification) {
		List<IObserver> observers;
		synchronized (observerMap) {
			List<IObserver> registered = observerMap.get(notification.getName());
			if (registered == null)
				return;
			// A copy, so an observer may register or remove observers while being notified.
			observers = new ArrayList<IObserver>(registered);
		}
		for (IObserver observer : observers)
			observer.notifyObserver(notification);
	}

	/**
	 * Registers the mediator under its name and observes each of its notification interests. A
	 * name already registered is left as it is.
	 */
	public void registerMediator(final IMediator mediator) {
		synchronized (mediatorMap) {
			if (mediatorMap.containsKey(mediator.getMediatorName()))
				return;
			mediatorMap.put(mediator.getMediatorName(), mediator);
		}
		String[] interests = mediator.listNotificationInterests();
		if (interests == null)
			return;
		IObserver observer = new Observer(new IFunction() {
			@Override
			public void onNotification(INotification notification) {
				mediator.handleNotification(notification);
			}
		}, mediator);
		// No onRegister call follows, unlike PureMVC, whose View calls it on the mediator once
		// registered.
		for (String interest : interests)
			registerObserver(interest, observer);
	}

	/** Removes the mediator and its observers; returns it, or null when none had that name. */
	public IMediator removeMediator(String mediatorName) {
		IMediator mediator;
		synchronized (mediatorMap) {
			mediator = mediatorMap.remove(mediatorName);
		}
		if (mediator == null)
			return null;
		String[] interests = mediator.listNotificationInterests();
		if (interests != null) {
			for (String interest : interests)
				removeObserver(interest, mediator);
		}
		// PureMVC calls onRemove on the mediator here; this stub does not.
		return mediator;
	}
}
