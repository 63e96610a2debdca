package app.support

import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.subscribeOn

/** Runs the work of the single on the IO scheduler, off the main thread. */
fun <T> Single<T>.subscribeOnBackground(): Single<T> = subscribeOn(ioScheduler)
