/*
 * Sends each event to the callback of every subscribed consumer and unsubscribes a consumer once
 * its lifecycle reports destroy. Because it is a Kotlin one-argument function, it can be passed as
 * a plain callback, and calling it dispatches.
 */
package co.calderen.stocks.util.mvi;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Relay<T> implements Function1<T, Unit> {

    /**
     * Copy-on-write iteration lets dispatch keep looping while a destroy callback removes a
     * consumer. A consumer equal to one already held is stored only once.
     */
    private final CopyOnWriteArraySet<LifecycleConsumer<? super T>> observers = new CopyOnWriteArraySet<>();


    public Relay() {
    }

    public void dispatch(final T event) {
        for (LifecycleConsumer<? super T> consumer : observers) {
            consumer.getCallback().invoke(event);
        }
    }

    public final void subscribe(
            final LifecycleConsumer<? super T> consumer
    ) {
        observers.add(consumer);
        // Drops the consumer once its lifecycle is destroyed.
        consumer.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                observers.remove(consumer);
            }
        });
    }

    @Override
    public Unit invoke(T p1) {
        this.dispatch(p1);
        return Unit.INSTANCE;
    }
}
