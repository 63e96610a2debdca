/*
 * Loads news items for a quote and publishes the loading and item state through BehaviorSubjects,
 * so late subscribers get the latest values, which start as false and an empty list. Each load
 * cancels the previous request before it starts another.
 */
package app.portfolio.ui2

import android.content.Context
import app.portfolio.ConfigManager
import app.portfolio.FeatureGate
import app.portfolio.FeedItem
import app.portfolio.MarketSession
import app.portfolio.fetchNewsForQueries
import app.portfolio4.Quote
import app.rx.toObservable
import app.ui.util.ContextUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PortfolioListViewModel (
	private val portfolioRepo: FeatureGate,
	private val settings: ConfigManager,
	private val calculator: MarketSession,
) {
	private var disposable: Disposable? = null

	private val loadingSubject = BehaviorSubject.createDefault(false)
	private val itemsSubject = BehaviorSubject.createDefault<List<FeedItem>>(emptyList())

	val loadingState: Observable<Boolean>
		get() = loadingSubject

	val itemsState: Observable<List<FeedItem>>
		get() = itemsSubject

	fun dispose() {
		disposable?.dispose()
	}

	fun load(context: Context, quote: Quote) {
		loadingSubject.onNext(true)
		// The flag is raised before disposing, so a cancelled request never clears it; the new
		// request clears it when it finishes.
		dispose()

		// Fetches on the io scheduler using the device's country code, locale tag and screen
		// width.
		disposable = toObservable(
			fetchNewsForQueries(
				calculator,
				portfolioRepo,
				settings.getConfig(),
				quote,
				ContextUtils.getCountryCode(context),
				ContextUtils.getLocaleTag(context, "-"),
				0,
				100,
				ContextUtils.getScreenWidth(context),
			)
		)
			.subscribeOn(Schedulers.io())
			.subscribe(
				{
					itemsSubject.onNext(it)
					loadingSubject.onNext(false)
				}, {
					// On error the previous item list stays published, and only the loading flag
					// is cleared.
					loadingSubject.onNext(false)
				}
			)
	}

}
