/*
 * Shows one portfolio as a tabbed pager of quote, holdings and details pages, with an options menu
 * for that portfolio. createPresenter binds the layout and passes it to setupPager, which attaches
 * the adapter, picks the first page and links the tabs. onCreate must install PageFactory before
 * the base class restores child pages. Two checkable menu items mirror stored settings through a
 * subscription tied to viewDisposables. Choosing either item writes the inverted setting and asks
 * the account store to refresh.
 */
package app.portfolio.ui

import activity.BaseStocksFragment
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.crash.LayoutIds
import app.crash.MenuIds
import app.crash.ViewIds
import app.holdings.HoldingsFragment
import app.portfolio2.getSelectedPortfolioUid
import app.portfolio2.getStartingPortfolioScreen
import app.portfolio3.GetPortfolioSettingsForDisplay
import app.portfolio5.PositionQueries
import app.portfolio6.ListKind
import app.support.mapToOneOrNull
import app.ui.binding.PagerScreenBinding
import app.ui.quotes.QuoteListFragment
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import co.calderen.stocks.ui.screens.edit_portfolio.GalraDorActivity
import app.rx.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.AppLogger
import org.koin.core.component.inject
import portfolio.details.PortfolioDetailsFragment
import app.rx.asObservable
import com.badoo.reaktive.observable.notNull

internal class PortfolioFragment(private val container: PortfolioCalcContainer) :
    BaseStocksFragment<PortfolioPresenter>(LayoutIds.portfolio) {
    private val calcService: AppLogger by inject()
    private var holdingsMenuItem: MenuItem? = null
    private var closedMenuItem: MenuItem? = null

    override fun createPresenter(view: View): PortfolioPresenter {
        val binding = PagerScreenBinding.bind(view)
        val adapter = setupPager(binding)
        return PortfolioPresenter(binding, adapter)
    }

    private fun setupPager(binding: PagerScreenBinding): PortfolioPagerAdapter {
        val adapter = PortfolioPagerAdapter(this, childFragmentManager, container)
        binding.pager.adapter = adapter
        val startingScreen = getStartingPortfolioScreen(viewModel.debugFlags)

        // Holdings opens first only when the stored starting screen is Holdings and the portfolio
        // has a quantity above zero; with quantity 0 the pager stays on Quotes. The quantity is
        // read for the selected portfolio uid, not container.uid.
        if (startingScreen == ListKind.Holdings && PositionQueries.getQuantity(viewModel.database(), getSelectedPortfolioUid(viewModel.debugFlags)) > 0L) {
            currentTab = ListKind.Holdings
        }
        // settingsValue is used directly as the pager position, so it has to line up with the
        // adapter's page order.
        binding.pager.setCurrentItem(currentTab.settingsValue)
        val tabLayout = binding.toolbar.footerSection.tabLayout
        tabLayout.setupWithViewPager(binding.pager)
        return adapter
    }

    /**
     * Set at construction, so setupPager sees Quotes unless it switches to Holdings;
     * isRefreshEnabled treats it as the page to return to.
     */
    private var currentTab: ListKind = ListKind.Quotes

    override fun isRefreshEnabled(): Boolean {
        val pager = presenter.binding.pager
        val adapter = presenter.adapter
        // see if fragment lets us swipe to refresh, if so, then we let them go
        // if not, we take the wheel and swipe to the appropriate page instead
        val currentItem = pager.currentItem
        // getItem builds a new page fragment for this position; the cast holds because every
        // adapter page is a BaseStocksFragment.
        val instance = adapter.getItem(currentItem) as BaseStocksFragment<*>
        // If the page refuses refresh and the pager is away from currentTab, the gesture moves the
        // pager back instead. For example, with currentTab Quotes (0) while on details (2), it
        // jumps to 0 and returns true.
        if (!instance.isRefreshEnabled() && currentItem != currentTab.settingsValue) {
            // take the wheel and change pages, don't refresh
            pager.setCurrentItem(currentTab.settingsValue)
            return true
        }
        return super.isRefreshEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which restores the pager's pages when the screen is recreated:
        // they take this portfolio as their argument.
        childFragmentManager.fragmentFactory = PageFactory()
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are not called.
        setHasOptionsMenu(true)
    }

    /**
     * Builds restored pages as [PortfolioPagerAdapter] does; every other class falls back to the
     * default no-arg constructor.
     */
    inner class PageFactory : FragmentFactory() {
        /**
         * Each page class gets the constructor arguments the adapter passes, read from this
         * fragment's container.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (loadFragmentClass(classLoader, className)) {
            QuoteListFragment::class.java -> QuoteListFragment(container.uid)
            HoldingsFragment::class.java -> HoldingsFragment(container.uid, container.useLocalCurrency)
            PortfolioDetailsFragment::class.java -> PortfolioDetailsFragment(container.uid, container.useLocalCurrencyForTotals)
            else -> super.instantiate(classLoader, className)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.portfolio, menu)
        // Kept so the subscription and onOptionsItemSelected can reach the check marks; they stay
        // null if the menu lacks these ids.
        holdingsMenuItem = menu.findItem(ViewIds.holdingsMenu)
        closedMenuItem = menu.findItem(ViewIds.closedMenu)
        // Reads this portfolio's settings on the io scheduler, drops null results and sets both
        // marks on the main thread. Errors leave the marks unchanged.
        mapToOneOrNull(
                viewModel.database().analytics.selectPortfolioSettings(container.uid)
        ).notNull().asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ c: GetPortfolioSettingsForDisplay ->
                holdingsMenuItem?.isChecked = c.hideClosedPositions
                closedMenuItem?.isChecked = c.hideClosedQuotes
            }, {
                // ignore errors when attempting to set options menu state
                calcService
                container.uid
            }).addTo(viewDisposables)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == ViewIds.galraDor) {
            // start edit portfolio activity
            val intent = Intent(requireContext(), GalraDorActivity::class.java)
            intent.putExtra("portfolio_id", container.uid)
            // Started through the hosting activity, so the result with code 9 goes there. If the
            // fragment is detached, nothing starts, but the item still counts as handled.
            activity?.startActivityForResult(intent, 9)
            return true
        } else if (id == ViewIds.addPortfolio) {
            openAddPortfolio(container.uid)
            return true
        } else if (id == ViewIds.holdingsMenu) {
            // Before the menu exists, the click is consumed without change.
            val item = holdingsMenuItem ?: return true
            // The stored flag becomes the inverse of the current mark; the mark itself is not
            // toggled here.
            val newValue = !item.isChecked
            viewModel.database().analytics
                .updateHideClosedPositions(newValue, container.uid)
            viewModel.accountStore.requestRefresh()
            return true
        } else if (id == ViewIds.closedMenu) {
            val i = closedMenuItem ?: return true
            val previous = i.isChecked
            viewModel.database().analytics
                .updateHideClosedQuotes(!previous, container.uid)
            viewModel.accountStore.requestRefresh()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/**
 * The portfolio screen's view holder: its pager binding and the pager's adapter.
 */
internal class PortfolioPresenter(val binding: PagerScreenBinding, val adapter: PortfolioPagerAdapter) : activity.Disposable {
    override fun dispose() {}
}
