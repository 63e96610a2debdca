/*
 * Adapts MVIKotlin store and view streams into Reaktive observables that BinderBuilder can bind,
 * each built with Reaktive's observable builder.
 */
package app.reactive2

import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observable

/**
 * A store's states and labels as Reaktive observables: each subscription subscribes to the store,
 * and disposing it unsubscribes. States start with the current state.
 */
object Lifecycles {
    /**
     * Only onNext is wired, so the MVIKotlin observer passes values alone; the adapted disposable
     * set on the emitter is what ties disposal to the store subscription.
     */
    @JvmStatic
    fun <State : Any> states(store: Store<*, State, *>): Observable<State> =
        observable { emitter -> emitter.setDisposable(DisposableAdapterKt.asDisposable(store.states(observer(onNext = emitter::onNext)))) }

    @JvmStatic
    fun <Label : Any> effects(store: Store<*, *, Label>): Observable<Label> =
        observable { emitter -> emitter.setDisposable(DisposableAdapterKt.asDisposable(store.labels(observer(onNext = emitter::onNext)))) }
}

/**
 * A view's events as a Reaktive observable.
 */
object Sources {
    /**
     * Same wiring as states, applied to the view's events.
     */
    @JvmStatic
    fun <Event : Any> events(view: ViewEvents<Event>): Observable<Event> =
        observable { emitter -> emitter.setDisposable(DisposableAdapterKt.asDisposable(view.events(observer(onNext = emitter::onNext)))) }
}
