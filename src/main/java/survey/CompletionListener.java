/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package survey;

public interface CompletionListener {
	public void onComplete();
}
