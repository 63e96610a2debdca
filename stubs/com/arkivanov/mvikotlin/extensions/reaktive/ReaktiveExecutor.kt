// Stand-in for MVIKotlin's mvikotlin-extensions-reaktive (not served by the registry here): an
// Executor whose subscriptions live in a Reaktive DisposableScope, with the members this app calls.
package com.arkivanov.mvikotlin.extensions.reaktive

import com.arkivanov.mvikotlin.core.store.Executor
import com.badoo.reaktive.disposable.scope.DisposableScope

/**
 * What an executor's code sees: the current state, dispatch of messages to the reducer, publish of
 * labels, and a scope that disposes every subscription when the store is disposed.
 */
interface ReaktiveExecutorScope<out State : Any, in Message : Any, in Label : Any> : DisposableScope {
    val state: State

    fun dispatch(message: Message)

    fun publish(label: Label)
}

abstract class ReaktiveExecutor<in Intent : Any, Action : Any, State : Any, Message : Any, Label : Any>(
    private val scope: DisposableScope = DisposableScope()
) : Executor<Intent, Action, State, Message, Label>, ReaktiveExecutorScope<State, Message, Label>,
    DisposableScope by scope {

    private lateinit var callbacks: Executor.Callbacks<State, Message, Action, Label>

    override val state: State get() = callbacks.state

    final override fun init(callbacks: Executor.Callbacks<State, Message, Action, Label>) {
        this.callbacks = callbacks
    }

    final override fun executeIntent(intent: Intent) {
        executeIntent(intent) { callbacks.state }
    }

    final override fun executeAction(action: Action) {
        executeAction(action) { callbacks.state }
    }

    protected open fun executeIntent(intent: Intent, getState: () -> State) {
    }

    protected open fun executeAction(action: Action, getState: () -> State) {
    }

    override fun dispatch(message: Message) {
        callbacks.onMessage(message)
    }

    override fun publish(label: Label) {
        callbacks.onLabel(label)
    }

    override fun dispose() {
        scope.dispose()
    }
}
