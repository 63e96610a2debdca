package app.portfolio2

import app.calc.createInput
import app.di.MoneyFormat
import app.di.RemoteConfig
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio3.QuoteHst
import app.portfolio4.PortfolioSummary
import app.portfolio4.Quote
import app.portfolio6.AllocationAnalyzer
import app.portfolio6.ChartRange
import app.portfolio6.periodStart
import app.db.batch.QueryHelper
import app.db.history.HistoryQueries
import app.quoteform.CurrencyResolver
import app.quoteform.PositionFormatter
import app.quoteform.isCash
import app.request.ApiRequest
import app.request.ResultFactory
import app.support.DateFormatter
import app.di.Money
import app.time.Clock
import app.trade.Trade
import app.trade.TradeHelpers
import app.portfolio5.PortfolioRepository

class PortfolioReportFactory {
    /**
     * Builds the PDF request from every container not excluded from totals.
     */
    fun create(
        configManager: ConfigManager,
        marketData: MarketDataSource,
        remoteConfig: RemoteConfig,
        stringProvider: StringProvider,
        prefs: AppPreferences,
        reportTitle: String
    ): ApiRequest<SharedSummaryPDFRequest> =
        ResultFactory.create {
            val host = configManager.config
            val comp = marketData.host.appComponent
            val input = marketData.createInput()
            // a collects the quotes and b their trades across the included containers.
            val a = ArrayList<Quote>()
            val b = ArrayList<Trade>()
            val uids = hashSetOf<String>()

            val portfolioCalcContainer = QueryHelper.getAllContainers(comp)
            for (pc in portfolioCalcContainer)
            {
                // Excluded containers add no holdings and no uid, so the per-symbol totals below
                // leave them out as well.
                if (pc.isExcludeFromTotals) continue
                uids.add(pc.uid)
                val handles = PortfolioRepository.listHoldings(marketData,pc.uid)
                val c = ArrayList<Quote>()
                for (q in handles)
                {
                    // Cash holdings are dropped only when this debug flag is set.
                    if (q.isCash() && prefs.isFlagSet(DebugFlag.CalcOmitCashFromTotals)){
                        continue
                    }
                    val t = TradeHelpers.queryTrades(comp,q.holdingId)
                    // A holding with no trades is left out of both lists.
                    if (t.isNotEmpty()) {
                        b.addAll(t)
                        c.add(q)
                    }
                }
                a.addAll(c)
            }

            val portfolioAnalyzer = AllocationAnalyzer(remoteConfig = remoteConfig, prefs = prefs, marketData = marketData,
                quotes = a, tlh = b, principal = input.principal, realizedProfit = input.realizedGain)

            val categorizedPieChartData = portfolioAnalyzer.generateCategorizedPieChart(width = -1, activeIndices = listOf(), inDollars = false, othersTotalCutOff = prefs.getIntValue(DebugFlag.PieChartOthersThresholdNumber))

            var reportHomeCurrency = getHomeCurrency(prefs)
            // A "Default" setting or any code not three letters long takes the first holding's
            // currency. With no holdings, only "Default" is replaced, and it becomes USD.
            if (reportHomeCurrency == "Default" || reportHomeCurrency.length != 3)
            {
                a.firstOrNull()?.currency?.let {
                        useThisCurrency -> reportHomeCurrency = useThisCurrency
                }
                if (reportHomeCurrency == "Default")
                        reportHomeCurrency = "USD"
            }

            val pdfRequestMeta = SharedSummaryPDFRequestMeta(currency = reportHomeCurrency,free =  getFree(prefs),period =  DateFormatter.formatPeriod(Clock.locale), startingYear =  getStartingYear(prefs))
            // Placeholder for each return figure the analyzer cannot supply.
            val empty: String = stringProvider.formatKey(StringResource.portfolio_outOfBounds)
            val summary : SharedSummaryPDFRequestDataSummary

            summary = SharedSummaryPDFRequestDataSummary(
               annualized  = portfolioAnalyzer.getAnnualizedResults()?.annualized?.let { MoneyFormat.formatPercent(it) } ?: empty,
               unannualized = portfolioAnalyzer.getAnnualizedResults()?.unannualized?.let { MoneyFormat.formatPercent(it)} ?: empty,
                unannualized2Y = portfolioAnalyzer.getAnnualizedResults()?.unannualized2Y?.let { MoneyFormat.formatPercent(it) } ?: empty,
                unannualized5Y = portfolioAnalyzer.getAnnualizedResults()?.unannualized5Y?.let { MoneyFormat.formatPercent(it) } ?: empty,
                unannualized10Y = portfolioAnalyzer.getAnnualizedResults()?.unannualized10Y?.let { MoneyFormat.formatPercent(it) } ?: empty,
                netValue = PositionFormatter.formatNetValue(input,  host, prefs, false),
                realizedGain = PositionFormatter.formatRealizedGain(input,host,prefs, false),
                unrealizedGain = PositionFormatter.formatUnrealizedCost(input, host,prefs, false),
                taxLot = PositionFormatter.formatTaxLot(position = input,shortForm = false),
                costDifference = PositionFormatter.formatCostDifference(input,host,prefs,false),
                exposure = PositionFormatter.formatExposure(input,host,prefs,false),
                incomeAmount = PositionFormatter.formatIncomeAmount(input,host,prefs, false, false),
                percentValue = PositionFormatter.formatPercentValue(input,false),
                displayValueDetailed = PositionFormatter.formatDisplayValueDetailed(input,host,prefs, false, false),
                rowValueDetailed = PositionFormatter.formatRowValueDetailed(input,host,prefs, false, false),
                valueChange = PositionFormatter.formatValueChange(input,host,prefs, false),
                amount = PositionFormatter.formatAmount(input,false),
                marketDelta = PositionFormatter.formatMarketDelta(input, host, prefs, false),
                currentValue = PositionFormatter.formatCurrentValue(input, host, prefs,false),
                gainValue = PositionFormatter.formatGainValue(input, host, prefs,false),
                interestAmount = ""
                )

            val allocation = ArrayList<SharedSummaryPDFRequestAllocationSlice>()
                // first() throws NoSuchElementException if the chart has no point series.
                val pieEntries = categorizedPieChartData.points.first()
                val totalValue = pieEntries.sumOf { it.value }
                val colors = ChartColors.palette
                pieEntries.forEachIndexed { index, entry ->
                    val percentageOfMax = 100 * (entry.value / totalValue)
                    val legendText = MoneyFormat.formatPercent(Money.fromDouble(percentageOfMax), false)
                    // Colors repeat once there are more slices than palette entries; with 8 colors
                    // the ninth slice reuses the first.
                    val legendColor = colors[index.mod(colors.size)]
                    // angle receives the percentage (0–100), not degrees.
                    val slice = SharedSummaryPDFRequestAllocationSlice(color = legendColor, label = entry.title,value = legendText, angle = percentageOfMax.toFloat())
                    allocation.add(slice)
                }

            // History is taken from the start of the MAX chart range onward.
            val h: List<QuoteHst> = HistoryQueries.listById(comp, DateFormatter.toEpochDay(ChartRange.MAX.periodStart(host)))

            val historical = ArrayList<HistoricalPoint>()
            h.forEach{
                        hst ->
                        historical.add(HistoricalPoint(epochSeconds =   hst.days * 86400L, value = hst.value.toDouble(), allTimeChange = hst.netAmount.toDouble()))
                    }

            // data holding
            val holdings = ArrayList<SharedSummaryPDFRequestHolding>()
            // Zero-amount quotes are dropped. A symbol held in several containers appears once,
            // with totals computed across all collected uids, and the largest principal comes
            // first.
            a.filterNot { it.netAmount.isZero() }
                .distinctBy { it.symbol }
                .map { holding ->
                    val c = CurrencyResolver.calculate(holding.symbol, comp, prefs, uids)
                    PortfolioSummary(totals = c, name = holding.name, symbol = holding.symbol)
                }
                .sortedByDescending { it.totals.principal }
                .forEach { sharedQuote ->
                    val slice = SharedSummaryPDFRequestHolding(symbol = sharedQuote.symbol,
                        name = sharedQuote.name ?: "",
                        displayValueDetailed = PositionFormatter.formatDisplayValue(sharedQuote.totals, host, prefs, false),
                        rowValueDetailed = PositionFormatter.formatTotalValue(sharedQuote.totals, prefs)
                                + " @ " + PositionFormatter.formatRateWithPrefix(sharedQuote.totals, host, prefs, false)
                        ,
                        incomeAmount = PositionFormatter.formatIncomeAmount(sharedQuote.totals,host, prefs, false,false),
                        percentValue = PositionFormatter.formatPercentValue(sharedQuote.totals,false),
                        valueChange = PositionFormatter.formatValueChange(sharedQuote.totals,host, prefs, false),
                        amount = PositionFormatter.formatAmount(sharedQuote.totals,false),
                        exposure =  PositionFormatter.formatNetValue(sharedQuote.totals,host, prefs, false),
                        realizedGain  = PositionFormatter.formatUnrealizedCost(sharedQuote.totals,host, prefs, false),
                        taxLot = PositionFormatter.formatTaxLot(sharedQuote.totals,false)
                    )
                    holdings.add(slice)
                }

            // Reports made under the same date stamp get the same file name.
            val filename = "MSP-PortfolioReport-" + DateFormatter.formatDateStamp(Clock.dateFormat) + ".pdf"
            val path = DateFormatter.formatFileDir(Clock.locale)
            val n = SharedSummaryPDFRequest(
                count = a.size, title = reportTitle, filename = filename, subdir = "PortfolioReports",
                meta = pdfRequestMeta,
                tmpdir = path,
                summary=summary,
                historical=historical,
                allocations = allocation,
                allocationScale = categorizedPieChartData.scale,
                holdings = holdings)
                     n
                }
}
