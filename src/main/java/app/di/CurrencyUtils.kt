/*
 * Every platform getter answers ANDROID, and the schedulers map to Reaktive's main, io and
 * computation schedulers; @JvmStatic lets Java call them on the class without INSTANCE.
 */
package app.di

import com.badoo.reaktive.scheduler.Scheduler
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import java.util.UUID

/**
 * What the shared code asks of the platform it runs on: which platform this is (sent to the
 * servers as its paramName), new unique ids, and the schedulers for main, background and timer
 * work.
 */
object CurrencyUtils {

    @JvmStatic
    fun currentPlatform(): Platform = Platform.ANDROID

    /**
     * currentParam and getDeviceType are other names for the same answer, so all three always
     * agree.
     */
    @JvmStatic
    fun currentParam(): Platform = currentPlatform()

    @JvmStatic
    fun getDeviceType(): Platform = currentPlatform()

    /** A new random id, as used for the uids of portfolios, transactions and alerts. */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun defaultScheduler(): Scheduler = mainScheduler

    @JvmStatic
    fun backgroundScheduler(): Scheduler = ioScheduler

    @JvmStatic
    fun getScheduler(): Scheduler = computationScheduler
}
