/*
 * Checks that bindToLifecycle in START_STOP mode delivers a subject's values only while the
 * lifecycle is started, subscribing again on each start and staying silent after destroy.
 */
package app.reactive2

import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.create
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.start
import com.arkivanov.essenty.lifecycle.stop
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.badoo.reaktive.subject.publish.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class ScopeBuildersTest {
    @Test
    fun bindingsLiveOnlyBetweenStartAndStop() {
        val lifecycle = LifecycleRegistry()
        val source = PublishSubject<Int>()
        val received = ArrayList<Any?>()
        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) {
            (it as LifecycleBinder).subscribe(source) { value -> received.add(value) }
        }
        lifecycle.create()
        source.onNext(1)
        lifecycle.start()
        source.onNext(2)
        lifecycle.stop()
        source.onNext(3)
        lifecycle.start()
        source.onNext(4)
        lifecycle.destroy()
        source.onNext(5)
        // Trace: 1 comes before the first start, 3 after stop and 5 after destroy, so only 2 and 4
        // arrive.
        assertEquals(listOf<Any?>(2, 4), received)
    }
}
