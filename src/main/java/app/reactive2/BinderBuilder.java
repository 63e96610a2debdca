/*
 * Implements MVIKotlin's binder so that every binding is queued first and subscribed only when
 * start runs.
 */
package app.reactive2;

import com.arkivanov.mvikotlin.core.binder.Binder;
import com.arkivanov.mvikotlin.core.store.Store;
import com.arkivanov.mvikotlin.core.view.ViewRenderer;
import com.badoo.reaktive.disposable.Disposable;
import com.badoo.reaktive.observable.Observable;
import com.badoo.reaktive.observable.SubscribeKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Collects bindings while the builder block runs; start subscribes every binding in the order it
 * was added, stop disposes them all, and the binder may be started again afterwards.
 */
final class BinderBuilder implements LifecycleBinder, Binder {
    private final TaskQueues queues = new TaskQueues();

    @Override
    public <T> void bindActions(Observable<? extends T> source, Store<? super T, ?, ?> wishSink) {
        subscribe(source, value -> {
            wishSink.accept(value);
            return Unit.INSTANCE;
        });
    }

    @Override
    public <T> void bindState(Observable<? extends T> source, ViewRenderer<? super T> stateFlow) {
        subscribe(source, value -> {
            stateFlow.render(value);
            return Unit.INSTANCE;
        });
    }

    @Override
    public <T> void subscribe(Observable<? extends T> source, Function1<? super T, Unit> subscription) {
        // Only queues the binding; one added after start waits for the next start.
        queues.getPending().add(new PendingBinding(source, subscription));
    }

    @Override
    public void start() {
        // pending is never cleared, so each start subscribes every binding again, and a second
        // start without stop subscribes each one twice.
        for (Object pending : queues.getPending()) {
            PendingBinding binding = (PendingBinding) pending;
            // The Disposable is kept in the active list so that stop can end this subscription.
            queues.getActive().add(SubscribeKt.subscribe(binding.getOwner(), null, null, null, binding.getBlock()));
        }
    }

    @Override
    public void stop() {
        for (Object active : queues.getActive()) {
            ((Disposable) active).dispose();
        }
        // Clearing the list lets the next start fill it anew without disposing old subscriptions
        // twice.
        queues.getActive().clear();
    }
}
