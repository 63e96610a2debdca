/*
 * Root style type that reports whether anything would be drawn.
 */
package app.graphics;

public abstract class StyleBase {

    public abstract boolean isVisible();
}
