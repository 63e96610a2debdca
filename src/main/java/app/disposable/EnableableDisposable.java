/*
 * A Disposable that can also be switched on or off through setEnabled.
 */
package app.disposable;

public interface EnableableDisposable extends Disposable {
    void setEnabled(boolean enabled);
}
