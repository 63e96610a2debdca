/*
 * Single cleanup hook that screen and view-holder objects implement to release what they hold.
 */
package activity;

public interface Disposable {
    void dispose();
}
