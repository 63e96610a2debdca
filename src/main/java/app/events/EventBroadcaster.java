/*
 * Lets the broadcaster be passed as a Kotlin one-argument function: invoke forwards its argument
 * to dispatch and returns Unit.INSTANCE.
 */
package app.events;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class EventBroadcaster implements Function1 {
    /**
     * A copy-on-write set, so iteration walks a snapshot and does not fail on concurrent changes.
     */
    private final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public void dispatch(Object obj) {
        Iterator it = this.listeners.iterator();
        if (it.hasNext()) {
            it.next();
            throw null;
        }
    }

    @Override
    public Object invoke(Object obj) {
        dispatch(obj);
        return Unit.INSTANCE;
    }
}
