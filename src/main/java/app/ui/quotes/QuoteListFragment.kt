/*
 * Shows the quotes of one portfolio, identified by sortKey, as a selectable list with three sort
 * header buttons, manual reordering, and move, edit and delete actions on selected rows. refresh()
 * tints the header indicators and subscribes to the repository's visible positions on a background
 * scheduler, turning each emission into MessageRowItem rows that bindChart diffs into the adapter.
 * It runs when the view is created and again on every account store refresh request. While rows
 * are selected, list emissions are dropped, and onResume clears the selection. A manual reorder is
 * saved as revision values, and the pull-to-refresh gesture goes to the host activity through
 * Callbacks, which are held only between onAttach and onDetach.
 */
package app.ui.quotes

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import activity.BaseStocksFragment
import activity.SortListener
import app.rx.zipAll
import app.chart.bind.bindChart
import app.chart.bind.subscribeFromStart
import app.crash.DrawableIds
import app.crash.LayoutIds
import app.crash.MenuIds
import app.crash.ResourceIds
import app.crash.ViewIds
import app.dialog.SortOptionsDialog
import errors.ErrorHandler.handle as handleCommonError
import app.host.Callbacks
import app.portfolio.AnalyticsEvent
import app.portfolio.SyncApi.fetchQuote as deleteRemoteQuote
import app.portfolio2.DebugFlag
import app.portfolio2.getQuotesSort
import app.portfolio4.Quote
import app.portfolio4.QuoteViewState
import app.portfolio5.PortfolioRepository
import app.portfolio5.deleteQuotes
import app.portfolio5.notifyItemsChanged
import app.portfolio6.ColumnSort
import app.portfolio6.SessionSnapshot
import app.rx.addTo
import app.rx.asObservable
import app.rx.toObservable
import portfolio2.getContainerByUid
import app.rx.asSingle
import app.screens.InfoDialog
import app.screens.RemoteViewBinder.setVisible
import app.rx.awaitUnit
import app.ui.binding.PortfolioListBinding
import app.ui.util.ContextUtils
import app.ui.util.TextViewUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import co.calderen.stocks.ui.screens.edit_quote.EditQuoteActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity
import co.calderen.stocks.ui.screens.select_portfolio.MoveOrCopyToPortfolioActivity
import java.util.ArrayList
import java.util.HashSet

/**
 * sortKey is the container uid: it is passed to getContainerByUid and the sort lookup, and sent as
 * the "portfolio_id" extra and to openAddPortfolio.
 */
