// Stand-in for Firebase's internal token result, handed to ID token listeners (see
// com.google.firebase.auth.FirebaseAuth).
package com.google.firebase.internal;

public class InternalTokenResult {
    private final String token;

    public InternalTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
