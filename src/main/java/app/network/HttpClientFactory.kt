/*
 * Builds the app's OkHttp clients: buildHttpClient chains the builder extensions below, each
 * returning the builder unchanged or with its settings added, so most steps are skipped when their
 * arguments are null or false. Interceptors are added in order (request signing, User-Agent,
 * loopback rewrite), and OkHttp runs application interceptors in that order, so the first two see
 * a request before its host is rewritten. A proxy host or disableDns skips the custom DNS setup.
 * Otherwise names resolve through DNS over HTTPS, ordered by the configured IP mode and combined
 * with fixed host-to-IP entries from remote config.
 */
package app.network

import app.di.FeatureFlag
import app.di.RemoteConfig
import app.dns.DnsOverHttpsResolver
import app.dns.HostOverrideDns
import app.dns.PropertyState
import app.dns.SortedDns
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import logging.AppLogger
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor
import app.portfolio2.AppPreferences

// The receiver is not read; the client is always built from a fresh builder.
@Suppress("LongParameterList")
fun OkHttpClient.Builder.buildHttpClient(
    logger: AppLogger,
    remoteConfig: RemoteConfig,
    appPreferences: AppPreferences,
    loggingEnabled: Boolean = false,
    userAgent: String? = null,
    timeoutSeconds: Long? = null,
    consumerKey: String? = null,
    consumerSecret: String? = null,
    proxyUser: String? = null,
    proxyPassword: String? = null,
    proxyHost: String? = null,
    proxyPort: Int? = null,
    connectionPooling: Boolean = true,
    disableDns: Boolean = false,
    bootstrapClient: (() -> OkHttpClient)? = null
): OkHttpClient =
    OkHttpClient.Builder()
        .followRedirects(true)
        .applyTrustManager()
        .applyHttp11Protocol()
        .applyConnectionPool(connectionPooling)
        .pingInterval(1, TimeUnit.SECONDS)
        .applyCallTimeout(timeoutSeconds)
        .applyProxyAuth(consumerKey, consumerSecret)
        .applyHeaderInterceptor(userAgent)
        .applyLoopbackHosts(remoteConfig)
        .applyProxy(proxyUser, proxyPassword, proxyHost, proxyPort)
        .applyDns(logger, remoteConfig, proxyHost, disableDns, bootstrapClient)
        .cache(null)
        .followSslRedirects(true)
        .retryOnConnectionFailure(true)
        .applyLogging(logger, loggingEnabled)
        .build()

/**
 * A null timeout keeps OkHttp's defaults; a value of 30 sets the connect, read and write timeouts
 * to 30 seconds each.
 */
fun OkHttpClient.Builder.applyCallTimeout(timeoutSeconds: Long?): OkHttpClient.Builder =
    timeoutSeconds?.let {
        connectTimeout(it, TimeUnit.SECONDS)
            .readTimeout(it, TimeUnit.SECONDS)
            .writeTimeout(it, TimeUnit.SECONDS)
    } ?: this

fun OkHttpClient.Builder.applyConnectionPool(connectionPooling: Boolean): OkHttpClient.Builder =
    if (connectionPooling) connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS)) else this

fun OkHttpClient.Builder.applyDns(
    logger: AppLogger,
    remoteConfig: RemoteConfig,
    proxyHost: String?,
    disableDns: Boolean,
    bootstrapClient: (() -> OkHttpClient)?
): OkHttpClient.Builder =
    if (proxyHost == null && !disableDns) {
        val ipMode = PropertyState.fromValue(remoteConfig.getString(FeatureFlag.IPV_MODE))
        // The resolver gets a lambda rather than a client, so bootstrapClient is asserted non-null
        // only when that lambda runs; callers that reach this branch must pass one.
        val dohDns = DnsOverHttpsResolver.build(
            logger,
            remoteConfig.getLong(FeatureFlag.DNS_TIMEOUT_SECONDS),
            { bootstrapClient!!.invoke() },
            ipMode
        )
        val dnsSelector = SortedDns(ipMode, dohDns)
        // Holds at most two overrides in "host:ip" form; a pair with either part blank is left
        // out.
        val hosts = mutableListOf<String>()
        with(remoteConfig) {
            val _host = getString(FeatureFlag.DNS_API_HOST)
            val _ip = getString(FeatureFlag.DNS_API_IP)
            if (!_host.isBlank() && !_ip.isBlank()) {
                hosts += "$_host:$_ip"
            }
            val mspHost = getString(FeatureFlag.DNS_MSP_HOST)
            val mspIp = getString(FeatureFlag.DNS_MSP_IP)
            if (!mspHost.isBlank() && !mspIp.isBlank()) {
                hosts += "$mspHost:$mspIp"
            }
        }
        dns(HostOverrideDns.build(dnsSelector, hosts))
    } else {
        this
    }

