/*
 * Turns a portfolio's quotes into sorted allocation items and builds pie chart series from them.
 * The constructor does all the work once: it computes annualized returns from oldest-first
 * transactions. Then, when the total value is non-zero, it merges quotes by key and looks up each
 * key's tag in every tag layer taken from the market data assets. It stores one item per key with
 * that key's share of the total. The chart method only reads the stored items, so with a zero
 * total every chart is built from an empty list.
 */
package app.portfolio6

import app.di.Money
import app.di.RemoteConfig
import app.di.isNullOrZero
import app.portfolio.MarketDataSource
import app.portfolio.lots.formatName
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio3.QuoteTagCategories
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.quoteform.HoldingRules
import app.quoteform.sortOldestFirst
import co.calderen.shared.data.local.models.raw.AllocationItem

/**
 * csvDateFormatMap maps a quote's fullName to a replacement key; a non-blank entry makes that text
 * both the grouping key and its own display name.
 */
open class AllocationAnalyzer(
    config: RemoteConfig,
    private val options: AppPreferences,
    marketData: MarketDataSource,
    quotes: List<Quote>,
    transactions: List<Transaction>,
    totalValue: Money,
    totalCost: Money,
    csvDateFormatMap: Map<String, String>? = null
) {

    /**
     * Filled only in init and returned as-is by getAllocationItems, so a caller that changes the
     * list also changes what later charts draw.
     */
    private val allocationItems = ArrayList<AllocationItem>()
    private val annualizedResults: AnnualizedResults?

    init {
        // Transactions are sorted oldest first before the returns calculation runs.
        val sortedTransactions = sortOldestFirst(transactions.toTypedArray())
        annualizedResults = ReturnHelpers.calculateFromList(
            sortedTransactions,
            config,
            options,
            totalValue,
            totalCost
        )

        // With a null or zero total no items are built, which also keeps the percent division
        // below from dividing by zero.
        if (!totalValue.isNullOrZero()) {
            // Parallel maps keyed by grouping key: symbols fixes which keys exist, exchangeCodeMap
            // holds each key's display name, names holds the currency taken from calcCurrency, and
            // transactionGuids holds the uids of the merged quotes.
            val symbols = HashSet<String>()
            val values = HashMap<String, Money>()
            val names = HashMap<String, String?>()
            val shares = HashMap<String, Money>()
            val portfolioCostPerShare = HashMap<String, Money>()
            val exchangeCodeMap = HashMap<String, String>()
            val transactionGuids = HashMap<String, HashSet<String>>()

            // Cash balances are left out only while the CalcOmitCashFromTotals debug flag is set;
            // totalValue is not adjusted here, so percents still use the total that was passed in.
            quotes.forEach { quote ->
                if (
                    HoldingRules.isCashBalance(quote) &&
                    options.isFlagSet(DebugFlag.CalcOmitCashFromTotals)
                ) return@forEach

                val csvExchangeCode = csvDateFormatMap?.get(quote.fullName)
                val symbol: String
                if (csvExchangeCode.isNullOrBlank()) {
                    symbol = quote.symbol
                    exchangeCodeMap[quote.symbol] = formatName(quote)
                } else {
                    symbol = csvExchangeCode
                    exchangeCodeMap[symbol] = symbol
                }

                if (!transactionGuids.containsKey(symbol)) {
                    transactionGuids[symbol] = HashSet()
                }
                // Each key has a set, so a uid seen twice is kept once.
                transactionGuids[symbol]?.add(quote.uid)

                // Quotes with the same key are merged: value and shares are added, cost per share is
                // averaged over the shares, and the last non-blank currency wins.
                if (symbols.contains(symbol)) {
                    // Merge quotes that share a symbol
                    values[symbol] = values[symbol]!!.add2(quote.marketValue)
                    shares[symbol] = shares[symbol]!!.add2(quote.shares)
                    // The old cost is weighted by the previous share count (new total minus this
                    // quote's shares) and this quote's cost by its own shares, and the sum is
                    // divided by the new total at scale 12. Example: 10 shares at 5, then 30 at 9,
                    // give (50 + 270) / 40 = 8.
                    portfolioCostPerShare[symbol] = portfolioCostPerShare[symbol]!!.multiply2(shares[symbol]!!.subtract2(quote.shares))
                        .add2(quote.costPerShare.multiply2(quote.shares)).divide2(shares[symbol]!!, 12)
                    if (!quote.calcCurrency.isNullOrBlank()) {
                        names[symbol] = quote.calcCurrency
                    }
                } else {
                    symbols.add(symbol)
                    names[symbol] = quote.calcCurrency
                    values[symbol] = quote.marketValue
                    shares[symbol] = quote.shares
                    portfolioCostPerShare[symbol] = quote.costPerShare
                }
            }

            // One symbol-to-tag map per tag layer
            val companyTags = ArrayList<HashMap<String, String>>()
            // Layer n's map collects the n-th tag of every asset. Indices arrive in order from 0,
            // so a new layer map is only ever added at the current end of the list. Blank tags are
            // not stored, which leaves that asset unmapped in that layer.
            marketData.getAllAssets().forEach { company ->
                val companyName = company.symbol
                company.tags.forEachIndexed { index, category ->
                    val tags: HashMap<String, String>
                    if (index < 0 || index >= companyTags.size) {
                        tags = HashMap()
                        companyTags.add(index, tags)
                    } else {
                        tags = companyTags[index]
                    }
                    if (!category.isBlank()) {
                        tags[companyName] = category
                    }
                }
            }

            allocationItems.clear()
            symbols.forEach { symbol ->
                val value = values[symbol]!!
                val name = names[symbol]
                val shareCount = shares[symbol]!!
                val costPerShare = portfolioCostPerShare[symbol]!!

                // Keys whose value is zero, or compares at or below Money.million(), get no item.
                if (value.isNullOrZero() || value.compareMoney(Money.million()) <= 0) return@forEach

                // Example: a value of 2,500 in a total of 10,000 gives 25.0.
                val percent = value.toDouble() / totalValue.toDouble() * 100
                val categoryTags = mutableListOf<String>()
                // Builds one tag per layer in layer order, so categoryTags[n] lines up with the
                // layer index the chart uses. The lookup tries the key, then its display name, and
                // stores an empty string when both miss.
                companyTags.forEach {
                    var tag = it[symbol]
                    if (tag.isNullOrBlank()) {
                        // find a match
                        val name2 = exchangeCodeMap[symbol]
                        if (name2.isNullOrBlank()) {
                            tag = ""
                        } else {
                            tag = it[name2]
                            if (tag.isNullOrBlank()) {
                                tag = ""
                            }
                        }
                    }
                    categoryTags.add(tag)
                }
                val displaySymbol = exchangeCodeMap[symbol]
                val uuids = transactionGuids[symbol]
                // Every key is given a display name above, so the key itself is only a fallback
                // here.
                val ticker = displaySymbol ?: symbol
                val guids = uuids?.toList() ?: emptyList()

                allocationItems.add(
                    AllocationItem(
                        symbol,
                        ticker,
                        value,
                        name,
                        percent,
                        shareCount,
                        costPerShare,
                        categoryTags,
                        guids
                    )
                )
            }
            // Order comes from AllocationItem's own comparison, and the chart's maxSize cut keeps
            // the first items in this order.
            allocationItems.sort()
        }
    }

    fun getAllocationItems(): ArrayList<AllocationItem> = allocationItems

    /**
     * With a tag layer timestamp: a category ring and a per-item ring.
     * With -1: a single ring of items.
     */
    fun generateCategorizedPieChart(selectedTimestamp: Long, companyTags: List<QuoteTagCategories>,
            useTicker: Boolean = true,
            thresholdPercent: Float = options.getFloatValue(DebugFlag.PieChartOthersThreshold),
            maxSize: Int = Int.MAX_VALUE): ChartSeries {
        // Both branches start by passing the threshold to setScale; the single-ring branch may
        // change it again for each grouped item.
        val pieSeries = ChartSeries()
        pieSeries.setScale(thresholdPercent)

        if (selectedTimestamp != -1L) {
            // If no layer has this id, index is -1, getOrNull returns null, and every item lands
            // in noTags.
            val index = companyTags.indexOfFirst { it.id == selectedTimestamp }

            var primaryPoints = ArrayList<CategorizedPieEntry>()
            var secondaryPoints = ArrayList<CategorizedPieEntry>()
            // Ring order matters: points[0] is the category ring and points[1] is the item ring.
            pieSeries.points.add(primaryPoints)
            pieSeries.points.add(secondaryPoints)

            // categories here
            val categories = ArrayList<AllocationGroup>()
            val categoryMap = HashMap<String, AllocationGroup>()
            val noTags = ArrayList<AllocationItem>()

            // split into categories
            allocationItems.forEach { item ->
                val categoryTag = item.categoryTags.getOrNull(index)
                if (categoryTag.isNullOrBlank()) {
                    // no tag
                    noTags.add(item)
                } else {
                    // Groups are created in first-seen order, then sorted by AllocationGroup's own
                    // comparison after recalculate.
                    val group = categoryMap[categoryTag]
                    if (group == null) {
                        // not in category list
                        val newGroup = AllocationGroup(categoryTag)
                        categoryMap[categoryTag] = newGroup
                        newGroup.items.add(item)
                        categories.add(newGroup)
                    } else {
                        group.items.add(item)
                    }
                }
            }
            // calculate totals per category
            categories.forEach { it.recalculate() }
            categories.sort()

            var totalValueItems = Money.million()
            var othersPercent = 0.0

            // Within each category, items at or above the threshold get their own slice titled by
            // displaySymbol. The values of smaller items are summed into an Others slice placed
            // right after that category's items, and the sum resets before the next category.
            categories.forEach { item ->
                item.items.forEach { entry ->
                    totalValueItems = totalValueItems.add2(entry.value)
                    if (entry.percent < thresholdPercent) {
                        othersPercent += entry.value.toFloat()
                    } else {
                        secondaryPoints.add(CategorizedPieEntry(entry.displaySymbol, entry.value.toDouble()))
                    }
                }
                if (othersPercent > 0) {
                    secondaryPoints.add(CategorizedPieEntry("Others", othersPercent))
                    othersPercent = 0.0
                }
            }
            // Untagged items follow all categories. They are titled by symbol rather than
            // displaySymbol and share one Others slice at the end.
            noTags.forEach { item ->
                totalValueItems = totalValueItems.add2(item.value)
                if (item.percent < thresholdPercent) {
                    othersPercent += item.value.toFloat()
                } else {
                    secondaryPoints.add(CategorizedPieEntry(item.symbol, item.value.toDouble()))
                }
            }
            if (othersPercent > 0) {
                secondaryPoints.add(CategorizedPieEntry("Others", othersPercent))
                othersPercent = 0.0
            }
            // Starts from the same Money.million() as totalValueItems, so the No Tags remainder is
            // the total of item values minus the sum of the categories' totalCost.
            var totalValue = Money.million()
            // categories (first layer)
            categories.forEach { item ->
                totalValue = totalValue.add2(item.totalCost)
                primaryPoints.add(CategorizedPieEntry(item.name, item.totalCost.toDouble()))
            }
            // no tags
            var fixitValue = totalValueItems.subtract2(totalValue)
            // No Tags appears only when that remainder is positive; for example, items worth 1,000
            // against category costs of 800 give a 200 slice.
            if (fixitValue.isPositive){
                primaryPoints.add(CategorizedPieEntry("No Tags", fixitValue.toDouble()))
            }

        } else {
            var primaryPoints = ArrayList<CategorizedPieEntry>()
            pieSeries.points.add(primaryPoints)

            var othersPercent = 0.0
            // With useTicker false, slices are labelled by the grouping key; with true, by the
            // display name.
            val symbolOnly = !useTicker
            // Items from position maxSize onward, or below the threshold, are summed into one
            // trailing Others slice; with maxSize 5, the sixth item onward is grouped whatever its
            // percent.
            allocationItems.forEachIndexed { index, item ->
                // collect others, < percent and max items
                if (item.percent < thresholdPercent ||
                        index >= maxSize) {
                    othersPercent += item.value.toFloat()
                    // Each grouped item resets the scale to the larger of its percent and the
                    // threshold, so the last grouped item decides the final value.
                    pieSeries.setScale(Math.max(item.percent.toFloat(), thresholdPercent))
                } else {
                    primaryPoints.add(
                        CategorizedPieEntry(
                            title = if (symbolOnly)
                                item.symbol else item.displaySymbol,
                            value = item.value.toDouble()
                        )
                    )
                }
            }
            if (othersPercent > 0) {
                primaryPoints.add(CategorizedPieEntry("Others", othersPercent))
            }
        }

        return pieSeries
    }

    /**
     * Computed once in init from the constructor's transactions and may be null.
     */
    fun getAnnualizedReturns(): AnnualizedResults? = annualizedResults
}
