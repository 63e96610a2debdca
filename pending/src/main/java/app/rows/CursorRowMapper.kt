/*
 * Turns one SQL cursor row into an object by reading 113 columns, indices 0 to 112, in order into
 * a list and spreading that list as arguments into the RowFactory `query`. Each column is read in
 * one of three ways: as a raw String or Long, as a Long flag compared with 1 to make a Boolean, or
 * as a Double passed through a decoder. The decoders come from one of two adapter sources, both
 * reached through `quoteQueries`. Because the class is itself a `(SqlCursor) -> Any`, `invoke` and
 * `mapRow` give the same result, so an instance can be passed wherever a row mapper function is
 * expected. Argument position is the only link between columns and `query` parameters, so adding,
 * removing or reordering any line shifts every later value.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import functions.RowFactory

/**
 * Maps one cursor row to the object built by query. It implements the function type so it can be
 * passed directly wherever a (SqlCursor) -> Any mapper is expected.
 */
internal class CursorRowMapper(
    private val query: RowFactory,
    private val quoteQueries: QuoteQueries,
) : (SqlCursor) -> Any {

    /**
     * The list index of each value equals its cursor column index, so the array passed to `query`
     * has exactly 113 elements. Raw String and Long reads are added as returned, including nulls.
     * The method returns whatever `query` builds from those arguments.
     */
    fun mapRow(cursor: SqlCursor): Any = buildList<Any?> {
        add(cursor.getString(0))
        add(cursor.getString(1))
        add(cursor.getLong(2))
        add(cursor.getString(3))
        add(cursor.getString(4))
        add(cursor.getString(5))
        add(cursor.getString(6))
        // Column 7 is stored as an integer flag: 1 becomes true, and 0 or any other number becomes
        // false. A SQL NULL here throws a NullPointerException from `!!` instead of producing
        // false.
        add(cursor.getLong(7)!! == 1L)
        add(cursor.getLong(8))
        add(cursor.getString(9))
        add(cursor.getLong(10))
        // Column 11 follows the same flag rule as column 7: only 1L maps to true, and NULL throws.
        add(cursor.getLong(11)!! == 1L)
        add(cursor.getString(12))
        add(cursor.getString(13))
        add(cursor.getString(14))
        add(cursor.getString(15))
        add(cursor.getString(16))
        add(cursor.getString(17))
        // Columns 18 to 61 (except 50 and 51), plus 63 and 64, are required doubles. `!!` makes a
        // NULL in any of them fail the whole row. Each value goes through its own decoder from
        // `quoteAdapter()`, and the decoded result, not the raw double, is added. The chain from
        // `getDatabase()` is evaluated again for every column rather than once per row.
        add(quoteQueries.getDatabase().quoteAdapter().adapterQ().decode(cursor.getDouble(18)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterR().decode(cursor.getDouble(19)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterE().decode(cursor.getDouble(20)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterF().decode(cursor.getDouble(21)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterC().decode(cursor.getDouble(22)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterD().decode(cursor.getDouble(23)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterCc().decode(cursor.getDouble(24)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterDd().decode(cursor.getDouble(25)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterA().decode(cursor.getDouble(26)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterB().decode(cursor.getDouble(27)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterY().decode(cursor.getDouble(28)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterZ().decode(cursor.getDouble(29)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterEe().decode(cursor.getDouble(30)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterFf().decode(cursor.getDouble(31)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterI().decode(cursor.getDouble(32)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterJ().decode(cursor.getDouble(33)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterK().decode(cursor.getDouble(34)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterL().decode(cursor.getDouble(35)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterM().decode(cursor.getDouble(36)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterN().decode(cursor.getDouble(37)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterO().decode(cursor.getDouble(38)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterP().decode(cursor.getDouble(39)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterS().decode(cursor.getDouble(40)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterT().decode(cursor.getDouble(41)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterU().decode(cursor.getDouble(42)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterV().decode(cursor.getDouble(43)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterO2().decode(cursor.getDouble(44)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterP2().decode(cursor.getDouble(45)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterQ2().decode(cursor.getDouble(46)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterR2().decode(cursor.getDouble(47)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterM2().decode(cursor.getDouble(48)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterN2().decode(cursor.getDouble(49)!!))
        // Columns 50 and 51 sit inside the decoded block but are added as raw Longs with no
        // decoder, so their positions must stay fixed.
        add(cursor.getLong(50))
        add(cursor.getLong(51))
        // Decoder names do not follow column order: B2 and A2 are used for columns 52 and 53, in
        // that order.
        add(quoteQueries.getDatabase().quoteAdapter().adapterB2().decode(cursor.getDouble(52)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterA2().decode(cursor.getDouble(53)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterG().decode(cursor.getDouble(54)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterH().decode(cursor.getDouble(55)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterK2().decode(cursor.getDouble(56)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterL2().decode(cursor.getDouble(57)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterI2().decode(cursor.getDouble(58)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterJ2().decode(cursor.getDouble(59)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterG2().decode(cursor.getDouble(60)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterH2().decode(cursor.getDouble(61)!!))
        // Column 62 is a plain String between the decoded columns 61 and 63.
        add(cursor.getString(62))
        add(quoteQueries.getDatabase().quoteAdapter().adapterW().decode(cursor.getDouble(63)!!))
        add(quoteQueries.getDatabase().quoteAdapter().adapterX().decode(cursor.getDouble(64)!!))
        // Columns 65 to 69 are Strings. They end the block in which a NULL double would throw.
        add(cursor.getString(65))
        add(cursor.getString(66))
        add(cursor.getString(67))
        add(cursor.getString(68))
        add(cursor.getString(69))
        // Nullable columns: decoded only when a value is present, otherwise null
        add(cursor.getDouble(70)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterB().decode(it) })
        // Column 71 is a raw Long, so a NULL is added as null with no conversion.
        add(cursor.getLong(71))
        add(cursor.getDouble(72)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterG().decode(it) })
        add(cursor.getDouble(73)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterH().decode(it) })
        add(cursor.getDouble(74)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterR().decode(it) })
        // Column 75 is another raw Long between nullable decoded doubles.
        add(cursor.getLong(75))
        add(cursor.getDouble(76)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterP().decode(it) })
        add(cursor.getDouble(77)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterQ().decode(it) })
        add(cursor.getDouble(78)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterY().decode(it) })
        add(cursor.getDouble(79)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterA().decode(it) })
        add(cursor.getDouble(80)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterD().decode(it) })
        add(cursor.getDouble(81)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterE().decode(it) })
        add(cursor.getDouble(82)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterCa().decode(it) })
        add(cursor.getDouble(83)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterCb().decode(it) })
        add(cursor.getDouble(84)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterK().decode(it) })
        add(cursor.getDouble(85)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterJ().decode(it) })
        add(cursor.getDouble(86)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterI().decode(it) })
        add(cursor.getDouble(87)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterLl().decode(it) })
        add(cursor.getDouble(88)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterMm().decode(it) })
        add(cursor.getDouble(89)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterX2().decode(it) })
        add(cursor.getDouble(90)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterKk().decode(it) })
        add(cursor.getDouble(91)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterC2().decode(it) })
        add(cursor.getDouble(92)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterO3().decode(it) })
        add(cursor.getDouble(93)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterL3().decode(it) })
        add(cursor.getDouble(94)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterM3().decode(it) })
        add(cursor.getDouble(95)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterE2().decode(it) })
        add(cursor.getDouble(96)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterT().decode(it) })
        add(cursor.getDouble(97)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterN3().decode(it) })
        add(cursor.getDouble(98)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterS().decode(it) })
        add(cursor.getDouble(99)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterD3().decode(it) })
        add(cursor.getDouble(100)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterF3().decode(it) })
        add(cursor.getDouble(101)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterC3().decode(it) })
        add(cursor.getDouble(102)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterF2().decode(it) })
        add(cursor.getDouble(103)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterZ2().decode(it) })
        // Columns 104 and 105 are raw Longs. They keep the nullable decoded sequence from running
        // straight from 103 to 106.
        add(cursor.getLong(104))
        add(cursor.getLong(105))
        add(cursor.getDouble(106)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterI3().decode(it) })
        add(cursor.getDouble(107)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterJ3().decode(it) })
        add(cursor.getDouble(108)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterG3().decode(it) })
        add(cursor.getDouble(109)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterH3().decode(it) })
        add(cursor.getDouble(110)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterW().decode(it) })
        add(cursor.getDouble(111)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterU().decode(it) })
        // Column 112 is the last value. After this line, the list becomes an array and is spread
        // into `query` as varargs.
        add(cursor.getDouble(112)?.let { quoteQueries.getDatabase().getQuoteIdsWhereIdsInQueries().adapterV().decode(it) })
    }.toTypedArray()
        .let { query(*it) }

    /**
     * Delegates to `mapRow`, so calling the instance as a function gives the same object.
     */
    override fun invoke(p1: SqlCursor): Any = mapRow(p1)
}
