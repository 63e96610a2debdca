/*
 * Supplies disposables; the reference counter calls release on each dispose and register when a
 * count reaches zero.
 */
package app.disposable;

public interface ResourceSource {
    EnableableDisposable acquire();
    void register(EnableableDisposable disposable);
    void release();
}
