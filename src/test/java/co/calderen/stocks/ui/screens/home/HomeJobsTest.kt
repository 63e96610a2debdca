/*
 * Drives MainActivity through Robolectric on a phone-sized configuration against MarketServer.
 * Each test opens the activity with the launcher intent for a HomeSection, lets loading settle
 * with idle, then reads the section's fragment and its RecyclerView. Koin's global container gives
 * the tests the same PortfolioStateHolder and SharedPreferences the app uses, so a tap or a stored
 * setting can be checked through app state as well as through views. The settings test depends on
 * the preference being committed before the result is delivered.
 */
package co.calderen.stocks.ui.screens.home

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import androidx.fragment.app.Fragment
import app.portfolio.PortfolioStateHolder
import app.portfolio6.HomeSection
import app.theme.ThemeMode
import app.ui.quotes.QuoteListFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import portfolio.manage.ManagePortfoliosFragment

/**
 * H3, P1 and H4 from the app's start: the home screen opens the section it is asked for, the
 * portfolios overview lists the default portfolio that the first start seeds, and that portfolio's
 * quote list shows its six quotes, on a phone's screen (the overview's totals scroll below its list);
 * a theme chosen in the settings (G1) brings the section back in it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeJobsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    /** The lists load on background schedulers and bind on the main looper: both are let run. */
    private fun idle() {
        // Forty rounds of 20 ms of looper time and 25 ms of real sleep: about 0.8 s of main-looper
        // clock, so delayed posts fire, and about 1 s of wall time for the background threads.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(25)
        }
    }

    /** The home screen started, as its launcher intent does, on the given section. */
    private fun open(section: HomeSection) = Robolectric.buildActivity(
        MainActivity::class.java,
        MainActivity.createIntent(RuntimeEnvironment.getApplication(), section.name)
    ).setup()

    /**
     * single() throws when the activity holds no fragment of type T or more than one, so a test
     * fails here if the section did not open or opened twice.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun overviewListsTheDefaultPortfolioAndItsTapOpensThePortfolioSection() {
        val activity = open(HomeSection.PORTFOLIOS_OVERVIEW).get()
        idle()
        val portfolios = activity.shown<ManagePortfoliosFragment>().presenter.sortRecycler
        // One row, because on a first start the seeded default portfolio is the only one.
        assertEquals(1, portfolios.adapter!!.itemCount)
        // the row's all-time, realized and year-to-date lines hide with their rows
        assertTrue(!portfolios.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(co.calderen.stocks.R.id.trendLabel).isShown)
        // a tap on the row bound to the list's current item (as a scroll binds it) opens the portfolio at once
        portfolios.adapter!!.notifyDataSetChanged()
        // Lets the rebind reach the main looper before the view holder for position 0 is read.
        idle()
        portfolios.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val state = GlobalContext.get().get<PortfolioStateHolder>()
        // The tap is checked through the shared state holder, whose selected type turns to
        // PORTFOLIO, and through an attached PortfolioFragment.
        assertEquals(HomeSection.PORTFOLIO, state.selectedPortfolioType.value)
        assertTrue(activity.supportFragmentManager.fragments.any { it is app.portfolio.ui.PortfolioFragment })
    }

    @Test
    fun thePortfolioSectionListsTheSeededQuotes() {
        val activity = open(HomeSection.PORTFOLIO).get()
        idle()
        val quotes = activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<QuoteListFragment>()
            .single()
        // Six items in the adapter, bound or not; the child count below counts only rows laid out
        // on the 891dp-tall screen.
        assertEquals(6, quotes.presenter.subscriptions.itemCount)
        // each row is as tall as its lines, so the phone shows several
        assertTrue(quotes.presenter.binding.recyclerView.childCount > 2)
    }

    @Test
    fun aLightThemeChosenInTheSettingsBringsThePortfolioSectionBackInIt() {
        val screen = open(HomeSection.PORTFOLIO)
        idle()
        shadowOf(screen.get()).clickMenuItem(co.calderen.stocks.R.id.menu_settings)
        val settings = shadowOf(screen.get()).nextStartedActivityForResult
        // commit() writes synchronously, so the new theme is stored before receiveResult hands the
        // settings result back.
        GlobalContext.get().get<SharedPreferences>().edit().putString("theme", ThemeMode.Light.name).commit()
        shadowOf(screen.get()).receiveResult(settings.intent, Activity.RESULT_OK, null)
        idle()
        // Both checks use the same controller's activity: its themeMode is Light, and a
        // PortfolioFragment shows the section was brought back rather than replaced.
        assertEquals(ThemeMode.Light, screen.get().themeMode)
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is app.portfolio.ui.PortfolioFragment })
    }
}
