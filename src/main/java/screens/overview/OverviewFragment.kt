/*
 * Loads portfolio data and shows it as a pie chart with a summary, reloading whenever the
 * transaction flow, the account store's refresh requests or its overview requests emit.
 * onDataChanged takes one snapshot of the transaction flow, binds performance on the main thread,
 * then on an io thread gathers holdings and their transactions from each container not excluded
 * from totals into a ChartDataSource. The main thread stores that result in dataSource, binds the
 * summary and calls renderChart. renderChart, refreshCategory and the chart's click handler all
 * read the stored dataSource. onViewCreated creates chartBuilder and installs the PieChartView
 * that renderChart draws into.
 */
package screens.overview

import allocation.ChartDataSource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.chart.bind.subscribeFromStart
import app.rx.toObservable
import app.rx.addTo
import app.portfolio.calc.createFlow
import app.portfolio4.EditableTransaction
import app.portfolio2.DebugFlag
import app.config.ConfigHolder
import app.ixvevio.surface.PieChartView
import chart.builders.BuilderFactory
import chart.render.BaseChart
import kotlinx.serialization.builtins.ListSerializer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import co.calderen.stocks.R
import app.chart2.ChartMode
import app.crash.ResourceIds
import app.portfolio.AnalyticsEvent
import app.portfolio.ui2.BaseChartFragment
import app.portfolio5.PortfolioRepository as HoldingQueries
import co.calderen.shared.data.local.models.raw.AllocationItem
import co.calderen.stocks.ui.screens.allocations.AllocationsActivity
import co.calderen.stocks.ui.screens.transactions_activity.TransactionsActivityActivity
import portfolio2.getContainers
import app.quoteform.HoldingRules as CashRules
import transactions.TransactionQueries
import java.util.concurrent.CancellationException
import app.portfolio4.Quote as Holding
import app.portfolio4.Transaction
import survey.CompletionListener
import views.setVisible
import java.lang.ref.WeakReference
import java.util.Collections

