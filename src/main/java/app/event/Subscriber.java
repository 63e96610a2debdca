/*
 * Receiving end of one subscription, exposing the token that identifies it for removal.
 */
package app.event;

public interface Subscriber {
	
	void handle(
			final Message message);

	ServiceRegistration getToken();
}
