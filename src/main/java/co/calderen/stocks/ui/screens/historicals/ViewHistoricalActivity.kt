/*
 * Hosts a single historical chart fragment for a chart mode and a list of uids, both read from the
 * launching intent's extras. onCreate installs a custom FragmentFactory before super.onCreate.
 * Fragments the system recreates after a configuration change are then built through
 * createChartFragment from the activity's current fields instead of a no-argument constructor. A
 * launch with no mode, or with no uids for any mode other than Overview, finishes at once. Back
 * presses are swallowed while a chart fragment reports refresh enabled.
 */
package co.calderen.stocks.ui.screens.historicals

import activity.BaseActivity
import activity.BaseScreen
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.chart2.ChartMode
import app.crash.ViewIds
import app.ui.fragments.FragmentUtils.addFragment
import app.portfolio.AnalyticsEvent
import app.portfolio.ui2.HistoricalChartFragment
import app.ui.binding.CoordinatorSlotBinding

class ViewHistoricalActivity : BaseActivity() {

    /**
     * Stays null when the intent carries no extras, and onCreate then finishes the activity.
     */
    private var historicalType: ChartMode? = null

    private var uids: MutableList<String>? = null

    private var useLocalCurrency = false

    private val fragmentFactory : HistoricalFragmentFactory = HistoricalFragmentFactory()

    /**
     * Current screen displayed by this activity
     */
    override var screenMode: AnalyticsEvent = AnalyticsEvent.ScreenHistoricalChart

    /**
     * Returning from inside the loop consumes the back press: if any attached
     * HistoricalChartFragment reports refresh enabled, super.onBackPressed is never reached.
     */
    override fun onBackPressed() {

        // Check whether one of our fragments has refresh enabled.
        for (next in supportFragmentManager.fragments) {
            (next as? HistoricalChartFragment)?.takeIf { it.isRefreshEnabled() }?.let {
                return
            }
        }

        // none found, perform default behavior.
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        // Must be set before super.onCreate, which restores saved fragments through this factory;
        // the fields the factory reads are filled in just below, still before that call.
        supportFragmentManager.fragmentFactory = fragmentFactory

        // Get historical type passed by intent. If none passed then exit immediately.
        intent?.also { intent ->
            intent.extras?.also { bundle ->
                historicalType = ChartMode.fromValue(bundle.getInt("historical_type_id", -1))
                uids = intent.getStringArrayListExtra("uids")
                useLocalCurrency = bundle.getBoolean("use_local_currency", false)
            }
        }

        // Example: Overview with null uids continues, while any other mode with null or empty uids
        // finishes.
        if (historicalType == null || ((uids == null || uids?.isEmpty() == true) && historicalType != ChartMode.Overview)) {
            // Passing null instead of the saved state keeps old fragments from being restored,
            // since the factory needs a non-null mode to build them.
            super.onCreate(null)
            finish()
            return
        }

        super.onCreate(savedInstanceState)

        // Setup standard UI for the activity.
        setupToolbar(
            ScreenBindingCallback(this)
        )

        // After a recreation the restored fragment already sits in the container, so adding one
        // only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            val fragment = fragmentFactory.createChartFragment()
            addFragment(supportFragmentManager, ViewIds.containerId, fragment)
        }
    }

    inner class HistoricalFragmentFactory : FragmentFactory() {
        override fun instantiate(
            classLoader: ClassLoader,
            className: String
        ): Fragment {
            return when (loadFragmentClass(classLoader, className)) {
                HistoricalChartFragment::class.java -> createChartFragment()
                else -> super.instantiate(classLoader, className)
            }
        }

        fun createChartFragment(): HistoricalChartFragment {
            // The non-null assertion holds because onCreate finishes before any fragment is made
            // when the mode is null; the empty-list fallback is only reached for Overview.
            return HistoricalChartFragment(historicalType!!, uids ?: mutableListOf(), useLocalCurrency)
        }
    }

    companion object {
        /**
         * Wraps an inflated CoordinatorSlotBinding as the BaseScreen given to setupToolbar;
         * dispose does nothing.
         */
        internal class ScreenBindingCallback(
            activity: Activity,
            private val binding: CoordinatorSlotBinding = CoordinatorSlotBinding.inflate(activity.layoutInflater)
        ) : BaseScreen(activity, binding.root) {
            override fun dispose() {}
        }
    }
}
