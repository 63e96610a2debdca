package app.reactive2

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode

/** The lifecycle binder as Kotlin callers build it: the block adds the bindings on the builder. */
fun bindToLifecycle(lifecycle: Lifecycle, mode: BinderLifecycleMode, block: LifecycleBinder.() -> Unit): Binder =
    ScopeBuildersKt.bindToLifecycle(lifecycle, mode) { (it as LifecycleBinder).block() }
