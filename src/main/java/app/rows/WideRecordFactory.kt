/*
 * Builds a QuotesCalcStat from 113 untyped values. As a FunctionN, it is called with a vararg
 * array whose expected length is reported by arity. invoke checks the count, then casts each slot
 * by position to the type of the matching createCalcStat parameter. createCalcStat hands every
 * value on unchanged, in order, to the QuotesCalcStat constructor. Position is the only link
 * between a value and its field, so inserting or removing a slot means shifting every later index
 * in invoke and every later parameter in createCalcStat.
 */
package app.rows

import app.di.Money
import app.portfolio3.QuotesCalcStat
import kotlin.jvm.functions.FunctionN

/** Builds a [QuotesCalcStat] from its 113 column values, passed in order. */
object WideRecordFactory : FunctionN<Any?> {
    /**
     * Reports 113 to callers of the FunctionN interface. It has to equal both the size check in
     * invoke and the parameter count of createCalcStat.
     */
    override val arity: Int
        get() = 113

    override fun invoke(vararg args: Any?): Any? {
        // Rejects any other count with IllegalArgumentException before any cast runs. Without this
        // check, a short array would fail with an index error partway through the casts, and extra
        // trailing values would be ignored without notice.
        require(args.size == 113) { "Expected 113 arguments" }
        // Slots 2, 8, 10, 50 and 51 go through Number.toLong, so an Int works there as well as a
        // Long. Slots 71, 75, 104 and 105 are cast to Long? and are the only ones that accept
        // null. They must already hold a Long or null, so an Int in one of them throws. Every
        // other slot is cast to a non-null type, so a null anywhere else makes its cast throw.
        return createCalcStat(
            args[0] as String, args[1] as String, (args[2] as Number).toLong(),
            args[3] as String, args[4] as String, args[5] as String, args[6] as String,
            args[7] as Boolean, (args[8] as Number).toLong(), args[9] as String,
            (args[10] as Number).toLong(), args[11] as Boolean,
            args[12] as String, args[13] as String, args[14] as String,
            args[15] as String, args[16] as String, args[17] as String,
            args[18] as Money, args[19] as Money, args[20] as Money,
            args[21] as Money, args[22] as Money, args[23] as Money,
            args[24] as Money, args[25] as Money, args[26] as Money,
            args[27] as Money, args[28] as Money, args[29] as Money,
            args[30] as Money, args[31] as Money, args[32] as Money,
            args[33] as Money, args[34] as Money, args[35] as Money,
            args[36] as Money, args[37] as Money, args[38] as Money,
            args[39] as Money, args[40] as Money, args[41] as Money,
            args[42] as Money, args[43] as Money, args[44] as Money,
            args[45] as Money, args[46] as Money, args[47] as Money,
            args[48] as Money, args[49] as Money,
            (args[50] as Number).toLong(), (args[51] as Number).toLong(),
            args[52] as Money, args[53] as Money, args[54] as Money,
            args[55] as Money, args[56] as Money, args[57] as Money,
            args[58] as Money, args[59] as Money, args[60] as Money,
            args[61] as Money,
            args[62] as String,
            args[63] as Money, args[64] as Money,
            args[65] as String, args[66] as String, args[67] as String,
            args[68] as String, args[69] as String,
            args[70] as Money,
            args[71] as Long?,
            args[72] as Money, args[73] as Money, args[74] as Money,
            args[75] as Long?,
            args[76] as Money, args[77] as Money, args[78] as Money,
            args[79] as Money, args[80] as Money, args[81] as Money,
            args[82] as Money, args[83] as Money, args[84] as Money,
            args[85] as Money, args[86] as Money, args[87] as Money,
            args[88] as Money, args[89] as Money, args[90] as Money,
            args[91] as Money, args[92] as Money, args[93] as Money,
            args[94] as Money, args[95] as Money, args[96] as Money,
            args[97] as Money, args[98] as Money, args[99] as Money,
            args[100] as Money, args[101] as Money, args[102] as Money,
            args[103] as Money,
            args[104] as Long?, args[105] as Long?,
            args[106] as Money, args[107] as Money, args[108] as Money,
            args[109] as Money, args[110] as Money, args[111] as Money,
            args[112] as Money
        )
    }

    /**
     * Takes the fields already typed and in constructor order. Its first twelve parameters have
     * the same types and order as RecordFactory3.createRecord. Most later parameters are Money
     * values, with short String and Long runs between them, and f71, f75, f104 and f105 are the
     * only nullable ones. It adds no logic of its own, so it can be called directly with typed
     * values to skip the casts in invoke.
     */
    fun createCalcStat(
        f0: String, f1: String, f2: Long, f3: String, f4: String, f5: String, f6: String,
        f7: Boolean, f8: Long, f9: String, f10: Long, f11: Boolean,
        f12: String, f13: String, f14: String, f15: String, f16: String, f17: String,
        f18: Money, f19: Money, f20: Money, f21: Money, f22: Money, f23: Money,
        f24: Money, f25: Money, f26: Money, f27: Money, f28: Money, f29: Money,
        f30: Money, f31: Money, f32: Money, f33: Money, f34: Money, f35: Money,
        f36: Money, f37: Money, f38: Money, f39: Money, f40: Money, f41: Money,
        f42: Money, f43: Money, f44: Money, f45: Money, f46: Money, f47: Money,
        f48: Money, f49: Money,
        f50: Long, f51: Long,
        f52: Money, f53: Money, f54: Money, f55: Money, f56: Money, f57: Money,
        f58: Money, f59: Money, f60: Money, f61: Money,
        f62: String,
        f63: Money, f64: Money,
        f65: String, f66: String, f67: String, f68: String, f69: String,
        f70: Money,
        f71: Long?,
        f72: Money, f73: Money, f74: Money,
        f75: Long?,
        f76: Money, f77: Money, f78: Money,
        f79: Money, f80: Money, f81: Money,
        f82: Money, f83: Money, f84: Money,
        f85: Money, f86: Money, f87: Money,
        f88: Money, f89: Money, f90: Money,
        f91: Money, f92: Money, f93: Money,
        f94: Money, f95: Money, f96: Money,
        f97: Money, f98: Money, f99: Money,
        f100: Money, f101: Money, f102: Money,
        f103: Money,
        f104: Long?, f105: Long?,
        f106: Money, f107: Money, f108: Money,
        f109: Money, f110: Money, f111: Money,
        f112: Money
    ): QuotesCalcStat = QuotesCalcStat(
        f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11,
        f12, f13, f14, f15, f16, f17,
        f18, f19, f20, f21, f22, f23, f24, f25, f26, f27, f28, f29,
        f30, f31, f32, f33, f34, f35, f36, f37, f38, f39, f40, f41,
        f42, f43, f44, f45, f46, f47, f48, f49,
        f50, f51,
        f52, f53, f54, f55, f56, f57, f58, f59, f60, f61,
        f62,
        f63, f64,
        f65, f66, f67, f68, f69,
        f70,
        f71,
        f72, f73, f74,
        f75,
        f76, f77, f78, f79, f80, f81, f82, f83, f84, f85, f86, f87,
        f88, f89, f90, f91, f92, f93, f94, f95, f96, f97, f98, f99,
        f100, f101, f102, f103,
        f104, f105,
        f106, f107, f108, f109, f110, f111, f112
    )
}
