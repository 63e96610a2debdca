package co.calderen.shared.data.remote.response

/**
 * A general delete request body.
 */
data class DeleteRequestBody(
    val idToken: String,
    val uuid: String
)
