/*
 * Provides two helpers for quote queries built around one Database. CursorRowMapper3 reads the 113
 * columns of a cursor row in index order and hands them to a caller's FunctionN, then returns that
 * function's result as R. It decodes required doubles through columnAdapters() and nullable
 * doubles from column 70 onward through nullableColumnAdapters(). StringBinder2 binds a collection
 * of strings, in iteration order, to numbered statement parameters. Both are private function
 * objects, so they fit wherever a (SqlCursor) -> R or a (SqlPreparedStatement) -> Unit is taken.
 * Neither keeps any state between calls beyond what it was constructed with.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.FunctionN

/**
 * Holds only the database whose two adapter sets the row mapper decodes with. The mapper reaches
 * that database through the instance it is given, so a QuoteQueries must exist before a mapper can
 * be built.
 */
class QuoteQueries {
  /**
   * Takes the database that supplies columnAdapters() and nullableColumnAdapters(). No other path
   * assigns getDatabase, so every instance has its database from construction on.
   */
  constructor(
    database: Database,
  ) {
    // The assignment has to happen here because getDatabase is a val declared without an
    // initializer. Kotlin requires such a property to be assigned before construction completes,
    // so it cannot move into a later method.
    this.getDatabase = database
  }

  /**
   * Set once in the constructor and never reassigned. The nested mapper reads it through the
   * QuoteQueries reference it is given.
   */
  private val getDatabase: Database

