// Stand-in for PureMVC Java Standard 1.x (org.puremvc.java), written from how the app calls it.
package org.puremvc.java.interfaces;

/** The callback an Observer calls with each notification. */
public interface IFunction {

	void onNotification(INotification notification);
}
