/*
 * Builds the news list: it fetches a market news page or per-quote news, then turns the articles
 * into feed rows with ad items mixed in. fetchNews and fetchNewsForQueries both end in
 * buildFeedItems, which removes duplicate articles, drops filtered topics and blocked publishers,
 * and marks stored links as read. It then wraps each article in a row and inserts ads at positions
 * read from feature flags. fetchNews passes the items already shown so that old and new articles
 * are deduplicated together, while query news starts from an empty list.
 */
package app.portfolio

import co.calderen.shared.data.remote.response.MspConfigResponse
import app.di.FeatureFlag as ConfigKey
import app.portfolio.FeedItem.FeedItemType
import app.portfolio4.Quote
import app.market.AppComponent
import app.sync.quote.BatchedFetcher
import app.sync.quote.YahooQuoteProvider as MultiLocaleSource
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observableOfEmpty
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.zip
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.singleFromFunction
import app.support.substringAfterLastDot as marketKey
import util.feedItemId
import app.request.ApiRequest

/**
 * Thin public entry point over buildFeedItems.
 */
fun buildFeed(
    service: MarketSession,
    featureGate: FeatureGate,
    items: List<AppComponent>,
    feedItems: List<FeedItem>,
    withAd: Boolean,
    spacingBase: Int
): List<FeedItem> = buildFeedItems(service, featureGate, items, feedItems, withAd, spacingBase)

/**
 * Returns the whole rebuilt list, existing items included, with ads allowed; a page with null data
 * counts as no new articles.
 */
fun fetchNews(
    api: MarketSession,
    ads: FeatureGate,
    region: String,
    lang: String,
    offset: Int,
    apiPageSize: Int,
    existingItems: List<FeedItem>,
    targetSize: Int
): Single<List<FeedItem>> =
    api.repository.msp().marketNews(api.featureFlags, api.session, region, lang, offset, apiPageSize).map {
        buildFeed(api, ads, it.data.orEmpty(), existingItems, true, targetSize)
    }

fun fetchNewsForQueries(
    service: MarketSession,
    featureGate: FeatureGate,
    marketConfig: MspConfigResponse,
    quote: Quote,
    homeLocale: String,
    userLocale: String,
    limit: Int,
    maxAgeSeconds: Int,
    spacingBase: Int
): Observable<List<FeedItem>> {
    val home = homeLocale
    val user = userLocale
    // There are at most two queries, the symbol and the name, and blank ones are dropped; when
    // both are blank, no request is made.
    val queries = listOfNotNull(quote.symbol.takeIf { it.isNotBlank() }, quote.name?.takeIf { it.isNotBlank() })
    if (queries == null || queries.isEmpty()) {
        return observableOfEmpty()
    }

    // The requests are built only on subscription. All results are then zipped, their lists
    // concatenated in request order, and the feed is built without existing items and without ads
    // allowed.
    return singleFromFunction {
        // The flag is read as a bit mask: 2 adds the first source and 4 adds the second, so 6
        // requests both and 0 requests neither.
        val exchanges = service.featureFlags.getLong(ConfigKey.QUOTE_NEWS_SOURCES)
        val sources = ArrayList<BatchedFetcher<*>>().apply {
            if ((exchanges and 2L) != 0L) {
                add(service.repository.mspSource)
            }

            if ((exchanges and 4L) != 0L) {
                add(service.repository.ymSource)
            }
        }

        ArrayList<ApiRequest<List<AppComponent>?>>().apply {
            queries.forEach { type ->
                sources.forEach { source ->
                    val requestedLocales = mutableSetOf("$home,$user")
                    // Every query and source pair always gets one request in the home region and
                    // the user's language.
                    add(source.fetchNews(service.featureFlags, service.session, home, user, type, limit, maxAgeSeconds))

                    // Only the multi-locale source gets extra requests: one in US English and one
                    // in the locale that the config gives the quote's exchange.
                    if (source is MultiLocaleSource) {
                        // The locale set is created anew for each query and source pair, so it
                        // only stops repeats within that pair; for example, a home "US" and user
                        // "en-US" skip the extra US request.
                        if ("US,en-US" !in requestedLocales) {
                            requestedLocales.add("US,en-US")
                            add(source.fetchNews(service.featureFlags, service.session, "US", "en-US", type, limit, maxAgeSeconds))
                        }

                        val quoteMarketLocale = findLocale(marketConfig, marketKey(type))
                        if (quoteMarketLocale != null) {
                            // The key has the same "region,language" form as the keys already in
                            // the set, so the exchange locale is skipped when it matches one
                            // already requested.
                            val localeKey = "${quoteMarketLocale.region},${quoteMarketLocale.language}"
                            if (localeKey !in requestedLocales) {
                                requestedLocales.add(localeKey)
                                add(source.fetchNews(service.featureFlags, service.session, quoteMarketLocale.region, quoteMarketLocale.language, type, limit, maxAgeSeconds))
                            }
                        }
                    }
                }
            }
        }
    }.flatMap { it.zip { lists -> lists.flatMap { it.data.orEmpty() } } }.map { buildFeed(service, featureGate, it, emptyList(), false, spacingBase) }.asObservable()
}

/**
 * The seen sets fill as the first filter runs, and the later database lookups read seenLinks and
 * seenIds, so the order of steps matters.
 */
