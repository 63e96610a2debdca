/*
 * Turns one untyped array of 113 positional values into a SelectFirstQuoteCalcStatsWithSymbol
 * record. Because the object is a FunctionN, it can be held as a generic function and called with
 * a single vararg array. invoke checks the count, casts each slot to its column type and passes
 * the results to create, which calls the record constructor in the same order. The object keeps no
 * state, so one instance serves every call. Its slot types match PortfolioPositionStatsFactory
 * position for position, so the same 113-value array is accepted by both.
 */
package app.rows

import app.portfolio3.SelectFirstQuoteCalcStatsWithSymbol
import app.di.Money
import kotlin.jvm.functions.FunctionN

/**
 * Each argument is cast to its declared type, so a value of the wrong type fails with
 * ClassCastException; the suppression only silences the compiler warning about those casts.
 */
@Suppress("UNCHECKED_CAST")
object FirstQuoteCalcStatsWithSymbolFactory : FunctionN<Any?> {
    /**
     * Fixed at 113 to match the parameter count of create; callers that check arity before
     * invoking rely on this value.
     */
    override val arity: Int
        get() = 113

    /**
     * Arguments must arrive in the exact column order of create. Numeric slots accept any Number
     * and widen it with toLong, so an Int 5 becomes 5L. The slots of nullable columns accept
     * null; a null in any other slot fails its cast.
     */
    override fun invoke(vararg args: Any?): Any? {
        // Checked before any cast, so a short or long argument list is reported as a count
        // mismatch rather than as an index or cast error.
        if (args.size != 113) throw IllegalArgumentException("Expected 113 arguments")
        // Casts run left to right, so the first mismatched slot throws and create is never
        // reached. Slots 71, 75, 104 and 105 are cast straight to Long?, so an Int 5 throws
        // ClassCastException there, even though slots 2, 8, 10, 50 and 51 would widen it to 5L. A
        // Double in a widening slot is truncated toward zero, so 2.9 becomes 2L.
        return create(
            args[0] as String, args[1] as String, (args[2] as Number).toLong(), args[3] as String, args[4] as String?,
            args[5] as String, args[6] as String?, args[7] as Boolean, (args[8] as Number).toLong(), args[9] as String?,
            (args[10] as Number).toLong(), args[11] as Boolean, args[12] as String, args[13] as String?, args[14] as String?,
            args[15] as String?, args[16] as String?, args[17] as String?, args[18] as Money, args[19] as Money,
            args[20] as Money, args[21] as Money, args[22] as Money, args[23] as Money, args[24] as Money,
            args[25] as Money, args[26] as Money, args[27] as Money, args[28] as Money, args[29] as Money,
            args[30] as Money, args[31] as Money, args[32] as Money, args[33] as Money, args[34] as Money,
            args[35] as Money, args[36] as Money, args[37] as Money, args[38] as Money, args[39] as Money,
            args[40] as Money, args[41] as Money, args[42] as Money, args[43] as Money, args[44] as Money,
            args[45] as Money, args[46] as Money, args[47] as Money, args[48] as Money, args[49] as Money,
            (args[50] as Number).toLong(), (args[51] as Number).toLong(), args[52] as Money, args[53] as Money, args[54] as Money,
            args[55] as Money, args[56] as Money, args[57] as Money, args[58] as Money, args[59] as Money,
            args[60] as Money, args[61] as Money, args[62] as String?, args[63] as Money, args[64] as Money,
            args[65] as String, args[66] as String?, args[67] as String?, args[68] as String?, args[69] as String?,
            args[70] as Money?, args[71] as Long?, args[72] as Money?, args[73] as Money?, args[74] as Money?,
            args[75] as Long?, args[76] as Money?, args[77] as Money?, args[78] as Money?, args[79] as Money?,
            args[80] as Money?, args[81] as Money?, args[82] as Money?, args[83] as Money?, args[84] as Money?,
            args[85] as Money?, args[86] as Money?, args[87] as Money?, args[88] as Money?, args[89] as Money?,
            args[90] as Money?, args[91] as Money?, args[92] as Money?, args[93] as Money?, args[94] as Money?,
            args[95] as Money?, args[96] as Money?, args[97] as Money?, args[98] as Money?, args[99] as Money?,
            args[100] as Money?, args[101] as Money?, args[102] as Money?, args[103] as Money?, args[104] as Long?,
            args[105] as Long?, args[106] as Money?, args[107] as Money?, args[108] as Money?, args[109] as Money?,
            args[110] as Money?, args[111] as Money?, args[112] as Money?
        )
    }

