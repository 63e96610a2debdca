/*
 * Store that sends intents through a binding, folds binding inputs into a state holder with a
 * reducer, and publishes binding outputs as events. start must run once after construction. It
 * connects the inputs subject to the binding, installs the listener that reduces inputs and
 * forwards outputs, and then binds and invokes the initializer. Public entry points and listener
 * callbacks first call ThreadGuard.check. Whether the session is disposed is read from the state
 * holder's isActive flag.
 */
package app.net.session

import app.intent.Intent2
import app.intent.Intents
import app.intent.Result
import app.state.StateFactory
import app.state.StateHolder
import app.state.Subjects
import app.store.Binding
import app.store.Initializer
import app.store.Reducer
import app.store.Store
import app.threading.ThreadGuard

class Session(
    initialState: Any?,
    private val initializer: Initializer?,
    private val binding: Binding,
    private val reducer: Reducer,
) : Store {

    private val inputs = Subjects.create<Any?>()
    private val state: StateHolder = StateFactory.create(initialState)
    private val events = Subjects.create<Any?>()

    override fun accept(intent: Any?) {
        ThreadGuard.check()
        inputs.accept(intent)
    }

    override fun selectState(intent: Intent2): Result = state.select(intent)

    override fun selectEvents(intent: Intent2): Result = events.select(intent)

    override fun dispose() {
        ThreadGuard.check()
        // The whole teardown is skipped when isDisposed already reports true, which depends only
        // on the state holder's isActive flag.
        if (!isDisposed()) {
            initializer?.dispose()
            binding.dispose()
            inputs.dispose()
            state.dispose()
            events.dispose()
        }
    }

    fun start() {
        ThreadGuard.check()
        inputs.bind(Intents.observer(onNext = ::onIntent))
        binding.setListener(object : Binding.BindingListener {
            override fun onInput(input: Any?) {
                ThreadGuard.check()
                if (!isDisposed()) {
                    val current = state.value
                    // The new state is the reducer's result for the current value and the input.
                    // No write happens once the session counts as disposed.
                    state.value = reducer.reduce(current, input)
                }
            }

            override fun onOutput(output: Any?) {
                ThreadGuard.check()
                events.accept(output)
            }

            // Lets the binding read the latest reduced state whenever it needs it.
            override fun getState(): Any? = state.value
        })
        // Initializer intents go straight to binding.input and skip the inputs subject and
        // binding.dispatch.
        initializer?.bind { intent ->
            ThreadGuard.check()
            if (!isDisposed()) {
                binding.input(intent)
            }
        }
        // Runs last, so the inputs binding, the listener and the initializer callback are all in
        // place before it starts.
        initializer?.let { it.invoke() }
    }

    private fun onIntent(intent: Any?) {
        // Intents that arrive after disposal are dropped rather than dispatched.
        if (!isDisposed()) {
            binding.dispatch(intent)
        }
    }

    fun isDisposed(): Boolean = !state.isActive
}
