/*
 * Immutable status code and body; the body is null when execute got no stream.
 */
package http;

public class HttpResponse {

  private final int statusCode;
  private final String body;

  public HttpResponse(final int statusCode, final String body) {
    this.statusCode = statusCode;
    this.body = body;
  }

  public String getBody() {
    return body;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
