/*
 * Checks the quote backends from the Koin graph against MarketServer, which is started once for
 * the whole class. Each source's refresh emits a fetcher together with its answer, and
 * applyResults writes that answer onto the EmptyTransaction quotes asked for. The chart tests
 * fetch daily bars through a PriceBarBuilder and check their times against the request's range.
 * They also check that custom prices stored through the data source replace the closes of their
 * days without adding bars.
 */
package app.sync.quote

import app.chart.ChartRequestFactory
import app.chart.dateEndInMs
import app.chart.dateStartInMs
import app.di.Money
import app.portfolio.MarketDataSource
import app.portfolio.MspConfigFactory
import app.portfolio4.EmptyTransaction
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange
import app.portfolio6.PriceBarBuilder
import com.badoo.reaktive.observable.toList
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.badoo.reaktive.single.blockingGet
import com.soywiz.klock.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import standin.MarketServer

/** The batched quote refreshes of the app's quote backends (the own server's and the YM source, as its start builds them): the quotes asked for get the stored price; an unknown symbol gets none; the YM chart keeps to the range asked for, with custom prices in place of the bars of their days. */
@RunWith(RobolectricTestRunner::class)
class QuoteRefreshTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            MarketServer.startForApp()
        }
    }

    /**
     * The backends and the data source come from the global Koin context rather than being built
     * here.
     */
    private val backends: QuoteBackends = GlobalContext.get().get()
    private val source: MarketDataSource = GlobalContext.get().get()

    // The answers are observed on the main scheduler, which posts to a main looper that this test does not run.
    @Before
    fun setUp() {
        overrideSchedulers(main = ::createTrampolineScheduler)
    }

    @After
    fun tearDown() {
        overrideSchedulers()
    }

    @Test
    fun theServersQuotesFillTheQuotesAskedFor() {
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        // The symbol is given in lower case, and the refresh still matches it to the server's
        // quote.
        val msft = EmptyTransaction("", "msft", false)
        val unknown = EmptyTransaction("", "NOPE", false)
        // toList collects every (fetcher, answer) pair the batch emits, and blockingGet waits for
        // the stream to end; each fetcher then writes its answer onto the quotes.
        backends.mspSource.refresh(envelope, false, listOf(msft, unknown)).toList().blockingGet()
            .forEach { (fetcher, answer) -> fetcher.applyResults(source, envelope, answer) }
        assertEquals(412.6, msft.price!!.toDouble(), 1e-9)
        assertEquals("Microsoft Corporation", msft.name)
        // An unknown symbol is given no price, while the batch still completes and fills the known
        // one.
        assertNull(unknown.price)
    }

    @Test
    fun theYmQuotesFillTheQuotesAskedFor() {
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        val msft = EmptyTransaction("", "msft", false)
        val unknown = EmptyTransaction("", "NOPE", false)
        backends.ymSource.refresh(envelope, false, listOf(msft, unknown)).toList().blockingGet()
            .forEach { (fetcher, answer) -> fetcher.applyResults(source, envelope, answer) }
        assertEquals(412.6, msft.price!!.toDouble(), 1e-9)
        assertNull(unknown.price)
    }

    @Test
    fun theYmChartKeepsTheRangeAskedFor() {
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        val msft = EmptyTransaction("", "msft", false)
        val request = ChartRequestFactory.create(msft, envelope, ChartRange.ONE_YEAR, ChartInterval.ONE_DAY)
        // Requests a one-year daily chart, and times are the bars' timestamps in ms.
        val times = backends.yahooProvider.refreshChart(envelope, source, PriceBarBuilder(request), msft, request, null).blockingGet().data!!.timestamps
        assertTrue(times.isNotEmpty())
        // Every time lies inside the request's start and end, both inclusive, and the times rise
        // in order.
        assertTrue(times.all { it in request.dateStartInMs..request.dateEndInMs })
        assertEquals(times.sorted(), times)
    }

    @Test
    fun customPricesReplaceTheYmChartsBarsOfTheirDays() {
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        val msft = EmptyTransaction("", "msft", false)
        val request = ChartRequestFactory.create(msft, envelope, ChartRange.THREE_MONTHS, ChartInterval.ONE_DAY)
        // This is a lambda so that the chart can be fetched again after the custom prices are
        // stored.
        val chart = { backends.yahooProvider.refreshChart(envelope, source, PriceBarBuilder(request), msft, request, null).blockingGet().data!!.bars }
        val times = chart().map { it.dateMs }
        // two custom prices on the days of the 10th and 5th newest bars
        source.host.dataStore.network.insert(msft.symbol, DateTime(times[times.size - 10].toDouble()), Money(111))
        source.host.dataStore.network.insert(msft.symbol, DateTime(times[times.size - 5].toDouble()), Money(222))
        val bars = chart()
        // The timestamps are the same as before, so a custom price replaces its day's bar instead
        // of adding one; the closes are compared as floats, 111f and 222f.
        assertEquals(times, bars.map { it.dateMs })
        assertEquals(listOf(111f, 222f), listOf(bars[times.size - 10].close, bars[times.size - 5].close))
    }
}
