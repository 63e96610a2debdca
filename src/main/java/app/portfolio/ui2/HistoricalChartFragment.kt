/*
 * Shows a historical chart for the given mode and uids and can open it full screen on request.
 * onCreate builds the chart store on the fragment's lifecycle, routing its effect to
 * openHistorical and its error output to a snackbar. onViewCreated then binds a
 * HistoricalChartView to that store for the view's lifecycle, so the store must exist before the
 * view is created. Opening full screen is tracked, and when the premium gate flag is on and the
 * user is not premium it is replaced by a subscription prompt.
 */
package app.portfolio.ui2

import activity.BaseStocksFragment
import activity.Disposable
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.portfolio.AnalyticsEvent
import app.chart2.ChartMode
import app.chart2.ComponentStore as ChartPresenter
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.ui.binding.DetailScreenBinding
import app.di.FeatureFlag
import co.calderen.stocks.ui.screens.historicals.ViewHistoricalActivity
import co.calderen.stocks.ui.screens.home.PaymentsManager
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.snackbar.Snackbar
import org.koin.core.component.inject
import stocks.chart.HistoricalChartView

/**
 * Takes constructor arguments, so the framework can recreate it only through a FragmentFactory
 * that supplies them, as BaseChartFragment's factory does.
 */
class HistoricalChartFragment(
    private val chartType: ChartMode,
    private val uids: List<String>,
    private val useLocalCurrency: Boolean
) :
    BaseStocksFragment<HistoricalChartFragment.Companion.ViewHolder>(LayoutIds.historicalChartFragment) {
    companion object {
        class ViewHolder(val binding: DetailScreenBinding) : Disposable {
            override fun dispose() {
            }
        }
    }

    /**
     * Built in onCreate; reading it before then throws.
     */
    lateinit var chartPresenter: ChartPresenter
    val paymentsManager: PaymentsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The store runs on the fragment's lifecycle. Its effect calls openHistorical, and each
        // output message is appended in parentheses to the load-error text: "timeout" gives the
        // error text followed by "(timeout)", shown in a snackbar on statusText.
        chartPresenter = ChartPresenter(
            mode = chartType,
            uids = uids,
            useLocalCurrency = useLocalCurrency,
            settings =
            viewModel.shared,
            lifecycle = essentyLifecycle(),
            effectHandler = { chartMode, chartUids, localCurrency ->
                openHistorical(chartMode, chartUids, localCurrency)
            },
            onOutput = { message ->
                showSnackBar(
                    view = presenter.binding.statusText,
                    msg = "${getString(ResourceIds.chartLoadError)} ($message)",
                    duration = Snackbar.LENGTH_SHORT
                )
            }
        )
    }
    override fun createPresenter(view: View): ViewHolder {
        return ViewHolder(DetailScreenBinding.bind(view))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Bound with the view lifecycle rather than the fragment's, so the binding follows each
        // view instance this fragment creates.
        chartPresenter.bindStartStop(
            contract = HistoricalChartView(
                context = context,
                binding = presenter.binding,
                dataProvider = viewModel.settingsRepo,
                repository =
                viewModel
                    .navigator,
                themeProvider =
                viewModel
                    .legacyPrefs,
                userSettings =
                viewModel
                    .theme,
                stringResolver =
                viewModel.remoteConfig,
                configuration =
                viewModel.debugFlags
            ),
            lifecycle = viewLifecycleOwner.essentyLifecycle()
        )
    }

    private fun openHistorical(
        chartMode: ChartMode,
        uids: List<String>,
        useLocalCurrency: Boolean
    ) {
        // Returns quietly when the fragment no longer has a context.
        val context = context ?: return
        val isPremium = paymentsManager.isPremium()
        val isFullScreenHistoricalEnabled = viewModel
            .featureFlags
            .isEnabled(FeatureFlag.PREMIUM_GATE_HISTORICAL_FULL_SCREEN)
        // The full-screen chart opens when the user is premium or the gate flag is off; only a
        // non-premium user with the flag on sees the prompt.
        if (isPremium || !isFullScreenHistoricalEnabled) {
            // Each of the three named modes has its own analytics event; other modes are not
            // tracked.
            when (chartMode) {
                ChartMode.Overview -> viewModel.networkState
                    .track(AnalyticsEvent.ViewChartsOverviewHistoricalFullScreen)
                ChartMode.HistoricalInPortfolio -> viewModel.networkState
                    .track(AnalyticsEvent.ViewChartsPortfolioHistoricalFullScreen)
                ChartMode.HistoricalInQuote -> viewModel.networkState
                    .track(AnalyticsEvent.ViewChartsQuoteHistoricalFullScreen)
                else -> Unit
            }
            // The event has already been tracked even when there are no uids, but no activity
            // starts.
            if (uids.isEmpty()) return
            val intent = Intent(context, ViewHistoricalActivity::class.java)
            intent.putExtra("historical_type_id", chartMode.value)
            // The uids are copied into an ArrayList, which is Serializable, for the intent extra.
            intent.putExtra("uids", ArrayList(uids))
            intent.putExtra("use_local_currency", useLocalCurrency)
            context.startActivity(intent)
        } else {
            viewModel.networkState
                .track(AnalyticsEvent.ViewChartsHistoricalPremiumGate)
            // The positive button opens PurchasesActivity, and the negative button only closes the
            // dialog.
            val builder = AlertDialog.Builder(context)
            builder.setMessage(
                "Subscribe to premium to access full screen historical " +
                    "performance charts with pinch-zoom, panning, trackball, and daily " +
                    "performance history?"
            )
            builder.setPositiveButton(ResourceIds.subscribeButton) { _, _ ->
                context.startActivity(Intent(context, PurchasesActivity::class.java))
            }
            builder.setNegativeButton(ResourceIds.dismissButton) { _, _ -> }
            builder.show()
        }
    }
}
