/*
 * Resolves a host by running the system resolver and two DoH JSON queries in parallel, then
 * returns the first non-empty address list any of them yields. Each source turns its own failure
 * into an empty completion, so one failing source never cancels the others.
 */
package app.dns

import app.dns.DnsServiceFactory.createDnsApi
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import logging.AppLogger

/**
 * DNS over HTTPS (DoH) resolver that merges the system DNS answer with Cloudflare and Google DoH answers.
 */
internal class DnsOverHttpsResolver(
	private val httpClient: AppLogger,
	private val timeoutSeconds: Long,
	private val family: PropertyState,
	private val systemDnsProvider: () -> OkHttpClient,
) : Dns {

	private val systemResults: Scheduler = Schedulers.io()
	private val cloudflareResults: Scheduler = Schedulers.io()
	private val googleResults: Scheduler = Schedulers.io()
	/**
	 * Built on the first DoH query, so the client supplier is called once, and only when a
	 * non-bootstrap host is looked up.
	 */
	private val lazyResolver by lazy { createDnsApi(systemDnsProvider()) }

	override fun lookup(hostname: String): List<InetAddress> =
		bootstrapHosts[hostname] ?: let {
			// firstElement keeps the first list emitted. If all three sources complete empty,
			// blockingGet returns the empty default, and a timeout becomes an emitted empty list.
			querySystem(hostname)
				.subscribeOn(systemResults)
				.mergeWith(
					queryDoh("https://cloudflare-dns.com/dns-query", hostname)
						.subscribeOn(cloudflareResults)
				)
				.mergeWith(queryDoh("https://dns.google.com/resolve", hostname).subscribeOn(googleResults))
				.timeout(timeoutSeconds, TimeUnit.SECONDS)
				.onErrorReturn { emptyList<InetAddress>() }
				.take(2)
				.firstElement()
				.blockingGet(emptyList())
		}

	private fun queryDoh(url: String, hostname: String): Maybe<List<InetAddress>> =
		lazyResolver.resolve(url, hostname, recordType(family))
			.map { dto ->
				if (dto.Status != 0) throw UnknownHostException("Status from $hostname: ${dto.Status}")

				// Keep only A (1) and AAAA (28) records.
				dto.Answer
					.filter { it.type == 1 || it.type == 28 }
					.map { it.data }
					.let {
						if (it.isEmpty()) throw UnknownHostException("Empty results from $hostname: ${dto.Status}")
						else it
					}
					.map { InetAddress.getByName(it) }
			}
			.toMaybe()
			.onErrorResumeNext { Maybe.empty() }

	private fun querySystem(hostname: String): Maybe<List<InetAddress>> =
		Maybe.fromCallable {
			Dns.SYSTEM.lookup(hostname)
				.let {
					if (it.isEmpty()) {
						throw UnknownHostException("Empty system dns results from $hostname")
					} else {
						it
					}
				}
		}.onErrorResumeNext { Maybe.empty() }

	/**
	 * Only IPV6_ONLY asks for AAAA records; every other preference, including IPV6_FIRST, queries
	 * A records.
	 */
	private fun recordType(preference: PropertyState): String =
		when (preference) {
			PropertyState.IPV6_ONLY -> "AAAA"
			else -> "A"
		}

	companion object {
		private val bootstrapHosts: Map<String, List<InetAddress>> = mapOf(
			"dns.google.com" to listOf("8.8.4.4", "8.8.8.8").map(InetAddress::getByName),
			"cloudflare-dns.com" to listOf("1.1.1.1").map(InetAddress::getByName)
		)

		fun build(
			httpClient: AppLogger,
			timeoutSeconds: Long,
			systemDnsProvider: () -> OkHttpClient,
			family: PropertyState
		): DnsOverHttpsResolver =
			DnsOverHttpsResolver(httpClient, timeoutSeconds, family, systemDnsProvider)
	}
}
