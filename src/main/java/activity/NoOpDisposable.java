/*
 * Disposable whose dispose does nothing, for owners that have nothing to release.
 */
package activity;

public final class NoOpDisposable implements Disposable {

    @Override
    public void dispose() {
    }
}
