package app.portfolio

import blocking.blockedSources
import co.calderen.shared.data.remote.response.MspConfigResponse
import common.ConfigKey
import app.portfolio.FeedItem.FeedItemType
import app.portfolio4.Quote
import locale.normalizeLocale
import app.market.AppComponent
import quoteutil.newsQueries
import reads.readArticles
import source.MultiLocaleSource
import source.QuoteSource
import util.feedItemId
import util.marketKey
import util.toStringArray

fun buildFeed(
    service: MarketSession,
    featureGate: FeatureGate,
    items: List<AppComponent>,
    feedItems: List<FeedItem>,
    withAd: Boolean,
    spacingBase: Int
): List<FeedItem> = buildFeedItems(service, featureGate, items, feedItems, withAd, spacingBase)

fun fetchNews(
    service: MarketSession,
    featureGate: FeatureGate,
    homeLocale: String,
    userLocale: String,
    limit: Int,
    maxAgeSeconds: Int,
    feedItems: List<FeedItem>,
    spacingBase: Int
): w9.m_2<List<FeedItem>> =
    w9.h_2.a(service.repository.mspSource.loadNews(service.featureFlags, service.session, homeLocale.normalizeLocale(), userLocale.normalizeLocale(), limit, maxAgeSeconds)) {
        buildFeed(service, featureGate, it, feedItems, true, spacingBase)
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
): s9.q_2<List<FeedItem>> {
    val home = homeLocale.normalizeLocale()
    val user = userLocale.normalizeLocale()
    // Query strings come from the quote and market config; with no queries at all the result is
    // empty and no source is asked.
    val queries = newsQueries(quote, marketConfig)?.let { toStringArray(it) }
    if (queries == null || queries.isEmpty()) {
        return s9.g0_2.e()
    }

    return w9.a_2.a(w9.h_2.a(s9.f0_2.a(s9.g_2.a(s9.h_2.b(s9.g0_2.c {
        val exchanges = service.featureFlags.getLong(ConfigKey.QUOTE_NEWS_SOURCES)
        val sources = ArrayList<QuoteSource>().apply {
            // Bit 2 of QUOTE_NEWS_SOURCES enables the MSP source and bit 4 the YM source. Other
            // bits are ignored, so a value of 6 asks both.
            if ((exchanges and 2L) != 0L) {
                add(service.repository.mspSource)
            }

            if ((exchanges and 4L) != 0L) {
                add(service.repository.ymSource)
            }
        }

        ArrayList<w9.m_2<List<AppComponent>>>().apply {
            queries.forEach { type ->
                sources.forEach { source ->
                    val requestedLocales = mutableSetOf("$home,$user")
                    add(source.loadQueryNews(service.featureFlags, service.session, home, user, type, limit, maxAgeSeconds))

                    if (source is MultiLocaleSource) {
                        if ("US,en-US" !in requestedLocales) {
                            requestedLocales.add("US,en-US")
                            add(source.loadQueryNews(service.featureFlags, service.session, "US", "en-US", type, limit, maxAgeSeconds))
                        }

                        // A multi-locale source also gets the quote's market locale, if the config
                        // maps one, unless it matches a locale already requested.
                        val quoteMarketLocale = findLocale(marketConfig, marketKey(type))
                        if (quoteMarketLocale != null) {
                            val localeKey = "${quoteMarketLocale.country},${quoteMarketLocale.language}"
                            if (localeKey !in requestedLocales) {
                                requestedLocales.add(localeKey)
                                add(source.loadQueryNews(service.featureFlags, service.session, quoteMarketLocale.country, quoteMarketLocale.language, type, limit, maxAgeSeconds))
                            }
                        }
                    }
                }
            }
        }
    }) { w9.i_2.a(it) }) { it })) { buildFeed(service, featureGate, it, emptyList(), false, spacingBase) })
}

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

    val articles = zl.s_2.s0(zl.s_2.F0(feedItems.mapNotNull { it.payload }.map { it.quote }, items))
        .asSequence()
        .filter { item ->
            val summary = item.summary
            // Items are dropped if their link or title was already seen, or if their non-blank
            // summary was. Blank summaries never count as duplicates.
            val pass = !seenLinks.contains(item.link) &&
                !seenTitles.contains(item.title) &&
                (summary.isNullOrBlank() || !seenSummaries.contains(summary))

            if (pass) {
                val id = item.sourceId
                // Only items with a non-blank source id are recorded. Items without one still pass
                // but never block later duplicates, and their links are not checked for read
                // state.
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
            val feedItemIds = zl.s_2.E0(readArticles(service.session, seenLinks).map { it.link })

            // Items from blocked sources are removed after deduplication, so a blocked duplicate
            // can still have hidden an earlier-seen copy.
            val feedIds = zl.s_2.E0(blockedSources(service.session, seenIds))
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
        val row = NewsRowState(it, service.settings, service.state, spacingBase)
        FeedItem(feedItemId(it.link), FeedItemType.NewsItem, row)
    }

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
    // The first ad goes at the start position, and each further priority ad follows after
    // secondaryAdSpacing news rows. An ad past the end is appended only when the feed is longer
    // than the start position plus 3.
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

    if (zenvarenEnabled && spacingAfterFirst >= 0) {
        // This swaps the secondary spacing already added for the backfill spacing. With start 3,
        // secondary 5 and backfill 8, the ad at 3 is followed by 8 rows and the next ad lands at
        // 12, then every 9th slot.
        position += spacingAfterFirst - secondaryAdSpacing
        while (position < feed.size) {
            // Only Zenvaren is ever put into the map, so every backfill ad is that type.
            val adType = ads.values.random()
            feed.add(position, FeedItem(feedItemId("Ad$position"), adType, null))

            position += spacingAfterFirst + 1
        }
    }

    // A full-width ad is appended when ads are off, the feed is empty, or the source list was
    // empty and the feed ends in a news row.
    if (!withAd || feed.isEmpty() || (items.isEmpty() && feed.last().type == FeedItemType.NewsItem)) {
        feed.add(FeedItem(feedItemId("AdLast" + articles.size), FeedItemType.ZenvarenFull, null))
    }

    return feed
}

private val covidKeywords = listOf("covid", "coronavirus")
