package app.rows

import kotlin.jvm.functions.Function1
import wrapper.LongBox

/**
 * Wraps the value as is, null included.
 */
object LongBoxFactory : Function1<Long?, LongBox> {
    override fun invoke(value: Long?): LongBox {
        return LongBox(value)
    }
}
