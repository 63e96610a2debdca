/*
 * Checks that DefaultEventBus delivers a message only to listeners of its exact class, stops
 * delivering once the token is disposed, and rejects a subscription to a class that is not a
 * message.
 */
package app.event

import functional.EventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.EventHolder
import util.ValueHolder

@RunWith(RobolectricTestRunner::class)
class DefaultEventBusTest {
    @Test
    fun deliversByExactClassUntilTheTokenIsDisposed() {
        val bus = DefaultEventBus()
        val received = ArrayList<Any>()
        val token = bus.subscribe(ValueHolder::class.java, EventListener<Any> { received.add(it) })
        // This listener never fires, because only ValueHolder instances are published.
        bus.subscribe(EventHolder::class.java, EventListener<Any> { received.add("other type") })
        val first = ValueHolder(this)
        bus.publish(first)
        token.dispose()
        bus.publish(ValueHolder(this))
        // Only the first ValueHolder arrives; the second was published after dispose.
        assertEquals(listOf<Any>(first), received)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesASubscriptionToATypeThatIsNoMessage() {
        DefaultEventBus().subscribe(String::class.java, EventListener<Any> { })
    }
}
