/*
 * create returns a new BooleanDisposable, not yet disposed, to code outside the package.
 */
package app.msp.disposable;

public abstract class Disposables {

    public static final Disposable create() {
        return new BooleanDisposable();
    }
}
