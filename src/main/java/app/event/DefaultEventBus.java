/*
 * Keeps a list of subscribers for each exact message class and delivers each published message to
 * the list for its runtime class. subscribe creates a ServiceRegistration token and wraps the
 * listener in a StrongHandler, which holds it directly, or a WeakHandler, which holds it through a
 * WeakReference so it can be collected; the token later identifies the handler for unsubscribe.
 * Adding, removing and dispatching all run under one lock, and publish delivers synchronously on
 * the calling thread while holding it. A subscription to a supertype gets no subclass messages,
 * because lookup uses message.getClass() as the key.
 */
package app.event;

import functional.EventListener;
import functional.ItemPredicate;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import util.ArgumentChecks;
import util.CollectionUtils;

public class DefaultEventBus implements EventBus {

	private final Object lock = new Object();
	/**
	 * Maps a Class to a List of Subscriber in subscription order; a list is created on first
	 * subscribe and stays in the map once emptied.
	 */
	private final Map subscriptions = new HashMap();

	private ServiceRegistration addSubscription(
			final EventListener deliveryAction,
			final Class messageType,
			final boolean strongReference) {
		ArgumentChecks.notNull(deliveryAction, "deliveryAction");
		ArgumentChecks.notNull(messageType, "messageType");
		synchronized (lock) {
			List messageTypeSubscriptions = (List) subscriptions.get(messageType);
			if (messageTypeSubscriptions == null) {
				messageTypeSubscriptions = new ArrayList();
				subscriptions.put(messageType, messageTypeSubscriptions);
			}
			// A fresh token per call, so subscribing the same listener twice gives two handlers
			// and two independent tokens.
			final ServiceRegistration token = new ServiceRegistration(this, messageType);
			Subscriber handler;
			if (strongReference) {
				handler = new StrongHandler(token, deliveryAction, messageType);
			} else {
				handler = new WeakHandler(token, deliveryAction, messageType);
			}
			messageTypeSubscriptions.add(handler);
			return token;
		}		
	}
	
	private void dispatch(
			final Message message) {
		ArgumentChecks.notNull(message, "message");
		synchronized (lock) {
			final Class messageType = message.getClass();
			final List messageTypeSubscriptions = (List) subscriptions.get(messageType);
			if (messageTypeSubscriptions == null) {
				return;
			}
			
			// Iterates over a copy so a listener that subscribes or unsubscribes during delivery
			// changes only the live list; such changes take effect from the next publish, and the
			// lock is reentrant for the same thread so those nested calls don't block.
			for (final Iterator iterator = new ArrayList(messageTypeSubscriptions).iterator(); iterator.hasNext();) {
				final Subscriber handler = (Subscriber) iterator.next();
				// An exception from a listener propagates out of publish and skips the remaining
				// handlers.
				handler.handle(message);
			}
		}
	}
	
	private void removeSubscription(
			final ServiceRegistration subscriptionToken) {
		ArgumentChecks.notNull(subscriptionToken, "subscriptionToken");
		synchronized (lock) {
			final Class messageType = subscriptionToken.getMessageType();
			final List messageTypeSubscriptions = (List) subscriptions.get(messageType);
			if (messageTypeSubscriptions == null) {
				return;
			}
			ItemPredicate p = new ItemPredicate() {

				@Override
				public boolean test(Object o) {
					return matches((Subscriber) o);
				}

				public boolean matches(Subscriber subscription) {
					// Tokens are compared by identity, so only the handler created with this token
					// matches.
					return subscriptionToken == subscription.getToken();
				}
			};
			// An unknown or already-removed token matches nothing and removes nothing.
			for (final Iterator iterator = CollectionUtils.filter(messageTypeSubscriptions, p).iterator(); iterator.hasNext();) {
				final Subscriber subscription = (Subscriber) iterator.next();
				messageTypeSubscriptions.remove(subscription);
			}
		}
	}

    // EventBus methods

	@Override
	public ServiceRegistration subscribe(
			final Class messageType,
			final EventListener deliveryAction) {
		// The two-argument form always holds the listener strongly.
		return addSubscription(deliveryAction, messageType, true);
	}

	@Override
	public void publish(
			final Message message) {
		dispatch(message);
	}

	@Override
	public ServiceRegistration subscribe(
			final Class messageType,
			final EventListener deliveryAction,
			final boolean strongReference) {
		return addSubscription(deliveryAction, messageType, strongReference);
	}

	@Override
	public void unsubscribe(
			final ServiceRegistration subscriptionToken) {
		removeSubscription(subscriptionToken);
	}

	// Inner classes

	public final class WeakHandler implements Subscriber {
		
		private final ServiceRegistration token;
		private final WeakReference actionRef;
		private final Class messageType;
		
		public WeakHandler(
				final ServiceRegistration token,
				final EventListener deliveryAction,
				final Class messageType) {
			super();
			
			ArgumentChecks.notNull(token, "subscriptionToken");
			ArgumentChecks.notNull(deliveryAction, "deliveryAction");
			ArgumentChecks.notNull(messageType, "messageType");
			
			this.token = token;
			// Only the reference to the listener is weak; once it is collected, handle does
			// nothing and the handler stays in the list until its token is unsubscribed.
			this.actionRef = new WeakReference(deliveryAction);
			this.messageType = messageType;
		}
		
		@Override
		public void handle(
				final Message message) {
			// dispatch only passes messages whose class equals this type, so this check guards
			// other callers of handle.
			if (!messageType.isAssignableFrom(message.getClass())) {
				throw new IllegalArgumentException("Message is not the correct type");
			}

			final EventListener deliveryAction = (EventListener) actionRef.get();
			if (deliveryAction != null) {
				deliveryAction.accept(message);
			}
			
			return;
		}

		@Override
		public ServiceRegistration getToken() {
			return token;
		}
		
	}
	
	public final class StrongHandler implements Subscriber {
		
		private final ServiceRegistration token;
		private final EventListener action;
		private final Class messageType;
		
		public StrongHandler(
				final ServiceRegistration subscriptionToken, 
				final EventListener deliveryAction, 
				final Class messageType) {
			super();
			ArgumentChecks.notNull(subscriptionToken, "subscriptionToken");
			ArgumentChecks.notNull(deliveryAction, "deliveryAction");
			ArgumentChecks.notNull(messageType, "messageType");
			
			this.token = subscriptionToken;
			this.action = deliveryAction;
			this.messageType = messageType;
		}
		
		/**
		 * Passes the message on to the delivery action
		 * 
		 * @param message
		 *            The message
		 */
		@Override
		public void handle(
				final Message message) {
			if (!messageType.isAssignableFrom(message.getClass())) {
				throw new IllegalArgumentException("Message is not the correct type");
			}
			
			action.accept(message);
		}

		@Override
		public ServiceRegistration getToken() {
			return token;
		}
		
	}
}
