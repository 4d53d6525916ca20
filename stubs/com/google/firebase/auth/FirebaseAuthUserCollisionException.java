// Stand-in for Firebase Authentication's "account exists with another provider" error (not served).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    /**
     * Extends Exception directly and takes only a message. The real class is a
     * FirebaseAuthException.
     */
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
