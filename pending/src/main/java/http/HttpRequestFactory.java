/*
 * Creates a new HttpGetRequest for each URL and parameter map.
 */
package http;

import java.util.Map;

public class HttpRequestFactory {

  public HttpGetRequest create(String url, Map params) {
    return new HttpGetRequest(url, params);
  }
}
