/*
 * Drives a historical portfolio chart screen as an MVIKotlin view: it builds a chart surface with
 * a date axis and a price axis, plus period cells, a value-type spinner and a storage dialog, and
 * turns user input into ChartContract2 actions sent with dispatch. Each model arrives at
 * ObserverList, which hands it to several change-detecting renderers; each one updates a single
 * part of the UI only when its slice of the model differs from the previous model. A new price
 * series version triggers renderSeries, which rebuilds the series each time. In embedded mode it
 * also adds scroll and label modifiers and a one-time visible-range listener that sends the
 * visible window back as an action on the main thread.
 */
package stocks.chart

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import axes.AnchorSide
import axes.AutoRange as AxisMode
import chart.series.XyDataSeries
import app.ui.binding.DetailScreenBinding
import chart.builders.BuilderFactory
import app.chart.ui.CellViews
import app.ixvevio.surface.ChartSurface
import co.calderen.stocks.ui.screens.historicals.ViewHistoricalActivity
import app.chart2.ChartContract2
import app.portfolio2.AppPreferences
import app.portfolio2.PriceTone
import app.portfolio2.StringProvider
import app.disposable.ReferenceCountedDisposable
import app.chart3.DateAxisFormatter
import app.ui.util.ContextUtils
import labels.DateAxisLabelProvider
import app.portfolio6.ChartRange
import app.portfolio6.PortfolioValueType
import app.portfolio6.PriceBarBuilder
import modes.AxisDirection
import modes.ScrollMode
import modifiers.TextLabelsModifier
import app.modifiers.DateRangeColorModifier
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.prefs.LegacyPrefs
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import app.crash.ExtraResourceIds
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.ui.support.ColorResolver
import app.ui.support.ThemeManager
import app.ixvevio.surface.IxveVioSurface
import themes.ThemeMode
import chart.tooltip2.PriceTooltipProvider
import app.screens.InfoDialog
import app.screens.RemoteViewBinder
import android.widget.ArrayAdapter as StringArrayAdapter
import activities.activity
import viewport.ViewportManager
import java.util.Date
import java.util.EnumMap
import kotlin.math.ceil
import kotlin.math.floor

/**
 * embedded defaults to whether the hosting activity is a ViewHistoricalActivity; it selects the
 * branches in init and renderSeries that either add a reset click on the summary or add chart
 * modifiers and range reporting.
 */
