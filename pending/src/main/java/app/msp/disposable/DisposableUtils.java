package app.msp.disposable;

public abstract class DisposableUtils {

    /**
     * Removes the disposable from the composite without disposing it.
     */
    public static final void removeDisposable(CompositeDisposable compositeDisposable, Disposable disposable) {
        compositeDisposable.remove(disposable, false);
    }

    /**
     * Adds the disposable to the composite directly.
     */
    public static final void setDisposable(CompositeDisposable compositeDisposable, Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
