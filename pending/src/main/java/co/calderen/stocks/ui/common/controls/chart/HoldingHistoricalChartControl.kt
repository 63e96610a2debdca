/*
 * Shows a line chart of historical portfolio or per-quote data, with timespan buttons, a
 * display-mode spinner, a range label and a storage dialog around it. The init block injects
 * dependencies, builds the chart surface and its two axes, wires every control and subscribes to
 * the historical manager's refreshing stream. A caller passes a type and uids through setSymbols,
 * which calls loadChart. loadChart turns the fetched rows into HistoricalChartData and hands it to
 * renderSeries, which redraws the series and calls updateRangeLabel. Timespan clicks and spinner
 * changes save the choice to settings and call loadChart again, and onDetachedFromWindow calls e()
 * on both subscription holders and drops the binding.
 */
package co.calderen.stocks.ui.common.controls.chart

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat

import co.calderen.stocks.R
import co.calderen.stocks.data.manager.ThemeManager
import co.calderen.stocks.databinding.HoldingHistoricalChartBinding
import co.calderen.stocks.di.Injector
import co.calderen.stocks.ui.common.controls.ChartSpinnerAdapter
import co.calderen.stocks.ui.common.controls.ConfirmDialog
import co.calderen.stocks.ui.common.controls.chart.info.SeriesInfoProvider
import co.calderen.stocks.ui.common.controls.chart.labels.AxisLabelFormatter
import co.calderen.stocks.ui.common.controls.chart.modifiers.InfoLabelModifier
import co.calderen.stocks.ui.common.controls.chart.palette.TrendPaletteProvider
import co.calderen.stocks.ui.common.controls.chart.surface.CanvasIxveVioSurface
import co.calderen.stocks.ui.common.controls.chart.viewport.ChartViewportManager
import co.calderen.stocks.ui.common.controls.makeVisible
import co.calderen.stocks.ui.screens.historicals.ViewHistoricalActivity
import co.calderen.stocks.ui.screens.home.PaymentsManager
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.a0
import com.ixvevio.charting.visuals.axes.o0
import com.ixvevio.charting.visuals.axes.r
import com.ixvevio.charting.visuals.axes.u0

import common.ui.core.theme.ThemeMode
import common.ui.core.util.ChartDates

import shared.core.domain.ExperimentFlag
import shared.core.domain.Experiments
import shared.core.domain.Formatters
import shared.core.domain.data.portfolio.manager.HistoricalManager
import shared.core.domain.data.portfolio.manager.Localizer
import shared.core.domain.data.portfolio.manager.SettingKey
import shared.core.domain.data.portfolio.manager.SettingsManager
import shared.core.domain.data.portfolio.manager.historical.queries.overviewHistoricals
import shared.core.domain.data.portfolio.manager.historical.queries.quoteHistoricals
import shared.core.domain.data.portfolio.manager.historicalTimespan
import shared.core.domain.data.portfolio.manager.mergeHistoricals
import shared.core.domain.data.portfolio.manager.priceDecimals
import shared.core.domain.data.portfolio.manager.setHistoricalTimespan
import shared.core.domain.data.portfolio.model.HistoricalChartData
import shared.core.domain.data.portfolio.model.HistoricalDisplayMode
import shared.core.domain.data.portfolio.model.HistoricalPoint
import shared.core.domain.data.portfolio.model.HistoricalTimespan
import shared.core.domain.data.portfolio.model.startDateOf
import shared.core.domain.data.source.ConfigManager
import shared.core.domain.data.source.DataManager
import shared.core.domain.rx.addTo
import shared.core.domain.util.toDecimal
import shared.core.domain.util.toEpochMillis
import shared.core.platform.storage.local.prefs.AppPreferences

import g.g.a.m.d.p_2

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.EnumMap

import javax.inject.Inject

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import stocks.QuoteTransactionHistoricals

class HoldingHistoricalChartControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    @Inject lateinit var theme: ThemeManager
    @Inject lateinit var settings: SettingsManager
    @Inject lateinit var historicalManager: HistoricalManager
    @Inject lateinit var configManager: ConfigManager
    @Inject lateinit var paymentsManager : PaymentsManager
    /**
     * The storage dialog now open, if any. The storage button dismisses it before creating a new
     * one, so only the latest dialog is kept here.
     */
    private var dialog: ConfirmDialog? = null

    /**
     * The highlighted timespan. initSelectedType fills it from settings before typeViews is read,
     * and loadChart uses it for the start date.
     */
    private lateinit var selectedType: HistoricalTimespan
    @Inject lateinit var loc: Localizer
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var exp: Experiments
    @Inject lateinit var prefs: AppPreferences
    /**
     * Created in init from the context. It is the only source of the axes, line data, series and
     * modifier group used here.
     */
    lateinit var builder: g.g.e.a.k_2

    /**
     * Null until setSymbols runs. While it is null, loadChart returns at once and the chart click
     * does nothing.
     */
    private var historicalType: HistoricalType? = null
    /**
     * Holds only the current chart load. loadChart calls e() on it before adding a new one, and
     * onDetachedFromWindow calls e() on it as well.
     */
    private val loadSubscriptions = i.b.a.c.a()
    /**
     * Holds the refreshing subscription made in init and has e() called on it only on detach.
     */
    private val lifecycleSubscriptions = i.b.a.c.a()
    /**
     * Uids from setSymbols. An empty list makes loadChart and the chart click return without
     * acting.
     */
    private var symbols: List<String> = emptyList()
    /**
     * True inside ViewHistoricalActivity, where renderSeries adds modifiers and a range listener.
     * Elsewhere, tapping the chart opens that activity instead.
     */
    private var inHistoricalActivity: Boolean = true
    private var useLocalCurrency = false
    /**
     * Bound to the main looper so the axis range callback queues updateRangeLabel instead of
     * running it inside the callback.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set to null on detach. renderSeries, updateRangeLabel and setUIRefreshing check it first, so
     * results that arrive after detach change nothing.
     */
    private var binding: HoldingHistoricalChartBinding? = null
    private val chartSurface: IxveVioSurface
    private val viewportManager: ChartViewportManager

    /**
     * One button per displayed timespan, keyed by timespan. The click listeners are attached by
     * iterating this map.
     */
    private val typeViews: EnumMap<HistoricalTimespan, TextView>
    private lateinit var displayMode: HistoricalDisplayMode

    /**
     * Order matters: injection must come first because builder, theme, prefs, settings and loc are
     * all read below. initSelectedType must run before typeViews[selectedType] is read.
     */
    init {
        Injector.component(context).inject(this)
        builder = g.g.e.a.k_2(context)
        inHistoricalActivity = context is ViewHistoricalActivity

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewBinding = HoldingHistoricalChartBinding.inflate(inflater, this, true)
        binding = viewBinding
        chartSurface = CanvasIxveVioSurface(context)
        chartSurface.layoutParams = LinearLayoutCompat.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )

        // Bottom padding of 8dp converted to pixels with the screen density, e.g. 16 pixels at
        // density 2.0. toInt drops any fraction.
        chartSurface.setPadding(0, 0, 0, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
        ).toInt())
        viewBinding.chart.container.addView(chartSurface)

        val xAxis = builder.d()
            .m(p_2(AxisLabelFormatter(false)))
            .j(false).h(true).g(false).i(false).k(false)
            .o(theme.colors().axisLabelStyle())
            .a() as r

        // The string priceAxis given here is the same one passed to the line series builder in
        // renderSeries.
        val yAxis = builder.l()
            .c(com.ixvevio.charting.visuals.axes.a.Always)
            .l(.1, .1).d(com.ixvevio.charting.visuals.axes.b.Right).e("priceAxis")
            .j(false).h(true).g(false).i(false).k(false).n(8)
            .o(theme.colors().axisLabelStyle())
            .a() as o0
        yAxis.U0(1e-8)

        viewportManager = ChartViewportManager()
        chartSurface.setViewportManager(viewportManager)

        // The axes are added inside the block given to g.g.b.f.q_2.b1 with the surface, the same
        // way renderSeries adds its series.
        g.g.b.f.q_2.b1(chartSurface) {
            Collections.addAll(chartSurface.xAxes, xAxis)
            Collections.addAll(chartSurface.yAxes, yAxis)
        }
        // Picks the chart style from the stored theme mode. Dark, Black and Light each map to
        // their own style resource.
        when (prefs.themeMode()) {
            ThemeMode.Dark -> chartSurface.setTheme(R.style.IxveVio_AppTheme)
            ThemeMode.Black -> chartSurface.setTheme(R.style.IxveVio_AppTheme_Black)
            ThemeMode.Light -> chartSurface.setTheme(R.style.IxveVio_AppTheme_Light)
        }

        initSelectedType()
        setupListeners()
        setupViews()

        this.typeViews = EnumMap(HistoricalTimespan::class.java)

        for (type in HistoricalTimespan.displayedValues()) {
            val view = TimespanButtons.create(viewBinding.timespanContainer, context)
            view.text = loc.localize(type.titleKey())
            viewBinding.timespanContainer.addView(view)
            typeViews[type] = view
        }

        // Highlights the stored timespan. ?.let skips this when that timespan is not among the
        // displayed values.
        typeViews[selectedType]?.let { TimespanButtons.select(it, theme) }

        // The mode comes from the stored id. modeIndex is its position in
        // HistoricalDisplayMode.all(), matched by title, and it is a var because the listener
        // below updates it.
        displayMode = HistoricalDisplayMode.fromId(settings.getString(SettingKey.HistoricalChartDisplayMode))
        val modeTitle = displayMode.title()
        val modeTitles = HistoricalDisplayMode.all().map { it.title() }
        var modeIndex = modeTitles.indexOf(modeTitle)

        val modeAdapter = ChartSpinnerAdapter(
            context, R.layout.spinner_title_end, modeTitles
        )
        modeAdapter.setDropDownViewResource(R.layout.spinner_item_end)
        viewBinding.displayModeSpinner.adapter = modeAdapter
        viewBinding.displayModeSpinner.setSelection(modeIndex)
        viewBinding.displayModeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // When the position equals the current modeIndex, nothing is saved or reloaded.
                // This includes the position chosen by setSelection above.
                if (position == modeIndex) return
                modeIndex = position
                // Positions map through this fixed table. They match modeTitles only while
                // HistoricalDisplayMode.all() lists these four modes in this order.
                displayMode = when (modeIndex) {
                    0 -> HistoricalDisplayMode.Unrealized
                    1 -> HistoricalDisplayMode.CostBasis
                    2 -> HistoricalDisplayMode.AllTimeChange
                    3 -> HistoricalDisplayMode.ValueChangePercent
                    else -> throw IllegalArgumentException()
                }
                settings.putString(SettingKey.HistoricalChartDisplayMode, displayMode.id())
                loadChart()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Each button deselects the old timespan, selects its own, saves it and reloads. Tapping
        // the button that is already selected still saves and reloads.
        typeViews.forEach { (type, view) ->
            view.setOnClickListener {
                typeViews[selectedType]?.let { TimespanButtons.deselect(it, theme) }
                selectedType = type
                typeViews[selectedType]?.let { TimespanButtons.select(it, theme) }
                settings.setHistoricalTimespan(selectedType)
                loadChart()
            }
        }

        // The full-screen tap is wired only outside ViewHistoricalActivity, so that screen never
        // opens itself again.
        if (!inHistoricalActivity) {
            viewBinding.chart.container.setOnClickListener {
                // The premium flag comes from paymentsManager.premiumState() and is cast to
                // Boolean.
                val isPremium = paymentsManager.premiumState().j0() as Boolean
                val premiumGateEnabled = exp.isEnabled(ExperimentFlag.PREMIUM_GATE_HISTORICAL_FULL_SCREEN)
                // Only a non-premium user with the gate experiment on sees the subscribe prompt.
                // Everyone else goes straight to the full-screen chart.
                if (!isPremium && premiumGateEnabled) {
                    val alertBuilder = AlertDialog.Builder(context)
                    alertBuilder.setMessage("Subscribe to premium to access full screen historical performance charts with pinch-zoom, panning, trackball, and daily performance history?")
                    alertBuilder.setPositiveButton(R.string.settings_premium,
                        DialogInterface.OnClickListener { dialog, which ->
                            val intent = Intent(context, PurchasesActivity::class.java)
                            context.startActivity(intent)
                        })
                    alertBuilder.setNegativeButton(R.string.generic_cancel,
                        DialogInterface.OnClickListener { dialog, which ->
                        })
                    alertBuilder.show()
                } else {
                    // The extras historical_type_id, uids and use_local_currency let
                    // ViewHistoricalActivity rebuild the same chart. Nothing happens until
                    // setSymbols has supplied a type and at least one uid.
                    historicalType?.let { historicalType ->
                        if (symbols.isEmpty()) return@setOnClickListener
                        val intent = Intent(context, ViewHistoricalActivity::class.java)
                        intent.putExtra("historical_type_id", historicalType.id())
                        intent.putExtra("uids", ArrayList(symbols))
                        intent.putExtra("use_local_currency", useLocalCurrency)
                        context.startActivity(intent)
                    }
                }
            }
        }
        viewBinding.storageButton.setOnClickListener {
            dialog?.dismiss()
            dialog =
                ConfirmDialog.create(context).let { dialog ->
                    dialog.setMessageText(getStorageUsedMessage())
                    dialog.setConfirmText(context.getString(R.string.portfolioHistorical_clearLocalCache))
                    dialog.setCancelText(context.getString(R.string.generic_cancel))
                    dialog.setExtraText("Calculate")
                    // The Calculate button runs compact() on the historical queries and then
                    // rewrites the message with a fresh count. It reads this.dialog, so it updates
                    // whichever dialog is current.
                    dialog.binding().extraButton.setOnClickListener {
                        dataManager.storage().database().historicalQueries().compact()
                        this.dialog?.binding()?.let { binding ->
                                binding.messageText.text = getStorageUsedMessage()
                            }
                    }
                    // Confirming clears the historical cache and then closes the dialog. Cancel
                    // keeps the default behaviour.
                    dialog.binding().confirmButton.setOnClickListener {
                        historicalManager.clearCache()
                        dialog.dismiss()
                    }
                    dialog.show()
                    dialog
                }
        }
        // Each refreshing value goes to setUIRefreshing, which hides the controls while it is
        // true. For true, the chain switches to historicalManager.progress() and writes each
        // progress text into statusLabel; for false, it uses i.b.a.b.i_2.s(). The second and third
        // callbacks passed to T both call setUIRefreshing(false).
        g.b.a.e.b.b(historicalManager.refreshing())
            .V(i.b.a.h.a.c())
            .K(i.b.a.a.b.b.b())
            .H {
                setUIRefreshing(it)
                it
            }
            .K(i.b.a.h.a.c())
            .W {
                if (it) g.b.a.e.b.b(historicalManager.progress())
                    .V(i.b.a.h.a.c())
                    .K(i.b.a.a.b.b.b())
                    .H {
                        viewBinding.statusLabel.text = it
                    }
                else i.b.a.b.i_2.s()
            }
            .K(i.b.a.a.b.b.b())
            .T(
                { },
                { setUIRefreshing(false) },
                {
                    setUIRefreshing(false)
                }
            ).addTo(lifecycleSubscriptions)
    }

    /**
     * Rebuilds the chart from scratch: series, annotations and modifiers are cleared on every
     * call. In the historical activity, the modifiers and the range listener are added again each
     * time. loadChart always passes true for firstLoad.
     */
    private fun renderSeries(data: HistoricalChartData, firstLoad: Boolean) {
        val binding = binding ?: return

        chartSurface.renderableSeries.clear()
        chartSurface.annotations.clear()
        chartSurface.chartModifiers.clear()
        // The series is built from the data's points, and its x values are turned into dates for
        // the line data.
        val series = data.series(false)
        val xValues = ChartDates.toDates(series.xValues())
        val yValues = series.yValues()
        // Flags the viewport manager before the new series is added.
        viewportManager.setResetPending(true)
        // The prefix and percent flag go to SeriesInfoProvider for the info label. For example,
        // ValueChangePercent shows Change: as a percent, while CostBasis shows Cost Basis: as an
        // amount.
        val (trendPrefix, trendIsPercent) = when (displayMode) {
            HistoricalDisplayMode.Unrealized -> "Value: " to false
            HistoricalDisplayMode.AllTimeChange -> "Change: " to false
            HistoricalDisplayMode.ValueChangePercent -> "Change: " to true
            HistoricalDisplayMode.CostBasis -> "Cost Basis: " to false
        }
        g.g.b.f.q_2.b1(chartSurface) {
            val lineData = builder.q(Date::class.java, Float::class.javaObjectType).c(context.getString(R.string.chart_price))
                .a() as g.g.a.k.i.k_2
            lineData.p(xValues, yValues)
            val lineSeries = builder.i()
                .c(lineData)
                .e(SeriesInfoProvider(theme, binding.infoLabel, binding.infoValue, false, trendPrefix, trendIsPercent))
                .g("priceAxis")
                .d(TrendPaletteProvider(theme.colors(), HistoricalTimespan.MAX, null))
                .a() as com.ixvevio.charting.visuals.renderableSeries.p_2
            Collections.addAll(chartSurface.renderableSeries, lineSeries)

            if (firstLoad) {
                chartSurface.xAxes.last().L(true)
                chartSurface.xAxes.last().x4().c4(0.0, xValues.size)
                chartSurface.k0()
            }
            chartSurface.visibility = View.VISIBLE
        }
        // Runs after every render, so the label matches the new data even outside the historical
        // activity, where no range listener is attached.
        updateRangeLabel(data)
        if (inHistoricalActivity) {
            val views = arrayOf(binding.infoLabel, binding.infoValue)
            val infoModifier = InfoLabelModifier(views)
            val modifierGroup = builder.j()
            modifierGroup.c("ModifiersSharedEventsGroup")
            modifierGroup.e(true)
            val xDirectionModifier = modifierGroup.d().c(true)
            xDirectionModifier.e(g.g.a.c.XDirection)
            val clippedModifier = xDirectionModifier.a().g()
            clippedModifier.e(g.g.a.a.ClipAtExtents)
            clippedModifier.c(true).a().f().c(true).a()
            // The shared modifier group and InfoLabelModifier are added together.
            // InfoLabelModifier receives infoLabel and infoValue.
            Collections.addAll(chartSurface.chartModifiers, modifierGroup.a(), infoModifier)

            // Every change of the last x axis's visible range posts a label update. The listener
            // keeps this data, so it measures against the series it was attached with.
            chartSurface.xAxes.last().O1(object : u0 {
                override fun a(
                    axis: a0,
                    oldRange: com.ixvevio.data.model.e_2<Comparable<*>>,
                    newRange: com.ixvevio.data.model.e_2<Comparable<*>>, isAnimating: Boolean
                ) {
                    handler.post { updateRangeLabel(data) }
                }
            })
        }
    }

    /**
     * displayMode is copied into chartMode before the asynchronous work. The rows are then shaped
     * with the mode that was active when the load began, even if the spinner changes meanwhile.
     */
    private fun loadChart() {
        val symbols = symbols
        val category = historicalType
        if (symbols.isEmpty() || category == null) return
        val chartMode = displayMode
        // The start of the selected timespan, counted back from configManager.today() and given as
        // epoch millis. Every query below receives it.
        val span = toEpochMillis(
            startDateOf(selectedType, configManager.today())
        )
        // Overview uses a single overview query. Any other type runs one quote query per uid and
        // combines all results in one callback.
        val source = when (category) {
            HistoricalType.Overview -> {
                g.b.a.e.b.b(dataManager.overviewHistoricals(span))
            }
            else -> {
                val tasks = symbols.map {
                    dataManager.quoteHistoricals(it, span)
                }
                i.b.a.b.i_2.j(
                    tasks.map { task -> g.b.a.e.b.b(task) }
                ) { results ->
                    // Group every quote's rows by their timestamp and remember each quote's uid
                    val map = HashMap<Long, ArrayList<QuoteTransactionHistoricals>>()
                    val names = ArrayList<String>()
                    results.forEach {
                        val data = it as List<QuoteTransactionHistoricals>
                        data.forEach { quote ->
                            val list = map[quote.timestamp] ?: ArrayList<QuoteTransactionHistoricals>().apply {
                                map[quote.timestamp] = this
                            }
                            list.add(quote)
                        }
                        // A quote with no rows adds no uid, so names can be shorter than symbols.
                        // Each uid is taken from the quote's last row.
                        if (data.isNotEmpty()) {
                            names.add(data.last().uid)
                        }
                    }
                    mergeHistoricals(map, names, "quote", null)
                }
            }
        }
        // The previous load is cleared before the new one is added, so a slower old result cannot
        // render after a newer request.
        loadSubscriptions.e()
        // Null empties the range label while new data loads.
        updateRangeLabel(null)
        source
            .V(i.b.a.h.a.c())
            .H { HistoricalChartData(it as List<QuoteTransactionHistoricals>, chartMode, useLocalCurrency) }
            .K(i.b.a.a.b.b.b())
            .S({ renderSeries(it, true) }, {
            }).addTo(loadSubscriptions)
    }

    private fun setupViews() {

    }

    private fun initSelectedType() {
        // Reads the stored timespan, which the timespan buttons later write back through
        // setHistoricalTimespan.
        selectedType = settings.historicalTimespan()
    }

    private fun setupListeners() {

    }

    /**
     * Finds the first and last whole point indexes inside the last x axis's visible range, clamps
     * them to the data, and shows the change between those two points. The whole body runs while
     * holding the lock on this control.
     */
    private fun updateRangeLabel(data: HistoricalChartData?) {
        synchronized(this) {
            val binding = binding ?: return
            val visibleRange = chartSurface.xAxes.last().x4()

            // visibleMinX rounds J() up and is kept at 0 or above. visibleMaxX rounds H() down and
            // is capped at the last index. With J() 2.3, H() 9.8 and 8 points, the indexes are 3
            // and min(7, 9) = 7.
            val visibleMinX = ceil(visibleRange.J())
                .toInt().let {
                    max(0, it)
                }
            val visibleMaxX = floor(visibleRange.H())
                .toInt().let {
                    if (data != null) min(data.points().size-1, it) else it
                }
            // The label is cleared when there is no data, when the two indexes are not at least
            // one apart, or when either index falls outside the points.
            if (data == null || visibleMaxX - visibleMinX < 1 ||
                visibleMinX >= data.points().size ||
                visibleMaxX >= data.points().size ||
                visibleMinX < 0 || visibleMaxX < 0
            ) {
                binding.rangeLabel.text = null
                return
            }
            val minPoint = data.points()[visibleMinX] as HistoricalPoint
            val maxPoint = data.points()[visibleMaxX] as HistoricalPoint
            val change = (maxPoint.value() - minPoint.value())
            // The percentage is relative to the first visible point: 100 to 125 gives a change of
            // 25 and 25 percent. A starting value of 0 leaves it null, so no percentage is shown.
            val changePercentage: Number? =
                if (minPoint.value() != 0f) (change / minPoint.value()) * 100 else null
            // A currency code is passed only for amount modes when local currency is off.
            // Otherwise null goes to formatMoney.
            val currency = if (!useLocalCurrency && displayMode != HistoricalDisplayMode.ValueChangePercent) {
                settings.getString(SettingKey.HistoricalCurrency)
            } else {
                null
            }
            val formattedChange = Formatters.formatMoney(toDecimal(change.toDouble()), configManager, currency, settings.priceDecimals(), true)
            val rangeLabel = StringBuilder().apply {
                append(formattedChange)

                // Unrealized adds the percentage in parentheses. ValueChangePercent adds a % sign
                // because its values are already percents. Cost basis and all-time change show
                // only the amount.
                if (displayMode == HistoricalDisplayMode.Unrealized) {
                    changePercentage?.let {
                        append(" (")
                        append(Formatters.formatDecimal(toDecimal(it.toFloat().toDouble()), true, "%", 2))
                        append(")")
                    }
                } else if (displayMode == HistoricalDisplayMode.ValueChangePercent) {
                    append("%")
                }
            }
            binding.rangeLabel.text = "Range: $rangeLabel"
            @ColorInt val trendIncreaseColor = theme.colors().increaseColor()
            @ColorInt val trendDecreaseColor = theme.colors().decreaseColor()
            @ColorInt val trendNeutralColor = theme.colors().neutralColor()

            // The colour follows the sign of change: formatMoney and trendColor both get the same
            // decimal value, together with settings.
            binding.rangeLabel.setTextColor(
                Formatters.trendColor(
                toDecimal(change.toDouble()), settings,
                    trendIncreaseColor,
                    trendDecreaseColor,
                    trendNeutralColor
                )
            )
        }
    }

    /**
     * Builds the dialog text: title, blank line, megabytes and raw point count. sizeMb is the
     * count divided by 7708 with two decimals in the default locale, so 15416 points shows 2.00
     * MB.
     */
    private fun getStorageUsedMessage(): String {
        // The database count runs on every call, including each tap on Calculate.
        val size = dataManager.storage().database().historicalQueries().count().d()
        val sizeMb = String.format("%.2f", size.toDouble() / 7708)
        return with(StringBuilder()) {
            append("${context.getString(R.string.portfolioHistorical_title)}").append("\n")
            append("\n")
            append("Current storage used: ").append(sizeMb).append(" MB").append("\n")
            append("Data points: ").append(size)
        }.toString()
    }

    /**
     * Clears the status text and hides or shows the chart, spinner, storage button, range label
     * and timespan row together. INVISIBLE keeps their space, so the layout does not shift.
     */
    private fun setUIRefreshing(refreshing: Boolean) {
        binding?.let { binding ->
            binding.statusLabel.text = null
            if (refreshing) {
                binding.chart.container.visibility = View.INVISIBLE
                binding.displayModeSpinner.visibility = View.INVISIBLE
                binding.storageButton.visibility = View.INVISIBLE
                binding.rangeLabel.visibility = View.INVISIBLE
                binding.timespanContainer.visibility = View.INVISIBLE
            } else {
                binding.chart.container.makeVisible(true)
                binding.displayModeSpinner.makeVisible(true)
                binding.storageButton.makeVisible(true)
                binding.rangeLabel.makeVisible(true)
                binding.timespanContainer.makeVisible(true)
            }
        }
    }

    /**
     * The public entry point. All three values are stored before loadChart reads them, and a
     * repeated call replaces the load in progress.
     */
    fun setSymbols(type: HistoricalType, symbols: List<String>, useLocalCurrency: Boolean) {
        this.symbols = symbols
        this.historicalType = type
        this.useLocalCurrency = useLocalCurrency
        loadChart()
    }

    /**
     * After the binding is dropped, any result still delivered finds no binding and changes
     * nothing. Removing the chart click listener releases the activity-launching lambda.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadSubscriptions.e()
        lifecycleSubscriptions.e()
        binding?.chart?.container?.setOnClickListener(null)
        binding = null
    }
    companion object {
    }
}
