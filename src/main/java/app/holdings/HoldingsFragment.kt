/*
 * Shows one portfolio's holdings as a sortable list. It supports drag reordering and multi-select
 * actions to move or copy, delete or edit positions. onViewCreated creates the ActionHolder and
 * wires the header, footer and adapter, then subscribes to three streams: the portfolio container,
 * account refresh requests and overview requests. refresh() rebuilds the positions subscription
 * with the stored sort order and binds its rows into the adapter. The ActionHolder lives from
 * onViewCreated until onDestroyView, and refresh() does nothing while it is null. hasShares is
 * changed by the portfolio container stream and read each time rows are built.
 */
package app.holdings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import activity.HoldingsViewHolder
import activity.PortfolioFragment
import activity.SortListener
import app.chart.bind.bindChart
import app.chart.bind.subscribeFromSource
import app.config.Result
import app.portfolio.AnalyticsEvent
import app.portfolio.SyncApi as RemoteHoldings
import app.portfolio2.DebugFlag
import app.portfolio2.getHoldingsSort
import app.portfolio2.getHoldingsSortOption
import app.portfolio2.setHoldingsSort
import app.portfolio4.EditableTransaction
import app.portfolio4.Quote
import app.portfolio4.HoldingRow
import app.portfolio4.QuoteFields
import app.portfolio5.PositionQueries
import app.portfolio5.notifyItemsChanged
import app.portfolio6.ColumnSort
import app.portfolio6.PortfolioSortOrder
import app.portfolio6.DailyChangeSortUtils.fromColumnSort
import app.screens.InfoDialog
import app.screens.RemoteViewBinder
import app.ui.binding.RefreshListBinding3
import app.ui.util.ContextUtils
import app.ui.util.TextViewUtils
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.screens.edit_holding.EditHoldingActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import co.calderen.stocks.ui.screens.select_portfolio.MoveOrCopyToPortfolioActivity
import app.rx.zipAll
import app.rx.addTo
import errors.ErrorHandler
import io.reactivex.rxjava3.disposables.Disposable
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import portfolio2.getContainerByUid
import portfolio2.queryPortfolioItems
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import co.calderen.stocks.R
import app.rx.toObservable
import app.chart.bind.subscribeFromStart
import app.rx.asSingle
import io.reactivex.rxjava3.schedulers.Schedulers
import survey.HoldingsListener
import app.rx.awaitUnit
import app.portfolio5.deleteQuotes
import transactions.TransactionQueries
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * portfolioId keys the stored sort option and every database query here. hasShares starts from the
 * constructor but is overwritten whenever the portfolio container reports a different
 * useLocalCurrency value.
 */
