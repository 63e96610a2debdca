package app.reactive2;

import app.function.l_2;

public abstract class ScopeBuildersKt {
    /**
     * Builds the binder first, then hands it with the lifecycle and mode to e9.b_2.
     */
    public static final e9.a_2 bindToLifecycle(com.arkivanov.essenty.lifecycle.c_2 lifecycle, e9.c_2 mode, final l_2 function1) {
        return e9.b_2.a(build(function1), lifecycle, mode);
    }

    /**
     * Runs function1 on a fresh builder right away and returns that same builder.
     */
    public static final e9.a_2 build(l_2 function1) {
        BinderBuilder builder = new BinderBuilder();
        function1.invoke(builder);
        return builder;
    }
}
