/*
 * Provides a static method with an empty body, so calling it has no effect.
 */
package app.ui.support;

public abstract class NoOpHelper {
    public static void noOp() {
    }
}
