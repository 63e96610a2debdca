// Stand-in for MVIKotlin's mvikotlin-extensions-reaktive (not served by the registry here): the
// stores' and views' streams as Reaktive observables, and a binder that connects them while started.
// Both hand on to the app's own copies of that code in app.reactive2.
package com.arkivanov.mvikotlin.extensions.reaktive

import app.reactive2.LifecycleBinder
import app.reactive2.Lifecycles
import app.reactive2.ScopeBuildersKt
import app.reactive2.Sources
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.badoo.reaktive.observable.Observable

val <T : Any> Store<*, T, *>.states: Observable<T> get() = Lifecycles.states(this)

val <T : Any> Store<*, *, T>.labels: Observable<T> get() = Lifecycles.effects(this)

val <T : Any> ViewEvents<T>.events: Observable<T> get() = Sources.events(this)

class BindingsBuilder(private val binder: LifecycleBinder) {
    infix fun <T> Observable<T>.bindTo(consumer: (T) -> Unit) = binder.subscribe(this, consumer)

    infix fun <T : Any> Observable<T>.bindTo(view: ViewRenderer<T>) = binder.bindState(this, view)

    infix fun <T : Any> Observable<T>.bindTo(store: Store<T, *, *>) = binder.bindActions(this, store)
}

/** Subscribes every binding on start and disposes them all on stop. */
fun bind(builder: BindingsBuilder.() -> Unit): Binder =
    ScopeBuildersKt.build { binder: LifecycleBinder -> BindingsBuilder(binder).builder() }

fun bind(lifecycle: Lifecycle, mode: BinderLifecycleMode, builder: BindingsBuilder.() -> Unit): Binder =
    ScopeBuildersKt.bindToLifecycle(lifecycle, mode) { binder: LifecycleBinder -> BindingsBuilder(binder).builder() }
