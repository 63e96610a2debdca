package app.rows

import app.portfolio3.Quote
import kotlin.jvm.functions.Function12

/**
 * Turns the twelve values produced by a row mapper into a Quote. Slots 2, 8 and 10 accept any
 * Number and are widened to Long; slots 4, 6 and 9 accept null; any other null or wrong type fails its cast.
 */
object TwelveArgRecordFactoryCopy : Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, arg6: Any?, arg7: Any?, arg8: Any?, arg9: Any?, arg10: Any?, arg11: Any?): Any? {
        return Quote(
            arg0 as String, arg1 as String, (arg2 as Number).toLong(), arg3 as String, arg4 as String?,
            arg5 as String, arg6 as String?, arg7 as Boolean, (arg8 as Number).toLong(),
            arg9 as String?, (arg10 as Number).toLong(), arg11 as Boolean
        )
    }
}
