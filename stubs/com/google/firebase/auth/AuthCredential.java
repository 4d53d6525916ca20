// Stand-in for Firebase Authentication's credential (not served): it holds nothing; the stand-in sign-in refuses every credential.
package com.google.firebase.auth;

public class AuthCredential {
}
