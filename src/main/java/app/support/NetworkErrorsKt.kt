/*
 * Decides which failures are worth retrying: transient network problems by exception type,
 * including Firebase network and rate-limit errors, plus two service messages.
 */
package app.support

import app.errors.NetworkException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

/**
 * The messages must match exactly, so any change of wording or case makes the error non-retryable.
 */
fun Throwable.isRetryableError(): Boolean = isTransientNetworkException || message == "SERVICE_NOT_AVAILABLE" || message == "The client had an error while calling the backend!"

val Throwable.isTransientNetworkException: Boolean get() = this is SocketTimeoutException || this is NetworkException || this is SocketException || this is UnknownHostException || this is TimeoutException || this is FirebaseNetworkException || this is SSLException || this is FirebaseTooManyRequestsException
