// Stand-in for Firebase Auth's ID token listener (see com.google.firebase.auth.FirebaseAuth).
package com.google.firebase.auth.internal;

import com.google.firebase.internal.InternalTokenResult;

public interface IdTokenListener {
    void onIdTokenChanged(InternalTokenResult tokenResult);
}
