/*
 * Holds a response body as text together with its numeric status code.
 */
package ads.banner

data class SharedClientResponse(
    val response: String,
    val code: Int
)