fun OkHttpClient.Builder.applyLogging(
    logger: AppLogger,
    loggingEnabled: Boolean
): OkHttpClient.Builder =
    if (!loggingEnabled) {
        this
    } else {
        eventListener(object : EventListener() {
            override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
                super.dnsEnd(call, domainName, inetAddressList)
                domainName.take(15)
            }

            override fun dnsStart(call: Call, domainName: String) {
                super.dnsStart(call, domainName)
                domainName.take(15)
            }

            override fun callFailed(call: Call, ioe: IOException) {
                super.callFailed(call, ioe)
            }

            override fun callEnd(call: Call) {
                super.callEnd(call)
            }

            override fun callStart(call: Call) {
                super.callStart(call)
            }
        })
    }

/**
 * Both values must be non-null; they then sign each request through an OAuth consumer interceptor.
 */
fun OkHttpClient.Builder.applyProxyAuth(proxyAuthUser: String?, proxyAuthPassword: String?): OkHttpClient.Builder =
    if (proxyAuthUser != null && proxyAuthPassword != null) {
        addInterceptor(
            SigningInterceptor(
                OkHttpOAuthConsumer(proxyAuthUser, proxyAuthPassword)
            )
        )
    } else {
        this
    }

/**
 * HTTP/2 is never negotiated; OkHttp requires HTTP/1.1 to be in this list.
 */
fun OkHttpClient.Builder.applyHttp11Protocol(): OkHttpClient.Builder =
    protocols(listOf(Protocol.HTTP_1_1))

fun OkHttpClient.Builder.applyProxy(
    proxyUser: String?,
    proxyPassword: String?,
    proxyHost: String?,
    proxyPort: Int?
): OkHttpClient.Builder =
    if (proxyUser == null || proxyPassword == null || proxyHost == null || proxyPort == null) {
        proxy(Proxy.NO_PROXY)
    } else {
        val credentials = Credentials.basic(proxyUser, proxyPassword)

        // Called by OkHttp when the proxy answers 407; it resends the failed request with a Basic
        // Proxy-Authorization header built from user and password.
        fun proxyAuthenticate(route: Route?, response: Response): Request =
            response.request.newBuilder()
                .header("Proxy-Authorization", credentials)
                .build()

        proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort)))
            .proxyAuthenticator(::proxyAuthenticate)
    }

fun OkHttpClient.Builder.applyTrustManager(): OkHttpClient.Builder = this

/**
 * The interceptor is added even when userAgent is null.
 */
fun OkHttpClient.Builder.applyHeaderInterceptor(userAgent: String?): OkHttpClient.Builder =
    addInterceptor(UserAgentInterceptor(userAgent))

/**
 * When API_BASE_URL names this machine (the stand-in server), every request goes there, whatever
 * host it names, keeping its path and query; otherwise the builder is unchanged.
 */
fun OkHttpClient.Builder.applyLoopbackHosts(remoteConfig: RemoteConfig): OkHttpClient.Builder {
    val base = remoteConfig.getString(FeatureFlag.API_BASE_URL).toHttpUrlOrNull()
    if (base == null || !isLoopbackHost(base.host)) return this
    return addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }
}

// Only "localhost" and IP literals count; literals are parsed without a name lookup.
private fun isLoopbackHost(host: String): Boolean =
    host.equals("localhost", ignoreCase = true) ||
        ((':' in host || host.all { it.isDigit() || it == '.' }) &&
            runCatching { InetAddress.getByName(host).isLoopbackAddress }.getOrDefault(false))
