// Stand-in for Firebase Authentication's credential (not served): the stand-in sign-in fails whatever it holds.
package com.google.firebase.auth;

public class AuthCredential {
}
