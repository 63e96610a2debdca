/*
 * Typed read and write helpers over AppPreferences, each keyed by a DebugFlag: readers turn a
 * stored integer or string into an enum, sort, date or number, and writers store the matching
 * settingsValue, type or encoded form back. Several enum readers fall back to a default when
 * fromType yields null, while getEnumSetting and getChartTypeDisplay throw instead. Sort readers
 * feed the matching option builders, which flatten a sort into a ColumnSort. The year-to-date
 * start is the one stateful path: getCalcYtdBeginsOnDate first migrates a legacy "MM/dd" string
 * through parseYtdBeginsOn and toCalcZoneSeconds into the integer day-of-year key, clears the
 * string, and then derives the date from that integer.
 */
@file:JvmName("PreferenceAccessorsKt")

package app.portfolio2

import alerts.AlertSort
import app.config.ConfigHolder
import app.portfolio6.ChangeMode
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange
import app.portfolio6.ChartType
import app.portfolio6.ColumnSort
import app.portfolio6.ColumnType
import app.portfolio6.HomeSection
import app.portfolio6.ListKind
import app.portfolio6.NameDisplay
import app.portfolio6.PortfolioSort
import app.portfolio6.PortfolioSortOrder
import app.portfolio6.PortfolioValueType
import app.portfolio6.SessionSnapshot
import app.portfolio6.SymbolNameType
import app.portfolio6.ChangeSortKt.isLatestSort
import app.portfolio6.ChangeSortKt.toAbsoluteSort
import app.portfolio6.DailyChangeSortUtils
import app.portfolio6.SortOrderHelper
import app.support.DateFormatter
import co.calderen.shared.data.remote.response.MspConfigResponse
import com.soywiz.klock.DateTime
import com.soywiz.klock.KlockLocale
import com.soywiz.klock.MonthSpan
import com.soywiz.klock.PatternDateFormat
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.days
import com.soywiz.klock.format
import logging.AppLogger

/**
 * When fromType gives null for the stored number, the default type is returned; the row title and
 * holding subtitle readers use the same fallback.
 */
fun getQuoteRowSubtitle(prefs: AppPreferences): NameDisplay {
        var value = NameDisplay.fromType(prefs.getCount(DebugFlag.QuoteRowSubtitle))
        return value ?: NameDisplay.getDefaultType()
    }

fun getQuoteRowTitle(prefs: AppPreferences): SymbolNameType {
        var value = SymbolNameType.fromType(prefs.getCount(DebugFlag.QuoteRowTitle))
        return value ?: SymbolNameType.default
    }

fun getQuotesPrecision(prefs: AppPreferences): Int {
        return prefs.getCount(DebugFlag.QuotesPrecision)
    }

/**
 * defaultSort is handed to getStringOrDefault as the fallback, and setQuotesSortOrder passes a
 * default of its own when writing, so callers read and write with the same default string.
 */
fun getQuotesSort(prefs: AppPreferences, defaultSort: String): SessionSnapshot {
        val settingsValue = prefs.getStringOrDefault(
            DebugFlag.QuotesSort, defaultSort
        )
        return SessionSnapshot.fromSettingsValue(settingsValue)
    }

/**
 * The description comes from the absolute variant of the stored sort, direction and absolute flag
 * are copied, and the last argument records whether it is the latest sort.
 */
fun getQuotesSortOption(prefs: AppPreferences, defaultSort: String): ColumnSort {
        val currentSort = getQuotesSort(prefs, defaultSort)
        return ColumnSort(
            toAbsoluteSort(currentSort).enumDescription,
            currentSort.ascending,
            currentSort.absolute,
            isLatestSort(currentSort)
        )
    }

/**
 * Passes the raw stored frequency through DateFormatter.toMillis, so the stored unit is whatever
 * that helper expects.
 */
fun getRefreshFrequencyMillis(prefs: AppPreferences): Long {
        return DateFormatter.toMillis(getRefreshFrequency(prefs))
    }

fun getRefreshFrequency(prefs: AppPreferences): Int {
        return prefs.getCount(DebugFlag.RefreshFrequency)
    }

fun getSelectedPortfolioUid(prefs: AppPreferences): String {
        return prefs.getString2(DebugFlag.SelectedPortfolioUid)
    }

