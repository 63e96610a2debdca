/*
 * Hosts a PrileDexFragment for one portfolio id, read from saved state or else from the launch
 * intent, with an empty string when neither has one. A custom FragmentFactory is installed before
 * the fragment manager restores anything, so the fragment gets the id both when first added and
 * when it is recreated. The id is written back in onSaveInstanceState under the same key. A blank
 * id picks the new-portfolio title instead of the edit title. ProgressOverlay is the screen passed
 * to setupToolbar.
 */
package co.calderen.stocks.ui.screens.edit_portfolio

import activity.BaseActivity
import activity.BaseScreen
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.crash.ResourceIds
import app.crash.ViewIds
import app.ui.binding.CoordinatorFrameBinding
import app.ui.fragments.FragmentUtils
import priledex.PrileDexFragment

class GalraDorActivity : BaseActivity() {

    companion object {

        /**
         * Inflates a CoordinatorFrameBinding from the activity's layout inflater by default and
         * gives its root view to BaseScreen; dispose has nothing to release.
         */
        class ProgressOverlay(
            activity: Activity,
            private val binding: CoordinatorFrameBinding = CoordinatorFrameBinding.inflate(activity.layoutInflater)
        ) : BaseScreen(activity, binding.root) {

            override fun dispose() = Unit
        }
    }

    /**
     * Assigned at the top of onCreate, before the fragment manager can call instantiate on it.
     */
    private lateinit var fragmentFactory: PortfolioFragmentFactory

    /**
     * An empty string stands for no portfolio; it also drives the title choice below.
     */
    private var portfolioId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // Saved state is checked first, so after recreation the value stored in
        // onSaveInstanceState wins over the intent extra.
        portfolioId = savedInstanceState?.getString("portfolio_id")
            ?: intent.extras?.getString("portfolio_id")
                    ?: ""

        // Set before super.onCreate so that restored fragments are also created through the factory.
        fragmentFactory = PortfolioFragmentFactory(portfolioId)
        supportFragmentManager.fragmentFactory = fragmentFactory

        super.onCreate(savedInstanceState)

        setupToolbar(ProgressOverlay(this))

        // This runs only on the first onCreate; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            val fragment = fragmentFactory.createFragment()
            FragmentUtils.replaceFragment(supportFragmentManager, fragment, ViewIds.portfolioFragmentContainer)
        }

        // For example "p1" gives galraDorTitle, while "" or "   " gives newPortfolioTitle, because
        // isBlank also treats whitespace-only ids as blank.
        setTitle(
            getString(
                if (!portfolioId.isBlank()) {
                    ResourceIds.galraDorTitle
                } else {
                    ResourceIds.newPortfolioTitle
                }
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate, or a recreated activity falls back to the
        // intent or to an empty id.
        outState.putString("portfolio_id", portfolioId)
    }

    /**
     * Only PrileDexFragment gets the portfolio id passed in; every other class falls back to
     * the default no-argument construction.
     */
    inner class PortfolioFragmentFactory(
        private val portfolioId: String
    ) : FragmentFactory() {

        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (FragmentFactory.loadFragmentClass(classLoader, className) == PrileDexFragment::class.java) {
                createFragment()
            } else {
                super.instantiate(classLoader, className)
            }

        /**
         * Each call builds a new fragment with this factory's id; it serves both the first add in
         * onCreate and restoration through instantiate.
         */
        fun createFragment(): PrileDexFragment = PrileDexFragment(portfolioId)
    }
}
