/*
 * Flag-only disposable: dispose just sets a volatile flag that other threads see, and repeated
 * calls change nothing.
 */
package app.msp.disposable;

final class BooleanDisposable implements Disposable {
    private volatile boolean disposed;

    public BooleanDisposable() {}

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
