/*
 * Logs the concrete message class and the sender's class as each message is constructed.
 */
package app.event;

import util.Logger;

public abstract class BaseMessage extends SenderMessage {
	
	public BaseMessage(
			final Object sender) {
		super(sender);
		Logger.getInstance().log("LoggedMessage", "Publishing %s, Sender = %s", getClass().getName(), sender.getClass().getName());
	}

}
