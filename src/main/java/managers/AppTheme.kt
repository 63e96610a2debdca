/*
 * Wraps the auth view model and Firestore for the current user. observeSignedIn emits hasUser()
 * first, then maps each auth state, and only Result.Success counts as signed in.
 */
package managers

import app.auth.UserAuthViewModel
import app.config.Result
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.rxjava3.core.Observable

/**
 * The signed-in user's cloud store: whether a user is signed in, their id, the Firestore that keeps
 * their sync and tag documents (users/{uid}/sync, users/{uid}/tags), and the upload of the tags of
 * one symbol.
 */
class AppTheme(private val auth: UserAuthViewModel) {
    fun observeSignedIn(): Observable<Boolean> =
        auth.getStateRelay().map { it is Result.Success }.startWithItem(auth.hasUser())

    fun userId(): String? = auth.getUserUid()

    fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    fun uploadTags(userId: String, symbol: String, tags: List<String>) {
        // set without merge replaces the whole symbol document, so tags left out of the list are
        // gone after the write.
        firestore().collection("users").document(userId).collection("tags").document(symbol)
            .set(mapOf("symbol" to symbol, "tags" to tags, "updated" to Timestamp.now()))
    }
}