class OverviewFragment :
    BaseChartFragment(true) {

    override val pageIndex = 1

    override val screen = AnalyticsEvent.ScreenOverviewDetails

    lateinit var chartBuilder: BuilderFactory

    /**
     * Null until the first load in onDataChanged succeeds; until then refreshCategory returns
     * early, renderChart hides the top panel and tapping the chart does nothing.
     */
    private var dataSource: ChartDataSource? = null

    /**
     * Set from the attaching context, so that context must implement CompletionListener or the
     * cast in onAttach throws; cleared again in onDetach.
     */
    private var host: CompletionListener? = null

    /**
     * Passed to subscribeFromStart for the three reload triggers set up in onViewCreated.
     */
    private val scheduler: Scheduler = Schedulers.newThread()

    override val chartType get() = ChartMode.Overview

    override val uids get() = listOf("")

    override val useLocalCurrency get() = false

    override fun onAttachActivity() = onDataChanged()

    override fun onAttachPresenter() = refreshCategory()

    fun onDataChanged() {
        // The pipeline holds the fragment only weakly, and each stage that touches it re-reads the
        // reference and skips its work if the fragment has been collected.
        val weakThis = WeakReference(this)
        val source = viewModel.navigator
        // take(1) makes each call process only the first emission and then complete; later changes
        // arrive through the triggers subscribed in onViewCreated.
        val disposable = toObservable(createFlow(viewModel.database()) as com.badoo.reaktive.observable.Observable<EditableTransaction>)
            .subscribeOn(Schedulers.io())
            .take(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .map { portfolio ->
                weakThis.get()?.bindPerformance(portfolio, false)
                // Passed through unchanged so the io stage below can read principal and
                // realizedGain.
                portfolio
            }
            .observeOn(Schedulers.io())
            .map { portfolio ->
                val holdings = ArrayList<Holding>()
                val transactions = ArrayList<Transaction>()
                for (item in getContainers(source)) {
                    // Excluded containers contribute neither holdings nor transactions to the
                    // totals.
                    if (item.excludeFromTotals) {
                        continue
                    }
                    val portfolioHoldings = HoldingQueries.listHoldings(source, item.uid)
                    for (holding in portfolioHoldings) {
                        // With this debug flag set, a cash holding's transactions are left out,
                        // but the holding itself is still added below because addAll takes the
                        // whole portfolioHoldings list.
                        if (CashRules.isCash(holding) && viewModel.debugFlags.isFlagSet(DebugFlag.CalcOmitCashFromTotals)) {
                            continue
                        }
                        transactions.addAll(TransactionQueries.forQuote(viewModel.database(), holding.id))
                    }
                    holdings.addAll(portfolioHoldings)
                }
                ChartDataSource(
                    viewModel.featureFlags,
                    viewModel.debugFlags,
                    source,
                    holdings,
                    transactions,
                    portfolio.principal,
                    portfolio.realizedGain
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (!isAdded) {
                    // The fragment may have been removed while the io work ran; the result is then
                    // dropped.
                    return@subscribe
                }
                val fragment = weakThis.get()
                if (fragment != null) {
                    // Stored before renderChart runs, since renderChart reads dataSource.
                    fragment.dataSource = result
                    fragment.bindSummary(result.getAnnualizedReturns())
                    fragment.renderChart()
                    val holder = fragment.presenter
                    val progressBar = holder.binding.loadingBar
                    progressBar.setVisible(false)
                    holder.binding.emptyText.setVisible(false)
                }
            }, { error ->
                if (error !is CancellationException) {
                    // CancellationException suppresses the load error message, but the empty summary is
                    // still shown and the loading views hidden.
                    viewModel.sessionManager
                }
                // On failure the summary is reset to empty and the same loading views are hidden
                // as on success.
                val fragment = weakThis.get()
                if (fragment != null) {
                    fragment.showEmptySummary()
                    val holder = fragment.presenter
                    val progressBar = holder.binding.loadingBar
                    progressBar.setVisible(false)
                    holder.binding.emptyText.setVisible(false)
                }
            })
        // Disposed together with the view's other subscriptions.
        disposable.addTo(viewDisposables)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as CompletionListener
    }

    override fun onDetach() {
        super.onDetach()

        host = null
    }

    fun refreshCategory() {
        // Returns early before the first successful load and once the fragment has no context.
        val dataSource = dataSource ?: return
        val context = context ?: return

        dataSource.refresh(
            chartBuilder,
            selectedCategoryId,
            getCategoryList()
        )
        // shouldNotify decides, for the selected category, whether to show the category notice
        // snackbar.
        if(dataSource.shouldNotify(selectedCategoryId)) {
            view?.let { showSnackBarWithResId(it, R.string.categoryNotice, 0) }
        }

        renderChart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = presenter.binding

        val context = requireContext()
        // Created here, so renderChart and refreshCategory depend on the view having been created
        // first.
        chartBuilder = BuilderFactory(context)
        val holder = presenter
        val chartView = PieChartView(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
            )
            // Tapping the chart opens AllocationsActivity with the current allocations serialized
            // as a list under the allocations extra, using request code 150.
            setOnClickListener {
                val allocations = dataSource?.getAllocations()
                if (allocations != null) {
                    val intent = Intent(context, AllocationsActivity::class.java)
                    intent.putExtra(
                        "allocations",
                        ConfigHolder.config.encodeToString(ListSerializer(AllocationItem.serializer()), allocations)
                    )
                    startActivityForResult(intent, 150)
                }
            }

        }
        binding.graphFrame.addView(chartView)
        // renderChart later reaches this PieChartView through presenter.disposable to replace its
        // series.
        holder.disposable = chartView

        loadCategories(context, binding.sortSpinner)
        setupRefresh {
            viewModel.billingClient.load(false)
        }
        binding.confirmButton.setOnClickListener {
            startActivity(Intent(context, TransactionsActivityActivity::class.java))
        }

        // Each emission from this flow, refresh requests or overview requests reruns
        // onDataChanged, which starts a fresh single-snapshot load.
        toObservable(createFlow(viewModel.database()) as com.badoo.reaktive.observable.Observable<EditableTransaction>).subscribeFromStart(
                scheduler
            ) { _ ->
            onDataChanged()
        }.addTo(viewDisposables)

        toObservable(viewModel.accountStore.refreshRequests).subscribeFromStart(scheduler) { _ ->
                onDataChanged()
            }.addTo(viewDisposables)

        toObservable(viewModel.accountStore.overviewRequests).subscribeFromStart(scheduler) { _ ->
                onDataChanged()
            }.addTo(viewDisposables)

        // Loads once right away so the screen fills without waiting for a trigger.
        onDataChanged()
    }

    private fun renderChart() {
        val context = context ?: return
        val dataSource = dataSource
        if (dataSource == null) {
            presenter.binding.topPanel.setVisible(false)
            return
        }

        // getSegments returns a list of segment lists, and each inner list becomes one series.
        val items = dataSource.getSegments(
            chartBuilder,
            selectedCategoryId,
            getCategoryList()
        )

        if(items.isNotEmpty()) {
            presenter.binding.topPanel.setVisible(true)

            // Old series and modifiers are cleared first, so repeated renders replace the chart
            // instead of stacking on it.
            presenter.disposable.renderableSeries.clear()
            presenter.disposable.chartModifiers.clear()
            // The first list becomes the series named Category 1 and each later list a series
            // named Category 2; three lists give Category 1, Category 2, Category 2.
            val first = items.first()
            val rest = items.drop(1)
            val series = ArrayList<BaseChart>()
            series.add(chartBuilder.newItemsBuilder().setName("Category 1").addItems(*first.toTypedArray()).target)
            for (segments in rest) {
                series.add(chartBuilder.newItemsBuilder().setName("Category 2").addItems(*segments.toTypedArray()).target)
            }
            val renderableSeries = presenter.disposable.renderableSeries
            Collections.addAll(renderableSeries, *series.toTypedArray())
        } else {
            // With no segments the top panel is hidden and the previous series stay in the chart.
            presenter.binding.topPanel.setVisible(false)
        }
    }
}
