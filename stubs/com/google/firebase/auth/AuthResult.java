// Stand-in for Firebase Authentication's sign-in result (not served); never produced, as sign-in always fails.
package com.google.firebase.auth;

public interface AuthResult {
}
