/*
 * Hosts the home sections in a drawer and swaps in each section's fragment when
 * PortfolioStateHolder asks for it. Drawer taps and the screen extra of incoming intents go
 * through portfolioState, and its requestedPortfolioType stream calls showSection. A change of the
 * selected portfolio rebuilds the portfolio section. The quote polling of QuoteListScreen is
 * restarted on resume, on the listeners' callbacks and after activity results. The stream
 * subscriptions are disposed in onDestroy.
 */
package co.calderen.stocks.ui.screens.home

import activity.NoOpDisposable
import activity.QuoteListScreen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.core.MainActivityViewModel
import app.host.Callbacks
import app.news.feed.MarketNewsFragment
import app.alerts.ui.AlertsFragment
import app.screens.BannerAdFragment
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioCalcs
import app.portfolio.PortfolioStateHolder
import app.portfolio.ui.PortfolioFragment
import app.portfolio6.HomeSection
import app.tabs.TabbedFragment
import app.ui.binding.DrawerMainBinding
import co.calderen.stocks.R
import co.calderen.stocks.ui.screens.settings.SettingsScreenActivity
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.disposable.addTo
import com.badoo.reaktive.observable.subscribe
import org.koin.android.ext.android.inject
import portfolio.manage.ManagePortfoliosFragment
import screens.overview.OverviewFragment
import survey.CompletionListener
import survey.HoldingsListener
import survey.MainModel
import survey.ScreenHost
import survey.SurveyFragment
import survey.SurveyListener

/**
 * The home screen: a drawer of the home sections, the fragment of the section shown, and the
 * quote polling that its lists ask for when they are pulled.
 */
