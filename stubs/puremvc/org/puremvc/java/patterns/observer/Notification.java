// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.patterns.observer;

import org.puremvc.java.interfaces.INotification;

public class Notification implements INotification {

	private final String name;

	private final Object body;

	private final String type;

	public Notification(String name, Object body, String type) {
		this.name = name;
		this.body = body;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object getBody() {
		return body;
	}

	public String getType() {
		return type;
	}
}
