/*
 * Disposable token for one subscription, recording its message type and the bus it came from;
 * disposing it asks that bus to unsubscribe it.
 */
package app.event;

import app.disposable.AbstractDisposable;
import java.lang.ref.WeakReference;
import util.ArgumentChecks;

public final class ServiceRegistration extends AbstractDisposable {
	
	private final Class messageType;
	private final WeakReference aggregator;

	public ServiceRegistration(
			final EventBus eventAggregator, 
			final Class<?> messageType) {
		super();
		
		ArgumentChecks.notNull(eventAggregator, "eventAggregator");
		// Rejects classes that are not Message types, so a token can't name a type that publish
		// could never deliver.
		if (!Message.class.isAssignableFrom(messageType)) {
			throw new IllegalArgumentException("messageType");
		}
		
		// Held weakly, so a token outliving its bus doesn't keep the bus alive; dispose then does
		// nothing.
		this.aggregator = new WeakReference(eventAggregator);
		this.messageType = messageType;
	}

	public Class getMessageType() {
		return messageType;
	}

    @Override
    public void dispose() {
    	final EventBus bus = (EventBus) aggregator.get();
    	if (bus != null) {
    		bus.unsubscribe(this);
    	}
    }
}
