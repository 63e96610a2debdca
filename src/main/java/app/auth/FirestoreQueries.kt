package app.auth

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Query
import java.util.Date

/**
 * The documents of this collection updated after [lastUpdate] (epoch milliseconds), so a listener
 * gets only the changes since the last sync.
 */
fun Query.withTimeout(lastUpdate: Long): Query = whereGreaterThan("updated", Timestamp(Date(lastUpdate)))
