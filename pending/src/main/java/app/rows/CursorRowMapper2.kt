/*
 * Turns the row a SqlCursor currently points at into whatever object the supplied rowFunction
 * builds from that row's column values. Every column is read by a fixed index from 0 through 112,
 * and text and integer columns are passed through unchanged. Columns 7 and 11 become Booleans.
 * Most REAL columns are decoded by per-column adapters, from mainTableAdapter for indices 18 to 64
 * and from joinedTableAdapter from index 70 on. The values then go to rowFunction by position, so
 * the column order, the reads below and rowFunction's parameters must all line up. The mapper
 * keeps no per-row state of its own, so the caller advances the cursor and calls invoke once per
 * row.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * Being a Function1 over SqlCursor, an instance can be handed to code that expects a cursor-to-row
 * mapper. rowFunction is a FunctionN, which takes its arguments as one vararg list, so it is not
 * capped at the 22 parameters of the numbered Kotlin function types.
 */
internal class CursorRowMapper2(
    private val rowFunction: FunctionN<Any?>,
    private val queries: QuoteQueries
) : Function1<SqlCursor, Any?> {
  /**
   * Reads only the current row and never moves the cursor. Each getter takes a column index, so if
   * the query's SELECT list is reordered or a column is added, a value lands in the wrong variable
   * or the cursor is asked for the wrong type at that index.
   */
  override fun invoke(cursor: SqlCursor): Any? {
    // Text columns such as this one are kept as the nullable String the cursor returns and are
    // passed on without any check.
    val posName = cursor.getString(0)
    val posCategory = cursor.getString(1)
    val posDefault = cursor.getLong(2)
    val supplier = cursor.getString(3)
    val supplier_notice = cursor.getString(4)
    val supplier_stipulation = cursor.getString(5)
    val quote_stipulation = cursor.getString(6)
    // The !! throws a NullPointerException if column 7 is NULL. Any stored value other than 1 maps
    // to false, so 0 gives false and 2 also gives false.
    val active = cursor.getLong(7)!! == 1L
    val format = cursor.getLong(8)
    val S名 = cursor.getString(9)
    val S符号 = cursor.getLong(10)
    // Column 11 follows the same rule as column 7: NULL throws, 1 gives true and every other
    // number gives false.
    val P圖檔 = cursor.getLong(11)!! == 1L
    val R材質 = cursor.getString(12)
    val T說明 = cursor.getString(13)
    val U工時秒 = cursor.getString(14)
    val H相關檔案 = cursor.getString(15)
    val H相關網頁 = cursor.getString(16)
    val V備註 = cursor.getString(17)
    // From here to index 64, each REAL value goes to the adapter named after its column on
    // mainTableAdapter, and that adapter's decode decides the resulting Kotlin type. Swapping two
    // adapters would decode a column with the other column's conversion.
    val A固定成本 = 
        queries.database.mainTableAdapter.A固定成本Adapter.decode(cursor.getDouble(18))
    val B變動成本 = 
        queries.database.mainTableAdapter.B變動成本Adapter.decode(cursor.getDouble(19))
    val C新台幣報價 = 
        queries.database.mainTableAdapter.C新台幣報價Adapter.decode(cursor.getDouble(20))
    val D外幣報價 = 
        queries.database.mainTableAdapter.D外幣報價Adapter.decode(cursor.getDouble(21))
    val E參考報價 = 
        queries.database.mainTableAdapter.E參考報價Adapter.decode(cursor.getDouble(22))
    val F總預算 = 
        queries.database.mainTableAdapter.F總預算Adapter.decode(cursor.getDouble(23))
    val a類別分類編號 = 
        queries.database.mainTableAdapter.a類別分類編號Adapter.decode(cursor.getDouble(24))
    val b產品編號 = 
        queries.database.mainTableAdapter.b產品編號Adapter.decode(cursor.getDouble(25))
    val c零件編號 = 
        queries.database.mainTableAdapter.c零件編號Adapter.decode(cursor.getDouble(26))
    val d零件編號P = 
        queries.database.mainTableAdapter.d零件編號PAdapter.decode(cursor.getDouble(27))
    val e備註 = 
        queries.database.mainTableAdapter.e備註Adapter.decode(cursor.getDouble(28))
    val f連接鏈接 = 
        queries.database.mainTableAdapter.f連接鏈接Adapter.decode(cursor.getDouble(29))
    val g數量 = 
        queries.database.mainTableAdapter.g數量Adapter.decode(cursor.getDouble(30))
    val h單位 = 
        queries.database.mainTableAdapter.h單位Adapter.decode(cursor.getDouble(31))
    val i庫存數 = 
        queries.database.mainTableAdapter.i庫存數Adapter.decode(cursor.getDouble(32))
    val j最小庫存數 = 
        queries.database.mainTableAdapter.j最小庫存數Adapter.decode(cursor.getDouble(33))
    val k最大庫存數 = 
        queries.database.mainTableAdapter.k最大庫存數Adapter.decode(cursor.getDouble(34))
    val l安全庫存數 = 
        queries.database.mainTableAdapter.l安全庫存數Adapter.decode(cursor.getDouble(35))
    val M不良品數 = 
        queries.database.mainTableAdapter.M不良品數Adapter.decode(cursor.getDouble(36))
    val N保養次數 = 
        queries.database.mainTableAdapter.N保養次數Adapter.decode(cursor.getDouble(37))
    val O維修次數 = 
        queries.database.mainTableAdapter.O維修次數Adapter.decode(cursor.getDouble(38))
    val P故障率 = 
        queries.database.mainTableAdapter.P故障率Adapter.decode(cursor.getDouble(39))
    val T總使用時數 = 
        queries.database.mainTableAdapter.T總使用時數Adapter.decode(cursor.getDouble(40))
    val U本次使用時數 = 
        queries.database.mainTableAdapter.U本次使用時數Adapter.decode(cursor.getDouble(41))
    val V壽命週期 = 
        queries.database.mainTableAdapter.V壽命週期Adapter.decode(cursor.getDouble(42))
    val W壽命剩餘 = 
        queries.database.mainTableAdapter.W壽命剩餘Adapter.decode(cursor.getDouble(43))
    val k單價 = 
        queries.database.mainTableAdapter.k單價Adapter.decode(cursor.getDouble(44))
    val l總價 = 
        queries.database.mainTableAdapter.l總價Adapter.decode(cursor.getDouble(45))
    val m進貨數量 = 
        queries.database.mainTableAdapter.m進貨數量Adapter.decode(cursor.getDouble(46))
    val n出貨數量 = 
        queries.database.mainTableAdapter.n出貨數量Adapter.decode(cursor.getDouble(47))
    val o重量 = 
        queries.database.mainTableAdapter.o重量Adapter.decode(cursor.getDouble(48))
    val p單位 = 
        queries.database.mainTableAdapter.p單位Adapter.decode(cursor.getDouble(49))
    // Columns 50 and 51 are read as raw Longs with no adapter, even though they sit among adapted
    // REAL columns. The index sequence still runs on without a gap.
    val q複製產生 = cursor.getLong(50)
    val r儲存日期 = cursor.getLong(51)
    val R公尺數長度 = 
        queries.database.mainTableAdapter.R公尺數長度Adapter.decode(cursor.getDouble(52))
    val Q公分數長度 = 
        queries.database.mainTableAdapter.Q公分數長度Adapter.decode(cursor.getDouble(53))
    val s溫度攝氏 = 
        queries.database.mainTableAdapter.s溫度攝氏Adapter.decode(cursor.getDouble(54))
    val s溫度華氏 = 
        queries.database.mainTableAdapter.s溫度華氏Adapter.decode(cursor.getDouble(55))
    val a尺寸 = 
        queries.database.mainTableAdapter.a尺寸Adapter.decode(cursor.getDouble(56))
    val b電壓 = 
        queries.database.mainTableAdapter.b電壓Adapter.decode(cursor.getDouble(57))
    val c壓力 = 
        queries.database.mainTableAdapter.c壓力Adapter.decode(cursor.getDouble(58))
    val d功率 = 
        queries.database.mainTableAdapter.d功率Adapter.decode(cursor.getDouble(59))
    val HA管理 = 
        queries.database.mainTableAdapter.HA管理Adapter.decode(cursor.getDouble(60))
    val HB監視 = 
        queries.database.mainTableAdapter.HB監視Adapter.decode(cursor.getDouble(61))
    // Column 62 is plain text with no adapter, between the adapted columns 61 and 63.
    val 檢查狀況 = cursor.getString(62)
    val 其他狀況 = 
        queries.database.mainTableAdapter.其他狀況Adapter.decode(cursor.getDouble(63))
    val X行政管理 = 
        queries.database.mainTableAdapter.X行政管理Adapter.decode(cursor.getDouble(64))
    // Columns 65 to 69 are all plain text read directly. They are the last values before the reads
    // switch to joinedTableAdapter.
    val Y檢查 = cursor.getString(65)
    val y說明 = cursor.getString(66)
    val Z時程 = cursor.getString(67)
    val z時程 = cursor.getString(68)
    val Z時段 = cursor.getString(69)
    // The remaining adapted columns are nullable and stay null when the cursor holds no value.
    val F總預算金額 = cursor.getDouble(70)?.let {
        queries.database.joinedTableAdapter.F總預算金額Adapter.decode(it) }
    // Column 71 is a raw Long with no adapter, so NULL here is passed on as null.
    val S複製產生 = cursor.getLong(71)
    val a固定成本總數 = cursor.getDouble(72)?.let {
        queries.database.joinedTableAdapter.a固定成本總數Adapter.decode(it) }
    val b變動成本總數 = cursor.getDouble(73)?.let {
        queries.database.joinedTableAdapter.b變動成本總數Adapter.decode(it) }
    val C新台幣報價總額 = cursor.getDouble(74)?.let {
        queries.database.joinedTableAdapter.C新台幣報價總額Adapter.decode(it) }
    // Column 75 is another unadapted Long placed among the joinedTableAdapter columns.
    val D外幣報價編號 = cursor.getLong(75)
    val D報價百分比 = cursor.getDouble(76)?.let {
        queries.database.joinedTableAdapter.D報價百分比Adapter.decode(it) }
    val E進件百分比 = cursor.getDouble(77)?.let {
        queries.database.joinedTableAdapter.E進件百分比Adapter.decode(it) }
    val T尺寸 = cursor.getDouble(78)?.let {
        queries.database.joinedTableAdapter.T尺寸Adapter.decode(it) }
    val U容差 = cursor.getDouble(79)?.let {
        queries.database.joinedTableAdapter.U容差Adapter.decode(it) }
    val V長度 = cursor.getDouble(80)?.let {
        queries.database.joinedTableAdapter.V長度Adapter.decode(it) }
    val W重量 = cursor.getDouble(81)?.let {
        queries.database.joinedTableAdapter.W重量Adapter.decode(it) }
    val X面積 = cursor.getDouble(82)?.let {
        queries.database.joinedTableAdapter.X面積Adapter.decode(it) }
    val Y體積 = cursor.getDouble(83)?.let {
        queries.database.joinedTableAdapter.Y體積Adapter.decode(it) }
    val Z壓力 = cursor.getDouble(84)?.let {
        queries.database.joinedTableAdapter.Z壓力Adapter.decode(it) }
    val R溫度 = cursor.getDouble(85)?.let {
        queries.database.joinedTableAdapter.R溫度Adapter.decode(it) }
    val S時間 = cursor.getDouble(86)?.let {
        queries.database.joinedTableAdapter.S時間Adapter.decode(it) }
    val O功率 = cursor.getDouble(87)?.let {
        queries.database.joinedTableAdapter.O功率Adapter.decode(it) }
    val P電壓 = cursor.getDouble(88)?.let {
        queries.database.joinedTableAdapter.P電壓Adapter.decode(it) }
    val S速度 = cursor.getDouble(89)?.let {
        queries.database.joinedTableAdapter.S速度Adapter.decode(it) }
    val r速度 = cursor.getDouble(90)?.let {
        queries.database.joinedTableAdapter.r速度Adapter.decode(it) }
    val T硬度 = cursor.getDouble(91)?.let {
        queries.database.joinedTableAdapter.T硬度Adapter.decode(it) }
    val U表面處理 = cursor.getDouble(92)?.let {
        queries.database.joinedTableAdapter.U表面處理Adapter.decode(it) }
    val 顏色 = cursor.getDouble(93)?.let {
        queries.database.joinedTableAdapter.顏色Adapter.decode(it) }
    val V材料成份 = cursor.getDouble(94)?.let {
        queries.database.joinedTableAdapter.V材料成份Adapter.decode(it) }
    val X保存期限 = cursor.getDouble(95)?.let {
        queries.database.joinedTableAdapter.X保存期限Adapter.decode(it) }
    val Y環境適應性 = cursor.getDouble(96)?.let {
        queries.database.joinedTableAdapter.Y環境適應性Adapter.decode(it) }
    val Z使用限制 = cursor.getDouble(97)?.let {
        queries.database.joinedTableAdapter.Z使用限制Adapter.decode(it) }
    val Z資料來源 = cursor.getDouble(98)?.let {
        queries.database.joinedTableAdapter.Z資料來源Adapter.decode(it) }
    val y更新記錄 = cursor.getDouble(99)?.let {
        queries.database.joinedTableAdapter.y更新記錄Adapter.decode(it) }
    val DA方向 = cursor.getDouble(100)?.let {
        queries.database.joinedTableAdapter.DA方向Adapter.decode(it) }
    val DB位置 = cursor.getDouble(101)?.let {
        queries.database.joinedTableAdapter.DB位置Adapter.decode(it) }
    val DC卷取 = cursor.getDouble(102)?.let {
        queries.database.joinedTableAdapter.DC卷取Adapter.decode(it) }
    val C出貨 = cursor.getDouble(103)?.let {
        queries.database.joinedTableAdapter.C出貨Adapter.decode(it) }
    // Columns 104 and 105 are raw Longs. A new adapted column added near them needs its own index,
    // and every later index and argument has to shift with it.
    val B分類 = cursor.getLong(104)
    val A名稱 = cursor.getLong(105)
    // After the two raw Longs, the reads go back to the null-guarded joinedTableAdapter pattern
    // and continue through column 112.
    val C成本 = cursor.getDouble(106)?.let {
        queries.database.joinedTableAdapter.C成本Adapter.decode(it) }
    val D階及架構 = cursor.getDouble(107)?.let {
        queries.database.joinedTableAdapter.D階及架構Adapter.decode(it) }
    val B水平 = cursor.getDouble(108)?.let {
        queries.database.joinedTableAdapter.B水平Adapter.decode(it) }
    val A解像度 = cursor.getDouble(109)?.let {
        queries.database.joinedTableAdapter.A解像度Adapter.decode(it) }
    val C畫面 = cursor.getDouble(110)?.let {
        queries.database.joinedTableAdapter.C畫面Adapter.decode(it) }
    val b操作感 = cursor.getDouble(111)?.let {
        queries.database.joinedTableAdapter.b操作感Adapter.decode(it) }
    val a硬度分級 = cursor.getDouble(112)?.let {
        queries.database.joinedTableAdapter.a硬度分級Adapter.decode(it) }
    // The values from columns 0 through 112 are passed in exactly the order they were read.
    // rowFunction receives them as one argument list, so its parameters are matched by position
    // and not by name. A missing or reordered argument would assign a value to the wrong parameter
    // or fail to cast it.
    return rowFunction.invoke(posName, posCategory, posDefault, supplier, supplier_notice,
        supplier_stipulation, quote_stipulation, active, format, S名, S符号,
        P圖檔, R材質, T說明, U工時秒, H相關檔案,
        H相關網頁, V備註, A固定成本, B變動成本, C新台幣報價,
        D外幣報價, E參考報價, F總預算, a類別分類編號, b產品編號,
        c零件編號, d零件編號P, e備註, f連接鏈接, g數量, h單位,
        i庫存數, j最小庫存數, k最大庫存數, l安全庫存數, M不良品數,
        N保養次數, O維修次數, P故障率, T總使用時數, U本次使用時數,
        V壽命週期, W壽命剩餘, k單價, l總價, m進貨數量, n出貨數量,
        o重量, p單位, q複製產生, r儲存日期, R公尺數長度,
        Q公分數長度, s溫度攝氏, s溫度華氏, a尺寸, b電壓, c壓力,
        d功率, HA管理, HB監視, 檢查狀況, 其他狀況, X行政管理,
        Y檢查, y說明, Z時程, z時程, Z時段, F總預算金額,
        S複製產生, a固定成本總數, b變動成本總數, C新台幣報價總額,
        D外幣報價編號, D報價百分比, E進件百分比, T尺寸, U容差,
        V長度, W重量, X面積, Y體積, Z壓力, R溫度,
        S時間, O功率, P電壓, S速度, r速度, T硬度,
        U表面處理, 顏色, V材料成份, X保存期限, Y環境適應性,
        Z使用限制, Z資料來源, y更新記錄, DA方向, DB位置,
        DC卷取, C出貨, B分類, A名稱, C成本, D階及架構,
        B水平, A解像度, C畫面, b操作感, a硬度分級)
  }
}
