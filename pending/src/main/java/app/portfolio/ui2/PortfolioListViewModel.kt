package app.portfolio.ui2

import android.content.Context
import app.portfolio.ConfigManager
import app.portfolio.FeatureGate
import app.portfolio.MarketSession
import app.portfolio.fetchNewsForQueries
import app.portfolio4.Quote
import app.rx.toObservable
import app.ui.util.ContextUtils
import bl.j_2
import cl.c_2
import vl.a_2
import wl.a_2 as BehaviorSubject

class PortfolioListViewModel (
	private val portfolioRepo: FeatureGate,
	private val settings: ConfigManager,
	private val calculator: MarketSession,
) {
	private var disposable: c_2? = null

	/**
	 * The loading flag starts false, so a subscriber sees "not loading" until load is first
	 * called.
	 */
	private val loadingSubject = BehaviorSubject.Z(false)
	private val itemsSubject = BehaviorSubject.Z<List<NewsItem>>(emptyList())

	val loadingState: j_2<Boolean>
		get() = loadingSubject

	val itemsState: j_2<List<NewsItem>>
		get() = itemsSubject

	fun dispose() {
		disposable?.dispose()
	}

	fun load(context: Context, quote: Quote) {
		loadingSubject.c(true)
		// Disposes the previous request before replacing it, so a stale response can never
		// overwrite items from a newer quote.
		dispose()

		disposable = toObservable(
			calculator.fetchNewsForQueries(
				portfolioRepo,
				settings.config,
				quote,
				ContextUtils.getCountryCode(context),
				ContextUtils.localeTag(context, "-"),
				0,
				100,
				ContextUtils.getScreenWidth(context),
			)
		)
			.O(a_2.c())
			.L(
				{
					itemsSubject.c(it)
					loadingSubject.c(false)
				}, {
					// On error the items keep their last value; only the loading flag is cleared.
					loadingSubject.c(false)
				}
			)
	}

}
