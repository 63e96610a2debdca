package allocation

import android.graphics.Color
import app.di.Money
import app.di.RemoteConfig
import app.portfolio.MarketDataSource
import app.portfolio2.AppPreferences
import app.portfolio2.ColorPalette
import app.portfolio2.SharedColor
import app.portfolio3.QuoteTagCategories
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio6.AllocationAnalyzer
import app.portfolio6.CategorizedPieEntry
import chart.builders.BuilderFactory
import chart.render.PieSegment

/**
 * The allocation pie of a set of holdings: the rings that AllocationAnalyzer works out, as chart
 * segments, the first ring the categories of the chosen tag layer (or the holdings when none is
 * chosen) and the second ring their holdings. The segments are kept until refreshed.
 */
open class ChartDataSource(
    config: RemoteConfig,
    options: AppPreferences,
    marketData: MarketDataSource,
    quotes: List<Quote>,
    transactions: List<Transaction>,
    totalValue: Money,
    totalCost: Money,
    accountNames: Map<String, String>? = null,
) : AllocationAnalyzer(config, options, marketData, quotes, transactions, totalValue, totalCost, accountNames) {
    private var segments: List<List<PieSegment>>? = null
    private var untagged = false

    fun getAllocations() = getAllocationItems()

    fun getSegments(builder: BuilderFactory, categoryId: Long, categories: List<QuoteTagCategories>): List<List<PieSegment>> =
        segments ?: refresh(builder, categoryId, categories)

    /** Builds the rings again for the chosen tag layer (-1: none). */
    fun refresh(builder: BuilderFactory, categoryId: Long, categories: List<QuoteTagCategories>): List<List<PieSegment>> {
        val layer = categories.indexOfFirst { it.id == categoryId }
        untagged = categoryId != -1L && getAllocationItems().none { !it.categoryTags.getOrNull(layer).isNullOrBlank() }
        @Suppress("UNCHECKED_CAST")
        val rings = generateCategorizedPieChart(categoryId, categories).points as List<List<CategorizedPieEntry>>
        val palette = ColorPalette.INSTANCE.colors as List<SharedColor>
        val built = rings.map { ring ->
            ring.mapIndexed { index, entry ->
                val color = palette[index % palette.size]
                builder.newComponent()
                    .setLabel(entry.title)
                    .setRadius(entry.value)
                    .setItemIndex(Color.rgb((color.red * 255).toInt(), (color.green * 255).toInt(), (color.blue * 255).toInt()))
                    .target as PieSegment
            }
        }
        segments = built
        return built
    }

    /** A tag layer is chosen but no holding has a tag in it, so the pie shows only No Tags. */
    fun shouldNotify(categoryId: Long): Boolean = categoryId != -1L && untagged
}
