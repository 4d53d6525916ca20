// Stand-in for Firebase Authentication (not served): no one is ever signed in and every sign-in fails.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new Exception("Sign-in is not available in this build."));
    }

    /** Like the real one, tells the new listener the current state, on the main thread. */
    public void addAuthStateListener(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    /**
     * Does nothing, because the stub calls each listener only once, when it is added. The real
     * class stops later auth-state calls to a removed listener.
     */
    public void removeAuthStateListener(AuthStateListener listener) {
    }

    public void signOut() {
    }
}
