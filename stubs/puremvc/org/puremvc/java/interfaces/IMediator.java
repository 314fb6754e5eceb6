// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.interfaces;

/**
 * PureMVC's IMediator also has onRegister and onRemove; these are absent.
 */
public interface IMediator {

	String getMediatorName();

	String[] listNotificationInterests();

	void handleNotification(INotification notification);
}
