package org.puremvc.java.core;

import java.util.HashMap;
import java.util.Map;

import org.puremvc.java.interfaces.ICommand;
import org.puremvc.java.interfaces.IController;
import org.puremvc.java.interfaces.IFunction;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.observer.Observer;

/**
 * A Singleton <code>IController</code> implementation.
 *
 * <P>
 * In PureMVC, the <code>Controller</code> class follows the
 * 'Command and Controller' strategy, and assumes these
 * responsibilities:
 * <UL>
 * <LI>Remembering which <code>ICommand</code>s
 * are intended to handle which <code>INotifications</code>.</LI>
 * <LI>Registering itself as an <code>IObserver</code> with
 * the <code>IView</code> for each <code>INotification</code>
 * that it has an <code>ICommand</code> mapping for.</LI>
 * <LI>Calling the <code>ICommand</code>'s <code>execute</code>
 * method, passing in the <code>INotification</code>.</LI>
 * </UL>
 * <P>
 * Your application must register <code>ICommands</code> with the
 * <code>Controller</code>.
 * </P>
 * 
 * @see org.puremvc.java.core.View View
 * @see org.puremvc.java.patterns.observer.Observer Observer
 */
public class Controller implements IController {
	/** Singleton instance. */
	protected static Controller instance;

	/** Local Reference to the View Singleton. */
	protected View view;

	/** Mapping of Notification names to registered Command instances. */
	protected Map<String, ICommand> commandMap;

	/**
	 * Constructor.
	 * <P>
	 * This <code>IController</code> implementation is a Singleton, so you should not call the constructor
	 * directly, but instead call the static Singleton Factory method <code>Controller.getInstance()</code>
	 * </P>
	 */
	protected Controller() {
		// Assigned before initializeController so that a getInstance call made during
		// initialization returns this object rather than building a second one.
		instance = this;
		// Created before initializeController so that an override which registers commands finds
		// the map already in place.
		commandMap = new HashMap<String, ICommand>();
		initializeController();
	}

	/**
	 * <code>Controller</code> Singleton Factory method.
	 * 
	 * @return <code>Controller</code> Singleton instance.
	 */
	public synchronized static Controller getInstance() {
		// Synchronized, so concurrent first calls still produce a single Controller.
		if (instance == null)
			instance = new Controller();
		return instance;
	}

	/**
	 * Executes the <code>ICommand</code> previously registered as the command object to handle notifications of the
	 * named notification name.
	 * 
	 * @param note The notification to be handled.
	 * @see org.puremvc.java.interfaces.IController#executeCommand(INotification) executeCommand
	 * @see org.puremvc.java.interfaces.INotification Notification
	 * @see org.puremvc.java.interfaces.ICommand Command
	 */
	public void executeCommand(INotification note) {
		// Notifications with no registered command are ignored without error.
		ICommand commandInstance = commandMap.get(note.getName());
		if (commandInstance != null)
			commandInstance.execute(note);
	}

	/**
	 * Check if a Command is registered for a given Notification.
	 * 
	 * @param notificationName name of the <code>INotification</code> to check.
	 * @return whether a Command is currently registered for the given <code>notificationName</code>.
	 */
	public boolean hasCommand(String notificationName) {
		return commandMap.containsKey(notificationName);
	}

	/**
	 * <code>Controller</code> initializer.
	 * <P>
	 * Called by the constructor; retrieves the <code>View</code> Singleton.
	 * </P>
	 */
	protected void initializeController() {
		view = View.getInstance();
	}

	/**
	 * Register a particular command as the handler for a particular notification.
	 * <P>
	 * If an <code>ICommand</code> has previously been registered
	 * to handle the given <code>INotification</code>, then it is replaced.
	 * </P>
	 * 
	 * @param notificationName the name of the <code>INotification</code>
	 * @param command the command to be registered to handle the notification
	 * @see org.puremvc.java.interfaces.IController#registerCommand(String,ICommand) registerCommand
	 * @see org.puremvc.java.interfaces.ICommand Command
	 */
	public void registerCommand(String notificationName, ICommand command) {
		// put returns the previous mapping, so the observer is added only on the first
		// registration of a name. Replacing a command never adds a second observer that would run
		// execute twice.
		if (commandMap.put(notificationName, command) == null)
			view.registerObserver(notificationName, new Observer(new IFunction() {
				@Override
				public void onNotification(INotification note) {
					// The command is looked up when the notification arrives, so a replaced
					// command takes effect without re-registering.
					executeCommand(note);
				}
			}, this));
	}

	/**
	 * Remove a previously registered command to <code>INotification</code> mapping.
	 * 
	 * @param notificationName the name of the <code>INotification</code> to remove the <code>ICommand</code> mapping
	 * for
	 * @see org.puremvc.java.interfaces.IController#removeCommand(String) removeCommand
	 * @see org.puremvc.java.interfaces.ICommand Command
	 */
	public void removeCommand(String notificationName) {
		// Names that were never registered are a no-op.
		if (hasCommand(notificationName)) {
			// Removed by this controller as notify context, the same context passed to the
			// Observer at registration.
			view.removeObserver(notificationName, this);
			commandMap.remove(notificationName);
		}
	}
}
