/*
 * Holds the preference key strings under which SignInSession writes, reads and removes each field
 * of the signed-in user's profile.
 */
package app.session;

/**
 * SIGN IN DATA KEYS
 */

public abstract class SignInKeys {

    public static String firebaseUid = "SIGNING_USER_FIREBASE_UID";

    public static String fullName = "SIGNING_USER_FULL_NAME";

    public static String firstName = "SIGNING_USER_FIRST_NAME";

    public static String lastName = "SIGNING_USER_LAST_NAME";

    public static String email = "SIGNING_USER_EMAIL";

    public static String photoUrl = "SIGNING_USER_PHOTO_URL";

}