  /**
   * Turns a mapper that takes one value per column into a (SqlCursor) -> R function, so it can be
   * used wherever a row mapper of that shape is expected. It holds the QuoteQueries instance to
   * reach its private database, and the adapters are looked up again for every row.
   */
  private class CursorRowMapper3<R>(
    private val vararg_: FunctionN<R>,
    private val quoteQueries: QuoteQueries,
  ) : (SqlCursor) -> R {
    /**
     * Lets the mapper be passed as a plain function, while mapRow remains callable directly.
     */
    override fun invoke(cursor: SqlCursor): R {
      // Exceptions from mapRow pass straight through to the caller: a NullPointerException from a
      // !! on column 7, column 11 or an adapted double, or anything a decode throws. The result is
      // returned as R without a null check, so when R is nullable, a null from vararg_ reaches the
      // caller unchanged.
      return mapRow(cursor)
    }

    // Reads the 113 columns of one row and hands them to the mapper in column order.
    public fun mapRow(cursor: SqlCursor): R {
      // Argument order is the column order, so any change to the selected columns must be made
      // here in step. Columns 7 and 11 become true only when they hold exactly 1; any other number
      // gives false. A null in those two, or in any double passed through columnAdapters(), throws
      // at the !!. Doubles sent to nullableColumnAdapters() stay null without calling the adapter.
      return vararg_.invoke(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8),
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getLong(11)!! == 1L,
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      quoteQueries.getDatabase.columnAdapters().column18Adapter().decode(cursor.getDouble(18)!!),
      quoteQueries.getDatabase.columnAdapters().column19Adapter().decode(cursor.getDouble(19)!!),
      quoteQueries.getDatabase.columnAdapters().column20Adapter().decode(cursor.getDouble(20)!!),
      quoteQueries.getDatabase.columnAdapters().column21Adapter().decode(cursor.getDouble(21)!!),
      quoteQueries.getDatabase.columnAdapters().column22Adapter().decode(cursor.getDouble(22)!!),
      quoteQueries.getDatabase.columnAdapters().column23Adapter().decode(cursor.getDouble(23)!!),
      quoteQueries.getDatabase.columnAdapters().column24Adapter().decode(cursor.getDouble(24)!!),
      quoteQueries.getDatabase.columnAdapters().column25Adapter().decode(cursor.getDouble(25)!!),
      quoteQueries.getDatabase.columnAdapters().column26Adapter().decode(cursor.getDouble(26)!!),
      quoteQueries.getDatabase.columnAdapters().column27Adapter().decode(cursor.getDouble(27)!!),
      quoteQueries.getDatabase.columnAdapters().column28Adapter().decode(cursor.getDouble(28)!!),
      quoteQueries.getDatabase.columnAdapters().column29Adapter().decode(cursor.getDouble(29)!!),
      quoteQueries.getDatabase.columnAdapters().column30Adapter().decode(cursor.getDouble(30)!!),
      quoteQueries.getDatabase.columnAdapters().column31Adapter().decode(cursor.getDouble(31)!!),
      quoteQueries.getDatabase.columnAdapters().column32Adapter().decode(cursor.getDouble(32)!!),
      quoteQueries.getDatabase.columnAdapters().column33Adapter().decode(cursor.getDouble(33)!!),
      quoteQueries.getDatabase.columnAdapters().column34Adapter().decode(cursor.getDouble(34)!!),
      quoteQueries.getDatabase.columnAdapters().column35Adapter().decode(cursor.getDouble(35)!!),
      quoteQueries.getDatabase.columnAdapters().column36Adapter().decode(cursor.getDouble(36)!!),
      quoteQueries.getDatabase.columnAdapters().column37Adapter().decode(cursor.getDouble(37)!!),
      quoteQueries.getDatabase.columnAdapters().column38Adapter().decode(cursor.getDouble(38)!!),
      quoteQueries.getDatabase.columnAdapters().column39Adapter().decode(cursor.getDouble(39)!!),
      quoteQueries.getDatabase.columnAdapters().column40Adapter().decode(cursor.getDouble(40)!!),
      quoteQueries.getDatabase.columnAdapters().column41Adapter().decode(cursor.getDouble(41)!!),
      quoteQueries.getDatabase.columnAdapters().column42Adapter().decode(cursor.getDouble(42)!!),
      quoteQueries.getDatabase.columnAdapters().column43Adapter().decode(cursor.getDouble(43)!!),
      quoteQueries.getDatabase.columnAdapters().column44Adapter().decode(cursor.getDouble(44)!!),
      quoteQueries.getDatabase.columnAdapters().column45Adapter().decode(cursor.getDouble(45)!!),
      quoteQueries.getDatabase.columnAdapters().column46Adapter().decode(cursor.getDouble(46)!!),
      quoteQueries.getDatabase.columnAdapters().column47Adapter().decode(cursor.getDouble(47)!!),
      quoteQueries.getDatabase.columnAdapters().column48Adapter().decode(cursor.getDouble(48)!!),
      quoteQueries.getDatabase.columnAdapters().column49Adapter().decode(cursor.getDouble(49)!!),
      cursor.getLong(50),
      cursor.getLong(51),
      quoteQueries.getDatabase.columnAdapters().column52Adapter().decode(cursor.getDouble(52)!!),
      quoteQueries.getDatabase.columnAdapters().column53Adapter().decode(cursor.getDouble(53)!!),
      quoteQueries.getDatabase.columnAdapters().column54Adapter().decode(cursor.getDouble(54)!!),
      quoteQueries.getDatabase.columnAdapters().column55Adapter().decode(cursor.getDouble(55)!!),
      quoteQueries.getDatabase.columnAdapters().column56Adapter().decode(cursor.getDouble(56)!!),
      quoteQueries.getDatabase.columnAdapters().column57Adapter().decode(cursor.getDouble(57)!!),
      quoteQueries.getDatabase.columnAdapters().column58Adapter().decode(cursor.getDouble(58)!!),
      quoteQueries.getDatabase.columnAdapters().column59Adapter().decode(cursor.getDouble(59)!!),
      quoteQueries.getDatabase.columnAdapters().column60Adapter().decode(cursor.getDouble(60)!!),
      quoteQueries.getDatabase.columnAdapters().column61Adapter().decode(cursor.getDouble(61)!!),
      cursor.getString(62),
      quoteQueries.getDatabase.columnAdapters().column63Adapter().decode(cursor.getDouble(63)!!),
      quoteQueries.getDatabase.columnAdapters().column64Adapter().decode(cursor.getDouble(64)!!),
      cursor.getString(65),
      cursor.getString(66),
      cursor.getString(67),
      cursor.getString(68),
      cursor.getString(69),
      cursor.getDouble(70)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column70Adapter().decode(it) },
      cursor.getLong(71),
      cursor.getDouble(72)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column72Adapter().decode(it) },
      cursor.getDouble(73)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column73Adapter().decode(it) },
      cursor.getDouble(74)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column74Adapter().decode(it) },
      cursor.getLong(75),
      cursor.getDouble(76)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column76Adapter().decode(it) },
      cursor.getDouble(77)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column77Adapter().decode(it) },
      cursor.getDouble(78)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column78Adapter().decode(it) },
      cursor.getDouble(79)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column79Adapter().decode(it) },
      cursor.getDouble(80)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column80Adapter().decode(it) },
      cursor.getDouble(81)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column81Adapter().decode(it) },
      cursor.getDouble(82)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column82Adapter().decode(it) },
      cursor.getDouble(83)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column83Adapter().decode(it) },
      cursor.getDouble(84)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column84Adapter().decode(it) },
      cursor.getDouble(85)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column85Adapter().decode(it) },
      cursor.getDouble(86)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column86Adapter().decode(it) },
      cursor.getDouble(87)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column87Adapter().decode(it) },
      cursor.getDouble(88)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column88Adapter().decode(it) },
      cursor.getDouble(89)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column89Adapter().decode(it) },
      cursor.getDouble(90)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column90Adapter().decode(it) },
      cursor.getDouble(91)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column91Adapter().decode(it) },
      cursor.getDouble(92)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column92Adapter().decode(it) },
      cursor.getDouble(93)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column93Adapter().decode(it) },
      cursor.getDouble(94)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column94Adapter().decode(it) },
      cursor.getDouble(95)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column95Adapter().decode(it) },
      cursor.getDouble(96)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column96Adapter().decode(it) },
      cursor.getDouble(97)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column97Adapter().decode(it) },
      cursor.getDouble(98)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column98Adapter().decode(it) },
      cursor.getDouble(99)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column99Adapter().decode(it) },
      cursor.getDouble(100)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column100Adapter().decode(it) },
      cursor.getDouble(101)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column101Adapter().decode(it) },
      cursor.getDouble(102)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column102Adapter().decode(it) },
      cursor.getDouble(103)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column103Adapter().decode(it) },
      cursor.getLong(104),
      cursor.getLong(105),
      cursor.getDouble(106)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column106Adapter().decode(it) },
      cursor.getDouble(107)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column107Adapter().decode(it) },
      cursor.getDouble(108)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column108Adapter().decode(it) },
      cursor.getDouble(109)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column109Adapter().decode(it) },
      cursor.getDouble(110)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column110Adapter().decode(it) },
      cursor.getDouble(111)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column111Adapter().decode(it) },
      cursor.getDouble(112)?.let { quoteQueries.getDatabase.nullableColumnAdapters().column112Adapter().decode(it) },
      )
    }
  }

  /**
   * Binds a collection of strings as consecutive positional parameters, starting at the first one.
   */
  private class StringBinder2(
    private val values: Collection<String>,
  ) : (SqlPreparedStatement) -> Unit {
    /**
     * Lets the binder be passed as a plain (SqlPreparedStatement) -> Unit, while bind remains callable
     * directly.
     */
    override fun invoke(statement: SqlPreparedStatement) {
      // bind starts at index 1 on every call, so a collection of n strings always binds parameters
      // 1 to n. Calling the binder twice on one statement binds those same indexes again instead
      // of appending; for ["a", "b"], both calls bind parameters 1 and 2 only.
      bind(statement)
    }

    // Parameter indexes start at 1.
    public fun bind(statement: SqlPreparedStatement) {
      // Values are bound in the collection's iteration order. For example, ["a", "b"] binds "a" at
      // 1 and "b" at 2. An empty collection binds nothing, so any placeholders stay unbound.
      values.forEachIndexed { index, value ->
        statement.bindString(index + 1, value)
      }
    }
  }
}
