/*
 * Maps the current cursor row into one object through the supplied rowFactory, reading the same 70
 * columns in the same order and with the same adapters as ItemCursorMapper.mapRow. The class is a
 * one-argument function of a SqlCursor, and invoke delegates to mapRow, so either can serve as the
 * row mapper. Adapters are reached per column through
 * QuoteTransactionQueries.getDatabase(context), and the only state held is the factory and that
 * context. Because the two mappers repeat the same column layout, a change to the selected columns
 * has to be made in both classes for them to stay identical.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

/** Reads the 70 columns of a cursor row, decodes them with the database adapters and hands them to [rowFactory]. */
internal class PartialItemCursorMapper(
    private val rowFactory: FunctionN<Any?>,
    private val context: QuoteTransactionQueries
) : Lambda<Any?>(1), Function1<SqlCursor, Any?> {
    /**
     * Satisfies Function1<SqlCursor, Any?>; the arity 1 passed to Lambda matches the single cursor
     * parameter. It adds no logic of its own, so callers that treat this object as a plain
     * function get exactly what mapRow returns.
     */
    override fun invoke(c: SqlCursor): Any? = mapRow(c)

    /**
     * Produces the row object by handing rowFactory 70 positional values, so the factory's
     * parameter at position n receives what this method derives from column n. The vararg invoke
     * of FunctionN means a mismatch in count or type surfaces only at run time, not when
     * compiling. Raw pass-through columns are strings 0, 1, 9, 12, 17 to 22 and 67, and longs 5,
     * 11, 13, 55 and 56. Columns 23 to 54, 57 to 66, 68 and 69 are doubles given to
     * getCalcAdapter() adapters.
     */
    fun mapRow(c: SqlCursor): Any? {
        // Because arguments are evaluated left to right, a null at, say, column 2 stops the call
        // with a NullPointerException before column 3 is read, and no object is built. Columns 8
        // and 16 are the only nullable inputs; for them let skips the adapter, so null reaches the
        // factory. Columns 7, 10 and 14 compare against 1L, so 1 becomes true and every other
        // value becomes false. The adapters under getSelectCalcForQuoteSymbolKeys() take strings
        // at columns 2, 3, 4, 6, 8 and 16, and a long at column 15. The database is looked up once
        // per adapter column, 51 times per row.
        return rowFactory.invoke(
            c.getString(0)!!,
            c.getString(1)!!,
            QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getCostPerShareAdapter().b(c.getString(2)!!),
            QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getCostPerShareLocalAdapter().b(c.getString(3)!!),
            QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getTransactionTypeAdapter().b(c.getString(4)!!),
            c.getLong(5)!!,
            QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getCommissionsAdapter().b(c.getString(6)!!),
            c.getLong(7)!! == 1L,
            c.getString(8)?.let { QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getPurchaseExchangeRateAdapter().b(it) },
            c.getString(9)!!,
            c.getLong(10)!! == 1L,
            c.getLong(11)!!,
            c.getString(12)!!,
            c.getLong(13)!!,
            c.getLong(14)!! == 1L,
            QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getAccountingTypeAdapter().b(c.getLong(15)!!),
            c.getString(16)?.let { QuoteTransactionQueries.getDatabase(context).getSelectCalcForQuoteSymbolKeys().getAccountingExecutionUidsAdapter().b(it) },
            c.getString(17)!!,
            c.getString(18)!!,
            c.getString(19)!!,
            c.getString(20)!!,
            c.getString(21)!!,
            c.getString(22)!!,
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcValueAdapter().b(c.getDouble(23)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcValueLocalAdapter().b(c.getDouble(24)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldValueAdapter().b(c.getDouble(25)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldValueLocalAdapter().b(c.getDouble(26)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCostBasisAdapter().b(c.getDouble(27)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCostBasisLocalAdapter().b(c.getDouble(28)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldCostBasisAdapter().b(c.getDouble(29)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldCostBasisLocalAdapter().b(c.getDouble(30)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCommissionsAdapter().b(c.getDouble(31)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCommissionsLocalAdapter().b(c.getDouble(32)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSellCommissionsAdapter().b(c.getDouble(33)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSellCommissionsLocalAdapter().b(c.getDouble(34)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCostBasisWithoutCommissionsAdapter().b(c.getDouble(35)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCostBasisWithoutCommissionsLocalAdapter().b(c.getDouble(36)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcDailyChangeAdapter().b(c.getDouble(37)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcDailyChangeLocalAdapter().b(c.getDouble(38)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcDailyChangePercentAdapter().b(c.getDouble(39)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcDailyChangePercentLocalAdapter().b(c.getDouble(40)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcTotalChangeAdapter().b(c.getDouble(41)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcTotalChangeLocalAdapter().b(c.getDouble(42)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcDividendsAdapter().b(c.getDouble(43)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcDividendsLocalAdapter().b(c.getDouble(44)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcOverallReturnAdapter().b(c.getDouble(45)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcOverallReturnLocalAdapter().b(c.getDouble(46)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcOverallReturnPercentAdapter().b(c.getDouble(47)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcOverallReturnPercentLocalAdapter().b(c.getDouble(48)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcRealizedReturnAdapter().b(c.getDouble(49)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcRealizedReturnLocalAdapter().b(c.getDouble(50)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcRealizedReturnPercentAdapter().b(c.getDouble(51)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcRealizedReturnPercentLocalAdapter().b(c.getDouble(52)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcRealizedYtdReturnAdapter().b(c.getDouble(53)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcRealizedYtdReturnLocalAdapter().b(c.getDouble(54)!!),
            c.getLong(55)!!,
            c.getLong(56)!!,
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSharesBoughtAdapter().b(c.getDouble(57)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSharesOwnedAdapter().b(c.getDouble(58)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldCostBasisAllAdapter().b(c.getDouble(59)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldCostBasisAllLocalAdapter().b(c.getDouble(60)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldValueAllAdapter().b(c.getDouble(61)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcSoldValueAllLocalAdapter().b(c.getDouble(62)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcTempAdjustedCostBasisAdapter().b(c.getDouble(63)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcTempAdjustedCostBasisLocalAdapter().b(c.getDouble(64)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcTempCostBasisAdapter().b(c.getDouble(65)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcTempCostBasisLocalAdapter().b(c.getDouble(66)!!),
            c.getString(67)!!,
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCostPerShareAdapter().b(c.getDouble(68)!!),
            QuoteTransactionQueries.getDatabase(context).getCalcAdapter().getCalcCostPerShareLocalAdapter().b(c.getDouble(69)!!)
        )
    }
}
