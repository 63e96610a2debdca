/*
 * Function type that takes any number of untyped arguments through invokeVararg and returns an
 * untyped result.
 */
package app.function

import kotlin.jvm.internal.FunctionBase

interface VarargFunction : Function<Any?>, FunctionBase<Any?> {
    fun invokeVararg(vararg values: Any?): Any?
}
