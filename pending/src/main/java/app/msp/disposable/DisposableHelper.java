/*
 * Adds the disposable to the composite and returns that same instance to the caller.
 */
package app.msp.disposable;

public abstract class DisposableHelper {

    public static final Disposable addAndReturn(Disposable disposable, CompositeDisposable compositeDisposable) {
        compositeDisposable.add(disposable);
        return disposable;
    }
}
