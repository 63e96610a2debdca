/*
 * Tracks the signed-in Firebase user for one FirebaseApp and publishes it three ways: a LiveData
 * of the user, a subject of Result.Empty or Result.Success, and a subject of (time, ID token)
 * pairs. Auth-state callbacks run refreshUser, which emits when the uid changes or the user signs
 * in or out, and then resets the token pair. ID-token callbacks fill the pair again. Both
 * listeners are added in init and removed in onCleared.
 */
package app.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.Result
import com.google.firebase.auth.internal.IdTokenListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.FirebaseApp
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * Firebase user account state plus convenience token access.
 */
class UserAuthViewModel(
    application: Application,
    private val app: FirebaseApp,
) : AndroidViewModel(application), FirebaseAuth.AuthStateListener {

    private val userState: MutableLiveData<FirebaseUser?> = MutableLiveData()
    private val stateRelay = BehaviorSubject.create<Result<FirebaseUser>>()
    /**
     * Starts as (0, "") and returns to it after each emitting refreshUser, so a 0 time means no
     * token has arrived since the last user change.
     */
    private val tokenRelay = BehaviorSubject.createDefault<Pair<Long, String>>(
        Pair(0L, ""),
    )

    private val authListener = IdTokenListener { result ->
        val token = result.getToken()
        // The first element is the time this callback ran, not a value read from the token.
        val until = System.currentTimeMillis()
        tokenRelay.onNext(
            Pair(
                until,
                token ?: "",
            ),
        )
    }

    init {
        // Forced so that starting signed out still emits Result.Empty; without it, the
        // null-to-null case would return early and emit nothing.
        refreshUser(force = true)
        FirebaseAuth.getInstance(app).addAuthStateListener(this)
        getAuth().addIdTokenListener(authListener)
    }

    private fun getAuth(): FirebaseAuth = FirebaseAuth.getInstance(app)

    fun getCurrentUser(): FirebaseUser? = getAuth().currentUser

    fun getUserState(): MutableLiveData<FirebaseUser?> = userState

    fun getStateRelay(): BehaviorSubject<Result<FirebaseUser>> = stateRelay

    fun getTokenRelay(): BehaviorSubject<Pair<Long, String>> = tokenRelay

    /**
     * Asks Firebase for a freshly refreshed token on each call. With nobody signed in it fails at
     * once with "User null"; otherwise it fails with the task's exception or "No token".
     */
    fun fetchIdToken(): Single<String> {
        val emitter = SingleSubject.create<String>()
        val user = getCurrentUser()
        val task = user?.getIdToken(true)
        task?.addOnCompleteListener { t ->
            if (t.isSuccessful()) {
                val tokenResult = t.getResult()
                tokenResult?.token?.let { emitter.onSuccess(it) } ?: emitter.onError(Throwable("No token"))
            } else {
                emitter.onError(t.getException() ?: Throwable("getIdToken failed"))
            }
        } ?: emitter.onError(Throwable("User null"))
        return emitter
    }

    /**
     * Reads the value last stored by refreshUser, not FirebaseAuth directly.
     */
    fun getUserUid(): String? = userState.value?.uid

    fun hasUser(): Boolean = userState.value != null

    /** Whether the ads consent form still waits for an answer; a finished form clears it. */
    private var consentPending = false

    fun setConsentPending(pending: Boolean) {
        consentPending = pending
    }

    /**
     * Example: with stored uid "a", a current user "b" emits Success(b) and clears the token, "a"
     * again emits nothing, and null emits Empty. The LiveData is set before these checks, so it
     * holds the newest user object even when nothing is emitted.
     */
    fun refreshUser(force: Boolean = false) {
        val user = getCurrentUser()
        val updated = userState.value
        val prev = updated?.uid
        userState.value = user
        if (user == null) {
            // Signed out before and still signed out: unless forced, nothing is emitted and the
            // token stays as it is.
            if (updated == null && !force) return
            stateRelay.onNext(Result.Empty)
        } else {
            val next = user.uid
            if (prev == next) return
            stateRelay.onNext(Result.Success(user))
        }
        tokenRelay.onNext(Pair(0L, ""))
    }

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        refreshUser()
    }

    public override fun onCleared() {
        FirebaseAuth.getInstance(app).removeAuthStateListener(this)
        getAuth().removeIdTokenListener(authListener)
    }
}
