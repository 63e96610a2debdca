package app.reactive;

/**
 * Receives a ThemeMapper, each next item, an error, or completion.
 */
public interface Subscriber {
    void onSubscribe(ThemeMapper mapper);

    void onNext(Object next);

    void onError(Throwable e);

    void onComplete();
}
