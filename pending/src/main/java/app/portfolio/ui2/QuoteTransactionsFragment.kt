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
import app.adapter.ItemListAdapter
import app.config.Result
import app.containers.findPortfolioContainer
import app.containers.observePortfolioContainer
import app.holdings.isSharesHidden
import app.holdings.toCalcContainer
import app.lifecycle.addTo
import app.list.BaseListFragment
import app.list.HoldingsListPresenter
import app.list.SortListener
import app.portfolio.AnalyticsEvent
import app.portfolio2.PriceMode
import app.portfolio2.getDailyChangeColumnType
import app.portfolio2.setDailyChangeColumnType
import app.portfolio4.TransactionRow
import app.portfolio4.hasCategoryAndSubtype
import app.portfolio4.isLocalHolding
import app.portfolio6.ColumnSort
import app.quotes.observeQuote
import app.rx.bindToAdapter
import app.rx.subscribeSafely
import app.rxutil.asSingle
import app.screens.setVisible
import app.trades.findTransactions
import app.trades.getTransactions
import app.ui.binding.HoldingsListBinding2
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.add_transaction.AddTransactionActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import activity.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fragment showing the list of trades for a quote.
 */
class QuoteTransactionsFragment :
    BaseListFragment<HoldingsListPresenter>(R.layout.holdings_list_2), SortListener {

    /**
     * Closed and cleared in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Set from the host context in onAttach and cleared in onDetach. Every listener!! call assumes
     * the fragment is attached at that point.
     */
    private var listener: HolderKey? = null
    private var adapterHolder: AdapterHolder? = null
    private var isLocalCurrency: Boolean = false
    private val scheduler = Schedulers.io()
    override val screenId = AnalyticsEvent.ScreenQuoteTransactions

    override val index = 2

    override fun createPresenter(rootView: View): HoldingsListPresenter {
        val binding = HoldingsListBinding2.bind(rootView)
        return HoldingsListPresenter(binding)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement HolderKey; any other host fails with a
        // ClassCastException when attached.
        this.listener = context as HolderKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val quote = listener!!.quote.value
        // The add action is only offered for quotes that have a category and subtype.
        if (quote.hasCategoryAndSubtype()) {
            inflater.inflate(R.menu.menu_quote_transactions, menu)
        }
    }

    override fun onDestroyView() {
        disposable?.let {
            it.dispose()
            disposable = null
        }
        // Dropping the holder makes a later loadQuoteData call return early instead of binding to
        // a list whose view is gone.
        adapterHolder = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onSortChanged(
        actionMode: ActionMode,
        transactions: MutableList<Any?>?,
        dateType: Int
    ) = Unit

    override fun onItemsChanged(sorted: MutableList<Any?>?) = Unit

    override fun getSortMode(): ColumnSort? = null

    override fun setSortMode(sort: ColumnSort?) = Unit

    override fun getSwipeActions(position: Int): List<ProfileItem> = emptyList()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                openAddTransaction()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** Opens the add transaction screen for the current quote. */
    private fun openAddTransaction() {
        val quote = listener!!.quote.value
        context?.let { onAddTransaction(it, quote) }
        val fragmentContext = getContext()
        val intent = Intent(fragmentContext, AddTransactionActivity::class.java)
        intent.putExtra("quote_id", quote.id)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 1 lets the result from the add screen be told apart from other results.
        startActivityForResult(intent, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = AdapterHolder().also {
            adapterHolder = it
        }
        val fullTransaction = listener!!.quote.value
        val symbol = fullTransaction.symbol
        presenter.header.binding.titleText.setText(R.string.label_transactions)
        presenter.footer.binding.sharesPanel.setOnClickListener {
            showCurrencyPanel(symbol)
        }
        presenter.header.binding.priceModeButton.setOnClickListener {
            // Toggle between Today and Last Known price
            if (viewModel.settings.getDailyChangeColumnType() == PriceMode.Today) {
                viewModel.settings.setDailyChangeColumnType(PriceMode.LastKnown)
            } else {
                viewModel.settings.setDailyChangeColumnType(PriceMode.Today)
            }
            presenter.header.refresh()
            viewModel.quoteStore.invalidate()
            listener!!.refresh()
        }
        val portfolioItem = findPortfolioContainer(viewModel.screenModule, symbol)
        initList()
        setDetailsVisible(false)
        setupRefresh { listener!!.refresh() }
        presenter.footer.setSharesPanelVisible(!fullTransaction.isSharesHidden())
        presenter.sortRecycler.setup(activity as AppCompatActivity, this, swipeRefreshLayout, holder.adapter)
        val onAddAction = { addButton: View -> openAddTransaction() }
        presenter.emptyPanel.show(holder.adapter, R.string.transactions_empty, R.drawable.ic_item_empty, onAddAction)
        holder.adapter.setOnRowClick { _, _, row: ProfileItem, _ ->
            context?.let { onOpenTransaction(it, row.fullTransaction.transaction.id) }
            return@setOnRowClick false
        }
        // If no portfolio container is found, the local currency mode is used.
        this.isLocalCurrency = portfolioItem?.quoteCurrencyMode ?: true

        loadQuoteData()
        // Live container and quote updates are only observed for quotes with a category and
        // subtype. Other quotes hide the shares panel and get a single load.
        if (fullTransaction.hasCategoryAndSubtype()) {
            observePortfolioContainer(viewModel.screenModule, symbol, true)
                .subscribeSafely(scheduler) {
                    if (it is Result.Success) {
                        val useLocalCurrency = it.value.quoteCurrencyMode
                        // The list is only reloaded when the currency mode actually changes, so
                        // repeated emissions of the same mode cost nothing.
                        if (useLocalCurrency != isLocalCurrency) {
                            isLocalCurrency = useLocalCurrency
                            loadQuoteData()
                        }
                    }
                }
                .addTo(viewCloseHandler())
            observeQuote(viewModel.serviceContainer, fullTransaction.id, true)
                .subscribeSafely(scheduler) {
                    if (it is Result.Success) {
                        containerUpdated(it.value, this.isLocalCurrency, true)
                        presenter.footer.refresh()
                    }
                }
                .addTo(viewCloseHandler())
        } else {
            presenter.footer.binding.sharesPanel.setVisible(false)
        }
        viewModel.quoteStore.updates
            .subscribeSafely(scheduler) { presenter.footer.reset() }
            .addTo(viewCloseHandler())
    }

    /**
     * Load the trades for the target quote.
     */
    private fun loadQuoteData() {
        // Does nothing once the view has been destroyed and adapterHolder is null.
        val localHolder = adapterHolder ?: return
        val quote = listener!!.quote.value
        containerUpdated(quote, isLocalCurrency, true)
        loadingState.begin()
        val hasCode = quote.isLocalHolding()
        val screenModule = viewModel.screenModule
        // Local holdings read their transactions synchronously on the io scheduler. Other quotes
        // take the first value of the transactions stream for the quote id.
        val transactions = if (hasCode) {
            Single.fromCallable {
                findTransactions(screenModule, quote.holding)
            }
        } else {
            getTransactions(screenModule, quote.id, true).asSingle()
        }
        val config = viewModel.config.value
        // The currency mode is captured before the background work starts, so the rows are built
        // with the mode that was current when the load began, even if it changes meanwhile.
        val calcCurrency = isLocalCurrency
        transactions
            .subscribeOn(scheduler)
            .map { list ->
                val hideShares = quote.isSharesHidden()
                // A calculation container is only built for local holdings. The summary is
                // otherwise left as it was set at the start of the load.
                val calc = if (hasCode) {
                    Result.Success(quote.holding.toCalcContainer(screenModule, viewModel.settings))
                } else {
                    Result.Empty
                }
                val rows = list.map {
                    TransactionRow(config, viewModel.settings, viewModel.formatter, it, calcCurrency, hideShares, false)
                }
                Pair(rows.map { ProfileItem(viewModel.profile, it) }, calc)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                presenter.footer.refresh()
                val portfolioItemResult = result.second
                if (portfolioItemResult is Result.Success) {
                    containerUpdated(portfolioItemResult.value, isLocalCurrency, true)
                }
                result.first
            }
            .bindToAdapter(
                viewModel.events,
                localHolder.adapter.itemAdapter,
                ProfileItem.diffCallback,
                loadingState,
                presenter.emptyPanel
            )
    }

    companion object {
        /**
         * Holds the adapter of the transactions list.
         */
        class AdapterHolder {
            val adapter = ItemListAdapter<ProfileItem>()
        }
    }
}
