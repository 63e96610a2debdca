// Stand-in for Firebase Auth (no registry here serves it; sign-in is not rebuilt): no account signs
// in from the app, so the current user stays null until a test's own signInWithCustomToken call, whose
// token is the user id and the ID token (the stand-in server takes it as the user); listeners (of the
// state and of the ID token) are held and told the state once when added and on each change.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.internal.InternalTokenResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();
    private final List<AuthStateListener> authStateListeners = new ArrayList<>();
    private final List<IdTokenListener> idTokenListeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        return auth;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns nothing and accepts any token, where the SDK verifies it with the server and returns
     * a Task of the result; listeners run at once on the caller's thread, not on the main thread.
     */
    public void signInWithCustomToken(final String token) {
        currentUser = new FirebaseUser() {
            public String getUid() {
                return token;
            }

            public String getEmail() {
                return token + "@example.com";
            }

            // forceRefresh is ignored; the SDK then fetches a fresh token.
            public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
                return Tasks.forResult(new GetTokenResult(token));
            }
        };
        notifyAuthStateListeners();
        notifyIdTokenListeners();
    }

    public void signOut() {
        currentUser = null;
        notifyAuthStateListeners();
        notifyIdTokenListeners();
    }

    private void notifyAuthStateListeners() {
        for (AuthStateListener listener : new ArrayList<>(authStateListeners)) {
            listener.onAuthStateChanged(this);
        }
    }

    private void notifyIdTokenListeners() {
        for (IdTokenListener listener : new ArrayList<>(idTokenListeners)) {
            listener.onIdTokenChanged(new InternalTokenResult(currentUser == null ? null : currentUser.getUid()));
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
        listener.onIdTokenChanged(new InternalTokenResult(currentUser == null ? null : currentUser.getUid()));
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }
}
