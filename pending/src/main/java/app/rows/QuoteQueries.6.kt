/*
 * Turns one database row into a record by reading each column at a fixed index, converting it, and
 * passing the converted values in order to a function supplied by the caller. SimpleRecordMapper
 * reads twelve columns and passes them as twelve separate arguments. RecordMapper fills a 113-slot
 * array and spreads it into a vararg function, decoding many double columns through adapters that
 * it reaches through the queries object's database. Both mappers send invoke to map, so either can
 * be used wherever a one-argument function over a cursor is expected. The column indices here must
 * match the column order of the query that produced the row.
 */
package app.rows

/**
 * Holds the two mappers; RecordMapper keeps a reference to an instance only to reach the
 * database's column adapters while mapping.
 */
class QuoteQueries {
    // Builds a record from the first twelve columns of a row; columns 7 and 11 hold 0/1 flags.
    class SimpleRecordMapper(val function: functions.Function12): functions.Function1 {
        /**
         * Arguments are passed in column order, so the twelve parameters of the supplied function
         * must follow that order. Each read ends in !!, so a null in any of these columns throws
         * instead of producing a record. A flag becomes true only when the stored long is exactly
         * 1: a stored 2 or -1 gives false, just as 0 does.
         */
        fun map(c: db.Cursor): Any? = function.invoke(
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
            c.getLong(11)!! == 1L
        )

        /**
         * Sends the call to map unchanged, which lets the mapper be passed around as a plain
         * Function1.
         */
        override fun invoke(p1: db.Cursor): Any? =
            map(p1)
    }

