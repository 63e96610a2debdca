/*
 * Declares three ways to connect an Observable, sending its items to a Store, a ViewRenderer or a
 * plain callback; the wildcards let a source of T subtypes reach consumers of any supertype.
 */
package app.reactive2;

import com.arkivanov.mvikotlin.core.store.Store;
import com.arkivanov.mvikotlin.core.view.ViewRenderer;
import com.badoo.reaktive.observable.Observable;
import kotlin.jvm.functions.Function1;


public interface LifecycleBinder {
    <T> void bindActions(Observable<? extends T> source, Store<? super T, ?, ?> wishSink);

    <T> void bindState(Observable<? extends T> source, ViewRenderer<? super T> stateFlow);

    <T> void subscribe(Observable<? extends T> source, Function1<? super T, kotlin.Unit> subscription);
}
