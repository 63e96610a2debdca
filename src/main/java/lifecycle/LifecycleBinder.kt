/*
 * Ties a Binder's start and stop to one pair of Essenty lifecycle callbacks, chosen by the mode,
 * and returns the same binder so the call can be chained.
 */
package lifecycle

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode

object LifecycleBinder {
	@JvmStatic
	fun <T : Binder> bindToLifecycle(startable: T, lifecycle: Lifecycle, boundLifecycle: BinderLifecycleMode): T {
		// Only the chosen pair is subscribed, so the other lifecycle transitions leave the binder
		// alone.
		when(boundLifecycle) {
			BinderLifecycleMode.CREATE_DESTROY ->
				lifecycle.subscribe(
					onCreate = { startable.start() },
					onDestroy = { startable.stop() }
				)

			BinderLifecycleMode.START_STOP ->
				lifecycle.subscribe(
					onStart = { startable.start() },
					onStop = { startable.stop() }
				)

			BinderLifecycleMode.RESUME_PAUSE ->
				lifecycle.subscribe(
					onResume = { startable.start() },
					onPause = { startable.stop() }
				)
		}

		return startable
	}
}
