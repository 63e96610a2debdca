/*
 * Shows the user's portfolios in a list where rows can be selected, dragged, edited, deleted and
 * sorted by column. onViewCreated builds a PortfolioListController whose adapter backs both the
 * sort recycler and the empty panel. It then subscribes to the totals, refresh and overview
 * streams so the header, footer and list stay current. reloadPortfolios is the central path: it
 * reads the stored sort, tints the header icons, drops the previous list subscription and binds a
 * fresh container stream to the adapter. Drag reorders come back through onItemsChanged as new
 * sortOrder2 values, and delete and edit actions come through onSortChanged.
 */
package portfolio.manage

import activity.HoldingsViewHolder
import activity.PortfolioFragment
import activity.SortListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import co.calderen.stocks.R
import app.rx.awaitUnit as runAsync
import app.rx.zipAll as combineAll
import app.chart.bind.bindChart
import app.chart.bind.subscribeFromStart
import app.rx.toObservable
import app.screens.InfoDialog
import app.screens.RemoteViewBinder.setVisible
import errors.ErrorHandler.handle as handleError
import app.portfolio.AnalyticsEvent
import app.portfolio.SyncApi.fetchPortfolio as deleteSyncedPortfolio
import app.portfolio.calc.createFlow
import app.portfolio4.EditableTransaction
import app.portfolio4.PortfolioRow
import app.portfolio2.getPortfoliosSort
import app.portfolio2.getPortfoliosSortOption
import app.portfolio2.setPortfoliosSort
import app.portfolio2.StringResource
import app.portfolio6.ColumnSort
import app.portfolio6.HomeSection
import app.portfolio6.PortfolioSort
import app.portfolio6.SortOrderHelper.resolveSortOrder as toPortfolioSort
import app.rx.addTo
import com.mikepenz.fastadapter.GenericItem
import app.rx.toObservable as asFlowable
import app.rx.asSingle
import app.ui.binding.HoldingsListBinding
import app.ui.util.ContextUtils
import app.ui.util.TextViewUtils.setDrawablesWithTint
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.screens.edit_portfolio.GalraDorActivity
import co.calderen.stocks.ui.screens.home.PaymentsManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import activity.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import portfolio2.removeQuotes as deletePortfolios
import portfolio2.observeContainers
import portfolio2.updateContainers
import survey.SurveyListener

/**
 * Implementing SortListener lets the sort recycler call back into this fragment for reorders,
 * selection actions and sort-menu choices.
 */
