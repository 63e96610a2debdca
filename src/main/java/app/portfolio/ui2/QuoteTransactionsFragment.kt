/*
 * Shows the trades of the quote held in the host activity's quoteSubject, together with a totals
 * footer and an add-transaction menu action. onAttach keeps the host as listener. onViewCreated
 * creates the AdapterHolder and wires the header, footer, refresh and row clicks. It then calls
 * loadQuoteData, which queries the transactions on the io scheduler, turns them into ProfileItem
 * rows and binds them to the adapter. For quotes that pass hasCategoryAndSubtype, onViewCreated
 * also subscribes to the portfolio container and to the portfolio itself. The isLocalCurrency flag
 * is shared by these paths: the container subscription changes it and triggers a reload, and both
 * row building and totals read it.
 */
package app.portfolio.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import app.config.Result
import portfolio2.getContainerByUid as findPortfolioContainer
import portfolio2.queryPortfolioItems as observePortfolioContainer
import app.quoteform.HoldingRules.isCash as isSharesHidden
import app.holdings.toCalcContainer
import app.rx.addTo
import activity.PortfolioFragment
import activity.HoldingsViewHolder as HoldingsListPresenter
import activity.SortListener
import app.portfolio.AnalyticsEvent
import app.portfolio2.PriceMode
import app.portfolio2.getDailyChangeColumnType
import app.portfolio2.setDailyChangeColumnType
import app.portfolio4.TransactionRow
import app.holdings.toCalcContainer
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import app.portfolio4.TransactionChecks.hasCategoryAndSubtype
import app.portfolio6.ColumnSort
import app.portfolio5.PortfolioRepository
import app.portfolio4.Quote
import app.chart.bind.bindChart as bindToAdapter
import app.chart.bind.subscribeFromStart as subscribeSafely
import app.rx.toObservable
import views.setVisible
import transactions.TransactionQueries
import co.calderen.stocks.ui.screens.edit_holding.EditHoldingActivity
import app.ui.binding.HoldingsListBinding2
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.add_transaction.AddTransactionActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import activity.Disposable
import details.QuoteDetailsContract as HolderKey
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fragment showing the list of trades for a quote.
 */