/**
 * Shows the symbol only when the home currency is neither blank nor "Default" and the flag is on,
 * e.g. "USD" with the flag off gives false.
 */
fun isShowCurrencySymbol(prefs: AppPreferences): Boolean {
        val homeCurrency = prefs.getString2(DebugFlag.HomeCurrency)
        return (!homeCurrency.isBlank() && homeCurrency != "Default") &&
                prefs.isFlagSet(DebugFlag.ShowCurrencySymbol)
    }

fun getStartingHomeScreen(prefs: AppPreferences): HomeSection {
        return HomeSection.fromSettingsValue(prefs.getCount(DebugFlag.StartingHomeScreen))
    }

fun getStartingPortfolioScreen(prefs: AppPreferences): ListKind {
        return ListKind.fromSettingsValue(
            prefs.getCount(DebugFlag.StartingPortfolioScreen)
        )
    }

/**
 * If the stored integer under this key matches no ChartInterval, the !! throws a
 * NullPointerException; setEnumSettingValue writes the type number as a string under the same key.
 */
fun getEnumSetting(prefs: AppPreferences, intBase: DebugFlag): ChartInterval {
        val interval = prefs.getCount(intBase)
        return ChartInterval.fromType(interval)!!
    }

fun getTodayResetsAt(prefs: AppPreferences): Int {
        val resetsAt = prefs.getCount(DebugFlag.TodayResetsAt)
        return resetsAt
    }

/**
 * After any migration, reads the stored day-of-year N and returns this year's start plus N-1 days,
 * stepping back twelve months when N lies after today.
 */
fun getCalcYtdBeginsOnDate(prefs: AppPreferences): DateTime {
        val now = DateTime.now()
        val prefValue = prefs.getString2(DebugFlag.CalcYTDBeginsOn)
        if (prefValue.isNotEmpty()) {
            // Migrates the old "MM/dd" setting to a stored day of the year
            val num = parseYtdBeginsOn(prefValue).local
            // True when the legacy month/day falls on or before today, e.g. "03/15" on June 1, so
            // the current year is used; "09/01" on that day uses last year.
            val isNext = num.month < now.month || num.month == now.month && num.dayOfMonth <= now.dayOfMonth
            val seconds = DateTime(
                now.year.let { if (isNext) it else it - 1 },
                num.month,
                num.dayOfMonth
            )
            val calcDateTime = toCalcZoneSeconds(seconds).local.dayOfYear
            // The integer is written before the string is cleared, so the legacy value is dropped
            // only after its replacement is stored, and later calls skip this block.
            prefs.setCount(DebugFlag.CalcYTDBeginsOnInt, calcDateTime)
            prefs.setString(DebugFlag.CalcYTDBeginsOn, "")
        }
        val dayOfYear = prefs.getCount(DebugFlag.CalcYTDBeginsOnInt)
        val currentDayOfYear = now.dayOfYear
        // A start day still ahead this year means the period began last year
        if (dayOfYear > currentDayOfYear) {
            // Example: stored day 100 while today is day 50 gives this year's start plus 99 days,
            // minus twelve months.
            return now.startOfYear + (dayOfYear - 1).days - MonthSpan(12)
        }
        // Stored day 1 yields this year's start itself; day 32 yields start plus 31 days, February
        // 1.
        return now.startOfYear + (dayOfYear - 1).days
    }

fun getCalcYtdBeginsOnText(prefs: AppPreferences): String {
        val d1 = getCalcYtdBeginsOnDate(prefs)
        var temp = monthDayFormat.format(d1)
        return temp
    }

/**
 * Returns inverseColor when FontColorInverse is off and selectedColor when it is on;
 * selectInverseFontColor makes the opposite choice for the same flag.
 */
fun selectNormalFontColor(prefs: AppPreferences, selectedColor: PriceTone, inverseColor: PriceTone): PriceTone {
        if (!prefs.isFlagSet(DebugFlag.FontColorInverse)) {
            return inverseColor
        }
        return selectedColor
    }

/**
 * Treats the stored count as a percentage, e.g. 125 becomes a scale of 1.25.
 */
fun getFontScale(prefs: AppPreferences, intBase: DebugFlag): Float {
        val fontSizePercent = prefs.getCount(intBase)
        return fontSizePercent.toFloat() / 100
    }

