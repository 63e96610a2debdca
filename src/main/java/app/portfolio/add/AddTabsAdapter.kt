/*
 * Pager adapter for four add tabs: quote, forex, cash and unlisted. Each page is created as a new
 * fragment that receives the portfolio uid as its "portfolio_id" argument.
 */
package app.portfolio.add

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.crash.R

class AddTabsAdapter(fm: FragmentManager, ctx: Context, private val portfolioUid: String?) :
    FragmentPagerAdapter(fm) {
    // QUOTE, FOREX, CASH, UNLISTED
    private val tabTitles =
        arrayOf(
            ctx.getString(R.string.tab_quote),
            ctx.getString(R.string.tab_forex),
            ctx.getString(R.string.tab_cash),
            ctx.getString(R.string.tab_unlisted)
        )

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    /**
     * Positions 2 and 3 match the `pageIndex` values that `AddCashFragment` and
     * `AddUnlistedFragment` declare. Any position outside 0–3 throws `IllegalArgumentException`.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment
        when (position) {
            0 -> fragment = AddQuoteFragment()
            1 -> fragment = ForexFragment()
            2 -> fragment = AddCashFragment()
            3 -> fragment = AddUnlistedFragment()
            else -> throw IllegalArgumentException()
        }
        val args = Bundle()
        // The receiving fragments read this key in `onCreate` and require it to be non-null.
        args.putString("portfolio_id", portfolioUid)
        fragment.arguments = args
        return fragment
    }

    companion object
}
