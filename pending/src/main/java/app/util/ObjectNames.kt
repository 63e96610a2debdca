package app.util

import app.qualifier.ClassQualifier
import app.reflect.fullName

fun describeObject(obj: Any): String {
    val clazz = obj::class

    // The text is the class's full name, then "@", then the object's hashCode, which may be
    // overridden and so need not be unique.
    return "${fullName(clazz)}@${obj.hashCode()}"
}

fun qualifierOf(obj: Any): ClassQualifier = ClassQualifier(obj::class)
