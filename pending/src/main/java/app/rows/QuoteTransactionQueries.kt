package app.rows

import app.di.Money
import app.portfolio3.SelectCalcForQuote
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.FunctionN

class QuoteTransactionQueries(
    private val database: DatabaseImpl,
) {
    /**
     * Maps a single-column result to its text. Only column 0 is read, and a SQL NULL comes back as
     * null.
     */
    public class StringRowMapper : (SqlCursor) -> kotlin.String? {
        public fun readString(c: SqlCursor): kotlin.String? = c.getString(0)

        public override fun invoke(c: SqlCursor): kotlin.String? = readString(c)
    }

    // Binds the insert parameters; statement indices start at 1.
    public class RecordBinder(
        private val uid: kotlin.String,
        private val quoteUid: kotlin.String,
        private val queries: QuoteTransactionQueries,
        private val costPerShare: Money,
        private val commissions: Money,
        private val transactionType: TransactionType,
        private val time: kotlin.Long,
        private val purchaseExchangeRate: Money,
        private val commissionsUsePercentage: kotlin.Boolean,
        private val adjustedCost: Money?,
        private val notes: kotlin.String,
        private val accountingType: AccountingType,
        private val accountingExecutionUids: kotlin.collections.List<kotlin.String?>?,
        private val secondaryUid: kotlin.String,
        private val updatedAtMs: kotlin.Long,
    ) : (SqlPreparedStatement) -> kotlin.Unit {
        /**
         * The indices must follow the placeholder order of the insert statement. Reordering the
         * calls here or the columns there will silently write values into the wrong columns.
         */
        public fun bindValues(f: SqlPreparedStatement) {
            f.bindString(1, uid)
            f.bindString(2, quoteUid)
            // Money and enum values go through the database's column adapters, so the stored text
            // is whatever those adapters produce. The readers decode with the same adapters and
            // expect that form.
            f.bindString(3,
                queries.database.selectCalcForQuoteSymbolKeys.costPerShareAdapter.encode(costPerShare))
            f.bindString(4,
                queries.database.selectCalcForQuoteSymbolKeys.commissionsAdapter.encode(commissions))
            f.bindString(5,
                queries.database.selectCalcForQuoteSymbolKeys.transactionTypeAdapter.encode(transactionType))
            f.bindLong(6, time)
            f.bindString(7,
                queries.database.selectCalcForQuoteSymbolKeys.purchaseExchangeRateAdapter.encode(purchaseExchangeRate))
            // The flag is stored as an integer: true becomes 1 and false becomes 0. Readers treat
            // only exactly 1 as true.
            f.bindLong(8, (if (commissionsUsePercentage) 1 else 0).toLong())
            // A null adjustedCost binds SQL NULL rather than an encoded value, so the column must
            // accept NULL. The row mappers read NULL back as null.
            f.bindString(9,
                adjustedCost?.let {
                queries.database.selectCalcForQuoteSymbolKeys.adjustedCostAdapter.encode(it)
                })
            f.bindString(10, notes)
            // The accounting type is bound as a long, not as text. The mappers decode it from
            // getLong on the matching column.
            f.bindLong(11,
                queries.database.selectCalcForQuoteSymbolKeys.accountingTypeAdapter.encode(accountingType))
            // A null list binds SQL NULL. A non-null list, even an empty one, is stored as
            // whatever the adapter produces for it.
            f.bindString(12,
                accountingExecutionUids?.let {
                queries.database.selectCalcForQuoteSymbolKeys.accountingExecutionUidsAdapter.encode(it)
                })
            f.bindString(13, secondaryUid)
            f.bindLong(14, updatedAtMs)
        }

        /**
         * Lets the binder be passed wherever a statement-binding lambda is expected.
         */
        public override fun invoke(s: SqlPreparedStatement): kotlin.Unit {
            bindValues(s)
            return kotlin.Unit
        }
    }

    // Decodes the first 70 columns of a row and passes them to the factory.
    public class RecordRowMapper(
        private val factory: FunctionN<kotlin.Any?>,
        private val queries: QuoteTransactionQueries,
    ) : (SqlCursor) -> kotlin.Any? {
        /**
         * Slot i of the argument array is filled from cursor column i, so the SELECT must return
         * its columns in exactly this order. A shifted column makes the adapters or the factory
         * casts fail.
         */
        public fun readRecord(c: SqlCursor): kotlin.Any? {
            val factoryArgs =
                kotlin.arrayOfNulls<kotlin.Any?>(70)
            factoryArgs[0] = c.getString(0)
            factoryArgs[1] = c.getString(1)
            // The !! means a NULL in this column throws NullPointerException before the factory
            // runs. The same holds for every column read with !! below.
            factoryArgs[2] =
                queries.database.selectCalcForQuoteSymbolKeys.costPerShareAdapter.decode(c.getString(2)!!)
            factoryArgs[3] =
                queries.database.selectCalcForQuoteSymbolKeys.commissionsAdapter.decode(c.getString(3)!!)
            factoryArgs[4] =
                queries.database.selectCalcForQuoteSymbolKeys.transactionTypeAdapter.decode(c.getString(4)!!)
            // This value is passed through unchecked, so it may be null. RecordFactory casts it to
            // Number, and that cast fails on null.
            factoryArgs[5] = c.getLong(5)
            factoryArgs[6] =
                queries.database.selectCalcForQuoteSymbolKeys.purchaseExchangeRateAdapter.decode(c.getString(6)!!)
            // Only the stored value 1 gives true. Any other integer, such as 2 or -1, reads as
            // false, and NULL throws.
            factoryArgs[7] = c.getLong(7)!! == 1L
            // A NULL here stays null instead of being decoded. This is the only nullable Money
            // among the first 23 slots.
            factoryArgs[8] =
                c.getString(8)?.let {
                queries.database.selectCalcForQuoteSymbolKeys.adjustedCostAdapter.decode(it)
            }
            factoryArgs[9] = c.getString(9)
            factoryArgs[10] = c.getLong(10)!! == 1L
            factoryArgs[11] = c.getLong(11)
            factoryArgs[12] = c.getString(12)
            factoryArgs[13] = c.getLong(13)
            factoryArgs[14] = c.getLong(14)!! == 1L
            // Decoded from a long, which matches how RecordBinder encodes this column.
            factoryArgs[15] =
                queries.database.selectCalcForQuoteSymbolKeys.accountingTypeAdapter.decode(c.getLong(15)!!)
            // A NULL becomes a null list, not an empty one.
            factoryArgs[16] =
                c.getString(16)?.let {
                queries.database.selectCalcForQuoteSymbolKeys.accountingExecutionUidsAdapter.decode(it)
            }
            factoryArgs[17] = c.getString(17)
            factoryArgs[18] = c.getString(18)
            factoryArgs[19] = c.getString(19)
            factoryArgs[20] = c.getString(20)
            factoryArgs[21] = c.getString(21)
            factoryArgs[22] = c.getString(22)
            // These columns are read as doubles and turned into Money by the calculation adapters.
            // They differ from the text-encoded Money columns earlier in the row.
            factoryArgs[23] =
                queries.database.calcAdapters.column23Adapter.decode(c.getDouble(23)!!)
            factoryArgs[24] =
                queries.database.calcAdapters.column24Adapter.decode(c.getDouble(24)!!)
            factoryArgs[25] =
                queries.database.calcAdapters.column25Adapter.decode(c.getDouble(25)!!)
            factoryArgs[26] =
                queries.database.calcAdapters.column26Adapter.decode(c.getDouble(26)!!)
            factoryArgs[27] =
                queries.database.calcAdapters.column27Adapter.decode(c.getDouble(27)!!)
            factoryArgs[28] =
                queries.database.calcAdapters.column28Adapter.decode(c.getDouble(28)!!)
            factoryArgs[29] =
                queries.database.calcAdapters.column29Adapter.decode(c.getDouble(29)!!)
            factoryArgs[30] =
                queries.database.calcAdapters.column30Adapter.decode(c.getDouble(30)!!)
            factoryArgs[31] =
                queries.database.calcAdapters.column31Adapter.decode(c.getDouble(31)!!)
            factoryArgs[32] =
                queries.database.calcAdapters.column32Adapter.decode(c.getDouble(32)!!)
            factoryArgs[33] =
                queries.database.calcAdapters.column33Adapter.decode(c.getDouble(33)!!)
            factoryArgs[34] =
                queries.database.calcAdapters.column34Adapter.decode(c.getDouble(34)!!)
            factoryArgs[35] =
                queries.database.calcAdapters.column35Adapter.decode(c.getDouble(35)!!)
            factoryArgs[36] =
                queries.database.calcAdapters.column36Adapter.decode(c.getDouble(36)!!)
            factoryArgs[37] =
                queries.database.calcAdapters.column37Adapter.decode(c.getDouble(37)!!)
            factoryArgs[38] =
                queries.database.calcAdapters.column38Adapter.decode(c.getDouble(38)!!)
            factoryArgs[39] =
                queries.database.calcAdapters.column39Adapter.decode(c.getDouble(39)!!)
            factoryArgs[40] =
                queries.database.calcAdapters.column40Adapter.decode(c.getDouble(40)!!)
            factoryArgs[41] =
                queries.database.calcAdapters.column41Adapter.decode(c.getDouble(41)!!)
            factoryArgs[42] =
                queries.database.calcAdapters.column42Adapter.decode(c.getDouble(42)!!)
            factoryArgs[43] =
                queries.database.calcAdapters.column43Adapter.decode(c.getDouble(43)!!)
            factoryArgs[44] =
                queries.database.calcAdapters.column44Adapter.decode(c.getDouble(44)!!)
            factoryArgs[45] =
                queries.database.calcAdapters.column45Adapter.decode(c.getDouble(45)!!)
            factoryArgs[46] =
                queries.database.calcAdapters.column46Adapter.decode(c.getDouble(46)!!)
            factoryArgs[47] =
                queries.database.calcAdapters.column47Adapter.decode(c.getDouble(47)!!)
            factoryArgs[48] =
                queries.database.calcAdapters.column48Adapter.decode(c.getDouble(48)!!)
            factoryArgs[49] =
                queries.database.calcAdapters.column49Adapter.decode(c.getDouble(49)!!)
            factoryArgs[50] =
                queries.database.calcAdapters.column50Adapter.decode(c.getDouble(50)!!)
            factoryArgs[51] =
                queries.database.calcAdapters.column51Adapter.decode(c.getDouble(51)!!)
            factoryArgs[52] =
                queries.database.calcAdapters.column52Adapter.decode(c.getDouble(52)!!)
            factoryArgs[53] =
                queries.database.calcAdapters.column53Adapter.decode(c.getDouble(53)!!)
            factoryArgs[54] =
                queries.database.calcAdapters.column54Adapter.decode(c.getDouble(54)!!)
            // Slots 55 and 56 are plain longs between the double-backed Money columns. The factory
            // converts them through Number.toLong().
            factoryArgs[55] = c.getLong(55)
            factoryArgs[56] = c.getLong(56)
            factoryArgs[57] =
                queries.database.calcAdapters.column57Adapter.decode(c.getDouble(57)!!)
            factoryArgs[58] =
                queries.database.calcAdapters.column58Adapter.decode(c.getDouble(58)!!)
            factoryArgs[59] =
                queries.database.calcAdapters.column59Adapter.decode(c.getDouble(59)!!)
            factoryArgs[60] =
                queries.database.calcAdapters.column60Adapter.decode(c.getDouble(60)!!)
            factoryArgs[61] =
                queries.database.calcAdapters.column61Adapter.decode(c.getDouble(61)!!)
            factoryArgs[62] =
                queries.database.calcAdapters.column62Adapter.decode(c.getDouble(62)!!)
            factoryArgs[63] =
                queries.database.calcAdapters.column63Adapter.decode(c.getDouble(63)!!)
            factoryArgs[64] =
                queries.database.calcAdapters.column64Adapter.decode(c.getDouble(64)!!)
            factoryArgs[65] =
                queries.database.calcAdapters.column65Adapter.decode(c.getDouble(65)!!)
            factoryArgs[66] =
                queries.database.calcAdapters.column66Adapter.decode(c.getDouble(66)!!)
            // Slot 67 is text, unlike the double-backed neighbours on either side.
            factoryArgs[67] = c.getString(67)
            factoryArgs[68] =
                queries.database.calcAdapters.column68Adapter.decode(c.getDouble(68)!!)
            factoryArgs[69] =
                queries.database.calcAdapters.column69Adapter.decode(c.getDouble(69)!!)
            // The array is spread into the factory, so the factory must accept exactly 70
            // arguments in this order.
            return factory(*factoryArgs)
        }

        /**
         * Lets the mapper be passed wherever a cursor-mapping lambda is expected.
         */
        public override fun invoke(c: SqlCursor): kotlin.Any? = readRecord(c)
    }

    // Default factory: builds a SelectCalcForQuote from the 70 decoded columns.
    public class RecordFactory : FunctionN<SelectCalcForQuote> {
        /**
         * This must equal the number of slots RecordRowMapper fills. A different arity does not
         * match the mapper's output.
         */
        public override val arity: kotlin.Int
            get() = 70

        public override fun invoke(vararg args: kotlin.Any?): SelectCalcForQuote {
            // The argument count is checked before any cast, so a mismatch shows up as
            // IllegalArgumentException rather than an index or cast error. Output from
            // ExtendedRowMapper, which has 82 slots, is rejected here.
            if (args.size != 70) {
                throw IllegalArgumentException("Expected 70 arguments")
            }
            // The casts assume the types produced by the row mappers. A longer mapper such as
            // ExtendedRowMapper needs a factory of its own. Numeric slots are cast to Number and
            // then converted with toLong(), so any Number subtype passes. A null in a slot typed
            // as non-null throws.
            @Suppress("UNCHECKED_CAST")
            return create(args[0] as kotlin.String, args[1] as kotlin.String, args[2] as Money, args[3] as Money,
                args[4] as TransactionType, (args[5] as kotlin.Number).toLong(), args[6] as Money,
                args[7] as kotlin.Boolean, args[8] as Money?, args[9] as kotlin.String, args[10] as kotlin.Boolean,
                (args[11] as kotlin.Number).toLong(), args[12] as kotlin.String, (args[13] as kotlin.Number).toLong(),
                args[14] as kotlin.Boolean, args[15] as AccountingType,
                args[16] as kotlin.collections.List<kotlin.String?>?, args[17] as kotlin.String,
                args[18] as kotlin.String, args[19] as kotlin.String, args[20] as kotlin.String,
                args[21] as kotlin.String, args[22] as kotlin.String, args[23] as Money, args[24] as Money,
                args[25] as Money, args[26] as Money, args[27] as Money, args[28] as Money, args[29] as Money,
                args[30] as Money, args[31] as Money, args[32] as Money, args[33] as Money, args[34] as Money,
                args[35] as Money, args[36] as Money, args[37] as Money, args[38] as Money, args[39] as Money,
                args[40] as Money, args[41] as Money, args[42] as Money, args[43] as Money, args[44] as Money,
                args[45] as Money, args[46] as Money, args[47] as Money, args[48] as Money, args[49] as Money,
                args[50] as Money, args[51] as Money, args[52] as Money, args[53] as Money, args[54] as Money,
                (args[55] as kotlin.Number).toLong(), (args[56] as kotlin.Number).toLong(), args[57] as Money,
                args[58] as Money, args[59] as Money, args[60] as Money, args[61] as Money, args[62] as Money,
                args[63] as Money, args[64] as Money, args[65] as Money, args[66] as Money,
                args[67] as kotlin.String, args[68] as Money, args[69] as Money)
        }

        /**
         * Builds the result in parameter order. Positional slot i of invoke becomes parameter i
         * here, and that order is also the constructor order of SelectCalcForQuote.
         */
        public fun create(
            uid: kotlin.String,
            quoteUid: kotlin.String,
            costPerShare: Money,
            commissions: Money,
            transactionType: TransactionType,
            time: kotlin.Long,
            purchaseExchangeRate: Money,
            commissionsUsePercentage: kotlin.Boolean,
            adjustedCost: Money?,
            notes: kotlin.String,
            column10: kotlin.Boolean,
            column11: kotlin.Long,
            column12: kotlin.String,
            column13: kotlin.Long,
            column14: kotlin.Boolean,
            accountingType: AccountingType,
            accountingExecutionUids: kotlin.collections.List<kotlin.String?>?,
            column17: kotlin.String,
            column18: kotlin.String,
            column19: kotlin.String,
            column20: kotlin.String,
            column21: kotlin.String,
            column22: kotlin.String,
            column23: Money,
            column24: Money,
            column25: Money,
            column26: Money,
            column27: Money,
            column28: Money,
            column29: Money,
            column30: Money,
            column31: Money,
            column32: Money,
            column33: Money,
            column34: Money,
            column35: Money,
            column36: Money,
            column37: Money,
            column38: Money,
            column39: Money,
            column40: Money,
            column41: Money,
            column42: Money,
            column43: Money,
            column44: Money,
            column45: Money,
            column46: Money,
            column47: Money,
            column48: Money,
            column49: Money,
            column50: Money,
            column51: Money,
            column52: Money,
            column53: Money,
            column54: Money,
            column55: kotlin.Long,
            column56: kotlin.Long,
            column57: Money,
            column58: Money,
            column59: Money,
            column60: Money,
            column61: Money,
            column62: Money,
            column63: Money,
            column64: Money,
            column65: Money,
            column66: Money,
            column67: kotlin.String,
            column68: Money,
            column69: Money,
        ): SelectCalcForQuote = SelectCalcForQuote(uid, quoteUid, costPerShare, commissions, transactionType, time,
            purchaseExchangeRate, commissionsUsePercentage, adjustedCost, notes, column10, column11, column12,
            column13, column14, accountingType, accountingExecutionUids, column17, column18, column19, column20,
            column21, column22, column23, column24, column25, column26, column27, column28, column29, column30,
            column31, column32, column33, column34, column35, column36, column37, column38, column39, column40,
            column41, column42, column43, column44, column45, column46, column47, column48, column49, column50,
            column51, column52, column53, column54, column55, column56, column57, column58, column59, column60,
            column61, column62, column63, column64, column65, column66, column67, column68, column69)
    }

    // Decodes all 82 columns of a row and passes them to the factory.
    public class ExtendedRowMapper(
        private val factory: FunctionN<kotlin.Any?>,
        private val queries: QuoteTransactionQueries,
    ) : (SqlCursor) -> kotlin.Any? {
        /**
         * Slots 0 to 69 are decoded exactly as in RecordRowMapper, so a change to one reader has
         * to be made in the other too. Slots 70 to 81 are extra columns read without adapters.
         */
        public fun readExtendedRecord(c: SqlCursor): kotlin.Any? {
            val factoryArgs =
                kotlin.arrayOfNulls<kotlin.Any?>(82)
            factoryArgs[0] = c.getString(0)
            factoryArgs[1] = c.getString(1)
            factoryArgs[2] =
                queries.database.selectCalcForQuoteSymbolKeys.costPerShareAdapter.decode(c.getString(2)!!)
            factoryArgs[3] =
                queries.database.selectCalcForQuoteSymbolKeys.commissionsAdapter.decode(c.getString(3)!!)
            factoryArgs[4] =
                queries.database.selectCalcForQuoteSymbolKeys.transactionTypeAdapter.decode(c.getString(4)!!)
            factoryArgs[5] = c.getLong(5)
            factoryArgs[6] =
                queries.database.selectCalcForQuoteSymbolKeys.purchaseExchangeRateAdapter.decode(c.getString(6)!!)
            factoryArgs[7] = c.getLong(7)!! == 1L
            factoryArgs[8] =
                c.getString(8)?.let {
                queries.database.selectCalcForQuoteSymbolKeys.adjustedCostAdapter.decode(it)
            }
            factoryArgs[9] = c.getString(9)
            factoryArgs[10] = c.getLong(10)!! == 1L
            factoryArgs[11] = c.getLong(11)
            factoryArgs[12] = c.getString(12)
            factoryArgs[13] = c.getLong(13)
            factoryArgs[14] = c.getLong(14)!! == 1L
            factoryArgs[15] =
                queries.database.selectCalcForQuoteSymbolKeys.accountingTypeAdapter.decode(c.getLong(15)!!)
            factoryArgs[16] =
                c.getString(16)?.let {
                queries.database.selectCalcForQuoteSymbolKeys.accountingExecutionUidsAdapter.decode(it)
            }
            factoryArgs[17] = c.getString(17)
            factoryArgs[18] = c.getString(18)
            factoryArgs[19] = c.getString(19)
            factoryArgs[20] = c.getString(20)
            factoryArgs[21] = c.getString(21)
            factoryArgs[22] = c.getString(22)
            factoryArgs[23] =
                queries.database.calcAdapters.column23Adapter.decode(c.getDouble(23)!!)
            factoryArgs[24] =
                queries.database.calcAdapters.column24Adapter.decode(c.getDouble(24)!!)
            factoryArgs[25] =
                queries.database.calcAdapters.column25Adapter.decode(c.getDouble(25)!!)
            factoryArgs[26] =
                queries.database.calcAdapters.column26Adapter.decode(c.getDouble(26)!!)
            factoryArgs[27] =
                queries.database.calcAdapters.column27Adapter.decode(c.getDouble(27)!!)
            factoryArgs[28] =
                queries.database.calcAdapters.column28Adapter.decode(c.getDouble(28)!!)
            factoryArgs[29] =
                queries.database.calcAdapters.column29Adapter.decode(c.getDouble(29)!!)
            factoryArgs[30] =
                queries.database.calcAdapters.column30Adapter.decode(c.getDouble(30)!!)
            factoryArgs[31] =
                queries.database.calcAdapters.column31Adapter.decode(c.getDouble(31)!!)
            factoryArgs[32] =
                queries.database.calcAdapters.column32Adapter.decode(c.getDouble(32)!!)
            factoryArgs[33] =
                queries.database.calcAdapters.column33Adapter.decode(c.getDouble(33)!!)
            factoryArgs[34] =
                queries.database.calcAdapters.column34Adapter.decode(c.getDouble(34)!!)
            factoryArgs[35] =
                queries.database.calcAdapters.column35Adapter.decode(c.getDouble(35)!!)
            factoryArgs[36] =
                queries.database.calcAdapters.column36Adapter.decode(c.getDouble(36)!!)
            factoryArgs[37] =
                queries.database.calcAdapters.column37Adapter.decode(c.getDouble(37)!!)
            factoryArgs[38] =
                queries.database.calcAdapters.column38Adapter.decode(c.getDouble(38)!!)
            factoryArgs[39] =
                queries.database.calcAdapters.column39Adapter.decode(c.getDouble(39)!!)
            factoryArgs[40] =
                queries.database.calcAdapters.column40Adapter.decode(c.getDouble(40)!!)
            factoryArgs[41] =
                queries.database.calcAdapters.column41Adapter.decode(c.getDouble(41)!!)
            factoryArgs[42] =
                queries.database.calcAdapters.column42Adapter.decode(c.getDouble(42)!!)
            factoryArgs[43] =
                queries.database.calcAdapters.column43Adapter.decode(c.getDouble(43)!!)
            factoryArgs[44] =
                queries.database.calcAdapters.column44Adapter.decode(c.getDouble(44)!!)
            factoryArgs[45] =
                queries.database.calcAdapters.column45Adapter.decode(c.getDouble(45)!!)
            factoryArgs[46] =
                queries.database.calcAdapters.column46Adapter.decode(c.getDouble(46)!!)
            factoryArgs[47] =
                queries.database.calcAdapters.column47Adapter.decode(c.getDouble(47)!!)
            factoryArgs[48] =
                queries.database.calcAdapters.column48Adapter.decode(c.getDouble(48)!!)
            factoryArgs[49] =
                queries.database.calcAdapters.column49Adapter.decode(c.getDouble(49)!!)
            factoryArgs[50] =
                queries.database.calcAdapters.column50Adapter.decode(c.getDouble(50)!!)
            factoryArgs[51] =
                queries.database.calcAdapters.column51Adapter.decode(c.getDouble(51)!!)
            factoryArgs[52] =
                queries.database.calcAdapters.column52Adapter.decode(c.getDouble(52)!!)
            factoryArgs[53] =
                queries.database.calcAdapters.column53Adapter.decode(c.getDouble(53)!!)
            factoryArgs[54] =
                queries.database.calcAdapters.column54Adapter.decode(c.getDouble(54)!!)
            factoryArgs[55] = c.getLong(55)
            factoryArgs[56] = c.getLong(56)
            factoryArgs[57] =
                queries.database.calcAdapters.column57Adapter.decode(c.getDouble(57)!!)
            factoryArgs[58] =
                queries.database.calcAdapters.column58Adapter.decode(c.getDouble(58)!!)
            factoryArgs[59] =
                queries.database.calcAdapters.column59Adapter.decode(c.getDouble(59)!!)
            factoryArgs[60] =
                queries.database.calcAdapters.column60Adapter.decode(c.getDouble(60)!!)
            factoryArgs[61] =
                queries.database.calcAdapters.column61Adapter.decode(c.getDouble(61)!!)
            factoryArgs[62] =
                queries.database.calcAdapters.column62Adapter.decode(c.getDouble(62)!!)
            factoryArgs[63] =
                queries.database.calcAdapters.column63Adapter.decode(c.getDouble(63)!!)
            factoryArgs[64] =
                queries.database.calcAdapters.column64Adapter.decode(c.getDouble(64)!!)
            factoryArgs[65] =
                queries.database.calcAdapters.column65Adapter.decode(c.getDouble(65)!!)
            factoryArgs[66] =
                queries.database.calcAdapters.column66Adapter.decode(c.getDouble(66)!!)
            factoryArgs[67] = c.getString(67)
            factoryArgs[68] =
                queries.database.calcAdapters.column68Adapter.decode(c.getDouble(68)!!)
            factoryArgs[69] =
                queries.database.calcAdapters.column69Adapter.decode(c.getDouble(69)!!)
            // From here on, text columns are passed through as they come, and a NULL stays null.
            factoryArgs[70] = c.getString(70)
            factoryArgs[71] = c.getString(71)
            factoryArgs[72] = c.getLong(72)
            factoryArgs[73] = c.getString(73)
            factoryArgs[74] = c.getString(74)
            factoryArgs[75] = c.getString(75)
            factoryArgs[76] = c.getString(76)
            // As with the other flags, only the value 1 reads true. The !! makes a NULL throw.
            factoryArgs[77] = c.getLong(77)!! == 1L
            factoryArgs[78] = c.getLong(78)
            factoryArgs[79] = c.getString(79)
            factoryArgs[80] = c.getLong(80)
            factoryArgs[81] = c.getLong(81)!! == 1L
            // The factory receives 82 arguments, so it must have an arity of 82. RecordFactory
            // cannot be used here because it checks for 70.
            return factory(*factoryArgs)
        }

        /**
         * Lets the mapper be passed wherever a cursor-mapping lambda is expected.
         */
        public override fun invoke(c: SqlCursor): kotlin.Any? = readExtendedRecord(c)
    }
}
