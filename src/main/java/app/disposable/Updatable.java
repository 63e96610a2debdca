/*
 * Single-method contract for objects that can be told to refresh.
 */
package app.disposable;

public interface Updatable {

    void refresh();

}
