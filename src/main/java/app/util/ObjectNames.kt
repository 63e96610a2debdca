/*
 * Helpers that name an object by its full class name and hash code, and build a Koin type
 * qualifier from its runtime class.
 */
package app.util

import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

fun describeObject(obj: Any): String {
    val clazz = obj::class

    return "${clazz.getFullName()}@${obj.hashCode()}"
}

fun qualifierOf(obj: Any): TypeQualifier = TypeQualifier(obj::class)
