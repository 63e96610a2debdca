/*
 * Exposes an error-text resource id as a mutable static int field.
 */
package app.errors2;

public abstract class ErrorResourceIds {
	public static int errorTextResId = 2131820680;
}
