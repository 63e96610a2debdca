/*
 * Checks how PortfolioStateHolder picks the home section and the selected portfolio from a shared
 * PreferencesStore. One holder writes the selection, and a second holder built on the same store
 * reads it back once observePortfolioRequests has been called. Schedulers are swapped for
 * trampolines so that the holders' work runs at once on the test thread.
 */
package app.prefs

import app.portfolio.PortfolioStateHolder
import app.portfolio2.DebugFlag
import app.portfolio6.HomeSection
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import logging.AppLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's section rules: the stored start section, the stored selection, none selected. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionRulesTest {
    private val settings = PreferencesStore()

    @Before
    fun setUp() {
        // Trampolines run each task on the calling thread, so the values are set by the time the
        // next line reads them; tearDown restores the default schedulers.
        overrideSchedulers(main = { createTrampolineScheduler() }, io = { createTrampolineScheduler() })
    }

    @After
    fun tearDown() = overrideSchedulers()

    @Test
    fun theStartSectionAndSelectionComeFromSettings() {
        settings.setCount(DebugFlag.StartingHomeScreen, HomeSection.PORTFOLIO.settingsValue)
        PortfolioStateHolder(settings, AppLogger()).selectPortfolio("p1")

        val holder = PortfolioStateHolder(settings, AppLogger())
        holder.observePortfolioRequests()
        // The stored start section PORTFOLIO and the stored uid p1 become both the requested and
        // the selected section.
        assertEquals("p1", holder.selectedPortfolioUid.value)
        assertEquals(HomeSection.PORTFOLIO, holder.requestedPortfolioType.value)
        assertEquals(HomeSection.PORTFOLIO, holder.selectedPortfolioType.value)
    }

    @Test
    fun withNoPortfolioSelectedTheOverviewShows() {
        settings.setCount(DebugFlag.StartingHomeScreen, HomeSection.PORTFOLIO.settingsValue)
        PortfolioStateHolder(settings, AppLogger()).clearSelectedPortfolio() // the app's first start selected one
        val holder = PortfolioStateHolder(settings, AppLogger())
        holder.observePortfolioRequests()
        assertEquals(HomeSection.PORTFOLIOS_OVERVIEW, holder.requestedPortfolioType.value)

        holder.selectPortfolio("p1")
        holder.requestPortfolioType(HomeSection.PORTFOLIO)
        holder.clearSelectedPortfolio()
        // Clearing leaves no uid in the store, and the requested section drops back to the
        // overview even right after PORTFOLIO was asked for.
        assertEquals("", settings.getString2(DebugFlag.SelectedPortfolioUid))
        assertEquals(HomeSection.PORTFOLIOS_OVERVIEW, holder.requestedPortfolioType.value)
    }
}
