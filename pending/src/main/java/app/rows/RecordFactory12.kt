/*
 * Turns one 12-column result row into a Quote: invoke casts each untyped column by position and
 * passes the values to create, which builds the Quote with named arguments.
 */
package app.rows

import app.portfolio3.Quote
import kotlin.jvm.internal.Lambda

/** Builds a [Quote] from the 12 columns of a result row. */
internal object RecordFactory12: Lambda<Any?>(12), Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
  /**
   * Column order is fixed, so t0 becomes uid and t11 becomes serverDeleted; a null or wrongly
   * typed value throws. Columns 2, 8 and 10 accept any Number, so an Int 5 becomes 5L.
   */
  override fun invoke(
    t0: Any?,
    t1: Any?,
    t2: Any?,
    t3: Any?,
    t4: Any?,
    t5: Any?,
    t6: Any?,
    t7: Any?,
    t8: Any?,
    t9: Any?,
    t10: Any?,
    t11: Any?,
  ): Any? = create(
    t0 as String,
    t1 as String,
    (t2 as Number).toLong(),
    t3 as String,
    t4 as String,
    t5 as String,
    t6 as String,
    t7 as Boolean,
    (t8 as Number).toLong(),
    t9 as String,
    (t10 as Number).toLong(),
    t11 as Boolean
  )
  /**
   * Typed entry point that needs no casts, usable when the values are already known.
   */
  fun create(
    uid: String,
    symbol: String,
    version: Long,
    exchange: String,
    currency: String,
    type: String,
    name: String,
    active: Boolean,
    createdAt: Long,
    notes: String,
    modifiedAt: Long,
    serverDeleted: Boolean
  ) = Quote(
    uid=uid,
    symbol=symbol,
    version=version,
    exchange=exchange,
    currency=currency,
    type=type,
    name=name,
    active=active,
    createdAt=createdAt,
    notes=notes,
    modifiedAt=modifiedAt,
    serverDeleted=serverDeleted
  )
}
