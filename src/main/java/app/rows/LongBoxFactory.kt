/*
 * Builds a LongBox from a nullable Long, and the LongBox constructor accepts null.
 */
package app.rows

import app.portfolio3.SelectMaxSortOrder as LongBox

object LongBoxFactory : Function1<Long?, LongBox> {
    override fun invoke(value: Long?): LongBox {
        return LongBox(value)
    }
}
