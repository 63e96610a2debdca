/*
 * Holds one replaceable Disposable that is guarded by the object's own lock. setIfNotDisposed
 * swaps a new one in and returns the old one, and replace also disposes that old one. dispose
 * marks the holder and releases whatever it holds.
 */
package app.msp.disposable;

import yl.j0_2;

public class SerialDisposable implements Disposable {
    private Disposable current;
    private volatile boolean disposed;

    /**
     * Callers hold the lock on this, so the read and the write happen as one step.
     */
    private final Disposable swapCurrent(Disposable disposable) {
        Disposable previous = this.current;
        this.current = disposable;
        return previous;
    }

    @Override
    public void dispose() {
        Disposable disposableToDispose;
        synchronized (this) {
            this.disposed = true;
            disposableToDispose = swapCurrent(null);
        }
        // Called after leaving the lock, so the lock is not held while the old disposable runs its
        // own dispose.
        if (disposableToDispose != null) {
            disposableToDispose.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    public final Disposable setIfNotDisposed(Disposable disposable) {
        Disposable previous;
        synchronized (this) {
            if (this.disposed) {
                previous = null;
            } else {
                previous = swapCurrent(disposable);
                // Cleared so the check after the lock does not dispose the instance that was just
                // stored.
                disposable = null;
            }
            j0_2 unit = j0_2.a;
        }
        // once disposed, an incoming disposable is not kept but disposed right away
        if (disposable != null) {
            disposable.dispose();
        }
        return previous;
    }

    public final void replace(Disposable disposable) {
        Disposable previous = setIfNotDisposed(disposable);
        if (previous != null) {
            previous.dispose();
        }
    }
}
