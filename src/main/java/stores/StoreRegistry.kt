/*
 * Returns the store kept under its class key in the Registry. On a miss it runs factory once and
 * registers the store in a StoreHolder, whose onDestroy disposes it.
 */
package stores

import com.arkivanov.mvikotlin.core.store.Store
import lifecycle2.Registry
import kotlin.reflect.KClass

/**
 * The store that the registry keeps under the key: created and registered on first use, so it
 * outlives the component that asks for it; the registry's destroy disposes it.
 */
inline fun <reified T : Store<*, *, *>> Registry.getOrCreateStore(key: KClass<T>, factory: () -> T): T {
    (get(key) as StoreHolder?)?.let { return it.store as T }
    val store = factory()
    register(key, StoreHolder(store))
    return store
}

class StoreHolder(val store: Store<*, *, *>) : Registry.Destroyable {
    override fun onDestroy() = store.dispose()
}