class ManagePortfoliosFragment :
    PortfolioFragment(R.layout.holdings_list), SortListener {
    /**
     * Non-null only between onAttach and onDetach, so calls made through it after detach do
     * nothing.
     */
    private var listener: SurveyListener? = null
    private val paymentsManager: PaymentsManager by inject()
    private var subscription: Disposable? = null
    /**
     * Non-null only between onViewCreated and onDestroyView, and reloadPortfolios returns early
     * while it is null.
     */
    private var controller: PortfolioListController? = null
    /**
     * The container and request streams run their upstream work on the IO pool and switch to the
     * main thread only where views are touched.
     */
    private val scheduler: Scheduler = Schedulers.io()
    override val screen: AnalyticsEvent = AnalyticsEvent.ScreenOverview
    val layoutMode: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement SurveyListener, or this cast throws ClassCastException
        // when the fragment is attached.
        this.listener = context as SurveyListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_portfolios, menu)
    }

    override fun onDestroyView() {
        // Copied to a local so the nullable var can be smart-cast before dispose is called.
        val subscription = this.subscription
        if (subscription != null) {
            subscription.dispose()
            this.subscription = null
        }
        // Dropping the controller makes any reloadPortfolios call after the view is gone a no-op.
        this.controller = null
        super.onDestroyView()
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun createPresenter(view: View): HoldingsViewHolder {
        return HoldingsViewHolder(HoldingsListBinding.bind(view))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new controller is created for each view, so adapter contents are not carried over when
        // the view is recreated.
        val controller = PortfolioListController()
        this.controller = controller
        val fragmentActivity = activity
        val binding = presenter.footer.binding
        presenter.header.binding.labelText.setText(R.string.manage_portfolios)
        binding.chartCard.setOnClickListener { showCurrencyPanel() }
        presenter.titleText.setOnClickListener { showCurrencyPanel() }
        refreshPortfolio()
        setDetailsVisible(false)
        setupRefresh { listener?.close() }
        presenter.footer.setSharesPanelVisible(false)
        // checkNotNull throws IllegalStateException if the base class has not set up
        // swipeRefreshLayout by this point.
        presenter.sortRecycler.setUpAdapter(
            fragmentActivity as AppCompatActivity,
            this,
            checkNotNull(swipeRefreshLayout),
            controller.adapter,
            R.menu.menu_portfolio_actions,
            listOf(R.id.action_edit),
        )
        presenter.emptyPanel.bindRecyclerAdapter(controller.adapter, R.string.add_portfolio, R.drawable.ic_add) {
            openGalraDor()
        }
        // A tap selects the portfolio and switches the home section only while no multi-selection
        // is active. Returning false leaves the click unconsumed.
        controller.adapter.onClickListener = { _, _, item, _ ->
            if (!presenter.sortRecycler.hasSelection() && item is PortfolioItem) {
                viewModel.accountStore.selectPortfolio(item.portfolio.container.uid)
                viewModel.accountStore.requestPortfolioType(HomeSection.PORTFOLIO)
            }
            false
        }
        // The first load happens before the request streams are subscribed, so the list is filled
        // even if those streams never emit.
        reloadPortfolios()
        // Each totals emission updates the totals and the footer currency label. The subscription
        // is added to viewDisposables, which ties it to the view's lifetime.
        toObservable(createFlow(viewModel.database()) as com.badoo.reaktive.observable.Observable<EditableTransaction>).subscribeFromStart(scheduler) { totals ->
                updateTotals(totals, false, false)
                presenter.footer.updateCurrencyLabel()
            }.addTo(viewDisposables)
        // A refresh request updates the header and footer and then rebinds the list with the
        // current sort.
        toObservable(viewModel.accountStore.refreshRequests).subscribeFromStart(scheduler) {
                presenter.header.updateTitle()
                presenter.footer.updateCurrencyLabel()
                reloadPortfolios()
            }.addTo(viewDisposables)
        toObservable(viewModel.accountStore.overviewRequests).subscribeFromStart(scheduler) {
                presenter.footer.updateCurrencyLabel()
            }.addTo(viewDisposables)
    }

    /**
     * With reset true, the adapter is emptied and the empty panel deactivated before rebinding, so
     * the new stream starts from an empty list.
     */
    private fun reloadPortfolios(reset: Boolean = false) {
        val controller = this.controller ?: return
        val sort = getPortfoliosSort(viewModel.debugFlags)
        val activeColor = viewModel.themeSettings.colors.accentColor
        val inactiveColor = viewModel.themeSettings.colors.defaultSubtleColor
        // Only the header whose column matches sort.column gets the accent tint. For example,
        // column 2 tints only valueText, and a column outside 1 to 4 leaves all four icons subtle.
        val titleColor = if (sort.column == 1) activeColor else inactiveColor
        val secondColor = if (sort.column == 2) activeColor else inactiveColor
        val thirdColor = if (sort.column == 3) activeColor else inactiveColor
        val fourthColor = if (sort.column == 4) activeColor else inactiveColor
        setDrawablesWithTint(presenter.header.binding.labelText, R.drawable.ic_drag_handle, 0, 0, 0, titleColor)
        setDrawablesWithTint(presenter.header.binding.valueText, 0, 0, R.drawable.ic_drag_handle, 0, secondColor)
        setDrawablesWithTint(presenter.header.binding.titleText, 0, 0, R.drawable.ic_drag_handle, 0, thirdColor)
        setDrawablesWithTint(presenter.header.binding.statusText, 0, 0, R.drawable.ic_drag_handle, 0, fourthColor)
        // Clearing resumeDisposables cancels the previous container subscription, so only one
        // stream feeds the adapter at a time.
        resumeDisposables.clear()
        if (reset) {
            presenter.emptyPanel.deactivate()
            controller.adapter.clear()
        }
        // The containers arrive already ordered by the sort passed to observeContainers, and the
        // mapping below keeps that order.
        val items = asFlowable(observeContainers(viewModel.navigator, sort, true) as com.badoo.reaktive.observable.Observable<List<PortfolioCalcContainer>>)
            .subscribeOn(scheduler)
            .flatMap { containers ->
                // Skip updates while the user is selecting or dragging rows
                if (presenter.sortRecycler.hasSelection()) {
                    // Returning an empty Observable drops this emission, so a drag in progress is
                    // not overwritten. The next emission from observeContainers refreshes the
                    // list.
                    Observable.empty<List<GenericItem>>()
                } else {
                    // Each container becomes a PortfolioRow built with percentage mode off, which
                    // is then wrapped in a PortfolioItem for the adapter.
                    val rows = ArrayList<GenericItem>()
                    rows.addAll(
                        containers
                            .map { container ->
                                PortfolioRow(
                                    viewModel.settingsRepo.getConfig(),
                                    viewModel.debugFlags,
                                    viewModel.remoteConfig,
                                    container,
                                    false,
                                    percentageMode = false,
                                )
                            }
                            .map { row -> PortfolioItem(viewModel.themeSettings, viewModel.remoteConfig, row) },
                    )
                    Observable.just<List<GenericItem>>(rows)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // This runs on the main thread once for each emitted list, before the list reaches
                // the adapter.
                presenter.footer.updateCurrencyLabel()
                it
            }
        // PortfolioItem.portfolioComparator is handed to bindChart together with
        // resumeDisposables, so the binding is cleared by the next reload.
        items.bindChart(
            viewModel.sessionManager,
            controller.adapter.itemAdapter,
            PortfolioItem.portfolioComparator,
            resumeDisposables,
            presenter.emptyPanel,
        )
    }

    /**
     * Manual reordering is only accepted when no column sort is set. Otherwise the user is told
     * why, the selection is reset and the stored order is reloaded.
     */
    override fun onItemsChanged(list: MutableList<*>) {
        val context = context ?: return
        if (getPortfoliosSort(viewModel.debugFlags) != PortfolioSort.None) {
            ContextUtils.createMessageDialog(context, context.getString(R.string.portfolios_sorted_cannot_reorder), null)
            presenter.sortRecycler.resetSelection()
            reloadPortfolios()
            return
        }
        viewModel.tracker().trackWithDefaults(AnalyticsEvent.ManagePortfoliosSort)
        // Collects each distinct sortOrder2 value in the dropped list so that collisions can be
        // detected.
        val ids = HashSet<Long>()
        var duplicateFound = false
        val containers = list
            .filter { it is PortfolioItem }
            .map { it as PortfolioItem }
            .map { item ->
                if (ids.contains(item.portfolio.container.sortOrder2)) {
                    duplicateFound = true
                } else {
                    ids.add(item.portfolio.container.sortOrder2)
                }
                item.portfolio.container
            }
        // Reuse the existing sort values in the new order, or renumber if they collide
        val sortValues: List<Long> = if (duplicateFound) {
            containers.mapIndexed { index, _ -> index.toLong() }
        } else {
            ids.toList().sorted()
        }
        val sorted = containers.mapIndexed { index, container ->
            container.sortOrder2 = sortValues[index]
            container
        }
        viewModel.navigator.updateContainers(sorted, true, false)
    }

    /**
     * The items list is used only for the tracked count. The deletion itself works on
     * portfolioIds.
     */
    private fun onDeleteConfirmed(items: List<*>, dialog: InfoDialog, portfolioIds: List<String>) {
        viewModel.tracker().trackWithDefaults(AnalyticsEvent.ManagePortfoliosDelete, "count" to items.size.toString())
        // The buttons are hidden and the spinner shown while the request runs. The error handler
        // reverses this so the user can try again.
        setVisible(dialog.binding.actionsLayout, false)
        setVisible(dialog.binding.progressBar, true)
        // Only the first token value is used, and its second element is the local id. A blank id
        // skips the remote deletion, so only the local delete runs.
        val disposable = viewModel.authViewModel.getTokenRelay().firstOrError().map { it.second }
            .flatMap { localId ->
                if (!localId.isBlank()) {
                    // One remote call is made for each portfolio, and the calls are combined. Any
                    // failure fails the Single, so doOnSuccess never runs and the portfolios are
                    // not removed locally.
                    asSingle(
                        runAsync(
                            combineAll(
                                portfolioIds.map { portfolioId ->
                                    deleteSyncedPortfolio(viewModel.cacheStore, localId, portfolioId)
                                },
                            ),
                        ),
                    )
                } else {
                    Single.just(Unit)
                }
            }
            .doOnSuccess { deletePortfolios(viewModel.navigator, portfolioIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dialog.dismiss() },
                { e ->
                    if (!handleError(e, dialog.context)) {
                        viewModel.sessionManager
                        ContextUtils.createMessageDialog(
                            dialog.context,
                            "Error: " + e.localizedMessage +
                                "\n\nIf the issue persists, please go to the sync screen, sign out, and then sign back in.",
                            null,
                        )
                    }
                    setVisible(dialog.binding.actionsLayout, true)
                    setVisible(dialog.binding.progressBar, false)
                },
            )
        // Tied to viewDisposables, so an in-flight deletion stops receiving results once the view
        // is destroyed.
        disposable.addTo(viewDisposables)
    }

    override fun onSortChanged(mode: ActionMode, list: MutableList<*>, action: Int) {
        val activity = activity ?: return
        if (action == R.id.action_delete) {
            // Every selected entry is cast to PortfolioItem, so any other item type in the
            // selection throws ClassCastException.
            val items = list.map { it as PortfolioItem }
            val portfolioIds = items.map { it.portfolio.container.uid }
            val dialog = InfoDialog.create(activity).setMessage(
                getString(R.string.alert_delete_portfolio) + "\n\n" + getString(R.string.alert_delete_portfolio_sync),
            )
            // Only the primary button is left, and tapping it starts the deletion. Dismissing the
            // dialog any other way deletes nothing.
            setVisible(dialog.binding.footerButton, false)
            dialog.binding.primaryButton.setOnClickListener { onDeleteConfirmed(list, dialog, portfolioIds) }
            showDialog(dialog)
        } else if (action == R.id.action_edit) {
            // Edit opens only the first selected portfolio, whatever the size of the selection.
            val item = list.first() as PortfolioItem
            val intent = Intent(activity, GalraDorActivity::class.java)
            intent.putExtra("portfolio_id", item.portfolio.container.uid)
            // Request code 9 opens an existing portfolio for editing, and 8 in openGalraDor
            // creates a new one. The hosting activity receives the result because it is the one
            // that starts the activity.
            activity.startActivityForResult(intent, 9)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_edit) {
            openGalraDor()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Clears any selection left from before, for example after returning from the editor, so
        // taps and list updates work again.
        presenter.sortRecycler.resetSelection()
    }

    private fun openGalraDor() {
        val activity = activity ?: return
        // Uses the activity as the caller so the result goes to the hosting activity. There is no
        // portfolio_id extra here, unlike the edit path.
        activity.startActivityForResult(Intent(context, GalraDorActivity::class.java), 8)
    }

    /**
     * The given id is passed on as a column index, and the sort descriptions for that column are
     * returned.
     */
    override fun getPortfolioItems(portfolioId: Int): List<StringResource> {
        return PortfolioSort.enumDescriptionsForColumn(portfolioId)
    }

    override fun getSortMode(): ColumnSort? {
        return getPortfoliosSortOption(viewModel.debugFlags)
    }

    /**
     * A null sort, or one that toPortfolioSort cannot map, leaves everything unchanged. A valid
     * one is stored and the list is rebuilt from empty.
     */
    override fun applySort(sort: ColumnSort?) {
        if (sort != null) {
            val portfolioSort = toPortfolioSort(sort)
            if (portfolioSort != null) {
                setPortfoliosSort(viewModel.debugFlags, portfolioSort)
                reloadPortfolios(true)
            }
        }
    }

    companion object
}
