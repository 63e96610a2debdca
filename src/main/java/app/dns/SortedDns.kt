/*
 * Reorders or filters the upstream answer by address-family preference. The FIRST modes
 * stable-sort one family ahead, the ONLY modes drop the other family and may return an empty list,
 * and SYSTEM passes the list through.
 */
package app.dns

import okhttp3.Dns
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.logging.Logger

internal class SortedDns(
	private val preference: PropertyState,
	private val upstream: Dns
) : Dns {

	override fun lookup(hostname: String): List<InetAddress> {
		val list = upstream.lookup(hostname)
		val sorted = when (preference) {
			PropertyState.IPV6_FIRST -> list.sortedWith(Ipv6FirstComparator())
			PropertyState.IPV4_FIRST -> list.sortedWith(Ipv4FirstComparator())
			PropertyState.IPV6_ONLY -> list.filterIsInstance<Inet6Address>()
			PropertyState.IPV4_ONLY -> list.filterIsInstance<Inet4Address>()
			PropertyState.SYSTEM -> list
		}

		LOGGER.fine("Dns ($hostname): ${sorted.joinToString(", ", transform = { AddressFormatter.format(it) })}")
		return sorted
	}

	private class Ipv6FirstComparator : Comparator<InetAddress> {
		/**
		 * false sorts before true, so IPv6 addresses come first. With the stable sort, [v4a, v6a,
		 * v4b] becomes [v6a, v4a, v4b].
		 */
		override fun compare(o1: InetAddress, o2: InetAddress): Int =
			(o1 is Inet4Address).compareTo(o2 is Inet4Address)
	}

	private class Ipv4FirstComparator : Comparator<InetAddress> {
		/**
		 * The mirror of the comparator above: IPv6 addresses compare as true and move after IPv4.
		 */
		override fun compare(o1: InetAddress, o2: InetAddress): Int =
			(o1 is Inet6Address).compareTo(o2 is Inet6Address)
	}

	private object AddressFormatter {
		fun format(address: InetAddress): CharSequence =
			address.toString()
	}

	companion object {
		private val LOGGER = Logger.getLogger(SortedDns::class.java.name)
	}
}
