/*
 * Forwards the platform resolver's outcome to OkHttp's AsyncDns callback. Addresses pass through
 * unchanged, and a resolver error becomes an UnknownHostException caused by it.
 */
package okhttp3.android

import android.net.DnsResolver

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.AsyncDns

class QueryCallback : DnsResolver.Callback<List<InetAddress>> {
    /**
     * Both fields must be assigned before the resolver calls back, or reading them throws.
     */
    internal lateinit var callback: AsyncDns.Callback
    internal lateinit var hostname: String

    override fun onAnswer(
        addresses: List<InetAddress>,
        rcode: Int,
    ) {
        callback.onResponse(hostname, addresses)
    }

    override fun onError(e: DnsResolver.DnsException) {
        callback.onFailure(
            hostname,
            UnknownHostException(e.message).apply { initCause(e) },
        )
    }
}
