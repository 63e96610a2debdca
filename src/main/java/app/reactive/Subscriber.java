package app.reactive;

import org.reactivestreams.Subscription;

/**
 * Receives a Subscription, each next item, an error, or completion.
 */
public interface Subscriber {
    void onSubscribe(Subscription mapper);

    void onNext(Object next);

    void onError(Throwable e);

    void onComplete();
}
