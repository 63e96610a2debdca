/*
 * Checks HostOverrideDns and SortedDns against a fixed upstream resolver that answers every lookup
 * with one IPv6 address, then one IPv4 address.
 */
package app.dns

import java.net.InetAddress
import okhttp3.Dns
import org.junit.Assert.assertEquals
import org.junit.Test

/** The resolver chain that the HTTP clients get: host overrides first, then the address-family order. */
class DnsRulesTest {
    private val v4 = InetAddress.getByName("10.0.0.1")
    private val v6 = InetAddress.getByName("fd00::1")
    private val upstream = Dns { listOf(v6, v4) }

    @Test
    fun overridesAnswerTheirHostAndPassTheRestUpstream() {
        // Entries are trimmed and the host ends at the first colon, so "v6.example:::1" maps to
        // ::1; the host match is case-sensitive, so API.example goes upstream.
        val dns = HostOverrideDns.build(upstream, listOf(" api.example:127.0.0.2 ", "v6.example:::1"))
        assertEquals(listOf(InetAddress.getByName("127.0.0.2")), dns.lookup("api.example"))
        assertEquals(listOf(InetAddress.getByName("::1")), dns.lookup("v6.example"))
        assertEquals(listOf(v6, v4), dns.lookup("API.example"))
    }

    @Test(expected = UnsupportedOperationException::class)
    fun anOverrideWithoutAnAddressIsRefused() {
        // An entry with no address fails at build time, not at lookup.
        HostOverrideDns.build(upstream, listOf("api.example"))
    }

    @Test
    fun theIpModeOrdersOrFiltersTheAnswer() {
        // fromValue ignores case; ipv4_first reorders the answer, ipv6_only and IPV4_ONLY filter
        // it, and an empty value keeps upstream's order.
        assertEquals(listOf(v4, v6), SortedDns(PropertyState.fromValue("ipv4_first"), upstream).lookup("x"))
        assertEquals(listOf(v6), SortedDns(PropertyState.fromValue("IPV6_ONLY"), upstream).lookup("x"))
        assertEquals(listOf(v4), SortedDns(PropertyState.IPV4_ONLY, upstream).lookup("x"))
        assertEquals(listOf(v6, v4), SortedDns(PropertyState.fromValue(""), upstream).lookup("x"))
    }
}
