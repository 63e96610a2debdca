/*
 * Converts one array of 113 positional values into a PortfolioPositionStats record. Extending
 * Lambda with 113 makes the object report that arity, and FunctionN lets callers invoke it with a
 * single vararg array. invoke validates the count, casts each slot and calls create, which hands
 * the values to the constructor in the same order. The object keeps no state between calls. Its
 * slot types match FirstQuoteCalcStatsWithSymbolFactory position for position, so the same
 * 113-value array is accepted by both.
 */
package app.rows

import app.di.Money
import kotlin.jvm.functions.FunctionN
import app.portfolio3.PortfolioPositionStats
import kotlin.jvm.internal.Lambda

// Generated record factory
object PortfolioPositionStatsFactory : Lambda<Any?>(113), FunctionN<Any?> {
  /**
   * Builds PortfolioPositionStats from 113 positional values, forwarded in the same order. Most
   * slots are nullable and are passed through unchanged with no defaults or checks. Adding,
   * removing or reordering a field of PortfolioPositionStats requires the same change here, in the
   * cast list in invoke, and in the count of 113 used both in the supertype call and in the size
   * check.
   */
  fun create(field0: String, field1: String, field2: Long, field3: String, field4: String?,
      field5: String, field6: String?, field7: Boolean, field8: Long, field9: String?,
      field10: Long, field11: Boolean, field12: String, field13: String?, field14: String?,
      field15: String?, field16: String?, field17: String?, field18: Money, field19: Money,
      field20: Money, field21: Money, field22: Money, field23: Money, field24: Money,
      field25: Money, field26: Money, field27: Money, field28: Money, field29: Money,
      field30: Money, field31: Money, field32: Money, field33: Money, field34: Money,
      field35: Money, field36: Money, field37: Money, field38: Money, field39: Money,
      field40: Money, field41: Money, field42: Money, field43: Money, field44: Money,
      field45: Money, field46: Money, field47: Money, field48: Money, field49: Money,
      field50: Long, field51: Long, field52: Money, field53: Money, field54: Money,
      field55: Money, field56: Money, field57: Money, field58: Money, field59: Money,
      field60: Money, field61: Money, field62: String?, field63: Money, field64: Money,
      field65: String, field66: String?, field67: String?, field68: String?, field69: String?,
      field70: Money?, field71: Long?, field72: Money?, field73: Money?, field74: Money?,
      field75: Long?, field76: Money?, field77: Money?, field78: Money?, field79: Money?,
      field80: Money?, field81: Money?, field82: Money?, field83: Money?, field84: Money?,
      field85: Money?, field86: Money?, field87: Money?, field88: Money?, field89: Money?,
      field90: Money?, field91: Money?, field92: Money?, field93: Money?, field94: Money?,
      field95: Money?, field96: Money?, field97: Money?, field98: Money?, field99: Money?,
      field100: Money?, field101: Money?, field102: Money?, field103: Money?, field104: Long?,
      field105: Long?, field106: Money?, field107: Money?, field108: Money?, field109: Money?,
      field110: Money?, field111: Money?, field112: Money?): PortfolioPositionStats = PortfolioPositionStats(
      field0, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11,
      field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22,
      field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field33,
      field34, field35, field36, field37, field38, field39, field40, field41, field42, field43, field44,
      field45, field46, field47, field48, field49, field50, field51, field52, field53, field54, field55,
      field56, field57, field58, field59, field60, field61, field62, field63, field64, field65, field66,
      field67, field68, field69, field70, field71, field72, field73, field74, field75, field76, field77,
      field78, field79, field80, field81, field82, field83, field84, field85, field86, field87, field88,
      field89, field90, field91, field92, field93, field94, field95, field96, field97, field98, field99,
      field100, field101, field102, field103, field104, field105, field106, field107, field108, field109,
      field110, field111, field112
    )

