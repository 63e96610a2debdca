/*
 * Contract for publishing messages to listeners registered per message class, where each
 * subscription returns a token used to unsubscribe.
 */
package app.event;

import functional.EventListener;

public interface EventBus {

	ServiceRegistration subscribe(
		final Class messageType,
		final EventListener deliveryAction);
	
	void publish(
		final Message message);

	ServiceRegistration subscribe(
		final Class messageType,
		final EventListener deliveryAction,
		final boolean strongReference);
	
	void unsubscribe(
		final ServiceRegistration subscriptionToken);

}
