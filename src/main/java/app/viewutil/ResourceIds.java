/*
 * Holds the two view-tag keys, which ViewTags copies once when its class loads.
 */
package app.viewutil;

public abstract class ResourceIds {
	public static int listenerTagResId = 2131296930;
	public static int flagTagResId = 2131296763;
}
