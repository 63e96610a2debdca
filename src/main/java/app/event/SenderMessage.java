/*
 * Base message that requires a sender and keeps it only through a weak reference, so a message
 * does not keep its sender alive.
 */
package app.event;

import java.lang.ref.WeakReference;
import util.ArgumentChecks;

public abstract class SenderMessage implements Message {
	
	private final WeakReference sender;
	
	public SenderMessage(
			final Object sender) {
		super();
		ArgumentChecks.notNull(sender, "sender is null");
		this.sender = new WeakReference(sender);
	}
	
}
