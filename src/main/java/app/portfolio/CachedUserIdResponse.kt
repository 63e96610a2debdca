/*
 * Holds a token string together with an optional error message.
 */
package app.portfolio

data class CachedUserIdResponse(
    val token: String,
    val error: String?
)
