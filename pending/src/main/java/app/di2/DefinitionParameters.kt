package app.di2

import rm.c_2

import zl.s_2

open class DefinitionParameters(
    private val parameters: MutableList<Any?> = mutableListOf(),
) {
    /**
     * Appends one parameter, null included, and returns this same instance so calls can be
     * chained.
     */
    fun add(params: Any?): DefinitionParameters {
        parameters.add(params)
        return this
    }

    // Returns the first non-null parameter accepted by the given type.
    open fun find(type: c_2): Any? =
        parameters.firstOrNull { type.e(it) && it != null }

    override fun toString(): String = "DefinitionParameters${s_2.A0(parameters)}"

    companion object
}
