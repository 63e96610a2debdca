/*
 * Supplies the three portfolio pages to a pager. The titles are read once from the fragment's
 * resources, and their count fixes the page count at three. getItem builds a new page on each
 * call, passing the portfolio uid and its currency flags.
 */
package app.portfolio.ui

import activity.BaseStocksFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.crash.ResourceIds
import app.holdings.HoldingsFragment
import app.ui.quotes.QuoteListFragment
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer
import portfolio.details.PortfolioDetailsFragment

class PortfolioPagerAdapter(
    fragment: Fragment,
    fragmentManager: FragmentManager,
    private val container: PortfolioCalcContainer
) :
    FragmentPagerAdapter(fragmentManager) {
    private val titles: Array<String> = arrayOf(
        fragment.getString(ResourceIds.quotes),
        fragment.getString(ResourceIds.holdings),
        fragment.getString(ResourceIds.details)
    )

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        val fragment: BaseStocksFragment<*>
        fragment = when (position) {
            0 -> QuoteListFragment(container.uid)
            1 -> HoldingsFragment(container.uid, container.useLocalCurrency)
            // Any position outside 0 to 2 throws, which getCount of 3 keeps the pager from asking
            // for.
            2 -> PortfolioDetailsFragment(container.uid, container.useLocalCurrencyForTotals)
            else -> throw IllegalArgumentException()
        }
        return fragment
    }
}
