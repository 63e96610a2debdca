package app.dns;

import bl.p_2;

import co.calderen.shared.data.remote.response.DnsResponse;

import lp.f_2;
import lp.k_2;
import lp.t_2;
import lp.y_2;

/**
 * Retrofit interface for DNS-over-HTTPS requests.
 */
public interface DnsApi {
    /**
     * Queries the DNS endpoint for the requested hostname and type.
     *
     * @param url      Fully-qualified DNS endpoint URL.
     * @param name     Hostname to resolve.
     * @param type     DNS record type (e.g., "A", "AAAA").
     * @return Retrofit call wrapping a DnsResponse payload.
     */
    @f_2
    @k_2({ "Accept: application/dns-json" })
    p_2<DnsResponse> resolve(@y_2 String url, @t_2("name") String name, @t_2("type") String type);
}
