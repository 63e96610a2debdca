/*
 * A single callback with no arguments or return value; implementers react inside notifyChanged.
 */
package app.host;

/**
 * Host of the quote list: told when the list is pulled to refresh.
 */
public interface Callbacks {
	public void notifyChanged();
}
