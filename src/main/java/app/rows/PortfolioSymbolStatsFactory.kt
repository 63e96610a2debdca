/*
 * Builds a PortfolioSymbolStats from one array of 113 positional values, for callers that hold the
 * factory as a generic FunctionN. invoke checks the count, reads each slot into a local and casts
 * it, and it calls create only once every cast has succeeded; create then passes the values to the
 * constructor in order. The position and first-quote factories take the same 113 slot types but
 * let many String and Money slots be null. This one makes every slot non-null except the Long?
 * slots 71, 75, 104 and 105, so an array that works for those factories can fail here on a null.
 */
package app.rows

import app.di.Money
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda
import app.portfolio3.PortfolioSymbolStats

/**
 * Adapts PortfolioSymbolStats construction to a call that takes one positional array. The 113
 * passed to Lambda matches the parameter count of create and the size checked in invoke. All three
 * must change together if a field is added or removed.
 */
internal object PortfolioSymbolStatsFactory : Lambda<Any?>(113), FunctionN<Any?> {
  /**
   * Passes every argument straight to the PortfolioSymbolStats constructor in the same order, with
   * no conversion or defaulting. Callers must keep the positional order exactly, because many
   * neighbouring parameters share a type and a swap still compiles.
   */
  public fun create(
    text0: String,
    text1: String,
    value2: Long,
    text3: String,
    text4: String,
    text5: String,
    text6: String,
    flag7: Boolean,
    value8: Long,
    text9: String,
    value10: Long,
    flag11: Boolean,
    text12: String,
    text13: String,
    text14: String,
    text15: String,
    text16: String,
    text17: String,
    amount18: Money,
    amount19: Money,
    amount20: Money,
    amount21: Money,
    amount22: Money,
    amount23: Money,
    amount24: Money,
    amount25: Money,
    amount26: Money,
    amount27: Money,
    amount28: Money,
    amount29: Money,
    amount30: Money,
    amount31: Money,
    amount32: Money,
    amount33: Money,
    amount34: Money,
    amount35: Money,
    amount36: Money,
    amount37: Money,
    amount38: Money,
    amount39: Money,
    amount40: Money,
    amount41: Money,
    amount42: Money,
    amount43: Money,
    amount44: Money,
    amount45: Money,
    amount46: Money,
    amount47: Money,
    amount48: Money,
    amount49: Money,
    value50: Long,
    value51: Long,
    amount52: Money,
    amount53: Money,
    amount54: Money,
    amount55: Money,
    amount56: Money,
    amount57: Money,
    amount58: Money,
    amount59: Money,
    amount60: Money,
    amount61: Money,
    text62: String,
    amount63: Money,
    amount64: Money,
    text65: String,
    text66: String,
    text67: String,
    text68: String,
    text69: String,
    amount70: Money,
    value71: Long?,
    amount72: Money,
    amount73: Money,
    amount74: Money,
    value75: Long?,
    amount76: Money,
    amount77: Money,
    amount78: Money,
    amount79: Money,
    amount80: Money,
    amount81: Money,
    amount82: Money,
    amount83: Money,
    amount84: Money,
    amount85: Money,
    amount86: Money,
    amount87: Money,
    amount88: Money,
    amount89: Money,
    amount90: Money,
    amount91: Money,
    amount92: Money,
    amount93: Money,
    amount94: Money,
    amount95: Money,
    amount96: Money,
    amount97: Money,
    amount98: Money,
    amount99: Money,
    amount100: Money,
    amount101: Money,
    amount102: Money,
    amount103: Money,
    value104: Long?,
    value105: Long?,
    amount106: Money,
    amount107: Money,
    amount108: Money,
    amount109: Money,
    amount110: Money,
    amount111: Money,
    amount112: Money
  ): PortfolioSymbolStats = PortfolioSymbolStats(
    text0, text1, value2, text3, text4, text5, text6, flag7, value8, text9,
    value10, flag11, text12, text13, text14, text15, text16, text17,
    amount18, amount19, amount20, amount21, amount22, amount23, amount24,
    amount25, amount26, amount27, amount28, amount29, amount30, amount31,
    amount32, amount33, amount34, amount35, amount36, amount37, amount38,
    amount39, amount40, amount41, amount42, amount43, amount44, amount45,
    amount46, amount47, amount48, amount49, value50, value51, amount52,
    amount53, amount54, amount55, amount56, amount57, amount58, amount59,
    amount60, amount61, text62, amount63, amount64, text65, text66, text67,
    text68, text69, amount70, value71, amount72, amount73, amount74, value75,
    amount76, amount77, amount78, amount79, amount80, amount81, amount82,
    amount83, amount84, amount85, amount86, amount87, amount88, amount89,
    amount90, amount91, amount92, amount93, amount94, amount95, amount96,
    amount97, amount98, amount99, amount100, amount101, amount102, amount103,
    value104, value105, amount106, amount107, amount108, amount109, amount110,
    amount111, amount112
  )

