package co.calderen.shared.data.remote.response

/**
 * A general push request body for main syncing purpose.
 */
data class SyncRequestBody(
    val idToken: String,
    val data: SyncRequestBodyData
)
