// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.interfaces;

public interface INotification {

	String getName();

	Object getBody();

	String getType();
}
