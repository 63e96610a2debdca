/*
 * Maps each row of a 113-column quote result to one value. It reads every column with the getter
 * for its stored type and passes the values to a caller-supplied row function in column order.
 * Non-null doubles in columns 18–49, 52–61 and 63–64 are decoded through quoteAdapter. The
 * nullable doubles from column 70 onward are decoded through getQuoteIdsWhereIdsInQueries.
 * RowMapper keeps a reference to its QuoteQueries rather than to any adapter, so it works only
 * once that instance's database is available. The row function's result is checked with !!, so a
 * null return throws instead of being passed on.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * Rows read here are decoded with adapters owned by this instance's database, so mapping depends
 * on that database being set up.
 */
public class QuoteQueries {

  // Maps one result row to the 113 column values passed to the row function,
  // decoding the adapted columns through the database's column adapters.
  private class RowMapper(
    private val rowFunction: FunctionN<Any?>,
    private val quotes: QuoteQueries,
  ) : Function1<SqlCursor, Any> {

    /**
     * Each cursor row becomes one value, and whatever the row function returns is passed on
     * unchanged.
     */
    override fun invoke(cursor: SqlCursor): Any = mapRow(cursor)

    /**
     * Argument position must equal the column index, because the row function receives the values
     * positionally. Adding, removing or reordering a column in the query means shifting every
     * later argument here. A null in any column read with !! throws NullPointerException for the
     * whole row. This covers columns 0–13, the quoteAdapter columns 18–49, 52–61 and 63–64, so
     * those columns must be NOT NULL in the result. Columns 7 and 11 become booleans by comparing
     * with 1, so only 1 gives true and 0, 2 or -1 all give false. The adapters are looked up
     * through quotes.database on every row instead of being cached in the mapper.
     */
    fun mapRow(c: SqlCursor): Any = rowFunction(
      c.getString(0)!!,
      c.getString(1)!!,
      c.getLong(2)!!,
      c.getString(3)!!,
      c.getString(4)!!,
      c.getString(5)!!,
      c.getString(6)!!,
      c.getLong(7)!! == 1L,
      c.getLong(8)!!,
      c.getString(9)!!,
      c.getLong(10)!!,
      c.getLong(11)!! == 1L,
      c.getString(12)!!,
      c.getString(13)!!,
      c.getString(14),
      c.getString(15),
      c.getString(16),
      c.getString(17),
      quotes.database.quoteAdapter.column18Adapter.decode(c.getDouble(18)!!),
      quotes.database.quoteAdapter.column19Adapter.decode(c.getDouble(19)!!),
      quotes.database.quoteAdapter.column20Adapter.decode(c.getDouble(20)!!),
      quotes.database.quoteAdapter.column21Adapter.decode(c.getDouble(21)!!),
      quotes.database.quoteAdapter.column22Adapter.decode(c.getDouble(22)!!),
      quotes.database.quoteAdapter.column23Adapter.decode(c.getDouble(23)!!),
      quotes.database.quoteAdapter.column24Adapter.decode(c.getDouble(24)!!),
      quotes.database.quoteAdapter.column25Adapter.decode(c.getDouble(25)!!),
      quotes.database.quoteAdapter.column26Adapter.decode(c.getDouble(26)!!),
      quotes.database.quoteAdapter.column27Adapter.decode(c.getDouble(27)!!),
      quotes.database.quoteAdapter.column28Adapter.decode(c.getDouble(28)!!),
      quotes.database.quoteAdapter.column29Adapter.decode(c.getDouble(29)!!),
      quotes.database.quoteAdapter.column30Adapter.decode(c.getDouble(30)!!),
      quotes.database.quoteAdapter.column31Adapter.decode(c.getDouble(31)!!),
      quotes.database.quoteAdapter.column32Adapter.decode(c.getDouble(32)!!),
      quotes.database.quoteAdapter.column33Adapter.decode(c.getDouble(33)!!),
      quotes.database.quoteAdapter.column34Adapter.decode(c.getDouble(34)!!),
      quotes.database.quoteAdapter.column35Adapter.decode(c.getDouble(35)!!),
      quotes.database.quoteAdapter.column36Adapter.decode(c.getDouble(36)!!),
      quotes.database.quoteAdapter.column37Adapter.decode(c.getDouble(37)!!),
      quotes.database.quoteAdapter.column38Adapter.decode(c.getDouble(38)!!),
      quotes.database.quoteAdapter.column39Adapter.decode(c.getDouble(39)!!),
      quotes.database.quoteAdapter.column40Adapter.decode(c.getDouble(40)!!),
      quotes.database.quoteAdapter.column41Adapter.decode(c.getDouble(41)!!),
      quotes.database.quoteAdapter.column42Adapter.decode(c.getDouble(42)!!),
      quotes.database.quoteAdapter.column43Adapter.decode(c.getDouble(43)!!),
      quotes.database.quoteAdapter.column44Adapter.decode(c.getDouble(44)!!),
      quotes.database.quoteAdapter.column45Adapter.decode(c.getDouble(45)!!),
      quotes.database.quoteAdapter.column46Adapter.decode(c.getDouble(46)!!),
      quotes.database.quoteAdapter.column47Adapter.decode(c.getDouble(47)!!),
      quotes.database.quoteAdapter.column48Adapter.decode(c.getDouble(48)!!),
      quotes.database.quoteAdapter.column49Adapter.decode(c.getDouble(49)!!),
      c.getLong(50),
      c.getLong(51),
      quotes.database.quoteAdapter.column52Adapter.decode(c.getDouble(52)!!),
      quotes.database.quoteAdapter.column53Adapter.decode(c.getDouble(53)!!),
      quotes.database.quoteAdapter.column54Adapter.decode(c.getDouble(54)!!),
      quotes.database.quoteAdapter.column55Adapter.decode(c.getDouble(55)!!),
      quotes.database.quoteAdapter.column56Adapter.decode(c.getDouble(56)!!),
      quotes.database.quoteAdapter.column57Adapter.decode(c.getDouble(57)!!),
      quotes.database.quoteAdapter.column58Adapter.decode(c.getDouble(58)!!),
      quotes.database.quoteAdapter.column59Adapter.decode(c.getDouble(59)!!),
      quotes.database.quoteAdapter.column60Adapter.decode(c.getDouble(60)!!),
      quotes.database.quoteAdapter.column61Adapter.decode(c.getDouble(61)!!),
      c.getString(62),
      quotes.database.quoteAdapter.column63Adapter.decode(c.getDouble(63)!!),
      quotes.database.quoteAdapter.column64Adapter.decode(c.getDouble(64)!!),
      c.getString(65),
      c.getString(66),
      c.getString(67),
      c.getString(68),
      c.getString(69),
      c.getDouble(70)?.let {
        // From column 70 onward the doubles are nullable. The adapter runs only when a value is
        // present, and a SQL NULL reaches the row function as null. These columns use the adapters
        // of getQuoteIdsWhereIdsInQueries rather than quoteAdapter, so the two sets can decode the
        // same stored double differently.
        quotes.database.getQuoteIdsWhereIdsInQueries.column70Adapter.decode(it)
      },
      c.getLong(71),
      c.getDouble(72)?.let {
        // Column 71 just above is a plain nullable long, so the adapted doubles resume at 72. Each
        // adapter is chosen by the same number as its getDouble index, and pairing a column with
        // another index's adapter would decode it by that other column's rule.
        quotes.database.getQuoteIdsWhereIdsInQueries.column72Adapter.decode(it)
      },
      c.getDouble(73)?.let {
        // For example, suppose column 73 is NULL and column 74 holds 2.5. Argument 73 becomes null
        // without calling column73Adapter, and argument 74 becomes column74Adapter's result for
        // 2.5.
        quotes.database.getQuoteIdsWhereIdsInQueries.column73Adapter.decode(it)
      },
      c.getDouble(74)?.let {
        // Column 74 ends a run of three adapted doubles. The nullable long at 75 that follows has
        // no adapter, so a NULL there also reaches the row function as null.
        quotes.database.getQuoteIdsWhereIdsInQueries.column74Adapter.decode(it)
      },
      c.getLong(75),
      c.getDouble(76)?.let {
        // From here through column 103 runs an unbroken block of 28 nullable adapted doubles.
        // Every argument in the block has the same shape: read a double, and decode it only if it
        // is present.
        quotes.database.getQuoteIdsWhereIdsInQueries.column76Adapter.decode(it)
      },
      c.getDouble(77)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column77Adapter.decode(it)
      },
      c.getDouble(78)?.let {
        // Nothing here catches an exception thrown by decode, so a failing adapter aborts the
        // mapping of the whole row, not just this column.
        quotes.database.getQuoteIdsWhereIdsInQueries.column78Adapter.decode(it)
      },
      c.getDouble(79)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column79Adapter.decode(it)
      },
      c.getDouble(80)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column80Adapter.decode(it)
      },
      c.getDouble(81)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column81Adapter.decode(it)
      },
      c.getDouble(82)?.let {
        // The decoded value is passed as Any?, so its type is checked only where the row function
        // casts or uses argument 82, not at this call.
        quotes.database.getQuoteIdsWhereIdsInQueries.column82Adapter.decode(it)
      },
      c.getDouble(83)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column83Adapter.decode(it)
      },
      c.getDouble(84)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column84Adapter.decode(it)
      },
      c.getDouble(85)?.let {
        // Each of the 28 columns in this block has its own adapter field, even though all of them
        // go through the same decode call. Two columns with the same stored format therefore still
        // decode independently.
        quotes.database.getQuoteIdsWhereIdsInQueries.column85Adapter.decode(it)
      },
      c.getDouble(86)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column86Adapter.decode(it)
      },
      c.getDouble(87)?.let {
        // The getQuoteIdsWhereIdsInQueries lookup sits inside the let block, so a NULL column
        // skips both the adapter lookup and the decode.
        quotes.database.getQuoteIdsWhereIdsInQueries.column87Adapter.decode(it)
      },
      c.getDouble(88)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column88Adapter.decode(it)
      },
      c.getDouble(89)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column89Adapter.decode(it)
      },
      c.getDouble(90)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column90Adapter.decode(it)
      },
      c.getDouble(91)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column91Adapter.decode(it)
      },
      c.getDouble(92)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column92Adapter.decode(it)
      },
      c.getDouble(93)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column93Adapter.decode(it)
      },
      c.getDouble(94)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column94Adapter.decode(it)
      },
      c.getDouble(95)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column95Adapter.decode(it)
      },
      c.getDouble(96)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column96Adapter.decode(it)
      },
      c.getDouble(97)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column97Adapter.decode(it)
      },
      c.getDouble(98)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column98Adapter.decode(it)
      },
      c.getDouble(99)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column99Adapter.decode(it)
      },
      c.getDouble(100)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column100Adapter.decode(it)
      },
      c.getDouble(101)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column101Adapter.decode(it)
      },
      c.getDouble(102)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column102Adapter.decode(it)
      },
      c.getDouble(103)?.let {
        // Column 103 closes the 28-column block, and its value lands at argument 103 because every
        // argument index equals its column index. Counting arguments is therefore how a column's
        // position is checked.
        quotes.database.getQuoteIdsWhereIdsInQueries.column103Adapter.decode(it)
      },
      c.getLong(104),
      c.getLong(105),
      c.getDouble(106)?.let {
        // After the plain nullable longs at 104 and 105, the nullable adapted doubles resume and
        // run through column 112, the last of the 113 arguments.
        quotes.database.getQuoteIdsWhereIdsInQueries.column106Adapter.decode(it)
      },
      c.getDouble(107)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column107Adapter.decode(it)
      },
      c.getDouble(108)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column108Adapter.decode(it)
      },
      c.getDouble(109)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column109Adapter.decode(it)
      },
      c.getDouble(110)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column110Adapter.decode(it)
      },
      c.getDouble(111)?.let {
        quotes.database.getQuoteIdsWhereIdsInQueries.column111Adapter.decode(it)
      },
      c.getDouble(112)?.let {
        // Column 112 is the final argument, so the row function must accept exactly 113 values.
        // Null can reach it only at 14–17, 50–51, 62 and 65 onward, because every other position
        // has passed a !! check.
        quotes.database.getQuoteIdsWhereIdsInQueries.column112Adapter.decode(it)
      }
    )!!
  }
}
