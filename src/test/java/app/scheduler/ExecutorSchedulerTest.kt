/*
 * Checks that a SingleScheduler worker runs tasks in the order they were queued and drops every
 * task once disposed, including a delayed one that is already queued.
 */
package app.scheduler

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExecutorSchedulerTest {
    @Test
    fun aWorkerRunsItsTasksInOrderAndNoneAfterDispose() {
        val worker = SingleScheduler.create().createWorker()
        val order = ArrayList<Int>()
        val done = CountDownLatch(1)
        for (i in 1..5) {
            worker.scheduleDelayed(0) { synchronized(order) { order.add(i) } }
        }
        // Queued last, this task runs after the five before it, so the wait ends with all five
        // done.
        worker.scheduleDelayed(0) { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        worker.scheduleDelayed(50) { synchronized(order) { order.add(6) } }
        worker.dispose()
        worker.scheduleDelayed(0) { synchronized(order) { order.add(7) } }
        // This is long enough for the 50 ms task to have fired if dispose had not dropped it.
        Thread.sleep(150)
        assertEquals(listOf(1, 2, 3, 4, 5), synchronized(order) { order.toList() })
        assertTrue(worker.isDisposed)
    }
}
