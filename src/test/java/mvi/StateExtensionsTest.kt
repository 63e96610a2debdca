/*
 * Checks that concurrent updates of an atomic state all land, and that an unset state can be
 * initialized only once.
 */
package mvi

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class StateExtensionsTest {
    @Test
    fun concurrentUpdatesLoseNoChange() {
        val state = StateHolders.createAtomicState(0)
        val pool = Executors.newFixedThreadPool(4)
        // Four threads run 400 increments in all; a total below 400 would mean that an update read
        // a stale value and wrote over another.
        repeat(400) { pool.execute { StateExtensions.update(state) { (it as Int) + 1 } } }
        pool.shutdown()
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS))
        assertEquals(400, state.value)
        // update returns the value it replaced: 400 comes back while the state doubles to 800.
        assertEquals(400, StateExtensions.update(state) { (it as Int) * 2 })
        assertEquals(800, state.value)
    }

    @Test
    fun aStateIsInitializedOnceAndReadOnlyWhenSet() {
        val state = StateFactory.createState()
        assertThrows(IllegalArgumentException::class.java) { StateExtensions.requireValue(state) }
        StateExtensions.initialize(state, "first")
        assertThrows(IllegalStateException::class.java) { StateExtensions.initialize(state, "second") }
        assertEquals("first", StateExtensions.requireValue(state))
    }
}
