/*
 * Ties an Rx subscription to a CompositeDisposable, so disposing the container cancels it; a
 * container that is already disposed disposes the call at once.
 */
package app.network;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class CallDispatcher {

    public static final void dispatch(Disposable call, CompositeDisposable disposable) {
        disposable.add(call);
    }
}
