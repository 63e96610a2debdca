/*
 * A Java interface with two getters, so Kotlin code reads them as width and height properties.
 */
package app.disposable;

/**
 * The size of a laid-out view, in pixels.
 */
public interface ViewLayout {
    int getWidth();

    int getHeight();
}
