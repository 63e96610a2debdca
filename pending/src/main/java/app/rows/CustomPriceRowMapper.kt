/*
 * Turns one cursor row of the quote table into an object: columns 0 to 66 are read into a 67-slot
 * array, and that array is spread into the creator. Text and integer columns are copied as read.
 * Integer flag columns become Booleans by comparing with 1. Each real-valued column goes through
 * its own adapter on portfolio.database.quoteFactory. The mapper keeps no state between rows, so
 * one instance can be invoked once for each row of a result.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

// Reads the 67 quote columns in order and hands them to the creator as one argument list.
class CustomPriceRowMapper(
    private val creator: FunctionN<Any?>,
    private val portfolio: PortfolioQueries
) : (SqlCursor) -> Any? {

    /**
     * Called once per row with the cursor already on that row; slot i is always filled from column
     * i, so the SELECT's column order must match these indexes exactly.
     */
    override fun invoke(cursor: SqlCursor): Any? {
        // The size 67 fixes how many arguments the creator receives; slots are filled by position,
        // so moving a line shifts every later argument.
        val result = arrayOfNulls<Any>(67)

        // getString and getLong return null for SQL NULL, and these slots keep that null when
        // handed on.
        result[0] = cursor.getString(0)
        result[1] = cursor.getLong(1)
        result[2] = cursor.getString(2)
        result[3] = cursor.getString(3)
        // Flags are stored as integers: 1 gives true, any other value such as 0 or 2 gives false,
        // and a NULL column throws NullPointerException through !!.
        result[4] = cursor.getLong(4)!! == 1L
        result[5] = cursor.getLong(5)!! == 1L
        result[6] = cursor.getLong(6)!! == 1L
        result[7] = cursor.getLong(7)!! == 1L
        result[8] = cursor.getLong(8)
        result[9] = cursor.getString(9)
        result[10] = cursor.getLong(10)
        result[11] = cursor.getLong(11)!! == 1L
        result[12] = cursor.getLong(12)!! == 1L
        result[13] = cursor.getLong(13)!! == 1L
        result[14] = cursor.getString(14)
        result[15] = cursor.getString(15)
        result[16] = cursor.getString(16)
        result[17] = cursor.getString(17)
        result[18] = cursor.getString(18)
        result[19] = cursor.getString(19)
        // Each real column is read as a Double, forced non-null and passed to the adapter whose
        // name carries the same index, so a NULL here throws before the adapter runs.
        result[20] = portfolio.database.quoteFactory.column20Adapter.b(cursor.getDouble(20)!!)
        result[21] = portfolio.database.quoteFactory.column21Adapter.b(cursor.getDouble(21)!!)
        result[22] = portfolio.database.quoteFactory.column22Adapter.b(cursor.getDouble(22)!!)
        result[23] = portfolio.database.quoteFactory.column23Adapter.b(cursor.getDouble(23)!!)
        result[24] = portfolio.database.quoteFactory.column24Adapter.b(cursor.getDouble(24)!!)
        result[25] = portfolio.database.quoteFactory.column25Adapter.b(cursor.getDouble(25)!!)
        result[26] = portfolio.database.quoteFactory.column26Adapter.b(cursor.getDouble(26)!!)
        result[27] = portfolio.database.quoteFactory.column27Adapter.b(cursor.getDouble(27)!!)
        result[28] = portfolio.database.quoteFactory.column28Adapter.b(cursor.getDouble(28)!!)
        result[29] = portfolio.database.quoteFactory.column29Adapter.b(cursor.getDouble(29)!!)
        result[30] = portfolio.database.quoteFactory.column30Adapter.b(cursor.getDouble(30)!!)
        result[31] = portfolio.database.quoteFactory.column31Adapter.b(cursor.getDouble(31)!!)
        result[32] = portfolio.database.quoteFactory.column32Adapter.b(cursor.getDouble(32)!!)
        result[33] = portfolio.database.quoteFactory.column33Adapter.b(cursor.getDouble(33)!!)
        result[34] = portfolio.database.quoteFactory.column34Adapter.b(cursor.getDouble(34)!!)
        result[35] = portfolio.database.quoteFactory.column35Adapter.b(cursor.getDouble(35)!!)
        result[36] = portfolio.database.quoteFactory.column36Adapter.b(cursor.getDouble(36)!!)
        result[37] = portfolio.database.quoteFactory.column37Adapter.b(cursor.getDouble(37)!!)
        result[38] = portfolio.database.quoteFactory.column38Adapter.b(cursor.getDouble(38)!!)
        result[39] = portfolio.database.quoteFactory.column39Adapter.b(cursor.getDouble(39)!!)
        result[40] = portfolio.database.quoteFactory.column40Adapter.b(cursor.getDouble(40)!!)
        result[41] = portfolio.database.quoteFactory.column41Adapter.b(cursor.getDouble(41)!!)
        result[42] = portfolio.database.quoteFactory.column42Adapter.b(cursor.getDouble(42)!!)
        result[43] = portfolio.database.quoteFactory.column43Adapter.b(cursor.getDouble(43)!!)
        result[44] = portfolio.database.quoteFactory.column44Adapter.b(cursor.getDouble(44)!!)
        result[45] = portfolio.database.quoteFactory.column45Adapter.b(cursor.getDouble(45)!!)
        result[46] = portfolio.database.quoteFactory.column46Adapter.b(cursor.getDouble(46)!!)
        result[47] = portfolio.database.quoteFactory.column47Adapter.b(cursor.getDouble(47)!!)
        result[48] = portfolio.database.quoteFactory.column48Adapter.b(cursor.getDouble(48)!!)
        result[49] = portfolio.database.quoteFactory.column49Adapter.b(cursor.getDouble(49)!!)
        result[50] = portfolio.database.quoteFactory.column50Adapter.b(cursor.getDouble(50)!!)
        result[51] = portfolio.database.quoteFactory.column51Adapter.b(cursor.getDouble(51)!!)
        // Columns 52 and 53 are integers kept raw and nullable, breaking the run of adapted reals;
        // giving them an adapter would change the argument types the creator receives.
        result[52] = cursor.getLong(52)
        result[53] = cursor.getLong(53)
        result[54] = portfolio.database.quoteFactory.column54Adapter.b(cursor.getDouble(54)!!)
        result[55] = portfolio.database.quoteFactory.column55Adapter.b(cursor.getDouble(55)!!)
        result[56] = portfolio.database.quoteFactory.column56Adapter.b(cursor.getDouble(56)!!)
        result[57] = portfolio.database.quoteFactory.column57Adapter.b(cursor.getDouble(57)!!)
        result[58] = portfolio.database.quoteFactory.column58Adapter.b(cursor.getDouble(58)!!)
        result[59] = portfolio.database.quoteFactory.column59Adapter.b(cursor.getDouble(59)!!)
        result[60] = portfolio.database.quoteFactory.column60Adapter.b(cursor.getDouble(60)!!)
        result[61] = portfolio.database.quoteFactory.column61Adapter.b(cursor.getDouble(61)!!)
        result[62] = portfolio.database.quoteFactory.column62Adapter.b(cursor.getDouble(62)!!)
        result[63] = portfolio.database.quoteFactory.column63Adapter.b(cursor.getDouble(63)!!)
        // Column 64 is the only text column after index 19 and is copied without conversion,
        // between two runs of adapted reals.
        result[64] = cursor.getString(64)
        result[65] = portfolio.database.quoteFactory.column65Adapter.b(cursor.getDouble(65)!!)
        result[66] = portfolio.database.quoteFactory.column66Adapter.b(cursor.getDouble(66)!!)

        // The spread operator passes the 67 elements one per argument in index order, nulls
        // included.
        return creator.D(*result)
    }
}
