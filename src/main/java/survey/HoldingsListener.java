/*
 * Single-method callback interface implemented by the holdings list's host.
 */
package survey;

/**
 * Host of the holdings list: asked to refresh the quotes when the list is pulled.
 */
public interface HoldingsListener {
	public void requestRefresh();
}
