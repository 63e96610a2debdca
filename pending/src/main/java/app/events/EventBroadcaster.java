package app.events;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import km.l_2;

import yl.j0_2;

public final class EventBroadcaster implements l_2 {
    private final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    /**
     * Only the first listener is read; whenever any listener is present this throws, so dispatch
     * completes only with an empty set.
     */
    public void dispatch(Object obj) {
        Iterator it = this.listeners.iterator();
        if (it.hasNext()) {
            android.support.v4.media.a_2.a(it.next());
            throw null;
        }
    }

    @Override
    public Object invoke(Object obj) {
        dispatch(obj);
        return j0_2.a;
    }
}
