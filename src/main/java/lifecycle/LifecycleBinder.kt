package lifecycle

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.subscribe
import com.arkivanov.mvikotlin.core.binder.Binder as Startable
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode as LifecycleEvent

object LifecycleBinder {
	@JvmStatic
	fun <T : Startable> bindToLifecycle(startable: T, lifecycle: Lifecycle, boundLifecycle: LifecycleEvent): T {
		when(boundLifecycle) {
			LifecycleEvent.CREATE_DESTROY ->
				lifecycle.subscribe(
					onCreate = { startable.start() },
					onDestroy = { startable.stop() }
				)

			LifecycleEvent.START_STOP ->
				lifecycle.subscribe(
					onStart = { startable.start() },
					onStop = { startable.stop() }
				)

			LifecycleEvent.RESUME_PAUSE ->
				lifecycle.subscribe(
					onResume = { startable.start() },
					onPause = { startable.stop() }
				)
		}

		return startable
	}
}
