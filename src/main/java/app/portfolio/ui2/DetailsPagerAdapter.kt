/*
 * Builds the tab pages for a quote's detail view and decides at construction whether the
 * transactions and chart tabs appear. The init block counts transactions only once, so the number
 * of tabs stays fixed for the adapter's lifetime.
 */
package app.portfolio.ui2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager
import app.crash.ResourceIds
import app.portfolio.MarketDataSource
import app.portfolio.lots.MarketStatus
import app.portfolio4.Quote

class DetailsPagerAdapter(
	fm: FragmentManager,
	context: Context,
	marketData: MarketDataSource,
	private val calcItem: Quote
) : FragmentPagerAdapter(fm) {

	val singleTab: Boolean
	private val titles = arrayOf(
		context.getString(ResourceIds.tabProfile),
		context.getString(ResourceIds.tabSummary),
		context.getString(ResourceIds.tabTransactions),
		context.getString(ResourceIds.tabChart)
	)

	init {
		val screen = marketData.host.dataStore

		val uidCount = calcItem.fullName.length
		// An empty fullName counts every transaction that shares the symbol; otherwise only the
		// transactions for this quote's uid are counted.
		val totalCount = if(uidCount == 0) {
			screen.navigation
				.getNumQuoteTransactionsForSymbol(calcItem.symbol).executeAsOne() as Long
		} else {
			screen.navigation.getNumQuoteTransactions(calcItem.uid).executeAsOne() as Long
		}

		// only the first two tabs are shown when nothing was counted
		singleTab = (MarketStatus.isInactive(calcItem) && totalCount == 0L
			|| uidCount == 0 && totalCount == 0L)
	}

	override fun getCount(): Int {
		return if (singleTab) 2 else titles.size
	}

	override fun getPageTitle(position: Int): CharSequence {
		return titles[position]
	}

	/**
	 * Positions beyond 3 throw, and each call creates a new fragment instance.
	 */
	override fun getItem(position: Int): Fragment {
		return when(position) {
			0 -> ProfileFragment()
			1 -> QuoteSummaryFragment()
			2 -> QuoteTransactionsFragment()
			3 -> HistoricalChartFragment2()
			else -> throw UnsupportedOperationException("unsupported index: $position")
		}
	}

	companion object
}
