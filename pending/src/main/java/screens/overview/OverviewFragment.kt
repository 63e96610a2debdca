package screens.overview

import allocation.ChartDataSource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.chart.bind.ChartSubscriptions
import app.chart2.ChartMode
import app.crash.ResourceIds
import app.network.CallDispatcher
import app.portfolio.AnalyticsEvent
import app.portfolio.ui2.BaseChartFragment
import app.portfolio5.getPortfolioFlow
import co.calderen.shared.data.local.models.raw.AllocationItem
import co.calderen.stocks.ui.screens.allocations.AllocationsActivity
import co.calderen.stocks.ui.screens.transactions_activity.TransactionsActivityActivity
import data.holdings.HoldingQueries
import portfolio2.PortfolioQueries
import data.rules.CashRules
import data.transactions.TransactionQueries
import errors.IgnoredException
import models.Holding
import models.Transaction
import rx.ObservableUtils
import serialization.JsonConfig
import settings.SettingKey
import survey.CompletionListener
import views.setVisible
import java.lang.ref.WeakReference
import java.util.Collections

class OverviewFragment :
    BaseChartFragment(true) {

    override val layoutId = 1

    override val screenType = AnalyticsEvent.ScreenOverviewDetails

    lateinit var chartBuilder: xj.j_2

    private var dataSource: ChartDataSource? = null

    private var host: CompletionListener? = null

    private val scheduler: bl.o_2 = vl.a_2.d()

    override fun getChartType() = ChartMode.Overview

    override fun getUids() = listOf("")

    override fun getUseLocalCurrency() = false

    override fun onDataChanged() {
        // Fragment fields and views are written through this weak reference, and each step skips
        // that work once the fragment has been collected.
        val weakThis = WeakReference(this)
        val source = viewModel.getMoversSource()
        val disposable = ObservableUtils.applyDefaults(source.getPortfolioFlow())
            .O(vl.a_2.c())
            .R(1L)
            .D(al.c_2.e())
            .B { portfolio ->
                weakThis.get()?.bindPerformance(portfolio, false)
                // Returns the portfolio unchanged so the next step can read its totals and rates.
                portfolio
            }
            .D(vl.a_2.c())
            .B { portfolio ->
                val holdings = ArrayList<Holding>()
                val transactions = ArrayList<Transaction>()
                for (item in PortfolioQueries.getPortfolios(source)) {
                    // Hidden portfolios contribute neither holdings nor transactions.
                    if (item.isHidden()) {
                        continue
                    }
                    val portfolioHoldings = HoldingQueries.getHoldings(viewModel.getHoldings(), item.getId())
                    for (holding in portfolioHoldings) {
                        // With CalcOmitCashFromTotals on, only the transactions of cash holdings
                        // are skipped; the holdings themselves are still added below.
                        if (CashRules.isCash(holding) && viewModel.getSettings().isEnabled(SettingKey.CalcOmitCashFromTotals)) {
                            continue
                        }
                        transactions.addAll(TransactionQueries.getTransactions(source, holding.getId()))
                    }
                    holdings.addAll(portfolioHoldings)
                }
                ChartDataSource(
                    viewModel.getQuotes(),
                    viewModel.getSettings(),
                    viewModel.getHoldings(),
                    holdings,
                    transactions,
                    portfolio.getTotals(),
                    portfolio.getRates()
                )
            }
            .D(al.c_2.e())
            .L({ result ->
                if (!isAdded) {
                    // A result arriving after the fragment is detached is dropped, since its views
                    // and context may be gone.
                    return@L
                }
                val fragment = weakThis.get()
                if (fragment != null) {
                    fragment.dataSource = result
                    fragment.renderSummary(result.getSummary())
                    fragment.renderChart()
                    // The layout must provide a Pie holder; the cast throws otherwise.
                    val holder = fragment.viewHolder as BaseChartFragment.Holder.Pie
                    val progressBar = holder.binding.progressBar
                    progressBar.setVisible(false)
                    holder.binding.loadingView.setVisible(false)
                }
            }, { error ->
                if (error !is IgnoredException) {
                    // IgnoredException suppresses the load error message, but the empty summary is
                    // still shown and the loading views hidden.
                    viewModel.showLoadError()
                }
                val fragment = weakThis.get()
                if (fragment != null) {
                    fragment.showEmptySummary()
                    val holder = fragment.viewHolder as BaseChartFragment.Holder.Pie
                    val progressBar = holder.binding.progressBar
                    progressBar.setVisible(false)
                    holder.binding.loadingView.setVisible(false)
                }
            })
        CallDispatcher.dispatch(disposable, compositeDisposable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement CompletionListener; the cast throws
        // ClassCastException otherwise.
        host = context as CompletionListener
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so the detached fragment keeps no reference to the activity.
        host = null
    }

    override fun refreshCategory() {
        // Does nothing until the first load has produced a data source.
        val dataSource = dataSource ?: return
        val context = context ?: return

        dataSource.refresh(
            context,
            viewModel.getFormatter(),
            viewModel.getSession().getState().getValue(),
            chartBuilder,
            selectedCategoryId,
            categoryList
        )
        if(dataSource.shouldNotify(selectedCategoryId)) {
            view?.let { showSnackbar(it, ResourceIds.refreshMessage, 0) }
        }

        renderChart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = (viewHolder as BaseChartFragment.Holder.Pie).binding

        val context = requireContext()
        chartBuilder = xj.j_2(context)
        val holder = viewHolder as BaseChartFragment.Holder.Pie
        val chartView = wi.t_2(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                // Taps before the first load finishes do nothing.
                val allocations = dataSource?.getAllocations()
                if (allocations != null) {
                    val intent = Intent(context, AllocationsActivity::class.java)
                    intent.putExtra(
                        "allocations",
                        JsonConfig.getJson().b(cn.a_2.h(AllocationItem.serializer()), allocations)
                    )
                    // The result comes back to onActivityResult with request code 150.
                    startActivityForResult(intent, 150)
                }
            }

        }
        binding.graphFrame.addView(chartView)
        holder.chartSurface = chartView

        loadCategories(context, binding.headerText)
        addAction {
            viewModel.getNavigator().open(false)
        }
        binding.confirmButton.setOnClickListener {
            startActivity(Intent(context, TransactionsActivityActivity::class.java))
        }

        // Portfolio changes, update events and reset events all rebuild the data through
        // onDataChanged.
        CallDispatcher.dispatch(
            ChartSubscriptions.observe(
                viewModel.getMoversSource().getPortfolioFlow(),
                scheduler
            ) { _ ->
            onDataChanged()
        }, compositeDisposable)

        CallDispatcher.dispatch(
            ChartSubscriptions.observeEvents(viewModel.getEvents().getUpdates(), scheduler) { _ ->
                onDataChanged()
            }, compositeDisposable)

        CallDispatcher.dispatch(
            ChartSubscriptions.observeEvents(viewModel.getEvents().getResets(), scheduler) { _ ->
                onDataChanged()
            }, compositeDisposable)

        // Loads once now rather than waiting for the first emission of the streams above.
        onDataChanged()
    }

    private fun renderChart() {
        val context = context ?: return
        val dataSource = dataSource
        // Without data the top panel stays hidden.
        if (dataSource == null) {
            (viewHolder as BaseChartFragment.Holder.Pie).binding.topPanel.setVisible(false)
            return
        }

        val items = dataSource.getSegments(
            context,
            viewModel.getFormatter(),
            viewModel.getSession().getState().getValue(),
            chartBuilder,
            selectedCategoryId,
            categoryList
        )

        // An empty segment list hides the top panel; otherwise series and modifiers are cleared
        // first so repeated renders replace them rather than add to them.
        if(items.isNotEmpty()) {
            (viewHolder as BaseChartFragment.Holder.Pie).binding.topPanel.setVisible(true)

            (viewHolder as BaseChartFragment.Holder.Pie).chartSurface.renderableSeries.clear()
            (viewHolder as BaseChartFragment.Holder.Pie).chartSurface.chartModifiers.clear()
            val first = items.first()
            val rest = items.drop(1)
            val series = ArrayList<cj.k_2>()
            // The first segment list is labelled "Category 1" and every later one "Category 2".
            series.add(chartBuilder.f().d("Category 1").c(*first.toTypedArray()).a())
            for (segments in rest) {
                series.add(chartBuilder.f().d("Category 2").c(*segments.toTypedArray()).a())
            }
            val renderableSeries = (viewHolder as BaseChartFragment.Holder.Pie).chartSurface.renderableSeries
            Collections.addAll(renderableSeries, *series.toTypedArray())
        } else {
            (viewHolder as BaseChartFragment.Holder.Pie).binding.topPanel.setVisible(false)
        }
    }
}
