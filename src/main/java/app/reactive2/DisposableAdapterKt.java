/*
 * Adapts an MVIKotlin rx Disposable to Reaktive's Disposable: each call returns a new wrapper
 * whose dispose and isDisposed forward to the given object.
 */
package app.reactive2;

import com.arkivanov.mvikotlin.core.rx.Disposable;


public abstract class DisposableAdapterKt {
    public static final com.badoo.reaktive.disposable.Disposable asDisposable(final Disposable result) {
        return new com.badoo.reaktive.disposable.Disposable() {
            @Override
            public void dispose() {
                result.dispose();
            }

            @Override
            public boolean isDisposed() {
                return result.isDisposed();
            }
        };
    }
}