class QuoteListFragment(val sortKey: String) : BaseStocksFragment<ListBinding>(LayoutIds.fragment_quote_list), SortListener,
    SortOptionsDialog.SortListener {

    companion object {}

    // region Properties
    override val pageIndex: Int = 0

    override val screen = AnalyticsEvent.ScreenQuotes
    // endregion

    // region Fields
    private var callbacks: Callbacks? = null

    /**
     * Schedulers.newThread() starts a fresh thread for each subscription; it is used both for the
     * repository stream in refresh and for the refresh-request subscription.
     */
    private val scheduler: Scheduler = Schedulers.newThread()
    // endregion

    // region Interfaces
    override fun createPresenter(view: View): ListBinding {
        // Wraps the inflated view's PortfolioListBinding; the rest of the fragment reaches views
        // through presenter.binding.
        return ListBinding(PortfolioListBinding.bind(view))
    }
    // endregion

    // region Internal Methods
    private fun notifyListChanged() {
        // Does nothing while the fragment is detached, because onDetach sets callbacks to null.
        val callbacks = callbacks ?: return
        callbacks.notifyChanged()
    }
    // endregion

    // region Overrides
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentActivity = activity
        val context = requireContext()
        val binding = presenter.binding

        // text3, text2 and text1 open the sort dialog for columns 1, 2 and 3. refresh() uses the
        // same mapping when it highlights the active column.
        binding.text3.setOnClickListener { onSortOneClick() }
        binding.text2.setOnClickListener { onSortTwoClick() }
        binding.text1.setOnClickListener { onSortThreeClick() }

        // Pull-to-refresh does not reload locally; it only asks the host, through Callbacks, to
        // report a change.
        setupRefresh { notifyListChanged() }

        // checkNotNull throws IllegalStateException if the base class has not created
        // swipeRefreshLayout by this point.
        binding.recyclerView.setUpAdapter(
            fragmentActivity as AppCompatActivity,
            this,
            checkNotNull(swipeRefreshLayout),
            presenter.subscriptions,
            MenuIds.quote_list_actions,
            listOf(ViewIds.action_edit),
        )

        // When the adapter has no rows, the empty panel offers an add button that opens the add
        // flow for this container.
        binding.emptyPanel.bindRecyclerAdapter(
            presenter.subscriptions,
            ResourceIds.add_quote,
            DrawableIds.ic_add,
        ) { onAddQuoteClicked() }

        // A tap opens the quote details only when no selection is active, so taps during a
        // multi-select do not leave the screen. The handler always returns false.
        presenter.subscriptions.onClickListener = { _, _, item, _ ->
            if (!binding.recyclerView.hasSelection() && item is MessageRowItem) {
                startActivity(
                    ViewActivity.createIntentForQuote(requireContext(), item.model.quote)
                )
            }

            false
        }

        // Loads the list immediately. Later refresh requests from the account store reload it, and
        // that subscription is disposed with the view.
        refresh()

        viewModel.accountStore.refreshRequests.asObservable()
            .subscribeFromStart(scheduler) { refresh() }
            .addTo(viewDisposables)
    }

    override fun onDestroyView() {
        // Clears the page adapter and drops the reference before the base class tears the view
        // down.
        pageAdapter?.let {
            it.clear()
            pageAdapter = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears any selection left from before the pause. Because refresh() ignores list
        // emissions while rows are selected, this also lets updates reach the list again.
        presenter.binding.recyclerView.resetSelection()
    }

    /**
     * Receives the list after a manual drag reorder. Context may be null here, so the method
     * returns early once the fragment is detached.
     */
    override fun onItemsChanged(list: MutableList<*>) {
        val context = context ?: return
        val sortSettings = getQuotesSort(viewModel.debugFlags, sortKey)
        // Manual reordering is allowed only when no column sort is active. Otherwise the user sees
        // a message, the selection is cleared and refresh() restores the sorted order.
        if (sortSettings != SessionSnapshot.None) {
            ContextUtils.createMessageDialog(
                context,
                context.getString(ResourceIds.reorder_requires_manual_sort),
                null,
            )

            presenter.binding.recyclerView.resetSelection()
            refresh()
        } else {
            viewModel.tracker().trackWithDefaults(AnalyticsEvent.ManageQuotesSort)

            // Update the sort order of the quotes.
            val revisions = HashSet<Long>()
            // Records whether any two rows share a revision. Once a duplicate is found, no more
            // revisions are added to the set.
            var revisionsDuplicated = false

            val items = list
                .filterIsInstance<MessageRowItem>()
                .onEach { item ->
                    if (!revisionsDuplicated) {
                        if (revisions.contains(item.model.quote.revision)) {
                            revisionsDuplicated = true
                        } else {
                            revisions.add(item.model.quote.revision)
                        }
                    }
                }
                .map { item -> item.model.quote }

            // With unique revisions, the existing values are reused in ascending order: rows now
            // ordered with revisions 30, 10, 20 receive 10, 20, 30. After a duplicate, they are
            // renumbered by position, so 5, 5, 7 becomes 0, 1, 2. In both cases the list has
            // exactly one value per row.
            val list = if (revisionsDuplicated) {
                items.indices.map { index -> index.toLong() }
            } else {
                revisions.toList().sorted()
            }

            // The quote objects are changed in place before the navigator is told about them.
            items
                .mapIndexed { index, item -> // Reuse existing revision
                    item.apply { revision = list[index] }
                }
                .let { items ->
                    viewModel.navigator
                        .notifyItemsChanged(items)
                }
        }
    }

    override fun onSortSelected(sortSettings: ColumnSort) {
        viewModel.tracker().trackWithDefaults(AnalyticsEvent.ManageQuotesSort)

        // Saves the chosen column sort and then shows a hint about manual sorting for the chosen
        // display sort.
        QuoteSortHelper.saveSortSettings(this, sortSettings)
        showManualSortHint(sortSettings.displaySort)
    }

    /**
     * position carries the id of the chosen action-mode menu item. Each selected row must be a
     * MessageRowItem, or the casts below throw ClassCastException.
     */
    override fun onSortChanged(mode: ActionMode, list: MutableList<*>, position: Int) {
        val host = activity ?: return
        val intent: Intent
        var requestId: Int

        when (position) {
            ViewIds.action_move -> {
                requestId = 5
                intent = Intent(host, MoveOrCopyToPortfolioActivity::class.java)
                // The "quote_ids" extra is an ArrayList of quote codes. "portfolio_id" is set
                // inside the mapping, so it is added only when at least one row is selected.
                intent.putExtra(
                    "quote_ids",
                    list
                        .map { row -> row as MessageRowItem }
                        .map { row ->
                            intent.putExtra("portfolio_id", sortKey)
                            row.model.quote.code
                        }
                        .let { quoteIds ->
                            ArrayList(quoteIds)
                        }
                )
            }

            ViewIds.action_delete -> {
                val quotes = list
                    .map { row -> row as MessageRowItem }
                    .map { row -> row.model.quote }

                // The confirmation dialog joins two string resources with a blank line and hides
                // the footer button.
                val dialog = InfoDialog.create(host).setMessage(
                    "${getString(ResourceIds.delete_quotes_confirm)}\n\n${getString(ResourceIds.delete_quotes_warning)}"
                )
                setVisible(dialog.binding.footerButton, false)

                dialog.binding.primaryButton.setOnClickListener {
                    viewModel.tracker().trackWithDefaults(
                        AnalyticsEvent.ManageQuotesDelete,
                        "count" to list.size.toString()
                    )

                    // Hides the action buttons and shows progress so the delete cannot be started
                    // twice while it runs.
                    setVisible(dialog.binding.actionsLayout, false)
                    setVisible(dialog.binding.progressBar, true)

                    // Takes the first value from the token relay and uses its second element as
                    // the user id. firstOrError fails the chain if the relay completes without a
                    // value.
                    viewModel.authViewModel.getTokenRelay().firstOrError().map { it.second }
                        .flatMap { userId: String ->
                            // Without a signed-in user only the local copies are deleted.
                            if (!userId.isBlank()) {
                                // Runs one remote call per quote and continues only after all of
                                // them finish. If any call fails, the local delete in the next map
                                // step is skipped.
                                asSingle(
                                    awaitUnit(
                                        zipAll(
                                            quotes.map { quote ->
                                                deleteRemoteQuote(viewModel.cacheStore, userId, quote.code)
                                            }
                                        )
                                    )
                                )
                            } else {
                                Single.just(Unit)
                            }
                        }
                        .map { viewModel.navigator.deleteQuotes(quotes) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { dialog.dismiss() },
                            { error: Throwable ->
                                if (!handleCommonError(error, dialog.context)) {
                                    viewModel.sessionManager
                                    ContextUtils.createMessageDialog(
                                        dialog.context,
                                        "Error: ${error.localizedMessage}\n\nIf the issue persists, please go to the sync screen, sign out, and then sign back in.",
                                        null,
                                    )
                                }

                                setVisible(dialog.binding.actionsLayout, true)
                                setVisible(dialog.binding.progressBar, false)
                            },
                        )
                        .addTo(viewDisposables)
                }

                showDialog(dialog)
                // Delete finishes inside the dialog, so the method returns before any activity is
                // started.
                return
            }

            ViewIds.action_edit -> {
                requestId = 4
                // Edit uses only the first selected row. FLAG_ACTIVITY_CLEAR_TOP reuses an
                // existing edit screen in the task instead of stacking a new one.
                val row = list.first() as MessageRowItem
                intent = Intent(host, EditQuoteActivity::class.java)
                intent.putExtra("quote_id", row.model.quote.code)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            else -> {
                return
            }
        }

        // Calling startActivityForResult on the host activity sends the result (request 4 or 5) to
        // that activity, not to this fragment.
        host.startActivityForResult(intent, requestId)
    }
    // endregion

    // region Click Handlers
    private fun onSortOneClick() {
        QuoteSortHelper.showSortDialog(this, 1)
    }

    private fun onSortTwoClick() {
        QuoteSortHelper.showSortDialog(this, 2)
    }

    private fun onSortThreeClick() {
        QuoteSortHelper.showSortDialog(this, 3)
    }

    private fun onAddQuoteClicked() {
        // Opens the add flow for this fragment's container.
        openAddPortfolio(sortKey)
    }
    // endregion

    // region Refresh Methods
    fun refresh(refreshSubscription: Boolean = false) {
        val binding = presenter.binding
        val sortSettings = getQuotesSort(viewModel.debugFlags, sortKey)
        val colorHighlight = viewModel.themeSettings.colors.accentColor
        val colorDisabled = viewModel.themeSettings.colors.defaultSubtleColor
        // Only the header matching sortSettings.column is tinted with the accent color; a column
        // outside 1 to 3 leaves all three headers subtle.
        val firstSortColor = if (sortSettings.column == 1) colorHighlight else colorDisabled
        val secondSortColor = if (sortSettings.column == 2) colorHighlight else colorDisabled
        val thirdSortColor = if (sortSettings.column == 3) colorHighlight else colorDisabled

        TextViewUtils.setDrawablesWithTint(binding.text3, DrawableIds.ic_sort_indicator, 0, 0, 0, firstSortColor)
        TextViewUtils.setDrawablesWithTint(binding.text2, 0, 0, DrawableIds.ic_sort_indicator, 0, secondSortColor)
        TextViewUtils.setDrawablesWithTint(binding.text1, 0, 0, DrawableIds.ic_sort_indicator, 0, thirdSortColor)

        // Disposes the previous list subscription, so two streams never feed the adapter at once.
        resumeDisposables.clear()

        if (refreshSubscription) {
            binding.emptyPanel.reset()
            presenter.subscriptions.clear()
        }

        // If the container no longer exists, the method stops here, after the header tints are set
        // and the old subscription is gone, so the list gets no further updates.
        val portfolio = getContainerByUid(viewModel.database(), sortKey) ?: return
        val hideClosedQuotes = portfolio.hideClosedQuotes
        val quotesListCompactMode =
            viewModel.debugFlags.isFlagSet(DebugFlag.QuotesListMiniMode)
        val showExtendedHours = viewModel.debugFlags.isFlagSet(DebugFlag.ShowExtendedHoursOnList)
        val showExtendedLabel = viewModel.debugFlags.isFlagSet(DebugFlag.ShowExtendedHoursLabelOnList)

        toObservable(
            PortfolioRepository.observeVisiblePositions(
                viewModel.navigator,
                sortSettings,
                quotesListCompactMode,
                showExtendedHours,
                sortKey,
                hideClosedQuotes,
                true,
            )
        )
            .subscribeOn(scheduler)
            .flatMap { quotes ->
                if (binding.recyclerView.hasSelection()) {
                    // While rows are selected, the emission is dropped so the list does not change
                    // under the selection. The next emission after the selection clears rebuilds
                    // it.
                    Observable.empty()
                } else {
                    val rows = ArrayList<Any>()
                    rows.addAll(
                        quotes.map { model ->
                            MessageRowItem(
                                viewModel.themeSettings,
                                QuoteViewState(
                                    viewModel.sessionManager,
                                    viewModel.remoteConfig,
                                    model as Quote,
                                    viewModel.settingsRepo.getConfig(),
                                    viewModel.debugFlags,
                                    quotesListCompactMode,
                                    showExtendedHours,
                                    showExtendedLabel
                                ),
                                viewModel.accountStore
                            )
                        }
                    )
                    Observable.just(rows)
                }
            }
            .bindChart(
                viewModel.sessionManager,
                presenter.subscriptions.itemAdapter,
                MessageRowItem.itemDiff,
                resumeDisposables,
                binding.emptyPanel
            )
    }
    // endregion

    // region Lifecycle Methods
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement Callbacks; otherwise the cast throws ClassCastException
        // when the fragment attaches.
        callbacks = context as Callbacks
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops notifyListChanged from reaching an activity the fragment is
        // no longer attached to.
        callbacks = null
    }
    // endregion

}
