/*
 * Tests RemoteDataSource.executeCall against a local MarketServer that is started once per class
 * and stopped after all its tests. An inline RemoteConfig answers the server's URL for the base
 * URL and fixed values otherwise, and the OkHttp client gets a header interceptor and loopback
 * host routing from that config. A trampoline replaces the Reaktive main scheduler so blockingGet
 * completes without a looper.
 */
package ads.banner

import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.NetworkClient
import app.network.RemoteDataSource
import app.network.applyHeaderInterceptor
import app.network.applyLoopbackHosts
import app.portfolio.ChecksumCalculator
import app.portfolio.ProviderKind
import co.calderen.shared.data.remote.response.MSPChartResponse
import co.calderen.shared.data.remote.response.MspVersionResponse
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.badoo.reaktive.single.blockingGet
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import standin.MarketServer

/** The app's signed requests to its own server, against the stand-in: the decoded answer, an error status, the checksum that signs them. */
class ServerRequestTest {
    companion object {
        /**
         * Started in the companion, so every test in the class shares one server.
         */
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        // A Long flag falls back to its declared default, and to 0 when that default is not a
        // Long.
        override fun getLong(flag: FeatureFlag) = flag.defaultValue as? Long ?: 0L
        // Only API_BASE_URL gets the server's URL; every other string flag reads "key".
        override fun getString(flag: FeatureFlag) = if (flag == FeatureFlag.API_BASE_URL) server.url else "key"
    }
    /**
     * The same client is passed for both client parameters of RemoteDataSource.
     */
    private val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
    private val source: NetworkClient = RemoteDataSource(config, client, client, AppLogger())

    // The answers are observed on the main scheduler, which posts to a main looper that a plain test has not.
    @Before
    fun answerOnTheCallingThread() = overrideSchedulers(main = ::createTrampolineScheduler)

    @After
    fun restoreSchedulers() = overrideSchedulers()

    @Test
    fun aSignedRequestDecodesTheServersAnswer() {
        val versions = source.executeCall(config, "https://api.example/config/versions", MspVersionResponse.serializer(), AppLogger(), ProviderKind.MSP)
        // The URL names another host, so the answer of 448 arrives only by way of the loopback
        // routing built from config.
        assertEquals(448, versions.blockingGet().data!!.config_v3)
    }

    @Test
    fun anErrorStatusFailsWithTheMessageForTheUser() {
        val chart = source.executeCall(config, "https://api.example/charts?symbol=NOPE&interval=1d", MSPChartResponse.serializer(), AppLogger(), ProviderKind.MSP)
        // runCatching captures the failure from blockingGet, and only the exception's message is
        // compared.
        assertEquals("Please update to the latest version of the app", runCatching { chart.blockingGet() }.exceptionOrNull()?.message)
    }

    @Test
    fun theChecksumFoldsTheCharactersOfKeyAndTime() {
        // (((97 + 98 + 99 + 49 + 55) * 3 + 143543) % 567 * 2 + 3) * 13
        assertEquals("3991", ChecksumCalculator.INSTANCE.checksum("abc", 17))
    }
}
