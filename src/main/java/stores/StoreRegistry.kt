package stores

import com.arkivanov.mvikotlin.core.store.Store
import lifecycle2.Registry
import kotlin.reflect.KClass

/**
 * The store that the registry keeps under the key: created and registered on first use, so it
 * outlives the component that asks for it; the registry's destroy disposes it. A kept store that
 * its component disposed at destroy is made again for the next component.
 */
inline fun <reified T : Store<*, *, *>> Registry.getOrCreateStore(key: KClass<T>, factory: () -> T): T {
    (get(key) as StoreHolder?)?.let { if (it.store.isDisposed) it.store = factory(); return it.store as T }
    val store = factory()
    register(key, StoreHolder(store))
    return store
}

class StoreHolder(var store: Store<*, *, *>) : Registry.Destroyable {
    override fun onDestroy() = store.dispose()
}
