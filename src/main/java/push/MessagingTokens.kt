/*
 * Wraps the token Task in a Single that asks again on each subscription.
 */
package push

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Single

/** This device's push token, fetched from Firebase Messaging; the price alerts are sent to it. */
fun FirebaseMessaging.fetchToken(): Single<String> = Single.create { emitter ->
    token.addOnCompleteListener { task ->
        val token = if (task.isSuccessful) task.result else null
        // A successful task with a null result carries no exception, so a new one is raised.
        if (token != null) emitter.onSuccess(token) else emitter.onError(task.exception ?: Exception("No push token"))
    }
}
