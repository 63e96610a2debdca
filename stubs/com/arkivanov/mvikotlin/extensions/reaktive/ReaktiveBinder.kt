// Stand-in for MVIKotlin's mvikotlin-extensions-reaktive (not served by the registry here): the
// stores' and views' streams as Reaktive observables, and a binder that connects them while started.
package com.arkivanov.mvikotlin.extensions.reaktive

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.binder.attachTo
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.subscribe

private fun <T> stream(subscribe: (com.arkivanov.mvikotlin.core.rx.Observer<T>) -> com.arkivanov.mvikotlin.core.rx.Disposable): Observable<T> =
    observable { emitter ->
        val disposable = subscribe(observer(onComplete = emitter::onComplete, onNext = emitter::onNext))
        emitter.setDisposable(Disposable(disposable::dispose))
    }

val <T : Any> Store<*, T, *>.states: Observable<T> get() = stream(::states)

val <T : Any> Store<*, *, T>.labels: Observable<T> get() = stream(::labels)

val <T : Any> ViewEvents<T>.events: Observable<T> get() = stream(::events)

class BindingsBuilder {
    internal val bindings = ArrayList<() -> Disposable>()

    infix fun <T> Observable<T>.bindTo(consumer: (T) -> Unit) {
        bindings += { subscribe(onNext = consumer) }
    }

    infix fun <T : Any> Observable<T>.bindTo(view: ViewRenderer<T>) = bindTo(view::render)

    infix fun <T : Any> Observable<T>.bindTo(store: Store<T, *, *>) = bindTo(store::accept)
}

/** Subscribes every binding on start and disposes them all on stop. */
fun bind(builder: BindingsBuilder.() -> Unit): Binder {
    val bindings = BindingsBuilder().apply(builder).bindings
    return object : Binder {
        private var disposables: List<Disposable> = emptyList()

        override fun start() {
            disposables = bindings.map { it() }
        }

        override fun stop() {
            disposables.forEach(Disposable::dispose)
            disposables = emptyList()
        }
    }
}

fun bind(lifecycle: Lifecycle, mode: BinderLifecycleMode, builder: BindingsBuilder.() -> Unit): Binder =
    bind(builder).attachTo(lifecycle, mode)
