/*
 * Keeps one line series of closing prices on a chart surface under a row of range cells. bindQuote
 * and cell taps both go through selectRange, which highlights the chosen cell, disposes the
 * pending load and asks ChartLoader for that range's bars. render then swaps the series, zooms to
 * all bars and may narrow the x axis. render and minDateDisplayed both read the x axis's visible
 * range as indices into bars, so the two stay consistent.
 */
package app.chart.ui

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.chart3.DateAxisFormatter
import app.core.AppDependencies
import app.disposable.ReferenceCountedDisposable
import app.ixvevio.surface.IxveVioSurface
import app.portfolio.ChartLoader
import app.portfolio4.Quote
import app.portfolio6.ChartRange
import app.portfolio6.PriceBarBuilder
import axes.AnchorSide
import axes.AutoRange
import chart.builders.BuilderFactory
import chart.series.XyDataSeries
import co.calderen.shared.data.local.models.PriceBar
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.subscribe
import labels.DateAxisLabelProvider
import modes.AxisDirection
import modes.ScrollMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Date
import java.util.EnumMap
import kotlin.math.ceil

/**
 * A quote's price chart: the range cells above a line of closes on the chart surface. Compact, it
 * is the quote summary's chart (taps go to its owner); full screen, pinch zooms, a drag pans within
 * the loaded bars and a double tap shows them all. Each range loads its bars through ChartLoader.
 */
class ChartView(
    context: Context,
    private val isCompact: Boolean,
    initialRange: ChartRange? = null,
    private val initialMinDate: Long = -1L,
) : LinearLayoutCompat(context), KoinComponent {
    private val dependencies: AppDependencies = get()
    private val chartFactory = BuilderFactory(context)
    private val surface = IxveVioSurface(context)
    /**
     * Holds only the longRanges cells; a current range that isn't among them leaves every cell
     * dimmed.
     */
    private val periodLabels = EnumMap<ChartRange, TextView>(ChartRange::class.java)
    private var quote: Quote? = null
    private var bars: List<PriceBar> = emptyList()
    /**
     * The load in flight; selectRange disposes it before starting another, so a slow answer for an
     * earlier range can't render over a later one.
     */
    private var loading: Disposable? = null

    /** The range shown, the initial one until a cell is tapped. */
    var currentRange: ChartRange = initialRange ?: ChartRange.ONE_DAY
        private set

    /** The time of the first bar in view; null before any bar is shown. */
    val minDateDisplayed: Long?
        get() = bars.takeIf { it.isNotEmpty() }?.let { shown ->
            val first = ceil(surface.xAxes.first().getVisibleRange().getMinAsDouble()).toInt()
            // The visible minimum rounds up to a bar index and is clamped into the list: 12.3
            // gives bar 13, a minimum before the first bar gives bar 0, and one past the end gives
            // the last bar.
            shown[first.coerceIn(shown.indices)].dateMs
        }

    init {
        orientation = VERTICAL
        val periods = LinearLayoutCompat(context)
        for (range in ChartRange.longRanges) {
            val cell = CellViews.createCell(periods, context)
            cell.text = dependencies.remoteConfig.formatKey(range.labelResId)
            cell.setOnClickListener { selectRange(range) }
            periods.addView(cell)
            periodLabels[range] = cell
        }
        addView(periods, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val xAxis = chartFactory.newNumericAxis()
            .setLabelProvider(DateAxisLabelProvider(DateAxisFormatter(false)))
            .setDrawMinorTicks(false)
            .axis
        val yAxis = chartFactory.newSecondaryAxis()
            .setAutoRangeMode(AutoRange.Always)
            .setTickProvider(AnchorSide.Right)
            .setAxisId("priceAxis")
            .setDrawMinorTicks(false)
            .axis
        ReferenceCountedDisposable.runSafely(surface) {
            surface.xAxes.add(xAxis)
            surface.yAxes.add(yAxis)
            // Only the full-screen chart gets touch modifiers; ClipAtExtents keeps panning within
            // the loaded data.
            if (!isCompact) {
                surface.chartModifiers.add(
                    chartFactory.newSurface()
                        .newModifierWithStyle().setStyle(AxisDirection.XDirection).setEnabled(true).addToSurface()
                        .newModifierWithAxis().setAxis(ScrollMode.ClipAtExtents).setEnabled(true).addToSurface()
                        .newDefaultModifier().setEnabled(true).addToSurface()
                        .surface
                )
            }
        }
    }

    fun bindQuote(quote: Quote?) {
        this.quote = quote
        selectRange(currentRange)
    }

    /**
     * currentRange is set before the quote check, so a range tapped before bindQuote is the one
     * loaded once a quote arrives; with no quote only the highlight changes.
     */
    private fun selectRange(range: ChartRange) {
        currentRange = range
        periodLabels.forEach { (cellRange, cell) ->
            if (cellRange == range) CellViews.highlightCell(cell, dependencies.theme) else CellViews.dimCell(cell, dependencies.theme)
        }
        val quote = quote ?: return
        loading?.dispose()
        // Results are observed on the main scheduler because render changes views; a failed load
        // renders null, which empties the chart rather than keeping the old range's line.
        loading = ChartLoader.loadChartWithFallback(
            dependencies.cacheStore,
            dependencies.settingsRepo.getConfig(),
            dependencies.navigator,
            quote,
            allowRetry = true,
            range = range,
        )
            .observeOn(mainScheduler)
            .subscribe(onSuccess = ::render, onError = { render(null) })
    }

    private fun render(builder: PriceBarBuilder?) {
        // A null builder leaves bars empty, so minDateDisplayed turns null.
        bars = builder?.bars.orEmpty()
        ReferenceCountedDisposable.runSafely(surface) {
            // The surface keeps exactly one series: the old one goes before the new one is added,
            // with x as each bar's date and y as its close, in bar order.
            surface.renderableSeries.clear()
            val data = chartFactory.newObjectMapping(Date::class.java, Float::class.javaObjectType)
                .setKey(quote?.symbol.orEmpty())
                .source as XyDataSeries
            data.appendData(bars.map { Date(it.dateMs) }, bars.map { it.close })
            surface.renderableSeries.add(chartFactory.newLineSeries().setDataSource(data).setSeriesName("priceAxis").series)
        }
        surface.zoomExtentsNow()
        // A full-screen chart opened from the summary starts at the first bar the summary showed.
        val start = bars.indexOfFirst { it.dateMs >= initialMinDate }
        // For bars at 100, 200, 300 and 400 and an initialMinDate of 250, start is 2 and the view
        // spans 2 to 4; a start of 0 or -1 (no later bar) keeps the full zoom.
        if (initialMinDate > 0 && start > 0) {
            surface.xAxes.first().getVisibleRange().setRangeDouble(start.toDouble(), bars.size.toDouble())
        }
    }

    /**
     * Stops a pending load from calling render on a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        loading?.dispose()
        super.onDetachedFromWindow()
    }
}