    // Builds a record from all 113 columns of a row; double columns are decoded through the database's adapters,
    // nullable ones only when a value is present.
    class RecordMapper(
        val function: functions.VarargFunction,
        val queries: QuoteQueries
    ) : functions.Function1 {
        /**
         * Reads the columns strictly by index from 0 to 112, and each slot is filled once. The
         * fixed slot layout is the contract with the vararg function, so moving a column means
         * moving its slot here as well.
         */
        fun map(c: db.Cursor): Any? {
            // The size 113 sets how many arguments the function receives. Every index from 0 to
            // 112 is assigned below, so no slot is left at its initial null unless its column read
            // gave null.
            val values = arrayOfNulls<Any>(113)
            // Slots 0 to 11 are read exactly as in SimpleRecordMapper, including the rule that
            // only 1 counts as true for flags 7 and 11. The first twelve arguments therefore agree
            // between the two mappers.
            values[0] = c.getString(0)!!
            values[1] = c.getString(1)!!
            values[2] = c.getLong(2)!!
            values[3] = c.getString(3)!!
            values[4] = c.getString(4)!!
            values[5] = c.getString(5)!!
            values[6] = c.getString(6)!!
            values[7] = c.getLong(7)!! == 1L
            values[8] = c.getLong(8)!!
            values[9] = c.getString(9)!!
            values[10] = c.getLong(10)!!
            values[11] = c.getLong(11)!! == 1L
            // Columns 12 to 17 have no !!, so a null column simply leaves a null in its slot.
            values[12] = c.getString(12)
            values[13] = c.getString(13)
            values[14] = c.getString(14)
            values[15] = c.getString(15)
            values[16] = c.getString(16)
            values[17] = c.getString(17)
            // Columns 18 to 49 are required doubles. Each value is forced non-null, then decoded
            // by its own adapter from requiredColumnAdapters. A null column or a missing adapter
            // throws. The adapter is looked up again for every column of every row.
            values[18] = queries.database.requiredColumnAdapters().column18Adapter()!!.decode(c.getDouble(18)!!)
            values[19] = queries.database.requiredColumnAdapters().column19Adapter()!!.decode(c.getDouble(19)!!)
            values[20] = queries.database.requiredColumnAdapters().column20Adapter()!!.decode(c.getDouble(20)!!)
            values[21] = queries.database.requiredColumnAdapters().column21Adapter()!!.decode(c.getDouble(21)!!)
            values[22] = queries.database.requiredColumnAdapters().column22Adapter()!!.decode(c.getDouble(22)!!)
            values[23] = queries.database.requiredColumnAdapters().column23Adapter()!!.decode(c.getDouble(23)!!)
            values[24] = queries.database.requiredColumnAdapters().column24Adapter()!!.decode(c.getDouble(24)!!)
            values[25] = queries.database.requiredColumnAdapters().column25Adapter()!!.decode(c.getDouble(25)!!)
            values[26] = queries.database.requiredColumnAdapters().column26Adapter()!!.decode(c.getDouble(26)!!)
            values[27] = queries.database.requiredColumnAdapters().column27Adapter()!!.decode(c.getDouble(27)!!)
            values[28] = queries.database.requiredColumnAdapters().column28Adapter()!!.decode(c.getDouble(28)!!)
            values[29] = queries.database.requiredColumnAdapters().column29Adapter()!!.decode(c.getDouble(29)!!)
            values[30] = queries.database.requiredColumnAdapters().column30Adapter()!!.decode(c.getDouble(30)!!)
            values[31] = queries.database.requiredColumnAdapters().column31Adapter()!!.decode(c.getDouble(31)!!)
            values[32] = queries.database.requiredColumnAdapters().column32Adapter()!!.decode(c.getDouble(32)!!)
            values[33] = queries.database.requiredColumnAdapters().column33Adapter()!!.decode(c.getDouble(33)!!)
            values[34] = queries.database.requiredColumnAdapters().column34Adapter()!!.decode(c.getDouble(34)!!)
            values[35] = queries.database.requiredColumnAdapters().column35Adapter()!!.decode(c.getDouble(35)!!)
            values[36] = queries.database.requiredColumnAdapters().column36Adapter()!!.decode(c.getDouble(36)!!)
            values[37] = queries.database.requiredColumnAdapters().column37Adapter()!!.decode(c.getDouble(37)!!)
            values[38] = queries.database.requiredColumnAdapters().column38Adapter()!!.decode(c.getDouble(38)!!)
            values[39] = queries.database.requiredColumnAdapters().column39Adapter()!!.decode(c.getDouble(39)!!)
            values[40] = queries.database.requiredColumnAdapters().column40Adapter()!!.decode(c.getDouble(40)!!)
            values[41] = queries.database.requiredColumnAdapters().column41Adapter()!!.decode(c.getDouble(41)!!)
            values[42] = queries.database.requiredColumnAdapters().column42Adapter()!!.decode(c.getDouble(42)!!)
            values[43] = queries.database.requiredColumnAdapters().column43Adapter()!!.decode(c.getDouble(43)!!)
            values[44] = queries.database.requiredColumnAdapters().column44Adapter()!!.decode(c.getDouble(44)!!)
            values[45] = queries.database.requiredColumnAdapters().column45Adapter()!!.decode(c.getDouble(45)!!)
            values[46] = queries.database.requiredColumnAdapters().column46Adapter()!!.decode(c.getDouble(46)!!)
            values[47] = queries.database.requiredColumnAdapters().column47Adapter()!!.decode(c.getDouble(47)!!)
            values[48] = queries.database.requiredColumnAdapters().column48Adapter()!!.decode(c.getDouble(48)!!)
            values[49] = queries.database.requiredColumnAdapters().column49Adapter()!!.decode(c.getDouble(49)!!)
            // Columns 50 and 51 break the run of adapted doubles: they are stored as raw non-null
            // longs with no decoding.
            values[50] = c.getLong(50)!!
            values[51] = c.getLong(51)!!
            // Columns 52 to 61 go back to required adapter decoding, with the same throw on a null
            // value or a null adapter.
            values[52] = queries.database.requiredColumnAdapters().column52Adapter()!!.decode(c.getDouble(52)!!)
            values[53] = queries.database.requiredColumnAdapters().column53Adapter()!!.decode(c.getDouble(53)!!)
            values[54] = queries.database.requiredColumnAdapters().column54Adapter()!!.decode(c.getDouble(54)!!)
            values[55] = queries.database.requiredColumnAdapters().column55Adapter()!!.decode(c.getDouble(55)!!)
            values[56] = queries.database.requiredColumnAdapters().column56Adapter()!!.decode(c.getDouble(56)!!)
            values[57] = queries.database.requiredColumnAdapters().column57Adapter()!!.decode(c.getDouble(57)!!)
            values[58] = queries.database.requiredColumnAdapters().column58Adapter()!!.decode(c.getDouble(58)!!)
            values[59] = queries.database.requiredColumnAdapters().column59Adapter()!!.decode(c.getDouble(59)!!)
            values[60] = queries.database.requiredColumnAdapters().column60Adapter()!!.decode(c.getDouble(60)!!)
            values[61] = queries.database.requiredColumnAdapters().column61Adapter()!!.decode(c.getDouble(61)!!)
            // Column 62 is a nullable string placed among the double columns, so its slot may hold
            // null.
            values[62] = c.getString(62)
            // Columns 63 and 64 are again required doubles decoded through their adapters.
            values[63] = queries.database.requiredColumnAdapters().column63Adapter()!!.decode(c.getDouble(63)!!)
            values[64] = queries.database.requiredColumnAdapters().column64Adapter()!!.decode(c.getDouble(64)!!)
            // Columns 65 to 69 are nullable strings, each stored as read.
            values[65] = c.getString(65)
            values[66] = c.getString(66)
            values[67] = c.getString(67)
            values[68] = c.getString(68)
            values[69] = c.getString(69)
            // Optional doubles start here. When the column is null, ?.let skips the block, so no
            // adapter is fetched or called and the slot stays null. When a value is present, its
            // adapter must exist or !! throws. For example, a null in column 70 gives values[70] =
            // null, while 1.5 gives the adapter's decoding of 1.5.
            values[70] = c.getDouble(70)?.let { queries.database.optionalColumnAdapters().column70Adapter()!!.decode(it) }
            // Column 71 sits inside the optional run but is a required raw long, so a null here
            // throws.
            values[71] = c.getLong(71)!!
            values[72] = c.getDouble(72)?.let { queries.database.optionalColumnAdapters().column72Adapter()!!.decode(it) }
            values[73] = c.getDouble(73)?.let { queries.database.optionalColumnAdapters().column73Adapter()!!.decode(it) }
            values[74] = c.getDouble(74)?.let { queries.database.optionalColumnAdapters().column74Adapter()!!.decode(it) }
            // Column 75, like 71, is a required raw long between optional adapted doubles.
            values[75] = c.getLong(75)!!
            values[76] = c.getDouble(76)?.let { queries.database.optionalColumnAdapters().column76Adapter()!!.decode(it) }
            values[77] = c.getDouble(77)?.let { queries.database.optionalColumnAdapters().column77Adapter()!!.decode(it) }
            values[78] = c.getDouble(78)?.let { queries.database.optionalColumnAdapters().column78Adapter()!!.decode(it) }
            values[79] = c.getDouble(79)?.let { queries.database.optionalColumnAdapters().column79Adapter()!!.decode(it) }
            values[80] = c.getDouble(80)?.let { queries.database.optionalColumnAdapters().column80Adapter()!!.decode(it) }
            values[81] = c.getDouble(81)?.let { queries.database.optionalColumnAdapters().column81Adapter()!!.decode(it) }
            values[82] = c.getDouble(82)?.let { queries.database.optionalColumnAdapters().column82Adapter()!!.decode(it) }
            values[83] = c.getDouble(83)?.let { queries.database.optionalColumnAdapters().column83Adapter()!!.decode(it) }
            values[84] = c.getDouble(84)?.let { queries.database.optionalColumnAdapters().column84Adapter()!!.decode(it) }
            values[85] = c.getDouble(85)?.let { queries.database.optionalColumnAdapters().column85Adapter()!!.decode(it) }
            values[86] = c.getDouble(86)?.let { queries.database.optionalColumnAdapters().column86Adapter()!!.decode(it) }
            values[87] = c.getDouble(87)?.let { queries.database.optionalColumnAdapters().column87Adapter()!!.decode(it) }
            values[88] = c.getDouble(88)?.let { queries.database.optionalColumnAdapters().column88Adapter()!!.decode(it) }
            values[89] = c.getDouble(89)?.let { queries.database.optionalColumnAdapters().column89Adapter()!!.decode(it) }
            values[90] = c.getDouble(90)?.let { queries.database.optionalColumnAdapters().column90Adapter()!!.decode(it) }
            values[91] = c.getDouble(91)?.let { queries.database.optionalColumnAdapters().column91Adapter()!!.decode(it) }
            values[92] = c.getDouble(92)?.let { queries.database.optionalColumnAdapters().column92Adapter()!!.decode(it) }
            values[93] = c.getDouble(93)?.let { queries.database.optionalColumnAdapters().column93Adapter()!!.decode(it) }
            values[94] = c.getDouble(94)?.let { queries.database.optionalColumnAdapters().column94Adapter()!!.decode(it) }
            values[95] = c.getDouble(95)?.let { queries.database.optionalColumnAdapters().column95Adapter()!!.decode(it) }
            values[96] = c.getDouble(96)?.let { queries.database.optionalColumnAdapters().column96Adapter()!!.decode(it) }
            values[97] = c.getDouble(97)?.let { queries.database.optionalColumnAdapters().column97Adapter()!!.decode(it) }
            values[98] = c.getDouble(98)?.let { queries.database.optionalColumnAdapters().column98Adapter()!!.decode(it) }
            values[99] = c.getDouble(99)?.let { queries.database.optionalColumnAdapters().column99Adapter()!!.decode(it) }
            values[100] = c.getDouble(100)?.let { queries.database.optionalColumnAdapters().column100Adapter()!!.decode(it) }
            values[101] = c.getDouble(101)?.let { queries.database.optionalColumnAdapters().column101Adapter()!!.decode(it) }
            values[102] = c.getDouble(102)?.let { queries.database.optionalColumnAdapters().column102Adapter()!!.decode(it) }
            values[103] = c.getDouble(103)?.let { queries.database.optionalColumnAdapters().column103Adapter()!!.decode(it) }
            // Columns 104 and 105 are required raw longs with no adapter, so a null in either
            // throws.
            values[104] = c.getLong(104)!!
            values[105] = c.getLong(105)!!
            // Columns 106 to 112 are the last optional adapted doubles; index 112 is the final
            // slot of the array.
            values[106] = c.getDouble(106)?.let { queries.database.optionalColumnAdapters().column106Adapter()!!.decode(it) }
            values[107] = c.getDouble(107)?.let { queries.database.optionalColumnAdapters().column107Adapter()!!.decode(it) }
            values[108] = c.getDouble(108)?.let { queries.database.optionalColumnAdapters().column108Adapter()!!.decode(it) }
            values[109] = c.getDouble(109)?.let { queries.database.optionalColumnAdapters().column109Adapter()!!.decode(it) }
            values[110] = c.getDouble(110)?.let { queries.database.optionalColumnAdapters().column110Adapter()!!.decode(it) }
            values[111] = c.getDouble(111)?.let { queries.database.optionalColumnAdapters().column111Adapter()!!.decode(it) }
            values[112] = c.getDouble(112)?.let { queries.database.optionalColumnAdapters().column112Adapter()!!.decode(it) }
            // The spread operator passes each element as its own argument in index order, so the
            // function receives 113 arguments. Whatever it returns, null included, is returned to
            // the caller unchanged.
            return function.invoke(*values)
        }

        /**
         * Sends the call to map, so this mapper works wherever a cursor-to-value function is
         * expected.
         */
        override fun invoke(p1: db.Cursor): Any? =
            map(p1)
    }
}