    /**
     * Typed entry point that forwards every argument unchanged and in order to the record
     * constructor. Reordering or inserting a parameter here must be mirrored in invoke and in the
     * arity.
     */
    fun create(
        arg0: String, arg1: String, arg2: Long, arg3: String, arg4: String?,
        arg5: String, arg6: String?, arg7: Boolean, arg8: Long, arg9: String?,
        arg10: Long, arg11: Boolean, arg12: String, arg13: String?, arg14: String?,
        arg15: String?, arg16: String?, arg17: String?, arg18: Money, arg19: Money,
        arg20: Money, arg21: Money, arg22: Money, arg23: Money, arg24: Money,
        arg25: Money, arg26: Money, arg27: Money, arg28: Money, arg29: Money,
        arg30: Money, arg31: Money, arg32: Money, arg33: Money, arg34: Money,
        arg35: Money, arg36: Money, arg37: Money, arg38: Money, arg39: Money,
        arg40: Money, arg41: Money, arg42: Money, arg43: Money, arg44: Money,
        arg45: Money, arg46: Money, arg47: Money, arg48: Money, arg49: Money,
        arg50: Long, arg51: Long, arg52: Money, arg53: Money, arg54: Money,
        arg55: Money, arg56: Money, arg57: Money, arg58: Money, arg59: Money,
        arg60: Money, arg61: Money, arg62: String?, arg63: Money, arg64: Money,
        arg65: String, arg66: String?, arg67: String?, arg68: String?, arg69: String?,
        arg70: Money?, arg71: Long?, arg72: Money?, arg73: Money?, arg74: Money?,
        arg75: Long?, arg76: Money?, arg77: Money?, arg78: Money?, arg79: Money?,
        arg80: Money?, arg81: Money?, arg82: Money?, arg83: Money?, arg84: Money?,
        arg85: Money?, arg86: Money?, arg87: Money?, arg88: Money?, arg89: Money?,
        arg90: Money?, arg91: Money?, arg92: Money?, arg93: Money?, arg94: Money?,
        arg95: Money?, arg96: Money?, arg97: Money?, arg98: Money?, arg99: Money?,
        arg100: Money?, arg101: Money?, arg102: Money?, arg103: Money?, arg104: Long?,
        arg105: Long?, arg106: Money?, arg107: Money?, arg108: Money?, arg109: Money?,
        arg110: Money?, arg111: Money?, arg112: Money?
    ): SelectFirstQuoteCalcStatsWithSymbol {
        // Positional pass-through; an index shift here silently swaps fields of the same type,
        // most of which are Money.
        return SelectFirstQuoteCalcStatsWithSymbol(
            arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11,
            arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20, arg21, arg22,
            arg23, arg24, arg25, arg26, arg27, arg28, arg29, arg30, arg31, arg32, arg33,
            arg34, arg35, arg36, arg37, arg38, arg39, arg40, arg41, arg42, arg43, arg44,
            arg45, arg46, arg47, arg48, arg49, arg50, arg51, arg52, arg53, arg54, arg55,
            arg56, arg57, arg58, arg59, arg60, arg61, arg62, arg63, arg64, arg65, arg66,
            arg67, arg68, arg69, arg70, arg71, arg72, arg73, arg74, arg75, arg76, arg77,
            arg78, arg79, arg80, arg81, arg82, arg83, arg84, arg85, arg86, arg87, arg88,
            arg89, arg90, arg91, arg92, arg93, arg94, arg95, arg96, arg97, arg98, arg99,
            arg100, arg101, arg102, arg103, arg104, arg105, arg106, arg107, arg108,
            arg109, arg110, arg111, arg112
        )
    }
}
