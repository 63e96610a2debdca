package app.portfolio.ui2

import activity.BaseStocksFragment
import activity.Disposable
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.chart2.ChartMode
import app.ixvevio.surface.PieChartView
import app.collections.ListHelper
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.portfolio3.QuoteTagCategories
import app.portfolio.costs.CostFormatter
import app.quoteform.PositionFormatter
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.getCalcYtdBeginsOnDate
import app.portfolio4.EditableTransaction
import app.portfolio6.AnnualizedResults
import app.rx.completable.asCompletable
import app.rx.disposable.DisposableBag
import app.rx.scheduler.ioScheduler
import app.rx.scheduler.mainScheduler
import app.rx.single.map
import app.rx.single.observeOn
import app.rx.single.subscribeOn
import app.rx.util.disposeWith
import app.support.DateFormat
import app.support.DateFormatter
import app.support.mapToList
import app.tags.formatTag
import app.ui.binding.RefreshScreenBinding
import app.ui.support.resolveColor
import app.ui.widget.ThemedSpinnerAdapter
import app.ui.widget.setVisible
import app.values.formatPercent
import app.values.selectBySign
import com.google.android.material.snackbar.Snackbar

abstract class BaseChartFragment(private val isCompact: Boolean) :
    BaseStocksFragment<BaseChartFragment.Companion.ViewHolder>(LayoutIds.baseChartFragment) {
    companion object {
        class ViewHolder(val binding: RefreshScreenBinding) : Disposable {
            lateinit var disposable: PieChartView

            /**
             * Clears listeners so the binding's views no longer hold callbacks into the fragment
             * after dispose.
             */
            override fun dispose() {
                with(binding) {
                    menuButton.setOnClickListener(null)
                    sortSpinner.onItemSelectedListener = null
                    confirmButton.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Inner class that is passed into FragmentManager to instantiate Fragment
     */
    inner class ChartFragmentFactory : FragmentFactory() {
        /**
         * Only HistoricalChartFragment is built here, with the current chartType, uids and
         * useLocalCurrency of the enclosing fragment; every other class falls back to the default
         * reflective constructor.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (loadFragmentClass(classLoader, className)) {
            HistoricalChartFragment::class.java -> createChartFragment()
            else -> super.instantiate(classLoader, className)
        }
        fun createChartFragment(): HistoricalChartFragment {
            return HistoricalChartFragment(chartType, uids, useLocalCurrency)
        }
    }

    private lateinit var categories: List<QuoteTagCategories>
    var selectedCategoryId: Long = -1L

    private val factory = ChartFragmentFactory()
    private val disposables = DisposableBag()

    abstract val chartType: ChartMode
    abstract val uids: List<String>
    abstract val useLocalCurrency: Boolean

    abstract fun onAttachActivity()
    abstract fun onAttachPresenter()
    override fun createPresenter(view: View): ViewHolder {
        return ViewHolder(RefreshScreenBinding.bind(view))
    }

    /**
     * Request code 150 re-runs onAttachActivity; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            150 -> onAttachActivity()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because that call restores child
        // fragments and HistoricalChartFragment has no no-arg constructor; without it restoration
        // would fail.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        // Only add the chart on first creation; after a restore the FragmentManager already
        // re-created it through the factory, and adding again would stack a second "CHART".
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(ViewIds.chartContainer, factory.createChartFragment(), "CHART")
                .commitAllowingStateLoss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions from loadCategories are tied to the view, so they are cleared here along
        // with the spinner they update.
        disposables.clear()
    }
    fun getChartFragment(): HistoricalChartFragment? {
        return childFragmentManager.findFragmentByTag("CHART") as? HistoricalChartFragment
    }
    /**
     * Lazily loads categories synchronously on first call; later calls return the cached list,
     * including one replaced by loadCategories.
     */
    fun getCategoryList(): List<QuoteTagCategories> {
        if (!::categories.isInitialized) {
            categories = viewModel.database().categoryQueries().selectAll().executeAsList()
        }
        return categories
    }
    private fun showThresholdDialog(context: Context, anchor: View) {
        if (!isActive) return
        val dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.thresholdDialog)
        }
        val input = dialog.findViewById<EditText>(ViewIds.thresholdInput)
        val update = dialog.findViewById<Button>(ViewIds.thresholdButton)
        input.setText(viewModel.preferences().getFloat(DebugFlag.PieChartOthersThreshold).toString())
        update.setOnClickListener {
            val value = input.text.toString().toFloatOrNull()
            // Accepted range is 0 to 100 inclusive; text that does not parse or lies outside it
            // leaves the preference unchanged and shows a snackbar.
            if (value != null && value in 0.0..100.0) {
                viewModel.preferences().putFloat(DebugFlag.PieChartOthersThreshold, value)
                onAttachPresenter()
                dialog.dismiss()
            } else {
                showSnackbar(update, ResourceIds.invalidThreshold, Snackbar.LENGTH_SHORT)
            }
        }
        dialog.setOnDismissListener {
            // Hiding the keyboard is delayed 200 ms after dismiss, using the input's window token
            // captured when the delayed block runs.
            Handler().postDelayed({
                val windowToken = input.windowToken
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(windowToken, 0)
            }, 200)
        }
        showDialog(dialog)
        // Soft input mode is set after showDialog so the dialog's window exists and the keyboard
        // opens with the field focused.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        input.requestFocus()

    }
    fun bindSummary(performance: AnnualizedResults?) {
        val value = performance?.annualized
        // A missing result or missing annualized value shows "N/A" in every field instead of a
        // partial summary.
        if (performance == null || value == null) {
            showEmptySummary(); return
        }
        presenter.binding.headerText.text = value.formatPercent()
        val greenColor = PriceTone.greenColor
        val redColor = PriceTone.redColor
        val defaultColor = PriceTone.defaultColor
        presenter.binding.headerText.setTextColor(
            resolveColor(
                value.selectBySign(
                    viewModel.preferences(),
                    greenColor,
                    redColor,
                    defaultColor
                ),
                viewModel.theme()
            )
        )
        with(presenter.binding.rateText) {
            // A null change shows the no-value text; its color still comes from selectBySign on
            // the null value.
            text = if (performance.rateChange == null) getString(ResourceIds.noValue)
            else performance.rateChange.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .rateChange
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.theme()
                )
            )
        }
        with(presenter.binding.badgeLabel) {
            text = if (performance.badgeChange == null) getString(ResourceIds.noValue)
            else performance.badgeChange.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .badgeChange
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.theme()
                )
            )
        }
        with(presenter.binding.statusLabel) {
            text = if (performance.statusChange == null) getString(ResourceIds.noValue)
            else performance.statusChange.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .statusChange
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.theme()
                )
            )
        }
        with(presenter.binding.endText) {
            text = if (performance.endChange == null) getString(ResourceIds.noValue) else performance.endChange.formatPercent()
            setTextColor(
                resolveColor(
                    performance
                        .endChange
                        .selectBySign(
                            viewModel.preferences(),
                            greenColor,
                            redColor,
                            defaultColor
                        ),
                    viewModel.theme()
                )
            )
        }
    }
    fun showEmptySummary() {
        // Returns without touching views when the fragment is not active, so it is safe to call
        // after the view is gone.
        if (!isActive) return
        with(presenter.binding.headerText) {
            text = "N/A"
            setTextColor(viewModel.theme().palette().defaultText())
        }
        with(presenter.binding.rateText) {
            text = "N/A"
            setTextColor(viewModel.theme().palette().defaultText())
        }
        with(presenter.binding.badgeLabel) {
            text = "N/A"
            setTextColor(viewModel.theme().palette().defaultText())
        }
        with(presenter.binding.statusLabel) {
            text = "N/A"
            setTextColor(viewModel.theme().palette().defaultText())
        }
        with(presenter.binding.endText) {
            text = "N/A"
            setTextColor(viewModel.theme().palette().defaultText())
        }
    }
    fun bindPerformance(portfolio: EditableTransaction, optimized: Boolean) {
        val snapshot = viewModel.configs().latest()
        // presenterOrNull lets this be called with no view; then nothing is bound.
        presenterOrNull?.binding?.apply {
            captionText.text = PositionFormatter.formatCostDifference(
                summary = portfolio,
                quotes = snapshot,
                features = viewModel.preferences(),
                optimized = optimized
            )
            footerText.text =
                PositionFormatter.formatUnrealizedCost(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            detailText.text = CostFormatter.formatCashCost(
                portfolio = portfolio,
                quotes = snapshot,
                features = viewModel.preferences(),
                colors = viewModel.theme(),
                optimized = optimized
            )
            statusText.text =
                PositionFormatter.formatExposure(
                    portfolio = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            countText.text =
                PositionFormatter.formatNetValue(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            avgText.text =
                PositionFormatter.formatMarketDelta(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            currentValueText.text =
                PositionFormatter.formatCurrentValue(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            minText.text =
                CostFormatter.formatAverageTotal(
                    portfolio = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    colors = viewModel.theme(),
                    optimized = optimized
                )
            stdText.text =
                PositionFormatter.formatGainValue(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            stdText.setTextColor(
                resolveColor(
                    PositionFormatter.gainColor(
                        portfolio,
                        viewModel.preferences(),
                        optimized = optimized
                    ),
                    viewModel.theme()
                )
            )
            footnoteText.text =
                viewModel
                    .preferences()
                    .getCalcYtdBeginsOnDate()
                    .let { DateFormatter.format(it, DateFormat.MonthDayYear) }
            legendLabel.text = PositionFormatter.formatTotalValue(
                portfolio = portfolio,
                features = viewModel.preferences()
            )
            actionText.text =
                PositionFormatter.formatRowValue(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            displayText.text =
                PositionFormatter.formatDisplayValue(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            statusRow.text =
                PositionFormatter.formatSummaryValue(
                    summary = portfolio,
                    quotes = snapshot,
                    features = viewModel.preferences(),
                    optimized = optimized
                )
            timeText.text = CostFormatter.formatChange(
                portfolio = portfolio,
                quotes = snapshot,
                features = viewModel.preferences(),
                colors = viewModel.theme(),
                optimized = optimized
            )
            unitText.text =
                getString(
                    if (viewModel
                            .preferences()
                            .getBoolean(DebugFlag.CalcOmitCashFromTotals)) ResourceIds.enabledText
                    else ResourceIds.disabledText
                )
            // When cash is omitted from totals the percentage row is hidden, since that setting is
            // only shown when cash is included.
            when {
                viewModel
                    .preferences()
                    .getBoolean(DebugFlag.CalcOmitCashFromTotals) -> infoRow.setVisible(false)
                else -> {
                    infoRow.setVisible(true)
                    valueText.text =
                        getString(
                            when {
                                viewModel
                                    .preferences()
                                    .getBoolean(DebugFlag.CalcOmitCashFromPercentages) -> ResourceIds.enabledText
                                else -> ResourceIds.disabledText
                            }
                        )
                }
            }
            rankText.text =
                getString(
                    if (viewModel
                            .preferences()
                            .getBoolean(DebugFlag.CalcDividendsInTotals)) ResourceIds.enabledText
                    else ResourceIds.disabledText
                )
        }
    }
    fun loadCategories(context: Context, sortSpinner: AppCompatSpinner) {
        selectedCategoryId = viewModel.preferences().getLong(DebugFlag.PieChartCategory)
        // Load categories in the background and resolve the selected one
        viewModel
            .database()
            .categoryQueries()
            .selectAll()
            .mapToList()
            .subscribeOn(ioScheduler)
            .map { loaded: List<QuoteTagCategories> ->
                val selectedCat = viewModel.database().categoryQueries().selectById(selectedCategoryId).executeAsOneOrNull()
                // categories is assigned on the io thread and read on the main thread in the next
                // step and in the listener.
                categories = loaded
                // A saved id that no longer matches a category resets to -1, the same value used
                // for "None".
                selectedCategoryId = selectedCat?.timestamp ?: -1L
                selectedCat
            }
            .observeOn(mainScheduler)
            .map { selectedCat ->
                val selectedItemPosition = selectedCat?.timestamp ?: -1L
                // Blank names get a one-based placeholder, so the third unnamed category shows
                // "Category Tag 3".
                val currentCategoryNames = categories.mapIndexed { index, cat ->
                    val name = cat.formatTag()
                    if (name.isBlank()) "Category Tag ${index + 1}" else name
                }
                val categoryNames = ListHelper.asList("None", currentCategoryNames.toTypedArray())
                val categoryIds = categories.map { it.timestamp }
                // Position in the spinner is shifted by one because index 0 is "None". If the
                // saved id is not among the loaded categories, indexOf gives -1 and the result 0
                // selects "None".
                var position = if (selectedItemPosition != -1L) {
                    val idx = categoryIds.indexOf(selectedItemPosition)
                    idx + 1
                } else 0
                val adapter = ThemedSpinnerAdapter(
                    context,
                    LayoutIds.spinnerItem,
                    categoryNames
                )
                adapter.setDropDownViewResource(LayoutIds.spinnerDropDownItem)
                sortSpinner.adapter = adapter
                sortSpinner.setSelection(position)
                sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        index: Int,
                        id: Long
                    ) {
                        // setSelection above fires onItemSelected with the initial position; this
                        // guard stops that echo from rewriting the preference and reloading the
                        // presenter.
                        if (index == position) return
                        position = index
                        // Position 0 is the "None" entry
                        val newCatSelectedItemPosition = if (index == 0) -1L else categories[index - 1].timestamp
                        selectedCategoryId = newCatSelectedItemPosition
                        viewModel.preferences().putLong(DebugFlag.PieChartCategory, newCatSelectedItemPosition)
                        onAttachPresenter()
                    }
                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
            .asCompletable()
            .subscribe()
            .disposeWith(disposables)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(presenter.binding) {
            val context = requireContext()

            legendRow.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.legendPeriod))
            badgeText.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.badgePeriod))
            statusCaption.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.statusPeriod))
            endCaption.text = getString(ResourceIds.returnLabelFormat, getString(ResourceIds.endPeriod))

            menuButton.setOnClickListener { showThresholdDialog(context, it) }
            // Compact mode hides the bottom panel and footer row; the full layout keeps them as
            // inflated.
            when (isCompact) {
                true -> {
                    bottomPanel.setVisible(false)
                    footerRow.setVisible(false)
                }
                else -> {
                }
            }
        }
    }
}