/**
 * Subtracts the local offset read at call time, not the offset for the given date; with +2 hours,
 * 10:00 becomes 08:00.
 */
fun toCalcZoneSeconds(seconds: DateTime): DateTime {
    return seconds - DateTime.nowLocal().offset.time
}

/**
 * An unmatched stored type falls back to MAX here, whereas getChartRangeDisplay falls back to
 * ONE_DAY.
 */
fun getPortfolioChartRangeDisplay(prefs: AppPreferences): ChartRange {
        val type = prefs.getIntValue(DebugFlag.PortfolioChartRangeDisplay)
        val range = ChartRange.fromType(type)
        return range ?: ChartRange.MAX
    }

fun getPortfoliosSort(prefs: AppPreferences): PortfolioSort {
        val settingsValue = prefs.getString2(
            DebugFlag.PortfoliosSort
        )
        return PortfolioSort.fromSettingsValue(settingsValue)
    }

/**
 * Like the quote variant, but the description comes from SortOrderHelper.toBaseOrder and the
 * latest-sort flag is fixed to false.
 */
fun getPortfoliosSortOption(prefs: AppPreferences): ColumnSort {
        val sort = getPortfoliosSort(prefs)
        return ColumnSort(
            SortOrderHelper.toBaseOrder(sort).enumDescription,
            sort.ascending,
            sort.absolute,
            false
        )
    }

fun isCalcDividendsInTotals(prefs: AppPreferences): Boolean {
        return prefs.isFlagSet(DebugFlag.CalcDividendsInTotals)
    }

/**
 * Adds one to the current mode's value and stores, as a string under the same key, whatever
 * ChangeMode.fromValue returns for that number.
 */
fun advanceMiniModeDisplayType(prefs: AppPreferences) {
        val current = getMiniModeDisplayTypeSetting(prefs).value
        prefs.setString(
            DebugFlag.MiniModeDisplayTypeSetting,
            ChangeMode.fromValue(current + 1).value.toString()
        )
    }

fun selectInverseFontColor(prefs: AppPreferences, selectedColor: PriceTone, inverseColor: PriceTone): PriceTone {
        if (prefs.isFlagSet(DebugFlag.FontColorInverse)) {
            return inverseColor
        }
        return selectedColor
    }

fun getHistoricalChartDisplayMode(prefs: AppPreferences): PortfolioValueType {
        val settingsValue = prefs.getString2(
            DebugFlag.HistoricalChartDisplayMode
        )
        return PortfolioValueType.fromSettingsValue(settingsValue)
    }

fun getHoldingRowSubtitle(prefs: AppPreferences): ColumnType {
        val type = ColumnType.fromType(prefs.getCount(DebugFlag.HoldingRowSubtitle))
        return if (type != null) {
            type
        } else {
            ColumnType.default
        }
    }

fun getHoldingRowTitle(prefs: AppPreferences): SymbolNameType {
        val pref = prefs.getCount(DebugFlag.HoldingRowTitle)
        val holdingRowTitle = SymbolNameType.fromType(pref)
        return holdingRowTitle ?: SymbolNameType.default
    }

fun getHoldingsAveragePricePerSharePrecision(prefs: AppPreferences): Int {
        return prefs.getCount(DebugFlag.HoldingsAveragePricePerSharePrecision)
    }

fun getCalcHoldingsBasedOn(prefs: AppPreferences): QuotePriceSource {
        val value = prefs.getCount(DebugFlag.CalcHoldingsBasedOn)
        val calcHoldingsBasedOn = QuotePriceSource.fromSettingsValue(value)
        return calcHoldingsBasedOn
    }

fun getHoldingsPrecision(prefs: AppPreferences): Int {
        return prefs.getCount(DebugFlag.HoldingsPrecision)
    }

fun getHoldingsSharesPrecision(prefs: AppPreferences): Int {
        return prefs.getCount(DebugFlag.HoldingsSharesPrecision)
    }

fun getHoldingsSort(prefs: AppPreferences, defaultSort: String): PortfolioSortOrder {
        val settingsValue = prefs.getStringOrDefault(
            DebugFlag.HoldingsSort,
            defaultSort
        )
        return PortfolioSortOrder.fromSettingsValue(settingsValue)
    }

