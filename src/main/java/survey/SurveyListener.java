/*
 * Single-method callback interface whose one call, close, the host implements.
 */
package survey;

/**
 * Host of the portfolios list: told when the list is pulled to refresh.
 */
public interface SurveyListener {
	public void close();
}
