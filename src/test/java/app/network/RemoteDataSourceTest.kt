/*
 * Exercises the NetworkClient taken from Koin's global context once MarketServer.startForApp has
 * run, under Robolectric. The tests post a quote query, fetch a weekly chart cut to a two-week
 * window, search by name, map 404 and 422 statuses to network errors, and check that market-data
 * calls on the secure client carry an OAuth Authorization header.
 */
package app.network

import app.config.ConfigHolder
import app.portfolio.ProviderKind
import co.calderen.shared.data.exceptions.NetworkError404
import co.calderen.shared.data.exceptions.NetworkError422
import co.calderen.shared.data.exceptions.NetworkErrorKt
import co.calderen.shared.data.local.models.raw.AutoCompleteResponse
import co.calderen.shared.data.remote.response.YMQueryChartResponse
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import standin.MarketServer

/** The app's remote source (its Koin single, on the clients its start builds) against the stand-in server, every host routed to it by API_BASE_URL. */
@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            // JUnit runs this before any test instance exists, so the source field can already
            // resolve from Koin.
            MarketServer.startForApp()
        }
    }

    /**
     * Resolved for each test instance from the global Koin context.
     */
    private val source: NetworkClient = GlobalContext.get().get()

    @Test
    fun quotesComeFromTheStoredPrices() {
        // Two symbols go out, but only AAPL is answered, so count is 1 and result holds a single
        // quote.
        val result = source.postData(ProviderKind.MSP, "", "https://api.example/quotes", """{"version":2,"symbols":["AAPL","NOPE"],"type":1}""")
        val body = ConfigHolder.config.parseToJsonElement(result.response).jsonObject
        assertEquals(200, result.code)
        assertEquals(1, body.getValue("count").jsonPrimitive.int)
        val quote = body.getValue("result").jsonArray.single().jsonObject
        assertEquals(241.3, quote.getValue("price").jsonPrimitive.double, 1e-9)
        // 241.3 − 239.9 = 1.4, compared within 1e-9 to allow for double rounding.
        assertEquals(241.3 - 239.9, quote.getValue("change").jsonPrimitive.double, 1e-9)
    }

    @Test
    fun aWeeklyChartIsCutToTheAskedRange() {
        val end = System.currentTimeMillis()
        // The start is midnight UTC fourteen days back, in milliseconds; period1 and period2 go
        // out in seconds.
        val start = LocalDate.now(ZoneOffset.UTC).minusDays(14).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        val result = source.fetchDataForType(ProviderKind.YM, "https://query1.finance.example/v8/finance/chart/MSFT?period1=${start / 1000}&period2=${end / 1000}&interval=1wk")
        val chart = ConfigHolder.config.decodeFromString(YMQueryChartResponse.serializer(), result.response).chart!!.result!!.single()
        // Timestamps arrive in seconds and are scaled to milliseconds to compare with start and
        // end.
        val times = chart.timestamp!!.map { it!! * 1000 }
        assertTrue(times.all { it in start..end })
        // Fourteen days plus part of today can hold two to four weekly bars, depending on the
        // weekday.
        assertTrue(times.size in 2..4)
        assertEquals(412.6f, chart.indicators!!.quote!!.single().close!!.last()!!, 1e-3f)
    }

    @Test
    fun searchFiltersByNameOrSymbol() {
        val result = source.fetchDataForType(ProviderKind.MSP, "https://api.example/search?query=micro&type=all")
        val found = ConfigHolder.config.decodeFromString(AutoCompleteResponse.serializer(), result.response).results
        assertEquals(listOf("MSFT"), found.map { it.symbol })
    }

    @Test
    fun errorStatusesMapToTheirNetworkErrors() {
        val missing = source.fetchDataForType(ProviderKind.MSP, "https://api.example/charts?symbol=NOPE&startDateMs=0&endDateMs=1&interval=1d")
        assertTrue(NetworkErrorKt.errorFromNetworkCode(missing.code, "charts") is NetworkError404)
        // A 404 comes back as a result with an empty body rather than as a failure.
        assertEquals("", missing.response)
        val invalid = source.fetchDataForType(ProviderKind.MSP, "https://api.example/movers?type=sideways")
        // movers with an unknown type answers 422.
        assertTrue(NetworkErrorKt.errorFromNetworkCode(invalid.code, "movers") is NetworkError422)
    }

    @Test
    fun marketDataRequestsOnTheSecureClientAreSigned() {
        var authorization: String? = null
        val client = GlobalContext.get().get<OkHttpClient>(named("secure")).newBuilder()
            .addNetworkInterceptor { chain -> authorization = chain.request().header("Authorization"); chain.proceed(chain.request()) }.build()
        val now = System.currentTimeMillis() / 1000
        // period1 is 864,000 seconds, ten days, before now.
        client.newCall(Request.Builder().url("https://query1.finance.example/v8/finance/chart/MSFT?period1=${now - 864000}&period2=$now&interval=1d").build()).execute().use {
            assertEquals(200, it.code)
        }
        // The captured header is the assertion message, so a failure shows what was sent.
        assertTrue(authorization!!, authorization!!.startsWith("OAuth ") && "oauth_signature=" in authorization!!)
    }
}
