/*
 * Turns twelve untyped values into a Quote: invoke casts each one to the type that createRecord
 * expects, and createRecord passes them on unchanged, in the same order, to the Quote constructor.
 */
package app.rows

import app.portfolio3.Quote

object RecordFactory3 : (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Slots p3, p9 and p11 go through Number.toLong, so an Int or a Long is accepted there. Every
     * parameter of createRecord is non-null, so a null or wrong-typed argument makes its cast
     * throw instead of producing a Quote.
     */
    override fun invoke(
        p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?,
        p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?
    ): Any? = createRecord(
        p1 as String, p2 as String, (p3 as Number).toLong(), p4 as String, p5 as String, p6 as String,
        p7 as String, p8 as Boolean, (p9 as Number).toLong(), p10 as String, (p11 as Number).toLong(), p12 as Boolean
    )

    fun createRecord(
        uid: String,
        quoteUid: String,
        createdAt: Long,
        symbol: String,
        name: String,
        currency: String,
        exchange: String,
        serverDeleted: Boolean,
        updatedAt: Long,
        notes: String,
        version: Long,
        isActive: Boolean
    ): Quote = Quote(
        uid,
        quoteUid,
        createdAt,
        symbol,
        name,
        currency,
        exchange,
        serverDeleted,
        updatedAt,
        notes,
        version,
        isActive
    )
}
