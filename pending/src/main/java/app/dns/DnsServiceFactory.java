package app.dns;

import app.config.ConfigHolder;

import hp.c0_2;

import ip.h_2;

import nn.x_2;
import nn.z_2;

import converter.c_2;

/**
 * Factory for creating the Retrofit DNS service.
 */
public abstract class DnsServiceFactory {
    /**
     * Builds a Retrofit client that talks JSON to DNS-over-HTTPS providers.
     */
    public static DnsApi createDnsApi(z_2 client) {
        // Media type passed to the converter factory; requests set their own Accept header in
        // DnsApi.
        var mediaType = x_2.e.a("appliation/dns-json");
        // Base URL is only a placeholder, because every DnsApi call gives the full endpoint URL.
        return (DnsApi) new c0_2.b_2().c("https://android.com").g(client).b(c_2.a(ConfigHolder.getConfig(), mediaType)).a(h_2.d()).e().b(DnsApi.class);
    }
}
