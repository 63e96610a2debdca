/*
 * Creates MVIKotlin binders through a builder callback and can attach them to an Essenty
 * lifecycle.
 */
package app.reactive2;

import com.arkivanov.essenty.lifecycle.Lifecycle;
import com.arkivanov.mvikotlin.core.binder.Binder;
import com.arkivanov.mvikotlin.core.binder.BinderExtKt;
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode;
import kotlin.jvm.functions.Function1;

public abstract class ScopeBuildersKt {
    /**
     * Builds the binder first, then attaches it to the lifecycle in the given mode.
     */
    public static final Binder bindToLifecycle(Lifecycle lifecycle, BinderLifecycleMode mode, final Function1 function1) {
        return BinderExtKt.attachTo(build(function1), lifecycle, mode);
    }

    public static final Binder build(Function1 function1) {
        BinderBuilder builder = new BinderBuilder();
        // The callback's return value is ignored, and the builder is returned as the Binder right
        // after, so all setup must happen during this call.
        function1.invoke(builder);
        return builder;
    }
}