private fun buildFeedItems(
    service: MarketSession,
    featureGate: FeatureGate,
    items: List<AppComponent>,
    feedItems: List<FeedItem>,
    withAd: Boolean,
    spacingBase: Int
): List<FeedItem> {
    val seenLinks = mutableSetOf<String>()
    val seenTitles = mutableSetOf<String>()
    val seenSummaries = mutableSetOf<String>()
    val seenIds = mutableSetOf<String?>()

    // The payloads of existing items and the new items are sorted together, so an article keeps
    // its first position in that order, whichever list it came from.
    val articles = (feedItems.mapNotNull { it.payload }.map { it.quote } + items).sorted()
        .asSequence()
        .filter { item ->
            val summary = item.summary
            // An article is dropped when its link or title was already seen, or when its non-blank
            // summary was; blank summaries never count as duplicates.
            val pass = !seenLinks.contains(item.link) &&
                !seenTitles.contains(item.title) &&
                (summary.isNullOrBlank() || !seenSummaries.contains(summary))

            if (pass) {
                // Only articles with a non-blank source id record their link, title and summary,
                // so an article without one never hides a later duplicate.
                val id = item.sourceId
                if (!id.isNullOrBlank()) {
                    seenLinks.add(item.link)
                    seenTitles.add(item.title)
                    if (summary != null) {
                        seenSummaries.add(summary)
                    }
                    seenIds.add(id)
                }
            }

            pass
        }
        .filter { item ->
            !service.featureFlags.getBoolean(ConfigKey.FILTER_COVID) ||
                covidKeywords.none {
                    val summary = item.summary
                    item.title.contains(it, true) ||
                        (summary != null && summary.contains(it, true))
                }
        }
        .toList()
        .let { list ->
            val feedItemIds = service.session.host.dataStore.locale.search(seenLinks).executeAsList().map { it.url }.toHashSet()

            // Articles whose source id is stored as a filtered publisher are removed, and those
            // whose link is stored in the locale table are marked read.
            val feedIds = service.session.host.dataStore.filteredPublisher.search(seenIds.filterNotNull()).executeAsList().toHashSet()
            list.asSequence()
                .filterNot { it.sourceId in feedIds }
                .map { item ->
                    if (item.link in feedItemIds) {
                        item.setRead(true)
                    }

                    item
                }
                .toList()
        }

    val feed = articles.mapTo(ArrayList()) {
        // Each row's id is derived from the article link.
        val row = NewsRowState(it, service.settings, service.storage, spacingBase)
        FeedItem(feedItemId(it.link), FeedItemType.NewsItem, row)
    }

    // The four ad settings are stored as longs and cut to Int.
    val initialAdSpacing = service.featureFlags.getLong(ConfigKey.AD_NEWS_LIST_START_POSITION).toInt()
    val secondaryAdSpacing = service.featureFlags.getLong(ConfigKey.AD_NEWS_LIST_ITEMS_INITIAL_SPACING).toInt()
    val spacingAfterFirst = service.featureFlags.getLong(ConfigKey.AD_NEWS_LIST_ITEMS_BACKFILL_SPACING).toInt()
    val adPriority = service.featureFlags.getLong(ConfigKey.AD_PRIORITY_ZENVAREN).toInt()
    // A negative priority turns the Zenvaren ad off even when the gate allows it.
    val zenvarenEnabled = featureGate.isZenvarenEnabled && adPriority >= 0

    // ad types ordered by their priority
    val ads = HashMap<Int, FeedItemType>().apply {
        if (zenvarenEnabled) {
            put(adPriority, FeedItemType.Zenvaren)
        }
    }.toList().sortedWith(compareBy { it.first }).toMap()
    // Example: with a start of 3 and a spacing of 5, the first ad lands at index 3 and the next
    // position is 9. When the feed is shorter than the position, the ad is appended only if the
    // feed has more than start plus 3 rows.
    var position = initialAdSpacing
    ads.values.forEach { type ->
        val ad = when (type) {
            FeedItemType.Zenvaren -> FeedItem(
                feedItemId("Ad$position"),
                FeedItemType.Zenvaren,
                null
            )

            FeedItemType.ZenvarenFull -> FeedItem(
                feedItemId("Ad$position"),
                FeedItemType.ZenvarenFull,
                null
            )

            // News items are never put into the ad map, so this case only satisfies the exhaustive
            // when.
            FeedItemType.NewsItem -> null
        }

        if (ad != null) {
            if (position < feed.size) {
                feed.add(position, ad)
            } else if (feed.size > initialAdSpacing + 3) {
                feed.add(ad)
            }

            position += secondaryAdSpacing + 1
        }
    }

    // The adjustment makes the next ad come spacingAfterFirst rows after the last one. With the
    // last ad at 3 and a spacing of 5, the position is 9, and a backfill of 7 moves it to 11.
    // After that, ads follow every 8 indices, with the earlier ads counted in the indices.
    if (zenvarenEnabled && spacingAfterFirst >= 0) {
        position += spacingAfterFirst - secondaryAdSpacing
        while (position < feed.size) {
            // Only Zenvaren is ever put into the map, so every backfill ad is that type.
            val adType = ads.values.random()
            feed.add(position, FeedItem(feedItemId("Ad$position"), adType, null))

            position += spacingAfterFirst + 1
        }
    }

    // A full-size ad is appended when ads are not allowed, when the feed is empty, or when there
    // are no new items and the last row is news; query news passes false, so it always gets one.
    if (!withAd || feed.isEmpty() || (items.isEmpty() && feed.last().type == FeedItemType.NewsItem)) {
        feed.add(FeedItem(feedItemId("AdLast" + articles.size), FeedItemType.ZenvarenFull, null))
    }

    return feed
}

/**
 * Matched case-insensitively against titles and summaries only when the filter flag is on.
 */
private val covidKeywords = listOf("covid", "coronavirus")

/** The news locale that the config gives the exchange of a symbol's suffix, if any. */
private fun findLocale(config: MspConfigResponse, exchange: String) = config.ymExchanges?.get(exchange)?.locale
