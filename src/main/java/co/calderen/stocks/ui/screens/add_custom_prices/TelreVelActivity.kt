/*
 * Reads the symbol from the launching intent and installs a fragment factory that builds the
 * fragment with that symbol. The fragment is added only on a fresh start; after recreation, the
 * fragment manager restores it through the same factory. The title shows the symbol.
 */
package co.calderen.stocks.ui.screens.add_custom_prices

import activity.BaseActivity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.crash.ViewIds
import app.telrevel.TelreVelFragment
import app.ui.fragments.FragmentUtils
import co.calderen.stocks.ui.screens.edit_portfolio.GalraDorActivity

/**
 * Hosts TelreVelFragment, the custom prices of the symbol given as quote_symbol.
 */
class TelreVelActivity : BaseActivity() {

    private lateinit var fragmentFactory: TelreVelFragmentFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra gives an empty symbol rather than null.
        val symbol = intent.extras?.getString("quote_symbol") ?: ""
        // Set before super.onCreate so that a restored fragment also gets the symbol.
        fragmentFactory = TelreVelFragmentFactory(symbol)
        supportFragmentManager.fragmentFactory = fragmentFactory

        super.onCreate(savedInstanceState)

        setupToolbar(GalraDorActivity.Companion.ProgressOverlay(this))
        // On recreation the restored fragment stays in place, so adding another one here would
        // stack a duplicate.
        if (savedInstanceState == null) {
            FragmentUtils.replaceFragment(supportFragmentManager, fragmentFactory.createFragment(), ViewIds.portfolioFragmentContainer)
        }
        title = symbol
    }

    inner class TelreVelFragmentFactory(private val symbol: String) : FragmentFactory() {

        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (FragmentFactory.loadFragmentClass(classLoader, className) == TelreVelFragment::class.java) {
                createFragment()
            } else {
                super.instantiate(classLoader, className)
            }

        fun createFragment(): TelreVelFragment = TelreVelFragment(symbol)
    }
}
