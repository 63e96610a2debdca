// Stand-in for MVIKotlin's mvikotlin-extensions-reaktive (not served by the registry here): builds
// an executor from handlers registered per intent and action type.
package com.arkivanov.mvikotlin.extensions.reaktive

import com.arkivanov.mvikotlin.core.store.Executor

class ExecutorBuilder<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any> {
    val intentHandlers = ArrayList<Pair<Class<*>, ReaktiveExecutorScope<State, Message, Label>.(Intent) -> Unit>>()
    val actionHandlers = ArrayList<Pair<Class<*>, ReaktiveExecutorScope<State, Message, Label>.(Action) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Intent> onIntent(noinline handler: ReaktiveExecutorScope<State, Message, Label>.(intent: T) -> Unit) {
        intentHandlers += T::class.java to handler as ReaktiveExecutorScope<State, Message, Label>.(Intent) -> Unit
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Action> onAction(noinline handler: ReaktiveExecutorScope<State, Message, Label>.(action: T) -> Unit) {
        actionHandlers += T::class.java to handler as ReaktiveExecutorScope<State, Message, Label>.(Action) -> Unit
    }
}

/**
 * Each call of the returned factory makes a new executor; an intent or action goes to the first
 * handler registered for its type, and one with no handler is ignored.
 */
fun <Intent : Any, Action : Any, State : Any, Message : Any, Label : Any> reaktiveExecutorFactory(
    block: ExecutorBuilder<Intent, Action, State, Message, Label>.() -> Unit
): () -> Executor<Intent, Action, State, Message, Label> {
    val builder = ExecutorBuilder<Intent, Action, State, Message, Label>().apply(block)
    return {
        object : ReaktiveExecutor<Intent, Action, State, Message, Label>() {
            override fun executeIntent(intent: Intent, getState: () -> State) {
                builder.intentHandlers.firstOrNull { it.first.isInstance(intent) }?.second?.invoke(this, intent)
            }

            override fun executeAction(action: Action, getState: () -> State) {
                builder.actionHandlers.firstOrNull { it.first.isInstance(action) }?.second?.invoke(this, action)
            }
        }
    }
}
