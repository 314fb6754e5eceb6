// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.interfaces;

public interface IController {

	void registerCommand(String notificationName, ICommand command);

	void executeCommand(INotification notification);

	void removeCommand(String notificationName);

	boolean hasCommand(String notificationName);
}