/**
 * Uses DailyChangeSortUtils.toDailySort for the description and a fixed false latest-sort flag.
 */
fun getHoldingsSortOption(prefs: AppPreferences, defaultSort: String): ColumnSort {
        val sort = getHoldingsSort(prefs, defaultSort)
        return ColumnSort(
            DailyChangeSortUtils.toDailySort(sort).enumDescription,
            sort.ascending,
            sort.absolute,
            false
        )
    }

fun getHomeCurrency(prefs: AppPreferences): String {
        return prefs.getString2(DebugFlag.HomeCurrency)
    }

fun getMenuPortfolioSort(prefs: AppPreferences): PortfolioSort {
        val settingsValue = prefs.getString2(
            DebugFlag.MenuPortfolioSort
        )
        return PortfolioSort.fromSettingsValue(settingsValue)
    }

fun getMiniModeDisplayTypeSetting(prefs: AppPreferences): ChangeMode {
        return ChangeMode.fromValue(
            prefs.getCount(DebugFlag.MiniModeDisplayTypeSetting)
        )
    }

/**
 * Returns null when the stored string is blank or decoding fails; any Throwable from decoding is
 * swallowed, and setServerConfig encodes with the same serializer and ConfigHolder.config.
 */
fun getServerConfig(prefs: AppPreferences, logger: AppLogger): MspConfigResponse? {
        var config: String = prefs.getString2(DebugFlag.ServerConfig)

        if (!config.isBlank()) {
            // A stored config that can't be decoded is ignored
            try {
                return ConfigHolder.config.decodeFromString(MspConfigResponse.serializer(), config)
            } catch (e: Throwable) {
            }
        }
        return null
    }

/**
 * Builds a date for the given month and day in the current local year and stores the value derived
 * from DateFormatter's end and start of that day under the key that getCalcYtdBeginsOnDate reads
 * as a day of the year.
 */
fun computeYtdBeginsOnInt(prefs: AppPreferences, month: Int, day: Int): Int {
        val seconds = DateTime(DateTime.nowLocal().yearInt, month, day)
        val startOfDay: Long = DateFormatter.startOfDay(seconds)
        val endOfDay: Long = DateFormatter.endOfDay(seconds)
        val dayOfYear = (endOfDay - startOfDay + 1).toInt()

        prefs.setCount(DebugFlag.CalcYTDBeginsOnInt, dayOfYear)
        return dayOfYear
    }

fun getQuoteDetailsTab(prefs: AppPreferences): ReportSection {
        return ReportSection.fromSettingsValue(
            prefs.getCount(DebugFlag.QuoteDetailsTab)
        )
    }

/**
 * Stores the sort's settingsValue together with defaultSort, mirroring the default that
 * getQuotesSort reads with.
 */
fun setQuotesSortOrder(prefs: AppPreferences, defaultSort: String, sort: SessionSnapshot) {
        prefs.setStringPair(
            DebugFlag.QuotesSort,
            sort.settingsValue,
            defaultSort
        )
    }

fun getAlertsSort(prefs: AppPreferences): AlertSort {
        val settingsValue = prefs.getString2(
            DebugFlag.AlertsSort
        )
        return AlertSort.fromSettingsValue(settingsValue)
    }

fun setAlertsSort(prefs: AppPreferences, alertSort: AlertSort) {
        prefs.setString(
            DebugFlag.AlertsSort,
            alertSort.settingsValue
        )
    }

/**
 * Product ids are checked with a leading "-", the same key form that setProductPurchased writes.
 */
fun isProductPurchased(prefs: AppPreferences, productId: String): Boolean {
        return prefs.matchesValue(DebugFlag.ProductPurchased, "-" + productId)
    }

fun getChartRangeDisplay(prefs: AppPreferences): ChartRange {
        val type = prefs.getIntValue(DebugFlag.ChartRangeDisplay)
        var result = ChartRange.fromType(type)
        if (result == null) result = ChartRange.ONE_DAY
        // A stored ONE_WEEK is reported as FIVE_DAYS; by this point a null from fromType has
        // already become ONE_DAY.
        if (result == ChartRange.ONE_WEEK) {
            result = ChartRange.FIVE_DAYS
        }
        return result
    }