class HistoricalChartView(
    private val context: Context,
    val binding: DetailScreenBinding,
    private val dataProvider: ConfigManager,
    private val repository: MarketDataSource,
    private val themeProvider: LegacyPrefs,
    val userSettings: ThemeManager,
    private val stringResolver: StringProvider,
    private val configuration: AppPreferences,
    private val embedded: Boolean = context.activity
        is ViewHistoricalActivity,
) : BaseMviView<ChartContract2.Model, ChartContract2.Action>(), ChartContract2 {

    /**
     * Created in setupChart, which init runs, so every render path that touches it sees it already
     * set.
     */
    private lateinit var chartSurface: IxveVioSurface
    private lateinit var viewportManager: ViewportManager
    /**
     * Filled in setupChart with one cell per entry of periods; the range observer reads it to dim
     * and highlight cells.
     */
    private lateinit var periodLabels: EnumMap<ChartRange, TextView>
    private var chartFactory = BuilderFactory(context)
    /**
     * Bound to the main looper so visible-range changes reach dispatchVisibleRange on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val periods: List<ChartRange> = ChartRange.shortRanges
    /**
     * Built from PortfolioValueType.all in the same order as the spinner adapter, so an index in
     * this list is also a spinner position.
     */
    private val intervalLabels: List<String> =
        PortfolioValueType.all.map { it.displayValue }
    private val observers: ObserverList = ObserverList()
    /**
     * Keeps the most recently shown storage dialog, so a new click can dismiss it and the primary
     * button can refresh its text.
     */
    private var dialog: InfoDialog? = null
    /**
     * The range listener is attached to the axis, which renderSeries never clears, so this flag
     * stops a second listener being added on later renders.
     */
    private var rangeListenerAdded = false

    init {
        // Each observer remembers the last value it saw and reacts only when it changes
        observers.listeners.add(object : ViewRenderer<ChartContract2.Model> {
            // Starts as null, so the first model always applies; after that the stored value is
            // the last refreshing flag seen.
            private var previous: Any? = null

            // onRefreshingChanged
            override fun render(o: ChartContract2.Model) {
                val refreshing = o.refreshing
                val last = previous
                previous = refreshing
                if (last != null && refreshing == last as Boolean) {
                    return
                }
                // While refreshing is true, the chart, spinner, action button, title and footer
                // are hidden.
                setControlsHidden(refreshing)
            }
        })
        observers.listeners.add(object : ViewRenderer<ChartContract2.Model> {
            private var previous: Any? = null

            // onRefreshingTextChanged
            override fun render(o: ChartContract2.Model) {
                val text = o.refreshingText
                val last = previous
                previous = text
                if (last == null || text != last as String) {
                    binding.emptyText.text = text
                }
            }
        })
        observers.listeners.add(object : ViewRenderer<ChartContract2.Model> {
            private var previous: Any? = null

            // onDisplayValueChanged
            override fun render(o: ChartContract2.Model) {
                val type = o.displayType
                val last = previous
                previous = type
                if (last == null || type != last as PortfolioValueType) {
                    // Setting the spinner selection can fire onItemSelected and dispatch
                    // DisplayTypeChanged again; because this observer ignores an unchanged type,
                    // that round trip stops after one pass.
                    val pos = intervalLabels.indexOf(type.displayValue)
                    binding.spinner.setSelection(pos)
                }
            }
        })
        observers.listeners.add(object : ViewRenderer<ChartContract2.Model> {
            private var previous: Any? = null

            // onDateRangeTypeChanged
            override fun render(o: ChartContract2.Model) {
                val range = o.chartRange
                val last = previous
                previous = range
                if (last == null || range != last as ChartRange) {
                    // Every period cell is dimmed and the selected range's cell is highlighted, so
                    // after the loop only the current range stands out.
                    for (interval in periods) {
                        CellViews.dimCell(periodLabels[interval], userSettings)
                        CellViews.highlightCell(periodLabels[range], userSettings)
                    }
                }
            }
        })
        observers.listeners.add(object : ViewRenderer<ChartContract2.Model> {
            private var previous: Any? = null

            // onRangeChangeChanged
            override fun render(o: ChartContract2.Model) {
                // Here previous holds the whole model; only rangeChangeText and rangeChangeColor
                // are compared, so other field changes do not rewrite the title.
                val model = o
                val last = previous
                previous = model
                if (last != null) {
                    val old = last as ChartContract2.Model
                    if (model.rangeChangeText == old.rangeChangeText &&
                        model.rangeChangeColor == old.rangeChangeColor
                    ) {
                        return
                    }
                }
                setStatusText(model.rangeChangeText, model.rangeChangeColor)
            }
        })
        observers.listeners.add(object : ViewRenderer<ChartContract2.Model> {
            private var previous: Any? = null

            // onMarketSeriesVersionChanged
            override fun render(o: ChartContract2.Model) {
                val model = o
                val last = previous
                previous = model
                if (last != null) {
                    val old = last as ChartContract2.Model
                    // priceSeriesVersion decides whether to redraw, so a new series with the same
                    // version is not drawn; a null series is skipped but still becomes the stored
                    // previous model.
                    if (model.priceSeriesVersion == old.priceSeriesVersion) {
                        return
                    }
                }
                val series = model.priceSeries
                if (series != null) {
                    renderSeries(series, true, model.displayType)
                }
            }
        })

        // Runs after the observers are registered but before the click handlers, so the chart,
        // axes and period cells exist before any model is rendered.
        setupChart()

        binding.actionButton.setOnClickListener {
            dialog?.dismiss()

            val info = InfoDialog.create(context)
                .setMessage(buildStorageSummary())
                .setSubtitle(context.getString(ResourceIds.storageDialogSubtitle))
                .setButtonTextRes(ResourceIds.storageDialogButtonText)
                .setButtonVisible(true)
                .setOkText(context.getString(ResourceIds.okText))
                .setSecondaryText("Calculate")

            // Dispatches Initialize and then rebuilds the summary in place in the dialog that is
            // still open.
            info.binding.primaryButton.setOnClickListener {
                dispatch(ChartContract2.Action.Initialize)
                dialog?.binding?.let { it.titleText.text = buildStorageSummary() }
            }

            info.binding.footerButton.setOnClickListener {
                // Calculate receives the inverse of the checkbox state, so an unchecked box sends
                // true.
                val checked = !info.binding.checkBox.isChecked
                dispatch(ChartContract2.Action.Calculate(checked))
                info.dismiss()
            }

            info.show()
            dialog = info
        }

        // Only outside embedded mode does a click on the chart container dispatch Reset.
        if (!embedded) {
            binding.summaryBinding.root.setOnClickListener {
                dispatch(ChartContract2.Action.Reset)
            }
        }
    }

    private fun setupChart() {
        chartSurface = IxveVioSurface(context).apply {
            // Both -1 values are MATCH_PARENT, so the surface fills the summary container.
            layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        }
        // Converts SPACING from dp to pixels for the bottom padding; at a density of 2.0, 8dp
        // becomes 16px.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            SPACING.toFloat(),
            context.resources.displayMetrics,
        ).toInt()
        chartSurface.setPadding(0, 0, 0, paddingPx)
        binding.summaryBinding.root.addView(chartSurface)

        // The x axis does not auto-range; renderSeries sets its visible range, and
        // dispatchVisibleRange reads it back.
        val xAxis = chartFactory
            .newNumericAxis()
            .setLabelProvider(DateAxisLabelProvider(DateAxisFormatter(false)))
            .setDrawMinorTicks(false)
            .setDrawLabels(true)
            .setAutoRange(false)
            .setDrawMajorTicks(false)
            .setCenterAxis(false)
            .setLabelStyle(userSettings.colors.defaultSubtleColor)
            .axis

        // The axis id "priceAxis" is the same string renderSeries passes to setSeriesName for the
        // line series.
        val yAxis = chartFactory
            .newSecondaryAxis()
            .setAutoRangeMode(AxisMode.Always)
            .setVisibleRange(0.1, 0.1)
            .setTickProvider(AnchorSide.Right)
            .setAxisId("priceAxis")
            .setDrawMinorTicks(false)
            .setDrawLabels(true)
            .setAutoRange(false)
            .setDrawMajorTicks(false)
            .setCenterAxis(false)
            .setMaxTicks(8)
            .setLabelStyle(userSettings.colors.defaultSubtleColor)
            .axis

        yAxis.setMinimalZoomConstrain(1.0E-8)
        viewportManager = ViewportManager()
        chartSurface.setViewportManager(viewportManager)

        ReferenceCountedDisposable.runSafely(chartSurface) {
            chartSurface.xAxes.add(xAxis)
            chartSurface.yAxes.add(yAxis)
        }

        // Any theme mode other than the three listed leaves the surface theme unchanged.
        when (themeProvider.getThemeMode(context)) {
            ThemeMode.Light -> chartSurface.setTheme(ExtraResourceIds.chartThemeLight)
            ThemeMode.Dark -> chartSurface.setTheme(ExtraResourceIds.chartThemeDark)
            ThemeMode.Black -> chartSurface.setTheme(ExtraResourceIds.chartThemeBlack)
            else -> {}
        }

        // One clickable cell per ChartRange, in ChartRange.shortRanges order. The map lets the range
        // observer find the cell to highlight.
        periodLabels = EnumMap(ChartRange::class.java)
        for (interval in periods) {
            val textView = CellViews.createCell(binding.footer, context)
            textView.text = stringResolver.formatKey(interval.labelResId)
            binding.footer.addView(textView)
            periodLabels.put(interval, textView)
            textView.setOnClickListener {
                dispatch(ChartContract2.Action.RangeChanged(interval))
            }
        }

        // The adapter lists PortfolioValueType.all in order, and the position mapping below
        // assumes that order.
        val spinnerAdapter = StringArrayAdapter(
            context,
            LayoutIds.spinnerItem,
            PortfolioValueType.all.map { it.displayValue },
        )
        spinnerAdapter.setDropDownViewResource(LayoutIds.spinnerDropdownItem)
        binding.spinner.adapter = spinnerAdapter
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Positions 0 to 3 are hard-coded to the four value types; any other position
                // throws IllegalArgumentException.
                val type: PortfolioValueType = when (position) {
                    0 -> PortfolioValueType.Unrealized
                    1 -> PortfolioValueType.CostBasis
                    2 -> PortfolioValueType.AllTimeChange
                    3 -> PortfolioValueType.ValueChangePercent
                    else -> throw IllegalArgumentException()
                }
                dispatch(ChartContract2.Action.DisplayTypeChanged(type))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // Shows one combined description of all value types, with no title argument.
        binding.closeButton.setOnClickListener {
            ContextUtils.createMessageDialog(
                context,
                PortfolioValueType.combinedDescription,
                null,
            )
        }
    }

    /**
     * Clears all series, annotations and modifiers before rebuilding, so each call replaces the
     * chart rather than adding to it.
     */
    private fun renderSeries(series: PriceBarBuilder, animate: Boolean, displayType: PortfolioValueType) {
        chartSurface.renderableSeries.clear()
        chartSurface.annotations.clear()
        chartSurface.chartModifiers.clear()

        val chartData = series.toChartData(false)
        // Each time value is passed to Date(long), which reads it as milliseconds since the epoch.
        val dates = chartData.time.map { Date(it) }
        val values = chartData.close
        viewportManager.setNeedsReset(true)

        val showPointMarkers: Boolean
        // Only ValueChangePercent shows point markers; both change types use the same "Change: "
        // label in the tooltip.
        val label = when (displayType) {
            PortfolioValueType.ValueChangePercent -> {
                showPointMarkers = true; "Change: "
            }
            PortfolioValueType.Unrealized -> {
                showPointMarkers = false; "Value: "
            }
            PortfolioValueType.CostBasis -> {
                showPointMarkers = false; "Cost Basis: "
            }
            PortfolioValueType.AllTimeChange -> {
                showPointMarkers = false; "Change: "
            }
        }

        ReferenceCountedDisposable.runSafely(chartSurface) {
            // Wraps the dates and close values in a Date-to-Float data series named from a string
            // resource.
            val dataSource = chartFactory
                .newObjectMapping(Date::class.java, Float::class.javaObjectType)
                .setKey(context.getString(ResourceIds.seriesName))
                .source as XyDataSeries
            dataSource.appendData(dates, values)

            val priceSeries = chartFactory
                .newLineSeries()
                .setDataSource(dataSource)
                .setMarker(
                    PriceTooltipProvider(
                        userSettings,
                        binding.subtitle,
                        binding.statusText,
                        false,
                        label,
                        showPointMarkers,
                    ),
                )
                .setSeriesName("priceAxis")
                .setStyleProvider(
                    DateRangeColorModifier(userSettings.colors, ChartRange.MAX, null),
                )
                .series

            chartSurface.renderableSeries.add(priceSeries)

            if (animate) {
                chartSurface.xAxes.first().setAnimated(true)
                // Sets the x window from 0 to the number of points, so a series of 250 points
                // shows 0.0 to 250.0.
                chartSurface.xAxes.first().getVisibleRange().setRangeDouble(0.0, dates.size.toDouble())
                chartSurface.refresh()
            }
            chartSurface.visibility = View.VISIBLE
        }

        if (embedded) {
            val textLabels = TextLabelsModifier(arrayOf(binding.subtitle, binding.statusText))
            val modifierGroup = chartFactory.newSurface()
            modifierGroup
                .setName("ModifiersSharedEventsGroup")
                .setClipping(true)
                .newModifierWithStyle()
                .setStyle(AxisDirection.XDirection)
                .setEnabled(true)
                .addToSurface()
                .newModifierWithAxis()
                .setAxis(ScrollMode.ClipAtExtents)
                .setEnabled(true)
                .addToSurface()
                .newDefaultModifier()
                .setEnabled(true)
                .addToSurface()

            // chartModifiers was cleared at the top of this method, so the modifier group and text
            // labels are added again on every embedded render.
            chartSurface.chartModifiers.addAll(
                listOf(
                    modifierGroup.surface,
                    textLabels,
                ),
            )

            if (!rangeListenerAdded) {
                rangeListenerAdded = true
                // The listener ignores its arguments and posts to the main handler, so dispatch
                // runs after the axis callback has returned.
                chartSurface.xAxes.first().addVisibleRangeChangeListener { _, _, _, _ ->
                    handler.post { dispatchVisibleRange() }
                }
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, which keeps layout space; showing goes through RemoteViewBinder for
     * each of the same five views.
     */
    private fun setControlsHidden(hidden: Boolean) {
        if (hidden) {
            binding.summaryBinding.root.visibility = View.INVISIBLE
            binding.spinner.visibility = View.INVISIBLE
            binding.actionButton.visibility = View.INVISIBLE
            binding.title.visibility = View.INVISIBLE
            binding.footer.visibility = View.INVISIBLE
        } else {
            RemoteViewBinder.setVisible(binding.summaryBinding.root, true)
            RemoteViewBinder.setVisible(binding.spinner, true)
            RemoteViewBinder.setVisible(binding.actionButton, true)
            RemoteViewBinder.setVisible(binding.title, true)
            RemoteViewBinder.setVisible(binding.footer, true)
        }
    }

    /**
     * Locks on this view instance, so two calls cannot interleave their text and colour updates to
     * the title.
     */
    @Synchronized
    private fun setStatusText(text: String?, tone: PriceTone) {
        binding.title.text = text
        binding.title.setTextColor(
            ColorResolver.resolveColor(tone, userSettings),
        )
    }

    private fun dispatchVisibleRange() {
        val range = chartSurface.xAxes.first().getVisibleRange()
        // Rounding min up and max down keeps only whole positions inside the window; a range of
        // 3.2 to 57.8 is sent as 4 to 57.
        val start = ceil(range.getMinAsDouble()).toInt()
        val end = floor(range.getMaxAsDouble()).toInt()
        dispatch(ChartContract2.Action.RequestRangeChange(start, end))
    }

    private fun buildStorageSummary(): String {
        // Reads the total row count from the config table in one synchronous query.
        val totalCount: Long = repository.host
            .dataStore.config.count().executeAsOne()
        // About 72292 data points take 12.48 MB
        val estimatedMB = totalCount / (72292 / 12.48)
        // The inner format rounds the estimate to two decimals, using the default locale.
        val formatted = String.format(String.format("%.2f", estimatedMB))
        val title = context.getString(ResourceIds.storageSummaryTitle)
        return "$title\n\nCurrent storage used: $formatted MB" +
            "\nData points: $totalCount" +
            "\n\nData granularity:\n" +
            "Within 1 year - 1 day\n" +
            "1-3 years - 1 week\n" +
            "3+ years - 1 month"
    }

    /**
     * MVIKotlin sends every model here, and ObserverList passes it to each registered observer.
     */
    override val renderer: ViewRenderer<ChartContract2.Model> get() = observers

    /**
     * Sends one model to each listener in the order it was added; any change detection is done by
     * the listeners, not here.
     */
    class ObserverList : ViewRenderer<ChartContract2.Model> {
        val listeners = ArrayList<ViewRenderer<ChartContract2.Model>>()

        override fun render(model: ChartContract2.Model) {
            for (observer in listeners) {
                observer.render(model)
            }
        }
    }

    companion object {
        /**
         * Bottom padding of the chart surface, in dp.
         */
        private const val SPACING = 8
    }
}
