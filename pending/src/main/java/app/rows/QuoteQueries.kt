package app.rows

import kotlin.jvm.functions.FunctionN
import com.squareup.sqldelight.db.SqlCursor as Cursor2

/**
 * Holds the row readers for quote queries; RowConverter builds the full mapped row, and
 * StringColumnReader serves single-column results.
 */
class QuoteQueries() {
    // Reads all 113 columns of a row, converts them through the adapters and hands them to the mapper.
    private class RowConverter(
        private val mapper: FunctionN<Any?>,
        private val outer: QuoteQueries,
    ) : (Cursor2) -> Any? {
        /**
         * Each adapter is looked up through the outer instance on every row, so swapping the
         * database's adapters changes how later rows convert.
         */
        override fun invoke(c: Cursor2): Any? {
            // The array is sized to the column count; a query returning fewer than 113 columns
            // fails at the first missing index, and extra columns are ignored.
            val os = arrayOfNulls<Any?>(113)
            os[0] = c.getString(0)
            os[1] = c.getString(1)
            // Long columns are stored as read, so a NULL stays null here with no check.
            os[2] = c.getLong(2)
            os[3] = c.getString(3)
            os[4] = c.getString(4)
            os[5] = c.getString(5)
            os[6] = c.getString(6)
            // Column 7 must be non-null: `!!` throws NullPointerException on SQL NULL, and only
            // exactly 1 maps to true, so 2 or -1 read as false.
            os[7] = c.getLong(7)!! == 1L
            os[8] = c.getLong(8)
            os[9] = c.getString(9)
            os[10] = c.getLong(10)
            // Same rule as column 7: a NULL here throws, and any value other than 1 becomes false.
            os[11] = c.getLong(11)!! == 1L
            os[12] = c.getString(12)
            os[13] = c.getString(13)
            os[14] = c.getString(14)
            os[15] = c.getString(15)
            os[16] = c.getString(16)
            os[17] = c.getString(17)
            // Columns 18 to 49 must never be NULL; `!!` throws before the adapter runs, so one
            // NULL in any of these fails the whole row rather than yielding null.
            os[18] = outer.getDatabase().quoteAdapter.col18.convert(c.getDouble(18)!!)
            os[19] = outer.getDatabase().quoteAdapter.col19.convert(c.getDouble(19)!!)
            os[20] = outer.getDatabase().quoteAdapter.col20.convert(c.getDouble(20)!!)
            os[21] = outer.getDatabase().quoteAdapter.col21.convert(c.getDouble(21)!!)
            os[22] = outer.getDatabase().quoteAdapter.col22.convert(c.getDouble(22)!!)
            os[23] = outer.getDatabase().quoteAdapter.col23.convert(c.getDouble(23)!!)
            os[24] = outer.getDatabase().quoteAdapter.col24.convert(c.getDouble(24)!!)
            os[25] = outer.getDatabase().quoteAdapter.col25.convert(c.getDouble(25)!!)
            os[26] = outer.getDatabase().quoteAdapter.col26.convert(c.getDouble(26)!!)
            os[27] = outer.getDatabase().quoteAdapter.col27.convert(c.getDouble(27)!!)
            os[28] = outer.getDatabase().quoteAdapter.col28.convert(c.getDouble(28)!!)
            os[29] = outer.getDatabase().quoteAdapter.col29.convert(c.getDouble(29)!!)
            os[30] = outer.getDatabase().quoteAdapter.col30.convert(c.getDouble(30)!!)
            os[31] = outer.getDatabase().quoteAdapter.col31.convert(c.getDouble(31)!!)
            os[32] = outer.getDatabase().quoteAdapter.col32.convert(c.getDouble(32)!!)
            os[33] = outer.getDatabase().quoteAdapter.col33.convert(c.getDouble(33)!!)
            os[34] = outer.getDatabase().quoteAdapter.col34.convert(c.getDouble(34)!!)
            os[35] = outer.getDatabase().quoteAdapter.col35.convert(c.getDouble(35)!!)
            os[36] = outer.getDatabase().quoteAdapter.col36.convert(c.getDouble(36)!!)
            os[37] = outer.getDatabase().quoteAdapter.col37.convert(c.getDouble(37)!!)
            os[38] = outer.getDatabase().quoteAdapter.col38.convert(c.getDouble(38)!!)
            os[39] = outer.getDatabase().quoteAdapter.col39.convert(c.getDouble(39)!!)
            os[40] = outer.getDatabase().quoteAdapter.col40.convert(c.getDouble(40)!!)
            os[41] = outer.getDatabase().quoteAdapter.col41.convert(c.getDouble(41)!!)
            os[42] = outer.getDatabase().quoteAdapter.col42.convert(c.getDouble(42)!!)
            os[43] = outer.getDatabase().quoteAdapter.col43.convert(c.getDouble(43)!!)
            os[44] = outer.getDatabase().quoteAdapter.col44.convert(c.getDouble(44)!!)
            os[45] = outer.getDatabase().quoteAdapter.col45.convert(c.getDouble(45)!!)
            os[46] = outer.getDatabase().quoteAdapter.col46.convert(c.getDouble(46)!!)
            os[47] = outer.getDatabase().quoteAdapter.col47.convert(c.getDouble(47)!!)
            os[48] = outer.getDatabase().quoteAdapter.col48.convert(c.getDouble(48)!!)
            os[49] = outer.getDatabase().quoteAdapter.col49.convert(c.getDouble(49)!!)
            // Columns 50 and 51 sit between two adapter runs and are passed through as Long
            // without conversion, so the adapter numbering skips them.
            os[50] = c.getLong(50)
            os[51] = c.getLong(51)
            os[52] = outer.getDatabase().quoteAdapter.col52.convert(c.getDouble(52)!!)
            os[53] = outer.getDatabase().quoteAdapter.col53.convert(c.getDouble(53)!!)
            os[54] = outer.getDatabase().quoteAdapter.col54.convert(c.getDouble(54)!!)
            os[55] = outer.getDatabase().quoteAdapter.col55.convert(c.getDouble(55)!!)
            os[56] = outer.getDatabase().quoteAdapter.col56.convert(c.getDouble(56)!!)
            os[57] = outer.getDatabase().quoteAdapter.col57.convert(c.getDouble(57)!!)
            os[58] = outer.getDatabase().quoteAdapter.col58.convert(c.getDouble(58)!!)
            os[59] = outer.getDatabase().quoteAdapter.col59.convert(c.getDouble(59)!!)
            os[60] = outer.getDatabase().quoteAdapter.col60.convert(c.getDouble(60)!!)
            os[61] = outer.getDatabase().quoteAdapter.col61.convert(c.getDouble(61)!!)
            // Column 62 is text in the middle of the adapted doubles; the adapter numbering skips
            // it, so col61 is followed by col63.
            os[62] = c.getString(62)
            os[63] = outer.getDatabase().quoteAdapter.col63.convert(c.getDouble(63)!!)
            os[64] = outer.getDatabase().quoteAdapter.col64.convert(c.getDouble(64)!!)
            os[65] = c.getString(65)
            os[66] = c.getString(66)
            os[67] = c.getString(67)
            os[68] = c.getString(68)
            os[69] = c.getString(69)
            // Unlike columns 18 to 64, the money columns are nullable: a SQL NULL skips the
            // adapter and stores null, so the mapper must accept null in these slots.
            os[70] = c.getDouble(70)?.let { outer.getDatabase().moneyAdapter.money70.convert(it) }
            os[71] = c.getLong(71)
            os[72] = c.getDouble(72)?.let { outer.getDatabase().moneyAdapter.money72.convert(it) }
            os[73] = c.getDouble(73)?.let { outer.getDatabase().moneyAdapter.money73.convert(it) }
            os[74] = c.getDouble(74)?.let { outer.getDatabase().moneyAdapter.money74.convert(it) }
            os[75] = c.getLong(75)
            os[76] = c.getDouble(76)?.let { outer.getDatabase().moneyAdapter.money76.convert(it) }
            os[77] = c.getDouble(77)?.let { outer.getDatabase().moneyAdapter.money77.convert(it) }
            os[78] = c.getDouble(78)?.let { outer.getDatabase().moneyAdapter.money78.convert(it) }
            os[79] = c.getDouble(79)?.let { outer.getDatabase().moneyAdapter.money79.convert(it) }
            os[80] = c.getDouble(80)?.let { outer.getDatabase().moneyAdapter.money80.convert(it) }
            os[81] = c.getDouble(81)?.let { outer.getDatabase().moneyAdapter.money81.convert(it) }
            os[82] = c.getDouble(82)?.let { outer.getDatabase().moneyAdapter.money82.convert(it) }
            os[83] = c.getDouble(83)?.let { outer.getDatabase().moneyAdapter.money83.convert(it) }
            os[84] = c.getDouble(84)?.let { outer.getDatabase().moneyAdapter.money84.convert(it) }
            os[85] = c.getDouble(85)?.let { outer.getDatabase().moneyAdapter.money85.convert(it) }
            os[86] = c.getDouble(86)?.let { outer.getDatabase().moneyAdapter.money86.convert(it) }
            os[87] = c.getDouble(87)?.let { outer.getDatabase().moneyAdapter.money87.convert(it) }
            os[88] = c.getDouble(88)?.let { outer.getDatabase().moneyAdapter.money88.convert(it) }
            os[89] = c.getDouble(89)?.let { outer.getDatabase().moneyAdapter.money89.convert(it) }
            os[90] = c.getDouble(90)?.let { outer.getDatabase().moneyAdapter.money90.convert(it) }
            os[91] = c.getDouble(91)?.let { outer.getDatabase().moneyAdapter.money91.convert(it) }
            os[92] = c.getDouble(92)?.let { outer.getDatabase().moneyAdapter.money92.convert(it) }
            os[93] = c.getDouble(93)?.let { outer.getDatabase().moneyAdapter.money93.convert(it) }
            os[94] = c.getDouble(94)?.let { outer.getDatabase().moneyAdapter.money94.convert(it) }
            os[95] = c.getDouble(95)?.let { outer.getDatabase().moneyAdapter.money95.convert(it) }
            os[96] = c.getDouble(96)?.let { outer.getDatabase().moneyAdapter.money96.convert(it) }
            os[97] = c.getDouble(97)?.let { outer.getDatabase().moneyAdapter.money97.convert(it) }
            os[98] = c.getDouble(98)?.let { outer.getDatabase().moneyAdapter.money98.convert(it) }
            os[99] = c.getDouble(99)?.let { outer.getDatabase().moneyAdapter.money99.convert(it) }
            os[100] = c.getDouble(100)?.let { outer.getDatabase().moneyAdapter.money100.convert(it) }
            os[101] = c.getDouble(101)?.let { outer.getDatabase().moneyAdapter.money101.convert(it) }
            os[102] = c.getDouble(102)?.let { outer.getDatabase().moneyAdapter.money102.convert(it) }
            os[103] = c.getDouble(103)?.let { outer.getDatabase().moneyAdapter.money103.convert(it) }
            os[104] = c.getLong(104)
            os[105] = c.getLong(105)
            os[106] = c.getDouble(106)?.let { outer.getDatabase().moneyAdapter.money106.convert(it) }
            os[107] = c.getDouble(107)?.let { outer.getDatabase().moneyAdapter.money107.convert(it) }
            os[108] = c.getDouble(108)?.let { outer.getDatabase().moneyAdapter.money108.convert(it) }
            os[109] = c.getDouble(109)?.let { outer.getDatabase().moneyAdapter.money109.convert(it) }
            os[110] = c.getDouble(110)?.let { outer.getDatabase().moneyAdapter.money110.convert(it) }
            os[111] = c.getDouble(111)?.let { outer.getDatabase().moneyAdapter.money111.convert(it) }
            os[112] = c.getDouble(112)?.let { outer.getDatabase().moneyAdapter.money112.convert(it) }
            // The spread passes the 113 values positionally, so the mapper's parameter order must
            // match the column order of the query exactly; adding or moving a column means
            // changing the array size, every index after it, and the mapper together.
            return mapper(*os)
        }
    }

    /**
     * Reads only the first column as text and returns null when it is SQL NULL; any other columns
     * in the row are ignored.
     */
    private object StringColumnReader : (Cursor2) -> String? {
        override fun invoke(c: Cursor2) = c.getString(0)
    }
}