class QuoteTransactionsFragment :
    PortfolioFragment(R.layout.holdings_list_binding2), SortListener {

    private var disposable: Disposable? = null
    /**
     * Set by casting the host in onAttach and cleared in onDetach. The menu, add and load paths
     * assert that both it and its quoteSubject value are non-null, so they need an attached
     * fragment whose subject already holds a quote.
     */
    private var listener: HolderKey? = null
    /**
     * Exists only between onViewCreated and onDestroyView; loadQuoteData returns early while it is
     * null.
     */
    private var adapterHolder: AdapterHolder? = null
    /**
     * Starts false and is set in onViewCreated from the portfolio container, defaulting to true
     * when no container is found. After that, only the container subscription changes it.
     */
    private var isLocalCurrency: Boolean = false
    /**
     * Background scheduler for the transaction query and for the subscriptions started in
     * onViewCreated.
     */
    private val scheduler = Schedulers.io()
    override val screen = AnalyticsEvent.ScreenQuoteTransactions

    override val pageIndex = 2

    override fun createPresenter(rootView: View): HoldingsListPresenter {
        val binding = HoldingsListBinding2.bind(rootView)
        return HoldingsListPresenter(binding)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = context as HolderKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val quote = listener!!.quoteSubject().value!!
        // The menu, and with it the add action, is inflated only for quotes that pass
        // hasCategoryAndSubtype.
        if (hasCategoryAndSubtype(quote)) {
            inflater.inflate(R.menu.menu_quote_transactions, menu)
        }
    }

    override fun onDestroyView() {
        disposable?.let {
            it.dispose()
            disposable = null
        }
        // Any later loadQuoteData call finds no holder and returns without loading.
        adapterHolder = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Sorting is not offered here: the SortListener callbacks do nothing, getSortMode reports no
     * sort, and getPortfolioItems returns an empty list.
     */
    override fun onSortChanged(
        actionMode: ActionMode,
        transactions: MutableList<Any?>?,
        dateType: Int
    ) = Unit

    override fun onItemsChanged(sorted: MutableList<Any?>?) = Unit

    override fun getSortMode(): ColumnSort? = null

    override fun applySort(sort: ColumnSort?) = Unit

    override fun getPortfolioItems(position: Int): List<ProfileItem> = emptyList()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                openAddTransaction()
                return true
            }
        }
        // Only action_add is handled here; every other item goes to the superclass.
        return super.onOptionsItemSelected(item)
    }

    /** Opens the add transaction screen for the current quote. */
    private fun openAddTransaction() {
        val quote = listener!!.quoteSubject().value!!
        // The click is tracked only while the fragment has a context.
        context?.let { viewModel.tracker().trackClick(AnalyticsEvent.ManageTransactionsAdd) }
        val fragmentContext = getContext()
        val intent = Intent(fragmentContext, AddTransactionActivity::class.java)
        intent.putExtra("quote_id", quote.id)
        // With FLAG_ACTIVITY_CLEAR_TOP, if the add screen is already running in the task, the
        // activities above it are closed and it comes forward instead of a new copy being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = AdapterHolder().also {
            // The holder is stored before loadQuoteData runs below, since that method returns
            // early without one.
            adapterHolder = it
        }
        val fullTransaction = listener!!.quoteSubject().value!!
        // fullName is the key used for both container lookups below.
        val symbol = fullTransaction.fullName
        presenter.header.binding.labelText.setText(R.string.label_transactions)
        presenter.footer.binding.chartCard.setOnClickListener {
            showCurrencyPanel(symbol)
        }
        presenter.header.binding.titleText.setOnClickListener {
            // Toggle between Today and Last Known price
            if (getDailyChangeColumnType(viewModel.debugFlags) == PriceMode.Today) {
                setDailyChangeColumnType(viewModel.debugFlags, PriceMode.LastKnown)
            } else {
                setDailyChangeColumnType(viewModel.debugFlags, PriceMode.Today)
            }
            // After flipping the mode, the title is redrawn, billingClient.load(false) is called
            // and the host is asked to refresh, so the prices shown follow the new mode.
            presenter.header.updateTitle()
            viewModel.billingClient.load(false)
            listener!!.refresh()
        }
        val portfolioItem = findPortfolioContainer(viewModel.database(), symbol)
        setDetailsVisible(false)
        setupRefresh { listener!!.refresh() }
        // The shares panel is hidden for quotes that isSharesHidden accepts.
        presenter.footer.setSharesPanelVisible(!isSharesHidden(fullTransaction))
        presenter.sortRecycler.setUpAdapter(activity as AppCompatActivity, this, checkNotNull(swipeRefreshLayout), holder.adapter)
        val onAddAction = View.OnClickListener { addButton: View -> openAddTransaction() }
        presenter.emptyPanel.bindRecyclerAdapter(holder.adapter, R.string.transactions_empty, R.drawable.ic_add, onAddAction)
        // A row tap opens EditHoldingActivity with the row's transaction name as holding_id. The
        // row must be a ProfileItem, and returning false leaves the click unconsumed.
        holder.adapter.onClickListener = { _, _, row, _ ->
            context?.let { startActivity(Intent(it, EditHoldingActivity::class.java).putExtra("holding_id", (row as ProfileItem).quote.transaction.name)) }
            false
        }
        // The flag is set before the first load below, so that load already uses the container's
        // setting.
        this.isLocalCurrency = portfolioItem?.useLocalCurrency ?: true

        loadQuoteData()
        if (hasCategoryAndSubtype(fullTransaction)) {
            toObservable(observePortfolioContainer(viewModel.database(), symbol, true) as com.badoo.reaktive.observable.Observable<Result<PortfolioCalcContainer>>)
                .subscribeSafely(scheduler) {
                    if (it is Result.Success) {
                        val useLocalCurrency = it.value.useLocalCurrency
                        // Reloads only on a real change. For example, if the flag is true and the
                        // container emits false, the flag becomes false and the rows are rebuilt;
                        // repeated equal values cause no reload.
                        if (useLocalCurrency != isLocalCurrency) {
                            isLocalCurrency = useLocalCurrency
                            loadQuoteData()
                        }
                    }
                }
                .addTo(viewDisposables)
            toObservable(PortfolioRepository.observePortfolio(viewModel.navigator, fullTransaction.id, true) as com.badoo.reaktive.observable.Observable<Result<Quote>>)
                .subscribeSafely(scheduler) {
                    if (it is Result.Success) {
                        // Totals are recomputed with whatever currency flag is current when the
                        // portfolio emits.
                        updateTotals(it.value.toCalcContainer(), this.isLocalCurrency, true)
                        presenter.footer.updateCurrencyLabel()
                    }
                }
                .addTo(viewDisposables)
        } else {
            // Without category and subtype, the chart card is hidden and neither portfolio
            // subscription is made.
            presenter.footer.binding.chartCard.setVisible(false)
        }
        // Every overview request redraws the currency label, whatever the quote type.
        toObservable(viewModel.accountStore.overviewRequests)
            .subscribeSafely(scheduler) { presenter.footer.updateCurrencyLabel() }
            .addTo(viewDisposables)
    }

    /**
     * Load the trades for the target quote.
     */
    private fun loadQuoteData() {
        val localHolder = adapterHolder ?: return
        val quote = listener!!.quoteSubject().value!!
        // Totals are drawn from the quote at once, before the query finishes.
        updateTotals(quote.toCalcContainer(), isLocalCurrency, true)
        // Clearing stops the previous load's binding, so an earlier query no longer feeds the
        // adapter.
        resumeDisposables.clear()
        val hasCode = hasCategoryAndSubtype(quote)
        val screenModule = viewModel.database()
        // Quotes with category and subtype are looked up by uid, and all others by id.
        val transactions = if (hasCode) {
            Single.fromCallable {
                TransactionQueries.forQuote(screenModule, quote.uid)
            }
        } else {
            Single.fromCallable { TransactionQueries.forQuote(screenModule, quote.id) }
        }
        val config = viewModel.settingsRepo.getConfig()
        // The flag is copied so the background mapping uses its value from the time of the call,
        // even if the container subscription changes it meanwhile.
        val calcCurrency = isLocalCurrency
        transactions
            .subscribeOn(scheduler)
            .map { list ->
                val hideShares = isSharesHidden(quote)
                // Only quotes with category and subtype carry a calc container; Result.Empty makes
                // the main-thread step skip the totals update.
                val calc = if (hasCode) {
                    Result.Success(quote.toCalcContainer())
                } else {
                    Result.Empty
                }
                val rows = list.map {
                    TransactionRow(config, viewModel.debugFlags, viewModel.remoteConfig, it, calcCurrency, hideShares, false)
                }
                Pair(rows.map { ProfileItem(viewModel.themeSettings, it) }, calc)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                presenter.footer.updateCurrencyLabel()
                val portfolioItemResult = result.second
                if (portfolioItemResult is Result.Success) {
                    updateTotals(portfolioItemResult.value, isLocalCurrency, true)
                }
                result.first
            }
            .toObservable()
            .bindToAdapter(
                viewModel.sessionManager,
                localHolder.adapter.itemAdapter,
                ProfileItem.diffCallback,
                resumeDisposables,
                presenter.emptyPanel
            )
    }

    companion object {
        /**
         * Holds the adapter of the transactions list.
         */
        class AdapterHolder {
            /**
             * One adapter per view lifetime; it backs the recycler, the empty panel and the row
             * click handler.
             */
            val adapter = FastItemAdapter<GenericItem>()
        }
    }
}