class MainActivity : QuoteListScreen(), Callbacks, HoldingsListener, SurveyListener, ScreenHost,
    CompletionListener {

    private val portfolioState: PortfolioStateHolder by inject()
    private val marketDataSource: MarketDataSource by inject()
    private val homeViewModel: HomeViewModel by inject()
    private val viewModel by lazy { MainActivityViewModel(MainModel(appConfig.debugFlags)) }
    private val subscriptions = CompositeDisposable()
    private lateinit var binding: DrawerMainBinding
    private var shownPortfolioUid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which restores the section's fragments when the screen is
        // recreated (a changed theme, a rotation): the portfolio section takes its portfolio.
        supportFragmentManager.fragmentFactory = SectionFragmentFactory()
        super.onCreate(savedInstanceState)
        binding = DrawerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(NoOpDisposable(), true, false)
        // The rate-app or survey card stands above the section while one is due, the banner ad at the bottom.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.contentBinding.frameLayout.id, SurveyFragment())
                .replace(binding.contentBinding.bottomSheetBinding.root.id, BannerAdFragment()).commit()
        }

        // The drawer's items are ordered by the sections' settings values.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            binding.drawerLayout.closeDrawers()
            // The section is not shown here; the request comes back through requestedPortfolioType
            // below, so drawer taps and every other request take one path.
            portfolioState.requestPortfolioType(HomeSection.fromSettingsValue(item.order))
            true
        }
        portfolioState.observePortfolioRequests()
        portfolioState.requestedPortfolioType.subscribe { section ->
            showSection(section)
        }.addTo(subscriptions)
        // A new selection rebuilds the portfolio section with the new portfolio.
        portfolioState.selectedPortfolioUid.subscribe { uid ->
            if (portfolioState.selectedPortfolioType.value == HomeSection.PORTFOLIO && uid != shownPortfolioUid) {
                // Comparing with shownPortfolioUid keeps a repeat of the already shown uid from
                // rebuilding the fragment; when another section is shown, the selection is
                // ignored.
                showSection(HomeSection.PORTFOLIO)
            }
        }.addTo(subscriptions)
        handleScreen(intent)
        homeViewModel.requestConsent(false, this) {}
    }

    /**
     * With the CLEAR_TOP and SINGLE_TOP flags from createIntent, an existing home screen gets the
     * intent here instead of a new instance being created, and it switches section.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleScreen(intent)
    }

    private fun handleScreen(intent: Intent) {
        // The extra must equal a HomeSection name exactly, e.g. "MOVERS"; an absent or unknown
        // name leaves the current section as it is.
        val screen = intent.getStringExtra(EXTRA_SCREEN) ?: return
        HomeSection.values().firstOrNull { it.name == screen }?.let { portfolioState.requestPortfolioType(it) }
    }

    private fun showSection(section: HomeSection) {
        // With no portfolio selected, the overview shows.
        val uid = portfolioState.selectedPortfolioUid.value
        if (section == HomeSection.PORTFOLIO && uid.isBlank()) {
            showSection(HomeSection.PORTFOLIOS_OVERVIEW)
            return
        }
        // Set before the fragment is built, so the selectedPortfolioUid subscriber treats this
        // portfolio as already shown.
        shownPortfolioUid = if (section == HomeSection.PORTFOLIO) uid else null
        portfolioState.updateSelectedPortfolioType(section)
        // The drawer menu is indexed by settingsValue: the item at that position is checked and
        // also gives the title.
        binding.navigationView.setCheckedItem(binding.navigationView.menu.getItem(section.settingsValue))
        title = binding.navigationView.menu.getItem(section.settingsValue).title
        val fragment: Fragment = when (section) {
            HomeSection.MARKET_NEWS -> MarketNewsFragment()
            HomeSection.PORTFOLIOS_OVERVIEW -> ManagePortfoliosFragment()
            // Each call builds a new calculator from the current state, so a rebuilt portfolio
            // section works on the newly selected portfolio.
            HomeSection.PORTFOLIO -> PortfolioFragment(PortfolioCalcs.createPortfolioCalc(portfolioState, marketDataSource))
            HomeSection.MOVERS -> TabbedFragment()
            HomeSection.MANAGE_ALERTS -> AlertsFragment()
        }
        val transaction = supportFragmentManager.beginTransaction()
            .replace(binding.contentBinding.fragmentContainer.id, fragment)
        // The overview's totals and allocation stand below the portfolios list; other sections fill the screen.
        val second = supportFragmentManager.findFragmentById(binding.contentBinding.secondFragmentContainer.id)
        binding.contentBinding.secondFragmentContainer.isVisible = section == HomeSection.PORTFOLIOS_OVERVIEW
        if (section == HomeSection.PORTFOLIOS_OVERVIEW) {
            transaction.replace(binding.contentBinding.secondFragmentContainer.id, OverviewFragment())
        } else if (second != null) {
            transaction.remove(second)
        }
        // Commits synchronously, so the section is in place when showSection returns.
        transaction.commitNow()
    }

    // The settings are opened from the bar's menu (request 3: a changed theme or language recreates the screen).
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.menu_settings, Menu.CATEGORY_SECONDARY, R.string.menu_settings)
        menu.add(Menu.NONE, R.id.menu_more, Menu.CATEGORY_SECONDARY, R.string.menu_more)
        return super.onCreateOptionsMenu(menu)
    }

    // "More" opens the settings hub: its sub-screens, account, premium and help.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_settings -> openSettings()
            R.id.menu_more -> startActivity(Intent(this, SettingsScreenActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Changed calculation settings reset the daily state of the quotes being polled.
        restartAutoRefreshQuotes(binding.root, viewModel.model.refreshSettings(), true, null, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.dispose()
    }

    /**
     * The three listener callbacks restart polling the same way, without the settings reset that
     * onResume may ask for.
     */
    override fun notifyChanged() {
        restartAutoRefreshQuotes(binding.root, false, true, null, null)
    }

    override fun requestRefresh() {
        restartAutoRefreshQuotes(binding.root, false, true, null, null)
    }

    override fun close() {
        restartAutoRefreshQuotes(binding.root, false, true, null, null)
    }

    override fun onComplete() {
        // A finished survey or rate card asks portfolioState to refresh the overview.
        portfolioState.requestOverviewRefresh()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Settings: a changed theme or language recreates the screen.
            3 -> refreshTheme()
            50 -> observeConsentResult()
            else -> if (resultCode == Activity.RESULT_OK) {
                // A deleted portfolio comes back without its id; the overview then shows.
                if (requestCode == 9 && data?.hasExtra("portfolio_id") != true) {
                    portfolioState.clearSelectedPortfolio()
                }
                // Any other successful result reloads the portfolio data and restarts polling.
                portfolioState.requestRefresh()
                restartAutoRefreshQuotes(binding.root, false, true, null, null)
            }
        }
    }

    /**
     * Builds a restored portfolio section on the selected portfolio, as [showSection] does; every
     * other fragment falls back to the default no-arg constructor.
     */
    inner class SectionFragmentFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (loadFragmentClass(classLoader, className)) {
            // Uses the same calculator construction as showSection, so a restored portfolio
            // section matches a freshly built one.
            PortfolioFragment::class.java -> PortfolioFragment(PortfolioCalcs.createPortfolioCalc(portfolioState, marketDataSource))
            else -> super.instantiate(classLoader, className)
        }
    }

    companion object {
        /**
         * handleScreen reads this extra both from onCreate and from onNewIntent.
         */
        private const val EXTRA_SCREEN = "screen"

        /**
         * Opens the home screen on the section that [screen] names.
         */
        fun createIntent(context: Context, screen: String): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_SCREEN, screen)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
