/*
 * Calls String.valueOf on the argument, swallowing any RuntimeException it throws.
 */
package app.util2;

public abstract class SafeStrings {
    public static final void toSafeString(Object obj) {
        try {
            String.valueOf(obj);
        } catch (RuntimeException e) {
        }
    }
}