fun setPortfolioChartRangeDisplay(prefs: AppPreferences, range: ChartRange) {
        prefs.setInt(DebugFlag.PortfolioChartRangeDisplay, range.type)
    }

/**
 * Throws a NullPointerException if the stored integer matches no ChartType.
 */
fun getChartTypeDisplay(prefs: AppPreferences): ChartType {
        val type = prefs.getIntValue(DebugFlag.ChartTypeDisplay)

        return ChartType.fromType(type)!!
    }

fun getDailyChangeColumnType(prefs: AppPreferences): PriceMode {
        val pref = prefs.getCount(DebugFlag.DailyChangeColumnType)
        val columnType = PriceMode.fromSettingsValue(pref)
        return columnType
    }

fun markFeatureDiscovered(prefs: AppPreferences, feature: DiscoveredFeature) {
        // Records the feature's prefsValue with the flag set to true; nothing here clears it
        // again.
        prefs.setStringWithFlag(
            DebugFlag.FeatureDiscovered,
            feature.prefsValue, true
        )
    }



fun setHistoricalChartDisplayMode(prefs: AppPreferences, historicalChartDisplayMode: PortfolioValueType) {
        prefs.setString(
            DebugFlag.HistoricalChartDisplayMode,
            historicalChartDisplayMode.settingsValue
        )
    }

fun setHoldingsSort(prefs: AppPreferences, defaultSort: String, sort: PortfolioSortOrder) {
        prefs.setStringPair(
            DebugFlag.HoldingsSort,
            sort.settingsValue,
            defaultSort
        )
    }

fun setPortfoliosSort(prefs: AppPreferences, sort: PortfolioSort) {
        prefs.setString(
            DebugFlag.PortfoliosSort,
            sort.settingsValue
        )
    }

fun setChartRangeDisplay(prefs: AppPreferences, range: ChartRange) {
        prefs.setInt(DebugFlag.ChartRangeDisplay, range.type)
    }

fun setChartTypeDisplay(prefs: AppPreferences, chartType: ChartType) {
        prefs.setInt(DebugFlag.ChartTypeDisplay, chartType.type)
    }

fun setServerConfig(prefs: AppPreferences, config: MspConfigResponse) {
        val encode = ConfigHolder.config.encodeToString(MspConfigResponse.serializer(), config)
        prefs.setString(DebugFlag.ServerConfig, encode)
    }

fun setProductPurchased(prefs: AppPreferences, productId: String, value: Boolean) {
        // Passes value with the "-" prefixed id, the same form isProductPurchased matches against.
        prefs.setStringWithFlag(
            DebugFlag.ProductPurchased, "-$productId", value
        )
    }

fun setDailyChangeColumnType(prefs: AppPreferences, columnType: PriceMode) {
        prefs.setString(DebugFlag.DailyChangeColumnType, columnType.settingsValue.toString())

    }

fun setEnumSettingValue(prefs: AppPreferences, intBase: DebugFlag, value: ChartInterval) {
        prefs.setString(intBase, value.type.toString())
    }
/**
 * Display format used by getCalcYtdBeginsOnText: month and day in the default locale, no year.
 */
private val monthDayFormat = PatternDateFormat("MM/dd", KlockLocale.default)

/**
 * Parsing format fixed to English, so parsing legacy values doesn't depend on the default locale.
 */
private val monthDayYearFormat = PatternDateFormat("MM/dd/yyyy", KlockLocale.English)

/**
 * Appends the previous year to the legacy text, e.g. "03/15" becomes "03/15/" plus last year, and
 * shifts the parsed date by toCalcZoneSeconds; a null parse or any exception yields the current
 * year's start, shifted the same way. getCalcYtdBeginsOnDate uses only its month and day.
 */
fun parseYtdBeginsOn(value: String): DateTime {

    val year = DateTime.nowLocal().yearInt - 1
    val text = value + "/" + year
    try {
        val date = monthDayYearFormat.tryParse(text, true)
        val seconds = date?.local
        if (seconds != null) return toCalcZoneSeconds(seconds)

    } catch (e: Throwable) {
    }
    return toCalcZoneSeconds(DateTime.now().startOfYear)

}
