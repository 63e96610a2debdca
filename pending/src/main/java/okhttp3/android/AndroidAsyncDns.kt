/*
 * Adapts Android's DnsResolver to OkHttp's AsyncDns. Each query wraps the caller's callback and
 * hostname in a QueryCallback and hands it to the platform resolver. Each instance looks up only
 * the record class it was built with.
 */
package okhttp3.android

import android.net.DnsResolver
import android.net.Network

import java.util.concurrent.Executors

import okhttp3.AsyncDns
import okhttp3.ExperimentalOkHttpApi
import okhttp3.internal.SuppressSignatureCheck

@SuppressSignatureCheck
@ExperimentalOkHttpApi
class AndroidAsyncDns(
    private val dnsClass: AsyncDns.DnsClass,
    private val network: Network? = null,
) : AsyncDns {
    @ExperimentalOkHttpApi
    companion object {
        @ExperimentalOkHttpApi
        val IPV4 = AndroidAsyncDns(AsyncDns.DnsClass.IPV4)

        @ExperimentalOkHttpApi
        val IPV6 = AndroidAsyncDns(AsyncDns.DnsClass.IPV6)
    }

    private val dnsResolver: DnsResolver = DnsResolver.getInstance()
    /**
     * Answers for every query made through this instance are delivered on this one thread, so
     * callbacks never run concurrently.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun query(
        hostname: String,
        callback: AsyncDns.Callback,
    ) {
        val answer = QueryCallback().apply { this.callback = callback; this.hostname = hostname }
        // A null network lets the resolver use the default network, and the null cancellation
        // signal means a started query cannot be cancelled.
        dnsResolver.query(network, hostname, dnsClass.type, DnsResolver.FLAG_EMPTY, executor, null, answer)
    }
}