  // Unpacks the 113 positional arguments and forwards them to create().
  public override operator fun invoke(vararg args: Any?): Any? {
    // The argument count is checked before any element is read, so a short or long array fails
    // here with one clear message rather than with an index error or a silently ignored extra
    // value partway through the casts.
    if (args.count() != 113) throw IllegalArgumentException("Expected 113 arguments")
    // Each slot is read into a local and cast in its own statement, so the stack trace of a failed
    // cast identifies the exact slot that was wrong.
    val arg0 = args[0]
    // A non-null cast like this throws when the slot holds null or a value of another type. The
    // same holds for every String, Boolean, Money and Number slot below, so only the Long? slots
    // may carry null.
    val text0 = arg0 as String
    // Slots 0 and 1 are both non-null Strings, so values swapped between them pass both casts and
    // land in the wrong fields.
    val arg1 = args[1]
    // An empty string passes this cast; only null or a value of another type fails, and the text
    // itself is never checked.
    val text1 = arg1 as String
    val arg2 = args[2]
    // Numeric slots are cast to Number and not to Long, so a boxed Int, Short or Long is accepted.
    // toLong then widens it, for example Int 7 becomes 7L. A Double would be truncated toward
    // zero, for example 2.9 becomes 2L.
    val number2 = arg2 as Number
    // A Long passes through unchanged. A Float or Double follows Kotlin's conversion: NaN becomes
    // 0, and a value beyond the Long range saturates, so 1e19 becomes Long.MAX_VALUE.
    val value2 = number2.toLong()
    val arg3 = args[3]
    val text3 = arg3 as String
    val arg4 = args[4]
    // Slots 4, 6 and 9 are String? in the sibling factories but non-null here, so a null that
    // those factories accept fails at these casts.
    val text4 = arg4 as String
    val arg5 = args[5]
    val text5 = arg5 as String
    val arg6 = args[6]
    val text6 = arg6 as String
    val arg7 = args[7]
    // Boolean slots accept only an actual Boolean. A string such as "true" or a number fails the
    // cast instead of being interpreted.
    val flag7 = arg7 as Boolean
    val arg8 = args[8]
    val number8 = arg8 as Number
    // Slots 2, 8 and 10 all end as Long, so values swapped among them pass every cast and land in
    // the wrong fields.
    val value8 = number8.toLong()
    val arg9 = args[9]
    val text9 = arg9 as String
    val arg10 = args[10]
    val number10 = arg10 as Number
    val value10 = number10.toLong()
    val arg11 = args[11]
    // Slots 7 and 11 are the only Booleans, so a non-Boolean shifted into either of them by one
    // position fails here instead of passing silently.
    val flag11 = arg11 as Boolean
    val arg12 = args[12]
    val text12 = arg12 as String
    val arg13 = args[13]
    // Slots 13 through 17 are String? in the sibling factories; here each must hold a non-null
    // String.
    val text13 = arg13 as String
    val arg14 = args[14]
    val text14 = arg14 as String
    val arg15 = args[15]
    val text15 = arg15 as String
    val arg16 = args[16]
    val text16 = arg16 as String
    val arg17 = args[17]
    val text17 = arg17 as String
    val arg18 = args[18]
    // Money slots are cast directly, so the caller must supply the Money type itself rather than a
    // number or a string to be converted. The 32 slots from 18 through 49 are all Money and are
    // told apart only by position.
    val amount18 = arg18 as Money
    val arg19 = args[19]
    val amount19 = arg19 as Money
    val arg20 = args[20]
    val amount20 = arg20 as Money
    val arg21 = args[21]
    val amount21 = arg21 as Money
    val arg22 = args[22]
    val amount22 = arg22 as Money
    val arg23 = args[23]
    val amount23 = arg23 as Money
    val arg24 = args[24]
    val amount24 = arg24 as Money
    val arg25 = args[25]
    val amount25 = arg25 as Money
    val arg26 = args[26]
    val amount26 = arg26 as Money
    val arg27 = args[27]
    val amount27 = arg27 as Money
    val arg28 = args[28]
    val amount28 = arg28 as Money
    val arg29 = args[29]
    val amount29 = arg29 as Money
    val arg30 = args[30]
    val amount30 = arg30 as Money
    val arg31 = args[31]
    val amount31 = arg31 as Money
    val arg32 = args[32]
    val amount32 = arg32 as Money
    // No Money value is inspected or converted in this method; each instance reaches create
    // exactly as it was passed.
    val arg33 = args[33]
    val amount33 = arg33 as Money
    val arg34 = args[34]
    val amount34 = arg34 as Money
    val arg35 = args[35]
    val amount35 = arg35 as Money
    val arg36 = args[36]
    val amount36 = arg36 as Money
    val arg37 = args[37]
    val amount37 = arg37 as Money
    val arg38 = args[38]
    val amount38 = arg38 as Money
    val arg39 = args[39]
    val amount39 = arg39 as Money
    val arg40 = args[40]
    val amount40 = arg40 as Money
    val arg41 = args[41]
    val amount41 = arg41 as Money
    val arg42 = args[42]
    val amount42 = arg42 as Money
    val arg43 = args[43]
    val amount43 = arg43 as Money
    val arg44 = args[44]
    val amount44 = arg44 as Money
    val arg45 = args[45]
    val amount45 = arg45 as Money
    val arg46 = args[46]
    val amount46 = arg46 as Money
    val arg47 = args[47]
    val amount47 = arg47 as Money
    val arg48 = args[48]
    val amount48 = arg48 as Money
    val arg49 = args[49]
    val amount49 = arg49 as Money
    val arg50 = args[50]
    // These two numeric slots sit between runs of Money. They follow the same Number-to-Long
    // widening as slots 2, 8 and 10.
    val number50 = arg50 as Number
    // Slots 50 and 51 are both Long after widening, so a swap between them passes unnoticed.
    val value50 = number50.toLong()
    val arg51 = args[51]
    val number51 = arg51 as Number
    val value51 = number51.toLong()
    val arg52 = args[52]
    val amount52 = arg52 as Money
    val arg53 = args[53]
    val amount53 = arg53 as Money
    val arg54 = args[54]
    val amount54 = arg54 as Money
    val arg55 = args[55]
    val amount55 = arg55 as Money
    val arg56 = args[56]
    val amount56 = arg56 as Money
    val arg57 = args[57]
    val amount57 = arg57 as Money
    val arg58 = args[58]
    val amount58 = arg58 as Money
    val arg59 = args[59]
    val amount59 = arg59 as Money
    val arg60 = args[60]
    val amount60 = arg60 as Money
    val arg61 = args[61]
    val amount61 = arg61 as Money
    // As with slots 4, 6, 9 and 13 to 17, this slot is nullable in the sibling factories but not
    // here.
    val arg62 = args[62]
    // This single String slot interrupts the Money run from 52 through 64. A Money passed here by
    // shifting one position fails the cast at this index.
    val text62 = arg62 as String
    val arg63 = args[63]
    val amount63 = arg63 as Money
    val arg64 = args[64]
    val amount64 = arg64 as Money
    val arg65 = args[65]
    // Slots 65 through 69 are a run of five Strings; 66 to 69 are String? in the sibling factories
    // but must be non-null here.
    val text65 = arg65 as String
    val arg66 = args[66]
    val text66 = arg66 as String
    val arg67 = args[67]
    val text67 = arg67 as String
    val arg68 = args[68]
    val text68 = arg68 as String
    val arg69 = args[69]
    val text69 = arg69 as String
    val arg70 = args[70]
    // Slot 70 is Money? in the sibling factories; here a null fails the cast.
    val amount70 = arg70 as Money
    val arg71 = args[71]
    // This nullable slot allows null through unchanged. A non-null value must already be a boxed
    // Long. Unlike the Number slots, a boxed Int here fails the cast, so callers cannot pass the
    // same kind of value to both groups. This rule also applies to slots 75, 104 and 105.
    val value71 = arg71 as Long?
    val arg72 = args[72]
    // Slots 72 to 74 and 76 to 103 are Money? in the sibling factories but non-null Money here.
    val amount72 = arg72 as Money
    val arg73 = args[73]
    val amount73 = arg73 as Money
    val arg74 = args[74]
    val amount74 = arg74 as Money
    val arg75 = args[75]
    // This is another nullable Long slot with the same rule: null passes, and anything other than
    // a boxed Long fails.
    val value75 = arg75 as Long?
    val arg76 = args[76]
    // Slots 76 through 103 form the longest Money run, 28 values with no other type between them,
    // so a shift inside the run passes every cast in it.
    val amount76 = arg76 as Money
    val arg77 = args[77]
    val amount77 = arg77 as Money
    val arg78 = args[78]
    val amount78 = arg78 as Money
    val arg79 = args[79]
    val amount79 = arg79 as Money
    val arg80 = args[80]
    val amount80 = arg80 as Money
    val arg81 = args[81]
    val amount81 = arg81 as Money
    val arg82 = args[82]
    val amount82 = arg82 as Money
    val arg83 = args[83]
    val amount83 = arg83 as Money
    val arg84 = args[84]
    val amount84 = arg84 as Money
    val arg85 = args[85]
    val amount85 = arg85 as Money
    val arg86 = args[86]
    val amount86 = arg86 as Money
    val arg87 = args[87]
    val amount87 = arg87 as Money
    val arg88 = args[88]
    val amount88 = arg88 as Money
    val arg89 = args[89]
    val amount89 = arg89 as Money
    val arg90 = args[90]
    val amount90 = arg90 as Money
    val arg91 = args[91]
    val amount91 = arg91 as Money
    val arg92 = args[92]
    // A null anywhere in this run fails its cast; unlike slots 71 and 75 just before it, none of
    // these slots accepts null.
    val amount92 = arg92 as Money
    val arg93 = args[93]
    val amount93 = arg93 as Money
    val arg94 = args[94]
    val amount94 = arg94 as Money
    val arg95 = args[95]
    val amount95 = arg95 as Money
    val arg96 = args[96]
    val amount96 = arg96 as Money
    val arg97 = args[97]
    val amount97 = arg97 as Money
    val arg98 = args[98]
    val amount98 = arg98 as Money
    val arg99 = args[99]
    val amount99 = arg99 as Money
    val arg100 = args[100]
    val amount100 = arg100 as Money
    val arg101 = args[101]
    val amount101 = arg101 as Money
    val arg102 = args[102]
    val amount102 = arg102 as Money
    val arg103 = args[103]
    val amount103 = arg103 as Money
    val arg104 = args[104]
    // Slots 104 and 105 are both nullable Long, next to each other. A value meant for one can land
    // in the other without any type error.
    val value104 = arg104 as Long?
    val arg105 = args[105]
    val value105 = arg105 as Long?
    val arg106 = args[106]
    // The final seven slots, 106 through 112, are all Money. Each still needs a non-null value,
    // since no default is applied for a trailing argument that is absent or null.
    val amount106 = arg106 as Money
    // Slots 106 to 112 are Money? in the sibling factories but non-null Money here.
    val arg107 = args[107]
    val amount107 = arg107 as Money
    val arg108 = args[108]
    val amount108 = arg108 as Money
    val arg109 = args[109]
    val amount109 = arg109 as Money
    val arg110 = args[110]
    val amount110 = arg110 as Money
    val arg111 = args[111]
    val amount111 = arg111 as Money
    val arg112 = args[112]
    val amount112 = arg112 as Money
    // Every local now holds its declared type, so create itself casts nothing; any exception from
    // here on comes from create or the constructor it calls.
    val result = create(
      text0, text1, value2, text3, text4, text5, text6, flag7, value8, text9,
      value10, flag11, text12, text13, text14, text15, text16, text17,
      amount18, amount19, amount20, amount21, amount22, amount23, amount24,
      amount25, amount26, amount27, amount28, amount29, amount30, amount31,
      amount32, amount33, amount34, amount35, amount36, amount37, amount38,
      amount39, amount40, amount41, amount42, amount43, amount44, amount45,
      amount46, amount47, amount48, amount49, value50, value51, amount52,
      amount53, amount54, amount55, amount56, amount57, amount58, amount59,
      amount60, amount61, text62, amount63, amount64, text65, text66, text67,
      text68, text69, amount70, value71, amount72, amount73, amount74, value75,
      amount76, amount77, amount78, amount79, amount80, amount81, amount82,
      amount83, amount84, amount85, amount86, amount87, amount88, amount89,
      amount90, amount91, amount92, amount93, amount94, amount95, amount96,
      amount97, amount98, amount99, amount100, amount101, amount102, amount103,
      value104, value105, amount106, amount107, amount108, amount109, amount110,
      amount111, amount112
    )
    // The result is returned as Any?, but it is always a PortfolioSymbolStats whenever the casts
    // above succeed. No partial object is ever produced, because any failed cast throws before
    // create is called.
    return result
  }
}
