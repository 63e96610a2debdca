package app.reactive2;

import l9.a_2;

import app.msp.disposable.c_2;

public abstract class DisposableAdapterKt {
    /**
     * Holds no state of its own; both dispose and isDisposed delegate straight to result.
     */
    public static final c_2 asDisposable(final a_2 result) {
        return new c_2() {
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
