package app.network

import app.di.FeatureFlag
import app.di.RemoteConfig
import dns.DnsOverrides
import dns.DnsSelector
import dns.DohDns
import dns.IpMode
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import logging.AppLogger
import nn.a0_2
import nn.b0_2
import nn.d0_2
import nn.e_2
import nn.f0_2
import nn.k_2
import nn.o_2
import nn.r_2
import nn.z_2
import app.portfolio2.AppPreferences

// The receiver is not read; the client is always built from a fresh builder.
@Suppress("LongParameterList")
fun z_2.a_2.buildClient(
    logger: AppLogger,
    remoteConfig: RemoteConfig,
    appPreferences: AppPreferences,
    loggingEnabled: Boolean = false,
    userAgent: String? = null,
    timeoutSeconds: Long? = null,
    proxyAuthUser: String? = null,
    proxyAuthPassword: String? = null,
    proxyUser: String? = null,
    proxyPassword: String? = null,
    proxyHost: String? = null,
    proxyPort: Int? = null,
    connectionPooling: Boolean = true,
    disableDns: Boolean = false,
    bootstrapClient: (() -> z_2)? = null
): z_2 =
    z_2.a_2()
        .h(true)
        .applyTrustManager()
        .applyHttp11Protocol()
        .applyConnectionPool(connectionPooling)
        .R(1, TimeUnit.SECONDS)
        .applyCallTimeout(timeoutSeconds)
        .applyProxyAuth(proxyAuthUser, proxyAuthPassword)
        .applyHeaderInterceptor(userAgent)
        .applyProxy(proxyUser, proxyPassword, proxyHost, proxyPort)
        .applyDns(logger, remoteConfig, proxyHost, disableDns, bootstrapClient)
        .c(null)
        .i(true)
        .j(true)
        .applyLogging(logger, loggingEnabled)
        .b()

/**
 * When timeoutSeconds is null the builder's own timeouts stay; otherwise the same value goes to
 * all three timeout setters, so 30 gives 30 seconds to each.
 */
fun z_2.a_2.applyCallTimeout(timeoutSeconds: Long?): z_2.a_2 =
    timeoutSeconds?.let {
        d(it, TimeUnit.SECONDS)
            .V(it, TimeUnit.SECONDS)
            .X(it, TimeUnit.SECONDS)
    } ?: this

/**
 * Passing true installs a pool built with 0, 1 and nanoseconds; passing false leaves the builder's
 * own pool.
 */
fun z_2.a_2.applyConnectionPool(connectionPooling: Boolean): z_2.a_2 =
    if (connectionPooling) e(k_2(0, 1, TimeUnit.NANOSECONDS)) else this

/**
 * Custom DNS is used only when there is no proxy host and DNS is not disabled; otherwise the
 * builder's resolver is kept.
 */
fun z_2.a_2.applyDns(
    logger: AppLogger,
    remoteConfig: RemoteConfig,
    proxyHost: String?,
    disableDns: Boolean,
    bootstrapClient: (() -> z_2)?
): z_2.a_2 =
    if (proxyHost == null && !disableDns) {
        val ipMode = IpMode.fromValue(remoteConfig.getString(FeatureFlag.IPV_MODE))
        // The bootstrap lambda asserts bootstrapClient is non-null only when DohDns invokes it, so
        // a null bootstrapClient fails at that point, not here.
        val dohDns = DohDns.create(
            logger,
            remoteConfig.getLong(FeatureFlag.DNS_TIMEOUT_SECONDS),
            { bootstrapClient!!.invoke() },
            ipMode
        )
        val dnsSelector = DnsSelector(ipMode, dohDns)
        // Each override is added as "host:ip", and only when both values are non-blank; with both
        // pairs blank the list stays empty.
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
        f(DnsOverrides.create(dnsSelector, hosts))
    } else {
        this
    }

fun z_2.a_2.applyLogging(
    logger: AppLogger,
    loggingEnabled: Boolean
): z_2.a_2 =
    if (!loggingEnabled) {
        this
    } else {
        // Only installed when logging is enabled; otherwise the builder keeps its existing
        // listener.
        g(object : r_2() {
            override fun m(call: e_2, domainName: String, inetAddressList: List<InetAddress>) {
                super.m(call, domainName, inetAddressList)
                // The result of take(15) is discarded, so these overrides add nothing beyond the
                // super calls.
                domainName.take(15)
            }

            override fun n(call: e_2, domainName: String) {
                super.n(call, domainName)
                domainName.take(15)
            }

            override fun e(call: e_2, ioe: IOException?) {
                super.e(call, ioe)
            }

            override fun d(call: e_2) {
                super.d(call)
            }

            override fun f(call: e_2) {
                super.f(call)
            }
        })
    }

/**
 * The auth wrapper is added only when both user and password are present; one null means none is
 * added.
 */
fun z_2.a_2.applyProxyAuth(proxyAuthUser: String?, proxyAuthPassword: String?): z_2.a_2 =
    if (proxyAuthUser != null && proxyAuthPassword != null) {
        a(
            mp.c_2(
                mp.a_2(proxyAuthUser, proxyAuthPassword)
            )
        )
    } else {
        this
    }

fun z_2.a_2.applyHttp11Protocol(): z_2.a_2 =
    S(listOf(a0_2.HTTP_1_1))

fun z_2.a_2.applyProxy(
    proxyUser: String?,
    proxyPassword: String?,
    proxyHost: String?,
    proxyPort: Int?
): z_2.a_2 =
    if (proxyUser == null || proxyPassword == null || proxyHost == null || proxyPort == null) {
        T(Proxy.NO_PROXY)
    } else {
        // The credential string is built once and reused by every authentication retry for this
        // client.
        val credentials = o_2.b(proxyUser, proxyPassword)

        // Each proxy challenge returns a copy of the failed request with the Proxy-Authorization
        // header set to the stored credentials.
        fun proxyAuthenticate(route: f0_2?, response: d0_2): b0_2 =
            response.H().i()
                .i("Proxy-Authorization", credentials)
                .b()

        T(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort)))
            .U(::proxyAuthenticate)
    }

/**
 * Returns the builder unchanged.
 */
fun z_2.a_2.applyTrustManager(): z_2.a_2 = this

fun z_2.a_2.applyHeaderInterceptor(userAgent: String?): z_2.a_2 =
    a(UserAgentInterceptor(userAgent))
