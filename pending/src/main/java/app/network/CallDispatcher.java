package app.network;

import cl.a_2;
import cl.c_2;

public abstract class CallDispatcher {

    /**
     * Hands the call to the disposable's c method so the call's lifetime is tied to that owner.
     */
    public static final void dispatch(c_2 call, a_2 disposable) {
        disposable.c(call);
    }
}
