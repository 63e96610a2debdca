/*
 * build fills the override map before the instance is returned. lookup then matches the host name
 * exactly and otherwise defers to upstream.
 */
package app.dns

import okhttp3.Dns
import java.net.InetAddress
import java.util.logging.Logger

/**
 * Dns that answers hosts listed as `hostname:address` overrides and passes every other host upstream.
 */
internal class HostOverrideDns(
    private val upstream: Dns
) : Dns {
    private val overrides: LinkedHashMap<String, String> = LinkedHashMap()

    override fun lookup(hostname: String): List<InetAddress> {
        val socketAddressOverride = overrides[hostname]
        return if (socketAddressOverride != null) {
            LOGGER.fine("Using Dns Override ($hostname): $socketAddressOverride")

            // The result is a single address. If the override is a name rather than a literal,
            // getByName resolves it through the system.
            listOf(InetAddress.getByName(socketAddressOverride))
        } else {
            upstream.lookup(hostname)
        }
    }

    private fun put(hostname: String, socketAddress: String) {
        // A repeated host name replaces the earlier address.
        overrides[hostname] = socketAddress
    }

    companion object {
        private val LOGGER = Logger.getLogger(HostOverrideDns::class.java.name)

        fun build(upstream: Dns, resolve: List<String>): HostOverrideDns {
            val hostOverride = HostOverrideDns(upstream)
            resolve.forEach {
                // The limit of 2 keeps later colons in the address, so "host:::1" gives host
                // "host" and address "::1". A string with no colon gives one part and is rejected.
                val socketOverride = it.trim().split(":", limit = 2)
                if (socketOverride.size != 2) {
                    throw UnsupportedOperationException("Invalid resolve string '$it'")
                }
                hostOverride.put(socketOverride[0], socketOverride[1])
            }
            return hostOverride
        }
    }
}
