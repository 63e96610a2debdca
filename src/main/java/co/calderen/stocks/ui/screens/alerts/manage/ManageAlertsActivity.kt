/*
 * Sets up the toolbar, then places an AlertsFragment in the container only on a first start,
 * because after recreation the fragment manager restores the existing one.
 */
package co.calderen.stocks.ui.screens.alerts.manage

import activity.BaseActivity
import android.os.Bundle
import app.alerts.ui.AlertsFragment
import app.crash.ViewIds
import app.ui.fragments.FragmentUtils
import co.calderen.stocks.ui.screens.edit_portfolio.GalraDorActivity

/**
 * The price alerts on a screen of their own, the same AlertsFragment that the home screen's alerts
 * section shows.
 */
class ManageAlertsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(GalraDorActivity.Companion.ProgressOverlay(this))
        if (savedInstanceState == null) {
            FragmentUtils.replaceFragment(supportFragmentManager, AlertsFragment(), ViewIds.portfolioFragmentContainer)
        }
    }
}
