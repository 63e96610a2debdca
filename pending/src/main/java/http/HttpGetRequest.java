/*
 * Builds and sends one HTTPS GET request. The caller gives a base URL and query parameters, may
 * add headers, then calls execute. execute appends the encoded query to the URL, opens the
 * connection with the stored headers, and reads the whole reply as UTF-8 text into an
 * HttpResponse.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

public class HttpGetRequest {

  private final String url;
  /**
   * Held as given and read only when execute runs, so it must not be null.
   */
  private final Map params;
  /**
   * Filled by addHeader; a later value for the same name replaces the earlier one.
   */
  private final Map headers;

  public HttpGetRequest(final String url, final Map<String, String> params) {
    this.url = url;
    this.params = params;
    this.headers = new HashMap<>();
  }

  /**
   * Only values are URL-encoded as UTF-8, keys go in as they are, and pairs follow the map's
   * iteration order; {a:"x y", b:null} gives "a=x+y&b=".
   */
  private String buildQuery(Map params) throws UnsupportedEncodingException {
    final StringBuilder query = new StringBuilder();

    final Iterator iterator = params.entrySet().iterator();
    if (!iterator.hasNext()) {
      return "";
    }
    // The first pair is written before the loop so that "&" goes only between pairs.
    Map.Entry entry = (Map.Entry) iterator.next();
    query.append(entry.getKey()).append("=");
    while (true) {
      // A null value leaves the parameter without a value.
      if (entry.getValue() == null) {
        query.append("");
      } else {
        query.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
      }

      if (!iterator.hasNext()) {
        return query.toString();
      }
      entry = (Map.Entry) iterator.next();
      query.append("&").append(entry.getKey()).append("=");
    }
  }

  private String appendQuery(final String url, Map params)
          throws UnsupportedEncodingException {
    final String query = buildQuery(params);
    if (query.isEmpty()) return url;
    if (url.contains("?")) {
      return url + (url.endsWith("&") ? query : "&".concat(query));
    }
    return url + "?" + query;
  }

  /**
   * Decodes as UTF-8 and reads 8192 chars at a time until end of stream.
   */
  private String readStream(InputStream inputStream) throws IOException {
    final Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
    final char[] buffer = new char[8192];
    final StringBuilder text = new StringBuilder();

    int length;
    while ((length = reader.read(buffer)) != -1) {
      text.append(buffer, 0, length);
    }

    return text.toString();
  }

  /**
   * The cast to HttpsURLConnection needs an https URL; any other scheme fails here with
   * ClassCastException.
   */
  public HttpResponse execute() throws IOException {
    HttpsURLConnection connection = null;
    InputStream inputStream = null;
    try {
      final String requestUrl = appendQuery(url, params);
      Logger.getLogger().i("GET Request URL: " + requestUrl);
      connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
      // Read and connect limits are 10 seconds each.
      connection.setReadTimeout(10000 /* milliseconds */);
      connection.setConnectTimeout(10000 /* milliseconds */);
      connection.setRequestMethod("GET");
      // Headers are set before connect, because request properties cannot be changed once the
      // connection is open.
      for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
        connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
      }
      connection.connect();
      final int responseCode = connection.getResponseCode();
      // For error status codes HttpURLConnection throws an IOException here, so the caller gets an
      // exception instead of a response.
      inputStream = connection.getInputStream();
      final String responseBody = inputStream != null ? readStream(inputStream) : null;
      return new HttpResponse(responseCode, responseBody);

    } finally {
      // Runs on success and on failure, so the stream and connection are released either way.
      if (inputStream != null) inputStream.close();
      if (connection != null) connection.disconnect();
    }
  }

  /**
   * Returns this so that calls can be chained; call it before execute.
   */
  public HttpGetRequest addHeader(String name, String value) {
    this.headers.put(name, value);
    return this;
  }
}
