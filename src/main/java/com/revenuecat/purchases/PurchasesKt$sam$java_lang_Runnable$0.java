/*
 * Adapts a Kotlin Function0 into a Runnable; run invokes the wrapped function and discards its
 * result.
 */
package com.revenuecat.purchases;

import kotlin.jvm.functions.Function0;

public final class PurchasesKt$sam$java_lang_Runnable$0 implements Runnable {
    private final Function0 function;

    public PurchasesKt$sam$java_lang_Runnable$0(Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        function.invoke();
    }
}
