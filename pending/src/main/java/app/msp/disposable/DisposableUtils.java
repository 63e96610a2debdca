package app.msp.disposable;

public abstract class DisposableUtils {

    /**
     * Delegates to the default-argument form with false and mask 2, so only the first two
     * arguments are supplied explicitly.
     */
    public static final void addDisposable(CompositeDisposable compositeDisposable, Disposable disposable) {
        CompositeDisposable.addDefault(compositeDisposable, disposable, false, 2, null);
    }

    /**
     * Adds the disposable to the composite directly.
     */
    public static final void setDisposable(CompositeDisposable compositeDisposable, Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