  /**
   * Untyped entry point that unpacks the array by position into create. The order of args must
   * follow create's parameter order one for one. Casts run left to right, so the first slot with a
   * mismatched type throws ClassCastException and no record is built. Slots 7 and 11 take a
   * non-null Boolean, so a null in either of them fails as well.
   */
  override fun invoke(vararg args: Any?): Any? {
    // The count must match the 113 parameters of create exactly, and the argument passed to the
    // supertype constructor must agree with it. Without this check, a short array would fail later
    // with ArrayIndexOutOfBoundsException instead of a clear message, and extra trailing values
    // would be silently dropped.
    if (args.size != 113) {
      // The message states only the expected count, so a caller tracing a mismatch has to log
      // args.size itself. With 112 values, the call fails here before args[0] is cast, and no part
      // of a record exists yet.
      throw IllegalArgumentException("Expected 113 arguments")
    }
    // Primitive slots (2, 8, 10, 50, 51) go through Number so that an Int, Short or Long argument
    // is accepted and widened to Long; a null there throws NullPointerException rather than
    // defaulting to zero. Slots 71, 75, 104 and 105 are cast straight to Long?, so they accept
    // null but reject a boxed Int with ClassCastException, which makes them stricter than the
    // non-null Long slots.
    return create(
          args[0] as String,
          args[1] as String,
          (args[2] as Number).toLong(),
          args[3] as String,
          args[4] as String?,
          args[5] as String,
          args[6] as String?,
          args[7] as Boolean,
          (args[8] as Number).toLong(),
          args[9] as String?,
          (args[10] as Number).toLong(),
          args[11] as Boolean,
          args[12] as String,
          args[13] as String?,
          args[14] as String?,
          args[15] as String?,
          args[16] as String?,
          args[17] as String?,
          args[18] as Money,
          args[19] as Money,
          args[20] as Money,
          args[21] as Money,
          args[22] as Money,
          args[23] as Money,
          args[24] as Money,
          args[25] as Money,
          args[26] as Money,
          args[27] as Money,
          args[28] as Money,
          args[29] as Money,
          args[30] as Money,
          args[31] as Money,
          args[32] as Money,
          args[33] as Money,
          args[34] as Money,
          args[35] as Money,
          args[36] as Money,
          args[37] as Money,
          args[38] as Money,
          args[39] as Money,
          args[40] as Money,
          args[41] as Money,
          args[42] as Money,
          args[43] as Money,
          args[44] as Money,
          args[45] as Money,
          args[46] as Money,
          args[47] as Money,
          args[48] as Money,
          args[49] as Money,
          (args[50] as Number).toLong(),
          (args[51] as Number).toLong(),
          args[52] as Money,
          args[53] as Money,
          args[54] as Money,
          args[55] as Money,
          args[56] as Money,
          args[57] as Money,
          args[58] as Money,
          args[59] as Money,
          args[60] as Money,
          args[61] as Money,
          args[62] as String?,
          args[63] as Money,
          args[64] as Money,
          args[65] as String,
          args[66] as String?,
          args[67] as String?,
          args[68] as String?,
          args[69] as String?,
          args[70] as Money?,
          args[71] as Long?,
          args[72] as Money?,
          args[73] as Money?,
          args[74] as Money?,
          args[75] as Long?,
          args[76] as Money?,
          args[77] as Money?,
          args[78] as Money?,
          args[79] as Money?,
          args[80] as Money?,
          args[81] as Money?,
          args[82] as Money?,
          args[83] as Money?,
          args[84] as Money?,
          args[85] as Money?,
          args[86] as Money?,
          args[87] as Money?,
          args[88] as Money?,
          args[89] as Money?,
          args[90] as Money?,
          args[91] as Money?,
          args[92] as Money?,
          args[93] as Money?,
          args[94] as Money?,
          args[95] as Money?,
          args[96] as Money?,
          args[97] as Money?,
          args[98] as Money?,
          args[99] as Money?,
          args[100] as Money?,
          args[101] as Money?,
          args[102] as Money?,
          args[103] as Money?,
          args[104] as Long?,
          args[105] as Long?,
          args[106] as Money?,
          args[107] as Money?,
          args[108] as Money?,
          args[109] as Money?,
          args[110] as Money?,
          args[111] as Money?,
          args[112] as Money?
      )
  }
}
