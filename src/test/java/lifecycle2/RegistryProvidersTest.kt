/*
 * Checks that a ViewModelStore keeps one registry, that the registry's entries are destroyed when
 * the store is cleared, and that a registry refuses a second entry under a key it already holds.
 */
package lifecycle2

import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RegistryProvidersTest {
    @Test
    fun oneRegistryPerStoreDestroyedWithIt() {
        val store = ViewModelStore()
        val registry = RegistryProviders.getRegistry(store)
        assertSame(registry, RegistryProviders.getRegistry(store))
        var destroyed = 0
        registry.register("key", Registry.Destroyable { destroyed++ })
        store.clear()
        assertEquals(1, destroyed)
    }

    @Test(expected = IllegalStateException::class)
    fun aKeyIsTakenOnce() {
        val registry = RegistryFactory.createRegistry()
        registry.register("key", Registry.Destroyable { })
        registry.register("key", Registry.Destroyable { })
    }
}