class HoldingsFragment(
    private val portfolioId: String,
    private var hasShares: Boolean,
) : PortfolioFragment(R.layout.refresh_list_binding3), SortListener {

    private var subscription: Disposable? = null
    private var listener: HoldingsListener? = null
    /**
     * Set in onViewCreated and cleared in onDestroyView, so its presence marks a live view.
     */
    private var actionHolder: ActionHolder? = null
    /**
     * A newThread scheduler shared by the upstream work of the subscriptions created in
     * onViewCreated and refresh().
     */
    private val scheduler = Schedulers.newThread()

    override fun createPresenter(view: View) = HoldingsViewHolder(RefreshListBinding3.bind(view))

    override val pageIndex = 1

    override val screen: AnalyticsEvent
        get() = AnalyticsEvent.ScreenHoldings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement HoldingsListener; otherwise this cast throws.
        listener = context as HoldingsListener?
    }

    /**
     * Tears down view-bound state before super so the adapter and holder are not kept past the
     * view.
     */
    override fun onDestroyView() {
        if (subscription != null) {
            subscription!!.dispose()
            subscription = null
        }
        pageAdapter?.clear()
        actionHolder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    /**
     * Handles a finished drag reorder. While a sort order other than None is stored, manual order
     * is rejected: a dialog is shown, the selection is reset and refresh() reloads the sorted
     * rows. Otherwise each holding's revision is rewritten to match the new list order.
     */
    override fun onItemsChanged(items: MutableList<*>) {
        val context = context ?: return
        if (getHoldingsSort(viewModel.debugFlags, portfolioId) != PortfolioSortOrder.None) {
            ContextUtils.createMessageDialog(context, context.getString(R.string.holdings_reorder_disabled), null)
            (presenter as HoldingsViewHolder).sortRecycler.resetSelection()
            refresh()
        } else {
            viewModel.tracker().track(AnalyticsEvent.ManagePortfoliosSort, arrayOf())

            // seen collects the distinct revisions, and hasDups records whether any revision
            // repeats.
            val seen = HashSet<Long>()
            var hasDups = false
            val holdings = items.filterIsInstance<SummaryItem>().map {
                if (seen.contains(it.data.holding.revision)) {
                    hasDups = true
                } else {
                    seen.add(it.data.holding.revision)
                }
                it.data.holding
            }

            // Duplicate sort values cannot be reused, so fall back to the list positions
            val indices = if (hasDups) {
                holdings.mapIndexed { i, holding -> i.toLong() }
            } else {
                seen.toList().sortedDescending()
            }

            // Mutates each holding in place, then hands the list to the navigator for persistence.
            val sorted = holdings.mapIndexed { i, holding ->
                holding.revision = indices[i]
                holding
            }
            viewModel.navigator.notifyItemsChanged(sorted)
        }
    }

    /**
     * Dispatches the contextual action-mode menu for the selected rows, keyed by menu item id.
     */
    override fun onSortChanged(mode: ActionMode, items: MutableList<*>, itemId: Int) {
        val activity = activity ?: return
        if (itemId == R.id.action_move) {
            // Move or copy to another portfolio
            val intent = Intent(activity, MoveOrCopyToPortfolioActivity::class.java)
            // The portfolio_id extra is written once per item, always with the same value.
            // quote_ids carries the selected codes in selection order.
            val quoteIds = items.map { it as SummaryItem }.map { item ->
                intent.putExtra("portfolio_id", portfolioId)
                item.data.holding.code
            }
            intent.putExtra("quote_ids", ArrayList(quoteIds))
            // Started with request code 5 so the result can be matched by the host activity.
            activity.startActivityForResult(intent, 5)
        } else if (itemId == R.id.action_delete) {
            // Delete positions
            val symbols = items.map { it as SummaryItem }.map { it.data.holding }
            // The delete dialog joins two warning strings and hides its footer button. Only the
            // primary button triggers deletion.
            val dialog = InfoDialog.create(activity)
                .setMessage(getString(R.string.dialog_warning_delete_position) + "\n\n" + getString(R.string.dialog_warning_delete_position_2))
            RemoteViewBinder.setVisible(dialog.binding.footerButton, false)
            dialog.binding.primaryButton.setOnClickListener {
                onDeleteClicked(items, dialog, symbols, it)
            }
            showDialog(dialog)
        } else if (itemId == R.id.action_edit) {
            // Edit
            val item = items.first() as SummaryItem
            // Only the first selected item is edited. One matching transaction opens the edit
            // screen for it by name, several open the quote view instead, and none does nothing.
            val holdings = TransactionQueries.forQuote(viewModel.database(), item.data.holding.code)
            if (holdings.size == 1) {
                val intent = Intent(activity, EditHoldingActivity::class.java)
                intent.putExtra("holding_id", holdings.first().name)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
            } else if (holdings.size > 1) {
                val intent = ViewActivity.createIntentForSymbol(activity, item.data.holding.code, true)
                activity.startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset adapter selection
        (presenter as HoldingsViewHolder).sortRecycler.resetSelection()
    }

    override fun getPortfolioItems(pagerPosition: Int) = PortfolioSortOrder.descriptionsForColumn(pagerPosition)

    override fun getSortMode() = getHoldingsSortOption(viewModel.debugFlags, portfolioId)

    /**
     * The holder is created first so the refresh() calls below find it. The adapter and click
     * listener are set up before the first refresh, and stream subscriptions go into
     * viewDisposables.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = ActionHolder().also { actionHolder = it }
        val ctx = activity
        val app = requireContext()
        val footer = (presenter as HoldingsViewHolder).footer
        val footerBinding = footer.binding
        (presenter as HoldingsViewHolder).header.binding.labelText.setText(R.string.list_positions)

        footerBinding.chartCard.setOnClickListener { onAddHoldingClicked(it) }
        (presenter as HoldingsViewHolder).titleText.setOnClickListener { onFabClicked(it) }

        refreshPortfolio()

        setDetailsVisible(false)
        setupRefresh { hideProgress() }
        (presenter as HoldingsViewHolder).footer.setSharesPanelVisible(false)
        (presenter as HoldingsViewHolder).sortRecycler.setUpAdapter(ctx as AppCompatActivity, this, checkNotNull(swipeRefreshLayout), holder.actions, R.menu.menu_holdings, listOf(R.id.action_edit))
        (presenter as HoldingsViewHolder).emptyPanel.bindRecyclerAdapter(holder.actions, R.string.empty_holding, R.drawable.ic_add) { openPortfolio(it) }

        // Opens the quote only when no rows are selected, so taps during selection do not
        // navigate. Returning false leaves the click unconsumed.
        holder.actions.onClickListener = { _, _, item, _ ->
            if (!(presenter as HoldingsViewHolder).sortRecycler.hasSelection() && item is SummaryItem) {
                val intent = ViewActivity.createIntentForQuote(app, item.data.holding, true)
                startActivity(intent)
            }
            false
        }

        refresh()

        // On each successful result, rows are rebuilt only when useLocalCurrency differs from
        // hasShares. Totals are updated on every success.
        toObservable(queryPortfolioItems(viewModel.database(), portfolioId, true) as com.badoo.reaktive.observable.Observable<Result<*>>).subscribeFromStart(scheduler) { result ->
            if (result is Result.Success<*>) {
                val calcContainer = result.value as PortfolioCalcContainer
                val useLocalCurrency = calcContainer.useLocalCurrency
                if (useLocalCurrency != hasShares) {
                    hasShares = useLocalCurrency
                    refresh()
                }
                updateTotals(result.value as EditableTransaction, calcContainer.useLocalCurrencyForTotals, true)
            }
        }.addTo(viewDisposables)

        // An account refresh updates the header title and currency label, then reloads the rows.
        toObservable(viewModel.accountStore.refreshRequests).subscribeFromStart(scheduler) {
            (presenter as HoldingsViewHolder).header.updateTitle()
            (presenter as HoldingsViewHolder).footer.updateCurrencyLabel()
            refresh()
        }.addTo(viewDisposables)

        toObservable(viewModel.accountStore.overviewRequests).subscribeFromStart(scheduler) {
            (presenter as HoldingsViewHolder).footer.updateCurrencyLabel()
        }.addTo(viewDisposables)
    }

    /**
     * A null column, or one that fromColumnSort cannot map, leaves the stored sort untouched.
     * Otherwise the sort is persisted and refresh(true) clears the list before loading.
     */
    override fun applySort(column: ColumnSort?) {
        val fetchOption = column?.let { fromColumnSort(it) }
        if (fetchOption != null) {
            setHoldingsSort(viewModel.debugFlags, portfolioId, fetchOption)
            refresh(true)
        }
    }

    /**
     * Tints the four header sort indicators: columns 1 to 4 map to label, value, title and status.
     * For example, a stored column of 2 gives valueText the accent color and the rest the subtle
     * color. It then replaces the positions subscription.
     */
    private fun refresh(dataLoading: Boolean = false) {
        val holder = actionHolder ?: return
        val holdingsSortOption = getHoldingsSort(viewModel.debugFlags, portfolioId)
        val selectedColor = viewModel.themeSettings.colors.accentColor
        val normalColor = viewModel.themeSettings.colors.defaultSubtleColor

        fun color(index: Int) = if (holdingsSortOption.column == index) selectedColor else normalColor

        TextViewUtils.setDrawablesWithTint((presenter as HoldingsViewHolder).header.binding.labelText, R.drawable.ic_sort_indicator, 0, 0, 0, color(1))
        TextViewUtils.setDrawablesWithTint((presenter as HoldingsViewHolder).header.binding.valueText, 0, 0, R.drawable.ic_sort_indicator, 0, color(2))
        TextViewUtils.setDrawablesWithTint((presenter as HoldingsViewHolder).header.binding.titleText, 0, 0, R.drawable.ic_sort_indicator, 0, color(3))
        TextViewUtils.setDrawablesWithTint((presenter as HoldingsViewHolder).header.binding.statusText, 0, 0, R.drawable.ic_sort_indicator, 0, color(4))

        // Drops the previous positions subscription so only one feeds the adapter.
        resumeDisposables.clear()
        // When dataLoading is true, the empty panel and rows are cleared so stale rows do not show
        // while the new sort loads.
        if (dataLoading) {
            (presenter as HoldingsViewHolder).emptyPanel.deactivate()
            holder.actions.clear()
        }

        // Without a portfolio container, the method returns after clearing, leaving no positions
        // subscription.
        val settings = getContainerByUid(viewModel.database(), portfolioId) ?: return
        toObservable(PositionQueries.observePositions(viewModel.navigator, holdingsSortOption, portfolioId, settings.hideClosedPositions, true, settings.hideClosedQuotes))
            .subscribeOn(scheduler)
            .flatMap { list ->
                // Skip updates while the user is selecting or dragging rows
                if ((presenter as HoldingsViewHolder).sortRecycler.hasSelection()) {
                    // An empty emission keeps the current rows while rows are selected or dragged,
                    // so the user's selection is not disturbed.
                    return@flatMap Observable.empty()
                }
                // Both flags are read on each emission, so flag changes apply on the next update.
                val miniRow = viewModel.debugFlags.isFlagSet(DebugFlag.HoldingsListMiniMode)
                val sharesAndPrice = viewModel.debugFlags.isFlagSet(DebugFlag.EnableHoldingsTabSharesAndPrice)
                val items = ArrayList<SummaryItem>()
                // Each position must be a Quote. The current hasShares is captured per emission.
                val rows = list.map { extended ->
                    HoldingRow(
                        viewModel.settingsRepo.getConfig(),
                        viewModel.debugFlags,
                        viewModel.remoteConfig,
                        extended as Quote, hasShares, sharesAndPrice, miniRow, false
                    )
                }
                items.addAll(rows.map { row -> SummaryItem(viewModel.themeSettings, row, viewModel.accountStore) })
                Observable.just(items)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                (presenter as HoldingsViewHolder).footer.updateCurrencyLabel()
                // The currency label is refreshed on the main thread before each batch is bound.
                it
            }
            .bindChart(viewModel.sessionManager, holder.actions.itemAdapter, SummaryItem.contentCallback, resumeDisposables, (presenter as HoldingsViewHolder).emptyPanel)
    }

    private fun onAddHoldingClicked(view: View) {
        showCurrencyPanel(portfolioId)
    }

    private fun onFabClicked(view: View) {
        showCurrencyPanel(portfolioId)
    }

    private fun hideProgress() {
        listener?.requestRefresh()
    }

    private fun openPortfolio(view: View) {
        openAddPortfolio(portfolioId)
    }

    /**
     * Deletes the selected positions. Analytics records the count, and the progress bar replaces
     * the dialog's actions. The first token from the relay decides the path: a non-blank token
     * runs one remote call per ticker, zipped and awaited together, while a blank token skips
     * straight to local deletion.
     */
    private fun onDeleteClicked(items: MutableList<*>, dialog: InfoDialog, tickers: List<QuoteFields>, view: View) {
        viewModel.tracker().track(AnalyticsEvent.ManageTransactionsDelete, arrayOf("count" to items.size.toString()))

        RemoteViewBinder.setVisible(dialog.binding.actionsLayout, false)
        RemoteViewBinder.setVisible(dialog.binding.progressBar, true)

        viewModel.authViewModel.getTokenRelay().firstOrError().map { it.second }.flatMap { token ->
            // Remote deletion only happens when signed in
            if (!token.isBlank()) {
                asSingle(awaitUnit(zipAll(tickers.map {
                    RemoteHoldings.fetchQuote(viewModel.cacheStore, token, it.code)
                })))
            } else {
                Single.just(Unit)
            }
        }.doOnSuccess {
            // Local deletion runs only after the remote step succeeds, before the switch to the
            // main thread.
            viewModel.navigator.deleteQuotes(tickers)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Success dismisses the dialog.
            dialog.dismiss()
        }, {
            // Errors not handled by ErrorHandler get a message dialog. In both cases the actions
            // are restored so the user can retry.
            if (!ErrorHandler.handle(it, dialog.context)) {
                viewModel.sessionManager
                ContextUtils.createMessageDialog(dialog.context, "Error: ${it.localizedMessage}\n\nIf the issue persists, please go to the sync screen, sign out, and then sign back in.", null)
            }

            RemoteViewBinder.setVisible(dialog.binding.actionsLayout, true)
            RemoteViewBinder.setVisible(dialog.binding.progressBar, false)
        }).addTo(viewDisposables)
    }

    companion object {
        /**
         * Holds the adapter shared by the recycler setup, the empty panel and refresh().
         */
        class ActionHolder {
            val actions = FastItemAdapter<GenericItem>()
        }
    }
}
