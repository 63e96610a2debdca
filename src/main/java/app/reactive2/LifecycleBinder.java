package app.reactive2;

import com.arkivanov.mvikotlin.core.store.Store;
import com.arkivanov.mvikotlin.core.view.ViewRenderer;
import com.badoo.reaktive.observable.Observable;
import kotlin.jvm.functions.Function1;


/**
 * Each method takes the source being bound as its first argument.
 */
public interface LifecycleBinder {
    void bindActions(Observable source, Store wishSink);

    void bindState(Observable source, ViewRenderer stateFlow);

    void subscribe(Observable source, Function1 subscription);
}
