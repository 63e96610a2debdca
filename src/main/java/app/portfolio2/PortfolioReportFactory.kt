/*
 * Builds a request describing a portfolio summary PDF, computed synchronously when the returned
 * Single is subscribed. It first gathers quotes and their transactions from every container not
 * excluded from totals. These feed an allocation analyzer and then become four outputs: formatted
 * summary figures, pie-chart allocation slices, historical points and one row per held symbol. The
 * quote list, trade list and uid set filled by the first loop are read by every later step.
 */
package app.portfolio2

import android.text.format.DateUtils
import app.portfolio.calc.createInput
import app.di.MoneyFormat
import app.di.RemoteConfig
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio3.CalcRow as QuoteHst
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import app.portfolio4.Quote
import app.portfolio6.AllocationAnalyzer
import app.portfolio6.CategorizedPieEntry
import app.portfolio6.ChartRange
import app.portfolio6.PeriodStartUtils
import portfolio2.getAllContainers
import app.quoteform.CurrencyResolver
import app.quoteform.PositionFormatter
import app.quoteform.HoldingRules
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.singleFromFunction
import app.support.DateFormatter
import app.di.Money
import app.portfolio4.Transaction as Trade
import transactions.TransactionQueries
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.portfolio5.PortfolioRepository

class PortfolioReportFactory {
    fun create(
        configManager: ConfigManager,
        marketData: MarketDataSource,
        remoteConfig: RemoteConfig,
        stringProvider: StringProvider,
        prefs: AppPreferences,
        reportTitle: String
    ): Single<SharedSummaryPDFRequest> =
        singleFromFunction {
            val host = configManager.getConfig()
            val comp = marketData.host.dataStore
            val input = createInput(marketData)
            val a = ArrayList<Quote>()
            val b = ArrayList<Trade>()
            val uids = hashSetOf<String>()

            val portfolioCalcContainer = getAllContainers(comp)
            for (pc in portfolioCalcContainer)
            {
                // Excluded containers contribute neither quotes nor a uid, so the per-symbol
                // totals computed later also ignore them.
                if (pc.excludeFromTotals) continue
                uids.add(pc.uid)
                val handles = PortfolioRepository.listHoldings(marketData,pc.uid)
                val c = ArrayList<Quote>()
                for (q in handles)
                {
                    // Cash holdings are dropped only while the debug flag is set; otherwise they
                    // count like any other holding.
                    if (HoldingRules.isCash(q) && prefs.isFlagSet(DebugFlag.CalcOmitCashFromTotals)){
                        continue
                    }
                    val t = TransactionQueries.forQuote(comp, q.uid)
                    // A holding with no transactions is left out of both the quote and trade
                    // lists.
                    if (t.isNotEmpty()) {
                        b.addAll(t)
                        c.add(q)
                    }
                }
                a.addAll(c)
            }

            val portfolioAnalyzer = AllocationAnalyzer(remoteConfig, prefs, marketData,
                a, b, input.principal, input.realizedGain)

            // The number of slices before grouping into others comes from a preference; the
            // remaining arguments are passed as fixed values.
            val categorizedPieChartData = portfolioAnalyzer.generateCategorizedPieChart(-1, listOf(), false, maxSize = prefs.getIntValue(DebugFlag.PieChartOthersThresholdNumber))

            var reportHomeCurrency = getHomeCurrency(prefs)
            // Worked cases: "Default" with a first quote in EUR becomes EUR; "Default" with no
            // quotes becomes USD; a two-letter value with no quotes is kept unchanged, since only
            // "Default" is replaced.
            if (reportHomeCurrency == "Default" || reportHomeCurrency.length != 3)
            {
                a.firstOrNull()?.currency?.let {
                        useThisCurrency -> reportHomeCurrency = useThisCurrency
                }
                if (reportHomeCurrency == "Default")
                        reportHomeCurrency = "USD"
            }

            // The generation timestamp is formatted with the US locale, so it reads the same
            // whatever the device language.
            val pdfRequestMeta = SharedSummaryPDFRequestMeta(reportHomeCurrency, getHoldingsPrecision(prefs), SimpleDateFormat("yyyy-MM-dd HH:mm zzz", Locale.US).format(Date()), getCalcYtdBeginsOnText(prefs))
            // Placeholder shown for any return figure the analyzer cannot supply.
            val empty: String = stringProvider.formatKey(StringResource.portfolio_outOfBounds)
            val summary : SharedSummaryPDFRequestDataSummary

            // Each return field falls back to the placeholder when either the results or that
            // field is null; getAnnualizedResults is called once per field rather than cached.
            summary = SharedSummaryPDFRequestDataSummary(
               portfolioAnalyzer.getAnnualizedResults()?.annualized?.let { MoneyFormat.formatPercent(it) } ?: empty,
               portfolioAnalyzer.getAnnualizedResults()?.unannualized?.let { MoneyFormat.formatPercent(it)} ?: empty,
                portfolioAnalyzer.getAnnualizedResults()?.unannualized2Y?.let { MoneyFormat.formatPercent(it) } ?: empty,
                portfolioAnalyzer.getAnnualizedResults()?.unannualized5Y?.let { MoneyFormat.formatPercent(it) } ?: empty,
                portfolioAnalyzer.getAnnualizedResults()?.unannualized10Y?.let { MoneyFormat.formatPercent(it) } ?: empty,
                PositionFormatter.formatExposure(input,host,prefs,false),
                PositionFormatter.formatNetValue(input,  host, prefs, false),
                PositionFormatter.formatRealizedGain(input,host,prefs, false),
                PositionFormatter.formatTaxLot(input, false),
                PositionFormatter.formatCostDifference(input,host,prefs,false),
                PositionFormatter.formatUnrealizedCost(input, host,prefs, false),
                PositionFormatter.formatIncomeAmount(input,host,prefs, false, false),
                PositionFormatter.formatPercentValue(input,false),
                PositionFormatter.formatDisplayValueDetailed(input,host,prefs, false, false),
                PositionFormatter.formatRowValueDetailed(input,host,prefs, false, false),
                PositionFormatter.formatValueChange(input,host,prefs, false),
                PositionFormatter.formatAmount(input,false),
                PositionFormatter.formatMarketDelta(input, host, prefs, false),
                PositionFormatter.formatCurrentValue(input, host, prefs,false),
                PositionFormatter.formatGainValue(input, host, prefs,false),
                ""
                )

            val allocation = ArrayList<SharedSummaryPDFRequestAllocationSlice>()
                // Only the first data series is used, and the unchecked cast means a series of
                // another element type fails when its entries are read.
                @Suppress("UNCHECKED_CAST") val pieEntries = categorizedPieChartData.points.first() as List<CategorizedPieEntry>
                val totalValue = pieEntries.sumOf { it.value }
                @Suppress("UNCHECKED_CAST") val colors = ColorPalette.INSTANCE.colors as List<SharedColor>
                pieEntries.forEachIndexed { index, entry ->
                    val percentageOfMax = 100 * (entry.value / totalValue)
                    val legendText = MoneyFormat.formatPercent(Money(percentageOfMax), false)
                    // Colours repeat once the palette runs out: with five colours, index 7 takes
                    // colour 2.
                    val legendColor = colors[index.mod(colors.size)]
                    val slice = SharedSummaryPDFRequestAllocationSlice(legendColor, entry.title, legendText, percentageOfMax.toFloat())
                    allocation.add(slice)
                }

            // The start of the MAX range, in milliseconds, divided by the day length gives the
            // first day number to fetch historicals from.
            val h: List<QuoteHst> = comp.config.selectOverviewHistoricals((PeriodStartUtils.periodStartDefault(ChartRange.MAX, host) / DateUtils.DAY_IN_MILLIS).toLong()).executeAsList()

            val historical = ArrayList<HistoricalPoint>()
            // Day numbers are multiplied by 86400 to give seconds since the epoch for each point.
            h.forEach{
                        hst ->
                        historical.add(HistoricalPoint(hst.daysSinceEpoch * 86400L, hst.calcValue.toDouble(), hst.calcOverallReturn.toDouble()))
                    }

            // data holding
            val holdings = ArrayList<SharedSummaryPDFRequestHolding>()
            // Zero-share quotes are dropped and duplicates collapse to the first quote per symbol.
            // Each symbol's totals are recomputed across all included containers, and rows are
            // sorted by principal, largest first.
            a.filterNot { it.calcSharesOwned.isZero() }
                .distinctBy { it.symbol }
                .map { holding ->
                    val c = CurrencyResolver.calculate(holding.symbol, comp, prefs, uids)
                    // A missing name is kept as null here and becomes an empty string in the row.
                    PortfolioSummary(totals = c, name = holding.name, symbol = holding.symbol)
                }
                .sortedByDescending { it.totals.principal }
                .forEach { sharedQuote ->
                    val slice = SharedSummaryPDFRequestHolding(sharedQuote.symbol,
                        sharedQuote.name ?: "",
                        PositionFormatter.formatDisplayValue(sharedQuote.totals, host, prefs, false),
                        PositionFormatter.formatTotalValue(sharedQuote.totals, prefs)
                                + " @ " + PositionFormatter.formatPriceLabel(sharedQuote.totals, host, prefs, false)
                        ,
                        PositionFormatter.formatIncomeAmount(sharedQuote.totals,host, prefs, false,false),
                        PositionFormatter.formatPercentValue(sharedQuote.totals,false),
                        PositionFormatter.formatValueChange(sharedQuote.totals,host, prefs, false),
                        PositionFormatter.formatAmount(sharedQuote.totals,false),
                        PositionFormatter.formatExposure(sharedQuote.totals,host, prefs, false),
                        PositionFormatter.formatRealizedGain(sharedQuote.totals,host, prefs, false),
                        PositionFormatter.formatTaxLot(sharedQuote.totals,false)
                    )
                    holdings.add(slice)
                }

            // The file name carries the current date in yyyy-MM-dd form, so two reports made on
            // the same day get the same name.
            val filename = "MSP-PortfolioReport-" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".pdf"
            val path = DateFormatter.format(System.currentTimeMillis())
            // The first argument counts every gathered quote, including zero-share and duplicate
            // ones, so it can exceed the number of holding rows.
            val n = SharedSummaryPDFRequest(
                a.size, reportTitle, filename, "PortfolioReports",
                pdfRequestMeta,
                path,
                summary,
                historical,
                allocation,
                categorizedPieChartData.scale,
                holdings)
                     n
                }
}

/** A holding's totals across the included portfolios, with its name and symbol. */
private class PortfolioSummary(val totals: PortfolioCalcContainer, val name: String?, val symbol: String)

/**
 * Private shorthand that forwards to getAnnualizedReturns.
 */
private fun AllocationAnalyzer.getAnnualizedResults() = getAnnualizedReturns()
