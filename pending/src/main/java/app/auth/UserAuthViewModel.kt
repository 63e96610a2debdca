package app.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.s_2
import app.config.Result
import authtoken.IdTokenListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.y_2
import firebase.FirebaseApp
import rx.Single
import rxsubjects.BehaviorSubject
import rxsubjects.SingleSubject
import time.AppConstants

/**
 * Firebase user account state plus convenience token access.
 */
class UserAuthViewModel(
    application: Application,
    private val app: FirebaseApp,
) : AndroidViewModel(application), FirebaseAuth.a_2 {

    private val userState: s_2<y_2?> = s_2()
    private val stateRelay = BehaviorSubject.create<Result>()
    /**
     * Starts at a zero time and empty token so subscribers always get a value before any ID token
     * arrives.
     */
    private val tokenRelay = BehaviorSubject.createDefault<Pair<Long, String>>(
        Pair(0L, ""),
    )

    private val authListener = IdTokenListener { result ->
        val token = result.getToken()
        // The pair's first value is the moment this listener ran, not the token's expiry.
        val until = AppConstants.nowMillis()
        tokenRelay.onNext(
            Pair(
                until,
                token ?: "",
            ),
        )
    }

    init {
        // Runs before the listeners are registered, so the first user is captured even if no auth
        // callback ever fires.
        refreshUser(force = true)
        FirebaseAuth.getInstance(app).d(this)
        getAuth().b(authListener)
    }

    private fun getAuth(): FirebaseAuth = FirebaseAuth.getInstance(app)

    fun getCurrentUser(): y_2? = getAuth().i()

    fun getUserState(): s_2<y_2?> = userState

    fun getStateRelay(): BehaviorSubject<Result> = stateRelay

    fun getTokenRelay(): BehaviorSubject<Pair<Long, String>> = tokenRelay

    fun fetchIdToken(): Single<String> {
        val emitter = SingleSubject.create<String>()
        val user = getCurrentUser()
        val task = user?.R(true)
        task?.addOnCompleteListener { t ->
            if (t.isSuccessful()) {
                val tokenResult = t.getResult()
                // A successful task with no token string still fails the Single rather than
                // leaving it pending.
                tokenResult?.c()?.let { emitter.onSuccess(it) } ?: emitter.onError(Throwable("No token"))
            } else {
                emitter.onError(t.getException() ?: Throwable("getIdToken failed"))
            }
        } ?: emitter.onError(Throwable("User null"))
        return emitter
    }

    fun getUserUid(): String? = userState.f()?.Q()

    fun hasUser(): Boolean = userState.f() != null

    fun refreshUser(force: Boolean = false) {
        val user = getCurrentUser()
        val updated = userState.f()
        // Compares by d0() rather than by object, so a new instance of the same account emits
        // nothing.
        val prev = updated?.d0()
        userState.n(user)
        if (user == null) {
            // Signed out before and still signed out: nothing is emitted and the token stays as it
            // is.
            if (updated == null) return
            stateRelay.onNext(Result.Empty)
        } else {
            val next = user.d0()
            if (prev == next) return
            stateRelay.onNext(Result.Success(user))
        }
        // Reached only when the user actually changed; clears any token held for the previous
        // account.
        tokenRelay.onNext(Pair(0L, ""))
    }

    override fun a(auth: FirebaseAuth) {
        refreshUser()
    }

    public override fun onCleared() {
        // Mirrors the two registrations in init so the listeners stop once the view model is
        // cleared.
        FirebaseAuth.getInstance(app).o(this)
        getAuth().p(authListener)
    }
}
